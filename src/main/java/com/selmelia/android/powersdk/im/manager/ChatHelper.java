/*
 * Static helpers for the chat screens, with no instance state, built around two shared static
 * registries keyed by message id: one holds video transfer progress callbacks and the other holds
 * cancelled sends. Other methods launch chat pages, pick an online-state badge and greyscale for
 * avatars, and turn stored PwrMsg rows into PwrMsgDetail view objects by reading their extJson.
 * Further helpers build session-list preview text, tear down a dissolved chat, cache link
 * previews, and open images or videos. A remote video passes through openVideo, then
 * downloadVideo, which registers a callback, downloads to a temporary file and renames it, then
 * openLocalVideo. The callback map doubles as the "download in progress" flag that openVideo
 * checks.
 */
package com.selmelia.android.powersdk.im.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrLink;
import com.selmelia.android.powersdk.base.bean.PwrMsg;
import com.selmelia.android.powersdk.base.bean.PwrMsgDetail;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.database.greendao.PwrForbiddenDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrLinkDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrMsgDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrRoomInfoDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrSessionDb;
import com.selmelia.android.powersdk.base.enums.LinkStatusEnum;
import com.selmelia.android.powersdk.base.enums.MsgType;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.event.PwrVideoPercentMsg;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.asynctask.PwrDownLoadDocTask;
import com.selmelia.android.powersdk.component.bean.PwrParams;
import com.selmelia.android.powersdk.component.bean.PwrResults;
import com.selmelia.android.powersdk.component.interfaces.PwrAsyncTaskFailCallback;
import com.selmelia.android.powersdk.component.interfaces.PwrAsyncTaskSuccessCallback;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRSecurityUtils;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.bean.PwrLinkPreview;
import com.selmelia.android.powersdk.im.constant.PwrConstant;
import com.selmelia.android.powersdk.im.enums.ChatTypeEnum;
import com.selmelia.android.powersdk.im.enums.NetStateEnum;
import com.selmelia.android.powersdk.im.enums.PlatformEnum;
import com.selmelia.android.powersdk.im.enums.StateEnum;
import com.selmelia.android.powersdk.im.enums.UserStateEnum;
import com.selmelia.android.powersdk.im.interfaces.PwrGetLinkPreviewListener;
import com.selmelia.android.powersdk.im.service.PwrChatIntentService;
import com.selmelia.android.powersdk.im.ui.chat.PwrChatActivity;
import com.selmelia.android.powersdk.im.utils.PwrLinkUtil;
import com.selmelia.android.powesdk.album.PwrViewImageHelper;
import com.selmelia.android.powesdk.album.activity.PwrVideoPlayActivity;
import com.selmelia.android.powesdk.album.entity.PwrPhotoImg;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;

public class ChatHelper {

    private static final String TAG = ChatHelper.class.getSimpleName();

    /**
     * Keys of the two-entry map built by getStateMap and read back by getUserState; both sides
     * must use these same constants.
     */
    private static final String PHONE_STATE = "phoneState";
    private static final String PC_STATE = "pcState";

    /**
     * 储存视频上传回调
     */
    public static Map<String, PwrChatIntentService.VideoUploadCallback> videoUploadCallbackMap = new HashMap<>();

    /**
     * 已取消发送的消息id集合
     */
    public static Set<String> canceledMsgList = new HashSet<>();

    /**
     * 清除所有视频上传回调
     */
    public static void clearAllVideoUploadCallback() {
        // The map field is public and not final, so this null check, and the re-creation in
        // addOneVideoUploadCallback, keep the helpers working if it has been set to null.
        if(videoUploadCallbackMap != null) {
            videoUploadCallbackMap.clear();
        }
    }

    /**
     * 清除指定消息ID的视频上传回调
     *
     * @param msgId 消息ID
     */
    public static void clearOneVideoUploadCallback(String msgId) {
        // Blank ids are ignored; removing an id that has no callback leaves the map unchanged.
        if(PwrValidateUtil.isBlank(msgId)) {
            return;
        }

        if(videoUploadCallbackMap != null) {
            videoUploadCallbackMap.remove(msgId);
        }
    }

    /**
     * 获取指定消息ID的视频上传回调
     *
     * @param msgId 消息ID
     * @return 回调对象
     */
    public static PwrChatIntentService.VideoUploadCallback getVideoUploadCallback(String msgId) {
        // Null means either a blank id or no transfer currently registered for that message.
        if(PwrValidateUtil.isBlank(msgId)) {
            return null;
        }

        if(videoUploadCallbackMap == null) {
            return null;
        }

        return videoUploadCallbackMap.get(msgId);
    }

    /**
     * 添加一个回调
     *
     * @param msgId    消息ID
     * @param callback 回调
     */
    public static void addOneVideoUploadCallback(String msgId, PwrChatIntentService.VideoUploadCallback callback) {
        // A blank id or null callback is dropped silently. Registering the same id again replaces
        // the earlier callback, because HashMap.put keeps one value per key. While an entry
        // exists, openVideo refuses to start another download for that message.
        if(PwrValidateUtil.isBlank(msgId) || callback == null) {
            return;
        }

        if(videoUploadCallbackMap == null) {
            videoUploadCallbackMap = new HashMap<>();
        }

        videoUploadCallbackMap.put(msgId, callback);
    }

    /**
     * 消息是否已经被取消发送
     *
     * @param msgId 消息id
     * @return true，已取消；否则false
     */
    public static boolean isCanceled(String msgId) {
        // A blank id is reported as cancelled, so a message without an id is treated as one whose
        // video upload should stop.
        if(PwrValidateUtil.isBlank(msgId)) {
            return true;
        }

        // Ids stay in the set until removeCanceledMsg is called, so a cancelled id remains
        // cancelled for the life of the process.
        boolean isCanceled = canceledMsgList.contains(msgId);

        PWRLogUtil.debug(TAG, "消息id：" + msgId + "，是否取消上传视频：" + isCanceled);

        return isCanceled;
    }

    /**
     * 添加一个待取消的消息id
     *
     * @param msgId 文件消息id
     */
    public static void addCanceledMsg(String msgId) {
        // Being a Set, adding the same id twice keeps a single entry.
        if(PwrValidateUtil.isBlank(msgId)) {
            return;
        }

        canceledMsgList.add(msgId);
    }

    /**
     * 删除一个待取消的消息id
     *
     * @param msgId 文件消息id
     */
    public static void removeCanceledMsg(String msgId) {
        // Blank ids are ignored; removing an id not in the set is a no-op.
        if(PwrValidateUtil.isBlank(msgId)) {
            return;
        }

        canceledMsgList.remove(msgId);
    }

    /**
     * 跳转到助手界面
     *
     * @param title     标题
     * @param channelId 渠道id
     * @param showPop   是否显示弹窗
     */
    public static void jumpAssistant(String title, String channelId, boolean showPop) {
        // Routes by ARouter path to the assistant page, passing the popup flag, title and channel
        // id under the keys showPop, title and channelId.
        ARouter.getInstance().build("/im/assistant")
                .withBoolean("showPop", showPop)
                .withString("title", title)
                .withString("channelId", channelId)
                .navigation();
    }

    /**
     * 跳转到单聊界面
     *
     * @param fromContext 上下文对象
     * @param toId        chatId
     * @param toUserName  用户名称
     * @param chatAvatar  聊天头像
     * @param goBack      回退标识
     */
    public static void jumpSingleChat(Context fromContext, String toId, String toUserName, String chatAvatar, boolean goBack, boolean isFromList, int unreadNum) {
        // A null context or an Activity that is already finishing makes the jump a silent no-op;
        // the same guard is repeated in jumpChatActivity and getChatIntent.
        if(fromContext == null) {
            return;
        }

        if(fromContext instanceof Activity && ((Activity) fromContext).isFinishing()) {
            return;
        }

        // Single chat differs from group chat only in the chatType value handed down,
        // ChatTypeEnum.SINGLE here and GROUP in jumpGroupChat.
        jumpChatActivity(fromContext, toId, toUserName, chatAvatar, ChatTypeEnum.SINGLE.getValue(), goBack, isFromList, unreadNum);
    }

    /**
     * 跳转到群聊界面
     *
     * @param fromContext 上下文对象
     * @param groupId     群组Id
     * @param groupName   群组名称
     * @param chatAvatar  聊天头像
     * @param goBack      回退标识
     */
    public static void jumpGroupChat(Context fromContext, String groupId, String groupName, String chatAvatar, boolean goBack, boolean isFromList, int unreadNum) {
        if(fromContext == null) {
            return;
        }

        if(fromContext instanceof Activity && ((Activity) fromContext).isFinishing()) {
            return;
        }

        // Same flow as jumpSingleChat, with the group id as the target id and GROUP as the chat
        // type.
        jumpChatActivity(fromContext, groupId, groupName, chatAvatar, ChatTypeEnum.GROUP.getValue(), goBack, isFromList, unreadNum);
    }

    /**
     * 跳转到聊天界面
     *
     * @param fromContext 上下文对象
     * @param id          id
     * @param chatName    聊天名称
     * @param chatAvatar  聊天头像
     * @param chatType    聊天类型，单聊或群聊
     * @param goBack      回退标识
     */
    private static void jumpChatActivity(Context fromContext, String id, String chatName, String chatAvatar, int chatType, boolean goBack, boolean isFromList, int unreadNum) {
        // 判空
        if(fromContext == null) {
            // Guard kept so the private method is correct even when called with a null context.
            return;
        }

        if(fromContext instanceof Activity && ((Activity) fromContext).isFinishing()) {
            return;
        }

        // getChatIntent returns null only for a null or finishing context, which the checks above
        // already rule out, so the null branch below normally only logs.
        Intent intent = getChatIntent(fromContext, id, chatName, chatAvatar, chatType, goBack, isFromList, unreadNum);

        if(intent == null) {
            PWRLogUtil.error(TAG, "Intent对象为null，不跳转聊天");
            return;
        }

        // Starts the chat page from whatever context the caller gave, relying on the NEW_TASK flag
        // added in getChatIntent.
        fromContext.startActivity(intent);
    }

    /**
     * 获取聊天页面Intent对象
     *
     * @param fromContext 上下文对象
     * @param id          id
     * @param chatName    聊天名称
     * @param chatAvatar  聊天头像
     * @param chatType    聊天类型，单聊或群聊
     * @param goBack      回退标识
     * @return Intent对象
     */
    public static Intent getChatIntent(Context fromContext, String id, String chatName, String chatAvatar, int chatType, boolean goBack, boolean isFromList, int unreadNum) {
        // 判空
        if(fromContext == null) {
            return null;
        }

        if(fromContext instanceof Activity && ((Activity) fromContext).isFinishing()) {
            return null;
        }

        // The extras below (toId, chatName, chatAvatar, chatType, isFromList, unreadNum, goBack)
        // are the keys PwrChatActivity is launched with; renaming one here changes what the page
        // receives.
        Intent intent = new Intent(fromContext, PwrChatActivity.class);
        intent.putExtra("toId", id);
        intent.putExtra("chatName", chatName);
        intent.putExtra("chatAvatar", chatAvatar);
        intent.putExtra("chatType", chatType);
        intent.putExtra("isFromList", isFromList);
        intent.putExtra("unreadNum", unreadNum);
        intent.putExtra("goBack", goBack);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as an application or service context, so the intent works from
        // any caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    /**
     * 设置用户头像的相关信息
     *
     * @param context     上下文对象
     * @param userIcon    用户头像
     * @param stateView   用户状态覆盖标识，覆盖在用户头像上的图片
     * @param userState   用户在线状态
     * @param netStateMap 用户上线的设备和对应的在线状态
     * @param viewWidth   头像宽度
     * @param showType    显示类型
     * @param url         头像地址
     * @param userName    显示name
     * @param radius      圆角
     * @param palaceResId 占位图资源id
     */
    public static void setUserIconImageByState(Context context, ImageView userIcon, ImageView stateView, int userState, Map<Integer, Integer> netStateMap, float viewWidth, int showType, String url, String userName, float radius, int palaceResId) {
        // 判空
        if(context == null) {
            return;
        }

        if(context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if(userIcon == null) {
            return;
        }

        // viewType holds a drawable resource id taken from the state enum; 0 means "no badge".
        int viewType;
        boolean isGrey = false;

        // getUserState can return null when the PC is online but the status type is none of
        // ONLINE, BUSY or LEAVE; that case leaves viewType at 0 and the avatar in colour.
        StateEnum userStateEnum = getUserState(userState, netStateMap);

        if(userStateEnum != null) {
            viewType = userStateEnum.getHomeResId();

            // Only the fully offline state greys the avatar; busy, leave and phone-only states
            // keep full colour.
            if(StateEnum.OFFLINE == userStateEnum) {
                isGrey = true;
            }
        } else {
            viewType = 0;
        }

        // 设置用户头像
        PwrIconUtil.setUserIconImage(context, userIcon, viewWidth, showType, url, userName, radius, palaceResId);

        // A zero or negative resource id hides the badge view, so a reused view does not keep a
        // stale badge from an earlier user.
        if(viewType <= 0) {
            stateView.setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageResource(viewType);
        }

        // 灰或正常
        setImageGray(isGrey, userIcon);
    }

    /**
     * 设置图片是否为灰度显示
     *
     * @param flag      是否灰度
     * @param imageView 准备设置灰度的ImageView
     */
    public static void setImageGray(boolean flag, ImageView imageView) {
        // A null view is ignored so callers can pass an unbound view.
        if(imageView == null) {
            return;
        }

        // Setting saturation to 0 turns every pixel into its grey level while keeping brightness,
        // which is how offline avatars look dimmed.
        if(flag) {
            ColorMatrix cm = new ColorMatrix(); // 创建一个颜色矩阵,初始化表示当前的色彩空间的一个色值矩阵
            cm.setSaturation(0); // 饱和度为0
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm); // 颜色过滤器,使用此颜色矩阵来初始化
            imageView.setColorFilter(colorFilter);// 给图像设置颜色过滤器
        } else {
            // Clearing the filter matters when the same ImageView was greyed earlier and now shows
            // an online user; without it the grey would persist.
            imageView.clearColorFilter();
        }
    }

    /**
     * 获取用户在线状态
     *
     * @param type        用户状态：在线、忙碌、离开等
     * @param netStateMap 用户上线的设备和对应的在线状态
     * @return 用户状态
     */
    public static StateEnum getUserState(int type, Map<Integer, Integer> netStateMap) {
        // 获取pc端和手机在线状态
        Map<String, Integer> pcAndMobileStateMap = getPcAndMobileStates(netStateMap);
        // 电脑状态
        int pcState = pcAndMobileStateMap.get(PC_STATE);
        // 手机状态
        int phoneState = pcAndMobileStateMap.get(PHONE_STATE);

        // Both device states are ints from NetStateEnum; getPcAndMobileStates always fills both
        // keys, so the unboxing above never meets a missing value.
        PWRLogUtil.debug(TAG, "用户状态：" + type + "，pc设备状态：" + pcState + "，手机设备状态：" + phoneState);

        StateEnum stateEnum = null;

        // PC presence wins over phone presence. PC online gives the user's chosen status: {PC:
        // ONLINE} with type BUSY yields BUSY. Without an online PC, an online or bound phone
        // yields PHONE_ONLINE whatever the type: {ANDROID: ONLINE} with type BUSY still yields
        // PHONE_ONLINE. Anything else is OFFLINE.
        if(NetStateEnum.ONLINE.getValue() == pcState) {
            // 电脑在线
            if(UserStateEnum.ONLINE.getValue() == type) {
                // 用户状态在线
                stateEnum = StateEnum.PC_ONLINE;
            } else if(UserStateEnum.BUSY.getValue() == type) {
                // 用户状态忙碌
                stateEnum = StateEnum.BUSY;
            } else if(UserStateEnum.LEAVE.getValue() == type) {
                // 用户状态离开
                stateEnum = StateEnum.LEAVE;
            }
        } else if(NetStateEnum.ONLINE.getValue() == phoneState || NetStateEnum.PHONE_BIND.getValue() == phoneState) {
            // 电话在线
            stateEnum = StateEnum.PHONE_ONLINE;
        } else {
            // 都离线
            stateEnum = StateEnum.OFFLINE;
        }

        // Null only in the PC-online branch with an unrecognised status type.
        return stateEnum;
    }

    /**
     * 获取电脑、手机在线状态
     *
     * @param netStateMap 用户上线的设备和对应的在线状态
     * @return 在线状态信息包括手机、pc
     */
    private static Map<String, Integer> getPcAndMobileStates(Map<Integer, Integer> netStateMap) {
        // 电脑状态
        int pcState = NetStateEnum.OFFLINE.getValue();
        // 手机状态
        int phoneState = NetStateEnum.OFFLINE.getValue();

        // A null or empty map reports both devices as offline rather than failing.
        if(netStateMap == null || netStateMap.isEmpty()) {
            // 返回都离线
            return getStateMap(pcState, phoneState);
        }

        // 电脑状态
        Integer pcOnline = netStateMap.get(PlatformEnum.PC.getValue());

        // The PC entry is taken as is; a missing PC key leaves the OFFLINE default.
        if(pcOnline != null) {
            pcState = pcOnline;
        }

        // 手机状态
        Integer androidOnline = netStateMap.get(PlatformEnum.ANDROID.getValue());

        // Mobile lookup order is Android, then iOS, then the generic MOBILE key. Each fallback is
        // used only when the earlier key is absent, not when it is offline: {ANDROID: OFFLINE,
        // IOS: ONLINE} reports the phone offline, since the Android entry exists.
        if(androidOnline == null) {
            androidOnline = netStateMap.get(PlatformEnum.IOS.getValue());
        }

        if(androidOnline == null) {
            Integer mobileOnline = netStateMap.get(PlatformEnum.MOBILE.getValue());

            if(mobileOnline != null) {
                phoneState = mobileOnline;
            }
        } else {
            phoneState = androidOnline;
        }

        return getStateMap(pcState, phoneState);
    }

    /**
     * Always returns a fresh map containing both keys, which getUserState relies on when unboxing.
     */
    private static Map<String, Integer> getStateMap(int pcState, int phoneState) {
        Map<String, Integer> map = new HashMap<>();
        map.put(PHONE_STATE, phoneState);
        map.put(PC_STATE, pcState);

        return map;
    }

    /**
     * 判断当前会话是否应该被删除
     *
     * @param userId  用户ID
     * @param session 会话对象
     * @return true-应该删除，false-不应该删除
     */
    public static boolean needDeleteSession(String userId, PwrSession session) {
        // Missing session or user id means "keep"; the method never asks for deletion without
        // enough data.
        if(session == null || PwrValidateUtil.isBlank(userId)) {
            return false;
        }

        int sessionType = session.getSessionType();

        // Only group and single-chat sessions can expire; every other session type is kept.
        if(SessionTypeEnum.GROUP.getValue() != sessionType && SessionTypeEnum.SINGLE.getValue() != sessionType) {
            return false;
        }
        // A session is deletable when its last message time is more than 30 days old
        // (30*24*60*60*1000L = 2,592,000,000 ms), it has no unread messages and it is not pinned
        // (topTime 0 or less). Example: last message 31 days ago, 0 unread, not pinned gives true;
        // the same session with 1 unread gives false.
        int unReadNum = session.getUnReadNum();
        long topTime = session.getTopTime();
        long time = session.getTime();
        // 最后消息时间超过30天、没有未读消息、并且不是消息置顶
        return System.currentTimeMillis() - time > 30 * 24 * 60 * 60 * 1000L && unReadNum <= 0 && topTime <= 0;
    }

    /**
     * 批量转化结果对象，
     *
     * @param ownerId     当前用户id（作为消息的所有者）
     * @param contentMsgs 消息对象列表
     * @param isFilter    是否过滤消息
     * @param msgType     过滤消息类型
     * @return 结果集合
     */
    public static List<PwrMsgDetail> batchConvertToDetail(String ownerId, List<PwrMsg> contentMsgs, boolean isFilter, int msgType) {
        // Returns null, not an empty list, for a blank owner or empty input; otherwise the list
        // may still be empty when every message is null, unparsable or filtered out.
        if(PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isEmpty(contentMsgs)) {
            return null;
        }

        List<PwrMsgDetail> pwrMsgDetailList = new ArrayList<>();

        for(PwrMsg msg : contentMsgs) {
            if(msg == null) {
                continue;
            }

            // Batch conversion has no chat scope and never treats messages as merged-record
            // entries.
            PwrMsgDetail msgDetail = convert(ownerId, "", msg, isFilter, msgType);

            if(msgDetail == null) {
                continue;
            }

            pwrMsgDetailList.add(msgDetail);
        }

        return pwrMsgDetailList;
    }

    /**
     * Shorthand for the normal, non-merged conversion.
     */
    public static PwrMsgDetail convert(String ownerId, String scopeId, PwrMsg msg, boolean isFilter, int msgType) {
        return convert(ownerId, scopeId, msg, isFilter, msgType, false);
    }

    /**
     * 将消息对象转化成详情对象
     *
     * @param ownerId     当前用户id（作为消息的所有者）
     * @param scopeId     聊天对象ID
     * @param msg         消息对象
     * @param isFilter    是否过滤消息
     * @param msgType     过滤消息类型
     * @param isMergeChat 是否是合并的聊天记录
     * @return 消息详情
     */
    public static PwrMsgDetail convert(String ownerId, String scopeId, PwrMsg msg, boolean isFilter, int msgType, boolean isMergeChat) {
        // Rows without an owner, message or extJson yield null, which batchConvertToDetail skips.
        if(PwrValidateUtil.isBlank(ownerId) || msg == null) {
            return null;
        }

        String extJson = msg.getExtJson();

        if(PwrValidateUtil.isBlank(extJson)) {
            return null;
        }

        // There is no try here, so an exception from fastjson on malformed extJson propagates to
        // the caller.
        JSONObject jsonObject = JSON.parseObject(extJson);

        if(jsonObject == null) {
            return null;
        }

        // getIntValue yields 0 when the key is missing. If extJson says TEXT, the row's own
        // msgType column is used instead, so a row stored as, say, LINK with a TEXT extJson is
        // converted through the LINK branch.
        int msgTypeParse = jsonObject.getIntValue("msgType");

        if(MsgType.TEXT.getValue() == msgTypeParse) {
            msgTypeParse = msg.getMsgType();
        }

        // 是否筛选消息类型
        if(isFilter && msgTypeParse != msgType) {
            // With filtering on, only messages whose resolved type equals the requested type
            // survive.
            return null;
        }

        // An isOut value of 1 marks a message the owner sent; any other value is treated as
        // received.
        boolean isOut = msg.getIsOut() == 1;

        // 转成详情类型
        PwrMsgDetail msgDetail = new PwrMsgDetail();
        msgDetail.setOwnerId(ownerId);
        msgDetail.setMsgId(msg.getMsgId());
        msgDetail.setChatId(msg.getChatId());
        msgDetail.setOut(isOut);
        msgDetail.setMsgType(msgTypeParse);
        msgDetail.setChatType(msg.getChatType());
        // Sender id: the row's userId for merged records, sendId for received messages, the owner
        // for sent ones. Only sent messages get a failure reason, read from the "message" key.
        if(isMergeChat) {
            // 合并聊天记录
            msgDetail.setFromUserId(msg.getUserId());
        } else if(!isOut) {
            msgDetail.setFromUserId(msg.getSendId());
        } else {
            msgDetail.setFromUserId(ownerId);
            // 拼装失败原因
            String failReason = PwrJsonUtil.getNotNullString(jsonObject, "message");
            msgDetail.setFailReason(failReason);
        }

        // 特殊消息标识相关
        msgDetail.setSpecialType(msg.getSpecialType());
        msgDetail.setSpecialText(msg.getSpecialText());
        // The id of the message being replied to is kept in extJson under specialMsgId.
        msgDetail.setReplyMsgId(PwrJsonUtil.getNotNullString(jsonObject, "specialMsgId"));

        // 是否是本地拼装的消息
        msgDetail.setLocal(jsonObject.getBooleanValue("isLocal"));
        // Whenever the row has a userId, it overrides the sender chosen above in every branch, so
        // sendId or ownerId only apply when userId is blank.
        if(!PwrValidateUtil.isBlank(msg.getUserId())) {
            msgDetail.setFromUserId(msg.getUserId());
        }

        // Each type branch below decides which extJson key becomes the display content; unknown
        // types fall back to msgText.
        String content = "";

        if(MsgType.TEXT.getValue() == msgTypeParse) {
            // 文本类型
            content = PwrJsonUtil.getNotNullString(jsonObject, "msgText");
            // 存储原始@的用户id
            JSONArray oriAtArrayJson = jsonObject.getJSONArray("oriAtIds");
            // The JSON array is re-serialised and parsed into a String list; a missing key gives
            // null rather than an empty list.
            List<String> originAtIdList = oriAtArrayJson != null ? JSONArray.parseArray(oriAtArrayJson.toJSONString(), String.class) : null;
            msgDetail.setOriginAtIds(originAtIdList);

            // 用户拼装消息列表显示
            JSONArray atArrayJson = jsonObject.getJSONArray("atIds");
            List<String> atIds = atArrayJson != null ? JSONArray.parseArray(atArrayJson.toJSONString(), String.class) : null;
            // An "all" entry among the at ids marks the message as @everyone; in that case the
            // individual at ids are not stored on the detail.
            boolean atAll = !PwrValidateUtil.isEmpty(atIds) && atIds.contains("all");
            if(atAll) {
                // @所有人
                msgDetail.setAtAll(true);
            } else {
                msgDetail.setAtIds(atIds);
            }
        } else if(MsgType.MARK_DOWN.getValue() == msgTypeParse) {
            // markdown类型
            content = PwrJsonUtil.getNotNullString(jsonObject, "msgText");
        } else if(MsgType.IMAGE.getValue() == msgTypeParse) {
            // 图片类型
            content = PwrJsonUtil.getNotNullString(jsonObject, "pic");
            // Image content is the picture reference under "pic"; picTips and the original-quality
            // flag come from the same JSON.
            String picTips = PwrJsonUtil.getNotNullString(jsonObject, "picTips");
            msgDetail.setPicTip(picTips);
            msgDetail.setOri(jsonObject.getBooleanValue("isOri"));
            //本地id
            String picId = jsonObject.getString("localPicId");
            // The local picture id is later passed into PwrPhotoImg by watchImage.
            msgDetail.setLocalPicId(picId);

        } else if(MsgType.VOICE.getValue() == msgTypeParse) {
            // 语音类型
            content = PwrJsonUtil.getNotNullString(jsonObject, "sound");
            // The stored duration is multiplied by 1000 into the detail, e.g. 15 becomes 15000; a
            // missing key gives 0.
            int duration = jsonObject.getIntValue("duration");
            msgDetail.setDuration(duration * 1000L);
        } else if(MsgType.FILE.getValue() == msgTypeParse) {
            // 文件
            content = PwrJsonUtil.getNotNullString(jsonObject, "fileUrl");
            String fileName = PwrJsonUtil.getNotNullString(jsonObject, "fileName");
            // File messages carry both a display size string (fileSize) and a numeric size
            // (realFileSize).
            msgDetail.setFileName(fileName);
            String fileSize = PwrJsonUtil.getNotNullString(jsonObject, "fileSize");
            msgDetail.setFileSize(fileSize);
            long realFileSize = jsonObject.getLongValue("realFileSize");
            // For videos, downloadVideo compares this numeric size with local file sizes to decide
            // whether a download is needed.
            msgDetail.setRealFileSize(realFileSize);
            String fileType = PwrJsonUtil.getNotNullString(jsonObject, "fileType");
            msgDetail.setFileType(fileType);
        } else if(MsgType.MEET.getValue() == msgTypeParse) {
            // 视频会议
            content = PwrJsonUtil.getNotNullString(jsonObject, "msgText");

            // Meeting id and state come from row columns, not from extJson, unlike the host and
            // room fields read next.
            msgDetail.setConferencingId(msg.getConferencingId());
            msgDetail.setConferencingState(msg.getConferencingState());

            String groupId = PwrJsonUtil.getNotNullString(jsonObject, "conGroupId");
            msgDetail.setGroupId(groupId);
            String conHostName = PwrJsonUtil.getNotNullString(jsonObject, "hostName");
            msgDetail.setHostName(conHostName);
            String conHostId = PwrJsonUtil.getNotNullString(jsonObject, "hostId");
            msgDetail.setHostId(conHostId);
            String roomNo = PwrJsonUtil.getNotNullString(jsonObject, "roomNo");
            msgDetail.setRoomNo(roomNo);
        } else if(MsgType.VIDEO.getValue() == msgTypeParse) {
            // 视频消息类型
            content = PwrJsonUtil.getNotNullString(jsonObject, "video");
            String picTips = PwrJsonUtil.getNotNullString(jsonObject, "videoTips");
            // Video messages reuse the picture-tip field for videoTips, and "pic" here is the
            // thumbnail, not the content.
            msgDetail.setPicTip(picTips);
            String thumbnailPath = PwrJsonUtil.getNotNullString(jsonObject, "pic");
            msgDetail.setThumbnailPath(thumbnailPath);
            String thumbnailLocalPath = PwrJsonUtil.getNotNullString(jsonObject, "picLocalPath");
            msgDetail.setThumbnailLocalPath(thumbnailLocalPath);
            String localPath = PwrJsonUtil.getNotNullString(jsonObject, "videoLocalPath");
            // The local video path lets watchImage and downloadVideo play a file already on the
            // device.
            msgDetail.setVideoLocalPath(localPath);
            int duration = jsonObject.getIntValue("duration");
            // Same seconds-to-detail scaling as voice messages: a duration of 8 becomes 8000.
            msgDetail.setDuration(duration * 1000L);
            long realFileSize = jsonObject.getLongValue("realFileSize");
            msgDetail.setRealFileSize(realFileSize);
            String fileSize = PwrJsonUtil.getNotNullString(jsonObject, "fileSize");
            msgDetail.setFileSize(fileSize);
            String pathId = PwrJsonUtil.getNotNullString(jsonObject, "thumbnailPathId");
            msgDetail.setThumbnailPathId(pathId);
        } else if(MsgType.MERGE_MSG.getValue() == msgTypeParse) {
            // 聊天记录消息类型
            content = PwrJsonUtil.getNotNullString(jsonObject, "msgText");
            String fileUrl = PwrJsonUtil.getNotNullString(jsonObject, "fileUrl");
            // Merged chat-record messages keep both the remote file url and a saved-file url, plus
            // their own time and the serialised merged messages.
            msgDetail.setFileUrl(fileUrl);
            String saveFileUrl = PwrJsonUtil.getNotNullString(jsonObject, "saveFileUrl");
            msgDetail.setSaveFileUrl(saveFileUrl);
            long time = jsonObject.getLongValue("time");
            msgDetail.setTime(time);
            String mergeMsgJson = PwrJsonUtil.getNotNullString(jsonObject, "mergeMsgJson");
            msgDetail.setMergeMsgJson(mergeMsgJson);
        } else if(MsgType.LINK.getValue() == msgTypeParse) {
            // 链接消息类型
            content = PwrJsonUtil.getNotNullString(jsonObject, "msgText");
            // Link preview status, title, remark and image come from row columns rather than
            // extJson.
            msgDetail.setLinkStatus(msg.getLinkStatus());
            msgDetail.setLinkTitle(msg.getLinkTitle());
            msgDetail.setLinkRemark(msg.getLinkRemark());
            msgDetail.setLinkImg(msg.getLinkImg());
        } else {
            // 默认其他消息类型采用文本显示
            content = PwrJsonUtil.getNotNullString(jsonObject, "msgText");
        }

        // The operation number is copied for every type, after the type-specific fields.
        String oprNo = PwrJsonUtil.getNotNullString(jsonObject, "oprNo");
        msgDetail.setOprNo(oprNo);

        msgDetail.setContent(content);
        // The receive time shown is the row's send time.
        msgDetail.setReceiveTime(msg.getSendTime());
        // 自己发的消息默认就是已点击
        if(isOut) {
            // Sent messages keep their stored send status and always count as clicked; received
            // messages get send status 0 and take the clicked flag from the read status.
            msgDetail.setSendStatus(msg.getSendStatus());
            msgDetail.setIsClick(1);
        } else {
            msgDetail.setSendStatus(0);
            msgDetail.setIsClick(msg.getReadStatus());
        }
        // The raw extJson is kept so later code can read keys not mapped above.
        msgDetail.setExtJson(extJson);

        return msgDetail;
    }

    /**
     * 获取消息最新显示数据
     *
     * @param msgType    消息类型
     * @param latestText 原本的消息内容
     * @return 消息内容
     */
    public static String getLatestMsgContent(int msgType, String latestText) {
        // Null input becomes an empty string so the concatenations below never print "null".
        if(latestText == null) {
            latestText = "";
        }

        // Image, voice, file, video and chat-record messages replace the text with a fixed label;
        // meeting and call messages prefix a label to the original text, e.g. MEET with "周会" gives
        // "[视频会议]周会". Every other type returns the text unchanged.
        if(MsgType.IMAGE.getValue() == msgType) {
            // 图片
            latestText = "[图片]";
        } else if(MsgType.VOICE.getValue() == msgType) {
            // 语音
            latestText = "[语音]";
        } else if(MsgType.FILE.getValue() == msgType) {
            // 文件
            latestText = "[文件]";
        } else if(MsgType.MEET.getValue() == msgType) {
            // 视频会议
            latestText = "[视频会议]" + latestText;
        } else if(MsgType.VIDEO_CALL.getValue() == msgType) {
            // 视频通话
            latestText = "[视频通话]" + latestText;
        } else if(MsgType.VOICE_CALL.getValue() == msgType) {
            // 语音通话
            latestText = "[语音通话]" + latestText;
        } else if(MsgType.VIDEO.getValue() == msgType) {
            // 视频消息
            latestText = "[视频]";
        } else if(MsgType.MERGE_MSG.getValue() == msgType) {
            // 聊天记录
            latestText = "[聊天记录]";
        }

        return latestText;
    }

    /**
     * 处理群解散
     *
     * @param context     上下文对象
     * @param ownerId     当前用户id
     * @param chatId      聊天对象
     * @param scope       聊天类型：群聊或单聊
     * @param channelId   渠道
     * @param isForbidden 是否免打扰
     */
    public static void dealDismissGroup(Context context, String ownerId, String chatId, int scope, String channelId, boolean isForbidden) {
        // Only a group scope removes the stored room record.
        if(ChatTypeEnum.GROUP.getValue() == scope) {
            // 删除群组聊天对象
            PwrRoomInfoDb.getInstance().deleteRoomById(PwrEnvConfigManager.getInstance().getEnvId(), ownerId, chatId);
        }
        // Any scope other than group is handled as a single chat. The unread count is read before
        // the session row is deleted, because afterwards it could no longer be looked up;
        // messages, the do-not-disturb entry and the session are then cleared. The channel total
        // is reduced by that negative count only for chats not marked do-not-disturb.
        SessionTypeEnum type = ChatTypeEnum.GROUP.getValue() == scope ? SessionTypeEnum.GROUP : SessionTypeEnum.SINGLE;
        // 会话类型
        int sessionType = type.getValue();
        // 获取未读消息总数
        int totalUnReadNum = PwrSessionDb.getInstance().getUnreadNum(ownerId, chatId, sessionType);
        // 清除数据库聊天记录等
        PwrMsgDb.getInstance().clearChatMsg(ownerId, chatId, scope);
        // 清空免打扰中的数据
        PwrForbiddenDb.getInstance().deleteSingleData(ownerId, chatId, sessionType);
        // 删除会话信息
        PwrSessionDb.getInstance().deleteSession(ownerId, chatId, sessionType);
        // 更新小角标和提示更新会话
        if(totalUnReadNum > 0 && !isForbidden) {
            // 扣减对应频道未读数
            PwrXmppHelper.modifyChannelSessionAndNotifyTab(context, PwrEnvConfigManager.getInstance().getEnvId(), ownerId, channelId, true, -totalUnReadNum, 0L, "", true);
        }
        // With a null context nothing is notified and nothing is closed, though the database
        // cleanup above has already run.
        if(context != null) {
            // Notifies the session list with an empty id so it refreshes after the deletion.
            PwrXmppHelper.noticeChatSession(context, "", sessionType, false);
            // When called from an Activity, usually the chat page itself, that page is closed
            // because its chat no longer exists.
            if(context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 设置imageView的宽高
     *
     * @param context   上下文对象
     * @param imgWH     宽高，逗号隔开
     * @param imageView ImageView
     */
    public static void setImageWH(Context context, String imgWH, ImageView imageView) {
        if(context == null) {
            return;
        }

        if(PwrValidateUtil.isBlank(imgWH)) {
            return;
        }

        if(imageView == null) {
            return;
        }

        // imgWH is "width,height". For "800,600", both values go through getRealPx; if either
        // exceeds getRealPx(400), both are set to that cap, so oversized images display as a
        // square. A missing second value or a non-number throws inside the try, which only prints
        // the trace and leaves the layout unchanged.
        String[] imgWHArray = imgWH.split(",");
        try {
            int width = Integer.parseInt(imgWHArray[0]);
            int height = Integer.parseInt(imgWHArray[1]);

            width = (int) PWRUiUtil.getRealPx(width);
            height = (int) PWRUiUtil.getRealPx(height);

            int maxWH = (int) PWRUiUtil.getRealPx(400);

            if(width > maxWH || height > maxWH) {
                height = maxWH;
                width = maxWH;
            }

            // The layout params are changed in place, which takes effect when the view is next
            // laid out.
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取at文本
     *
     * @param name 名称
     * @return 文本
     */
    public static String getAtText(String name) {
        // getAtText("Tom") gives "@Tom "; a blank name gives "@[未知] ". The trailing space
        // separates the mention from following text.
        return "@" + (PwrValidateUtil.isBlank(name) ? "[未知]" : name) + " ";
    }

    /**
     * 是否是自己撤回消息界面
     *
     * @param msgDetail 消息实体
     * @return boolean
     */
    public static boolean isSelfTextCancel(PwrMsgDetail msgDetail) {
        if(msgDetail == null) {
            return false;
        }

        // True only for the owner's own locally built message with specialType 1 whose type is
        // text or link; every other combination returns false.
        boolean isOut = msgDetail.isOut();
        int specialType = msgDetail.getSpecialType();
        int msgType = msgDetail.getMsgType();

        return isOut && msgDetail.isLocal() && 1 == specialType && (MsgType.TEXT.getValue() == msgType || MsgType.LINK.getValue() == msgType);
    }

    /**
     * 是否是纯链接
     *
     * @param putMsgContent 消息内容
     * @return boolean
     */
    public static boolean isPureLinkMsg(String putMsgContent) {
        if(PwrValidateUtil.isBlank(putMsgContent)) {
            return false;
        }

        // The loop stops once two matches are seen. The text counts as a pure link only when the
        // pattern matched exactly once and that match equals the whole text. Text with words
        // around a link, or with two links, fails one of these tests.
        int linkCount = 0;
        boolean isEqual = false;

        PWRLogUtil.debug(TAG, "整个文本内容：" + putMsgContent);

        Matcher m = PwrConstant.LINK_TYPE_PATTERN.matcher(putMsgContent);

        while(m.find() && linkCount < 2) {
            // 第一个左括号(0)代表匹配整个字符串获取组
            String group = m.group(0);
            PWRLogUtil.debug(TAG, "识别出的链接：" + group);
            isEqual = putMsgContent.equals(group);
            linkCount++;
        }

        boolean isPureLink = linkCount == 1 && isEqual;

        PWRLogUtil.debug(TAG, "是否是纯链接：" + isPureLink);

        return isPureLink;
    }

    /**
     * 预览链接，如果匹配到内容（多个链接），需要循环分别调用
     *
     * @param context      上下文对象
     * @param onwerId      拥有者ID
     * @param scopeId      聊天对象ID
     * @param chatType     聊天类型，单聊或群聊
     * @param msgId        消息ID
     * @param linkUrl      链接地址
     * @param linkListener 监听器
     */
    public static void linkPreview(Context context, String onwerId, String scopeId, int chatType, String msgId, String linkUrl, PwrGetLinkPreviewListener linkListener) {
        // Nothing is requested for a null or finishing context, so no database row or listener is
        // touched in that case.
        if(context == null) {
            return;
        }

        if(context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        // The fetch result arrives in the callbacks below. Success caches the preview by URL with
        // the current time, stores status SUCCESS and the preview fields on the message, notifies
        // the chat, then forwards to the caller. Failure stores status FAIL with empty fields
        // before forwarding the exception. Each link needs its own call.
        PwrLinkUtil.getInstance().getLinkPreview(context, linkUrl, new PwrGetLinkPreviewListener() {
            @Override
            public void onSuccess(PwrLinkPreview linkPreview) {
                PWRLogUtil.debug(TAG, "链接" + linkUrl + "---预览成功");

                // 保存到数据库中链接预览缓存
                PwrLink link = new PwrLink();
                link.setLinkUrl(linkUrl);
                link.setLinkTitle(linkPreview.getTitle());
                link.setLinkRemark(linkPreview.getDescription());
                link.setLinkImg(linkPreview.getImgUrl());
                link.setLinkTime(System.currentTimeMillis());
                // The preview cache is keyed by URL and stamped with the current time, separate
                // from the per-message status written next.
                PwrLinkDb.getInstance().addOrUpdateLink(link);

                // 更新消息链接的预览状态到数据库
                PwrChatIntentService.updateLinkStatusDatabase(onwerId, msgId, LinkStatusEnum.SUCCESS.getValue(), linkPreview.getTitle(), linkPreview.getDescription(), linkPreview.getImgUrl());

                // 通知消息链接的预览状态
                PwrChatIntentService.notifyLinkStatus(context, scopeId, chatType, msgId, LinkStatusEnum.SUCCESS.getValue(), linkPreview.getTitle(), linkPreview.getDescription(), linkPreview.getImgUrl());

                // The caller's listener is optional and is notified last, after the database and
                // UI updates.
                if(linkListener != null) {
                    linkListener.onSuccess(linkPreview);
                }
            }

            @Override
            public void onFailed(Exception e) {
                // The failure path clears title, remark and image to empty strings so the message
                // shows no stale preview.
                PWRLogUtil.debug(TAG, "链接" + linkUrl + "---预览失败：" + e.getMessage());
                // 更新消息链接的预览状态到数据库
                PwrChatIntentService.updateLinkStatusDatabase(onwerId, msgId, LinkStatusEnum.FAIL.getValue(), "", "", "");

                // 通知消息链接的预览状态
                PwrChatIntentService.notifyLinkStatus(context, scopeId, chatType, msgId, LinkStatusEnum.FAIL.getValue(), "", "", "");

                if(linkListener != null) {
                    linkListener.onFailed(e);
                }
            }
        });
    }

    /**
     * Chooses between playing a local path directly and going through downloadVideo for a server
     * URL.
     */
    public static void openVideo(Activity fromActivity, String title, PwrMsgDetail msgDetail, int mark, int openVideoCode) {
        if(msgDetail == null) {
            PWRLogUtil.error(TAG, "数据对象为空");
            return;
        }

        String msgId = msgDetail.getMsgId();

        // 视频路径，网络地址或本地路径
        String videoUrl = msgDetail.getContent();

        PWRLogUtil.info(TAG, "视频地址：" + videoUrl);

        // 视频缩略图路径
        String thumbnailUrl = msgDetail.getThumbnailPath();

        // A message without content cannot be played; the method logs and returns.
        if(PwrValidateUtil.isBlank(videoUrl)) {
            PWRLogUtil.error(TAG, "视频地址为空");
            return;
        }
        PWRLogUtil.debug(TAG, "视频封面地址：" + thumbnailUrl);

        // Any content starting with "http" (so https too) is treated as a server URL. A registered
        // callback for this message means downloadVideo is still running, so the tap is ignored
        // until that entry is cleared on success, failure or cancel.
        if(videoUrl.startsWith("http")) {
            // 来自服务器的文件网络地址，先判断是否在下载中
            if(videoUploadCallbackMap.containsKey(msgId)) {
                PWRLogUtil.debug(TAG, "已经在视频下载中，还无法打开视频");
                return;
            }

            // 本地已有视频则直接播放，否则通过服务器地址下载
            downloadVideo(fromActivity, title, msgDetail, mark, openVideoCode);
        } else {
            // 文件系统中的本地文件地址，直接播放
            openLocalVideo(fromActivity, title, msgId, videoUrl, thumbnailUrl, mark, openVideoCode);
        }
    }

    /**
     * Shared final step for every playback path; it only checks that a path is present and then
     * starts the player for a result.
     */
    public static void openLocalVideo(Activity fromActivity, String title, String msgId, String videoUrl, String thumbnailUrl, int mark, int openVideoCode) {
        // 本地存储的视频路径
        if(PwrValidateUtil.isBlank(videoUrl)) {
            PWRLogUtil.error(TAG, "视频地址为空");
            return;
        }

        PwrVideoPlayActivity.startPlayVideoForResult(fromActivity, title, msgId, videoUrl, thumbnailUrl, true, mark, openVideoCode);
    }

    /**
     * 观看图片
     *
     * @param context             上下文对象
     * @param title               标题
     * @param msgList             消息列表
     * @param msgDetail           当前消息对象
     * @param imageViewActivityId 业务类型
     * @param requestCode         请求code
     */
    public static void watchImage(Context context, String title, List<PwrMsgDetail> msgList, PwrMsgDetail msgDetail, int imageViewActivityId, int requestCode) {
        // An empty list cannot locate any image, so the user is told the local image is missing.
        if(PwrValidateUtil.isEmpty(msgList)) {
            PWRLogUtil.debug(TAG, "本地数据为空，无法查看大图");
            PWRToastUtil.showToastLong(context, "本地图片不存在或已被清理");
            return;
        }

        // 图片list
        ArrayList<PwrPhotoImg> imageInfoList = new ArrayList<>();
        // 过滤系统消息后的图片list
        List<PwrMsgDetail> fileteredMsgList = new ArrayList<>();

        // Two lists are filled in step: the kept messages and their PwrPhotoImg entries. Because
        // they share order, the tapped message's position in the first is its position in the
        // second.
        for(PwrMsgDetail msg : msgList) {
            // 本地为空
            if(msg == null) {
                continue;
            }
            // 过滤系统消息
            if(1 == msg.getSpecialType()) {
                continue;
            }

            int msgType = msg.getMsgType();
            // 必须为图片或者视频
            if(!(MsgType.IMAGE.getValue() == msgType || MsgType.VIDEO.getValue() == msgType)) {
                continue;
            }

            // 过滤后图片数据
            fileteredMsgList.add(msg);

            // 资源地址
            String resId = msg.getContent();

            // 资源类型，0图片、1视频
            int optType = -1;
            // 缩略图地址
            String resUrl = "";

            // A blank image reference becomes "". One not starting with "http" is treated as a
            // local key: "/l" is appended and it is resolved through
            // PWRFileUtil.getDrawableFileName. Server URLs pass through unchanged.
            if(MsgType.IMAGE.getValue() == msgType) {
                if(PwrValidateUtil.isBlank(resId)) {
                    // 网络地址为空，不处理
                    resId = "";
                } else {
                    // 在线图
                    if(!resId.startsWith("http")) {
                        resId = PWRFileUtil.getDrawableFileName(resId + "/l");
                    }
                }

                // Type codes for the viewer: 0 for image, 1 for video.
                optType = 0;
            } else if(MsgType.VIDEO.getValue() == msgType) {
                // A local copy replaces the remote address only if the path is set and the file
                // still exists.
                String videoPath = msg.getVideoLocalPath();

                // 本地视频存在时优先使用本地视频
                if(!PwrValidateUtil.isBlank(videoPath) && new File(videoPath).exists()) {
                    resId = videoPath;
                }

                // 视频缩略图地址，优先使用本地
                resUrl = msg.getThumbnailLocalPath();
                // The thumbnail prefers the local path when it is set and the file exists;
                // otherwise the server thumbnail is used.
                if(PwrValidateUtil.isBlank(resUrl)) {
                    resUrl = msg.getThumbnailPath();
                } else {
                    if(!new File(resUrl).exists()) {
                        resUrl = msg.getThumbnailPath();
                    }
                }

                optType = 1;
            }

            // 本地消息ID
            String photoId = msg.getMsgId();
            PwrPhotoImg imageInfo = new PwrPhotoImg(photoId, title, optType, resId, resUrl, msg.getRealFileSize(), msg.isOri(), msg.isOut(), msg.getLocalPicId());
            // After the loop, the viewer opens at the tapped message's index in the filtered list;
            // if indexOf finds no equal entry (-1), it starts at 0.
            imageInfoList.add(imageInfo);
        }

        // 跳转到图片查看界面
        PwrViewImageHelper.gotoViewImageActivity(context, fileteredMsgList.indexOf(msgDetail) < 0 ? 0 : fileteredMsgList.indexOf(msgDetail), title, imageInfoList, imageViewActivityId, requestCode);
    }

    /**
     * 下载视频
     */
    public static void downloadVideo(Context context, String title, PwrMsgDetail msgDetail, int mark, int openVideoCode) {
        if(msgDetail == null) {
            return;
        }

        String msgId = msgDetail.getMsgId();

        // 视频地址，可能是服务器地址
        String videoUrl = msgDetail.getContent();
        String thumbnailLocalPath = msgDetail.getThumbnailLocalPath();

        // A blank URL means the video no longer exists, which is reported to the user.
        if(PwrValidateUtil.isBlank(videoUrl)) {
            PWRToastUtil.showToastLong(context, "该视频已删除");
            return;
        }

        // 视频文件大小
        long videoSize = msgDetail.getRealFileSize();

        // 取文件后缀名
        String extension = PWRFileUtil.getExtension(videoUrl);

        // The extension is taken from the URL before encoding, so it is not altered by the encoded
        // form.
        PWRLogUtil.debug(TAG, "要打开的视频类型：" + extension);

        // 编码服务器地址
        videoUrl = PWRFileUtil.encodeDocumentUrl(videoUrl);

        // The encoded URL is both the download source and the input to the MD5 file name, so the
        // same URL always maps to the same cache file.
        PWRLogUtil.debug(TAG, "视频地址：" + videoUrl);

        // 视频封面，优先用本地
        if(PwrValidateUtil.isBlank(thumbnailLocalPath)) {
            // The cover falls back to the server thumbnail when no local thumbnail path is stored.
            thumbnailLocalPath = msgDetail.getThumbnailPath();
        }

        // 本地上传的视频路径
        String localVideoUrl = msgDetail.getVideoLocalPath();

        PWRLogUtil.debug(TAG, "本地上传视频（地址）：" + localVideoUrl);

        File localVideoFile = new File(localVideoUrl);
        long localVideoSize = PWRFileUtil.getFileSize(localVideoFile);
        PWRLogUtil.debug(TAG, "服务器上的视频大小：" + videoSize + "，本地视频大小：" + localVideoSize);
        // The sender's own uploaded copy is reused only when it exists and its size equals
        // realFileSize from the message. For example, 5,000,000 bytes on both sides plays at once;
        // any difference moves on to the cache check.
        if(localVideoFile.exists() && (localVideoSize == videoSize)) {
            // 本地存在上传的视频，并且大小一致
            PWRLogUtil.debug(TAG, "本地视频已存在，无需重新下载，直接播放");
            openLocalVideo((Activity) context, title, msgId, localVideoUrl, thumbnailLocalPath, mark, openVideoCode);
            return;
        }

        // 拼装本地存储的视频文件名
        String path = PWRSecurityUtils.encodeByMD5(videoUrl) + (PwrValidateUtil.isBlank(extension) ? "" : "." + extension);

        // 存储目录地址
        path = PWRFileUtil.getVideoDir() + path;
        // Cache file name is the MD5 of the encoded URL plus "." and the extension, inside the
        // video directory; with extension "mp4" it ends in ".mp4", and a blank extension adds no
        // dot.
        PWRLogUtil.debug(TAG, "本地视频地址：" + path);

        File file = new File(path);

        long fileSize = PWRFileUtil.getFileSize(file);
        PWRLogUtil.debug(TAG, "服务器上的视频大小：" + videoSize + "，本地视频大小：" + fileSize);

        // A cached file of the expected size is played without downloading.
        if(file.exists() && (fileSize == videoSize)) {
            // 文件存在，并且文件大小一致
            PWRLogUtil.debug(TAG, "本地视频已存在，无需重新下载，直接播放");
            openLocalVideo((Activity) context, title, msgId, path, thumbnailLocalPath, mark, openVideoCode);
            return;
        }

        // 文件大小不一致时删除后重新下载
        if(file.exists()) {
            // A cached file whose size differs from the message's size is removed before
            // downloading again.
            PWRFileUtil.deleteFile(path);
        }

        // Effectively final copies so the anonymous callbacks below can capture them.
        String finalThumbnailLocalPath = thumbnailLocalPath;
        String finalVideoUrl = videoUrl;
        String finalPath = path;

        PwrChatIntentService.VideoUploadCallback msgCallback = new PwrChatIntentService.VideoUploadCallback() {
            @Override
            public void onProgress(String msgId, double percent) {
                // Progress is posted on EventBus as a fraction from 0 to 1 along with the message
                // id.
                EventBus.getDefault().post(new PwrVideoPercentMsg(2, msgId, percent));
            }
        };

        // While this entry exists, openVideo ignores further attempts to open this message; the
        // fail, success and cancel callbacks each remove it.
        addOneVideoUploadCallback(msgId, msgCallback);

        // The task holds the context through a WeakReference.
        PwrDownLoadDocTask task = new PwrDownLoadDocTask(new WeakReference<>(context), false, null);
        task.setAsyncTaskFailCallback(new PwrAsyncTaskFailCallback() {
            @Override
            public void failCallback(PwrResults pwrResults) {
                // 清除回调
                clearOneVideoUploadCallback(msgId);
                // On failure the entry is cleared first so the user can tap again to retry.
                PWRLogUtil.debug(TAG, "视频下载失败");
                PWRToastUtil.showToastLong(context, "视频下载失败");
            }
        });
        task.setAsyncTaskSuccessCallback(new PwrAsyncTaskSuccessCallback() {
            @Override
            public void successCallback(PwrResults pwrResults) {
                // 清除回调
                clearOneVideoUploadCallback(msgId);
                PWRLogUtil.debug(TAG, "视频下载成功");
                // The download is written to finalPath + ".tmp" and renamed to the cache name only
                // on success, so the size check above never sees a half-written file under the
                // final name; playback then uses the final path.
                new File(finalPath + ".tmp").renameTo(new File(finalPath));
                openLocalVideo((Activity) context, title, msgId, finalPath, finalThumbnailLocalPath, mark, openVideoCode);
            }
        });
        task.setCallback(new PwrDownLoadDocTask.Callback() {
            @Override
            public void onProgress(int percent) {
                // The task reports whole percents; 45 becomes 0.45 before being passed to the
                // EventBus callback.
                double progress = percent / 100.0;
                PWRLogUtil.debug(TAG, "视频下载进度：" + progress);
                if(msgCallback != null) {
                    msgCallback.onProgress(msgId, progress);
                }
            }

            @Override
            public void onCanceled(String currentUrl) {
                // 清除回调
                clearOneVideoUploadCallback(msgId);
                // On cancel the entry is cleared, which also lets openVideo start a new download
                // for this message.
                PWRLogUtil.debug(TAG, "视频下载取消");
            }
        });

        // The first parameter is the encoded source URL, the second a temporary file beside the
        // local target path built above, moved there on success.
        task.execute(new PwrParams(finalVideoUrl), new PwrParams(finalPath + ".tmp"));
    }

}
