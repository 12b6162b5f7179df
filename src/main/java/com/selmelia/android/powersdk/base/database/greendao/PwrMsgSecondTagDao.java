/*
 * Maps PwrMsgSecondTag entities to the PWR_MSG_SECOND_TAG table for greenDAO's AbstractDao, which
 * calls these overrides whenever it writes or reads rows. createTable builds the table and a
 * unique index. The bindValues pair fills statement parameters 1–4 from the entity, and the
 * readEntity pair reads cursor columns offset+0 to offset+3 back. The CREATE TABLE text, both
 * directions and Properties all assume the column order _id, OWNER_ID, MSG_ID, TAG_CODE, so they
 * must change together.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrMsgSecondTag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PwrMsgSecondTagDao extends AbstractDao<PwrMsgSecondTag, Long>
{

    public static final String TABLENAME = "PWR_MSG_SECOND_TAG";

    public PwrMsgSecondTagDao (DaoConfig config)
    {
        super(config);
    }

    public PwrMsgSecondTagDao (DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing ids that are not reused after a
        // delete; inserting with a null id lets the database pick one.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_MSG_SECOND_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"MSG_ID\" TEXT," + // 2: msgId
                "\"TAG_CODE\" TEXT);"); // 3: tagCode
        // The unique index makes the owner, message and tag code triple a natural key. A repeated
        // triple fails on plain insert, or removes the older row under INSERT OR REPLACE. SQLite
        // treats NULLs as distinct, so rows with a null in any of the three never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint
                + "IDX_PWR_MSG_SECOND_TAG_OWNER_ID_MSG_ID_TAG_CODE ON \"PWR_MSG_SECOND_TAG\"" + " (\"OWNER_ID\" ASC,\"MSG_ID\" ASC,\"TAG_CODE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists)
    {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_MSG_SECOND_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrMsgSecondTag entity)
    {
        // greenDAO reuses statements, so clearing first stops a null field from keeping the
        // previous entity's value; an unbound parameter is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null)
        {
            // Parameters are 1-based while cursor columns are 0-based, so parameter 1 here pairs
            // with offset + 0 when reading.
            stmt.bindLong(1, id);
        }

        String ownerId = entity.getOwnerId();
        if (ownerId != null)
        {
            stmt.bindString(2, ownerId);
        }

        String msgId = entity.getMsgId();
        if (msgId != null)
        {
            stmt.bindString(3, msgId);
        }

        String tagCode = entity.getTagCode();
        if (tagCode != null)
        {
            stmt.bindString(4, tagCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrMsgSecondTag entity)
    {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }

        String ownerId = entity.getOwnerId();
        if (ownerId != null)
        {
            stmt.bindString(2, ownerId);
        }

        String msgId = entity.getMsgId();
        if (msgId != null)
        {
            stmt.bindString(3, msgId);
        }

        String tagCode = entity.getTagCode();
        if (tagCode != null)
        {
            stmt.bindString(4, tagCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // offset is where this entity's columns begin in the row, for example after another
        // table's columns in a joined query; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PwrMsgSecondTag readEntity(Cursor cursor, int offset)
    {
        PwrMsgSecondTag entity = new PwrMsgSecondTag( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tagCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PwrMsgSecondTag entity, int offset)
    {
        // Refreshes an existing instance in place rather than building a new one, using the same
        // column order as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTagCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(PwrMsgSecondTag entity, long rowId)
    {
        // greenDAO calls this after an insert with the row id SQLite assigned, so an entity
        // inserted with a null id carries its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PwrMsgSecondTag entity)
    {
        if (entity != null)
        {
            return entity.getId();
        }
        else
        {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrMsgSecondTag entity)
    {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable()
    {
        return true;
    }

    public static class Properties
    {
        /**
         * Each Property gives the ordinal matching the cursor offset, the Java type, the field
         * name, the primary-key flag and the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");

        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");

        public final static Property TagCode = new Property(3, String.class, "tagCode", false, "TAG_CODE");
    }
}
