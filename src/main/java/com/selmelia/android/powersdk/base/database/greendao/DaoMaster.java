/*
 * Defines the greenDAO schema at version 8 for eighteen entity tables. Static helpers create or
 * drop every table. A DaoMaster instance wraps an open database and registers each DAO class, so
 * that newSession can build DaoSession objects from its shared config map. The nested OpenHelper
 * creates all tables when the database file is first created. DevOpenHelper handles an upgrade by
 * dropping every table and recreating it, which discards stored rows. The usual path opens a
 * writable database through a helper, wraps it in a DaoMaster, then opens sessions from it.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers store this as the database version. Raising it makes Android call onUpgrade
     * on existing databases, and for DevOpenHelper that wipes all data.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each table is created only when absent, so the call can run
        // against a database that already holds some tables; onCreate passes false because the
        // file is new.
        PwrAccountInfoDao.createTable(db, ifNotExists);
        PwrBaseUserDao.createTable(db, ifNotExists);
        PwrChannelDao.createTable(db, ifNotExists);
        PwrChannelSessionDao.createTable(db, ifNotExists);
        PwrChannelTagDao.createTable(db, ifNotExists);
        PwrContactDao.createTable(db, ifNotExists);
        PwrDistInfoDao.createTable(db, ifNotExists);
        PwrForbiddenDao.createTable(db, ifNotExists);
        PwrGroupMemberDao.createTable(db, ifNotExists);
        PwrLinkDao.createTable(db, ifNotExists);
        PwrLoginUserDao.createTable(db, ifNotExists);
        PwrMsgDao.createTable(db, ifNotExists);
        PwrMsgSecondTagDao.createTable(db, ifNotExists);
        PwrMsgTagDao.createTable(db, ifNotExists);
        PwrRoomInfoDao.createTable(db, ifNotExists);
        PwrSecondTagDao.createTable(db, ifNotExists);
        PwrSessionDao.createTable(db, ifNotExists);
        PwrTagDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, the drop still succeeds when some of these tables were never
        // created.
        PwrAccountInfoDao.dropTable(db, ifExists);
        PwrBaseUserDao.dropTable(db, ifExists);
        PwrChannelDao.dropTable(db, ifExists);
        PwrChannelSessionDao.dropTable(db, ifExists);
        PwrChannelTagDao.dropTable(db, ifExists);
        PwrContactDao.dropTable(db, ifExists);
        PwrDistInfoDao.dropTable(db, ifExists);
        PwrForbiddenDao.dropTable(db, ifExists);
        PwrGroupMemberDao.dropTable(db, ifExists);
        PwrLinkDao.dropTable(db, ifExists);
        PwrLoginUserDao.dropTable(db, ifExists);
        PwrMsgDao.dropTable(db, ifExists);
        PwrMsgSecondTagDao.dropTable(db, ifExists);
        PwrMsgTagDao.dropTable(db, ifExists);
        PwrRoomInfoDao.dropTable(db, ifExists);
        PwrSecondTagDao.dropTable(db, ifExists);
        PwrSessionDao.dropTable(db, ifExists);
        PwrTagDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, so the
        // tables exist before the DaoMaster is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so both constructors share
        // one registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Records the schema version in the base class. Each registerDaoClass call below adds a
        // DaoConfig to daoConfigMap, which every session built later reads, so a DAO left out here
        // cannot be obtained from a DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(PwrAccountInfoDao.class);
        registerDaoClass(PwrBaseUserDao.class);
        registerDaoClass(PwrChannelDao.class);
        registerDaoClass(PwrChannelSessionDao.class);
        registerDaoClass(PwrChannelTagDao.class);
        registerDaoClass(PwrContactDao.class);
        registerDaoClass(PwrDistInfoDao.class);
        registerDaoClass(PwrForbiddenDao.class);
        registerDaoClass(PwrGroupMemberDao.class);
        registerDaoClass(PwrLinkDao.class);
        registerDaoClass(PwrLoginUserDao.class);
        registerDaoClass(PwrMsgDao.class);
        registerDaoClass(PwrMsgSecondTagDao.class);
        registerDaoClass(PwrMsgTagDao.class);
        registerDaoClass(PwrRoomInfoDao.class);
        registerDaoClass(PwrSecondTagDao.class);
        registerDaoClass(PwrSessionDao.class);
        registerDaoClass(PwrTagDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope caches loaded entities per session, so loading the same key
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers choose another scope, for example None to skip the per-session entity
        // cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the file has just been created and no table can exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping and then calling onCreate rebuilds the schema at newVersion; every stored
            // row is lost whatever oldVersion was.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
