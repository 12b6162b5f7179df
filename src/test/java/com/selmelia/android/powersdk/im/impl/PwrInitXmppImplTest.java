/*
 * Checks two points of chat start-up under Robolectric. First, the application's initSmack must
 * ready Smack without asking the router for the /im/smack/initial route. Second, a second login of
 * the same account with the app's resource must end the main page's session. The app and chat
 * servers start once for the class, and each test's login is undone after it, so the tests share
 * the servers but not a session. The second test reads the result from the next screen the main
 * page starts, the stored login and the helper's connection state.
 */
package com.selmelia.android.powersdk.im.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.app.BaseApplication;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.im.ImHost;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.page.main.MainPageHost;

import org.jivesoftware.smack.SmackConfiguration;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Smack's start with the app, and the XMPP login that the main page starts, against prosody. */
@RunWith(RobolectricTestRunner.class)
public class PwrInitXmppImplTest {

    @BeforeClass
    public static void servers() throws Exception {
        ImHost.startServers();
    }

    @After
    public void logout() throws Exception {
        ImHost.logout();
    }

    @Test
    public void theAppStartsSmackThroughItsRoute() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Recording starts before initSmack, so every route asked for during it lands in
        // routerLog, which is the failure message of the assertion below.
        AppHost.recordRouter();
        app.initSmack(app);
        assertFalse(AppHost.routerLog.toString(), AppHost.routerAskedFor("/im/smack/initial"));
        assertTrue(SmackConfiguration.isSmackInitialized());
    }

    @Test
    public void mainPageLogsInAndALoginElsewhereKicksOut() throws Exception {
        ImHost.mainPageOnline("u5");
        // The connection's full JID must carry the account given to mainPageOnline as its local
        // part.
        assertEquals("u5", PwrXmppHelper.getXmppClient().getConnection().getUser().getLocalpart().toString());

        // the same account logs in elsewhere with the app's resource: the server ends this session
        ImHost.Peer elsewhere = ImHost.peer("u5", "powerApp");
        try {
            // The kick-out is seen through the next screen the main page starts, and through that
            // intent's extras.
            Intent next = MainPageHost.nextStarted();
            assertEquals("您的账号在其他地方登录，请确保账号安全", next.getStringExtra("tipContent"));
            assertTrue(next.getBooleanExtra("showTipDialog", false));
            // getLoginedUser(null) must report no login, so the kick-out also clears the stored
            // login.
            assertFalse(LoginedUserUtils.getLoginedUser(null).isLogin());
            // The session's end reaches the client asynchronously, so the connection state is
            // polled rather than read once.
            ImHost.waitFor(() -> !PwrXmppHelper.isConnect());
        } finally {
            // Closed in finally so the second u5 login does not outlive a failing assertion and
            // stay on the server for later tests.
            elsewhere.connection.disconnect();
        }
    }
}
