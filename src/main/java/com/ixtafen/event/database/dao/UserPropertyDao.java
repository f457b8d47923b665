/*
 * Maps UserProperty objects, each a named text value with time, status and flags, to rows of
 * USER_PROPERTY. The static methods create and drop the table. The bindValues pair writes an
 * entity's six fields to statement parameters 1 to 6, and the readEntity methods rebuild or refill
 * an entity from cursor columns starting at an offset. updateKeyAfterInsert stores the id SQLite
 * assigns.
 */
package com.ixtafen.event.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixtafen.event.database.model.UserProperty;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_PROPERTY", written as greenDAO's generator makes it.
 */
public class UserPropertyDao extends AbstractDao<UserProperty, Long> {

    public static final String TABLENAME = "USER_PROPERTY";

    /**
     * Properties of entity UserProperty.
     */
    public static class Properties {
        /**
         * The position order fixes the column order: the bind index is position plus one, and the
         * cursor column is offset plus position. For example, Flags is bound at 6 and read from
         * offset + 5. Name and value are nullable; time, status and flags are NOT NULL primitives.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Flags = new Property(5, int.class, "flags", false, "FLAGS");
    }

    public UserPropertyDao(DaoConfig config) {
        super(config);
    }

    public UserPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An existing table is left unchanged when ifNotExists is true; with false, a second call
        // fails on the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared UNIQUE, so the table can hold several rows with the same NAME.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PROPERTY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"VALUE\" TEXT ," + // 2: value
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"FLAGS\" INTEGER NOT NULL);"); // 5: flags
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PROPERTY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProperty entity) {
        // Clearing drops bindings from the statement's previous use, so a null name or value is
        // written as NULL instead of the earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so SQLite assigns a new id on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getFlags());
    }

    /**
     * Keeps the same parameter indexes as the DatabaseStatement overload; the two must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProperty entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getFlags());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserProperty readEntity(Cursor cursor, int offset) {
        // The text columns are checked for NULL so name and value come back as null; time, status
        // and flags are NOT NULL and are read directly.
        return new UserProperty( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.getLong(offset + 3), //
            cursor.getInt(offset + 4), //
            cursor.getInt(offset + 5)
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserProperty entity, int offset) {
        // Overwrites every field; greenDAO uses this when it refreshes an instance it already
        // holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setFlags(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserProperty entity, long rowId) {
        // Writes SQLite's new row id onto the entity so that it can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProperty entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserProperty entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
