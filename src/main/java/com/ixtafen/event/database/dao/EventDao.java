/*
 * Maps Event objects to rows of the EVENT table and back. bindValues writes an entity's fields
 * into an insert or update statement in column order. The readEntity methods rebuild or refill an
 * entity from cursor columns starting at an offset. updateKeyAfterInsert stores the id SQLite
 * assigned, so getKey and hasKey report it.
 */
package com.ixtafen.event.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixtafen.event.database.model.Event;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVENT", written as greenDAO's generator makes it.
 */
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity Event.
     */
    public static class Properties {
        /**
         * The first argument is the column position, which is shared by createTable, the bind
         * indexes (position plus one) and cursor reads (offset plus position), so all three must
         * change together. For example, Flags is position 4, bound at 5 and read from offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Flags = new Property(4, int.class, "flags", false, "FLAGS");
    }

    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME is the only nullable data column; time, status and flags are Java primitives and
        // NOT NULL. AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"FLAGS\" INTEGER NOT NULL);"); // 4: flags
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        // The statement is reused, so clearing makes a null id or name, which is skipped below, go
        // in as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, which lets SQLite assign the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getFlags());
    }

    /**
     * Same bindings for a raw Android statement; change both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getFlags());
    }

    /**
     * offset lets this table's columns sit after other columns in a joined cursor; with offset 3,
     * the id comes from column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Event readEntity(Cursor cursor, int offset) {
        return new Event( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.getLong(offset + 2), //
            cursor.getInt(offset + 3), //
            cursor.getInt(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setFlags(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the row id is the _id, so the entity now carries its
        // stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Event entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Event entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to refresh an entity in place through the three-argument readEntity.
        return true;
    }
}
