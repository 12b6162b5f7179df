/*
 * Drives logout as a user would. u8 goes online from the main page, the settings screen opens
 * through its ARouter path, its btn_login button is tapped and the confirmation dialog's OK button
 * pressed. The test then polls until the very connection taken before logout reports that it is
 * closed, and checks that the helper reports no connection.
 */
package com.selmelia.android.powersdk.im.impl;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.im.ImHost;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.page.RouteHost;
import com.selmelia.android.powersdk.page.setting.PWRSettingsActivity;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logout from settings ends the chat connection (/im/xmpp/logout). */
@RunWith(RobolectricTestRunner.class)
public class PwrXmppLogoutImplTest {

    @BeforeClass
    public static void servers() throws Exception {
        ImHost.startServers();
    }

    @After
    public void logout() throws Exception {
        ImHost.logout();
    }

    @Test
    public void settingsLogoutDisconnects() throws Exception {
        ImHost.mainPageOnline("u8");
        // Taken before logout, so the wait at the end watches this connection whatever client the
        // helper holds afterwards.
        XMPPTCPConnection connection = PwrXmppHelper.getXmppClient().getConnection();
        PWRSettingsActivity settings = RouteHost.open(ARouter.getInstance().build("/page/settings"));
        RouteHost.click(settings, R.id.btn_login);
        Dialog confirm = RouteHost.dialogAfter(null);
        // The OK button's id comes from the component module's R, not the page module's.
        RouteHost.click(confirm, com.selmelia.android.powersdk.component.R.id.btn_ok);

        // The disconnect may finish off the test thread, so the state is polled rather than read
        // once.
        ImHost.waitFor(() -> !connection.isConnected());
        assertFalse(PwrXmppHelper.isConnect());
    }
}
