/*
 * Maps PwrMsg objects to the 24-column PWR_MSG table for greenDAO. A row holds the owner and
 * message ids, the chat and its type, sender data and send time, several int status and type
 * codes, text and an extra JSON string. It also holds special, conferencing and link fields.
 * bindValues writes an entity into an insert or update statement, and readEntity rebuilds one from
 * a cursor row. Both walk the columns in the ordinal order declared in Properties. The unique
 * index on (OWNER_ID, MSG_ID) keeps one row per message id for each owner, so the same message id
 * stored under two owners gives two rows.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_MSG".
 */
public class PwrMsgDao extends AbstractDao<PwrMsg, Long> {

    public static final String TABLENAME = "PWR_MSG";

    /**
     * Properties of entity PwrMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property at ordinal n is read from cursor position offset + n and bound to parameter n
         * + 1. Adding a column therefore means updating Properties, createTable, both bindValues
         * and both readEntity methods at the same position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        /**
         * OwnerId and MsgId together form the unique key. A NULL in either is treated by SQLite as
         * distinct, so such rows never conflict with each other.
         */
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property ChatId = new Property(3, String.class, "chatId", false, "CHAT_ID");
        /**
         * Properties typed int.class or long.class map to NOT NULL INTEGER columns and are bound
         * without a null check; String properties are nullable TEXT.
         */
        public final static Property ChatType = new Property(4, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property SendId = new Property(6, String.class, "sendId", false, "SEND_ID");
        public final static Property SendName = new Property(7, String.class, "sendName", false, "SEND_NAME");
        /**
         * SendTime is the one long among the numeric fields, so it is bound and read as a long
         * while the others are read with getInt.
         */
        public final static Property SendTime = new Property(8, long.class, "sendTime", false, "SEND_TIME");
        public final static Property SendStatus = new Property(9, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property ReadStatus = new Property(10, int.class, "readStatus", false, "READ_STATUS");
        public final static Property IsOut = new Property(11, int.class, "isOut", false, "IS_OUT");
        public final static Property MsgType = new Property(12, int.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgText = new Property(13, String.class, "msgText", false, "MSG_TEXT");
        /**
         * ExtJson is stored as plain TEXT; nothing in this class parses it.
         */
        public final static Property ExtJson = new Property(14, String.class, "extJson", false, "EXT_JSON");
        public final static Property SpecialType = new Property(15, int.class, "specialType", false, "SPECIAL_TYPE");
        public final static Property SpecialText = new Property(16, String.class, "specialText", false, "SPECIAL_TEXT");
        public final static Property StrongRemind = new Property(17, int.class, "strongRemind", false, "STRONG_REMIND");
        public final static Property ConferencingId = new Property(18, String.class, "conferencingId", false, "CONFERENCING_ID");
        public final static Property ConferencingState = new Property(19, int.class, "conferencingState", false, "CONFERENCING_STATE");
        public final static Property LinkStatus = new Property(20, int.class, "linkStatus", false, "LINK_STATUS");
        public final static Property LinkTitle = new Property(21, String.class, "linkTitle", false, "LINK_TITLE");
        public final static Property LinkRemark = new Property(22, String.class, "linkRemark", false, "LINK_REMARK");
        public final static Property LinkImg = new Property(23, String.class, "linkImg", false, "LINK_IMG");
    }


    public PwrMsgDao(DaoConfig config) {
        super(config);
    }
    
    public PwrMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so with ifNotExists true a repeated
        // call succeeds on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL id gets a new rowid
        // that SQLite does not reuse after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"MSG_ID\" TEXT," + // 2: msgId
                "\"CHAT_ID\" TEXT," + // 3: chatId
                "\"CHAT_TYPE\" INTEGER NOT NULL ," + // 4: chatType
                "\"USER_ID\" TEXT," + // 5: userId
                "\"SEND_ID\" TEXT," + // 6: sendId
                "\"SEND_NAME\" TEXT," + // 7: sendName
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 8: sendTime
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 9: sendStatus
                "\"READ_STATUS\" INTEGER NOT NULL ," + // 10: readStatus
                "\"IS_OUT\" INTEGER NOT NULL ," + // 11: isOut
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 12: msgType
                "\"MSG_TEXT\" TEXT," + // 13: msgText
                "\"EXT_JSON\" TEXT," + // 14: extJson
                "\"SPECIAL_TYPE\" INTEGER NOT NULL ," + // 15: specialType
                "\"SPECIAL_TEXT\" TEXT," + // 16: specialText
                "\"STRONG_REMIND\" INTEGER NOT NULL ," + // 17: strongRemind
                "\"CONFERENCING_ID\" TEXT," + // 18: conferencingId
                "\"CONFERENCING_STATE\" INTEGER NOT NULL ," + // 19: conferencingState
                "\"LINK_STATUS\" INTEGER NOT NULL ," + // 20: linkStatus
                "\"LINK_TITLE\" TEXT," + // 21: linkTitle
                "\"LINK_REMARK\" TEXT," + // 22: linkRemark
                "\"LINK_IMG\" TEXT);"); // 23: linkImg
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_MSG_OWNER_ID_MSG_ID ON \"PWR_MSG\"" +
                " (\"OWNER_ID\" ASC,\"MSG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrMsg entity) {
        // The statement is reused for many entities, so clearing it first is what makes each null
        // field skipped below go in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL and SQLite assigns the key, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            // msgId has ordinal 2 and binds to parameter 3; with ownerId it forms the unique key.
            stmt.bindString(3, msgId);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(4, chatId);
        }
        // chatType is a primitive, so it is always bound, at parameter 5, between two nullable
        // strings.
        stmt.bindLong(5, entity.getChatType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(7, sendId);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(8, sendName);
        }
        // Five primitive fields with ordinals 8 to 12 bind to parameters 9 to 13 in one run, with
        // sendTime first as the only long.
        stmt.bindLong(9, entity.getSendTime());
        stmt.bindLong(10, entity.getSendStatus());
        stmt.bindLong(11, entity.getReadStatus());
        stmt.bindLong(12, entity.getIsOut());
        stmt.bindLong(13, entity.getMsgType());
 
        String msgText = entity.getMsgText();
        if (msgText != null) {
            // msgText, ordinal 13, goes to parameter 14 only when non-null.
            stmt.bindString(14, msgText);
        }
 
        String extJson = entity.getExtJson();
        if (extJson != null) {
            stmt.bindString(15, extJson);
        }
        // specialType is always bound, at parameter 16.
        stmt.bindLong(16, entity.getSpecialType());
 
        String specialText = entity.getSpecialText();
        if (specialText != null) {
            stmt.bindString(17, specialText);
        }
        // strongRemind is always bound, at parameter 18.
        stmt.bindLong(18, entity.getStrongRemind());
 
        String conferencingId = entity.getConferencingId();
        if (conferencingId != null) {
            stmt.bindString(19, conferencingId);
        }
        // conferencingState and linkStatus are always bound, at parameters 20 and 21.
        stmt.bindLong(20, entity.getConferencingState());
        stmt.bindLong(21, entity.getLinkStatus());
 
        String linkTitle = entity.getLinkTitle();
        if (linkTitle != null) {
            stmt.bindString(22, linkTitle);
        }
 
        String linkRemark = entity.getLinkRemark();
        if (linkRemark != null) {
            stmt.bindString(23, linkRemark);
        }
 
        String linkImg = entity.getLinkImg();
        if (linkImg != null) {
            // linkImg is the last column, ordinal 23, so parameter 24 matches the 24 columns of
            // the table.
            stmt.bindString(24, linkImg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrMsg entity) {
        // Same binding for Android's SQLiteStatement. Its 24 indices must match the
        // DatabaseStatement overload, or values land in the wrong columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(4, chatId);
        }
        stmt.bindLong(5, entity.getChatType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(7, sendId);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(8, sendName);
        }
        // Same run of five primitive fields as in the overload above, parameters 9 to 13.
        stmt.bindLong(9, entity.getSendTime());
        stmt.bindLong(10, entity.getSendStatus());
        stmt.bindLong(11, entity.getReadStatus());
        stmt.bindLong(12, entity.getIsOut());
        stmt.bindLong(13, entity.getMsgType());
 
        String msgText = entity.getMsgText();
        if (msgText != null) {
            stmt.bindString(14, msgText);
        }
 
        String extJson = entity.getExtJson();
        if (extJson != null) {
            stmt.bindString(15, extJson);
        }
        stmt.bindLong(16, entity.getSpecialType());
 
        String specialText = entity.getSpecialText();
        if (specialText != null) {
            stmt.bindString(17, specialText);
        }
        stmt.bindLong(18, entity.getStrongRemind());
 
        String conferencingId = entity.getConferencingId();
        if (conferencingId != null) {
            stmt.bindString(19, conferencingId);
        }
        stmt.bindLong(20, entity.getConferencingState());
        stmt.bindLong(21, entity.getLinkStatus());
 
        String linkTitle = entity.getLinkTitle();
        if (linkTitle != null) {
            stmt.bindString(22, linkTitle);
        }
 
        String linkRemark = entity.getLinkRemark();
        if (linkRemark != null) {
            stmt.bindString(23, linkRemark);
        }
 
        String linkImg = entity.getLinkImg();
        if (linkImg != null) {
            stmt.bindString(24, linkImg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the long at offset, where this entity's columns begin, or null when that column
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrMsg readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 23 in ordinal order. With offset 0, sendTime comes from
        // column 8 through getLong and linkImg from column 23. Nullable text columns become null
        // fields, and the primitive columns are read with no null check.
        PwrMsg entity = new PwrMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chatId
            cursor.getInt(offset + 4), // chatType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sendName
            cursor.getLong(offset + 8), // sendTime
            cursor.getInt(offset + 9), // sendStatus
            cursor.getInt(offset + 10), // readStatus
            cursor.getInt(offset + 11), // isOut
            cursor.getInt(offset + 12), // msgType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msgText
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extJson
            cursor.getInt(offset + 15), // specialType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // specialText
            cursor.getInt(offset + 17), // strongRemind
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // conferencingId
            cursor.getInt(offset + 19), // conferencingState
            cursor.getInt(offset + 20), // linkStatus
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // linkTitle
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // linkRemark
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // linkImg
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrMsg entity, int offset) {
        // Refills an existing object in place with the same 24 positions as the constructor
        // version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChatType(cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getLong keeps sendTime at full 64-bit width, where the int fields around it use getInt.
        entity.setSendTime(cursor.getLong(offset + 8));
        entity.setSendStatus(cursor.getInt(offset + 9));
        entity.setReadStatus(cursor.getInt(offset + 10));
        entity.setIsOut(cursor.getInt(offset + 11));
        entity.setMsgType(cursor.getInt(offset + 12));
        entity.setMsgText(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSpecialType(cursor.getInt(offset + 15));
        entity.setSpecialText(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStrongRemind(cursor.getInt(offset + 17));
        entity.setConferencingId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setConferencingState(cursor.getInt(offset + 19));
        entity.setLinkStatus(cursor.getInt(offset + 20));
        entity.setLinkTitle(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLinkRemark(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLinkImg(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrMsg entity, long rowId) {
        // rowId is the key SQLite assigned, equal to _id since _id aliases the rowid. Setting it
        // on the entity makes hasKey true for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrMsg entity) {
        if(entity != null) {
            // Tolerates a null entity by returning null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrMsg entity) {
        // Reads the id with no null check, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update calls for this entity type.
        return true;
    }
    
}
