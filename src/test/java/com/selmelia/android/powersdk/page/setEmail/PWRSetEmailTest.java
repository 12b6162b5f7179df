/*
 * Signs in and changes the user's email starting from the account screen. The bound email is
 * proved first with its local part, then the new address is entered and the code the server
 * recorded for it is typed in. The test waits until the server user's email changes and the email
 * screen closes, and puts the old email back in finally.
 */
package com.selmelia.android.powersdk.page.setEmail;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;
import com.selmelia.android.powersdk.page.account.PWRAccountActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the email: the bound one proved, then the code that the server kept instead of mailing it. */
@RunWith(RobolectricTestRunner.class)
public class PWRSetEmailTest {

    /**
     * The header's right text button serves both as "修改" and as "下一步", depending on the step.
     */
    private static final int RIGHT_TEXT = com.selmelia.android.powersdk.component.R.id.header_right_text_btn;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void anEmailIsChangedWithTheCodeFromTheServer() throws Exception {
        JSONObject user = RouteHost.signedIn();
        String email = user.getString("email");
        String newEmail = "zs@example.org";
        try {
            PWRAccountActivity account = RouteHost.open(ARouter.getInstance().build("/page/settings/account"));
            // Waits until the account screen has loaded and shows the current email from the
            // server.
            AppHost.waitFor(() -> RouteHost.texts(account).contains(email));
            RouteHost.click(account, R.id.tv_email);
            // Null means no earlier dialog needs to be skipped; the email tap opens the
            // verification dialog.
            Dialog verify = RouteHost.dialogAfter(null);
            RouteHost.type(verify.findViewById(com.selmelia.android.powersdk.component.R.id.verifyCode), email.substring(0, email.indexOf('@')));
            RouteHost.click(verify, com.selmelia.android.powersdk.component.R.id.btn_ok);
            PWRSetEmailActivity setEmail = RouteHost.follow();

            RouteHost.click(setEmail, RIGHT_TEXT); // 修改
            RouteHost.type(setEmail.findViewById(R.id.et_input), newEmail);
            RouteHost.click(setEmail, RIGHT_TEXT); // 下一步
            Activity vcode = RouteHost.follow();
            // The code is read from the server's sentCodes entry for the new address, not from any
            // mail.
            RouteHost.type(vcode.findViewById(com.selmelia.android.powersdk.login.R.id.verifyCode),
                    AppHost.server.data().getJSONObject("sentCodes").getJSONObject(newEmail).getString("code"));
            AppHost.waitFor(() -> newEmail.equals(user.getString("email")));
            // The email screen must finish on its own once the change succeeds.
            AppHost.waitFor(setEmail::isFinishing);
        } finally {
            user.put("email", email);
        }
    }
}
