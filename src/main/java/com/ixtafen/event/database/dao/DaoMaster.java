/*
 * Sets up the event database for greenDAO. The static methods create or drop the EVENT,
 * EVENT_PARAM and USER_PROPERTY tables. The constructor registers one DAO class per table under
 * schema version 1, and newSession turns that registry into a DaoSession. OpenHelper creates all
 * three tables when Android first creates the database file.
 */
package com.ixtafen.event.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the event database (schema version 1): knows all DAOs, written as greenDAO's generator
 * makes it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Android's open helper compares this value with the version stored in the file to decide
     * between creating and upgrading the database.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        EventDao.createTable(db, ifNotExists);
        EventParamDao.createTable(db, ifNotExists);
        UserPropertyDao.createTable(db, ifNotExists);
    }

    /** Drops the underlying database tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        EventDao.dropTable(db, ifExists);
        EventParamDao.dropTable(db, ifExists);
        UserPropertyDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each call adds a DaoConfig to daoConfigMap. DaoSession looks these up by DAO class and
        // clones them, so leaving one out makes its constructor throw.
        registerDaoClass(EventDao.class);
        registerDaoClass(EventParamDao.class);
        registerDaoClass(UserPropertyDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches one object per row id, so loading the same row twice gives the same
        // instance until clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false is fine here, because onCreate runs only for a newly created database
            // file.
            createAllTables(db, false);
        }
    }
}
