/*
 * Maps PwrChannelTag objects to the four-column PWR_CHANNEL_TAG table for greenDAO's AbstractDao:
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into an insert
 * statement, and readKey and readEntity turn a cursor row back into an entity. Property ordinals,
 * CREATE TABLE column order, bind indexes (ordinal + 1) and cursor offsets all follow one order
 * and must change together. A unique index over (OWNER_ID, CHANNEL_ID, TAG_CODE) allows one row
 * per owner, channel and tag code.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrChannelTag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_CHANNEL_TAG".
 */
public class PwrChannelTagDao extends AbstractDao<PwrChannelTag, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name, so they must be renamed with
     * it.
     */
    public static final String TABLENAME = "PWR_CHANNEL_TAG";

    /**
     * Properties of entity PwrChannelTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key property; the other three are TEXT and may be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property ChannelId = new Property(2, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property TagCode = new Property(3, String.class, "tagCode", false, "TAG_CODE");
    }


    public PwrChannelTagDao(DaoConfig config) {
        super(config);
    }
    
    public PwrChannelTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same "IF NOT EXISTS " prefix goes on both the table and the index, so a repeated
        // call with true leaves an existing schema untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three indexed columns are nullable, and SQLite treats NULLs as distinct in a unique
        // index, so a row whose tagCode is null never collides with another.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_CHANNEL_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"CHANNEL_ID\" TEXT," + // 2: channelId
                "\"TAG_CODE\" TEXT);"); // 3: tagCode
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_CHANNEL_TAG_OWNER_ID_CHANNEL_ID_TAG_CODE ON \"PWR_CHANNEL_TAG\"" +
                " (\"OWNER_ID\" ASC,\"CHANNEL_ID\" ASC,\"TAG_CODE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index; with ifExists false, a missing table
        // raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_CHANNEL_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrChannelTag entity) {
        // The statement object is reused across entities; without clearing, a null field would
        // keep the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite's AUTOINCREMENT picks the new key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(3, channelId);
        }
 
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(4, tagCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrChannelTag entity) {
        // Must bind exactly as the DatabaseStatement overload does, so both paths write the same
        // row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(3, channelId);
        }
 
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(4, tagCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id sits at offset + 0; offset is where this entity's columns begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrChannelTag readEntity(Cursor cursor, int offset) {
        // Every column here is nullable, so each one goes through isNull before it is read.
        PwrChannelTag entity = new PwrChannelTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tagCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrChannelTag entity, int offset) {
        // Refills an existing object in the same column order as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTagCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrChannelTag entity, long rowId) {
        // rowId equals _id for this INTEGER PRIMARY KEY table, so storing it gives the inserted
        // entity its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrChannelTag entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrChannelTag entity) {
        // Expects a non-null entity; returns true once an id is set by the caller or assigned on
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so the base class writes the row id back into entities after an insert.
        return true;
    }
    
}
