package com.selmelia.android.powersdk.page.account;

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

/** The account screen: the server's name, phone and email; the rows and their checks. */
@RunWith(RobolectricTestRunner.class)
public class PWRAccountTest {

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
        AppHost.waitFor(() -> RouteHost.texts(account).contains(user.getString("email")));
        assertTrue(RouteHost.texts(account).containsAll(java.util.Arrays.asList(user.getString("userName"), user.getString("phone"))));

        // the middle digits of the bound phone: a wrong guess is refused by the server
        RouteHost.click(account, R.id.tv_phone);
        Dialog dialog = RouteHost.dialogAfter(null);
        RouteHost.type(dialog.findViewById(CODE), "9999");
        RouteHost.click(dialog, OK);
        RouteHost.toast("手机号与当前绑定的不一致");

        RouteHost.click(account, R.id.tv_phone);
        dialog = RouteHost.dialogAfter(dialog);
        RouteHost.type(dialog.findViewById(CODE), user.getString("phone").substring(3, 7));
        RouteHost.click(dialog, OK);
        Intent phone = RouteHost.started();
        assertTrue(phone.getComponent().getClassName().endsWith("PWRSetPhoneActivity"));
        assertEquals(user.getString("phone"), phone.getStringExtra("prePhone"));

        RouteHost.click(account, R.id.tv_email);
        dialog = RouteHost.dialogAfter(dialog);
        RouteHost.type(dialog.findViewById(CODE), "zhangsan");
        RouteHost.click(dialog, OK);
        Intent email = RouteHost.started();
        assertTrue(email.getComponent().getClassName().endsWith("PWRSetEmailActivity"));
        assertEquals(user.getString("email"), email.getStringExtra("preEmail"));

        // a bound phone: the password row asks how to verify first
        RouteHost.click(account, R.id.tv_password);
        assertTrue(RouteHost.started().getComponent().getClassName().endsWith("PWRAuthenticationActivity"));
    }
}
