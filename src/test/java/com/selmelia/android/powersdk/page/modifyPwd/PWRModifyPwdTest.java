/*
 * Signs a server user in and reaches the password screen through the authentication screen's
 * password option. It submits three bad cases, then one good case, and checks the toast for each.
 * The server user's "password" field is read before and after, so the test can see that only the
 * good case changes it. The original password is put back in finally, so other tests that sign in
 * still work.
 */
package com.selmelia.android.powersdk.page.modifyPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;
import com.selmelia.android.powersdk.page.authentication.PWRAuthenticationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the password: verified first, the old one checked and the new one ruled by the server. */
@RunWith(RobolectricTestRunner.class)
public class PWRModifyPwdTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Fills the three fields and presses confirm; each call replaces what the previous submit
     * typed.
     */
    private static void submit(PWRModifyPwdActivity screen, String old, String neu, String confirm) {
        RouteHost.type(screen.findViewById(R.id.input_old_pwd), old);
        RouteHost.type(screen.findViewById(R.id.input_new_pwd), neu);
        RouteHost.type(screen.findViewById(R.id.input_confirm_pwd), confirm);
        RouteHost.click(screen, R.id.btn_confirm);
    }

    @Test
    public void onlyTheRightOldPasswordAndARuledNewOneChangeIt() throws Exception {
        // The returned object is the live user record in the server data, so password changes made
        // by the screen show up in it.
        JSONObject user = RouteHost.signedIn();
        String old = user.getString("password");
        try {
            PWRAuthenticationActivity auth = RouteHost.open(ARouter.getInstance().build("/page/settings/auth"));
            RouteHost.click(auth, R.id.tv_pwd_verify);
            PWRModifyPwdActivity screen = RouteHost.follow();
            // The format rule is waited for because it is loaded from the server after the screen
            // opens.
            AppHost.waitFor(() -> RouteHost.texts(screen).contains("新密码格式：8-20位、须含字母和数字"));

            // With the old password empty the confirm button stays disabled, so no request can be
            // sent.
            RouteHost.type(screen.findViewById(R.id.input_old_pwd), "");
            assertFalse(screen.findViewById(R.id.btn_confirm).isEnabled());
            submit(screen, old, "abc12345", "abc12346");
            RouteHost.toast("新密码输入不一致");
            submit(screen, "wrong-1", "abc12345", "abc12345");
            RouteHost.toast("原密码错误");
            submit(screen, old, "abcdefgh", "abcdefgh");
            RouteHost.toast("密码须含字母和数字");
            // After the mismatch, the wrong old password and the letters-only password, the stored
            // password must still be the original.
            assertEquals(old, user.getString("password"));

            submit(screen, old, "abc12345", "abc12345");
            RouteHost.toast("密码修改成功");
            assertEquals("abc12345", user.getString("password"));
            // A successful change leads on to the account activity.
            assertTrue(RouteHost.started().getComponent().getClassName().endsWith("PWRAccountActivity"));
        } finally {
            user.put("password", old);
        }
    }
}
