/*
 * Drives the splash activity against the replacement server. It covers storing the consent answer
 * and the server's environment and channel config, offering an upgrade when the server's version
 * is newer, asking for consent again when the privacy version rises, and refreshing a stored
 * session before the main page opens. freshApp resets the app before each test. startAndAgree is
 * the shared path through the consent dialog. Tests that edit server data put the value back in
 * finally because the server and its data live for the whole class.
 */
package com.selmelia.android.powersdk.page.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.database.greendao.PwrChannelDb;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.login.activity.PWRLoginActivity;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;
import com.selmelia.android.powersdk.page.R;

import backend.ReplacementServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The splash against the replacement server: config, consent, upgrade offer, where it goes next. */
@RunWith(RobolectricTestRunner.class)
public class PwrSplashTest {

    /**
     * Kept so tests can read and edit the server's data and compare against its base URL.
     */
    static ReplacementServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    /**
     * Launches the splash with an appName extra, waits until a dialog is showing, taps its OK
     * button and runs the main looper so the dismissal and what follows take effect. The consent
     * dialog is returned so callers can tell a later dialog, such as the upgrade offer, apart from
     * it.
     */
    private static Dialog startAndAgree() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PwrSplashActivity.class).putExtra("appName", "悦驰");
        Robolectric.buildActivity(PwrSplashActivity.class, intent).setup();
        // The consent dialog shows up only after the server's config arrives, so the test polls
        // instead of checking once.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        return consent;
    }

    @Before
    public void freshApp() throws Exception {
        AppHost.freshApp();
    }

    @Test
    public void agreeingStoresConsentAndOpensLoginWithTheServersConfig() throws Exception {
        startAndAgree();
        // After agreeing, the UC URL must be the server's base URL and the channel database must
        // hold as many channels for the env id as the first app's channelList on the server.
        assertEquals(server.baseUrl(), PwrEnvConfigManager.getInstance().getUcUrl());
        int channels = server.data().getJSONArray("apps").getJSONObject(0).getJSONObject("config").getJSONArray("channelList").size();
        assertEquals(channels, PwrChannelDb.getInstance().getChannelByEnvId(PwrEnvConfigManager.getInstance().getEnvId(), false).size());
        // The default true passed to getBoolean means a stored false must have been written by the
        // agreement.
        assertFalse(PwrPreferenceModel.instance(RuntimeEnvironment.getApplication()).getBoolean("show_protocol_dialog", true));

        // Advancing the paused main looper by three seconds lets delayed work run, after which the
        // login screen must be the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(PWRLoginActivity.class.getName(), AppHost.nextStartedActivity());
    }

    @Test
    public void newerVersionOnTheServerOffersTheUpgrade() throws Exception {
        JSONObject apk = server.data().getJSONArray("apps").getJSONObject(0).getJSONObject("apk");
        // Raising the server's innerVerNo to 2 is what brings up the upgrade offer; finally sets
        // it back to 1 for the other tests.
        apk.put("innerVerNo", 2);
        try {
            Dialog consent = startAndAgree();
            Dialog upgrade = ShadowDialog.getLatestDialog();
            assertTrue(upgrade != consent && upgrade.isShowing());
            TextView version = upgrade.findViewById(com.selmelia.android.powersdk.base.R.id.updateVersion);
            assertTrue(version.getText().toString(), version.getText().toString().contains("1.0.0"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // While the upgrade dialog is open, three seconds pass with no activity started.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        } finally {
            apk.put("innerVerNo", 1);
        }
    }

    @Test
    public void aNewerPrivacyVersionWithoutAChangeListAsksAgainWithoutAPlaceholder() throws Exception {
        JSONObject privacy = server.data().getJSONArray("apps").getJSONObject(0).getJSONObject("config").getJSONObject("privacy");
        // Only the privacy version is raised, with no change list added, so the dialog must still
        // show its heading and the changes line without a raw %s left in the text.
        privacy.put("version", 2);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PwrSplashActivity.class).putExtra("appName", "悦驰");
            Robolectric.buildActivity(PwrSplashActivity.class, intent).setup();
            AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            String texts = MainPageHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
            assertTrue(texts, texts.contains("温馨提醒") && texts.contains("本次更新主要包括以下内容："));
            assertFalse(texts, texts.contains("%s"));
        } finally {
            privacy.put("version", 1);
        }
    }

    @Test
    public void loggedInUserGetsNewTokensThenTheMainPage() throws Exception {
        // Storing false skips the consent dialog, and the stored user holds only a login flag and
        // the server's refresh cookie.
        PwrPreferenceModel.instance(RuntimeEnvironment.getApplication()).putBoolean("show_protocol_dialog", false);
        JSONObject stored = server.data().getJSONArray("users").getJSONObject(0);
        PwrLoginedUser user = new PwrLoginedUser();
        user.setLogin(true);
        user.setRefreshCookie(stored.getString("refreshCookie"));
        LoginedUserUtils.refreshLoginedUser(user);

        Robolectric.buildActivity(PwrSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PwrSplashActivity.class).putExtra("appName", "悦驰")).setup();
        // the stored user had no mobile cookie: the one it holds now is the server's
        AppHost.waitFor(() -> stored.getString("mobileCookie").equals(mobileCookie()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(PWRMainActivity.class.getName(), AppHost.nextStartedActivity());
    }

    /**
     * Gives null when no user is stored, so the wait above compares the server's cookie with null
     * and keeps polling instead of throwing.
     */
    private static String mobileCookie() {
        PwrLoginedUser user = LoginedUserUtils.getLoginedUser(RuntimeEnvironment.getApplication());
        return user == null ? null : user.getMobileCookie();
    }
}
