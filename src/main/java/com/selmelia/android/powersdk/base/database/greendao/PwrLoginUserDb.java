package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrLoginUser;

/**
 * Accounts that logged in on this device, one row per (regionId, account).
 */
public class PwrLoginUserDb {

    /**
     * Records a login. The unique index on (REGION_ID, ACCOUNT) makes a repeated login of the
     * same account replace its row, so loginTime is the latest one.
     */
    public static void changeLoginUser(PwrLoginUser loginUser) {
        if (loginUser == null) {
            return;
        }
        PwrDbManager.getInstance().getDaoSession().getPwrLoginUserDao().insertOrReplace(loginUser);
    }
}
