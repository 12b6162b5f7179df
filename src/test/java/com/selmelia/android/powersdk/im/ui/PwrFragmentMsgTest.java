/*
 * Exercises incoming chat text on the main page's message tab. In the first test, a separate Smack
 * peer logged in as u4 sends u7 a text. The test then waits for the session row and checks its
 * sender name, its unread badge and the badge on the main tab bar, and that the app returned a
 * delivery receipt for the sent stanza id. The second test reports the app's process as cached, so
 * the same kind of text is expected as a system notification whose title and text are the sender
 * name and the message. The badge and receipt helpers read only the current state, so callers wrap
 * them in ImHost.waitFor.
 */
package com.selmelia.android.powersdk.im.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.widget.PwrBadgeView;
import com.selmelia.android.powersdk.im.ImHost;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The message tab: a text from another user arrives over XMPP and shows as a session with its unread count. */
@RunWith(RobolectricTestRunner.class)
public class PwrFragmentMsgTest {

    @BeforeClass
    public static void servers() throws Exception {
        ImHost.startServers();
    }

    @After
    public void logout() throws Exception {
        ImHost.logout();
    }

    @Test
    public void aTextFromAnotherUserShowsInTheTabWithItsUnreadCount() throws Exception {
        PWRMainActivity main = ImHost.mainPageOnline("u7");
        MainPageHost.tapTab(main, "消息");
        View tab = main.findViewById(R.id.sessionLayout);

        // A random resource gives each run its own peer session beside any other login of u4.
        ImHost.Peer zhaoliu = ImHost.peer("u4", "peer-" + java.util.UUID.randomUUID());
        try {
            String stanzaId = zhaoliu.sendText("u7", "赵六", "明天开会");
            ImHost.waitFor(() -> MainPageHost.find(tab, "明天开会") != null);
            View row = MainPageHost.find(tab, "明天开会");
            // Climbs from the matched text view to the direct child of the RecyclerView, which is
            // the whole session row, so the name and unread views are looked up inside that row
            // only.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            assertEquals("赵六", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
            assertEquals("1", badge(row.findViewById(R.id.unReadNumTv)));
            // the main page's messages tab counts it too
            ViewGroup bar = main.findViewById(com.selmelia.android.powersdk.page.R.id.main_tab_bar);
            // Relies on the bar's children coming in the same order as tabTexts, so the index of
            // the tab label picks that tab's view.
            View messagesTab = bar.getChildAt(MainPageHost.tabTexts(main).indexOf("消息"));
            ImHost.waitFor(() -> "1".equals(badge(messagesTab.findViewById(com.selmelia.android.powersdk.page.R.id.tab_badge))));

            // the app answered the receipt request
            ImHost.waitFor(() -> receipt(zhaoliu, stanzaId));
        } finally {
            zhaoliu.connection.disconnect();
        }
    }

    @Test
    public void aTextWhileTheAppIsInTheBackgroundIsNotified() throws Exception {
        ImHost.mainPageOnline("u7");
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        // IMPORTANCE_CACHED makes this process, the only one listed below, look like it runs in
        // the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        ImHost.Peer zhaoliu = ImHost.peer("u4", "peer-" + java.util.UUID.randomUUID());
        try {
            zhaoliu.sendText("u7", "赵六", "下午停电");
            ImHost.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
            // The first posted notification is taken as the one for this text.
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("赵六", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
            assertEquals("下午停电", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        } finally {
            zhaoliu.connection.disconnect();
        }
    }

    /** The number that a badge draws. */
    private static String badge(View badge) {
        try {
            // getDeclaredField sees only fields PwrBadgeView declares itself, not inherited ones.
            java.lang.reflect.Field text = PwrBadgeView.class.getDeclaredField("text");
            text.setAccessible(true);
            // A badge that is not VISIBLE (INVISIBLE or GONE) counts as showing nothing and yields
            // "", so a hidden badge fails an expected "1".
            return badge.getVisibility() == View.VISIBLE ? String.valueOf(text.get(badge)) : "";
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Scans every stanza the peer has received. DeliveryReceipt.from gives null for those without
     * a receipt, and a receipt whose id equals the sent text's id returns true. With nothing
     * received yet it returns false, and the caller's wait keeps polling.
     */
    private static boolean receipt(ImHost.Peer peer, String stanzaId) {
        for (Message message : peer.received) {
            DeliveryReceipt receipt = DeliveryReceipt.from(message);
            if (receipt != null && stanzaId.equals(receipt.getId())) {
                return true;
            }
        }
        return false;
    }
}
