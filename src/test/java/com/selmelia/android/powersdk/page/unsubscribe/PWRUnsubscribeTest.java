/*
 * Tests account cancellation against the replacement server by both routes. A user with a stored
 * phone gets a log-off code sent, and typing it cancels the account. A user without one must
 * confirm by password: a wrong one is refused with a toast, and the right one cancels. Both routes
 * must end at the login screen with the server's loggedOff mark set and the local user logged out.
 * The finally blocks remove that mark again from the shared user record.
 */
package com.selmelia.android.powersdk.page.unsubscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.login.activity.PWRLoginVcodeActivity;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;
import com.selmelia.android.powersdk.page.check.PWRCheckPwdActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cancelling the account: by a code to the bound phone, or by the password when none is bound. */
@RunWith(RobolectricTestRunner.class)
public class PWRUnsubscribeTest {

    /**
     * The OK button id of the component library's dialogs, used for each confirmation here.
     */
    private static final int OK = com.selmelia.android.powersdk.component.R.id.btn_ok;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void withAPhoneTheCodeFromTheServerCancelsAndLogsOut() throws Exception {
        JSONObject user = RouteHost.signedIn();
        try {
            // Copying the server's phone into the stored user is what sends the cancellation down
            // the phone-code route; the other test leaves it out.
            com.selmelia.android.powersdk.base.bean.PwrLoginedUser stored = LoginedUserUtils.getLoginedUser(RuntimeEnvironment.getApplication());
            stored.setPhone(user.getString("phone"));
            LoginedUserUtils.refreshLoginedUser(stored);
            PWRUnsubscribeActivity screen = RouteHost.open(ARouter.getInstance().build("/page/settings/account/unsubscribe"));
            RouteHost.click(screen, R.id.btn_unsubscribe);
            Intent vcode = RouteHost.started();
            assertEquals(4, vcode.getIntExtra("type", -1)); // GetVcodeEnums.LOGOUT
            assertEquals(user.getString("phone"), vcode.getStringExtra("account"));
            // The tap has already made the server record a code for this phone, of type log-off.
            JSONObject sent = AppHost.server.data().getJSONObject("sentCodes").getJSONObject(user.getString("phone"));
            assertEquals("log-off", sent.getString("type"));

            // started() only records the intent, so the code screen is built from it by hand and
            // the main looper is run before typing.
            Activity code = Robolectric.buildActivity(PWRLoginVcodeActivity.class, vcode).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Typing the recorded code alone completes the cancellation: no confirm tap follows.
            RouteHost.type(code.findViewById(com.selmelia.android.powersdk.login.R.id.verifyCode), sent.getString("code"));
            assertTrue(RouteHost.started().getComponent().getClassName().endsWith("PWRLoginActivity"));
            assertTrue(user.getBooleanValue("loggedOff"));
            assertFalse(LoginedUserUtils.getLoginedUser(RuntimeEnvironment.getApplication()).isLogin());
        } finally {
            user.remove("loggedOff");
        }
    }

    @Test
    public void withoutAPhoneTheRightPasswordCancelsAndLogsOut() throws Exception {
        JSONObject user = RouteHost.signedIn();
        try {
            PWRUnsubscribeActivity screen = RouteHost.open(ARouter.getInstance().build("/page/settings/account/unsubscribe"));
            RouteHost.click(screen, R.id.btn_unsubscribe);
            PWRCheckPwdActivity check = RouteHost.follow();

            RouteHost.type(check.findViewById(R.id.input_pwd), "wrong");
            RouteHost.click(check, R.id.btn_confirm);
            // The wrong password still passes through the confirmation dialog before the server
            // refuses it, and the account must stay active.
            Dialog confirm = RouteHost.dialogAfter(null);
            RouteHost.click(confirm, OK);
            RouteHost.toast("密码错误");
            assertFalse(user.getBooleanValue("loggedOff"));

            RouteHost.type(check.findViewById(R.id.input_pwd), user.getString("password"));
            RouteHost.click(check, R.id.btn_confirm);
            // The first dialog is passed in so the wait is for the confirmation shown after this
            // second tap.
            RouteHost.click(RouteHost.dialogAfter(confirm), OK);
            assertTrue(RouteHost.started().getComponent().getClassName().endsWith("PWRLoginActivity"));
            assertTrue(user.getBooleanValue("loggedOff"));
            assertFalse(LoginedUserUtils.getLoginedUser(RuntimeEnvironment.getApplication()).isLogin());
        } finally {
            user.remove("loggedOff");
        }
    }
}
