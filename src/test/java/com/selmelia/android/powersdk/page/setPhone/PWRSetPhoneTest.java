/*
 * Binds a phone for a user who has none and requires the image captcha along the way. The test
 * removes the first server user's phone and sets showVerificationCode to 1 in the login config. A
 * short number must bring up a format warning. A valid one opens the captcha dialog, whose answer
 * is read from server data, and then the SMS code page, filled with the code the server recorded.
 * The finally block restores both the phone and the config flag.
 */
package com.selmelia.android.powersdk.page.setPhone;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;
import com.selmelia.android.powersdk.page.account.PWRAccountActivity;
import com.selmelia.android.powersdk.page.main.MainPageHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a phone: the image captcha, then the SMS code that the server sent. */
@RunWith(RobolectricTestRunner.class)
public class PWRSetPhoneTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aPhoneIsBoundWithTheCaptchaAndTheCodeFromTheServer() throws Exception {
        // The first user in the server data is the account that signedIn signs in below.
        JSONObject user = AppHost.server.data().getJSONArray("users").getJSONObject(0);
        // Taking the phone out means the account screen offers binding, not changing.
        String phone = (String) user.remove("phone");
        JSONObject ucConfig = MainPageHost.config().getJSONObject("ucConfig");
        // Keeps the old flag value, so the finally block can restore it for later tests.
        int way = ucConfig.getIntValue("showVerificationCode");
        ucConfig.put("showVerificationCode", 1);
        String newPhone = "13900000002";
        try {
            // Signs in after the phone is removed, so the session starts without a phone.
            RouteHost.signedIn();
            PWRAccountActivity account = RouteHost.open(ARouter.getInstance().build("/page/settings/account"));
            AppHost.waitFor(() -> RouteHost.texts(account).contains(user.getString("userName")));
            RouteHost.click(account, R.id.tv_phone);
            PWRSetPhoneActivity setPhone = RouteHost.follow();

            // Seven digits fail the format check, so a warning dialog appears instead of the
            // captcha.
            RouteHost.type(setPhone.findViewById(R.id.input_phone), "1390000");
            RouteHost.click(setPhone, R.id.btn_confirm);
            Dialog warn = RouteHost.dialogAfter(null);
            assertTrue(MainPageHost.texts(warn.getWindow().getDecorView()).contains("输入手机号格式错误"));

            RouteHost.type(setPhone.findViewById(R.id.input_phone), newPhone);
            RouteHost.click(setPhone, R.id.btn_confirm);
            // The warning is passed in so that the dialog returned is the captcha shown after it.
            Dialog captcha = RouteHost.dialogAfter(warn);
            // The server keeps each captcha answer under the phone number it was issued for.
            RouteHost.type(captcha.findViewById(com.selmelia.android.powersdk.component.R.id.content),
                    AppHost.server.data().getJSONObject("captchas").getString(newPhone));
            RouteHost.click(captcha, com.selmelia.android.powersdk.component.R.id.okBtn);

            Activity vcode = RouteHost.follow();
            RouteHost.type(vcode.findViewById(com.selmelia.android.powersdk.login.R.id.verifyCode),
                    AppHost.server.data().getJSONObject("sentCodes").getJSONObject(newPhone).getString("code"));
            // Waits for the server record to change, because binding finishes with a request after
            // the code is entered.
            AppHost.waitFor(() -> newPhone.equals(user.getString("phone")));
            AppHost.waitFor(vcode::isFinishing);
        } finally {
            user.put("phone", phone);
            ucConfig.put("showVerificationCode", way);
        }
    }
}
