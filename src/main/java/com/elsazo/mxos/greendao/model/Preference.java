/*
 * Plain entity for one PREFERENCE row: the row id, the key, and the value as text.
 */
package com.elsazo.mxos.greendao.model;

/**
 * A stored value (serialized) under its key.
 */
public class Preference {
    /**
     * Null until inserted; PreferenceDao then sets it to the new rowid.
     */
    private Long id;
    private String key;
    private String value;

    public Preference() {
    }

    /**
     * PreferenceDao.readEntity calls this with the three columns in order.
     */
    public Preference(Long id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
