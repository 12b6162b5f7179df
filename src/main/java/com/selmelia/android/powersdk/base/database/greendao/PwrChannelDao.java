/*
 * Maps PwrChannel objects to an eight-column table that, unlike the account and user tables, has
 * no unique index, so the same channelId may be stored in several rows. The bindValues overloads
 * write an entity into a statement, the readEntity overloads read one back, and the key methods
 * handle the _id that SQLite assigns on insert. Every method relies on one column order:
 * Properties ordinal n, cursor column offset+n, statement parameter n+1.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrChannel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_CHANNEL".
 */
public class PwrChannelDao extends AbstractDao<PwrChannel, Long> {

    public static final String TABLENAME = "PWR_CHANNEL";

    /**
     * Properties of entity PwrChannel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property ChannelId = new Property(2, String.class, "channelId", false, "CHANNEL_ID");
        /**
         * This, displayOrder and channelType are int fields in NOT NULL INTEGER columns, so they
         * are never null and read as 0 on an entity whose value was never set.
         */
        public final static Property Code = new Property(3, int.class, "code", false, "CODE");
        public final static Property ChannelName = new Property(4, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "PIC_URL");
        public final static Property DisplayOrder = new Property(6, int.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property ChannelType = new Property(7, int.class, "channelType", false, "CHANNEL_TYPE");
    }


    public PwrChannelDao(DaoConfig config) {
        super(config);
    }
    
    public PwrChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only a table statement is issued since this table has no index; createTable(db, true) is
        // then a no-op when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_CHANNEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"CHANNEL_ID\" TEXT," + // 2: channelId
                "\"CODE\" INTEGER NOT NULL ," + // 3: code
                "\"CHANNEL_NAME\" TEXT," + // 4: channelName
                "\"PIC_URL\" TEXT," + // 5: picUrl
                "\"DISPLAY_ORDER\" INTEGER NOT NULL ," + // 6: displayOrder
                "\"CHANNEL_TYPE\" INTEGER NOT NULL );"); // 7: channelType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this throws on a database where the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrChannel entity) {
        // Clearing matters for the nullable text fields: a parameter left unbound becomes NULL
        // instead of keeping the previous entity's value.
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
        // Int fields are bound with no null check and widened to long; code 3 is stored as the
        // integer 3 in parameter 4.
        stmt.bindLong(4, entity.getCode());
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(5, channelName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }
        stmt.bindLong(7, entity.getDisplayOrder());
        // The last parameter is 8, ordinal 7 plus one, one per column of the table.
        stmt.bindLong(8, entity.getChannelType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrChannel entity) {
        // Same order as the DatabaseStatement overload; the two must stay identical.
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
        stmt.bindLong(4, entity.getCode());
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(5, channelName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }
        stmt.bindLong(7, entity.getDisplayOrder());
        stmt.bindLong(8, entity.getChannelType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, so the key is known without building the
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrChannel readEntity(Cursor cursor, int offset) {
        // Text and key columns go through isNull so NULL stays null; the int columns are read
        // straight, as NOT NULL columns never hold NULL.
        PwrChannel entity = new PwrChannel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelId
            cursor.getInt(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // channelName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl
            cursor.getInt(offset + 6), // displayOrder
            cursor.getInt(offset + 7) // channelType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrChannel entity, int offset) {
        // Writes into an existing instance instead of creating one, for example when an entity
        // already in memory is reloaded.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.getInt(offset + 3));
        entity.setChannelName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayOrder(cursor.getInt(offset + 6));
        entity.setChannelType(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrChannel entity, long rowId) {
        // Stores SQLite's row id as the key; with AUTOINCREMENT, if the highest id ever used is 4,
        // a null-id insert gets 5 and the entity's id becomes 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrChannel entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrChannel entity) {
        // Needs a non-null entity; true once an id is set, whether by insert or by the caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
