/*
 * Maps PwrGroupMember objects to rows of the PWR_GROUP_MEMBER table for greenDAO. Each row holds a
 * group id, user id, icon, name, a role number and a pinYin string, keyed by an auto-assigned _id.
 * greenDAO writes entity fields into insert and update statements through bindValues and builds
 * entities from query rows through readEntity. Both follow the column positions set by the
 * ordinals in Properties. The unique index on (GROUP_ID, USER_ID) limits each user to one row per
 * group.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrGroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_GROUP_MEMBER".
 */
public class PwrGroupMemberDao extends AbstractDao<PwrGroupMember, Long> {

    public static final String TABLENAME = "PWR_GROUP_MEMBER";

    /**
     * Properties of entity PwrGroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal fixes a column's position: a property at ordinal n is read from cursor
         * position offset + n and bound to parameter n + 1. PinYin at ordinal 6, for example,
         * binds to parameter 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserIcon = new Property(3, String.class, "userIcon", false, "USER_ICON");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * RoleType is the only primitive field, which is why its column is NOT NULL and it is
         * bound with no null check.
         */
        public final static Property RoleType = new Property(5, int.class, "roleType", false, "ROLE_TYPE");
        public final static Property PinYin = new Property(6, String.class, "pinYin", false, "PIN_YIN");
    }


    public PwrGroupMemberDao(DaoConfig config) {
        super(config);
    }
    
    public PwrGroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its index are created only when absent, so the
        // call can be repeated on a database that already has them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats NULLs in a unique index as distinct, so rows with a NULL GROUP_ID or
        // USER_ID never clash under the index created below.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_GROUP_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_ICON\" TEXT," + // 3: userIcon
                "\"NAME\" TEXT," + // 4: name
                "\"ROLE_TYPE\" INTEGER NOT NULL ," + // 5: roleType
                "\"PIN_YIN\" TEXT);"); // 6: pinYin
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_GROUP_MEMBER_GROUP_ID_USER_ID ON \"PWR_GROUP_MEMBER\"" +
                " (\"GROUP_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrGroupMember entity) {
        // The statement is reused between entities; clearing first turns every field skipped below
        // into NULL rather than a value left from the last bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(4, userIcon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // roleType sits between name and pinYin because parameters follow ordinal order, whatever
        // the field's nullability.
        stmt.bindLong(6, entity.getRoleType());
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(7, pinYin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrGroupMember entity) {
        // Same binding against Android's SQLiteStatement; keep its indices identical to the
        // overload above when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(4, userIcon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getRoleType());
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(7, pinYin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id found at offset, the first of this entity's columns in the row, or null
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrGroupMember readEntity(Cursor cursor, int offset) {
        // Reads seven columns in ordinal order from offset; with offset 0 that is columns 0 to 6.
        // NULL text columns become null fields, and roleType is read with getInt.
        PwrGroupMember entity = new PwrGroupMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // roleType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // pinYin
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrGroupMember entity, int offset) {
        // Refills an existing object in place, using the same positions as the constructor
        // version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoleType(cursor.getInt(offset + 5));
        entity.setPinYin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrGroupMember entity, long rowId) {
        // rowId is the value SQLite assigned, equal to _id because _id aliases the rowid; setting
        // it on the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrGroupMember entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrGroupMember entity) {
        // Reads the id without a null check, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
