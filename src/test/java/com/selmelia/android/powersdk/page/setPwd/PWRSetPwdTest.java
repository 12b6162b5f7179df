/*
 * Walks the password reset that starts from the authentication settings screen, using the
 * replacement server started once for the class. The test forces the captcha step on in the shared
 * main-page config. It then reads the captcha answer and the SMS code that the server recorded for
 * the signed-in user's phone, and types them in. A mismatched confirmation must be refused before
 * a matching one changes the server's stored password. The finally block puts back the old config
 * value and password so later tests start from the same data.
 */
package com.selmelia.android.powersdk.page.setPwd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;
import com.selmelia.android.powersdk.page.authentication.PWRAuthenticationActivity;
import com.selmelia.android.powersdk.page.main.MainPageHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new password set after verifying by the bound phone (captcha, SMS code, then the new password). */
@RunWith(RobolectricTestRunner.class)
public class PWRSetPwdTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aNewPasswordIsSetAfterThePhoneIsVerified() throws Exception {
        JSONObject ucConfig = MainPageHost.config().getJSONObject("ucConfig");
        int way = ucConfig.getIntValue("showVerificationCode");
        // The old value is kept in way for the finally block; with 1 the confirm tap below is
        // expected to bring up the captcha dialog.
        ucConfig.put("showVerificationCode", 1);
        // signedIn hands back the server's record for the signed-in user, so the password check at
        // the end reads the same object the server updates.
        JSONObject user = RouteHost.signedIn();
        String old = user.getString("password");
        String phone = user.getString("phone");
        try {
            PWRAuthenticationActivity auth = RouteHost.open(ARouter.getInstance().build("/page/settings/auth"));
            RouteHost.click(auth, R.id.tv_phone_verify);
            Activity setPhone = RouteHost.follow();
            RouteHost.type(setPhone.findViewById(R.id.input_phone), phone);
            RouteHost.click(setPhone, R.id.btn_confirm);
            Dialog captcha = RouteHost.dialogAfter(null);
            RouteHost.type(captcha.findViewById(com.selmelia.android.powersdk.component.R.id.content),
                    AppHost.server.data().getJSONObject("captchas").getString(phone));
            RouteHost.click(captcha, com.selmelia.android.powersdk.component.R.id.okBtn);

            Activity vcode = RouteHost.follow();
            // Typing the code the server stored under sentCodes for this phone is enough to move
            // on: no confirm click comes before the password screen is followed.
            RouteHost.type(vcode.findViewById(com.selmelia.android.powersdk.login.R.id.verifyCode),
                    AppHost.server.data().getJSONObject("sentCodes").getJSONObject(phone).getString("code"));
            PWRSetPwdActivity setPwd = RouteHost.follow();
            RouteHost.type(setPwd.findViewById(R.id.input_pwd), "xyz98765");
            // The two entries differ only in their last character, so this confirm must end in the
            // mismatch toast rather than a change.
            RouteHost.type(setPwd.findViewById(R.id.input_confirm_pwd), "xyz98764");
            RouteHost.click(setPwd, R.id.btn_confirm);
            RouteHost.toast("密码输入不一致");
            RouteHost.type(setPwd.findViewById(R.id.input_confirm_pwd), "xyz98765");
            RouteHost.click(setPwd, R.id.btn_confirm);
            RouteHost.toast("密码修改成功");
            assertEquals("xyz98765", user.getString("password"));
        } finally {
            // The password is restored even when an assertion fails, because the server record
            // outlives this test.
            user.put("password", old);
            ucConfig.put("showVerificationCode", way);
        }
    }
}
