/*
 * Maps EventParam objects to rows of EVENT_PARAM. Each row holds one parameter, with its value in
 * one of four typed columns, and carries the owning event's id and name plus a time and status.
 * The bindValues pair writes an entity's fields to statement parameters 1 to 10. readEntity turns
 * a cursor row back into an entity. updateKeyAfterInsert copies the new row id onto the entity, so
 * getKey and hasKey report it. The table declares no foreign key to EVENT; EVENT_ID is a plain NOT
 * NULL integer.
 */
package com.ixtafen.event.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixtafen.event.database.model.EventParam;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVENT_PARAM", written as greenDAO's generator makes it.
 */
public class EventParamDao extends AbstractDao<EventParam, Long> {

    public static final String TABLENAME = "EVENT_PARAM";

    /**
     * Properties of entity EventParam.
     */
    public static class Properties {
        /**
         * Positions 0 to 9 fix the column order shared by createTable, the bind indexes (position
         * plus one) and the cursor offsets. The four value properties use boxed types so that an
         * unset value reads and writes as NULL. EventId, Time and Status are primitives, and their
         * columns are NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property StringValue = new Property(2, String.class, "stringValue", false, "STRING_VALUE");
        public final static Property LongValue = new Property(3, Long.class, "longValue", false, "LONG_VALUE");
        public final static Property DoubleValue = new Property(4, Double.class, "doubleValue", false, "DOUBLE_VALUE");
        public final static Property BooleanValue = new Property(5, Boolean.class, "booleanValue", false, "BOOLEAN_VALUE");
        public final static Property EventId = new Property(6, long.class, "eventId", false, "EVENT_ID");
        public final static Property EventName = new Property(7, String.class, "eventName", false, "EVENT_NAME");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
    }

    public EventParamDao(DaoConfig config) {
        super(config);
    }

    public EventParamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept unchanged, whatever columns it has.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // BOOLEAN_VALUE is an INTEGER column because SQLite has no boolean type; values are
        // written as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_PARAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT ," + // 1: key
                "\"STRING_VALUE\" TEXT ," + // 2: stringValue
                "\"LONG_VALUE\" INTEGER ," + // 3: longValue
                "\"DOUBLE_VALUE\" REAL ," + // 4: doubleValue
                "\"BOOLEAN_VALUE\" INTEGER ," + // 5: booleanValue
                "\"EVENT_ID\" INTEGER NOT NULL ," + // 6: eventId
                "\"EVENT_NAME\" TEXT ," + // 7: eventName
                "\"TIME\" INTEGER NOT NULL ," + // 8: time
                "\"STATUS\" INTEGER NOT NULL);"); // 9: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_PARAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventParam entity) {
        // Reused statements keep old bindings, so clearing first makes every null field skipped
        // below go in as NULL. For example, a long-valued parameter bound after a string-valued
        // one would otherwise keep the old STRING_VALUE.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String stringValue = entity.getStringValue();
        if (stringValue != null) {
            stmt.bindString(3, stringValue);
        }

        Long longValue = entity.getLongValue();
        if (longValue != null) {
            stmt.bindLong(4, longValue);
        }

        Double doubleValue = entity.getDoubleValue();
        if (doubleValue != null) {
            stmt.bindDouble(5, doubleValue);
        }

        Boolean booleanValue = entity.getBooleanValue();
        if (booleanValue != null) {
            // Stores true as 1 and false as 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(6, booleanValue ? 1L : 0L);
        }
        // eventId, time and status are primitives, bound unconditionally to fill the NOT NULL
        // columns.
        stmt.bindLong(7, entity.getEventId());

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(8, eventName);
        }
        stmt.bindLong(9, entity.getTime());
        stmt.bindLong(10, entity.getStatus());
    }

    /**
     * Same bindings for a raw Android statement; any change to one overload must be made to the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventParam entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String stringValue = entity.getStringValue();
        if (stringValue != null) {
            stmt.bindString(3, stringValue);
        }

        Long longValue = entity.getLongValue();
        if (longValue != null) {
            stmt.bindLong(4, longValue);
        }

        Double doubleValue = entity.getDoubleValue();
        if (doubleValue != null) {
            stmt.bindDouble(5, doubleValue);
        }

        Boolean booleanValue = entity.getBooleanValue();
        if (booleanValue != null) {
            stmt.bindLong(6, booleanValue ? 1L : 0L);
        }
        stmt.bindLong(7, entity.getEventId());

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(8, eventName);
        }
        stmt.bindLong(9, entity.getTime());
        stmt.bindLong(10, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EventParam readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because Cursor's primitive getters
        // cannot return null. Without this, a string-only parameter would come back with non-null
        // long, double and boolean fields. BOOLEAN_VALUE is read as a short, and any non-zero
        // number, such as 1 or 2, gives true.
        return new EventParam( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, //
            cursor.getLong(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), //
            cursor.getLong(offset + 8), //
            cursor.getInt(offset + 9)
        );
    }

    @Override
    public void readEntity(Cursor cursor, EventParam entity, int offset) {
        // Refills an existing instance field by field, so a value column that is NULL in the row
        // sets that field to null instead of leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStringValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongValue(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDoubleValue(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setBooleanValue(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setEventId(cursor.getLong(offset + 6));
        entity.setEventName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(EventParam entity, long rowId) {
        // For this INTEGER PRIMARY KEY table, SQLite's row id is the _id value, so the entity gets
        // the id that was just assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EventParam entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EventParam entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to refresh cached entities in place.
        return true;
    }
}
