package com.selmelia.android.powersdk.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.app.AppHost;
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
        PWRMainActivity main = ImHost.mainPageOnline();
        MainPageHost.tapTab(main, "消息");
        View tab = main.findViewById(R.id.sessionLayout);

        ImHost.Peer lisi = ImHost.peer("u2", "peer");
        try {
            String stanzaId = lisi.sendText("u1", "李四", "明天开会");
            AppHost.waitFor(() -> MainPageHost.find(tab, "明天开会") != null);
            View row = MainPageHost.find(tab, "明天开会");
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            assertEquals("李四", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
            assertEquals("1", ((TextView) row.findViewById(R.id.unReadNumTv)).getText().toString());
            // the main page's tab badge counts it too
            assertNotNull(MainPageHost.find(main.findViewById(com.selmelia.android.powersdk.page.R.id.main_tab_bar), "1"));

            // the app answered the receipt request
            AppHost.waitFor(() -> receipt(lisi, stanzaId));
        } finally {
            lisi.connection.disconnect();
        }
    }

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
