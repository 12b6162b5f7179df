/*
 * Maps PwrMsgTag entities to PWR_MSG_TAG, which has the same four columns and the same kind of
 * unique index as the second-tag table. greenDAO's AbstractDao uses bindValues to fill parameters
 * 1–4 when writing. It uses readKey and the readEntity pair to read columns offset+0 to offset+3
 * when loading. After an insert it stores the generated id back through updateKeyAfterInsert, and
 * Properties, the CREATE TABLE text and both directions must keep one column order.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrMsgTag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PwrMsgTagDao extends AbstractDao<PwrMsgTag, Long> {

    public static final String TABLENAME = "PWR_MSG_TAG";

    /**
     * Properties of entity PwrMsgTag.<br/>
     */
    public static class Properties {
        /**
         * Ordinals 0–3 equal the cursor offsets used in readEntity; only Id is flagged as primary
         * key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property TagCode = new Property(3, String.class, "tagCode", false, "TAG_CODE");
    }

    public PwrMsgTagDao(DaoConfig config) {
        super(config);
    }

    public PwrMsgTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the same prefix guards both the table and the index, so calling
        // this on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_MSG_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"MSG_ID\" TEXT," + // 2: msgId
                "\"TAG_CODE\" TEXT);"); // 3: tagCode
        // 创建唯一索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_MSG_TAG_OWNER_ID_MSG_ID_TAG_CODE ON \"PWR_MSG_TAG\"" + 
                " (\"OWNER_ID\" ASC,\"MSG_ID\" ASC,\"TAG_CODE\" ASC" + 
                ");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_MSG_TAG\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrMsgTag entity) {
        // Clearing matters because greenDAO caches the insert statement; a field left null must
        // not inherit the previous entity's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite receives NULL and assigns the next
            // AUTOINCREMENT value.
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

        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(4, tagCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrMsgTag entity) {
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

        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(4, tagCode);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset + 0; a NULL
        // there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PwrMsgTag readEntity(Cursor cursor, int offset) {
        // A SQL NULL in any column becomes a null field; getLong and getString are only called on
        // columns that are not NULL.
        PwrMsgTag entity = new PwrMsgTag( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tagCode
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PwrMsgTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTagCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(PwrMsgTag entity, long rowId) {
        // rowId is the id SQLite chose; writing it back lets the same instance be updated or
        // deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PwrMsgTag entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PwrMsgTag entity) {
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows by key and refresh existing instances
        // through the three-argument readEntity.
        return true;
    }

}
