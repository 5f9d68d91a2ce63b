/*
 * Holds one session's PreferenceDao, built from a copy of the master's config so that its identity
 * scope belongs to this session alone.
 */
package com.elsazo.mxos.greendao;

import com.elsazo.mxos.greendao.model.Preference;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig preferenceDaoConfig;

    private final PreferenceDao preferenceDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps each session's entity cache apart; an unregistered PreferenceDao gives a
        // NullPointerException here.
        preferenceDaoConfig = daoConfigMap.get(PreferenceDao.class).clone();
        preferenceDaoConfig.initIdentityScope(type);

        preferenceDao = new PreferenceDao(preferenceDaoConfig, this);

        registerDao(Preference.class, preferenceDao);
    }

    public void clear() {
        // Drops the cached entities, so later loads read from the database again.
        preferenceDaoConfig.clearIdentityScope();
    }

    public PreferenceDao getPreferenceDao() {
        return preferenceDao;
    }
}
