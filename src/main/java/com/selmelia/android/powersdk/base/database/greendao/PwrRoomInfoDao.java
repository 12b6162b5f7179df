/*
 * Maps PwrRoomInfo objects to rows of the PWR_ROOM_INFO SQLite table for greenDAO and back. Each
 * column has one position that must agree in four places: the Properties ordinals, the CREATE
 * TABLE order, the 1-based bind indices and the 0-based cursor offsets. The table has an
 * autoincrement `_id` key and a unique index over the environment, owner and room columns. After
 * an insert, the new row id is written back into the entity.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_ROOM_INFO".
 */
public class PwrRoomInfoDao extends AbstractDao<PwrRoomInfo, Long> {

    /**
     * Same name as the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "PWR_ROOM_INFO";

    /**
     * Properties of entity PwrRoomInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: bind index is ordinal + 1 and cursor column is
         * offset + ordinal. Only Id is flagged as the primary key, stored in `_id`.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EnvId = new Property(1, String.class, "envId", false, "ENV_ID");
        public final static Property OwnerId = new Property(2, String.class, "ownerId", false, "OWNER_ID");
        public final static Property RoomId = new Property(3, String.class, "roomId", false, "ROOM_ID");
        public final static Property RoomName = new Property(4, String.class, "roomName", false, "ROOM_NAME");
        /**
         * A primitive long, so the column is NOT NULL and the value is bound and read without a
         * null check.
         */
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Ext = new Property(6, String.class, "ext", false, "EXT");
    }


    public PwrRoomInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PwrRoomInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both the table and its index, so a repeated create with ifNotExists
        // skips both instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // `_id` is assigned by SQLite when bound as NULL. The unique index added next makes a
        // second row with the same env, owner and room values conflict, although rows where any of
        // those columns is NULL never conflict in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_ROOM_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ENV_ID\" TEXT," + // 1: envId
                "\"OWNER_ID\" TEXT," + // 2: ownerId
                "\"ROOM_ID\" TEXT," + // 3: roomId
                "\"ROOM_NAME\" TEXT," + // 4: roomName
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"EXT\" TEXT);"); // 6: ext
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_ROOM_INFO_ENV_ID_OWNER_ID_ROOM_ID ON \"PWR_ROOM_INFO\"" +
                " (\"ENV_ID\" ASC,\"OWNER_ID\" ASC,\"ROOM_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_ROOM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrRoomInfo entity) {
        // Clearing first matters because a null field below leaves its slot unbound. For example,
        // a cached statement last bound with roomName "A" would otherwise write "A" for an entity
        // whose roomName is null; cleared, the slot is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite picks the next autoincrement key.
            stmt.bindLong(1, id);
        }
 
        String envId = entity.getEnvId();
        if (envId != null) {
            stmt.bindString(2, envId);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(3, ownerId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(4, roomId);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(5, roomName);
        }
        // Bound unconditionally to satisfy the NOT NULL column.
        stmt.bindLong(6, entity.getTime());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(7, ext);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrRoomInfo entity) {
        // Same mapping as the DatabaseStatement overload for Android's SQLiteStatement; any column
        // change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String envId = entity.getEnvId();
        if (envId != null) {
            stmt.bindString(2, envId);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(3, ownerId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(4, roomId);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(5, roomName);
        }
        stmt.bindLong(6, entity.getTime());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(7, ext);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrRoomInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; a swapped pair of String columns would
        // compile and silently misread data.
        PwrRoomInfo entity = new PwrRoomInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // envId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ownerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // roomId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // roomName
            cursor.getLong(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // ext
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrRoomInfo entity, int offset) {
        // Refreshes an existing object in place with the same column mapping as the constructor
        // variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnvId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOwnerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoomId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoomName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check because TIME cannot be NULL.
        entity.setTime(cursor.getLong(offset + 5));
        entity.setExt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrRoomInfo entity, long rowId) {
        // After inserting an entity with a null id that SQLite gives rowId 5, getId() returns 5
        // and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrRoomInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrRoomInfo entity) {
        // True once the caller set an id or an insert wrote one back through updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update calls to change stored rows for this entity.
        return true;
    }
    
}
