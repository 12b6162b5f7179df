/*
 * Generated greenDAO mapping between PwrAccountInfo objects and rows of its table: createTable and
 * dropTable manage the schema, the bindValues pair writes an entity into an insert or update
 * statement, the readEntity pair builds or refills an entity from a cursor row, and the key
 * methods let the base class track the auto-assigned _id. All of them share one column order:
 * Properties ordinal n is cursor column offset+n and statement parameter n+1.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrAccountInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_ACCOUNT_INFO".
 */
public class PwrAccountInfoDao extends AbstractDao<PwrAccountInfo, Long> {

    public static final String TABLENAME = "PWR_ACCOUNT_INFO";

    /**
     * Properties of entity PwrAccountInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; the boxed Long is null for an entity not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Backed by the unique index created below: a second row with the same non-null userId
         * fails with a constraint error, while several rows with a null userId are allowed.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ImgPath = new Property(3, String.class, "imgPath", false, "IMG_PATH");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        /**
         * A primitive long maps to a NOT NULL column, so it is always bound and read without a
         * null check.
         */
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public PwrAccountInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PwrAccountInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is used in both the table and the index statement, so createTable(db, true)
        // on a file that already has them changes nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_ACCOUNT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NAME\" TEXT," + // 2: name
                "\"IMG_PATH\" TEXT," + // 3: imgPath
                "\"PINYIN\" TEXT," + // 4: pinyin
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 5: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_ACCOUNT_INFO_USER_ID ON \"PWR_ACCOUNT_INFO\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_ACCOUNT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrAccountInfo entity) {
        // The statement may be reused for the next entity, so old values are cleared first; a
        // parameter skipped below because its field is null then goes in as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(4, imgPath);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
        stmt.bindLong(6, entity.getUpdateTime());
    }

    /**
     * Same binding for the raw Android statement type; a change to one overload must be made in
     * the other too, with parameter indexes still ordinal plus one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrAccountInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(4, imgPath);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
        stmt.bindLong(6, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain query,
        // larger when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrAccountInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; a NULL text column becomes null, and updateTime is
        // read directly since its column cannot be NULL.
        PwrAccountInfo entity = new PwrAccountInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pinyin
            cursor.getLong(offset + 5) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrAccountInfo entity, int offset) {
        // Overwrites every field of an existing instance in place, with the same null handling as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrAccountInfo entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY and so equals SQLite's rowid, which is why the insert's
        // row id can be stored as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrAccountInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrAccountInfo entity) {
        // Needs a non-null entity; an entity with an id set counts as already stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
