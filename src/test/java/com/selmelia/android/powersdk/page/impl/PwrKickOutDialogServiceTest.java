/*
 * Calls the kick-out route service with a tip for a signed-in user. The test then starts the
 * activity the service asked for, expects the login screen with the stored user signed out, and
 * expects a dialog that shows the tip text.
 */
package com.selmelia.android.powersdk.page.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.page.RouteHost;
import com.selmelia.android.powersdk.page.main.MainPageHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kick-out service: logged out, and login opens with the tip. */
@RunWith(RobolectricTestRunner.class)
public class PwrKickOutDialogServiceTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void logsOutAndLoginShowsTheTip() throws Exception {
        RouteHost.signedIn();
        // Navigating to this route returns the service object instead of starting a screen.
        PwrRouteService kickOut = (PwrRouteService) ARouter.getInstance().build("/page/kickOutDialog").navigation();
        JSONObject params = new JSONObject();
        params.put("tip", "您的账号已在其他设备登录");
        // The tip is passed in the params object; the empty string and the null argument are sent
        // as they stand.
        kickOut.run(RuntimeEnvironment.getApplication(), "", params, null);

        // Builds the activity from the last started intent, so the login screen runs with the
        // extras the service set.
        Activity login = RouteHost.follow();
        assertTrue(login.getClass().getName().endsWith("PWRLoginActivity"));
        // The stored user must be signed out after the kick-out.
        assertFalse(LoginedUserUtils.getLoginedUser(RuntimeEnvironment.getApplication()).isLogin());
        // Any showing dialog counts, and its texts are searched for the tip.
        Dialog tip = RouteHost.dialogAfter(null);
        assertTrue(MainPageHost.texts(tip.getWindow().getDecorView()).contains("您的账号已在其他设备登录"));
    }
}
