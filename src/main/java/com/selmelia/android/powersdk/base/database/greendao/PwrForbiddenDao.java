/*
 * Maps PwrForbidden objects to rows of the PWR_FORBIDDEN table for greenDAO, and holds the SQL
 * that creates and drops that table. greenDAO fills insert and update statements through the two
 * bindValues overloads. It rebuilds objects from query cursors through readEntity and readKey. All
 * of these use the column positions fixed by the ordinals in Properties. The unique index over
 * owner, session and session type lets callers treat each triple as a single row.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selmelia.android.powersdk.base.bean.PwrForbidden;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PWR_FORBIDDEN".
 */
public class PwrForbiddenDao extends AbstractDao<PwrForbidden, Long> {

    public static final String TABLENAME = "PWR_FORBIDDEN";

    /**
     * Properties of entity PwrForbidden.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. A property at ordinal n is read at cursor position offset + n and bound to
         * statement parameter n + 1, so Id at 0 binds to parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(3, int.class, "sessionType", false, "SESSION_TYPE");
    }


    public PwrForbiddenDao(DaoConfig config) {
        super(config);
    }
    
    public PwrForbiddenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty, and plain CREATE TABLE fails on an existing
        // table. The same prefix guards the index so both statements behave alike.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, and AUTOINCREMENT keeps SQLite from
        // handing out an id again after its row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"PWR_FORBIDDEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"SESSION_ID\" TEXT," + // 2: sessionId
                "\"SESSION_TYPE\" INTEGER NOT NULL );"); // 3: sessionType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PWR_FORBIDDEN_OWNER_ID_SESSION_ID_SESSION_TYPE ON \"PWR_FORBIDDEN\"" +
                " (\"OWNER_ID\" ASC,\"SESSION_ID\" ASC,\"SESSION_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWR_FORBIDDEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PwrForbidden entity) {
        // The statement is reused across entities, so clearing it first makes a null field go in
        // as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, SQLite assigns the next rowid, and
            // updateKeyAfterInsert copies it back.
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
        // sessionType is a primitive, so it is always bound; ordinal 3 gives parameter 4.
        stmt.bindLong(4, entity.getSessionType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PwrForbidden entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; a column change
        // must be made in both with the same indices.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a plain query; the
        // key is read there, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PwrForbidden readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 3 in ordinal order; the text columns yield null when
        // NULL, and sessionType has no null check.
        PwrForbidden entity = new PwrForbidden( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.getInt(offset + 3) // sessionType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PwrForbidden entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionType(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PwrForbidden entity, long rowId) {
        // rowId is the value SQLite gave the new row; storing it on the entity makes hasKey true,
        // so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PwrForbidden entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PwrForbidden entity) {
        // Unlike getKey this has no null check, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
