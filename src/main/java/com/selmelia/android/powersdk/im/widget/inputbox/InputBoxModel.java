/*
 * Drives a chat input bar whose views are looked up under a supplied root layout: plain text entry
 * with a swap between send and add buttons, a hold-to-talk voice mode handed to
 * PwrVoiceRecorderModel, an emoji grid with a per-user recent list, a tools grid for album,
 * camera, file, call and meeting actions, and a separate rich-text editor. The constructor binds
 * views and wires listeners, while updateAuthority sets the permission flags and re-runs initInput
 * to rebuild visibility and both grids. Click handlers share leftVoiceBtnShown and
 * rightEmojiBtnShown to decide which mode and icon are shown. Pickers are launched with the
 * activity and fixed request codes; this class does not receive their results.
 */
package com.selmelia.android.powersdk.im.widget.inputbox;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.fileselector.PwrFileSelector;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.bean.PwrEmojiResource;
import com.selmelia.android.powersdk.im.widget.PwrEmojiEditText;
import com.selmelia.android.powersdk.im.widget.voice.PwrVoiceRecorderModel;
import com.selmelia.android.powesdk.album.PwrPicturePicker;

import io.github.mthli.knife.KnifeText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputBoxModel {

    private static final String TAG = InputBoxModel.class.getSimpleName();
    private final Activity activity;
    private String curUserId;
    private ViewGroup rootLayout;
    private MediaPlayer mediaPlayer;

    private int dp75;
    private int dp10;
    private int dp12;
    private int dp31;
    private int dp40;

    //===================== 权限设置开始 ======================//
    private boolean needSocket;       // 是否初始化了socket
    /**
     * The permission flags below start false and are only written by updateAuthority, so until it
     * is called initInput treats the bar as unable to send and hides the whole input row.
     */
    private boolean enableSendMsg;    // 是否可以发消息
    private boolean enableShowFile;   // 是否能发起发送文件
    private boolean enableShowPic;    // 是否能发起发送相册(图片)
    private boolean enableShowShot;   // 是否能发起拍摄
    private boolean enableShowSound;  // 是否能发起语音输入
    private boolean enableShowVoip;   // 是否能发起视频通话
    private boolean enableShowMeet;   // 是否能发起视频会议
    /**
     * Derived, never passed in: true when any of file, album, shot, call or meeting is enabled.
     * Sound and markdown do not count toward it.
     */
    private boolean enableShowAdd;    // 是否能发起添加按钮(文件，相册，拍摄，视频通话，视频会议)

    private boolean enableMarkdown; // 是否可以输入markdown
    //===================== 权限设置结束 ======================//

    //===================== 监听设置开始 ======================//
    private OnContentClickListener onContentClickListener;                   // 输入框点击事件
    /**
     * These callbacks, and the ones after them, are copied from the wrapper in initParams. A null
     * wrapper field leaves the current value, which is null at construction. Each call site
     * null-checks before invoking.
     */
    private OnSendBtnClickListener onSendBtnClickListener;                   // 发送按钮点击事件
    private OnVoiceRecorderSuccessListener voiceRecorderSuccessListener;     // 语音输入成功事件
    private OnVoiceRecorderStartListener voiceRecorderStartListener;         // 语音输入开始事件
    /**
     * The three text-change callbacks are not read from the wrapper; only their setters assign
     * them.
     */
    private OnTextChangedListener onTextChangedListener;                     // 内容变化监听
    private BeforeTextChangedListener beforeTextChangedListener;             // 内容变化监听
    private AfterTextChangedListener afterTextChangedListener;               // 内容变化监听
    private OnLatestPhotoListener onLatestPhotoListener;                     // 拉起最近的图片事件
    private OnHideLatestPhotoListener onHideLatestPhotoListener;             // 隐藏最近的图片事件
    private OnHideAtBtnListener onHideAtBtnListener;                         // 隐藏@人事件
    private OnVoicePermissionListener onVoicePermissionListener;             // 语音权限确认事件
    private OnCameraPermissionListener onCameraPermissionListener;           // 相机权限确认事件
    private ScrollToBottomListener scrollToBottomListener;                   // 滚动到底监听器
    private VoipListener voipListener;                                       // 点对点视频通话监听器
    private MeetListener meetListener;                                       // 会议监听器
    //===================== 监听设置结束 ======================//

    private List<WeixinTool> weixinToolList = new ArrayList<>();   // 下拉工具集合
    /**
     * Backing list for the emoji grid, holding section titles (type 0) and emoji cells (type 1).
     * It is cleared and refilled in place so the adapter, which holds this same list, only needs
     * notifyDataSetChanged.
     */
    private List<WeiXinImg> weiXinImgList = new ArrayList<>();    // emoji集合
    private RelativeLayout r3;
    private Button toVoiceBtn;
    private Button toTextBtn;
    private RelativeLayout voiceTool;
    private RelativeLayout pressSpeakBtn;
    private RelativeLayout voiceDeleteBtn;
    private ImageView voiceDeleteIcon;
    private TextView voiceTxt;
    private LottieAnimationView leftLottie;
    private LottieAnimationView rightLottie;
    private PwrEmojiEditText content;
    private LinearLayout leftOptLl;
    private LinearLayout rightOptLl;
    private Button emotionBtn;
    private Button addBtn;
    private Button sendBtn;
    private LinearLayout weixinTool;
    private RecyclerView toolRecyclerView;
    private RelativeLayout faceLayout;
    private RecyclerView faceRecyclerView;
    private ImageView deleteEmj;
    private View shadeArea;

    private KnifeText markdownEt;
    private RelativeLayout markdownRl;
    private ImageButton markdownSendBtn;
    private ImageButton openMarkdownIb;
    private ImageButton closeMarkdownIb;

    private ImageButton bold;
    private ImageButton strikeThrough;
    private ImageButton italic;
    private ImageButton underLine;

    private Handler handler = new Handler();
    /**
     * True means text mode, where the switch-to-voice button shows. False means voice mode, where
     * the hold-to-talk area replaces the text field. initInput and afterTextChanged read it to
     * pick between the send and add buttons.
     */
    private boolean leftVoiceBtnShown = true; // 是否显示键盘切换到语音按钮

    /**
     * True means the emoji panel is closed and the button shows the emoji icon. False means the
     * panel is open and the button shows the keyboard icon. setEmoticonBtnBg maps this flag to the
     * background.
     */
    private boolean rightEmojiBtnShown = true; // 是否显示表情按钮

    private boolean isMember = true; //是否是会话成员，仅单聊天/群组会话有效

    /**
     * Set on the first tap of the shoot tool and never cleared here. Only that first tap without
     * camera permission asks the host to request it; every later tap without permission shows a
     * toast instead.
     */
    private boolean isCameraClick;

    /**
     * The order matters: initParams supplies rootLayout, mediaPlayer and shadeArea, which
     * initView, initVoiceRecorderModel and initEvent then use. The views must be bound before
     * initInput and initEvent touch them. Because the permission flags are still false here,
     * initInput leaves the input row hidden until updateAuthority runs.
     */
    public InputBoxModel(final Activity activity, InputBoxParamWrapper paramWrapper) {
        this.activity = activity;
        initParams(paramWrapper);
        initResource();
        initView();
        initVoiceRecorderModel();
        initInput();
        initEvent();
    }

    /**
     * Copies only the non-null views, media player, listeners and non-blank user id from the
     * wrapper. The permission flags in the wrapper are ignored here; updateAuthority applies them.
     * A null wrapper returns at once and leaves rootLayout null for initView.
     */
    private void initParams(InputBoxParamWrapper paramWrapper) {
        if (paramWrapper == null) {
            return;
        }
        if (!PwrValidateUtil.isBlank(paramWrapper.curUserId)) {
            this.curUserId = paramWrapper.curUserId;
        }
        if (paramWrapper.rootLayout != null) {
            this.rootLayout = paramWrapper.rootLayout;
        }
        if (paramWrapper.mediaPlayer != null) {
            this.mediaPlayer = paramWrapper.mediaPlayer;
        }
        if (paramWrapper.onContentClickListener != null) {
            this.onContentClickListener = paramWrapper.onContentClickListener;
        }
        if (paramWrapper.onSendBtnClickListener != null) {
            this.onSendBtnClickListener = paramWrapper.onSendBtnClickListener;
        }
        if (paramWrapper.voiceRecorderSuccessListener != null) {
            this.voiceRecorderSuccessListener = paramWrapper.voiceRecorderSuccessListener;
        }
        if (paramWrapper.voiceRecorderStartListener != null) {
            this.voiceRecorderStartListener = paramWrapper.voiceRecorderStartListener;
        }
        if (paramWrapper.onLatestPhotoListener != null) {
            this.onLatestPhotoListener = paramWrapper.onLatestPhotoListener;
        }
        if (paramWrapper.onHideLatestPhotoListener != null) {
            this.onHideLatestPhotoListener = paramWrapper.onHideLatestPhotoListener;
        }
        if (paramWrapper.onHideAtBtnListener != null) {
            this.onHideAtBtnListener = paramWrapper.onHideAtBtnListener;
        }
        if (paramWrapper.onVoicePermissionListener != null) {
            this.onVoicePermissionListener = paramWrapper.onVoicePermissionListener;
        }
        if (paramWrapper.onCameraPermissionListener != null) {
            this.onCameraPermissionListener = paramWrapper.onCameraPermissionListener;
        }
        if (paramWrapper.scrollToBottomListener != null) {
            this.scrollToBottomListener = paramWrapper.scrollToBottomListener;
        }
        if (paramWrapper.voipListener != null) {
            this.voipListener = paramWrapper.voipListener;
        }
        if (paramWrapper.meetListener != null) {
            this.meetListener = paramWrapper.meetListener;
        }
        if (paramWrapper.shadeArea != null) {
            this.shadeArea = paramWrapper.shadeArea;
        }

    }

    /**
     * Replaces every permission flag from the wrapper, derives enableShowAdd, then calls initInput
     * so visibility and both grids match the new flags. Example: if only enableShowSound and
     * enableSendMsg are true (with needSocket and isMember), enableShowAdd is false, so the add
     * button stays hidden and the tools list comes out empty. A null wrapper is logged and changes
     * nothing.
     */
    public void updateAuthority(InputBoxParamWrapper inputBoxParamWrapper) {
        PWRLogUtil.debug(TAG, "输入权限更新：" + (inputBoxParamWrapper == null ? "null" : inputBoxParamWrapper.toString()));
        if (inputBoxParamWrapper == null) {
            return;
        }
        this.needSocket = inputBoxParamWrapper.needSocket;
        this.isMember = inputBoxParamWrapper.isMember;
        this.enableSendMsg = inputBoxParamWrapper.enableSendMsg;
        this.enableShowFile = inputBoxParamWrapper.enableShowFile;
        this.enableShowPic = inputBoxParamWrapper.enableShowPic;
        this.enableShowShot = inputBoxParamWrapper.enableShowShot;
        this.enableShowSound = inputBoxParamWrapper.enableShowSound;
        this.enableShowVoip = inputBoxParamWrapper.enableShowVoip;
        this.enableShowMeet = inputBoxParamWrapper.enableShowMeet;
        this.enableMarkdown = inputBoxParamWrapper.enableMarkdown;

        this.enableShowAdd = this.enableShowFile || this.enableShowPic || this.enableShowShot || this.enableShowVoip || this.enableShowMeet;
        initInput();
    }


    private WeixinTool getWeixinTool(String type, String text, int resId) {
        WeixinTool weixinTool = new WeixinTool(type, text, resId);
        return weixinTool;
    }

    private WeiXinImg getWeixinEmoji(int type, String emojiTag, int resId) {
        WeiXinImg weiXinImg = new WeiXinImg(type, emojiTag, resId);
        return weiXinImg;
    }

    /**
     * Converts a fixed set of density-independent sizes to pixels once, using PWRUiUtil.
     */
    private void initResource() {
        dp75 = PWRUiUtil.dp2px(7.5F);
        dp10 = PWRUiUtil.dp2px(10);
        dp12 = PWRUiUtil.dp2px(12);
        dp31 = PWRUiUtil.dp2px(31F);
        dp40 = PWRUiUtil.dp2px(40);
    }

    /**
     * Every lookup runs against rootLayout, so that layout must contain all these ids. The emoji
     * width is set on the custom edit text right after it is bound.
     */
    private void initView() {
        r3 = rootLayout.findViewById(R.id.r3);
        toVoiceBtn = rootLayout.findViewById(R.id.toVoiceBtn);
        toTextBtn = rootLayout.findViewById(R.id.toTextBtn);
        voiceTool = rootLayout.findViewById(R.id.voiceTool);
        pressSpeakBtn = rootLayout.findViewById(R.id.pressSpeakBtn);
        voiceDeleteBtn = rootLayout.findViewById(R.id.voiceDeleteBtn);
        voiceDeleteIcon = rootLayout.findViewById(R.id.voiceDeleteIcon);
        voiceTxt = rootLayout.findViewById(R.id.voiceTxt);
        leftLottie = rootLayout.findViewById(R.id.leftLottie);
        rightLottie = rootLayout.findViewById(R.id.rightLottie);
        content = rootLayout.findViewById(R.id.content);
        leftOptLl = rootLayout.findViewById(R.id.leftOptLl);
        rightOptLl = rootLayout.findViewById(R.id.rightOptLl);
        emotionBtn = rootLayout.findViewById(R.id.emotionBtn);
        addBtn = rootLayout.findViewById(R.id.addBtn);
        sendBtn = rootLayout.findViewById(R.id.sendBtn);
        weixinTool = rootLayout.findViewById(R.id.weixinTool);
        toolRecyclerView = rootLayout.findViewById(R.id.toolRecyclerView);
        faceLayout = rootLayout.findViewById(R.id.faceLayout);
        faceRecyclerView = rootLayout.findViewById(R.id.faceRecyclerView);
        deleteEmj = rootLayout.findViewById(R.id.deleteEmj);
        markdownRl = rootLayout.findViewById(R.id.markdownRl);
        markdownEt = rootLayout.findViewById(R.id.markdownEt);
        markdownSendBtn = rootLayout.findViewById(R.id.markdownSendBtn);
        openMarkdownIb = rootLayout.findViewById(R.id.openMarkdownIb);
        closeMarkdownIb = rootLayout.findViewById(R.id.closeMarkdownIb);
        bold = rootLayout.findViewById(R.id.bold);
        strikeThrough = rootLayout.findViewById(R.id.strikeThrough);
        italic = rootLayout.findViewById(R.id.italic);
        underLine = rootLayout.findViewById(R.id.underLine);
        content.setEmojiWidth(PWRUiUtil.dp2px(20));
    }

    /**
     * Hands the hold-to-talk button, delete area, hint text, shade and both animations to the
     * recorder model. It then bridges the recorder's permission-check, finish and start callbacks
     * to this class's listeners, and skips each one whose listener is null.
     */
    private void initVoiceRecorderModel() {
        voiceRecorderModel = new PwrVoiceRecorderModel(this.activity, rootLayout, pressSpeakBtn, voiceDeleteBtn, voiceDeleteIcon, voiceTxt, shadeArea, leftLottie, rightLottie, 90);
        voiceRecorderModel.initVoiceButton(this.mediaPlayer, new PwrVoiceRecorderModel.OnPermissionListener() {
            @Override
            public void checkPermission() {
                if (!isListenerNull(onVoicePermissionListener)) {
                    onVoicePermissionListener.onCheckPermission();
                }
            }
        }, new PwrVoiceRecorderModel.OnRecordFinishedListener() {
            @Override
            public void onSuccess(String fileId, long voiceTimeLength, String voicePath) {
                if (!isListenerNull(voiceRecorderSuccessListener)) {
                    voiceRecorderSuccessListener.onVoiceRecorderSuccess(fileId, voiceTimeLength, voicePath);
                }
            }
        });
        voiceRecorderModel.setOnRecordStartListener(new PwrVoiceRecorderModel.OnRecordStartListener() {
            @Override
            public void onStart() {
                if(!isListenerNull(voiceRecorderStartListener)){
                    voiceRecorderStartListener.onVoiceRecorderStart();
                }
            }
        });
    }

    private PwrVoiceRecorderModel voiceRecorderModel;

    private GridLayoutManager toolGridLayoutManager;

    private GridLayoutManager emojiGridLayoutManager;

    private WeixinToolAdapter weixinToolAdapter;

    private WeixinImageAdapter weixinImageAdapter;

    /**
     * Rebuilds the bar's visible state from the permission flags and the two mode flags. The
     * keyboard is hidden for both editors before the early returns, so a bar that has just lost
     * send rights does not leave a keyboard open over a hidden row.
     */
    private void initInput() {
        // 没有 socket、非会话成员或不能发消息时隐藏键盘
        if (!isMember || !needSocket || !enableSendMsg) {
            showSoftInput(false, content);
            showSoftInput(false, markdownEt);
        }
        // 非会话成员隐藏整行
        if (!isMember) {
            r3.setVisibility(View.GONE);
            return;
        }

        // Members without a socket or without send rights also lose the whole row. Only past this
        // check are the individual buttons laid out.
        if (!needSocket || !enableSendMsg) {
            r3.setVisibility(View.GONE);
            return;
        }
        r3.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);

        if (!enableShowSound) {
            leftOptLl.setVisibility(View.GONE);
            voiceTool.setVisibility(View.GONE);
        } else {
            // Keeps the current mode across permission refreshes. Voice mode hides the text field
            // and resets the emoji icon, because the panel cannot be open while recording.
            if (leftVoiceBtnShown) {
                leftOptLl.setVisibility(View.VISIBLE);
                toVoiceBtn.setVisibility(View.VISIBLE);
                toTextBtn.setVisibility(View.GONE);
                voiceTool.setVisibility(View.GONE);
            } else {
                leftOptLl.setVisibility(View.VISIBLE);
                toTextBtn.setVisibility(View.VISIBLE);
                toVoiceBtn.setVisibility(View.GONE);
                voiceTool.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                rightEmojiBtnShown = true;
            }
        }

        // The send button appears only in text mode with non-blank text. Otherwise the add button
        // appears when any tool is enabled. Example: text "  " is blank, so send hides and add
        // shows if enableShowAdd is true.
        if (leftVoiceBtnShown && !PwrValidateUtil.isBlank(content.getEditableText().toString())) {
            addBtn.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
        } else {
            sendBtn.setVisibility(View.GONE);
            addBtn.setVisibility(enableShowAdd ? View.VISIBLE : View.GONE);
        }

        // Both adapters are refreshed so the tools grid drops entries for permissions that were
        // turned off.
        emotionBtn.setTag(true);
        setEmoticonBtnBg();

        refreshToolAdapter();
        refreshEmojiAdapter();

        openMarkdownIb.setVisibility(enableMarkdown ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置工具区域布局管理器
     */
    private void getToolGridLayoutManager() {
        // Created once and reused; later calls return early so the tools grid keeps its manager.
        // The grid has four columns.
        if (toolGridLayoutManager != null) {
            return;
        }
        final int spanCounts = 4;
        toolGridLayoutManager = new GridLayoutManager(activity, spanCounts);
    }

    /**
     * 设置表情区域布局管理器
     */
    private void getEmojiGridLayoutManager() {
        // Created once with seven columns. The lookup reads weiXinImgList on every layout pass, so
        // it follows refreshes without being rebuilt.
        if (emojiGridLayoutManager != null) {
            return;
        }
        final int spanCounts = 7;
        emojiGridLayoutManager = new GridLayoutManager(activity, spanCounts);
        emojiGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position past the list end falls through to a single span. Title items (type
                // 0) take the full row, so with seven columns a title sits alone above up to seven
                // emoji.
                WeiXinImg weiXinImg = position < weiXinImgList.size() ? weiXinImgList.get(position) : null;
                // 标题项占满一行
                if (weiXinImg != null && weiXinImg.getType() == 0) {
                    return emojiGridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    /**
     * 刷新工具区域内容
     */
    private void refreshToolAdapter() {
        // Refills the shared list in a fixed order: album, shoot, file, call, meeting. It stays
        // empty unless the socket, membership and send flags are all true. The first call builds
        // the adapter and attaches the grid manager; later calls only notify.
        weixinToolList.clear();
        if (needSocket && isMember && enableSendMsg) {
            if (enableShowPic) {
                weixinToolList.add(getWeixinTool("picType", "相册", R.drawable.pwr_chat_tool_photo));
            }
            if (enableShowShot) {
                weixinToolList.add(getWeixinTool("shotType", "拍摄", R.drawable.pwr_chat_tool_camera));
            }
            if (enableShowFile) {
                weixinToolList.add(getWeixinTool("fileType", "文件", R.drawable.pwr_chat_tool_file));
            }
            if (enableShowVoip) {
                weixinToolList.add(getWeixinTool("voipType", "视频通话", R.drawable.pwr_chat_tool_voip));
            }
            if(enableShowMeet){
                weixinToolList.add(getWeixinTool("meetType", "视频会议", R.drawable.pwr_chat_tool_meet));
            }
        }
        if (weixinToolAdapter == null) {
            weixinToolAdapter = new WeixinToolAdapter(activity, weixinToolList, new WeixinToolAdapter.OnItemClickCallback() {
                @Override
                public void onItemClick(int position, WeixinTool weixinTool) {
                    if (weixinTool == null) {
                        return;
                    }
                    // Storage permission is checked only for album, shoot and file. The call and
                    // meeting entries skip it.
                    boolean needStorePermission = "picType".equals(weixinTool.getType()) || "shotType".equals(weixinTool.getType()) || "fileType".equals(weixinTool.getType());
                    boolean isStorePermissionReady = true;
                    if (needStorePermission) {
                        isStorePermissionReady = PWRPermissionUtil.hasStoragePermission(activity);
                    }
                    switch (weixinTool.getType()) {
                        case "fileType":
                            if (!enableShowFile) {
                                PWRToastUtil.showToastShort(activity, "没有发文件权限");
                                break;
                            }
                            if (!isStorePermissionReady) {
                                PWRToastUtil.showToastShort(activity, "没有文件读写权限，无法正常选择文件");
                                break;
                            }

                            chooseFile();
                            break;
                        case "picType":
                            if (!enableShowPic) {
                                PWRToastUtil.showToastShort(activity, "没有相册选图权限");
                                break;
                            }
                            if (!isStorePermissionReady){
                                PWRToastUtil.showToastShort(activity, "没有文件读写权限，无法正常使用相册");
                                break;
                            }
                            selectAlbum();
                            break;
                        case "shotType":
                            if (!enableShowShot) {
                                PWRToastUtil.showToastShort(activity, "没有拍照权限");
                                break;
                            }
                            if (!isStorePermissionReady) {
                                PWRToastUtil.showToastShort(activity, "没有文件读写权限，无法正常使用拍照");
                                break;
                            }
                            // Camera flow: the first tap without permission asks the host through
                            // onCameraPermissionListener and returns. Any later tap without
                            // permission shows a toast. With permission granted, the camera opens.
                            boolean isCameraPermissionReady = PWRPermissionUtil.hasPermission(activity, Manifest.permission.CAMERA);
                            // 首次点击且无相机权限时先申请权限
                            if (!isCameraClick && !isCameraPermissionReady) {
                                if (!isListenerNull(onCameraPermissionListener)) {
                                    onCameraPermissionListener.onCheckCamera();
                                }
                                isCameraClick = true;
                                return;
                            }
                            if (!isCameraClick) {
                                isCameraClick = true;
                            }

                            if (!isCameraPermissionReady) {
                                PWRToastUtil.showToastShort(activity, "没有相机权限，无法正常使用拍照");
                                return;
                            }

                            takePhoto();
                            break;
                        case "voipType":
                            if (!enableShowVoip) {
                                PWRToastUtil.showToastShort(activity, "没有发起视频通话权限");
                                break;
                            }
                            voip();
                            break;
                        // This case runs createMeet without checking a flag; the entry is only
                        // listed when enableShowMeet was true at the last refresh.
                        case "meetType":
                            createMeet();
                            break;
                    }
                }
            });
            getToolGridLayoutManager();
            toolRecyclerView.setAdapter(weixinToolAdapter);
            toolRecyclerView.setLayoutManager(toolGridLayoutManager);
        } else {
            weixinToolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择文件
     */
    private void chooseFile() {
        // Closes the panel and tools grid before starting a single-file selection with request
        // code 11113. The result must be handled by the activity's code for that request.
        hideWeixinTool();
        toolRecyclerView.setVisibility(View.GONE);
        PwrFileSelector.from(activity).isSingle().setSortType(0).requestCode(11113).start();
    }

    /**
     * Public so a host can open the camera directly, for example after granting the permission it
     * was asked for. It closes the panel first and launches the picker with the activity and the
     * fixed code 18.
     */
    public void takePhoto() {
        hideWeixinTool();
        toolRecyclerView.setVisibility(View.GONE);
        PwrPicturePicker.getImageFromCamera(activity, 18);
    }

    /**
     * Closes the panel and tools grid, then starts the picker for several album images with the
     * activity and the fixed arguments shown.
     */
    private void selectAlbum() {
        hideWeixinTool();
        toolRecyclerView.setVisibility(View.GONE);
        PwrPicturePicker.getMediaStoreImageForMulti(activity, 17, 9, false, false);
    }

    /**
     * 刷新emoji表情列表
     *
     */
    private void refreshEmojiAdapter() {
        // Builds the list as an optional "recent" title plus up to seven recent emoji, then an
        // "all" title, then every emoji from PwrEmojiResource. Recent emoji are stored per user
        // under "nearEmojiList_" plus curUserId. A null id becomes the text "null" in that key, so
        // every instance without an id shares one list.
        weiXinImgList.clear();
        /** 将最近使用表情放在前面 */
        List<WeiXinImg> nearEmojiList = new ArrayList<>();
        String emojiListStr = PwrPreferenceModel.instance(activity).getString("nearEmojiList_" + this.curUserId, "");
        // Unparsable JSON is logged and the empty list kept. Only the first seven stored entries
        // are shown, which fills one row of the seven-column grid.
        if (!PwrValidateUtil.isBlank(emojiListStr)) {
            try {
                nearEmojiList = JSON.parseArray(emojiListStr, WeiXinImg.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (nearEmojiList.size() > 7) {
                nearEmojiList = nearEmojiList.subList(0, 7);
            }
        }
        if (!PwrValidateUtil.isEmpty(nearEmojiList)) {
            weiXinImgList.add(getWeixinEmoji(0, "最近使用", 0));
            weiXinImgList.addAll(nearEmojiList);
        }
        weiXinImgList.add(new WeiXinImg(0, "全部表情", 0));
        Integer[] emojiLists = PwrEmojiResource.getEmojiLists();
        for (Integer emojiResId : emojiLists) {
            weiXinImgList.add(new WeiXinImg(1, null, emojiResId));
        }

        if (weixinImageAdapter == null) {
            final List<WeiXinImg> finalNearEmojiList = nearEmojiList;
            weixinImageAdapter = new WeixinImageAdapter(activity, weiXinImgList, new WeixinImageAdapter.OnItemClickCallback() {
                @Override
                public void onItemClick(int position, WeiXinImg weiXinImg) {
                    // Inserts the emoji's image tag at the cursor, then resets the text from its
                    // string form. That reset moves the cursor, so the selection is restored to
                    // just after the tag. Example: cursor at 3 and a 12-character tag leave the
                    // cursor at 15.
                    int resId = weiXinImg.getResId();
                    int curIdx = content.getSelectionStart();
                    String englishName = PwrEmojiResource.getResId2EnglishNameMap().get(resId);
                    String emoji = PwrEmojiResource.getImgTag(englishName);
                    if (content.getText() != null) {
                        content.getText().insert(curIdx, emoji);
                        content.setText(content.getText().toString());
                        content.setSelection(curIdx + emoji.length());
                    }

                    // 最新表情使用，暂存到本地
                    finalNearEmojiList.add(0, weiXinImg);
                    List<WeiXinImg> validNearEmojiList = new ArrayList<>();
                    Set<Integer> nearEmojiIdSet = new HashSet<>();
                    for (WeiXinImg item : finalNearEmojiList) {
                        if (!nearEmojiIdSet.contains(item.getResId())) {
                            nearEmojiIdSet.add(item.getResId());
                            validNearEmojiList.add(item);
                        }
                    }

                    if (validNearEmojiList.size() > 7) {
                        validNearEmojiList = validNearEmojiList.subList(0, 7);
                    }
                    String emojiListStr = JSON.toJSONString(validNearEmojiList);
                    PwrPreferenceModel.instance(activity).putString("nearEmojiList_" + curUserId, emojiListStr);
                }
            });
            // The grid manager's span lookup reads weiXinImgList, so the adapter and manager must
            // both be bound to this same list.
            faceRecyclerView.setAdapter(weixinImageAdapter);
            getEmojiGridLayoutManager();
            faceRecyclerView.setLayoutManager(emojiGridLayoutManager);
        } else {
            weixinImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wires every control once at construction. Handlers call each other through performClick, so
     * content taps run the full text-mode switch in toTextBtn, and a second emoji tap returns
     * through the content click.
     */
    private void initEvent() {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // sendBtn's tag marks that the send/add swap still has to happen. A change that
                // replaces nothing (count 0, such as typing into the text) arms it.
                if (beforeTextChangedListener != null) {
                    beforeTextChangedListener.beforeTextChanged(s, start, count, after);
                }
                if (count == 0) {
                    sendBtn.setTag(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (afterTextChangedListener != null) {
                    afterTextChangedListener.afterTextChanged(s);
                }
                // An empty field always restores the add button. A non-empty field swaps to send
                // only once per arming: the tag is cleared after the swap, so later edits skip the
                // visibility work. Example: typing "a" into an empty box arms the tag, then shows
                // send and disarms it.
                leftVoiceBtnShown = true;
                if (s.length() == 0) {
                    sendBtn.setTag(true);
                    sendBtn.setVisibility(View.GONE);
                    addBtn.setVisibility(enableShowAdd ? View.VISIBLE : View.GONE);
                } else {
                    if (sendBtn.getTag() != null && (boolean) sendBtn.getTag()) {
                        sendBtn.setVisibility(View.VISIBLE);
                        sendBtn.setTag(false);
                        addBtn.setVisibility(View.GONE);
                    }
                }
            }
        });

        content.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clears the voice and emoji modes, tells the host, hides the voice area, then
                // delegates to toTextBtn's handler so the keyboard and buttons are restored the
                // same way as an explicit switch to text.
                leftVoiceBtnShown = true;
                rightEmojiBtnShown = true;
                if (!isListenerNull(onContentClickListener)) {
                    onContentClickListener.onContentClick();
                }
                if (!isListenerNull(onHideAtBtnListener)) {
                    onHideAtBtnListener.onHideAtBtn();
                }
                if (voiceTool != null && voiceTool.getVisibility() == View.VISIBLE) {
                    voiceTool.setVisibility(View.GONE);
                }
                toTextBtn.performClick();
            }
        });

        toTextBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onHideLatestPhotoListener != null) {
                    onHideLatestPhotoListener.onHideLatestPhoto();
                }
                if (!isListenerNull(scrollToBottomListener)) {
                    scrollToBottomListener.onScrollToBottom();
                }
                // Switches to text mode: shows the text field, picks send or add from the current
                // text, resets the emoji icon, closes the panel and opens the keyboard. With
                // existing text, the cursor moves to the end.
                leftVoiceBtnShown = true;
                rightEmojiBtnShown = true;
                toVoiceBtn.setVisibility(View.VISIBLE);
                toTextBtn.setVisibility(View.GONE);
                voiceTool.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);

                String s = content.getEditableText().toString();
                if (PwrValidateUtil.isBlank(s)) {
                    sendBtn.setVisibility(View.GONE);
                    addBtn.setVisibility(enableShowAdd ? View.VISIBLE : View.GONE);
                } else {
                    sendBtn.setVisibility(View.VISIBLE);
                    addBtn.setVisibility(View.GONE);
                    content.setSelection(s.length());
                }

                emotionBtn.setTag(true);
                setEmoticonBtnBg();
                hideWeixinTool();
                content.requestFocus();
                showSoftInput(true, content);
            }
        });

        toVoiceBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onHideLatestPhotoListener != null) {
                    onHideLatestPhotoListener.onHideLatestPhoto();
                }
                if (!isListenerNull(scrollToBottomListener)) {
                    scrollToBottomListener.onScrollToBottom();
                }
                // Without sound permission, the host callbacks still run but the mode does not
                // change; only a long toast is shown.
                if (!enableShowSound) {
                    PWRToastUtil.showToastLong(activity, "没有语音权限");
                    return;
                }
                // Voice mode hides the text field and send button. The add button stays available
                // when tools are enabled. The keyboard is hidden because nothing can be typed.
                leftVoiceBtnShown = false;
                rightEmojiBtnShown = true;
                toVoiceBtn.setVisibility(View.GONE);
                toTextBtn.setVisibility(View.VISIBLE);
                voiceTool.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                addBtn.setVisibility(enableShowAdd ? View.VISIBLE : View.GONE);

                emotionBtn.setTag(true);
                setEmoticonBtnBg();
                hideWeixinTool();
                showSoftInput(false, content);
            }
        });

        sendBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isListenerNull(onSendBtnClickListener)) {
                    // Passes false and the plain editor so the host can tell this send apart from
                    // the markdown one.
                    onSendBtnClickListener.onSendBtnClick(false, content);
                }
            }
        });

        emotionBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onHideLatestPhotoListener != null) {
                    onHideLatestPhotoListener.onHideLatestPhoto();
                }
                // The keyboard is hidden first. When the panel is closed, it opens 100 ms later on
                // the main handler, after the hide request, and also switches a voice-mode bar
                // back to the text field. When the panel is open, the icon resets and content's
                // click handler brings the keyboard back.
                showSoftInput(false, content);
                if (rightEmojiBtnShown) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isListenerNull(scrollToBottomListener)) {
                                scrollToBottomListener.onScrollToBottom();
                            }
                            rightEmojiBtnShown = false;
                            emotionBtn.setTag(false);
                            refreshEmojiAdapter();
                            setEmoticonBtnBg();
                            showEmojiView();

                            leftVoiceBtnShown = true;
                            if (enableShowSound) {
                                toTextBtn.setVisibility(View.GONE);
                                toVoiceBtn.setVisibility(View.VISIBLE);
                                voiceTool.setVisibility(View.GONE);
                            }
                            content.setVisibility(View.VISIBLE);
                            content.requestFocus();
                        }
                    }, 100);
                } else {
                    rightEmojiBtnShown = true;
                    emotionBtn.setTag(true);
                    setEmoticonBtnBg();
                    hideWeixinTool();
                    content.performClick();
                }
            }
        });

        addBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Does nothing unless some tool is enabled. Otherwise it forces text mode, hides
                // the keyboard, opens the panel with the emoji grid hidden, and toggles the tools
                // grid.
                if (!enableShowAdd) {
                    return;
                }
                if (!isListenerNull(scrollToBottomListener)) {
                    scrollToBottomListener.onScrollToBottom();
                }
                leftVoiceBtnShown = true;
                rightEmojiBtnShown = true;
                toVoiceBtn.setVisibility(View.VISIBLE);
                toTextBtn.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                voiceTool.setVisibility(View.GONE);
                showSoftInput(false, content);

                showWeixinTool();
                faceLayout.setVisibility(View.GONE);
                if (toolRecyclerView.getVisibility() != View.VISIBLE) {
                    toolRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    toolRecyclerView.setVisibility(View.GONE);
                }
                // The recent-photo callback fires only when this tap made the tools grid visible,
                // not when it closed it.
                if (toolRecyclerView.getVisibility() == View.VISIBLE) {
                    if (onLatestPhotoListener != null) {
                        onLatestPhotoListener.onLatestPhotoListener();
                    }
                }
                emotionBtn.setTag(true);
                setEmoticonBtnBg();
            }
        });

        deleteEmj.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Backspace for the emoji panel. If the text before the cursor ends with "]", it
                // looks for a tag of the form ![name][tag] that ends at the cursor, or one
                // character before it, and deletes it whole. Otherwise it deletes one character.
                // Example: "ab![x][y]" with the cursor at 9 matches a tag ending at 9, and
                // deleting from index 2 leaves "ab".
                if (content.getText() == null) {
                    return;
                }
                int selection = content.getSelectionStart();
                if (selection <= 0) {
                    return;
                }
                String text = content.getText().toString().substring(0, selection);
                if (selection - 1 > 0 && text.endsWith("]")) {
                    int valueEnd = text.length();
                    String lastEmoji = "";

                    // 查找光标前结尾处的表情标签
                    Pattern pl = Pattern.compile("!\\[([\\u4e00-\\u9fa50-9A-Za-z]+)\\]\\[([a-zA-Z]+)\\]");
                    Matcher m = pl.matcher(text);
                    while (m.find()) {
                        if (m.end() >= valueEnd - 1) {
                            lastEmoji = m.group();
                            break;
                        }
                    }

                    if (!PwrValidateUtil.isBlank(lastEmoji)) {
                        // The deletion runs from the tag's last occurrence in the prefix up to the
                        // cursor.
                        int eIdx = text.lastIndexOf(lastEmoji);
                        content.getText().delete(eIdx, selection);
                    } else {
                        content.getText().delete(selection - 1, selection);
                    }
                } else {
                    content.getText().delete(selection - 1, selection);
                }
            }
        });
        toolRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the grid still handle the touch after the host is told to
                // hide its recent-photo preview.
                if (onHideLatestPhotoListener != null) {
                    onHideLatestPhotoListener.onHideLatestPhoto();
                }
                return false;
            }
        });

        // An empty click listener makes the shade clickable, so taps on it are consumed rather
        // than reaching views beneath.
        shadeArea.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });

        openMarkdownIb.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each opening starts the rich-text editor empty and focused with the keyboard up.
                markdownRl.setVisibility(View.VISIBLE);
                markdownEt.setText("");
                markdownEt.requestFocus();
                showSoftInput(true, markdownEt);
            }
        });
        closeMarkdownIb.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Closing notifies the content-click listener before hiding the editor, so hosts
                // react as they do to a tap on the text field.
                if (!isListenerNull(onContentClickListener)) {
                    onContentClickListener.onContentClick();
                }
                markdownRl.setVisibility(View.GONE);
            }
        });

        markdownEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The markdown send button is visible only while the editor holds text.
                if (s.length() == 0) {
                    markdownSendBtn.setVisibility(View.GONE);
                } else {
                    markdownSendBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        markdownSendBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isListenerNull(onSendBtnClickListener)) {
                    // True tells the host this text came from the rich-text editor.
                    onSendBtnClickListener.onSendBtnClick(true, markdownEt);
                }
            }
        });

        bold.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each style button toggles its format on the selection: it applies the style when
                // the selection does not already contain it, and removes it otherwise.
                markdownEt.bold(!markdownEt.contains(1));
            }
        });
        strikeThrough.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                markdownEt.strikethrough(!markdownEt.contains(4));
            }
        });
        italic.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                markdownEt.italic(!markdownEt.contains(2));
            }
        });

        underLine.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                markdownEt.underline(!markdownEt.contains(3));
            }
        });

    }

    private void setEmoticonBtnBg() {
        // Emoji icon while the panel is closed, keyboard icon while it is open.
        emotionBtn.setBackgroundResource(rightEmojiBtnShown ? R.drawable.pwr_btn_chat_msg_emotion : R.drawable.pwr_btn_chat_text);
    }


    /**
     * Public so hosts can close the whole panel, covering both the tools grid and the emoji grid,
     * which live inside it.
     */
    public void hideWeixinTool() {
        weixinTool.setVisibility(View.GONE);
    }

    private void showWeixinTool() {
        weixinTool.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the panel with the emoji grid and the tools grid hidden, so only one of the two is
     * visible.
     */
    private void showEmojiView() {
        showWeixinTool();
        toolRecyclerView.setVisibility(View.GONE);
        faceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the panel with the tools grid and the emoji grid hidden.
     */
    private void showToolView() {
        showWeixinTool();
        toolRecyclerView.setVisibility(View.VISIBLE);
        faceLayout.setVisibility(View.GONE);
    }

    /**
     * 显示或隐藏软键盘
     */
    private void showSoftInput(boolean show, EditText editText) {
        // Showing needs the edit text itself; hiding uses its window token, so the view must be
        // attached for the hide to apply.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Forwarded from the main text field's watcher on every change.
     */
    public interface OnTextChangedListener {

        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    /**
     * Forwarded before the field's own send-button arming in beforeTextChanged.
     */
    public interface BeforeTextChangedListener {

        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public void setBeforeTextChangedListener(BeforeTextChangedListener beforeTextChangedListener) {
        this.beforeTextChangedListener = beforeTextChangedListener;
    }

    /**
     * Forwarded before the field's own send/add swap in afterTextChanged.
     */
    public interface AfterTextChangedListener {

        void afterTextChanged(Editable s);
    }

    public void setAfterTextChangedListener(AfterTextChangedListener afterTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener;
    }

    /**
     * Fired when the add button makes the tools grid visible.
     */
    public interface OnLatestPhotoListener {
        void onLatestPhotoListener();
    }

    /**
     * Fired by the text, voice and emoji buttons and by any touch on the tools grid.
     */
    public interface OnHideLatestPhotoListener {
        void onHideLatestPhoto();
    }

    /**
     * Fired on every tap on the main text field.
     */
    public interface OnHideAtBtnListener {
        void onHideAtBtn();
    }

    public OnLatestPhotoListener getOnLatestPhotoListener() {
        return onLatestPhotoListener;
    }

    public void setOnLatestPhotoListener(OnLatestPhotoListener onLatestPhotoListener) {
        this.onLatestPhotoListener = onLatestPhotoListener;
    }

    public OnHideLatestPhotoListener getOnHideLatestPhotoListener() {
        return onHideLatestPhotoListener;
    }

    public void setOnHideLatestPhotoListener(OnHideLatestPhotoListener onHideLatestPhotoListener) {
        this.onHideLatestPhotoListener = onHideLatestPhotoListener;
    }

    public OnHideAtBtnListener getOnHideAtBtnListener() {
        return onHideAtBtnListener;
    }

    public void setOnHideAtBtnListener(OnHideAtBtnListener onHideAtBtnListener) {
        this.onHideAtBtnListener = onHideAtBtnListener;
    }

    /**
     * Fired on taps on the main text field and when the rich-text editor closes.
     */
    public interface OnContentClickListener {

        void onContentClick();
    }

    /**
     * The flag is true for the rich-text editor's send and false for the plain field's; the editor
     * that holds the text is passed along.
     */
    public interface OnSendBtnClickListener {
        void onSendBtnClick(boolean isMarkdownSendBtn, EditText editText);
    }

    /**
     * Relays the recorder model's finished-recording result unchanged.
     */
    public interface OnVoiceRecorderSuccessListener {

        void onVoiceRecorderSuccess(String fileId, long voiceTimeLength, String voicePath);
    }

    public interface OnVoiceRecorderStartListener {
        void onVoiceRecorderStart();
    }

    /**
     * Called when the recorder model asks for a permission check.
     */
    public interface OnVoicePermissionListener {

        void onCheckPermission();
    }

    /**
     * Called only on the first shoot-tool tap made without camera permission.
     */
    public interface OnCameraPermissionListener {

        void onCheckCamera();
    }

    public interface VoiceClickListener {

        void voiceClick();
    }

    /**
     * Sets the flag and icon only; it does not open or close the emoji panel.
     */
    public void showRightEmojiBtn(boolean rightEmojiBtnShown) {
        this.rightEmojiBtnShown = rightEmojiBtnShown;
        setEmoticonBtnBg();
    }

    /**
     * Hides only the hold-to-talk area. The toggle buttons and leftVoiceBtnShown are left as they
     * are.
     */
    public void hidVoice() {
        if (voiceTool != null && voiceTool.getVisibility() == View.VISIBLE) {
            voiceTool.setVisibility(View.GONE);
        }
    }

    /**
     * Goes through the close button's click handler so the content-click listener fires just as it
     * does for a user tap.
     */
    public void closeMarkdownEditText() {
        closeMarkdownIb.performClick();
    }

    private void voip() {
    }
    public interface VoipListener {

        void showChooseVoipDialog();
    }
    /**
     * 滚动到底部监听器
     *
     */
    public interface ScrollToBottomListener {

        /**
         * Fired by the text, voice and add buttons, and by the delayed emoji opening.
         */
        void onScrollToBottom();
    }

    private void createMeet() {
    }

    public interface MeetListener {

        void createMeet();
    }

    /**
     * Shared null check used before invoking optional listeners.
     */
    private boolean isListenerNull(Object listener) {
        return listener == null;
    }

}
