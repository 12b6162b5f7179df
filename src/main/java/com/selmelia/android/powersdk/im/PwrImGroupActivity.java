/*
 * A test screen for XMPP group chat. It runs with a fixed user and a fixed room: its buttons
 * connect, create the room and invite the other test users, join the room, and send the text field
 * as a group message. The activity registers itself with the static list of PwrXmppClient
 * callbacks in initData and removes itself in onDestroy. It acts only on invitationReceived, where
 * it joins the room at once. All other callbacks are left empty.
 */
package com.selmelia.android.powersdk.im;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.im.interfaces.XmppCallback;
import com.selmelia.android.powersdk.im.manager.PwrXmppClient;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jxmpp.jid.EntityJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.parts.Resourcepart;

public class PwrImGroupActivity extends PWRBaseActivity implements XmppCallback {
    private static final String TAG = "PwrImGroupActivity";

    @BindView(R2.id.contentEt)
    EditText contentEt;

    private PwrXmppClient xmppClient;
    /**
     * Also decides who is invited: this user is removed from the invite list in createGroup.
     */
    private String curUserId = "testuser1";
    private String roomName;
    private String roomId;
    private String nickName;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_im_group;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        xmppClient = new PwrXmppClient(curUserId, true);
        roomName = "newtestroom";
        roomId = "newtestroom";
        nickName = curUserId+"@chat.example";
        // A static registration, so it must be undone in onDestroy or the client would keep
        // calling a destroyed activity.
        PwrXmppClient.addXmppCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PwrXmppClient.removeXmppCallback(this);
    }

    @OnClick(R2.id.loginBtn)
    public void login(View view) {
        xmppClient.connect();
    }

    @OnClick(R2.id.createGroupBtn)
    public void createGroup(View view) {
        try {
            xmppClient.createMultiRoom(roomId, roomName, "", nickName);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Room creation failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // Invitations go out 300 ms later to give the room time to exist. A failure in
        // createMultiRoom means they are not sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> invites = new ArrayList<>();
                invites.add("testuser1");
                invites.add("testuser2");
                invites.add("testuser3");
                // With curUserId "testuser1", this leaves testuser2 and testuser3 to invite.
                invites.remove(curUserId);
                try {
                    xmppClient.invite(roomId, nickName, invites);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    @OnClick(R2.id.sendBtn)
    public void sendRoomMsg(View view) {
        // The text is trimmed, and an empty result is still sent.
        String msg = contentEt.getEditableText().toString().trim();
        xmppClient.sendMsg(Message.Type.groupchat, roomId, msg);
    }

    @OnClick(R2.id.joinGroupBtn)
    public void joinGroup(View view) {
        try {
            // Failures are only logged, and the user gets no message.
            xmppClient.joinMultiRoom(roomId, nickName, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //供应xmpp回调用
    @Override
    public void receiveStanza(Stanza stanza) {

    }

    @Override
    public void onReceiptReceived(Jid fromJid, Jid toJid, String receiptId, Stanza stanza) {

    }

    @Override
    public void initConnection(boolean isSuccess) {

    }

    @Override
    public void connect(boolean isSuccess, String errMsg) {

    }

    @Override
    public void connecting() {

    }

    @Override
    public void login(boolean isSuccess, String errMsg) {

    }

    @Override
    public void invitationReceived(XMPPConnection xmppConnection, MultiUserChat multiUserChat, EntityJid entityJid, String s, String s1, Message message, MUCUser.Invite invite) {
        PWRLogUtil.debug("收到聊天室邀请");
        if (multiUserChat != null) {
            try {
                // Joins under the same nickname this activity uses elsewhere. If joining throws,
                // it tries to leave the room so that no partial membership is left behind.
                multiUserChat.join(Resourcepart.from(nickName));
                PWRLogUtil.debug("收到邀请，直接加入聊天室");
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    multiUserChat.leave();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void connectionClosed() {

    }

    @Override
    public void connectionClosedOnError(Exception e, boolean isKickout) {

    }

    @Override
    public void offlineMessage(List<Message> list) {

    }

    @Override
    public void disconnect(boolean isSuccess) {

    }
}
