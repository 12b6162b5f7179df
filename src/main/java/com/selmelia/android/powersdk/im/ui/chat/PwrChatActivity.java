/*
 * Drives a chat screen backed by the local message database. initParam turns the intent extras
 * into the chat id, chat type, session type and tag code. initView then builds the header, list
 * and input box, loads the newest messages, sets up the unread jump, registers the broadcast
 * receiver and clears unread counts; the jump setup must follow the load because it reads the list
 * size. Each send stores the message and its session entry as sending, appends a row and starts
 * PwrChatIntentService. The service's results come back as broadcasts that reload single rows by
 * message id. onDestroy releases the receiver and the media player.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrChannel;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrMsg;
import com.selmelia.android.powersdk.base.bean.PwrMsgDetail;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.database.greendao.PwrChannelDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrForbiddenDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrMsgDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrSessionDb;
import com.selmelia.android.powersdk.base.enums.ChannelCodeEnum;
import com.selmelia.android.powersdk.base.enums.MsgType;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRProviderUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrFileSize;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.adapter.PwrChatAdapter;
import com.selmelia.android.powersdk.im.constant.PwrConstant;
import com.selmelia.android.powersdk.im.constant.PwrRequestCodeInfo;
import com.selmelia.android.powersdk.im.enums.ChatTypeEnum;
import com.selmelia.android.powersdk.im.manager.ChatHelper;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.im.service.PwrChatIntentService;
import com.selmelia.android.powersdk.im.widget.inputbox.InputBoxModel;
import com.selmelia.android.powersdk.im.widget.inputbox.InputBoxParamWrapper;
import com.selmelia.android.powersdk.im.ui.PwrAtMemberDialogUtils;
import com.selmelia.android.powersdk.im.widget.voice.PwrMediaPlayerModel;
import com.selmelia.android.powesdk.album.PwrPicturePicker;
import com.selmelia.android.powesdk.album.PwrTempAlbumResource;
import com.selmelia.android.powesdk.album.entity.PwrImageItem;
import com.selmelia.android.powesdk.album.util.PwrImageCuttingUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 聊天页：a single or group chat. Shows the history kept in the database (older pages by pulling
 * down), sends text and emoji, and from the tools panel pictures (album 17, camera 18), videos
 * (album), files (11113) and held-down voice, through PwrChatIntentService with their sending
 * state; opens what a row holds (picture viewer, video player, file preview, voice played); takes the
 * messages that arrive through the broadcast, marks the chat read and offers the jump to the
 * first unread message. Opened by ChatHelper.getChatIntent with the extras toId, chatName,
 * chatAvatar, chatType (ChatTypeEnum), isFromList, unreadNum and goBack.
 */
public class PwrChatActivity extends PWRBaseActivity {

    /**
     * History page size. The first load reads more rows when the unread count is larger.
     */
    private static final int PAGE_SIZE = 20;

    ConstraintLayout rootLayout;
    RelativeLayout returnBtn;
    LinearLayout rightBtnArea;
    ImageView rightBtn;
    ProgressBar netWorkStatus;
    TextView title;
    ImageView noAlertIv;
    TextView tagTv;
    TextView userStateTv;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    RelativeLayout inputBoxLayout;
    Button sendBtn;
    EditText content;
    TextView atBtn;
    TextView topUnReadNumTv;
    Button belowUnReadBtn;
    View shadeArea;

    private String chatId;
    private String chatName;
    private String chatAvatar;
    private int chatType;
    /**
     * Derived from chatType in initParam. It is used for the session, mute-list and unread
     * lookups.
     */
    private int sessionType;
    private boolean isFromList;
    private boolean goBack;
    private int unreadNum;

    private String curUserId;
    /**
     * Either "groupChat" or "jytSingleChat". It is stored on a new session, used to find its
     * channel, and passed to the send service.
     */
    private String tagCode;

    /**
     * Oldest first, so index 0 anchors paging. The same list is handed to the adapter and to the
     * picture viewer.
     */
    private final List<PwrMsgDetail> msgDetailList = new ArrayList<>();
    private PwrChatAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    private InputBoxModel inputBoxModel;
    private PwrMediaPlayerModel mediaPlayerModel;

    private BroadcastReceiver chatReceiver;
    /**
     * Ids picked in the @ dialog since the last send. sendText copies and clears them, so they
     * attach only to the next text message.
     */
    private final List<String> atIds = new ArrayList<>();

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_chat;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();
        Intent intent = getIntent();
        chatId = intent.getStringExtra("toId");
        chatName = intent.getStringExtra("chatName");
        chatAvatar = intent.getStringExtra("chatAvatar");
        // Defaults to a single chat when the extra is missing.
        chatType = intent.getIntExtra("chatType", ChatTypeEnum.SINGLE.getValue());
        isFromList = intent.getBooleanExtra("isFromList", false);
        goBack = intent.getBooleanExtra("goBack", false);
        unreadNum = intent.getIntExtra("unreadNum", 0);
        boolean isGroup = ChatTypeEnum.GROUP.getValue() == chatType;
        sessionType = isGroup ? SessionTypeEnum.GROUP.getValue() : SessionTypeEnum.SINGLE.getValue();
        tagCode = isGroup ? "groupChat" : "jytSingleChat";
    }

    @Override
    public void initView() {
        super.initView();
        PwrLoginedUser loginedUser = getLoginedUser();
        curUserId = loginedUser != null ? loginedUser.getUserId() : "";

        initHeader();
        initRecyclerView(loginedUser);
        initInputBox();
        loadLatestMsg();
        // Must follow loadLatestMsg, because it compares the loaded row count with unreadNum.
        initUnreadJump();
        registerChatReceiver();
        clearUnread();
    }

    private void initHeader() {
        title.setText(chatName);
        // The mute icon follows the mute table, not the session's noAlert flag.
        noAlertIv.setVisibility(PwrForbiddenDb.getInstance().existData(curUserId, chatId, sessionType) ? View.VISIBLE : View.GONE);
        returnBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        // 群聊右上角进入群设置
        boolean isGroup = ChatTypeEnum.GROUP.getValue() == chatType;
        // The area still gets a listener, but it is hidden in single chats, so only group chats
        // can reach group settings.
        rightBtnArea.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        rightBtnArea.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens group settings through ARouter with the session type, the current user and
                // the chat id.
                ARouter.getInstance().build("/im/chat/groupSet")
                        .withInt("sessionType", sessionType)
                        .withString("fromUserId", curUserId)
                        .withString("chatId", chatId)
                        .navigation();
            }
        });
    }

    private void initRecyclerView(PwrLoginedUser loginedUser) {
        // Only row taps, resends and voice taps are handled. Selection, @ from a row and long
        // press are left empty.
        chatAdapter = new PwrChatAdapter(this, loginedUser, chatId, chatType, chatName, -1, msgDetailList, new HashMap<>(), new PwrChatAdapter.Callback() {
            @Override
            public void onClick(PwrMsgDetail msgDetail) {
                open(msgDetail);
            }

            @Override
            public void onSelClick(PwrMsgDetail msgDetail, boolean selected) {
            }

            @Override
            public void atMember(String atUserId) {
            }

            @Override
            public void resendMsg(PwrMsgDetail msgDetail) {
                resend(msgDetail);
            }

            @Override
            public void voiceClick(PwrMsgDetail msgDetail, int position, boolean left, ImageView beforeBtn, ImageView afterBtn, TextView timeTv) {
                // an uploaded voice is fetched once into the voice folder under the message id
                String sound = msgDetail.getContent();
                // Content starting with "http" is fetched once and cached under the message id.
                // Any other content is treated as a local voice id and played from its path. The
                // last argument is 0 for left-side rows and 1 for right-side rows.
                String localPath = PWRFileUtil.getVoiceFileName(sound.startsWith("http") ? msgDetail.getMsgId() : sound);
                mediaPlayerModel.playVoiceByUrl(PwrChatActivity.this, sound.startsWith("http") ? sound : localPath, msgDetail.getDuration(),
                        beforeBtn, afterBtn, timeTv, localPath, left ? 0 : 1);
            }

            @Override
            public void onLongClick(PwrChatAdapter.Holder holder, int position, PwrMsgDetail msgDetail, float downX, float downY) {
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        // Only pull-down paging is used, for older history.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadOlderMsg();
                layout.finishRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Reaching the bottom hides the "new messages below" button that showMsg may have
                // shown.
                if (isAtBottom()) {
                    belowUnReadBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initInputBox() {
        // Created before the wrapper, because the input box is given this model's MediaPlayer.
        mediaPlayerModel = new PwrMediaPlayerModel(this);
        InputBoxParamWrapper wrapper = new InputBoxParamWrapper();
        wrapper.rootLayout = inputBoxLayout;
        wrapper.shadeArea = shadeArea;
        wrapper.curUserId = curUserId;
        wrapper.mediaPlayer = mediaPlayerModel.getMediaPlayer();
        wrapper.voiceRecorderSuccessListener = new InputBoxModel.OnVoiceRecorderSuccessListener() {
            @Override
            public void onVoiceRecorderSuccess(String fileId, long voiceTimeLength, String voicePath) {
                // Only the file id and the length are sent; the recorded path is not used.
                sendVoice(fileId, voiceTimeLength);
            }
        };
        wrapper.onVoicePermissionListener = new InputBoxModel.OnVoicePermissionListener() {
            @Override
            public void onCheckPermission() {
                // The result callback is empty; only the permission request is made.
                PWRPermissionUtil.audioPermission(PwrChatActivity.this, (result, view) -> { });
            }
        };
        wrapper.onCameraPermissionListener = new InputBoxModel.OnCameraPermissionListener() {
            @Override
            public void onCheckCamera() {
                // the camera picker asks for the permission itself
                inputBoxModel.takePhoto();
            }
        };
        wrapper.onSendBtnClickListener = new InputBoxModel.OnSendBtnClickListener() {
            @Override
            public void onSendBtnClick(boolean isMarkdownSendBtn, EditText editText) {
                String text = editText.getText().toString();
                // Blank input is not sent, and the box keeps its text.
                if (PwrValidateUtil.isBlank(text)) {
                    return;
                }
                sendText(text);
                // Cleared once sendText has returned.
                editText.setText("");
            }
        };
        wrapper.scrollToBottomListener = new InputBoxModel.ScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                scrollToBottom();
            }
        };
        wrapper.onContentClickListener = new InputBoxModel.OnContentClickListener() {
            @Override
            public void onContentClick() {
                scrollToBottom();
            }
        };
        inputBoxModel = new InputBoxModel(this, wrapper);
        // 群聊里输入@时选择要提醒的人
        inputBoxModel.setOnTextChangedListener(new InputBoxModel.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when a single "@" is typed in a group chat. Pasting text that
                // contains "@" gives count > 1 and does not open the picker.
                if (ChatTypeEnum.GROUP.getValue() == chatType && count == 1 && s.charAt(start) == '@') {
                    chooseAtMember(start);
                }
            }
        });

        // Grants the full member set, so every tool of the panel is enabled.
        InputBoxParamWrapper authority = new InputBoxParamWrapper();
        authority.isMember = true;
        authority.needSocket = true;
        authority.enableSendMsg = true;
        authority.enableShowPic = true;
        authority.enableShowShot = true;
        authority.enableShowFile = true;
        authority.enableShowSound = true;
        inputBoxModel.updateAuthority(authority);
    }

    // ======================= 消息记录 =======================

    private void loadLatestMsg() {
        // Reads at least one page, and enough rows to cover all unread messages. For example, 35
        // unread reads 35 rows and 5 unread reads 20.
        List<PwrMsg> msgList = PwrMsgDb.getInstance().getTwentyMsgList(curUserId, chatId, chatType, Math.max(PAGE_SIZE, unreadNum), 0L);
        msgDetailList.clear();
        // A null conversion result leaves the list empty.
        List<PwrMsgDetail> details = ChatHelper.batchConvertToDetail(curUserId, msgList, false, 0);
        if (details != null) {
            msgDetailList.addAll(details);
        }
        chatAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void loadOlderMsg() {
        // With no rows, a time just after now is the cutoff, so the query starts from the newest
        // message. Otherwise the first row's receive time is the cutoff.
        long earliest = msgDetailList.isEmpty() ? System.currentTimeMillis() + 1 : msgDetailList.get(0).getReceiveTime();
        List<PwrMsg> msgList = PwrMsgDb.getInstance().getHistoryMsgDetails(curUserId, chatId, chatType, earliest, 0L, PAGE_SIZE);
        List<PwrMsgDetail> details = ChatHelper.batchConvertToDetail(curUserId, msgList, false, 0);
        if (PwrValidateUtil.isEmpty(details)) {
            return;
        }
        msgDetailList.addAll(0, details);
        chatAdapter.notifyDataSetChanged();
        // Keeps the previously first row at the top after the prepend. For example, 20 older rows
        // put it at index 20.
        layoutManager.scrollToPositionWithOffset(details.size(), 0);
    }

    /**
     * 读取数据库中的一条消息，替换列表中的同一条或追加到末尾
     */
    private void showMsg(String msgId) {
        PwrMsg msg = PwrMsgDb.getInstance().getMsgById(curUserId, msgId);
        // A message missing from the database, or one that fails to convert, leaves the list
        // unchanged.
        PwrMsgDetail detail = msg == null ? null : ChatHelper.convert(curUserId, chatId, msg, false, 0);
        if (detail == null) {
            return;
        }
        int index = indexOf(msgId);
        // A known id is replaced in place. This is how send results, upload addresses and link
        // previews reach a row that is already shown.
        if (index >= 0) {
            msgDetailList.set(index, detail);
            chatAdapter.notifyItemChanged(index);
            return;
        }
        // Checked before inserting, because the new row would make the list look as if it were not
        // at the bottom.
        boolean atBottom = isAtBottom();
        msgDetailList.add(detail);
        chatAdapter.notifyItemInserted(msgDetailList.size() - 1);
        // The user's own messages always scroll into view. Others scroll only when the list was
        // already at the bottom; otherwise the below button appears.
        if (atBottom || detail.isOut()) {
            scrollToBottom();
        } else {
            belowUnReadBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search that returns the first match. A null id returns -1.
     */
    private int indexOf(String msgId) {
        if (msgId == null) {
            return -1;
        }
        for (int i = 0; i < msgDetailList.size(); i++) {
            if (msgId.equals(msgDetailList.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    // ======================= 发送 =======================

    /**
     * 选择@的人：选好的名字替换输入的@，发送时带上他们的id
     */
    private void chooseAtMember(int atIndex) {
        Dialog dialog = PwrAtMemberDialogUtils.createDialog(this, 0, chatId, new PwrAtMemberDialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm(JSONObject result) {
                boolean atAll = result.getBooleanValue("isAtAll");
                // Choosing everyone records the single id "all" instead of member ids.
                atIds.addAll(atAll ? Collections.singletonList("all") : result.getJSONArray("selectedMemberIds").toJavaList(String.class));
                // Replaces the one "@" character at atIndex with "@所有人 " or the picked names.
                content.getText().replace(atIndex, atIndex + 1, atAll ? "@所有人 " : result.getString("selectedMemberNames"));
            }
        });
        // When no dialog is created, the typed "@" stays as plain text.
        if (dialog != null) {
            dialog.show();
        }
    }

    private void sendText(String text) {
        JSONObject extJson = new JSONObject();
        extJson.put("msgText", text);
        if (!atIds.isEmpty()) {
            // Copied so that the clear below does not empty the list stored in the JSON.
            extJson.put("atIds", new ArrayList<>(atIds));
            atIds.clear();
        }
        send(MsgType.TEXT.getValue(), text, extJson);
    }

    /**
     * A picture of the album or the camera: its large (l) and medium (m) copies are made under a new
     * id in the chat image folder, which the service uploads and the row shows.
     */
    private void sendImage(String path) {
        // The same new id names the image copies and goes into pic and localPicId.
        String id = PWRUiUtil.guid();
        String tips = PwrImageCuttingUtils.compressAndCutImage(this, PWRFileUtil.getTempImageDir(), PWRFileUtil.getChatImageDir(), id, path, false);
        // Nothing is sent when compressAndCutImage returns a blank string.
        if (PwrValidateUtil.isBlank(tips)) {
            return;
        }
        JSONObject extJson = new JSONObject();
        extJson.put("pic", id);
        extJson.put("picTips", tips);
        extJson.put("isOri", false);
        extJson.put("localPicId", id);
        send(MsgType.IMAGE.getValue(), "", extJson);
    }

    /**
     * A video of the album, with its first frame as the cover (l and m copies under the thumbnail id).
     */
    private void sendVideo(String path, long durationMs) {
        String id = PWRUiUtil.guid();
        // The cover frame is saved in the video folder as <id>.jpg.
        String cover = PWRFileUtil.getVideoDir() + id + ".jpg";
        Bitmap frame = PWRFileUtil.getVideoThumbnail(path, 0L);
        // If no frame is taken or saving fails, videoTips is empty and the video is still sent.
        String tips = frame != null && PWRFileUtil.saveVideoThumbnail(cover, frame)
                ? PwrImageCuttingUtils.compressAndCutImage(this, PWRFileUtil.getTempImageDir(), PWRFileUtil.getChatImageDir(), id, cover, false) : "";
        long size = new File(path).length();
        JSONObject extJson = new JSONObject();
        extJson.put("video", path);
        extJson.put("videoLocalPath", path);
        extJson.put("thumbnailPathId", id);
        extJson.put("picLocalPath", cover);
        extJson.put("videoTips", tips);
        // Milliseconds are rounded to whole seconds; for example, 1500 ms gives 2 and 1499 ms
        // gives 1.
        extJson.put("duration", Math.round(durationMs / 1000.0));
        extJson.put("realFileSize", size);
        // realFileSize holds the byte count and fileSize its text form from PwrFileSize.
        extJson.put("fileSize", PwrFileSize.format(size, false));
        send(MsgType.VIDEO.getValue(), "", extJson);
    }

    private void sendFile(String path) {
        // A blank path sends nothing.
        if (PwrValidateUtil.isBlank(path)) {
            return;
        }
        File file = new File(path);
        JSONObject extJson = new JSONObject();
        extJson.put("fileUrl", path);
        extJson.put("fileName", file.getName());
        extJson.put("fileType", PWRFileUtil.getExtension(path));
        extJson.put("realFileSize", file.length());
        extJson.put("fileSize", PwrFileSize.format(file.length(), false));
        send(MsgType.FILE.getValue(), "", extJson);
    }

    /**
     * A recording of the voice button: the file id names voice/&lt;id&gt;.amr; the duration goes in seconds.
     */
    private void sendVoice(String fileId, long durationMs) {
        JSONObject extJson = new JSONObject();
        extJson.put("sound", fileId);
        extJson.put("duration", PWRDateUtil.getTimeSecond(durationMs, 90, true));
        send(MsgType.VOICE.getValue(), "", extJson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera sends nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PwrRequestCodeInfo.LOAD_IMAGE_FROM_ALBUM) {
            // Iterates over a copy of the shared selection, sending one message per item, as a
            // video or a picture according to its type.
            for (PwrImageItem item : new ArrayList<>(PwrTempAlbumResource.mSelectedAlbumList)) {
                if (item.type == PwrImageItem.VIDEO_TYPE) {
                    sendVideo(item.imagePath, item.duration);
                } else {
                    sendImage(item.imagePath);
                }
            }
        } else if (requestCode == PwrRequestCodeInfo.LOAD_IMAGE_FROM_CAMERA) {
            sendImage(PwrPicturePicker.getCameraImagePath());
        } else if (requestCode == PwrRequestCodeInfo.SELECT_FILE && data != null) {
            sendFile(PWRProviderUtil.uri2Path(data.getData(), this));
        }
    }

    /**
     * A tapped row: a picture in the viewer, a video in the player, a file in the preview.
     */
    private void open(PwrMsgDetail msgDetail) {
        // Other types, such as text, do nothing here. Voice rows are handled by voiceClick.
        int msgType = msgDetail.getMsgType();
        if (MsgType.IMAGE.getValue() == msgType) {
            ChatHelper.watchImage(this, chatName, msgDetailList, msgDetail, 1, PwrRequestCodeInfo.REQUEST_JUMP_TO_IMAGE);
        } else if (MsgType.VIDEO.getValue() == msgType) {
            ChatHelper.openVideo(this, chatName, msgDetail, 1, PwrRequestCodeInfo.OPEN_VIDEO_PLAY);
        } else if (MsgType.FILE.getValue() == msgType) {
            PwrFilePreviewActivity.startActivityForResult(this, msgDetail, 0);
        }
    }

    /**
     * Stores the message as sending, shows it at once and hands it to the send service.
     */
    private void send(int msgType, String text, JSONObject extJson) {
        // msgType is stored in the ext JSON as well as on the message.
        extJson.put("msgType", msgType);
        // the receiving side shows the title as the session's latest message and the notice text
        extJson.put("title", ChatHelper.getLatestMsgContent(msgType, text));

        long now = System.currentTimeMillis();
        PwrLoginedUser loginedUser = getLoginedUser();
        PwrMsg msg = new PwrMsg();
        msg.setOwnerId(curUserId);
        // The message id is a random UUID with its dashes removed, giving 32 hex characters. Later
        // broadcasts carry this id to find the row.
        msg.setMsgId(UUID.randomUUID().toString().replace("-", ""));
        msg.setChatId(chatId);
        msg.setChatType(chatType);
        msg.setSendId(curUserId);
        msg.setSendName(loginedUser != null ? loginedUser.getRealName() : "");
        msg.setSendTime(now);
        // Stored as sending, already read and outgoing (isOut 1), so the row shows as the user's
        // own message in progress.
        msg.setSendStatus(PwrSession.SENDING);
        msg.setReadStatus(1);
        msg.setIsOut(1);
        msg.setMsgType(msgType);
        msg.setMsgText(text);
        msg.setExtJson(extJson.toJSONString());
        // Stored before the service starts, so any broadcast for this id finds the message in the
        // database.
        PwrMsgDb.getInstance().addOrReplaceMsg(msg);

        // The session entry gets the same summary text that was put in title.
        saveSession(ChatHelper.getLatestMsgContent(msgType, text), now);

        PwrMsgDetail detail = ChatHelper.convert(curUserId, chatId, msg, false, 0);
        // If conversion fails, the message stays stored but is neither shown nor handed to the
        // service.
        if (detail == null) {
            return;
        }
        msgDetailList.add(detail);
        chatAdapter.notifyItemInserted(msgDetailList.size() - 1);
        scrollToBottom();
        startSend(msg, detail);
    }

    private void resend(PwrMsgDetail msgDetail) {
        PwrMsg msg = PwrMsgDb.getInstance().getMsgById(curUserId, msgDetail.getMsgId());
        if (msg == null) {
            return;
        }
        // The status is reset to sending in both the database and the shown row before the service
        // is started again.
        msg.setSendStatus(PwrSession.SENDING);
        PwrMsgDb.getInstance().addOrReplaceMsg(msg);
        msgDetail.setSendStatus(PwrSession.SENDING);
        int index = indexOf(msgDetail.getMsgId());
        if (index >= 0) {
            chatAdapter.notifyItemChanged(index);
        }
        startSend(msg, msgDetail);
    }

    private void startSend(PwrMsg msg, PwrMsgDetail detail) {
        Intent intent = new Intent(this, PwrChatIntentService.class);
        intent.putExtra("fromUserId", curUserId);
        intent.putExtra("contentMsg", msg);
        intent.putExtra("msgDetail", detail);
        intent.putExtra("chatId", chatId);
        intent.putExtra("tagCode", tagCode);
        intent.putExtra("chatType", chatType);
        // Each send is a separate service intent that carries the stored message, its row and the
        // chat identity.
        startService(intent);
    }

    /**
     * 更新（或新建）本会话的列表入口
     */
    private void saveSession(String latestContent, long time) {
        PwrSession session = PwrSessionDb.getInstance().getSession(curUserId, chatId, sessionType);
        // The first message creates the session with name, avatar, tag, channel and mute state. An
        // existing session keeps its values for those fields.
        if (session == null) {
            session = new PwrSession();
            session.setOwnerId(curUserId);
            session.setSessionId(chatId);
            session.setSessionType(sessionType);
            session.setName(chatName);
            session.setAvatar(chatAvatar);
            session.setTagCode(tagCode);
            session.setChannelCode(ChannelCodeEnum.CHAT_ASSISTANT.getValue());
            Set<String> tags = new HashSet<>();
            tags.add(tagCode);
            List<PwrChannel> channels = PwrChannelDb.getInstance().getChannelByTags(PwrEnvConfigManager.getInstance().getEnvId(), tags);
            if (!PwrValidateUtil.isEmpty(channels)) {
                // The first channel holding this tag code becomes the session's channel. With no
                // match, channelId is left unset.
                session.setChannelId(channels.get(0).getChannelId());
            }
            session.setAtMsgIds("");
            session.setNoAlert(PwrForbiddenDb.getInstance().existData(curUserId, chatId, sessionType));
        }
        // Sending restores a session that was marked deleted.
        session.setIsDelete(0);
        session.setContent(latestContent);
        session.setTime(time);
        // Keeps the dismissed-group offset: a status of 10 or more becomes 10 + SENDING, and
        // anything else becomes SENDING.
        session.setSendStatus(session.getSendStatus() >= 10 ? 10 + PwrSession.SENDING : PwrSession.SENDING);
        PwrSessionDb.getInstance().addOrReplaceSession(session);
        PwrXmppHelper.noticeChatSession(this, chatId, sessionType, true);
    }

    // ======================= 未读 =======================

    /**
     * 消息置为已读，会话未读数清零，扣减频道（消息页签）未读数
     */
    private void clearUnread() {
        // Messages are marked read first, even when the session has nothing left to clear.
        PwrMsgDb.getInstance().modifyReadStatus(curUserId, chatId, chatType);
        PwrSession session = PwrSessionDb.getInstance().getSession(curUserId, chatId, sessionType);
        if (session == null) {
            return;
        }
        int sessionUnread = session.getUnReadNum();
        // Returns early when there are no unread messages and no pending @ ids.
        if (sessionUnread <= 0 && PwrValidateUtil.isBlank(session.getAtMsgIds())) {
            return;
        }
        PwrSessionDb.getInstance().modifyUnreadNumAndAtIds(curUserId, chatId, sessionType, 0, "");
        // Only a positive count, in an unmuted session, reduces the channel total; for example, 4
        // unread subtracts 4.
        if (sessionUnread > 0 && !session.isNoAlert()) {
            PwrXmppHelper.modifyChannelSessionAndNotifyTab(this, PwrEnvConfigManager.getInstance().getEnvId(), curUserId, session.getChannelId(), true, -sessionUnread, 0L, "", true);
        }
        PwrXmppHelper.noticeChatSession(this, chatId, sessionType, false);
    }

    private void initUnreadJump() {
        // 未读消息多于一屏时，提供跳到第一条未读的入口
        if (unreadNum > 10 && msgDetailList.size() >= unreadNum) {
            topUnReadNumTv.setVisibility(View.VISIBLE);
            topUnReadNumTv.setText(unreadNum + "条新消息");
        } else {
            topUnReadNumTv.setVisibility(View.GONE);
        }
        topUnReadNumTv.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                topUnReadNumTv.setVisibility(View.GONE);
                // Index of the first unread row, counted back from the end and clamped at 0. For
                // example, 30 rows with 15 unread scroll to index 15.
                layoutManager.scrollToPositionWithOffset(Math.max(0, msgDetailList.size() - unreadNum), 0);
            }
        });
        belowUnReadBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                belowUnReadBtn.setVisibility(View.GONE);
                scrollToBottom();
            }
        });
    }

    private boolean isAtBottom() {
        int last = layoutManager.findLastVisibleItemPosition();
        // No visible row counts as the bottom. Otherwise the last or second-last item must be
        // visible; for example, with 50 items the last visible position must be 48 or 49.
        return last == RecyclerView.NO_POSITION || last >= chatAdapter.getItemCount() - 2;
    }

    private void scrollToBottom() {
        // Skips scrolling before the adapter exists or while the list is empty.
        if (chatAdapter != null && chatAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    // ======================= 广播 =======================

    private void registerChatReceiver() {
        chatReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for other chats are dropped here, before either action is handled.
                if (!isThisChat(intent)) {
                    return;
                }
                if (PwrConstant.ACTION_NEW_WEIXIN_MESSAGE_CHAT.equals(intent.getAction())) {
                    // A broadcast for all chats reloads the whole newest page; a single message is
                    // merged in by id.
                    if (intent.getBooleanExtra("isAllChatCategory", false)) {
                        loadLatestMsg();
                    } else {
                        showMsg(intent.getStringExtra("msgId"));
                    }
                    // A message that arrives while the screen is open is marked read at once.
                    clearUnread();
                } else if (PwrConstant.ACTION_CHAT_COMMON_TRANSACTION.equals(intent.getAction())) {
                    // 2 发送结果，3 上传后的地址，22 链接识别结果：都已写入数据库
                    int commandCode = intent.getIntExtra("commandCode", 0);
                    if (commandCode == 2 || commandCode == 3 || commandCode == 22) {
                        showMsg(intent.getStringExtra("msgId"));
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(PwrConstant.ACTION_NEW_WEIXIN_MESSAGE_CHAT);
        filter.addAction(PwrConstant.ACTION_CHAT_COMMON_TRANSACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(chatReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(chatReceiver, filter);
        }
    }

    private boolean isThisChat(Intent intent) {
        String id = intent.getStringExtra("chatId");
        // A broadcast flagged for all chats matches every open chat screen, whatever its id.
        if (intent.getBooleanExtra("isAllChatCategory", false)) {
            return true;
        }
        // A missing chatType extra defaults to this chat's type, so only a broadcast with a
        // different type is rejected.
        return chatId != null && chatId.equals(id) && intent.getIntExtra("chatType", chatType) == chatType;
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering when the receiver was never registered.
        if (chatReceiver != null) {
            unregisterReceiver(chatReceiver);
            chatReceiver = null;
        }
        if (mediaPlayerModel != null) {
            // Releases the player that was also shared with the input box.
            mediaPlayerModel.release();
            mediaPlayerModel = null;
        }
        super.onDestroy();
    }
}
