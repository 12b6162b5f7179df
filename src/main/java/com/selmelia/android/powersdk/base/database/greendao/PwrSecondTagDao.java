/*
 * Maps PwrSecondTag objects to rows of the PWR_SECOND_TAG SQLite table for greenDAO and back. A
 * column's ordinal in Properties, its place in CREATE TABLE, its 1-based bind index and its
 * 0-based cursor offset must all agree. The table has an autoincrement `_id` and a unique index on
 * (OWNER_ID, CODE). After an insert, the new row id is written back into the entity.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrSecondTag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_SECOND_TAG".
 */
public class PwrSecondTagDao extends AbstractDao<PwrSecondTag, Long> {

    /**
     * Same name as the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "PWR_SECOND_TAG";

    /**
     * Properties of entity PwrSecondTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: bind index is ordinal + 1 and cursor column is
         * offset + ordinal. Only Id is the primary key, stored in `_id`.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Color and DisplayOrder are primitive ints, so their columns are NOT NULL and they are
         * bound and read without null checks.
         */
        public final static Property Color = new Property(4, int.class, "color", false, "COLOR");
        public final static Property DisplayOrder = new Property(5, int.class, "displayOrder", false, "DISPLAY_ORDER");
    }


    public PwrSecondTagDao(DaoConfig config) {
        super(config);
    }
    
    public PwrSecondTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both table and index, so a repeated create with ifNotExists skips
        // both.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index added next allows one tag per owner and code. Rows where OWNER_ID or
        // CODE is NULL never conflict, since SQLite treats NULLs as distinct in unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_SECOND_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"CODE\" TEXT," + // 2: code
                "\"NAME\" TEXT," + // 3: name
                "\"COLOR\" INTEGER NOT NULL ," + // 4: color
                "\"DISPLAY_ORDER\" INTEGER NOT NULL );"); // 5: displayOrder
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_SECOND_TAG_OWNER_ID_CODE ON \"PWR_SECOND_TAG\"" +
                " (\"OWNER_ID\" ASC,\"CODE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_SECOND_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrSecondTag entity) {
        // Clearing first matters because null strings leave their slots unbound. For example, a
        // reused statement last bound with name "X" would otherwise store "X" for a tag whose name
        // is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite assigns the next autoincrement key.
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // The int values are widened to long for binding and read back with getInt.
        stmt.bindLong(5, entity.getColor());
        stmt.bindLong(6, entity.getDisplayOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrSecondTag entity) {
        // Same mapping as the DatabaseStatement overload for Android's SQLiteStatement; any column
        // change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getColor());
        stmt.bindLong(6, entity.getDisplayOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrSecondTag readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; code and name are both Strings, so swapping
        // them would compile and misread rows.
        PwrSecondTag entity = new PwrSecondTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // color
            cursor.getInt(offset + 5) // displayOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrSecondTag entity, int offset) {
        // Refreshes an existing object in place with the same mapping as the constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull checks because both int columns are NOT NULL.
        entity.setColor(cursor.getInt(offset + 4));
        entity.setDisplayOrder(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrSecondTag entity, long rowId) {
        // After inserting a tag with a null id that SQLite gives rowId 7, getId() returns 7 and
        // hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrSecondTag entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrSecondTag entity) {
        // True once the caller set an id or an insert wrote one back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update calls to change stored tag rows.
        return true;
    }
    
}
