/*
 * Drives the account screen through RouteHost as a signed-in user from the server's data. The
 * first test reads the name, phone and email shown, then opens each row's verification dialog and
 * checks which screen is started and with which extras. The second stores an expired cookie and
 * checks that the screen's requests still succeed, that the new cookie is stored, and that no
 * login screen opens.
 */
package com.selmelia.android.powersdk.page.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account screen: the server's name, phone and email; the rows and their checks. */
@RunWith(RobolectricTestRunner.class)
public class PWRAccountTest {

    /**
     * The confirm button and the code field inside the verification dialogs.
     */
    private static final int OK = com.selmelia.android.powersdk.component.R.id.btn_ok;
    private static final int CODE = com.selmelia.android.powersdk.component.R.id.verifyCode;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void showsTheServersAccountAndChecksTheBoundPhoneAndEmailBeforeTheirPages() throws Exception {
        JSONObject user = RouteHost.signedIn();
        PWRAccountActivity account = RouteHost.open(ARouter.getInstance().build("/page/settings/account"));
        // The account details arrive asynchronously, so the test waits for the email before
        // checking the other fields.
        AppHost.waitFor(() -> RouteHost.texts(account).contains(user.getString("email")));
        assertTrue(RouteHost.texts(account).containsAll(java.util.Arrays.asList(user.getString("userName"), user.getString("phone"))));

        // the middle digits of the bound phone: a wrong guess is refused by the server
        RouteHost.click(account, R.id.tv_phone);
        Dialog dialog = RouteHost.dialogAfter(null);
        RouteHost.type(dialog.findViewById(CODE), "9999");
        RouteHost.click(dialog, OK);
        // A wrong code is refused with this toast, and no screen is started.
        RouteHost.toast("手机号与当前绑定的不一致");

        RouteHost.click(account, R.id.tv_phone);
        // The earlier dialog is passed so that the wait cannot return it again while it is still
        // the latest one.
        dialog = RouteHost.dialogAfter(dialog);
        // Characters 3 to 6 of the bound phone; for an 11-digit number 13812345678 this is 1234.
        RouteHost.type(dialog.findViewById(CODE), user.getString("phone").substring(3, 7));
        RouteHost.click(dialog, OK);
        Intent phone = RouteHost.started();
        assertTrue(phone.getComponent().getClassName().endsWith("PWRSetPhoneActivity"));
        // The next screen receives the bound phone in the prePhone extra.
        assertEquals(user.getString("phone"), phone.getStringExtra("prePhone"));

        RouteHost.click(account, R.id.tv_email);
        dialog = RouteHost.dialogAfter(dialog);
        // This text passes the email check, and the set-email screen gets the bound email as
        // preEmail.
        RouteHost.type(dialog.findViewById(CODE), "zhangsan");
        RouteHost.click(dialog, OK);
        Intent email = RouteHost.started();
        assertTrue(email.getComponent().getClassName().endsWith("PWRSetEmailActivity"));
        assertEquals(user.getString("email"), email.getStringExtra("preEmail"));

        // a bound phone: the password row asks how to verify first
        RouteHost.click(account, R.id.tv_password);
        assertTrue(RouteHost.started().getComponent().getClassName().endsWith("PWRAuthenticationActivity"));
    }

    @Test
    public void anExpiredCookieIsRefreshedForBothOfTheScreensRequestsAndTheUserStaysSignedIn() throws Exception {
        JSONObject user = RouteHost.signedIn();
        String cookie = user.getString("mobileCookie");
        PwrLoginedUser stored = LoginedUserUtils.getLoginedUser(null);
        // Only the stored copy's mobile cookie is replaced, so the app's first requests carry a
        // cookie the server does not accept.
        stored.setMobileCookie("m-expired");
        LoginedUserUtils.refreshLoginedUser(stored);
        try {
            PWRAccountActivity account = RouteHost.open(ARouter.getInstance().build("/page/settings/account"));
            AppHost.waitFor(() -> RouteHost.texts(account).contains(user.getString("email")));
            Thread.sleep(2000); // the second request's refresh and resend
            shadowOf(Looper.getMainLooper()).idle();
            PwrLoginedUser now = LoginedUserUtils.getLoginedUser(null);
            assertTrue(now.isLogin());
            // The server wrote a new cookie into its user data during the refresh, and the app
            // stored that same value.
            assertNotEquals(cookie, user.getString("mobileCookie"));
            assertEquals(user.getString("mobileCookie"), now.getMobileCookie());
            // Nothing was started, so the refresh did not send the user to the login screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        } finally {
            user.put("mobileCookie", cookie); // later tests sign in with the data file's cookie
        }
    }
}
