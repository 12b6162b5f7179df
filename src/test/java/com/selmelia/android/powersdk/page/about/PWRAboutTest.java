/*
 * Checks the About screen's update check end to end: with the server's data unchanged it reports
 * the latest version, and with the first app's apk innerVerNo raised it shows an upgrade dialog
 * whose button ends in a VIEW intent for an .apk file.
 */
package com.selmelia.android.powersdk.page.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About: the check for update, the upgrade dialogs and the APK downloaded and checked. */
@RunWith(RobolectricTestRunner.class)
public class PWRAboutTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        RouteHost.signedIn();
        PWRAboutActivity about = RouteHost.open(ARouter.getInstance().build("/page/settings/about"));
        RouteHost.click(about, R.id.tv_update);
        RouteHost.toast("当前已是最新版本");

        JSONObject apk = AppHost.server.data().getJSONArray("apps").getJSONObject(0).getJSONObject("apk");
        // The edit goes into the server's data object in place, so the next check sees the higher
        // number; the finally block puts 1 back for later tests.
        apk.put("innerVerNo", 2);
        try {
            RouteHost.click(about, R.id.tv_update);
            // Passing null accepts any showing dialog, since none was open before this click.
            Dialog upgrade = RouteHost.dialogAfter(null);
            RouteHost.click(upgrade, com.selmelia.android.powersdk.base.R.id.modifyBtn);
            // Waits until the app starts an activity and checks that intent as the installer
            // hand-off.
            Intent install = RouteHost.started();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().toString(), install.getData().toString().endsWith(".apk"));
        } finally {
            apk.put("innerVerNo", 1);
        }
    }
}
