/*
 * Maps PwrContact objects to the 19-column PWR_CONTACT table for greenDAO's AbstractDao.
 * createTable and dropTable manage the table and its unique index, both bindValues overloads write
 * an entity's fields into an insert statement, and readKey and the two readEntity methods turn a
 * cursor row back into an entity, either as a new object or by refilling one. Properties ordinals,
 * CREATE TABLE column order, bind indexes (ordinal + 1) and cursor offsets (offset + ordinal)
 * share one order, so a column change has to be made in every one of them. The unique index over
 * (OWNER_ID, BOOK_ID, BOOK_TYPE, PARENT_ID) limits the table to one row per owner, book, book type
 * and parent.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrContact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_CONTACT".
 */
public class PwrContactDao extends AbstractDao<PwrContact, Long> {

    /**
     * The SQL in createTable and dropTable repeats this literal, so a rename must touch all three.
     */
    public static final String TABLENAME = "PWR_CONTACT";

    /**
     * Properties of entity PwrContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes _id the entity key; the ordinals run 0 to
         * 18 with no gaps, matching the 19 columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        /**
         * int-typed properties such as BookType become NOT NULL columns and are bound without a
         * null check; a contact with no book type set is stored as 0.
         */
        public final static Property BookType = new Property(3, int.class, "bookType", false, "BOOK_TYPE");
        public final static Property BookName = new Property(4, String.class, "bookName", false, "BOOK_NAME");
        /**
         * displayOrder is only stored and loaded here; this class never sorts by it.
         */
        public final static Property DisplayOrder = new Property(5, int.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property UnitId = new Property(6, String.class, "unitId", false, "UNIT_ID");
        public final static Property UnitName = new Property(7, String.class, "unitName", false, "UNIT_NAME");
        /**
         * unitClass is another NOT NULL int column, bound at index 9 and read from offset + 8.
         */
        public final static Property UnitClass = new Property(8, int.class, "unitClass", false, "UNIT_CLASS");
        public final static Property ParentId = new Property(9, String.class, "parentId", false, "PARENT_ID");
        public final static Property UserId = new Property(10, String.class, "userId", false, "USER_ID");
        public final static Property HeadUrl = new Property(11, String.class, "headUrl", false, "HEAD_URL");
        public final static Property Pinyin = new Property(12, String.class, "pinyin", false, "PINYIN");
        public final static Property DeptId = new Property(13, String.class, "deptId", false, "DEPT_ID");
        public final static Property DeptName = new Property(14, String.class, "deptName", false, "DEPT_NAME");
        public final static Property DeptCode = new Property(15, String.class, "deptCode", false, "DEPT_CODE");
        /**
         * catalogList is a single TEXT column; whatever string the entity holds is written and
         * read back unchanged.
         */
        public final static Property CatalogList = new Property(16, String.class, "catalogList", false, "CATALOG_LIST");
        /**
         * The boolean is stored as an INTEGER of 1 or 0, since SQLite has no separate boolean
         * type.
         */
        public final static Property Display = new Property(17, boolean.class, "display", false, "DISPLAY");
        /**
         * Top is the last column, ordinal 18, so it binds at index 19.
         */
        public final static Property Top = new Property(18, int.class, "top", false, "TOP");
    }


    public PwrContactDao(DaoConfig config) {
        super(config);
    }
    
    public PwrContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and its index, so createTable with true can be
        // called again on an existing schema without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOK_TYPE is NOT NULL, but OWNER_ID, BOOK_ID and PARENT_ID are nullable, and SQLite
        // treats NULLs as distinct in a unique index; two contacts that differ only in having a
        // null parentId therefore never conflict, and both are kept.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_CONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"BOOK_ID\" TEXT," + // 2: bookId
                "\"BOOK_TYPE\" INTEGER NOT NULL ," + // 3: bookType
                "\"BOOK_NAME\" TEXT," + // 4: bookName
                "\"DISPLAY_ORDER\" INTEGER NOT NULL ," + // 5: displayOrder
                "\"UNIT_ID\" TEXT," + // 6: unitId
                "\"UNIT_NAME\" TEXT," + // 7: unitName
                "\"UNIT_CLASS\" INTEGER NOT NULL ," + // 8: unitClass
                "\"PARENT_ID\" TEXT," + // 9: parentId
                "\"USER_ID\" TEXT," + // 10: userId
                "\"HEAD_URL\" TEXT," + // 11: headUrl
                "\"PINYIN\" TEXT," + // 12: pinyin
                "\"DEPT_ID\" TEXT," + // 13: deptId
                "\"DEPT_NAME\" TEXT," + // 14: deptName
                "\"DEPT_CODE\" TEXT," + // 15: deptCode
                "\"CATALOG_LIST\" TEXT," + // 16: catalogList
                "\"DISPLAY\" INTEGER NOT NULL ," + // 17: display
                "\"TOP\" INTEGER NOT NULL );"); // 18: top
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_CONTACT_OWNER_ID_BOOK_ID_BOOK_TYPE_PARENT_ID ON \"PWR_CONTACT\"" +
                " (\"OWNER_ID\" ASC,\"BOOK_ID\" ASC,\"BOOK_TYPE\" ASC,\"PARENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The unique index goes with the table; with ifExists false, a table that is absent raises
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrContact entity) {
        // Statements are reused for many entities; clearing first makes every null String skipped
        // below end up as SQL NULL instead of the previous contact's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so AUTOINCREMENT assigns a new _id that is never
        // reused from a deleted row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
        // bookType is a primitive int, so it is always bound, widened to long.
        stmt.bindLong(4, entity.getBookType());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(5, bookName);
        }
        // displayOrder sits between two String fields, so its index, 6, comes from its ordinal 5
        // and not from any count of the bound fields.
        stmt.bindLong(6, entity.getDisplayOrder());
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(7, unitId);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(8, unitName);
        }
        // unitClass is always bound at 9, even when unitName before it is skipped as null.
        stmt.bindLong(9, entity.getUnitClass());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(10, parentId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(11, userId);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(12, headUrl);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(13, pinyin);
        }
 
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(14, deptId);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(15, deptName);
        }
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(16, deptCode);
        }
 
        String catalogList = entity.getCatalogList();
        if (catalogList != null) {
            stmt.bindString(17, catalogList);
        }
        // true is stored as 1 and false as 0 in the NOT NULL DISPLAY column.
        stmt.bindLong(18, entity.getDisplay() ? 1L: 0L);
        // top is bound as the 19th and last parameter, matching ordinal 18.
        stmt.bindLong(19, entity.getTop());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrContact entity) {
        // Identical mapping for a raw Android SQLiteStatement; any change to the other overload
        // must be repeated here so both paths store the same row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
        stmt.bindLong(4, entity.getBookType());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(5, bookName);
        }
        stmt.bindLong(6, entity.getDisplayOrder());
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(7, unitId);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(8, unitName);
        }
        stmt.bindLong(9, entity.getUnitClass());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(10, parentId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(11, userId);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(12, headUrl);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(13, pinyin);
        }
 
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(14, deptId);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(15, deptName);
        }
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(16, deptCode);
        }
 
        String catalogList = entity.getCatalogList();
        if (catalogList != null) {
            stmt.bindString(17, catalogList);
        }
        stmt.bindLong(18, entity.getDisplay() ? 1L: 0L);
        stmt.bindLong(19, entity.getTop());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0; offset marks where this entity's columns start, which
        // can be past column 0 when a query selects other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrContact readEntity(Cursor cursor, int offset) {
        // The constructor's argument order has to match the column order exactly. Nullable TEXT
        // columns go through isNull first, while the NOT NULL int columns are read directly.
        // display is rebuilt as getShort != 0, so a stored 1 reads as true, and any other non-zero
        // value would read as true too.
        PwrContact entity = new PwrContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookId
            cursor.getInt(offset + 3), // bookType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookName
            cursor.getInt(offset + 5), // displayOrder
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unitId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unitName
            cursor.getInt(offset + 8), // unitClass
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // parentId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // headUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pinyin
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // deptId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // deptName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // deptCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // catalogList
            cursor.getShort(offset + 17) != 0, // display
            cursor.getInt(offset + 18) // top
        );
        // Each call returns a fresh object; the overload below fills an object the caller already
        // has.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrContact entity, int offset) {
        // Must keep the same offsets as the constructor-based readEntity, or the two ways of
        // loading would disagree.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookType(cursor.getInt(offset + 3));
        entity.setBookName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayOrder(cursor.getInt(offset + 5));
        entity.setUnitId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnitName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnitClass(cursor.getInt(offset + 8));
        entity.setParentId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHeadUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPinyin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeptId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDeptName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDeptCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCatalogList(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Same rule as the constructor path: any non-zero DISPLAY value becomes true.
        entity.setDisplay(cursor.getShort(offset + 17) != 0);
        // top comes from offset + 18, the last column of this entity in the cursor.
        entity.setTop(cursor.getInt(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrContact entity, long rowId) {
        // rowId is the SQLite row id of the inserted row, which equals _id here, so after an
        // insert the entity holds the key a later update or delete will use.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrContact entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrContact entity) {
        // Dereferences entity without a check, so callers must pass a non-null contact; the result
        // is false until an id has been set or assigned by insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao to write the new row id back into the entity through
        // updateKeyAfterInsert after each insert.
        return true;
    }
    
}
