/*
 * Signs in and opens the notice settings screen twice through the router. It turns off the sound
 * switch on the first screen, then checks that the environment config and the second, freshly
 * built screen both show it off.
 */
package com.selmelia.android.powersdk.page.notice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.RouteHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notice settings: the sound switch is kept after the screen is opened again. */
@RunWith(RobolectricTestRunner.class)
public class PWRNoticeTest {

    /**
     * The switch id is in the component module's R class, because the switch sits inside a
     * reusable row layout.
     */
    private static final int SWITCH = com.selmelia.android.powersdk.component.R.id.switch_btn;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static CompoundButton voice(PWRNoticeActivity screen) {
        // Looks the switch up inside the voice row, because other rows can hold a view with the
        // same switch id.
        return screen.findViewById(R.id.tv_notice_voice).findViewById(SWITCH);
    }

    @Test
    public void theSoundSwitchIsKeptAfterReopening() throws Exception {
        RouteHost.signedIn();
        PWRNoticeActivity screen = RouteHost.open(ARouter.getInstance().build("/page/settings/notice"));
        // Sound starts enabled, so one click must turn it off.
        assertTrue(voice(screen).isChecked());
        voice(screen).performClick();
        assertFalse(PwrEnvConfigManager.getInstance().isSoundEnable());

        // A new activity instance has to read the setting back from storage, which is what shows
        // that it persisted.
        PWRNoticeActivity again = RouteHost.open(ARouter.getInstance().build("/page/settings/notice"));
        assertFalse(voice(again).isChecked());
    }
}
