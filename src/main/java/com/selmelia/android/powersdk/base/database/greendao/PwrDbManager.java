/*
 * Keeps one process-wide greenDAO session for the database named DB_NAME. getInstance lazily
 * creates the single manager with double-checked locking on a volatile field. init opens a
 * writable database through MySQLiteOpenHelper, wraps it in a DaoMaster and stores a new session.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.app.Application;

import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import org.greenrobot.greendao.database.Database;

public class PwrDbManager {
	private static final String DB_NAME = "pwrDb";
	private DaoSession daoSession;
	private static volatile PwrDbManager mInstance;

	public static PwrDbManager getInstance() {
		if (mInstance == null) {
			synchronized (PwrDbManager.class) {
				if (mInstance == null) {
					mInstance = new PwrDbManager();
				}
			}
		}
		return mInstance;
	}

	public void init() {
		Application app = PWRContextUtil.getApplication();
		MySQLiteOpenHelper helper = new MySQLiteOpenHelper(app, DB_NAME, null);
		Database db = helper.getWritableDb();
		DaoMaster daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();

	}

	/**
	 * Returns null until init has run.
	 */
	public DaoSession getDaoSession() {
		return daoSession;
	}
}
