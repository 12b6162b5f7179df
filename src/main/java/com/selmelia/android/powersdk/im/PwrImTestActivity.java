/*
 * A test screen for chat over XMPP (the Smack library) through the client that PwrXmppHelper hands
 * out. initView calls initArgs, which reads the stored login config and builds the user identity;
 * connect() in initData checks those fields, so initView must run first. initData registers this
 * activity as an XmppCallback and connects, and onDestroy disconnects and unregisters it.
 * Connection events come back through the callback methods and are added to a RecyclerView log on
 * the main thread. A radio group switches between the one-to-one panel and the room panel, and
 * buttons send Markdown messages and manage rooms.
 */
package com.selmelia.android.powersdk.im;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrXmpp;
import com.selmelia.android.powersdk.base.util.PWRThreadUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.im.bean.PwrMsg;
import com.selmelia.android.powersdk.im.interfaces.XmppCallback;
import com.selmelia.android.powersdk.im.io.github.zeleven.mua.EditorAction;
import com.selmelia.android.powersdk.im.manager.PwrXmppClient;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.im.utils.PwrMarkdownConvertUtl;
import com.selmelia.android.powersdk.im.widget.PwrKnifeText;
import com.selmelia.android.powesdk.album.PwrPicturePicker;
import com.selmelia.android.powesdk.album.PwrTempAlbumResource;
import com.selmelia.android.powesdk.album.entity.PwrImageItem;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.RoomInfo;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jxmpp.jid.EntityJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.parts.Resourcepart;

/**
 * ARouter registers the screen under this path, and other code opens it by navigating to
 * "/im/test".
 */
@Route(path = "/im/test")
public class PwrImTestActivity extends PWRBaseActivity<ViewDataBinding, PWRBaseViewModel> implements XmppCallback {
    @BindView(R2.id.chatRg)
    RadioGroup chatRg;
    @BindView(R2.id.singleChatLl)
    LinearLayout singleChatLl;
    @BindView(R2.id.groupChatLl)
    LinearLayout groupChatLl;
    @BindView(R2.id.receiverJidEt)
    EditText receiverJidEt;
    @BindView(R2.id.roomNameEt)
    EditText roomNameEt;
    @BindView(R2.id.inviteUserEt)
    EditText inviteUserEt;
    @BindView(R2.id.contentInputEt)
    PwrKnifeText contentInputEt;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Picks which panel is shown, which input sendMsg reads as the receiver, and whether the
     * message type is chat or groupchat.
     */
    private boolean isSingleChat = true;

    private PwrImAdapter imAdapter;
    /**
     * The adapter and addMsg share this one list, so it is final and only ever added to, never
     * replaced.
     */
    private final List<PwrMsg> msgList = new ArrayList<>();

    /**
     * Stays null when no login config is stored or it fails to parse, in which case domain keeps
     * its default.
     */
    private PwrXmpp pwrXmpp;

    private String fromUser = "";
    private String domain = "tigase.dev";
    private String password = "changeme";
    private String nickName = "";

    private String host = "192.168.20.125";
    private int port = 5222;
    private String resource = "powerApp";
    private String msgText = "";

    /**
     * onActivityResult compares against this code to recognise a result from the image picker.
     */
    private int REQUEST_CODE_CHOOSE_PIC = 1;

    /**
     * Built in initArgs around contentInputEt.
     */
    private EditorAction editorAction;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_im_test;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();

        initArgs();

        initRecyclerView();

        // Each check change sets the mode flag first and then redraws the panels, so
        // changeChatMode always sees the new value.
        chatRg.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.singleChatRb) {
                isSingleChat = true;
                changeChatMode();
            } else if (id == R.id.groupChatRb) {
                isSingleChat = false;
                changeChatMode();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick ends here without touching the editor.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == REQUEST_CODE_CHOOSE_PIC) {
            // The picked images are read from a static list that the album module shares, not from
            // the result Intent; only the first path is inserted, so picking two images inserts
            // just the first.
            List<PwrImageItem> mSelectedAlbumList = PwrTempAlbumResource.mSelectedAlbumList;
            if (PwrValidateUtil.isEmpty(mSelectedAlbumList)) {
                return;
            }

            List<String> list = new ArrayList<>();
            for (PwrImageItem item : mSelectedAlbumList) {
                list.add(item.imagePath);
            }

            if (PwrValidateUtil.isEmpty(list)) {
                showToastLong("选择图片出错");
                return;
            }

            String selectedImage = list.get(0);
            contentInputEt.image(selectedImage);
        }
    }

    @Override
    public void receiveStanza(Stanza stanza) {

    }

    /**
     * Exactly one of the two panels is visible at a time, matching isSingleChat.
     */
    private void changeChatMode() {
        singleChatLl.setVisibility(isSingleChat ? View.VISIBLE : View.GONE);
        groupChatLl.setVisibility(isSingleChat ? View.GONE : View.VISIBLE);
    }

    private void initArgs() {
        // Both lookups fall back when the preference model is null; with no saved region the key
        // becomes "loginConfig_000000".
        PwrPreferenceModel preferenceModel = PwrPreferenceModel.instance(PWRContextUtil.getApplication().getApplicationContext());

        String selectedRegion = "000000";
        if (preferenceModel != null) {
            selectedRegion = preferenceModel.getString("pwr.selectedRegion", "000000");
        }
        String loginConfigJson = "";
        if (preferenceModel != null) {
            loginConfigJson = preferenceModel.getString("loginConfig_" + selectedRegion, "");
        }

        PwrLoginConfig loginConfig = null;
        // Any parse exception is printed and leaves loginConfig null, which then makes pwrXmpp
        // null.
        try {
            loginConfig = JSONObject.parseObject(loginConfigJson, PwrLoginConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pwrXmpp = loginConfig != null ? loginConfig.getXmppServer() : null;

        // Uses the server domain from the config when one exists; otherwise the default field
        // value stays.
        domain = pwrXmpp != null ? pwrXmpp.getDomain() : domain;
        // The user id comes from the base class's logged-in user and feeds fromUser, password and
        // nickName alike.
        fromUser = getLoginedUser().getUserId();
        password = fromUser + "@" + domain;
        this.nickName = this.fromUser + "@" + domain;

        editorAction = new EditorAction(this, contentInputEt);
    }

    @Override
    public void initData() {
        super.initData();

        // The callback is registered before connecting so that the connecting and connect events
        // reach addMsg.
        PwrXmppClient.addXmppCallback(this);
        connect();
    }

    private void initRecyclerView() {
        // The first call creates the adapter and layout manager; later calls, made from addMsg,
        // pass the same list back through setList to refresh the rows.
        if (imAdapter == null) {
            imAdapter = new PwrImAdapter(msgList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(imAdapter);
        } else {
            imAdapter.setList(msgList);
        }
    }

    // format codes of PwrKnifeText: 1 bold, 2 italic, 3 underline, 4 strikethrough
    @OnClick(R2.id.bold)
    public void bold(View v) {
        // Toggles the style: if the text already carries bold (code 1), it is turned off,
        // otherwise on.
        contentInputEt.bold(!contentInputEt.contains(1));
    }

    @OnClick(R2.id.italic)
    public void italic(View v) {
        contentInputEt.italic(!contentInputEt.contains(2));
    }

    @OnClick(R2.id.strikeThrough)
    public void strikeThrough(View view) {
        contentInputEt.strikethrough(!contentInputEt.contains(4));
    }

    @OnClick(R2.id.underLine)
    public void underLine(View view) {
        contentInputEt.underline(!contentInputEt.contains(3));
    }

    @OnClick(R2.id.image)
    public void image(View view) {
        // Opens a single-image picker whose result comes back to onActivityResult under
        // REQUEST_CODE_CHOOSE_PIC.
        PwrPicturePicker.getMediaStoreImageForSingle(this, REQUEST_CODE_CHOOSE_PIC);
    }

    @OnClick(R2.id.previewBtn)
    public void preview(View view) {
        // The styled editor text is turned into Markdown; a blank result shows a toast, otherwise
        // the text is passed to "/im/preview" as the "content" string extra.
        msgText = PwrMarkdownConvertUtl.convertToMarkdown(contentInputEt.getEditableText());
        if (PwrValidateUtil.isBlank(msgText)) {
            PWRToastUtil.showToastLong(this, "请输入内容");
            return;
        }

        ARouter.getInstance().build("/im/preview").
                withString("content", msgText).
                navigation();
    }

    @OnClick(R2.id.sendMsgBtn)
    public void sendMsg(View view) {
        // Two checks guard sending: the client's static logged-in flag, then a live authenticated
        // connection; failing either shows the same toast.
        if (!PwrXmppClient.logined) {
            PWRToastUtil.showToastLong(this, "请先登录！！！");
            return;
        }

        try {
            XMPPTCPConnection connection = PwrXmppHelper.getXmppClient().getConnection();
            if (connection == null || !connection.isAuthenticated()) {
                PWRToastUtil.showToastLong(this, "请先登录！！！");
                return;
            }

            // In single mode the receiver is the user typed in, in group mode it is the room name.
            String receiver = isSingleChat ? receiverJidEt.getText().toString().trim() : roomNameEt.getText().toString().trim();
            if (PwrValidateUtil.isBlank(receiver)) {
                PWRToastUtil.showToastLong(this, isSingleChat ? "请输入接收人用户名" : "请输入聊天室名称");
                return;
            }

            msgText = PwrMarkdownConvertUtl.convertToMarkdown(contentInputEt.getEditableText());
            if (PwrValidateUtil.isBlank(msgText)) {
                PWRToastUtil.showToastLong(this, "请输入内容");
                return;
            }

            // The mode decides the message type, so a room receives groupchat and a single user
            // receives chat.
            Message.Type msgType = isSingleChat ? Message.Type.chat : Message.Type.groupchat;
            PwrXmppHelper.getXmppClient().sendMsg(msgType, receiver, msgText);

        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error("发送消息失败：" + e.getMessage());
        }
    }

    @OnClick(R2.id.createRoom)
    public void createRoom(View view) {
        String roomName = roomNameEt.getText().toString().trim();
        if (PwrValidateUtil.isBlank(roomName)) {
            PWRToastUtil.showToastLong(this, "输入聊天室名称");
            return;
        }

        try {
            // The room name fills both the first and second arguments, the third is an empty
            // string, and our nickname goes last.
            PwrXmppHelper.getXmppClient().createMultiRoom(roomName, roomName, "", nickName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.joinRoom)
    public void joinRoom(View view) {
        String roomName = roomNameEt.getText().toString().trim();
        if (PwrValidateUtil.isBlank(roomName)) {
            PWRToastUtil.showToastLong(this, "输入聊天室名称");
            return;
        }

        try {
            // Joins as nickName with an empty string as the third argument.
            PwrXmppHelper.getXmppClient().joinMultiRoom(roomName, nickName, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.destroyRoom)
    public void destroyRoom(View view) {
        String roomName = roomNameEt.getText().toString().trim();
        if (PwrValidateUtil.isBlank(roomName)) {
            PWRToastUtil.showToastLong(this, "输入聊天室名称");
            return;
        }

        try {
            PwrXmppHelper.getXmppClient().destroyRoom(roomName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.roomList)
    public void roomList(View view) {
        try {
            // Room names are joined with newlines and the trailing one is removed; the list is
            // non-empty here, so at least one newline exists to delete. With no rooms, no dialog
            // appears.
            List<HostedRoom> roomList = PwrXmppHelper.getXmppClient().getHostedRooms();
            if (!PwrValidateUtil.isEmpty(roomList)) {
                StringBuilder sb = new StringBuilder();
                for (HostedRoom room : roomList) {
                    sb.append(room.getName()).append("\n");
                }
                sb.deleteCharAt(sb.length() - 1);

                new AlertDialog.Builder(this)
                        .setMessage(sb)
                        .create()
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.joinRoomList)
    public void joinRoomList(View view) {
        try {
            // Same listing as roomList, but over the rooms this client has joined.
            List<RoomInfo> roomList = PwrXmppHelper.getXmppClient().getJoinedRoomInfoList();
            if (!PwrValidateUtil.isEmpty(roomList)) {
                StringBuilder sb = new StringBuilder();
                for (RoomInfo room : roomList) {
                    sb.append(room.getName()).append("\n");
                }
                sb.deleteCharAt(sb.length() - 1);

                new AlertDialog.Builder(this)
                        .setMessage(sb)
                        .create()
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.inviteBtn)
    public void inviteBtn(View view) {
        String inviteUser = inviteUserEt.getText().toString().trim();
        if (PwrValidateUtil.isBlank(inviteUser)) {
            PWRToastUtil.showToastLong(this, "请输入被邀请人jid");
            return;
        }

        String roomName = roomNameEt.getText().toString().trim();
        if (PwrValidateUtil.isBlank(roomName)) {
            PWRToastUtil.showToastLong(this, "请输入room名称");
            return;
        }

        try {
            // invite takes a list, so the single typed user is wrapped in a one-element list.
            List<String> inviteList = new ArrayList<>();
            inviteList.add(inviteUser);
            PwrXmppHelper.getXmppClient().invite(roomName, nickName, inviteList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.memberList)
    public void memberList(View view) {
        String roomName = roomNameEt.getText().toString().trim();
        if (PwrValidateUtil.isBlank(roomName)) {
            PWRToastUtil.showToastLong(this, "请输入房间名称");
            return;
        }

        // A failed lookup shows the error and returns; an empty result still opens the dialog,
        // with an empty message.
        List<Affiliate> memberList = null;
        try {
            memberList = PwrXmppHelper.getXmppClient().getMemberList(roomName);
        } catch (Exception e) {
            e.printStackTrace();
            PWRToastUtil.showToastLong(this, "获取成员列表失败：" + e.getMessage());
            return;
        }

        StringBuilder sb = new StringBuilder();
        if (!PwrValidateUtil.isEmpty(memberList)) {
            for (Affiliate affiliate : memberList) {
                sb.append(affiliate.getNick()).append("\n");
            }

            sb.deleteCharAt(sb.length() - 1);
        }

        new AlertDialog.Builder(this)
                .setMessage(sb)
                .create()
                .show();
    }

    private void showLinkDialog() {
        // The selection is captured before the dialog opens, so the link is applied to the range
        // that was selected when the dialog was shown.
        final int start = contentInputEt.getSelectionStart();
        final int end = contentInputEt.getSelectionEnd();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by back or an outside tap; only its two buttons close it.
        builder.setCancelable(false);
        final View v = getLayoutInflater().inflate(R.layout.pwr_dialog_link, null, false);
        final EditText editText = (EditText) v.findViewById(R.id.edit);
        builder.setView(v);
        builder.setTitle("Insert link");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = editText.getText().toString().trim();
                        // An empty link text leaves the editor unchanged.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }

                        contentInputEt.link(url, start, end);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    /**
     * Callbacks can arrive off the UI thread, so each message is posted to the main thread, added,
     * the list refreshed, and the view scrolled to the last row; with three messages it scrolls to
     * position 2.
     */
    private void addMsg(PwrMsg msg) {
        PWRThreadUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (msgList != null) {
                    msgList.add(msg);
                }
                initRecyclerView();
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(msgList.size() - 1);
                }
            }
        });

    }

    private void connect() {
        // Gives up with an error log if any identity field is blank, for example when no user id
        // was available.
        if (PwrValidateUtil.isBlank(fromUser) || PwrValidateUtil.isBlank(domain) ||
                PwrValidateUtil.isBlank(password)) {
            PWRLogUtil.error("connect失败，用户名或密码为空");
            return;
        }

        PwrXmppHelper.getXmppClient().connect();
    }

    private void disConnect() {
        PwrXmppHelper.getXmppClient().disconnect();
    }

    @Override
    public void connecting() {
        addMsg(new PwrMsg("正在连接中..."));
    }

    @Override
    public void connect(boolean success, String errorMsg) {
        // On failure the client's error text is shown in place of the success message.
        String msgText = success ? "连接成功" : errorMsg;
        addMsg(new PwrMsg(msgText));
    }

    @Override
    public void login(boolean success, String errorMsg) {
        String msgText = success ? "登录成功" : errorMsg;
        addMsg(new PwrMsg(msgText));
    }

    @Override
    public void initConnection(boolean success) {

    }

    @Override
    public void connectionClosed() {
        addMsg(new PwrMsg("连接关闭"));
    }

    @Override
    public void connectionClosedOnError(Exception e, boolean isKickOut) {
        // If the exception has no message, string concatenation writes "null" into the text.
        addMsg(new PwrMsg("连接失败：" + e.getMessage() + "，是否被踢出：" + isKickOut));
    }

    @Override
    public void disconnect(boolean success) {
        addMsg(new PwrMsg("断开连接是否成功：" + success));
    }

    @Override
    public void onReceiptReceived(Jid fromJid, Jid toJid, String msgId, Stanza stanza) {
        addMsg(new PwrMsg("onReceiptReceived--fromJid：" + fromJid.toString() + "，toJid：" + toJid.toString() + "，msgId：" + msgId + "，stanza：" + stanza.toString()));
    }

    @Override
    public void offlineMessage(List<Message> list) {
        PWRLogUtil.debug("离线消息处理");
    }

    /**
     * An invitation is accepted at once by joining as nickName; if joining throws, it tries to
     * leave the room, and errors from that attempt are only printed.
     */
    @Override
    public void invitationReceived(XMPPConnection conn, MultiUserChat room, EntityJid inviter, String reason, String password, Message message, MUCUser.Invite invitation) {
        PWRLogUtil.debug("收到聊天室邀请");
        if (room != null) {
            try {
                room.join(Resourcepart.from(this.nickName));
                PWRLogUtil.debug("收到邀请，直接加入聊天室");
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    room.leave();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared client is disconnected first, and only then is this activity removed from its
        // callback list.
        disConnect();

        PwrXmppClient.removeXmppCallback(this);
    }
}
