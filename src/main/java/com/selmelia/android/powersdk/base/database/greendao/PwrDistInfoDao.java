/*
 * Maps PwrDistInfo objects to rows of the PWR_DIST_INFO table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity into an insert or
 * update statement, and readKey and the readEntity methods rebuild values from a cursor. All of
 * them rely on one fixed column order, from id first to resourceUrl last, which Properties records
 * as ordinals 0 to 7. After an insert, the new row id is stored on the entity through
 * updateKeyAfterInsert.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrDistInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PWR_DIST_INFO". 
*/
public class PwrDistInfoDao extends AbstractDao<PwrDistInfo, Long> {

    public static final String TABLENAME = "PWR_DIST_INFO";

    /**
     * Properties of entity PwrDistInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must equal the column's position in createTable, because binding uses
         * ordinal + 1 and cursor reads use offset + ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property AppCode = new Property(2, String.class, "appCode", false, "APP_CODE");
        public final static Property BuildVerSion = new Property(3, String.class, "buildVerSion", false, "BUILD_VER_SION");
        public final static Property DownloadUrl = new Property(4, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property APPEntryUrl = new Property(5, String.class, "APPEntryUrl", false, "APPENTRY_URL");
        public final static Property PCEntryUrl = new Property(6, String.class, "PCEntryUrl", false, "PCENTRY_URL");
        public final static Property ResourceUrl = new Property(7, String.class, "resourceUrl", false, "RESOURCE_URL");
    }


    public PwrDistInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PwrDistInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements get IF NOT EXISTS, so
        // running this on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A null id on insert gets a fresh row id from AUTOINCREMENT. The unique index created
        // next allows at most one row per APP_ID, so a second insert with the same appId fails
        // with a constraint error; rows with a NULL APP_ID are not limited this way, since SQLite
        // treats nulls as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_DIST_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"APP_CODE\" TEXT," + // 2: appCode
                "\"BUILD_VER_SION\" TEXT," + // 3: buildVerSion
                "\"DOWNLOAD_URL\" TEXT," + // 4: downloadUrl
                "\"APPENTRY_URL\" TEXT," + // 5: APPEntryUrl
                "\"PCENTRY_URL\" TEXT," + // 6: PCEntryUrl
                "\"RESOURCE_URL\" TEXT);"); // 7: resourceUrl
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_DIST_INFO_APP_ID " +
                "ON \"PWR_DIST_INFO\"" +
                " (\"APP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_DIST_INFO\"";
        db.execSQL(sql);
    }

    /**
     * 绑定可空和不可空的字段的插入数据
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrDistInfo entity) {
        // Bindings are cleared first so that a null field, which is left unbound, is written as
        // SQL NULL and no value from an earlier use of the statement remains. Parameter indexes
        // are 1-based: id is 1 and resourceUrl is 8.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound lets SQLite assign the key on insert.
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String appCode = entity.getAppCode();
        if (appCode != null) {
            stmt.bindString(3, appCode);
        }
 
        String buildVerSion = entity.getBuildVerSion();
        if (buildVerSion != null) {
            stmt.bindString(4, buildVerSion);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }
 
        String APPEntryUrl = entity.getAPPEntryUrl();
        if (APPEntryUrl != null) {
            stmt.bindString(6, APPEntryUrl);
        }
 
        String PCEntryUrl = entity.getPCEntryUrl();
        if (PCEntryUrl != null) {
            stmt.bindString(7, PCEntryUrl);
        }
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(8, resourceUrl);
        }
    }

    /**
     * Binds the same values in the same order for Android's SQLiteStatement, so the two overloads
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrDistInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String appCode = entity.getAppCode();
        if (appCode != null) {
            stmt.bindString(3, appCode);
        }
 
        String buildVerSion = entity.getBuildVerSion();
        if (buildVerSion != null) {
            stmt.bindString(4, buildVerSion);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }
 
        String APPEntryUrl = entity.getAPPEntryUrl();
        if (APPEntryUrl != null) {
            stmt.bindString(6, APPEntryUrl);
        }
 
        String PCEntryUrl = entity.getPCEntryUrl();
        if (PCEntryUrl != null) {
            stmt.bindString(7, PCEntryUrl);
        }
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(8, resourceUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /**
     * cursor里面的字段为PwrDistInfo的类型(id,appId,appCode,buildVerSion,downloadUrl,APPEntryUrl,PCEntryUrl,resourceUrl)
     */
    @Override
    public PwrDistInfo readEntity(Cursor cursor, int offset) {
        // Reads column offset + i for ordinal i and turns SQL NULL into Java null. With offset 3,
        // for example, id comes from column 3 and resourceUrl from column 10.
        PwrDistInfo entity = new PwrDistInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // buildVerSion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // APPEntryUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PCEntryUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // resourceUrl
        );
        return entity;
    }
     
    /**
     * Refills an existing object instead of creating one, overwriting every field, with null
     * wherever the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, PwrDistInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuildVerSion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAPPEntryUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPCEntryUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResourceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrDistInfo entity, long rowId) {
        // rowId equals _id because an INTEGER PRIMARY KEY column holds the SQLite row id. Writing
        // it back lets later updates of this same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrDistInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrDistInfo entity) {
        // Unlike getKey, this requires a non-null entity; an entity without an id counts as not
        // yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls such as updateInTx run against this table.
        return true;
    }
    
}
