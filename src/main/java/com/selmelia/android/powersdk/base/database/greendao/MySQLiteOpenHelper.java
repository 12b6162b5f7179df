package com.selmelia.android.powersdk.base.database.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper used by PwrDbManager. Unlike DaoMaster.DevOpenHelper it keeps the stored rows on
 * an upgrade: tables and unique indexes missing from the older file are created, and the
 * existing ones stay as they are.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by creating missing tables");
        DaoMaster.createAllTables(db, true);
    }
}
