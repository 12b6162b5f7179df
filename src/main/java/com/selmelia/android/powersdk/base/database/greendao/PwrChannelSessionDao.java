/*
 * Maps PwrChannelSession objects to rows of the PWR_CHANNEL_SESSION SQLite table for greenDAO's
 * AbstractDao, which calls these methods whenever it inserts, updates or loads entities. The
 * Properties ordinals, the column order in createTable, the 1-based bind indexes in both
 * bindValues overloads and the cursor offsets in readKey and readEntity all follow one column
 * order, so adding or moving a column means changing every one of them together. The unique index
 * on (ENV_ID, OWNER_ID, CHANNEL_ID) is what lets PwrChannelSessionDb's insertOrReplace calls
 * overwrite a channel's existing row rather than add a second one.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrChannelSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_CHANNEL_SESSION".
 */
public class PwrChannelSessionDao extends AbstractDao<PwrChannelSession, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so renaming the table
     * means editing all three places.
     */
    public static final String TABLENAME = "PWR_CHANNEL_SESSION";

    /**
     * Properties of entity PwrChannelSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: its bind index is ordinal + 1 and its cursor
         * column is offset + ordinal, so UnReadNum at 9 binds at 10 and reads from offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EnvId = new Property(1, String.class, "envId", false, "ENV_ID");
        public final static Property OwnerId = new Property(2, String.class, "ownerId", false, "OWNER_ID");
        public final static Property ChannelId = new Property(3, String.class, "channelId", false, "CHANNEL_ID");
        /**
         * The primitive-typed properties (channelCode, time, unReadNum) map to NOT NULL columns
         * and are always bound, while the Long and String ones may be null.
         */
        public final static Property ChannelCode = new Property(4, int.class, "channelCode", false, "CHANNEL_CODE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
        public final static Property UnReadNum = new Property(9, int.class, "unReadNum", false, "UN_READ_NUM");
    }


    public PwrChannelSessionDao(DaoConfig config) {
        super(config);
    }
    
    public PwrChannelSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so with ifNotExists true a
        // repeated call on an existing schema does nothing; with false, SQLite rejects the second
        // CREATE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because SQLite treats NULLs in a unique index as distinct, two rows whose envId, ownerId
        // or channelId is null never conflict, so INSERT OR REPLACE keeps both instead of
        // replacing one.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_CHANNEL_SESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ENV_ID\" TEXT," + // 1: envId
                "\"OWNER_ID\" TEXT," + // 2: ownerId
                "\"CHANNEL_ID\" TEXT," + // 3: channelId
                "\"CHANNEL_CODE\" INTEGER NOT NULL ," + // 4: channelCode
                "\"NAME\" TEXT," + // 5: name
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"CONTENT\" TEXT," + // 7: content
                "\"TIME\" INTEGER NOT NULL ," + // 8: time
                "\"UN_READ_NUM\" INTEGER NOT NULL );"); // 9: unReadNum
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_CHANNEL_SESSION_ENV_ID_OWNER_ID_CHANNEL_ID ON \"PWR_CHANNEL_SESSION\"" +
                " (\"ENV_ID\" ASC,\"OWNER_ID\" ASC,\"CHANNEL_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error; dropping the
        // table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_CHANNEL_SESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrChannelSession entity) {
        // AbstractDao reuses its statements across entities; clearing first makes each skipped
        // null field go in as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns a fresh _id; a set id writes
        // to that exact row.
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
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(4, channelId);
        }
        // Bound without a null check and widened from int to long; it fills the NOT NULL
        // CHANNEL_CODE column.
        stmt.bindLong(5, entity.getChannelCode());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getTime());
        stmt.bindLong(10, entity.getUnReadNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrChannelSession entity) {
        // Same mapping as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // both must stay identical or rows written by the two paths would differ.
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
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(4, channelId);
        }
        stmt.bindLong(5, entity.getChannelCode());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getTime());
        stmt.bindLong(10, entity.getUnReadNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 10 the key is
        // read from column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrChannelSession readEntity(Cursor cursor, int offset) {
        // The constructor's argument order must match the column order; nullable columns go
        // through isNull, while the NOT NULL int and long columns are read directly.
        PwrChannelSession entity = new PwrChannelSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // envId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ownerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // channelId
            cursor.getInt(offset + 4), // channelCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.getLong(offset + 8), // time
            cursor.getInt(offset + 9) // unReadNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrChannelSession entity, int offset) {
        // Refills an existing object with the same column mapping as the constructor-based
        // readEntity, so any column change must be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnvId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOwnerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChannelCode(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setUnReadNum(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrChannelSession entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, the SQLite rowId of the inserted row equals _id;
        // writing it back gives the caller's entity the key it needs for a later update or delete.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrChannelSession entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrChannelSession entity) {
        // Unlike getKey, this dereferences entity directly, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the new row id into the entity after an insert,
        // through updateKeyAfterInsert.
        return true;
    }
    
}
