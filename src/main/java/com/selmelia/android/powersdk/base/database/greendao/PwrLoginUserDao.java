/*
 * Maps PwrLoginUser objects, a region id, an account and a long login time, to rows of
 * PWR_LOGIN_USER for greenDAO. bindValues writes an entity into an insert or update statement and
 * readEntity builds one from a query row. Both use the positions given by the ordinals in
 * Properties. The unique index on (REGION_ID, ACCOUNT) allows one row per account in each region.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrLoginUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_LOGIN_USER".
 */
public class PwrLoginUserDao extends AbstractDao<PwrLoginUser, Long> {

    public static final String TABLENAME = "PWR_LOGIN_USER";

    /**
     * Properties of entity PwrLoginUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property at ordinal n sits at cursor position offset + n and statement parameter n +
         * 1, so Account at 2 binds to parameter 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RegionId = new Property(1, String.class, "regionId", false, "REGION_ID");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        /**
         * A primitive long, hence the NOT NULL column and the unconditional bindLong.
         */
        public final static Property LoginTime = new Property(3, long.class, "loginTime", false, "LOGIN_TIME");
    }


    public PwrLoginUserDao(DaoConfig config) {
        super(config);
    }
    
    public PwrLoginUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives plain CREATE statements, which fail if the table or index already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The same account in two regions gives two rows. Because SQLite treats NULLs in a unique
        // index as distinct, rows with a NULL region or account never clash under the index.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_LOGIN_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REGION_ID\" TEXT," + // 1: regionId
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"LOGIN_TIME\" INTEGER NOT NULL );"); // 3: loginTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_LOGIN_USER_REGION_ID_ACCOUNT ON \"PWR_LOGIN_USER\"" +
                " (\"REGION_ID\" ASC,\"ACCOUNT\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_LOGIN_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrLoginUser entity) {
        // Clearing first makes each skipped null field NULL rather than a value from the
        // previously bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL so SQLite picks the key on insert.
            stmt.bindLong(1, id);
        }
 
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(2, regionId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
        // loginTime is always bound, at parameter 4.
        stmt.bindLong(4, entity.getLoginTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrLoginUser entity) {
        // Mirrors the overload above for Android's SQLiteStatement; change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(2, regionId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
        stmt.bindLong(4, entity.getLoginTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the long at offset, this entity's first column, or null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrLoginUser readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 3; with offset 0, loginTime comes from column 3 through
        // getLong.
        PwrLoginUser entity = new PwrLoginUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // regionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.getLong(offset + 3) // loginTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrLoginUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRegionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginTime(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrLoginUser entity, long rowId) {
        // Stores SQLite's assigned rowId on the entity so hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrLoginUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrLoginUser entity) {
        // No null check, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
