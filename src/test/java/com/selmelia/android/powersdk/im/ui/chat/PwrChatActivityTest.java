/*
 * Runs a one-to-one chat end to end on u3's side against a Smack peer logged in as u6. The peer's
 * text opens the chat from the message tab, and a second text must show while the chat is open.
 * u3's answer is checked in the body the peer receives and in its row's progress and resend views.
 * With the active network removed, a send fails with a toast and a resend button; after the
 * network is restored, a tap on resend delivers it. After each tap that sends, the test calls
 * ImHost.runStartedService before waiting on the peer.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.im.ImHost;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One-to-one chat: opened from the message tab, a text from the other side, a text sent, a failed send resent. */
@RunWith(RobolectricTestRunner.class)
public class PwrChatActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        ImHost.startServers();
    }

    @After
    public void logout() throws Exception {
        ImHost.logout();
    }

    @Test
    public void opensFromTheTabShowsTheTextAndSendsAnswers() throws Exception {
        PWRMainActivity main = ImHost.mainPageOnline("u3");
        MainPageHost.tapTab(main, "消息");
        ImHost.Peer zhouba = ImHost.peer("u6", "peer-" + java.util.UUID.randomUUID());
        try {
            zhouba.sendText("u3", "周八", "下午有空吗");
            View tab = main.findViewById(R.id.sessionLayout);
            ImHost.waitFor(() -> MainPageHost.find(tab, "下午有空吗") != null);
            MainPageHost.tapItem(tab, "下午有空吗");
            // The intent the tab started opens the chat; setup takes the activity through create,
            // start and resume.
            PwrChatActivity chat = Robolectric.buildActivity(PwrChatActivity.class, MainPageHost.nextStarted()).setup().get();
            assertEquals("周八", MainPageHost.texts(chat.findViewById(R.id.title)).get(0));
            assertNotNull(MainPageHost.find(chat.findViewById(R.id.recyclerView), "下午有空吗"));
            // a text that arrives while the chat is open shows in it
            zhouba.sendText("u3", "周八", "在三楼");
            // row waits until the text shows in the list, so this line is itself the check that
            // the live text arrived.
            row(chat, "在三楼");

            View sent = send(chat, "有空，三点见");
            ImHost.runStartedService();
            ImHost.waitFor(() -> zhouba.textMessage("有空，三点见") != null);
            JSONObject body = zhouba.textMessage("有空，三点见");
            // The sender name in the body is the logged-in account's display name, not the peer's.
            assertEquals("王五", body.getString("sendName"));
            assertEquals(1, body.getJSONObject("extJson").getIntValue("msgType"));
            // rowNow is used because row throws the checked InterruptedException, which the lambda
            // given to waitFor cannot.
            ImHost.waitFor(() -> rowNow(chat, "有空，三点见").findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(View.GONE, row(chat, "有空，三点见").findViewById(R.id.resendBtn).getVisibility());

            // with no network the send fails and shows so; tapping resend once it is back sends it
            ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network is how the app is shown to be offline.
            shadowOf(network).setActiveNetworkInfo(null);
            send(chat, "收到请回复");
            ImHost.runStartedService();
            ImHost.waitFor(() -> "请先连接Wifi或蜂窝网络".equals(ShadowToast.getTextOfLatestToast()));
            ImHost.waitFor(() -> rowNow(chat, "收到请回复").findViewById(R.id.resendBtn).getVisibility() == View.VISIBLE);
            // Restores a connected Wi-Fi network so the resend can go out.
            shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
            // One second passes so the resend button's guard against quick repeated taps lets this
            // tap through.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            row(chat, "收到请回复").findViewById(R.id.resendBtn).performClick();
            ImHost.runStartedService();
            ImHost.waitFor(() -> zhouba.textMessage("收到请回复") != null);
            ImHost.waitFor(() -> rowNow(chat, "收到请回复").findViewById(R.id.resendBtn).getVisibility() == View.GONE);
        } finally {
            zhouba.connection.disconnect();
        }
    }

    /**
     * Returns the row of the sent text. The one-second idle first lets the 800 ms guard expire,
     * the 100 ms idle after the click lets its posted work run, and row then waits for the row to
     * appear.
     */
    private static View send(PwrChatActivity chat, String text) throws InterruptedException {
        // a user types for a while (the buttons take one tap in 800 ms)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) chat.findViewById(R.id.content)).setText(text);
        chat.findViewById(R.id.sendBtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return row(chat, text);
    }

    private static View rowNow(PwrChatActivity chat, String text) {
        try {
            return row(chat, text);
        } catch (InterruptedException e) {
            // An interruption fails the test as an AssertionError rather than escaping as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** The chat row showing this text. */
    private static View row(PwrChatActivity chat, String text) throws InterruptedException {
        ImHost.waitFor(() -> MainPageHost.find(chat.findViewById(R.id.recyclerView), text) != null);
        View view = MainPageHost.find(chat.findViewById(R.id.recyclerView), text);
        // Walks up to the RecyclerView's direct child, the row, so callers find that row's own
        // progress and resend views.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
