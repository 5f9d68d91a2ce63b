/*
 * Declares operations on stored values by key: delete, save a Serializable, and read back with or
 * without a default.
 */
package com.elsazo.mxos.greendao.export;

import com.elsazo.service.IService;

import java.io.Serializable;

/**
 * Values kept in the current user's database.
 */
public interface PreferenceService extends IService {

    void deleteProperty(String key);

    <T> T getProperty(String key);

    void saveProperty(String key, Serializable value);

    <T> T getProperty(String key, T defaultValue);
}
