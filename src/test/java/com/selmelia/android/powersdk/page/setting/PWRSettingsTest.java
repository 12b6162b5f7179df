/*
 * Checks the settings list against the replacement server. Each row must start its own screen, and
 * logging out must clear the stored session and route to the screen chosen by the config. The
 * logout test runs twice, with indexMode 0 and 1. The config only carries the mode while signing
 * in, which shows that the mode in effect at sign-in decides where logout lands.
 */
package com.selmelia.android.powersdk.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;
import com.selmelia.android.powersdk.page.main.MainPageHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings list: its rows open their screens; logout leaves the session. */
@RunWith(RobolectricTestRunner.class)
public class PWRSettingsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        RouteHost.signedIn();
        PWRSettingsActivity settings = RouteHost.open(ARouter.getInstance().build("/page/settings"));
        int[] rows = {R.id.tv_safe, R.id.tv_notice, R.id.tv_common, R.id.tv_about};
        // The arrays are parallel: rows[i] must start the activity whose class name ends with
        // screens[i], e.g. tv_safe leads to account.PWRAccountActivity.
        String[] screens = {"account.PWRAccountActivity", "notice.PWRNoticeActivity", "common.PWRCommonActivity", "about.PWRAboutActivity"};
        for (int i = 0; i < rows.length; i++) {
            RouteHost.click(settings, rows[i]);
            // started() gives the intent from the latest click, so each loop pass checks only the
            // screen its own row opened.
            String screen = RouteHost.started().getComponent().getClassName();
            assertTrue(screen, screen.endsWith(screens[i]));
        }
    }

    @Test
    public void logoutMarksTheUserLoggedOutAndLandsWhereTheConfigSays() throws Exception {
        for (int indexMode : new int[]{0, 1}) {
            // The mode is set only around signedIn and reset to 0 at once. Yet indexMode 1 still
            // lands on PWRMainActivity at logout, so the value taken at sign-in is the one that
            // counts, and the reset keeps the next pass and other tests from inheriting 1.
            MainPageHost.config().put("indexMode", indexMode);
            try {
                RouteHost.signedIn();
            } finally {
                MainPageHost.config().put("indexMode", 0);
            }
            PWRSettingsActivity settings = RouteHost.open(ARouter.getInstance().build("/page/settings"));
            RouteHost.click(settings, R.id.btn_login);
            // Tapping logout first asks for confirmation; only btn_ok on that dialog carries out
            // the logout.
            Dialog confirm = RouteHost.dialogAfter(null);
            RouteHost.click(confirm, com.selmelia.android.powersdk.component.R.id.btn_ok);

            Intent next = RouteHost.started();
            assertEquals(indexMode == 1 ? "com.selmelia.android.powersdk.page.main.PWRMainActivity"
                    : "com.selmelia.android.powersdk.login.activity.PWRLoginActivity", next.getComponent().getClassName());
            // Both landings must carry logout=true, and the stored user must no longer report
            // being logged in.
            assertTrue(next.getBooleanExtra("logout", false));
            assertFalse(LoginedUserUtils.getLoginedUser(RuntimeEnvironment.getApplication()).isLogin());
        }
    }
}
