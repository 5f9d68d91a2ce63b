/*
 * Maps Preference objects to the three columns of the PREFERENCE table: _id, KEY and VALUE. The
 * static methods create and drop the table, bindValues fills insert and update statements, readKey
 * and readEntity turn cursor rows back into objects, and updateKeyAfterInsert stores the new row
 * id in the entity. Column order, Property ordinals and bind positions must stay aligned.
 */
package com.elsazo.mxos.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elsazo.mxos.greendao.model.Preference;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PREFERENCE".
 */
public class PreferenceDao extends AbstractDao<Preference, Long> {

    public static final String TABLENAME = "PREFERENCE";

    /**
     * Properties of entity Preference.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; _id is the autoincrement key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public PreferenceDao(DaoConfig config) {
        super(config);
    }

    public PreferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing table is left as it is instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PREFERENCE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEY\" TEXT," +
                "\"VALUE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PREFERENCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Preference entity) {
        // Clearing first makes skipped null fields bind as NULL rather than as a previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Preference entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column of _id, nonzero when the entity's columns follow others in a
        // query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Preference readEntity(Cursor cursor, int offset) {
        // Reads offset, offset+1 and offset+2 in Property order; SQL NULL becomes a null field.
        return new Preference(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
    }

    @Override
    public void readEntity(Cursor cursor, Preference entity, int offset) {
        // Refreshes an existing object in place with the same column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Preference entity, long rowId) {
        // Example: an insert that returns rowid 7 sets id to 7, so a later update targets that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Preference entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Preference entity) {
        // Unlike getKey, a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update calls rewrite existing rows by id.
        return true;
    }
}
