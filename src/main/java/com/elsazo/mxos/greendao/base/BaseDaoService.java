package com.elsazo.mxos.greendao.base;

import com.elsazo.mxbase.helper.app.AppContextHolder;
import com.elsazo.mxbase.utils.SpUtils;
import com.elsazo.mxos.greendao.DaoMaster;
import com.elsazo.mxos.greendao.DaoSession;

/**
 * A service over the current user's database.
 */
public abstract class BaseDaoService {

    protected final DaoSession mDaoSession =
            new DaoMaster(new DaoMaster.DevOpenHelper(AppContextHolder.getContext(), getDbName()).getWritableDb()).newSession();

    /**
     * One database per user (the stored "user_id").
     */
    public String getDbName() {
        return "mxos_" + SpUtils.getInstance().getString("user_id", "") + ".db";
    }
}
