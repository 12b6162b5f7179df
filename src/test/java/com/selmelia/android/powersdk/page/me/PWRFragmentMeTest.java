/*
 * Starts the main activity from the data-file tabs, switches to the "我的" tab and reads the texts
 * in its container. It checks that the signed-in user's name and organisation from the server data
 * are shown, then that tapping settings starts the settings activity.
 */
package com.selmelia.android.powersdk.page.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The "me" tab shows the signed-in user and leads to settings. */
@RunWith(RobolectricTestRunner.class)
public class PWRFragmentMeTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void showsTheUserAndOpensSettings() throws Exception {
        PWRMainActivity activity = MainPageHost.start(null).get();
        MainPageHost.tapTab(activity, "我的");
        // frame_container is the tab's content area, so the text search is limited to that
        // fragment and skips the tab bar.
        View tab = activity.findViewById(R.id.frame_container);
        List<String> texts = MainPageHost.texts(tab);
        assertTrue(texts.toString(), texts.contains("张三"));
        assertTrue(texts.toString(), texts.contains("示例机构"));

        // Clears earlier starts recorded on the application, so nextStarted returns the activity
        // started by this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.findViewById(R.id.ll_set).performClick();
        String next = MainPageHost.nextStarted().getComponent().getClassName();
        assertTrue(next, next.endsWith("PWRSettingsActivity"));
    }
}
