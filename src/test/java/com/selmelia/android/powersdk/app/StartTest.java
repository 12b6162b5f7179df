/*
 * Robolectric tests of the app's start and its test menu. The shared backend is started once for
 * the class, and the app state is reset before each test. The first test starts the launcher
 * activity and takes the intent it fired. It feeds that intent into the splash activity and waits
 * for the consent dialog to show. The second test opens the menu activity, clicks its login button
 * and checks which activity is started next.
 */
package com.selmelia.android.powersdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selmelia.android.powersdk.app.main.MainActivity;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.login.activity.PWRLoginActivity;
import com.selmelia.android.powersdk.page.splash.PwrSplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start as a user makes it: the launcher, its route to the splash, the consent dialog; the test menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Static and run once for the class, so every test in it talks to the same server from
     * AppHost.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Runs before each test, so no test sees state that an earlier one left behind.
     */
    @Before
    public void freshApp() throws Exception {
        AppHost.freshApp();
    }

    @Test
    public void launcherRoutesToSplashWhichAsksConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class named in the manifest, so this checks that the
        // manifest points at BaseApplication.
        assertTrue(app instanceof BaseApplication);

        // setup() takes the launcher through create, start and resume, and it has already started
        // the splash by the time get() returns.
        Splash launcher = Robolectric.buildActivity(Splash.class).setup().get();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would not return it again.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PwrSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // The splash is built from the launcher's own intent, so it gets the same extras a real
        // start would pass.
        ActivityController<PwrSplashActivity> splash = Robolectric.buildActivity(PwrSplashActivity.class, next).setup();
        // the shell integrates the chat: its entries (create group, my groups, chat button) show
        assertTrue(PwrEnvConfigManager.getInstance().isIncludeMsgModule());
        // getLatestDialog is null until some dialog has been created, hence the null check before
        // isShowing.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's view ids come from the page module's R, while the app name below comes from
        // the app module's R.
        assertEquals("个人信息保护指引", ((TextView) dialog.findViewById(com.selmelia.android.powersdk.page.R.id.tv_title)).getText().toString());
        String appName = app.getString(R.string.app_name);
        assertTrue(((TextView) dialog.findViewById(com.selmelia.android.powersdk.page.R.id.tv_content)).getText().toString()
                .startsWith("欢迎使用" + appName + "。"));
    }

    @Test
    public void testMenuButtonLandsOnItsRoutesActivity() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_login).performClick();
        assertEquals(PWRLoginActivity.class.getName(), AppHost.nextStartedActivity());
    }
}
