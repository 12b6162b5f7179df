/*
 * Maps PwrBaseUser objects to rows of a ten-column table with a unique index on BASE_USER_ID. The
 * static createTable and dropTable build and remove the table, the bindValues pair copies an
 * entity into a statement, the readEntity pair copies a cursor row back, and readKey, getKey,
 * hasKey and updateKeyAfterInsert let greenDAO's base class find and set the _id key. Every method
 * relies on the same column order: ordinal n is cursor column offset+n and statement parameter
 * n+1.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrBaseUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_BASE_USER".
 */
public class PwrBaseUserDao extends AbstractDao<PwrBaseUser, Long> {

    public static final String TABLENAME = "PWR_BASE_USER";

    /**
     * Properties of entity PwrBaseUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is flagged as primary key; _id also serves as the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Unique-indexed: a second row with the same non-null baseUserId is rejected, so
         * refreshing a stored user needs an update of its row, or an insert-or-replace, not a
         * plain insert.
         */
        public final static Property BaseUserId = new Property(1, String.class, "baseUserId", false, "BASE_USER_ID");
        /**
         * This and the six text properties after it are nullable in class and table alike; a null
         * value is left unbound and stored as NULL.
         */
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property UnitName = new Property(4, String.class, "unitName", false, "UNIT_NAME");
        public final static Property DeptName = new Property(5, String.class, "deptName", false, "DEPT_NAME");
        public final static Property ClassName = new Property(6, String.class, "className", false, "CLASS_NAME");
        public final static Property StudentName = new Property(7, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property DutyName = new Property(8, String.class, "dutyName", false, "DUTY_NAME");
        /**
         * A primitive long with a NOT NULL column; an entity whose time was never set is stored
         * with 0.
         */
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public PwrBaseUserDao(DaoConfig config) {
        super(config);
    }
    
    public PwrBaseUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: createTable(db, true) runs CREATE TABLE IF NOT EXISTS "PWR_BASE_USER" and
        // CREATE UNIQUE INDEX IF NOT EXISTS IDX_PWR_BASE_USER_BASE_USER_ID, which is harmless when
        // both already exist; with false, either statement fails on an existing object.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_BASE_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BASE_USER_ID\" TEXT," + // 1: baseUserId
                "\"NAME\" TEXT," + // 2: name
                "\"ICON\" TEXT," + // 3: icon
                "\"UNIT_NAME\" TEXT," + // 4: unitName
                "\"DEPT_NAME\" TEXT," + // 5: deptName
                "\"CLASS_NAME\" TEXT," + // 6: className
                "\"STUDENT_NAME\" TEXT," + // 7: studentName
                "\"DUTY_NAME\" TEXT," + // 8: dutyName
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 9: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_BASE_USER_BASE_USER_ID ON \"PWR_BASE_USER\"" +
                " (\"BASE_USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes its index with it; with ifExists false the statement fails
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_BASE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrBaseUser entity) {
        // Needed because the statement can be used again for the next entity; without it a null
        // field here would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite assigns the next AUTOINCREMENT
            // value on insert.
            stmt.bindLong(1, id);
        }
 
        String baseUserId = entity.getBaseUserId();
        if (baseUserId != null) {
            stmt.bindString(2, baseUserId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(5, unitName);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(6, deptName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(8, studentName);
        }
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(9, dutyName);
        }
        // Parameter 10 is ordinal 9 plus one; a new column must be bound here, in the
        // SQLiteStatement overload and in both readEntity methods, at matching positions.
        stmt.bindLong(10, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrBaseUser entity) {
        // Same binding for android.database.sqlite.SQLiteStatement; greenDAO calls the overload
        // that matches the statement it holds.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String baseUserId = entity.getBaseUserId();
        if (baseUserId != null) {
            stmt.bindString(2, baseUserId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(5, unitName);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(6, deptName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(8, studentName);
        }
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(9, dutyName);
        }
        stmt.bindLong(10, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column of that row is NULL, otherwise the key as a boxed Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrBaseUser readEntity(Cursor cursor, int offset) {
        // The parameter order of the ten-argument constructor must match the column order;
        // swapping two text arguments would silently put, say, the deptName value into className.
        PwrBaseUser entity = new PwrBaseUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // baseUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unitName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deptName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // className
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // studentName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dutyName
            cursor.getLong(offset + 9) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrBaseUser entity, int offset) {
        // Refills an existing instance instead of creating one, as when an entity already in
        // memory is reloaded, so references to it see the new values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBaseUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnitName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeptName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStudentName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDutyName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrBaseUser entity, long rowId) {
        // The insert's row id equals _id here, so it is written back into the entity and returned
        // as its key; hasKey then reports the entity as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrBaseUser entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrBaseUser entity) {
        // A non-null id marks the entity as stored; greenDAO's save uses this to choose update
        // over insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
