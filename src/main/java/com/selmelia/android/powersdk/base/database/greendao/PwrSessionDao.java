/*
 * Maps PwrSession objects to rows of the PWR_SESSION SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id. createTable and dropTable manage the schema, including a unique index
 * over owner id, session id and session type. The two bindValues methods write an entity's 22
 * fields into statement parameters 1 to 22, and readKey and the readEntity methods read the same
 * columns back from a cursor starting at a given offset. Property ordinals, the CREATE TABLE
 * column order, the bind indexes (ordinal + 1) and the cursor positions (offset + ordinal) must
 * all move together when a column is added or reordered. After an insert, the generated row id is
 * written back into the entity.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The type arguments fix the entity class and its key type, Long, which is read from and written
 * to the _id column.
 */
public class PwrSessionDao extends AbstractDao<PwrSession, Long> {

    /**
     * createTable and dropTable spell the table name as their own literal rather than using this
     * constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "PWR_SESSION";

    /**
     * Each Property holds the column ordinal, the Java type, the entity field name, a primary-key
     * flag and the SQL column name; the ordinals 0 to 21 are the positions readEntity adds to its
     * offset, and only Id is flagged as the primary key.
     */
    public static class Properties {
        /**
         * Id is a boxed Long so that null can mean the entity has no row yet; see bindValues and
         * hasKey.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        /**
         * Fields with primitive types map to INTEGER NOT NULL columns, while String fields map to
         * nullable TEXT columns.
         */
        public final static Property SessionType = new Property(3, int.class, "sessionType", false, "SESSION_TYPE");
        public final static Property ChannelCode = new Property(4, int.class, "channelCode", false, "CHANNEL_CODE");
        public final static Property ChannelId = new Property(5, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property TagCode = new Property(6, String.class, "tagCode", false, "TAG_CODE");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(10, long.class, "time", false, "TIME");
        public final static Property TopTime = new Property(11, long.class, "topTime", false, "TOP_TIME");
        public final static Property UnReadNum = new Property(12, int.class, "unReadNum", false, "UN_READ_NUM");
        public final static Property UnReadStatus = new Property(13, int.class, "unReadStatus", false, "UN_READ_STATUS");
        public final static Property SendStatus = new Property(14, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property IsDelete = new Property(15, int.class, "isDelete", false, "IS_DELETE");
        public final static Property AtMsgIds = new Property(16, String.class, "atMsgIds", false, "AT_MSG_IDS");
        /**
         * The boolean is stored as an INTEGER holding 1 for true and 0 for false.
         */
        public final static Property NoAlert = new Property(17, boolean.class, "noAlert", false, "NO_ALERT");
        public final static Property ConferencingId = new Property(18, String.class, "conferencingId", false, "CONFERENCING_ID");
        public final static Property ConferencingState = new Property(19, int.class, "conferencingState", false, "CONFERENCING_STATE");
        public final static Property GroupType = new Property(20, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property MsgType = new Property(21, int.class, "msgType", false, "MSG_TYPE");
    };


    public PwrSessionDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession is handed to the superclass along with the config; the other constructor
     * omits it.
     */
    public PwrSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes onto both the table and the index statement, so with ifNotExists
        // set to true a call on an existing schema does not raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with a NULL id makes SQLite
        // assign a new, never-reused row id.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_SESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"SESSION_ID\" TEXT," + // 2: sessionId
                "\"SESSION_TYPE\" INTEGER NOT NULL ," + // 3: sessionType
                "\"CHANNEL_CODE\" INTEGER NOT NULL ," + // 4: channelCode
                "\"CHANNEL_ID\" TEXT," + // 5: channelId
                "\"TAG_CODE\" TEXT," + // 6: tagCode
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"NAME\" TEXT," + // 8: name
                "\"CONTENT\" TEXT," + // 9: content
                "\"TIME\" INTEGER NOT NULL ," + // 10: time
                "\"TOP_TIME\" INTEGER NOT NULL ," + // 11: topTime
                "\"UN_READ_NUM\" INTEGER NOT NULL ," + // 12: unReadNum
                "\"UN_READ_STATUS\" INTEGER NOT NULL ," + // 13: unReadStatus
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 14: sendStatus
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 15: isDelete
                "\"AT_MSG_IDS\" TEXT," + // 16: atMsgIds
                "\"NO_ALERT\" INTEGER NOT NULL ," + // 17: noAlert
                "\"CONFERENCING_ID\" TEXT," + // 18: conferencingId
                "\"CONFERENCING_STATE\" INTEGER NOT NULL ," + // 19: conferencingState
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 20: groupType
                "\"MSG_TYPE\" INTEGER NOT NULL );"); // 21: msgType
        // The unique index rejects a second row with the same ownerId, sessionId and sessionType
        // under the default conflict handling; SQLite treats NULLs as distinct here, so rows whose
        // ownerId or sessionId is null never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_SESSION_OWNER_ID_SESSION_ID_SESSION_TYPE"
                + " ON \"PWR_SESSION\" (\"OWNER_ID\" ASC,\"SESSION_ID\" ASC,\"SESSION_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its index; without IF EXISTS the statement
        // fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_SESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrSession entity) {
        // Statements are reused across entities and null fields are skipped below, so clearing
        // first keeps a previous entity's value from staying in a skipped slot; a cleared slot
        // binds as NULL.
        stmt.clearBindings();

        // A null id stays unbound and so binds as NULL, which lets the AUTOINCREMENT column pick
        // the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
        // Primitive fields have no null state, so they are bound unconditionally, which satisfies
        // the NOT NULL columns.
        stmt.bindLong(4, entity.getSessionType());
        stmt.bindLong(5, entity.getChannelCode());

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(6, channelId);
        }

        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(7, tagCode);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getTime());
        stmt.bindLong(12, entity.getTopTime());
        stmt.bindLong(13, entity.getUnReadNum());
        stmt.bindLong(14, entity.getUnReadStatus());
        stmt.bindLong(15, entity.getSendStatus());
        stmt.bindLong(16, entity.getIsDelete());

        String atMsgIds = entity.getAtMsgIds();
        if (atMsgIds != null) {
            stmt.bindString(17, atMsgIds);
        }
        // Writes 1 for true and 0 for false, which readEntity turns back into a boolean with
        // getShort(...) != 0.
        stmt.bindLong(18, entity.getNoAlert() ? 1L : 0L);

        String conferencingId = entity.getConferencingId();
        if (conferencingId != null) {
            stmt.bindString(19, conferencingId);
        }
        stmt.bindLong(20, entity.getConferencingState());
        stmt.bindLong(21, entity.getGroupType());
        // Index 22 is the last parameter and corresponds to ordinal 21, the last of the 22
        // columns.
        stmt.bindLong(22, entity.getMsgType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrSession entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
        stmt.bindLong(4, entity.getSessionType());
        stmt.bindLong(5, entity.getChannelCode());

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(6, channelId);
        }

        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(7, tagCode);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getTime());
        stmt.bindLong(12, entity.getTopTime());
        stmt.bindLong(13, entity.getUnReadNum());
        stmt.bindLong(14, entity.getUnReadStatus());
        stmt.bindLong(15, entity.getSendStatus());
        stmt.bindLong(16, entity.getIsDelete());

        String atMsgIds = entity.getAtMsgIds();
        if (atMsgIds != null) {
            stmt.bindString(17, atMsgIds);
        }
        stmt.bindLong(18, entity.getNoAlert() ? 1L: 0L);

        String conferencingId = entity.getConferencingId();
        if (conferencingId != null) {
            stmt.bindString(19, conferencingId);
        }
        stmt.bindLong(20, entity.getConferencingState());
        stmt.bindLong(21, entity.getGroupType());
        stmt.bindLong(22, entity.getMsgType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so it sits at offset + 0; a NULL column gives a
        // null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PwrSession readEntity(Cursor cursor, int offset) {
        // The offset lets a row's columns start later in the cursor; with offset 3, id is read
        // from column 3 and msgType from column 24. Nullable TEXT columns and the id are checked
        // with isNull, while the NOT NULL integer columns are read directly.
        PwrSession entity = new PwrSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.getInt(offset + 3), // sessionType
            cursor.getInt(offset + 4), // channelCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // channelId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tagCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.getLong(offset + 10), // time
            cursor.getLong(offset + 11), // topTime
            cursor.getInt(offset + 12), // unReadNum
            cursor.getInt(offset + 13), // unReadStatus
            cursor.getInt(offset + 14), // sendStatus
            cursor.getInt(offset + 15), // isDelete
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // atMsgIds
            cursor.getShort(offset + 17) != 0, // noAlert
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // conferencingId
            cursor.getInt(offset + 19), // conferencingState
            cursor.getInt(offset + 20), // groupType
            cursor.getInt(offset + 21) // msgType
        );
        // The constructor's argument order has to match the column order, since every value is
        // passed by position.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PwrSession entity, int offset) {
        // Fills an existing instance with the same column mapping as the constructor path, so both
        // readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionType(cursor.getInt(offset + 3));
        entity.setChannelCode(cursor.getInt(offset + 4));
        entity.setChannelId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTagCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.getLong(offset + 10));
        entity.setTopTime(cursor.getLong(offset + 11));
        entity.setUnReadNum(cursor.getInt(offset + 12));
        entity.setUnReadStatus(cursor.getInt(offset + 13));
        entity.setSendStatus(cursor.getInt(offset + 14));
        entity.setIsDelete(cursor.getInt(offset + 15));
        entity.setAtMsgIds(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any nonzero stored value reads as true, so 1 and 5 both give true and only 0 gives
        // false.
        entity.setNoAlert(cursor.getShort(offset + 17) != 0);
        entity.setConferencingId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setConferencingState(cursor.getInt(offset + 19));
        entity.setGroupType(cursor.getInt(offset + 20));
        entity.setMsgType(cursor.getInt(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PwrSession entity, long rowId) {
        // The row id from the insert is stored on the entity, so hasKey becomes true and later
        // updates or deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrSession entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrSession entity) {
        // A row counts as persisted only when its id is non-null; unlike getKey, a null entity
        // here throws a NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that stored rows of this entity may be updated in
        // place.
        return true;
    }
    
}
