/*
 * Callback contract for the XMPP layer, built on Smack types, through which connection lifecycle
 * events, login outcome, incoming stanzas, batches of offline messages, delivery receipts and
 * multi-user chat invitations are pushed to one listener. Connection progress is split into
 * connecting, connect, initConnection and disconnect, while connectionClosedOnError adds a
 * reconnect flag alongside the exception. An implementation has to handle every one of these
 * events, because each is declared without a default body.
 */
package com.selmelia.android.powersdk.im.interfaces;

import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jxmpp.jid.EntityJid;
import org.jxmpp.jid.Jid;

public interface XmppCallback {

    void connecting();

    void connect(boolean success, String errMsg);

    void disconnect(boolean active);

    void initConnection(boolean success);

    /**
     * 连接关闭时回调
     */
    void connectionClosed();

    /**
     * 连接异常关闭时回调
     *
     * @param e
     * @param reconnect
     */
    void connectionClosedOnError(Exception e, boolean reconnect);

    /**
     * 登录成功或失败回调
     *
     * @param isSuccess
     */
    void login(boolean isSuccess, String username);

    /**
     * 接收到从服务器发来的消息
     *
     * @param stanza
     */
    void receiveStanza(Stanza stanza);

    /**
     * 收到离线消息
     *
     * @param messageList
     */
    void offlineMessage(List<Message> messageList);

    /**
     * 收到已收到消息的回执
     *
     * @param from
     * @param to
     * @param receiptId
     * @param receipt
     */
    void onReceiptReceived(Jid from, Jid to, String receiptId, Stanza receipt);

    /**
     * 收到群邀请
     */
    void invitationReceived(XMPPConnection conn, MultiUserChat room, EntityJid inviter, String reason,
                            String password, Message message, MUCUser.Invite invite);
}
