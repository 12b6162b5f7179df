/*
 * These tests drive the group-chat screens under Robolectric, against the servers that ImHost
 * starts. The signed-in user u1 builds a group with the peers u2 and u4 through the contacts
 * picker. The tests then send messages, change members, rename the room, list the user's groups
 * and use @ mentions, checking each outcome on the peers' own XMPP connections. Most tests begin
 * with newGroup, which fills the statics main and group; myGroups reuses main, and logout uses
 * both before clearing them. Screens the app starts are taken from MainPageHost.nextStarted or
 * ContactScreens.next and built by hand, so the steps must follow the order in which the app
 * starts them.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import static com.selmelia.android.powersdk.contact.home.ContactScreens.next;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.row;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.tap;
import static com.selmelia.android.powersdk.contact.home.ContactScreens.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.contact.home.ContactScreens;
import com.selmelia.android.powersdk.contact.home.PwrBelowAddressActivity;
import com.selmelia.android.powersdk.contact.home.PwrLaunchGroupChatActivity;
import com.selmelia.android.powersdk.im.ImHost;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.im.ui.PwrRoomListActivity;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.main.PWRMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.form.FillableForm;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

/** Group chat of 张三 (u1) with 李四 (u2) and 赵六 (u4), made from the contacts picker: talk, settings, rename, my groups, @. */
@RunWith(RobolectricTestRunner.class)
public class PwrGroupChatTest {

    /**
     * Static because every helper is static; newGroup or myGroups sets it, and logout unregisters
     * and clears it.
     */
    private static PWRMainActivity main;
    /**
     * Room id taken from the new chat's "toId" extra; it stays null in a test that makes no group
     * through the app, and logout then destroys nothing.
     */
    private static String group;
    /**
     * Each peer is a fresh connection made per test and disconnected in logout, so joined() on it
     * sees only rooms from the current test.
     */
    private ImHost.Peer lisi;
    private ImHost.Peer zhaoliu;

    /**
     * The servers start once for the whole class; only the peers and the app login are per test.
     */
    @BeforeClass
    public static void servers() throws Exception {
        ImHost.startServers();
    }

    @Before
    public void peers() throws Exception {
        PwrLaunchGroupChatActivity.clearGlobalDatas(); // the picker's choice, as its screens' end clears it
        // The peer's second argument gets a new UUID in every test.
        lisi = ImHost.peer("u2", "peer-" + UUID.randomUUID());
        zhaoliu = ImHost.peer("u4", "peer-" + UUID.randomUUID());
    }

    @After
    public void logout() throws Exception {
        if (group != null) { // the rooms go, so that the user's list stays short
            // The room is destroyed while the app's XMPP client is still logged in, before
            // ImHost.logout below.
            PwrXmppHelper.getXmppClient().destroyRoom(group);
        }
        if (main != null) { // the page ends, so that it takes no choice of the next test's picker
            EventBus.getDefault().unregister(main);
        }
        // Both statics are cleared, so the next test's myGroups opens its own main page and no
        // room is destroyed twice.
        main = null;
        group = null;
        ImHost.logout();
        lisi.connection.disconnect();
        zhaoliu.connection.disconnect();
    }

    @Test
    public void aGroupMadeFromThePickerTalksToTheOtherTwo() throws Exception {
        PwrChatActivity chat = newGroup();
        String title = ((TextView) chat.findViewById(R.id.title)).getText().toString();
        // The title joins member names with "、", with the owner u1 first; the order of the other
        // two is not fixed, so only containment is checked.
        assertTrue(title, title.startsWith("张三、") && title.contains("李四") && title.contains("赵六"));

        send(chat, "明天开会");
        // The send goes through a service the app starts; running it by hand lets the message
        // leave, and the wait then needs both peers to receive it.
        ImHost.runStartedService();
        ImHost.waitFor(() -> lisi.textMessage("明天开会") != null && zhaoliu.textMessage("明天开会") != null);
    }

    @Test
    public void settingsAddAMemberThroughThePickerAndRemoveOne() throws Exception {
        PwrChatActivity chat = newGroup();
        ImHost.Peer zhouba = ImHost.peer("u6", "peer-" + UUID.randomUUID());
        try {
            // The room jid is read only once u4 has joined, because the invitation arrives
            // asynchronously; it is kept for the rejoin attempt at the end.
            ImHost.waitFor(() -> joined(zhaoliu) != null);
            EntityBareJid room = joined(zhaoliu);
            PwrChatSetActivity settings = settings(chat);
            // With three members the grid holds three icons at 0 to 2, so index 3 is the owner's +
            // cell.
            memberCell(settings, 3).performClick(); // +
            PwrLaunchGroupChatActivity picker = next(PwrLaunchGroupChatActivity.class);
            waitShows(picker, "组织架构");
            tap(picker, "组织架构");
            PwrBelowAddressActivity below = next(PwrBelowAddressActivity.class);
            pick(below, "总务处", "周八");
            // Confirming in the department screen adds the picked user u6 to the existing room,
            // which the wait on u6's joined rooms observes.
            below.findViewById(com.selmelia.android.powersdk.contact.R.id.okBtn).performClick();
            ImHost.waitFor(() -> joined(zhouba) != null);

            memberCell(settings, 4).performClick(); // -
            // The - cell starts the member list, built here from the intent the app started.
            PwrGroupMemberListActivity members = Robolectric.buildActivity(PwrGroupMemberListActivity.class, MainPageHost.nextStarted()).setup().get();
            waitShows(members, "赵六");
            tap(members, "赵六");
            // The confirm button's label counts the selected members, so "确认(1)" exists only once
            // u4 is ticked.
            tap(members, "确认(1)");
            // A confirmation dialog follows, and the removal happens only after "确定".
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            // Removal is seen as u4's connection leaving its only joined room.
            ImHost.waitFor(() -> joined(zhaoliu) == null);
            assertTrue(members.isFinishing());
            // no longer a member of the members-only room: 赵六 can't come back in
            MultiUserChat again = MultiUserChatManager.getInstanceFor(zhaoliu.connection).getMultiUserChat(room);
            // The room is members-only, so a join by the removed user must fail with an XMPP
            // error.
            assertThrows(XMPPException.XMPPErrorException.class, () -> again.join(Resourcepart.from("u4@" + ImHost.domain())));
        } finally {
            // u6 is a local peer that logout does not know, so it is disconnected here.
            zhouba.connection.disconnect();
        }
    }

    @Test
    public void aRenamedGroupShowsItsNameInMyGroups() throws Exception {
        PwrChatActivity chat = newGroup();
        PwrChatSetActivity settings = settings(chat);
        tap(settings, "群名称");
        // Tapping the group-name row starts the rename screen, built from that started intent.
        PwrSetChatNameActivity rename = Robolectric.buildActivity(PwrSetChatNameActivity.class, MainPageHost.nextStarted()).setup().get();
        ((EditText) rename.findViewById(R.id.chat_name)).setText("教研会");
        tap(rename, "完成");
        ImHost.waitFor(() -> joined(lisi) != null);
        // The name is read from the server's room info through u2's connection, which shows that
        // the rename reached the server and not just the screen.
        assertEquals("教研会", MultiUserChatManager.getInstanceFor(lisi.connection).getRoomInfo(joined(lisi)).getName());

        PwrRoomListActivity myGroups = myGroups();
        // My groups lists the room under its new name.
        waitShows(myGroups, "教研会");
    }

    @Test
    public void myGroupsListsARoomThatTheServerKnows() throws Exception {
        // 赵六 makes a group on the chat server and makes 张三 a member; the app knows nothing of it
        MultiUserChat room = MultiUserChatManager.getInstanceFor(zhaoliu.connection)
                .getMultiUserChat(JidCreate.entityBareFrom(UUID.randomUUID().toString().replace("-", "") + "@muc." + ImHost.domain()));
        // Creating the room makes u4 its owner, with nickname u4@domain.
        room.create(Resourcepart.from("u4@" + ImHost.domain()));
        // The room stays locked until the submitted form names it and makes it persistent and
        // members-only.
        FillableForm form = room.getConfigurationForm().getFillableForm();
        form.setAnswer("muc#roomconfig_roomname", "总务组");
        form.setAnswer("muc#roomconfig_persistentroom", true);
        form.setAnswer("muc#roomconfig_membersonly", true);
        room.sendConfigurationForm(form);
        // u1 becomes a member only on the server; group stays null, so logout will not destroy
        // this room.
        room.grantMembership(JidCreate.entityBareFrom("u1@" + ImHost.domain()));
        try {
            // main is null here because newGroup was not called, so myGroups opens the main page
            // itself.
            PwrRoomListActivity myGroups = myGroups();
            waitShows(myGroups, "总务组");
            tap(myGroups, "总务组");
            // Tapping the listed room starts the chat, which shows the server's room name as its
            // title.
            PwrChatActivity chat = Robolectric.buildActivity(PwrChatActivity.class, MainPageHost.nextStarted()).setup().get();
            assertEquals("总务组", ((TextView) chat.findViewById(R.id.title)).getText().toString());
            // a member's settings list the owner and the member, with no + or -
            PwrChatSetActivity settings = settings(chat);
            // Waiting for index 1 makes sure at least two cells are drawn before the exact count
            // is checked.
            memberCell(settings, 1);
            assertEquals(2, ((GridView) settings.findViewById(R.id.mem_img_view)).getChildCount());
        } finally {
            // The room is destroyed here because logout only destroys rooms recorded in group.
            room.destroy("", null);
        }
    }

    @Test
    public void anAtReachesItsMember() throws Exception {
        PwrChatActivity chat = newGroup();
        EditText content = chat.findViewById(R.id.content);
        // Lets a second pass, as send does, so the send button tapped below is not refused as a
        // repeated tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Typing "@" opens a dialog that lists the members to mention.
        content.getText().append("@");
        Dialog at = ShadowDialog.getLatestDialog();
        // The member list in the dialog fills asynchronously, so the name is awaited before the
        // tap.
        ImHost.waitFor(() -> ContactScreens.find(at.getWindow().getDecorView(), "李四") != null);
        tap(at.getWindow().getDecorView(), "李四");
        content.getText().append("请发材料");
        // Picking a member inserts "@" plus the display name and a space before the text typed
        // afterwards.
        assertEquals("@李四 请发材料", content.getText().toString());
        chat.findViewById(R.id.sendBtn).performClick();
        ImHost.runStartedService();
        ImHost.waitFor(() -> lisi.textMessage("请发材料") != null);
        // The message carries the mentioned user's id, u2, in extJson's atIds array; its display
        // text alone is not checked.
        assertEquals(Arrays.asList("u2"), lisi.textMessage("请发材料").getJSONObject("extJson").getJSONArray("atIds"));
    }

    @Test
    public void aManagerDeletedThroughTheMemberListLeavesIt() throws Exception {
        PwrChatActivity chat = newGroup();
        // The room jid comes from u2's joined room, since the app exposes no handle to it.
        ImHost.waitFor(() -> joined(lisi) != null);
        // the owner makes 李四 a manager (from another of the owner's clients)
        MultiUserChatManager.getInstanceFor(PwrXmppHelper.getXmppClient().getConnection()).getMultiUserChat(joined(lisi))
                .grantAdmin(JidCreate.entityBareFrom("u2@" + ImHost.domain()));
        PwrChatSetActivity settings = settings(chat);
        // Waiting for index 2 means all three member cells are drawn, so the member count row
        // reflects the full room.
        memberCell(settings, 2);
        settings.findViewById(R.id.member_num_layout).performClick();
        PwrGroupMemberListActivity members = Robolectric.buildActivity(PwrGroupMemberListActivity.class, MainPageHost.nextStarted()).setup().get();
        waitShows(members, "李四");

        // The header's second right button opens a menu dialog that offers "删除成员".
        members.findViewById(com.selmelia.android.powersdk.component.R.id.header_right_img_btn_two).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除成员");
        // The intent is kept so the delete screen's result can be handed back to the member list
        // as the reply to that request.
        Intent asked = MainPageHost.nextStarted();
        PwrGroupMemberListActivity delete = Robolectric.buildActivity(PwrGroupMemberListActivity.class, asked).setup().get();
        waitShows(delete, "李四");
        tap(delete, "李四");
        tap(delete, "确认(1)");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The delete screen finishes once the server confirms the removal.
        ImHost.waitFor(delete::isFinishing);
        // Activities built by hand are not linked by Robolectric, so the test delivers the delete
        // screen's result to the member list itself.
        shadowOf(members).receiveResult(asked, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        // Runs the result handler, which redraws the list without the removed manager.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ContactScreens.texts(members).toString(), !ContactScreens.texts(members).contains("李四"));
    }

    /** From the message tab's quick menu through the picker (李四 of 教务处, 赵六 of 总务处) to the new group's chat. */
    private static PwrChatActivity newGroup() throws Exception {
        // u1 signs in and the main page comes up online; its instance is kept in main for logout
        // and myGroups.
        main = ImHost.mainPageOnline("u1");
        PwrEnvConfigManager.getInstance().setIncludeMsgModule(true); // as the splash sets it
        MainPageHost.tapTab(main, "消息");
        main.findViewById(R.id.rightBtn).performClick();
        // The right button shows a popup window; its create-group item starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.createGroupLl).performClick();
        PwrLaunchGroupChatActivity picker = next(PwrLaunchGroupChatActivity.class);
        waitShows(picker, "组织架构");
        // The picker's people must be loaded before the organisation tree is entered.
        ContactScreens.waitForPeople();
        tap(picker, "组织架构");
        PwrBelowAddressActivity below = next(PwrBelowAddressActivity.class);
        pick(below, "教务处", "李四");
        // Back returns from the 教务处 list to the department level and keeps u2 picked, so u4 can be
        // added from 总务处.
        below.onBackPressed();
        pick(below, "总务处", "赵六");
        // Confirming creates the room and starts its chat; that started intent carries the room
        // id.
        below.findViewById(com.selmelia.android.powersdk.contact.R.id.okBtn).performClick();
        Intent intent = MainPageHost.nextStarted();
        // Recorded before the chat opens, so logout destroys the room even if a later step fails.
        group = intent.getStringExtra("toId");
        return Robolectric.buildActivity(PwrChatActivity.class, intent).setup().get();
    }

    private static PwrChatSetActivity settings(PwrChatActivity chat) throws Exception {
        // The right button area starts the settings screen, taken from the next started intent.
        chat.findViewById(R.id.rightBtnArea).performClick();
        return Robolectric.buildActivity(PwrChatSetActivity.class, MainPageHost.nextStarted()).setup().get();
    }

    /** The settings' member grid cell: icons, then + and - for the owner. */
    private static android.view.View memberCell(PwrChatSetActivity settings, int index) throws Exception {
        GridView grid = settings.findViewById(R.id.mem_img_view);
        ImHost.waitFor(() -> grid.getChildCount() > index);
        return grid.getChildAt(index).findViewById(R.id.member_item_photo);
    }

    /** My groups, from the contacts tab of the main page that newGroup or mainPageOnline left. */
    private static PwrRoomListActivity myGroups() throws Exception {
        main = main != null ? main : ImHost.mainPageOnline("u1");
        PwrEnvConfigManager.getInstance().setIncludeMsgModule(true); // as the splash sets it
        MainPageHost.tapTab(main, "通讯录");
        waitShows(main, "我的群组");
        tap(main, "我的群组");
        return next(PwrRoomListActivity.class);
    }

    /** The room that the peer sits in, or null. */
    private static EntityBareJid joined(ImHost.Peer peer) {
        Set<EntityBareJid> rooms = MultiUserChatManager.getInstanceFor(peer.connection).getJoinedRooms();
        return rooms.isEmpty() ? null : rooms.iterator().next();
    }

    /**
     * Opens a department through its nextLl arrow, waits for its people, then ticks the named
     * person; the picks pile up across calls.
     */
    private static void pick(PwrBelowAddressActivity below, String dept, String name) throws Exception {
        waitShows(below, dept);
        row(below, dept).findViewById(com.selmelia.android.powersdk.contact.R.id.nextLl).performClick();
        waitShows(below, name);
        tap(below, name);
    }

    private static void send(PwrChatActivity chat, String text) {
        // a user types for a while (the buttons take one tap in 800 ms)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) chat.findViewById(R.id.content)).setText(text);
        chat.findViewById(R.id.sendBtn).performClick();
    }
}
