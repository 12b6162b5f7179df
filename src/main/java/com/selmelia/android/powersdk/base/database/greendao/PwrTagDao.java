/*
 * Maps PwrTag entities to rows of the PWR_TAG table for the greenDAO AbstractDao base class. Each
 * column's ordinal in Properties is used three ways: as the cursor offset in readKey and both
 * readEntity methods, as the position in createTable, and, plus one, as the bind index in the
 * bindValues methods. The base class calls bindValues to fill insert and update statements. It
 * then calls updateKeyAfterInsert to write the generated row id back into the entity, and uses the
 * read methods to build or refresh entities from query cursors. Changing one column means changing
 * the Properties entry, the DDL, both bindValues methods and both readEntity methods together.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrTag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_TAG".
 */
public class PwrTagDao extends AbstractDao<PwrTag, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "PWR_TAG";

    /**
     * Properties of entity PwrTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in the "_id" column; ordinal 0 is cursor
         * offset 0 and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property TagCode = new Property(2, String.class, "tagCode", false, "TAG_CODE");
        public final static Property TagValue = new Property(3, String.class, "tagValue", false, "TAG_VALUE");
        public final static Property TagLogo = new Property(4, String.class, "tagLogo", false, "TAG_LOGO");
        /**
         * A primitive long, so the column is NOT NULL, it is always bound, and it is read without
         * a null check.
         */
        public final static Property DisplayOrder = new Property(5, long.class, "displayOrder", false, "DISPLAY_ORDER");
    }


    public PwrTagDao(DaoConfig config) {
        super(config);
    }
    
    public PwrTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so calling again with true does
        // not fail on either one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"TAG_CODE\" TEXT," + // 2: tagCode
                "\"TAG_VALUE\" TEXT," + // 3: tagValue
                "\"TAG_LOGO\" TEXT," + // 4: tagLogo
                "\"DISPLAY_ORDER\" INTEGER NOT NULL );"); // 5: displayOrder
        // Rejects a second row with the same OWNER_ID and TAG_CODE pair. Under standard SQLite
        // rules, rows where either column is NULL do not collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_TAG_OWNER_ID_TAG_CODE" +
                " ON \"PWR_TAG\"" +
                " (\"OWNER_ID\" ASC,\"TAG_CODE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_TAG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrTag entity) {
        // Null fields below are skipped rather than bound, so clearing first resets every
        // parameter to NULL. Without it, a reused statement would keep the previous entity's value
        // at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When the id is null, parameter 1 stays NULL and SQLite assigns the next
            // AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(3, tagCode);
        }
 
        String tagValue = entity.getTagValue();
        if (tagValue != null) {
            stmt.bindString(4, tagValue);
        }
 
        String tagLogo = entity.getTagLogo();
        if (tagLogo != null) {
            stmt.bindString(5, tagLogo);
        }
        // Bound even when it is 0, because DISPLAY_ORDER cannot be NULL.
        stmt.bindLong(6, entity.getDisplayOrder());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrTag entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement type;
        // the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(3, tagCode);
        }
 
        String tagValue = entity.getTagValue();
        if (tagValue != null) {
            stmt.bindString(4, tagValue);
        }
 
        String tagLogo = entity.getTagLogo();
        if (tagLogo != null) {
            stmt.bindString(5, tagLogo);
        }
        stmt.bindLong(6, entity.getDisplayOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose PwrTag columns start later in the
        // row; with offset 3, the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PwrTag readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Property ordinals 0 to 5, so the offset for each
        // argument must match its column.
        PwrTag entity = new PwrTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tagCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tagValue
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tagLogo
            cursor.getLong(offset + 5) // displayOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PwrTag entity, int offset) {
        // Refills an existing instance in place instead of allocating a new one, using the same
        // null handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTagCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTagValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTagLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayOrder(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PwrTag entity, long rowId) {
        // Copies the insert's row id into the entity, so hasKey returns true for it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PwrTag entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PwrTag entity) {
        // An entity that has not been inserted has a null id, so this returns false for it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks PwrTag as mutable, which fits the setters used by the in-place
        // readEntity and by updateKeyAfterInsert.
        return true;
    }
    
}
