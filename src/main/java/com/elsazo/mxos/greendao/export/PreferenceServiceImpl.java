/*
 * Stores key/value preferences in a greenDAO Preference table, and keeps each value as a hex
 * string made by SerializableService. Reads run on the caller's thread and return the deserialized
 * object, or null when no row has the key. Writes and deletes are queued as SafeTask jobs on the
 * shared thread pool, where an error only prints a stack trace. A save looks the key up first and
 * then either updates that row or inserts a new one, so each key is meant to hold a single row;
 * greenDAO's unique() throws when a query matches more than one.
 */
package com.elsazo.mxos.greendao.export;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxbase.task.SafeTask;
import com.elsazo.mxbase.utils.LogUtil;
import com.elsazo.mxobject_serializable.SerializableService;
import com.elsazo.mxos.AppConfig;
import com.elsazo.mxos.greendao.PreferenceDao;
import com.elsazo.mxos.greendao.base.BaseDaoService;
import com.elsazo.mxos.greendao.model.Preference;
import com.elsazo.service.ServiceManager;
import com.elsazo.service.ServiceProvider;
import com.elsazo.threadpool.ThreadPoolManager;

import java.io.Serializable;

@ServiceProvider(serviceApi = PreferenceService.class, servicePath = "com.elsazo.mxos.greendao.export.PreferenceServiceImpl")
public class PreferenceServiceImpl extends BaseDaoService implements PreferenceService {

    {
        // Runs on every construction after the BaseDaoService constructor has finished, so
        // getDbName() reflects the base class state.
        LogUtil.log("test", String.format("PreferenceService(%s) init", getDbName()));
    }

    @Override
    public void deleteProperty(String key) {
        // The lookup and delete run later as a pool task, so this call returns before the row is
        // gone.
        ThreadPoolManager.getInstance().execute(new SafeTask() {
            @Override
            public void run() {
                final Preference preference = mDaoSession.getPreferenceDao()
                        .queryBuilder()
                        .where(PreferenceDao.Properties.Key.eq(key))
                        .build()
                        .unique();
                if (preference != null) {
                    // Deletes by the row's primary key, so the lookup by key above must come
                    // first.
                    mDaoSession.getPreferenceDao().deleteByKey(preference.getId());
                    if (AppConfig.getInstance().isDebuggable()) {
                        LogUtil.log("cache", String.format("delete(%s)", key));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public <T> T getProperty(String key) {
        final Preference preference = mDaoSession.getPreferenceDao()
                .queryBuilder()
                .where(PreferenceDao.Properties.Key.eq(key))
                .build()
                .unique();
        // A missing row gives null, and the two-argument getProperty turns that null into its
        // default.
        if (preference == null) {
            return null;
        }
        final SerializableService serializableService = ServiceManager.getService(SerializableService.class);
        // The result type is inferred at the call site, so a stored type that does not match the
        // caller's variable fails with a ClassCastException there.
        return serializableService.deserializeHexString(preference.getValue());
    }

    @Override
    public void saveProperty(String key, Serializable value) {
        final SerializableService serializableService = ServiceManager.getService(SerializableService.class);
        // Serialization happens here, on the caller's thread, so the stored value reflects the
        // object at call time even if it changes before the task runs. The debug logs below read
        // the live object instead.
        final String v = serializableService.serializeHexString(value);
        ThreadPoolManager.getInstance().execute(new SafeTask() {
            @Override
            public void run() {
                Preference preference = mDaoSession.getPreferenceDao()
                        .queryBuilder()
                        .where(PreferenceDao.Properties.Key.eq(key))
                        .build()
                        .unique();
                // An existing row keeps its id and only has its value replaced.
                if (preference != null) {
                    preference.setValue(v);
                    mDaoSession.update(preference);
                    if (AppConfig.getInstance().isDebuggable()) {
                        LogUtil.log("cache", String.format("update(%s: %s)", key, JSON.toJSONString(value)));
                    }
                } else {
                    // No row exists yet, so a new Preference is created and gets its id from the
                    // insert.
                    preference = new Preference();
                    preference.setKey(key);
                    preference.setValue(v);
                    mDaoSession.insert(preference);
                    if (AppConfig.getInstance().isDebuggable()) {
                        LogUtil.log("cache", String.format("insert(%s: %s)", key, JSON.toJSONString(value)));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        // Returns defaultValue only when the lookup gives null. Otherwise the cast to T is
        // unchecked.
        final Serializable property = getProperty(key);
        if (property == null) {
            return defaultValue;
        }
        return (T) property;
    }

    @Override
    public String serviceClassPath() {
        // Matches the servicePath in the @ServiceProvider annotation above.
        return PreferenceServiceImpl.class.getName();
    }

    @Override
    public int version() {
        return 1;
    }
}
