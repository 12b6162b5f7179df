package com.selmelia.android.powersdk.base.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

/**
 * Unread count shown on the launcher icon.
 */
public class PwrBadgeUtils {

    private static final String TAG = "PwrBadgeUtils";

    private static final Uri HUAWEI_BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    /**
     * Sets the icon's unread count back to 0. Huawei and Honor launchers keep the count apart from
     * the notifications and are told through their badge provider; on other launchers the badge
     * follows the notifications, which the callers clear.
     */
    public static void resetBadgeCount(Context context) {
        if (context == null) {
            return;
        }
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (!manufacturer.contains("huawei") && !manufacturer.contains("honor")) {
            return;
        }
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName launcher = launchIntent != null ? launchIntent.getComponent() : null;
            if (launcher == null) {
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", 0);
            context.getContentResolver().call(HUAWEI_BADGE_URI, "change_badge", null, extra);
        } catch (Exception e) {
            PWRLogUtil.error(TAG, e);
        }
    }
}
