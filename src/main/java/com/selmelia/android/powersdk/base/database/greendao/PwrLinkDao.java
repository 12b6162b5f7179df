/*
 * Maps PwrLink objects to rows of PWR_LINK for greenDAO, one row per link URL with a title,
 * remark, image string and a long time value. greenDAO fills statements through bindValues and
 * rebuilds objects through readEntity, both following the ordinals in Properties. The unique index
 * on LINK_URL lets a second row for a stored url replace the first under insertOrReplace instead
 * of being added.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrLink;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_LINK".
 */
public class PwrLinkDao extends AbstractDao<PwrLink, Long> {

    public static final String TABLENAME = "PWR_LINK";

    /**
     * Properties of entity PwrLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key property maps to _id, which SQLite fills when an entity is inserted with
         * a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LinkUrl = new Property(1, String.class, "linkUrl", false, "LINK_URL");
        public final static Property LinkTitle = new Property(2, String.class, "linkTitle", false, "LINK_TITLE");
        public final static Property LinkRemark = new Property(3, String.class, "linkRemark", false, "LINK_REMARK");
        public final static Property LinkImg = new Property(4, String.class, "linkImg", false, "LINK_IMG");
        /**
         * LinkTime is a primitive long: its column is NOT NULL, it is bound with bindLong and read
         * with getLong, so the full 64-bit value is kept.
         */
        public final static Property LinkTime = new Property(5, long.class, "linkTime", false, "LINK_TIME");
    }


    public PwrLinkDao(DaoConfig config) {
        super(config);
    }
    
    public PwrLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the table and the index, so with ifNotExists true a repeated call
        // leaves both in place without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LINK_URL may be NULL, and SQLite treats NULLs in a unique index as distinct, so several
        // rows with a NULL url can exist side by side.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_LINK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINK_URL\" TEXT," + // 1: linkUrl
                "\"LINK_TITLE\" TEXT," + // 2: linkTitle
                "\"LINK_REMARK\" TEXT," + // 3: linkRemark
                "\"LINK_IMG\" TEXT," + // 4: linkImg
                "\"LINK_TIME\" INTEGER NOT NULL );"); // 5: linkTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_LINK_LINK_URL ON \"PWR_LINK\"" +
                " (\"LINK_URL\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_LINK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrLink entity) {
        // Clearing first makes every field skipped below NULL in this statement rather than a
        // value left from the entity bound before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            // linkUrl has ordinal 1 and so binds to parameter 2; it carries the unique index.
            stmt.bindString(2, linkUrl);
        }
 
        String linkTitle = entity.getLinkTitle();
        if (linkTitle != null) {
            stmt.bindString(3, linkTitle);
        }
 
        String linkRemark = entity.getLinkRemark();
        if (linkRemark != null) {
            stmt.bindString(4, linkRemark);
        }
 
        String linkImg = entity.getLinkImg();
        if (linkImg != null) {
            stmt.bindString(5, linkImg);
        }
        // linkTime is always bound, at parameter 6.
        stmt.bindLong(6, entity.getLinkTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrLink entity) {
        // Same binding against Android's SQLiteStatement; its indices must stay in step with the
        // overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(2, linkUrl);
        }
 
        String linkTitle = entity.getLinkTitle();
        if (linkTitle != null) {
            stmt.bindString(3, linkTitle);
        }
 
        String linkRemark = entity.getLinkRemark();
        if (linkRemark != null) {
            stmt.bindString(4, linkRemark);
        }
 
        String linkImg = entity.getLinkImg();
        if (linkImg != null) {
            stmt.bindString(5, linkImg);
        }
        stmt.bindLong(6, entity.getLinkTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column in the row; the key is the long there, or
        // null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrLink readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 5 in ordinal order. If these columns followed four
        // others in a joined row, offset would be 4 and linkTime would come from column 9.
        PwrLink entity = new PwrLink( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // linkUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // linkTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // linkRemark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // linkImg
            cursor.getLong(offset + 5) // linkTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrLink entity, int offset) {
        // Refills an existing object with the same column mapping as the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLinkUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLinkTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLinkRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLinkTime(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrLink entity, long rowId) {
        // Copies SQLite's new rowId onto the entity so that hasKey then returns true and later
        // updates target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrLink entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrLink entity) {
        // Reads the id directly, so a null entity is not accepted here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
