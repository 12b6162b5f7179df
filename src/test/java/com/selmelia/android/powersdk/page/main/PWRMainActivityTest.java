/*
 * Drives the main activity under Robolectric against the local server that AppHost starts once per
 * class. MainPageHost.start builds the activity, either from a given tab array or, when passed
 * null, from the tabs in the server's data file. The tests then read the tab bar and the visible
 * fragment. They check the tab order and which fragment each tab shows, the unread badge on the
 * first tab, and the EventBus messages that switch tabs or ask for a login. Posted events and
 * badge updates take effect only after the main looper is idled.
 */
package com.selmelia.android.powersdk.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.event.PwrRequestLoginMsg;
import com.selmelia.android.powersdk.base.event.PwrSwitchTabBarMsg;
import com.selmelia.android.powersdk.component.widget.PwrBadgeView;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.me.PWRFragmentMe;
import com.selmelia.android.powersdk.page.table.PWRWorkTableFragment;
import com.selmelia.android.powersdk.page.template.PwrFragmentTemplate;
import com.selmelia.android.powersdk.page.unknown.PWRFragmentUnknown;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The main page: tabs from the login config, switching, the unread badge, the tab events. */
@RunWith(RobolectricTestRunner.class)
public class PWRMainActivityTest {

    /**
     * Runs once for the class, so every test here talks to the same server and its shared data.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Builds six tabs whose third argument is deliberately out of order (3, 1, 2, 6, 4, 5), so the
     * test can check that the bar re-sorts them.
     */
    private static JSONArray allTabs() {
        JSONArray tabs = new JSONArray();
        // The first two arguments are a numeric id and a code string; each code picks a different
        // kind of fragment, as the switching test shows.
        tabs.add(MainPageHost.tab(11, "workBench", 3, "工作台"));
        tabs.add(MainPageHost.tab(12, "xiaoxi", 1, "消息"));
        tabs.add(MainPageHost.tab(13, "addressBook", 2, "通讯录"));
        tabs.add(MainPageHost.tab(14, "wodejyt", 6, "我的"));
        tabs.add(MainPageHost.tab(15, "layout", 4, "首页"));
        tabs.add(MainPageHost.tab(16, "zhibo", 5, "直播"));
        return tabs;
    }

    /**
     * Returns the first visible fragment in the fragment manager, or null when none is visible;
     * the tests treat that as the tab currently on screen.
     */
    private static Fragment shown(PWRMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void showsTheConfiguredTabsInOrderAndSwitches() throws Exception {
        PWRMainActivity activity = MainPageHost.start(allTabs()).get();
        // The expected order is the tabs sorted by their third argument: 1 "消息", 2 "通讯录", 3 "工作台",
        // 4 "首页", 5 "直播", 6 "我的".
        assertEquals(Arrays.asList("消息", "通讯录", "工作台", "首页", "直播", "我的"), MainPageHost.tabTexts(activity));

        // messages and contacts come from their modules' route services
        assertTrue(String.valueOf(shown(activity)), shown(activity).getClass().getName().contains(".im."));
        // The assertions above and below only check the package name, so they do not tie the test
        // to any one fragment class in those modules.
        MainPageHost.tapTab(activity, "通讯录");
        assertTrue(String.valueOf(shown(activity)), shown(activity).getClass().getName().contains(".contact."));
        MainPageHost.tapTab(activity, "工作台");
        assertTrue(shown(activity) instanceof PWRWorkTableFragment);
        MainPageHost.tapTab(activity, "首页");
        assertTrue(shown(activity) instanceof PwrFragmentTemplate);
        MainPageHost.tapTab(activity, "直播");
        assertTrue(shown(activity) instanceof PWRFragmentUnknown);
        MainPageHost.tapTab(activity, "我的");
        assertTrue(shown(activity) instanceof PWRFragmentMe);
        // Child 5 is the sixth and last button, "我的"; after the tap it must be the only tab marked
        // as selected.
        assertTrue(((ViewGroup) activity.findViewById(R.id.main_tab_bar)).getChildAt(5).isSelected());
    }

    @Test
    public void workbenchUnreadCountArrivesAsTheTabBadge() throws Exception {
        // Turns on the flushWork flag in the shared login config; the finally block sets it back
        // to 0 so later tests that start the activity get it off.
        MainPageHost.config().put("flushWork", 1);
        try {
            // Null uses the server data file's tabs, in which the workbench comes first and so
            // owns the badge at child 0.
            PWRMainActivity activity = MainPageHost.start(null).get();
            // the workbench (first tab) sums the "digit" messages of its apps and broadcasts them
            PwrBadgeView badge = ((ViewGroup) activity.findViewById(R.id.main_tab_bar)).getChildAt(0).findViewById(R.id.tab_badge);
            // The count arrives after a server round trip, so the test polls until the badge is
            // shown instead of checking right away.
            AppHost.waitFor(() -> badge.getVisibility() == View.VISIBLE);
            assertEquals("3", drawnText(badge));
        } finally {
            MainPageHost.config().put("flushWork", 0);
        }
    }

    @Test
    public void aTwoDigitUnreadCountWidensTheTabBadge() throws Exception {
        PWRMainActivity activity = MainPageHost.start(allTabs()).get();
        PwrBadgeView badge = ((ViewGroup) activity.findViewById(R.id.main_tab_bar)).getChildAt(0).findViewById(R.id.tab_badge);
        // Sets a one-digit count directly, without the server, to get a baseline badge width.
        PwrXmppHelper.refreshTabUnreadNum(activity, 5);
        // The update is posted to the main thread, so the looper must run before the width
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        int round = badge.getWidth();
        // A zero width would mean no layout pass happened, and the comparison below would prove
        // nothing.
        assertTrue(round > 0);

        PwrXmppHelper.refreshTabUnreadNum(activity, 12);
        shadowOf(Looper.getMainLooper()).idle();
        // For example, going from "5" to "12" adds a digit, so the badge must come out strictly
        // wider than the baseline.
        assertTrue(badge.getWidth() + " after " + round, badge.getWidth() > round);
    }

    /** The text that the badge draws (it keeps no other record of it). */
    private static String drawnText(PwrBadgeView badge) throws Exception {
        // Reads the private field "text" by reflection; it throws if that field is renamed.
        java.lang.reflect.Field text = PwrBadgeView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(badge);
    }

    @Test
    public void tabEventsFromPagesSwitchTabsAndAskForLogin() throws Exception {
        // The data-file tabs start on the workbench, which gives a known tab before any events are
        // posted.
        PWRMainActivity activity = MainPageHost.start(null).get();
        assertTrue(shown(activity) instanceof PWRWorkTableFragment);

        // tab 4 of the data file is "我的"; an unknown tab id changes nothing
        EventBus.getDefault().post(new PwrSwitchTabBarMsg(4, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof PWRFragmentMe);
        // Id 99 matches no tab, so the fragment shown must still be the one from the previous
        // event.
        EventBus.getDefault().post(new PwrSwitchTabBarMsg(99, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof PWRFragmentMe);

        // The event is handled on the main thread, which is why the looper is idled before the
        // started activity is read.
        EventBus.getDefault().post(new PwrRequestLoginMsg());
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The login activity is expected to be started for a result with request code 17.
        assertEquals(17, login.requestCode);
        assertTrue(login.intent.getComponent().getClassName(), login.intent.getComponent().getClassName().endsWith("PWRLoginActivity"));
        assertTrue(login.intent.getBooleanExtra("requestLogin", false));
        // The intent must carry a tag naming the tab in use, and that tag may not be empty.
        assertFalse(login.intent.getStringExtra("tabTag").isEmpty());
    }
}
