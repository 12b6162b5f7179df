/*
 * The forgotten-password path runs from the login screen: with image codes switched on in the
 * server's config, the user passes the image-code dialog and the SMS code, then sets a new
 * password. It then signs in, where the old password is refused and the new one reaches the main
 * page. The user actions and server lookups come from PWRLoginActivityTest's static helpers. Those
 * helpers read that class's static server, which the class setup points at the server started
 * here.
 */
package com.selmelia.android.powersdk.login.activity;

import static com.selmelia.android.powersdk.login.activity.PWRLoginActivityTest.click;
import static com.selmelia.android.powersdk.login.activity.PWRLoginActivityTest.follow;
import static com.selmelia.android.powersdk.login.activity.PWRLoginActivityTest.openLogin;
import static com.selmelia.android.powersdk.login.activity.PWRLoginActivityTest.sentCode;
import static com.selmelia.android.powersdk.login.activity.PWRLoginActivityTest.started;
import static com.selmelia.android.powersdk.login.activity.PWRLoginActivityTest.toast;
import static com.selmelia.android.powersdk.login.activity.PWRLoginActivityTest.type;
import static com.selmelia.android.powersdk.login.activity.PWRLoginActivityTest.typeInput;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.login.R;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;
import com.selmelia.android.powersdk.page.setPwd.PWRSetPwdActivity;

import backend.ReplacementServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding a password from the login screen: image code, SMS code, the new password, then signing in with it. */
@RunWith(RobolectricTestRunner.class)
public class PWRFindPasswordActivityTest {

    /**
     * The server whose data holds the app config, captchas and sent codes.
     */
    static ReplacementServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
        // captcha and sentCode in the login test read its own static field, so it must hold this
        // server too.
        PWRLoginActivityTest.server = server;
    }

    @Before
    public void freshApp() throws Exception {
        // Each test starts from a fresh app state.
        AppHost.freshApp();
    }

    @Test
    public void resetByPhoneThenOnlyTheNewPasswordLogsIn() throws Exception {
        // ucConfig of the first app in the server's data is changed in place, so the change shows
        // in the config the app fetches.
        JSONObject ucConfig = server.data().getJSONArray("apps").getJSONObject(0).getJSONObject("config").getJSONObject("ucConfig");
        ucConfig.put("showVerificationCode", 1); // the config asks for the image code
        // The finally block sets the flag back to 0, because the server's data outlives this test.
        try {
            PWRLoginActivity login = openLogin(ARouter.getInstance().build("/login/login"));
            click(login, R.id.forget_password);
            PWRFindPasswordActivity find = follow();
            type(find, R.id.tv_phone, "13800000011");
            click(find, R.id.get_vcode);

            // Tapping get_vcode with the flag on shows a dialog with an image-code view; it is
            // awaited because the config and image come from the server.
            AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.selmelia.android.powersdk.component.R.id.imageCode) != null);
            Dialog imageCode = ShadowDialog.getLatestDialog();
            ((EditText) imageCode.findViewById(com.selmelia.android.powersdk.component.R.id.content))
                    .setText(server.data().getJSONObject("captchas").getString("13800000011"));
            imageCode.findViewById(com.selmelia.android.powersdk.component.R.id.okBtn).performClick();
            // Runs the main looper so the code request's handling starts the SMS-code screen.
            shadowOf(Looper.getMainLooper()).idle();

            PWRLoginVcodeActivity vcode = follow();
            // Typing the full code submits it without a button, and the set-password screen
            // follows.
            type(vcode, R.id.verifyCode, sentCode("13800000011"));
            PWRSetPwdActivity setPwd = follow();
            typeInput(setPwd, com.selmelia.android.powersdk.page.R.id.input_pwd, "Qian2025");
            typeInput(setPwd, com.selmelia.android.powersdk.page.R.id.input_confirm_pwd, "Qian2025");
            click(setPwd, com.selmelia.android.powersdk.page.R.id.btn_confirm);
            // The success toast confirms the server took the new password before login opens
            // again.
            toast("密码修改成功");

            // After the change the app starts the login screen, which is waited on until its
            // server config is shown.
            login = PWRLoginActivityTest.configLoaded(follow());
            click(login, R.id.agree);
            type(login, R.id.accountEt, "13800000011");
            // The old password must now fail.
            type(login, R.id.pwdEt, "Qian2024");
            click(login, R.id.loginBtn);
            toast("账号或密码错误");
            // The toast record is cleared so the later check for the main page cannot rely on an
            // earlier toast.
            ShadowToast.reset();
            type(login, R.id.pwdEt, "Qian2025");
            click(login, R.id.loginBtn);
            // Only the new password signs in and starts the main page.
            assertEquals(PWRMainActivity.class.getName(), started().getComponent().getClassName());
        } finally {
            ucConfig.put("showVerificationCode", 0);
        }
    }
}
