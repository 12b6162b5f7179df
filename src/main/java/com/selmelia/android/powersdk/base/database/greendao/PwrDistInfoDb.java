/*
 * Reads and writes PwrDistInfo rows keyed by appId through the DAO of the session held by
 * PwrDbManager, so PwrDbManager.init must run before any call here. Each database step catches
 * every exception, prints it, and then returns null or writes nothing. Callers therefore see a
 * failure only as a missing result.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrDistInfo;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

public class PwrDistInfoDb {
	private static volatile PwrDistInfoDb mInstance;

	public static PwrDistInfoDb getInstance() {
		if (mInstance == null) {
			synchronized (PwrDistInfoDb.class) {
				if (mInstance == null) {
					mInstance = new PwrDistInfoDb();
				}
			}
		}
		return mInstance;
	}

	private PwrDistInfoDao getPwrWebInfoDao() {
		return PwrDbManager.getInstance().getDaoSession().getPwrDistInfoDao();
	}

	/**
	 * 根据appId查询PwrDistInfo
	 * @param AppId
	 */
	public PwrDistInfo getDistInfo(String AppId){
		if (PwrValidateUtil.isBlank(AppId)) {
			return null;
		}
		try {
			PwrDistInfoDao pwrDistInfoDao = getPwrWebInfoDao();
			// unique returns null when no row matches, and the unique APP_ID index keeps more than
			// one row from matching.
			return pwrDistInfoDao.queryBuilder().where(PwrDistInfoDao.Properties.AppId.eq(AppId)).unique();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * PwrDistInfo数据添加到本地数据库
	 * @param distInfo
	 */
	public void addWebInfo(PwrDistInfo distInfo) {
		if(distInfo == null){
			return;
		}
		// Checking first keeps the insert from hitting the unique APP_ID index. An appId that is
		// already stored goes to updateWebInfo; otherwise the row is inserted and its new id is
		// written back to distInfo.
		PwrDistInfo pwrDistInfo = getDistInfo(distInfo.getAppId());
		if(pwrDistInfo == null){
			try {
				PwrDistInfoDao pwrDistInfoDao = getPwrWebInfoDao();
				pwrDistInfoDao.insertInTx(distInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			updateWebInfo(distInfo);
		}
	}

	/**
	 * 更新分发信息数据库
	 * @param distInfo
	 */
	public void updateWebInfo(PwrDistInfo distInfo) {
		if(distInfo == null){
			return;
		}
		try {
			PwrDistInfoDao pwrDistInfoDao = getPwrWebInfoDao();
			PwrDistInfo info = pwrDistInfoDao.queryBuilder().where(
					PwrDistInfoDao.Properties.AppId.eq(distInfo.getAppId())).unique();
			// The version, download, app entry and resource URLs are copied over; other fields keep
			// their stored values. If no row matches, nothing is written.
			if(info != null){
				info.setBuildVerSion(distInfo.getBuildVerSion());
				info.setDownloadUrl(distInfo.getDownloadUrl());
				info.setAPPEntryUrl(distInfo.getAPPEntryUrl());
				info.setResourceUrl(distInfo.getResourceUrl());
				pwrDistInfoDao.updateInTx(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
