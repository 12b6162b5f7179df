/*
 * Follows an app notice from a peer's stanza to the assistant screen. The peer u1 sends u2 a
 * normal-type message whose body is JSON carrying a message id, a sender name, a send time, a tag
 * list and an extJson with title, detail, link and template data. Once the notice's title shows in
 * the message tab, tapping it starts PwrAssistantActivity from the intent the tab started. The
 * test then checks the channel header, the row's texts, the link a tap opens, and removal through
 * the long-press popup from both the list and PwrMsgDb.
 */
package com.selmelia.android.powersdk.im.ui.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.database.greendao.PwrMsgDb;
import com.selmelia.android.powersdk.im.ImHost;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The assistant: an app notice arrives, shows in its channel with its tags and template, opens its link, and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class PwrAssistantActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        ImHost.startServers();
    }

    @After
    public void logout() throws Exception {
        ImHost.logout();
    }

    @Test
    public void anAppNoticeShownInTheAssistantAndDeleted() throws Exception {
        PWRMainActivity main = ImHost.mainPageOnline("u2");
        MainPageHost.tapTab(main, "消息");
        View tab = main.findViewById(R.id.sessionLayout);
        // A 32-character hex id unique to the run, used at the end to look the notice up in the
        // store.
        String msgId = UUID.randomUUID().toString().replace("-", "");
        // an app notice as the backend sends it: type normal, tagged for the channel 通知公告
        JSONObject ext = JSONObject.parseObject("{msgType:13,title:'运动会报名',detail:'周五下午举行运动会',click:1,"
                + "outParam:{linkUrl:'" + AppHost.server.baseUrl() + "/web/sports.html'},"
                + "templateData:{ldTemplateNo:'A3',secondTags:['urgent'],clickLabel:'去报名',appId:'a1',baseUserId:'u2-t'}}");
        JSONObject body = new JSONObject();
        body.put("msgId", msgId);
        body.put("sendName", "作业批改");
        body.put("sendTime", System.currentTimeMillis());
        // The tag that, per the header check below, files the notice under the 通知公告 channel.
        body.put("tagList", Arrays.asList("notice"));
        body.put("extJson", ext);
        ImHost.Peer sender = ImHost.peer("u1", "notice-" + UUID.randomUUID());
        try {
            // Built with the connection's stanza factory: type normal, addressed to u2's bare JID
            // so the server routes it to u2's session, with the JSON as the body text.
            sender.connection.sendStanza(sender.connection.getStanzaFactory().buildMessageStanza().ofType(Message.Type.normal)
                    .to(JidCreate.entityBareFrom("u2@" + ImHost.domain())).setBody(body.toJSONString()).build());
            // Waited on inside the try so the sender stays connected until the notice has reached
            // the tab.
            ImHost.waitFor(() -> MainPageHost.find(tab, "运动会报名") != null);
        } finally {
            sender.connection.disconnect();
        }

        MainPageHost.tapItem(tab, "运动会报名");
        // setup takes the activity through create, start and resume with the intent the tap
        // started.
        PwrAssistantActivity assistant = Robolectric.buildActivity(PwrAssistantActivity.class, MainPageHost.nextStarted()).setup().get();
        RecyclerView list = assistant.findViewById(R.id.recyclerView);
        // Runs posted list updates so the header and rows are drawn before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("通知公告", MainPageHost.texts(assistant.findViewById(R.id.headerView)).get(0));
        List<String> texts = MainPageHost.texts(list);
        // The row's last four texts, in order: the title, the secondTags entry 'urgent' shown as
        // 紧急, the detail and the clickLabel.
        assertEquals(Arrays.asList("运动会报名", "紧急", "周五下午举行运动会", "去报名"), texts.subList(texts.size() - 4, texts.size()));

        // a tap opens the link through the user centre's address for the notice's role
        list.getChildAt(0).performClick();
        // The started intent's url is linkUrl with ?ticket= and the template's baseUserId, here
        // u2-t, appended.
        assertEquals(AppHost.server.baseUrl() + "/web/sports.html?ticket=u2-t", MainPageHost.nextStarted().getStringExtra("url"));

        // a long press offers 删除, which takes it off the list and the store
        list.getChildAt(0).performLongClick();
        // The long press shows a PopupWindow, whose content view holds the menu entries.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MainPageHost.find(popup, "删除").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Looked up by account and msgId; null means the notice is gone from the store as well as
        // from the screen.
        assertNull(PwrMsgDb.getInstance().getMsgById("u2", msgId));
        assertTrue(MainPageHost.texts(list).isEmpty());
    }
}
