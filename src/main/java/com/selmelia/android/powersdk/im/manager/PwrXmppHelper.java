package com.selmelia.android.powersdk.im.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.BuildConfig;
import com.selmelia.android.powersdk.base.PwrAccountInfoManager;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrAccountInfo;
import com.selmelia.android.powersdk.base.bean.PwrChannel;
import com.selmelia.android.powersdk.base.bean.PwrChannelSession;
import com.selmelia.android.powersdk.base.bean.PwrLink;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrMsg;
import com.selmelia.android.powersdk.base.bean.PwrMsgSecondTag;
import com.selmelia.android.powersdk.base.bean.PwrMsgTag;
import com.selmelia.android.powersdk.base.bean.PwrNotifyEntity;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.constant.PWRConstant;
import com.selmelia.android.powersdk.base.database.greendao.PwrChannelDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrChannelSessionDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrForbiddenDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrLinkDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrMsgDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrMsgSecondTagDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrMsgTagDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrRoomInfoDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrSessionDb;
import com.selmelia.android.powersdk.base.enums.ChannelCodeEnum;
import com.selmelia.android.powersdk.base.enums.LinkStatusEnum;
import com.selmelia.android.powersdk.base.enums.MsgType;
import com.selmelia.android.powersdk.base.enums.PWRTabCodeEnum;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrNotificationUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRDeviceUtil;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.constant.PwrConstant;
import com.selmelia.android.powersdk.im.enums.ChatTypeEnum;
import com.selmelia.android.powersdk.im.enums.OprNoEnums;
import com.selmelia.android.powersdk.im.interfaces.XmppCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class PwrXmppHelper {

    private static final String TAG = PwrXmppHelper.class.getSimpleName();
    private static PwrXmppClient xmppClient;
    private static XmppCallback xmppCallback;
    private static Activity mainActivity;
    private static Application application;

    public static String curUserAvatar = "";
    public static String curUserId = "";
    public static String curUserName = "";

    private static final Handler handler = new Handler(Looper.getMainLooper());

    //初始化一些数据
    public static void init(Activity mainAct, XmppCallback xmppCB) {
        mainActivity = mainAct;
        //为了能够注册和删除回调
        if (xmppCallback != null) {
            PwrXmppClient.removeXmppCallback(xmppCallback);
        }
        xmppCallback = xmppCB;
        application = PWRContextUtil.getApplication();
    }

    public static PwrXmppClient getXmppClient() {
        //客户端为空时重新获取当前用户和连接
        if (xmppClient == null) {
            refreshCurUser(null);
        }
        return xmppClient;
    }

    /**
     * 刷新当前用户信息
     *
     * @param callBack 刷新完成的回调，可为空
     */
    public static void refreshCurUser(PwrCommonCallBack callBack) {
        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(application);
        String newUserId = "";
        if (loginedUser != null) {
            newUserId = loginedUser.getUserId();
        }
        PWRLogUtil.info(TAG, "新的userId：" + newUserId);
        String newUserName = "";
        if (loginedUser != null) {
            newUserName = loginedUser.getRealName();
        }
        String newUserAvatar = "";
        if (loginedUser != null) {
            newUserAvatar = loginedUser.getHeadIcon();
        }

        boolean switchUser = false;
        if (!PwrValidateUtil.isBlank(curUserId) && !curUserId.equals(newUserId)) {
            switchUser = true;
        }
        //以前用户id和新的不一样，要断开当前的xmpp
        if (switchUser) {
            if (xmppClient != null) {
                xmppClient.disconnect();
            }
        }

        //更新全局参数
        curUserId = newUserId;
        curUserName = newUserName;
        curUserAvatar = newUserAvatar;

        long delayTime = 0;
        if (switchUser) {
            delayTime = 300;
        }

        //重新获取新的用户的xmpp连接
        //切换用户时延迟一会，等当前xmpp连接断开
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                xmppClient = PwrXmppClient.getInstance(curUserId, true);
                if (xmppCallback != null) {
                    PwrXmppClient.addXmppCallback(xmppCallback);
                }
                if (callBack != null) {
                    callBack.onSuccess(new PwrResults(true));
                }
            }
        }, delayTime);
    }


    public static void login(PwrCommonCallBack callBack) {
        refreshCurUser(new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults resultEntity) {
                doLogin(callBack);
            }

            @Override
            public void onFailed(PwrResults resultEntity) {
                //啥也不做
            }
        });
    }

    private static void doLogin(PwrCommonCallBack callBack) {
        //xmpp连接
        connect();

        //创建新消息通知通道
        createNotifyChannel();

        //处理通知助手会话列表
        dealNoticeChannelSession();

        if (callBack != null) {
            callBack.onSuccess(new PwrResults(true));
        }
    }

    private static void createNotifyChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Context context = PWRContextUtil.getApplication();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = notificationManager.getNotificationChannel("msgNotice");
            boolean needCreate = false;
            if (channel == null) {
                needCreate = true;
                PWRLogUtil.debug(TAG, "通知通道没有创建");
            } else {
                PWRLogUtil.debug(TAG, "通知通道已经创建");
            }
            if (needCreate) {
                PwrNotificationUtils.createNotificationChannel(
                        "msgNotice",
                        "新消息通知",
                        NotificationManager.IMPORTANCE_HIGH, true, true);
            }
        }
    }

    public static void getRoomList() {
        PWRLogUtil.debug(TAG, "获取聊天室列表");
        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(mainActivity);
        if (loginedUser == null) {
            return;
        }
        PwrRoomManager.getRoomListFromServer(loginedUser.getAccess_token(), PwrEnvConfigManager.getInstance().getEnvId(), loginedUser.getUserId(), new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults resultEntity) {
                PWRLogUtil.error(TAG, "获取聊天室列表成功");
                Object resultData = resultEntity.getObject();
                List<PwrRoomInfo> roomInfoList = (List<PwrRoomInfo>) resultData;
                if (!PwrValidateUtil.isEmpty(roomInfoList)) {
                    PWRThreadUtils.schedule(new Runnable() {
                        @Override
                        public void run() {
                            for (PwrRoomInfo roomInfo : roomInfoList) {
                                String roomId = roomInfo.getRoomId();
                                if (PwrValidateUtil.isBlank(roomId)) {
                                    continue;
                                }
                                try {
                                    getXmppClient().joinMultiRoom(roomId, getJoinedNickName(curUserId), "");
                                    PWRLogUtil.debug(TAG, "加入roomId：" + roomId + "聊天室");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailed(PwrResults resultEntity) {
                PWRLogUtil.error(TAG, "获取聊天室列表失败");
            }
        });
    }

    private static void dealNoticeChannelSession() {
        Map<String, PwrChannel> localNoticeChannelMap = PwrChannelDb.getInstance().getChannelExcludeOne(PwrEnvConfigManager.getInstance().getEnvId(), ChannelCodeEnum.CHAT_ASSISTANT.getValue());
        PWRLogUtil.debug(TAG, "本地应用频道：" + JSONObject.toJSONString(localNoticeChannelMap));
        dealChannelSession(localNoticeChannelMap);
        //本地应用频道为空，说明缓存的频道都没有了
        if (localNoticeChannelMap == null || localNoticeChannelMap.isEmpty()) {
            PwrSessionDb.getInstance().deleteSessionByType(curUserId, SessionTypeEnum.APP_NOTICE.getValue());
            return;
        }

        //本地频道的map key-value
        Set<Map.Entry<String, PwrChannel>> localNoticeChannelEntrySet = localNoticeChannelMap.entrySet();
        //本地频道的map key
        Set<String> localNoticeChannelIdSet = new HashSet<>(localNoticeChannelMap.keySet());
        Set<String> localNoticeChannelIdSetCopy = new HashSet<>(localNoticeChannelIdSet);
        Map<String, PwrSession> existLocalSessionMap = PwrSessionDb.getInstance().getSessionMapByType(curUserId, SessionTypeEnum.APP_NOTICE.getValue());
        PWRLogUtil.debug(TAG, "本地应用会话：" + JSONObject.toJSONString(existLocalSessionMap));
        Set<String> existLocalSessionIdSet = new HashSet<>();
        if (existLocalSessionMap != null) {
            existLocalSessionIdSet = new HashSet<>(existLocalSessionMap.keySet());
        }
        Set<String> existLocalSessionIdSetCopy = new HashSet<>(existLocalSessionIdSet);

        //先处理新增情况和其它情况
        localNoticeChannelIdSet.removeAll(existLocalSessionIdSet);
        //新增
        Set<String> addChannelIdSet = new HashSet<>(localNoticeChannelIdSet);

        //被删除的频道
        existLocalSessionIdSet.removeAll(localNoticeChannelIdSetCopy);
        //其它情况
        //交集
        Set<String> otherChannelIdSet = new HashSet<>(localNoticeChannelIdSetCopy);
        otherChannelIdSet.retainAll(existLocalSessionIdSetCopy);

        //需要删除的会话
        List<PwrSession> deleteSessionList = new ArrayList<>();
        //需要新增的会话
        List<PwrSession> addSessionList = new ArrayList<>();

        if (!PwrValidateUtil.isEmpty(existLocalSessionIdSet) && existLocalSessionMap != null) {
            Set<Map.Entry<String, PwrSession>> existLocalSessionEntrySet = existLocalSessionMap.entrySet();
            for (Map.Entry<String, PwrSession> entry : existLocalSessionEntrySet) {
                String channelId = entry.getKey();
                PwrSession pwrSession = entry.getValue();
                if (existLocalSessionIdSet.contains(channelId)) {
                    deleteSessionList.add(pwrSession);
                }
            }
            PwrSessionDb.getInstance().deleteSession(deleteSessionList);
        }
        long time = System.currentTimeMillis();
        for (Map.Entry<String, PwrChannel> entry : localNoticeChannelEntrySet) {
            String channelId = entry.getKey();
            PwrChannel channel = entry.getValue();
            if (addChannelIdSet.contains(channelId)) {
                PwrSession session = createSessionByChannel(curUserId, channel, time);
                addSessionList.add(session);
                continue;
            }
            if (otherChannelIdSet.contains(channelId)) {
                PwrSession session = null;
                if (existLocalSessionMap != null) {
                    session = existLocalSessionMap.get(channelId);
                } else {
                    session = new PwrSession();
                }
                if (session != null) {
                    session.setAvatar(channel.getPicUrl());
                    session.setName(channel.getChannelName());
                    addSessionList.add(session);
                }
            }
        }
        PwrSessionDb.getInstance().addOrReplaceSessionBatch(addSessionList);
        noticeChatSession(mainActivity, "", 0, false);
    }

    private static void dealChannelSession(Map<String, PwrChannel> localNoticeChannelMap) {
        Map<String, PwrChannel> localNeedChannelMap = new HashMap<>();

        if (localNoticeChannelMap != null) {
            localNeedChannelMap.putAll(localNoticeChannelMap);
        }

        //通知助手频道
        PwrChannel notifyChannel = PwrChannelDb.getInstance().getChannelByCode(PwrEnvConfigManager.getInstance().getEnvId(), ChannelCodeEnum.CHAT_ASSISTANT.getValue());
        if (notifyChannel != null) {
            localNeedChannelMap.put(notifyChannel.getChannelId(), notifyChannel);
        }

        //没有任何频道，清掉所有频道会话
        if (localNeedChannelMap.isEmpty()) {
            PwrChannelSessionDb.getInstance().deleteSessionByOwnerId(PwrEnvConfigManager.getInstance().getEnvId(), curUserId);
            return;
        }
        Map<String, PwrChannelSession> localChannelSessionMap = PwrChannelSessionDb.getInstance().getSessionByOwnerAndEnv(PwrEnvConfigManager.getInstance().getEnvId(), curUserId);
        Set<String> localChannelSessionIdSet = new HashSet<>();
        if (localChannelSessionMap != null) {
            localChannelSessionIdSet = localChannelSessionMap.keySet();
        }
        Set<String> localChannelIdSet = localNeedChannelMap.keySet();
        Map<String, PwrChannelSession> needSessionMap = new HashMap<>();
        if (localChannelSessionMap != null) {
            needSessionMap.putAll(localChannelSessionMap);
        }

        /**
         * 去除覆盖的部分
         * 本地频道会话和最新频道的差
         */
        localChannelSessionIdSet.removeAll(localChannelIdSet);
        //需要删除的频道会话表
        List<PwrChannelSession> needDeleteChannelSessionList = new ArrayList<>();
        if (!PwrValidateUtil.isEmpty(localChannelSessionIdSet) && localChannelSessionMap != null) {
            Set<Map.Entry<String, PwrChannelSession>> sessionEntrySet = localChannelSessionMap.entrySet();
            for (Map.Entry<String, PwrChannelSession> entry : sessionEntrySet) {
                String channelId = entry.getKey();
                PwrChannelSession channelSession = entry.getValue();
                if (localChannelSessionIdSet.contains(channelId)) {
                    needDeleteChannelSessionList.add(channelSession);
                    needSessionMap.remove(channelId);
                }
            }
            PwrChannelSessionDb.getInstance().deleteSession(needDeleteChannelSessionList);

        }

        //新增或更新
        List<PwrChannelSession> needAddOrUpdateChannelSessionList = new ArrayList<>();
        Set<Map.Entry<String, PwrChannel>> needChannelEntrySet = localNeedChannelMap.entrySet();
        int curAllUnReadNum = 0;
        for (Map.Entry<String, PwrChannel> entry : needChannelEntrySet) {
            String channelId = entry.getKey();
            PwrChannel pwrNoticeChannel = entry.getValue();
            PwrChannelSession existChannelSession = needSessionMap.get(channelId);
            PwrChannelSession channelSession = new PwrChannelSession();
            channelSession.setEnvId(PwrEnvConfigManager.getInstance().getEnvId());
            channelSession.setOwnerId(curUserId);
            channelSession.setChannelId(channelId);
            channelSession.setChannelCode(pwrNoticeChannel.getCode());
            channelSession.setAvatar(pwrNoticeChannel.getPicUrl());
            channelSession.setName(pwrNoticeChannel.getChannelName());
            channelSession.setContent(existChannelSession != null ? existChannelSession.getContent() : "");
            channelSession.setTime(existChannelSession != null ? existChannelSession.getTime() : 0L);
            channelSession.setUnReadNum(existChannelSession != null ? existChannelSession.getUnReadNum() : 0);
            curAllUnReadNum += channelSession.getUnReadNum();
            needAddOrUpdateChannelSessionList.add(channelSession);
        }
        PwrChannelSessionDb.getInstance().addOrUpdateBatch(needAddOrUpdateChannelSessionList);

        //存储最新未读数
        refreshTabUnreadNum(mainActivity, curAllUnReadNum);
    }

    private static PwrSession createSessionByChannel(final String curUserId, final PwrChannel pwrChannel, final long time) {
        PwrSession session = new PwrSession();
        session.setOwnerId(curUserId);
        if (pwrChannel != null) {
            session.setSessionId(pwrChannel.getChannelId());
            session.setSessionType(SessionTypeEnum.APP_NOTICE.getValue());
            session.setName(pwrChannel.getChannelName());
            session.setAvatar(pwrChannel.getPicUrl());
            session.setChannelId(pwrChannel.getChannelId());
            session.setChannelCode(pwrChannel.getCode());
        }
        session.setTagCode("");
        session.setContent("");
        session.setTime(time);
        session.setSendStatus(0);
        session.setUnReadNum(0);
        session.setTopTime(0);
        session.setAtMsgIds("");
        final PwrForbiddenDb db;
        db = PwrForbiddenDb.getInstance();
        boolean noAlert = db.existData(curUserId, session.getSessionId(), session.getSessionType());
        session.setNoAlert(noAlert);
        session.setIsDelete(0);
        return session;
    }

    private static void connect() {
        if (xmppClient == null) {
            return;
        }
        xmppClient.connect();
    }

    public static void logout() {
        if (xmppClient != null) {
            xmppClient.disconnect();
        }
        //延迟一会再移除监听和回调
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (xmppClient != null) {
                    xmppClient.removeListener();
                }
                if (xmppCallback != null) {
                    PwrXmppClient.removeXmppCallback(xmppCallback);
                }
                xmppClient = null;
            }
        }, 500);
    }

    public static boolean isConnect() {
        if (xmppClient == null) {
            return false;
        }
        XMPPConnection connection = xmppClient.getConnection();
        if (connection == null) {
            return false;
        }
        return connection.isConnected() && connection.isAuthenticated();

    }

    public static void createRoom(final String curUserId) {
        ArrayList<String> addList = new ArrayList<>();
        addList.add(curUserId);
        ARouter.getInstance().build("/contact/launch/group")
                .withStringArrayList("memberList", addList)
                .withString("titleStr", "发起群聊").withInt("type", 0).navigation();
    }

    public static void addMemberToRoom(String roomName, String roomId, ArrayList<String> memberList) {
        ARouter.getInstance().build("/contact/launch/group")
                .withStringArrayList("memberList", memberList)
                .withString("titleStr", "添加成员").withInt("type", 1)
                .withString("roomName", roomName).withString("roomId", roomId).navigation();
    }


    public static void dealCreateRoom(Context applicationContext, String channelId, String roomId, String groupRoomName, List<String> targetIds) {
        try {
            getXmppClient().createMultiRoom(roomId, groupRoomName, "", getJoinedNickName(curUserId));
            long time = System.currentTimeMillis();
            PwrSession session = new PwrSession();
            session.setOwnerId(curUserId);
            session.setSessionId(roomId);
            session.setName(groupRoomName);
            session.setSessionType(SessionTypeEnum.GROUP.getValue());
            session.setTime(time);
            session.setChannelId(channelId);
            session.setChannelCode(ChannelCodeEnum.CHAT_ASSISTANT.getValue());
            session.setTagCode("groupChat");
            PwrSessionDb.getInstance().addOrReplaceSession(session);

            PwrRoomInfo roomInfo = new PwrRoomInfo();
            roomInfo.setEnvId(PwrEnvConfigManager.getInstance().getEnvId());
            roomInfo.setOwnerId(curUserId);
            roomInfo.setRoomId(roomId);
            roomInfo.setRoomName(groupRoomName);
            roomInfo.setTime(time);
            roomInfo.setExt("");
            //存储缓存
            PwrRoomInfoDb.getInstance().addOrUpdate(roomInfo);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    noticeChatSession(applicationContext, "", 0, false);
                    ChatHelper.jumpGroupChat(applicationContext, roomId, groupRoomName, "", false, true, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getXmppClient().invite(roomId, getJoinedNickName(curUserId),
                            targetIds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 150);
    }

    public static void changeMultiRoom(String roomId,String groupRoomName) {
        try {
            getXmppClient().changeMultiRoom(roomId,groupRoomName);
            long time = System.currentTimeMillis();
            PwrRoomInfo roomInfo = new PwrRoomInfo();
            roomInfo.setEnvId(PwrEnvConfigManager.getInstance().getEnvId());
            roomInfo.setOwnerId(curUserId);
            roomInfo.setRoomId(roomId);
            roomInfo.setRoomName(groupRoomName);
            roomInfo.setTime(time);
            roomInfo.setExt("");
            //存储缓存
            PwrRoomInfoDb.getInstance().addOrUpdate(roomInfo);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //根据房间id创建jid
    public static EntityBareJid getRoomBareJid(String roomId, String host)
            throws XmppStringprepException {
        return JidCreate.entityBareFrom(roomId + "@" + "muc" + "." + host);
    }

    //获取用户jid
    public static String getJoinedNickName(String userId) {
        if (PwrValidateUtil.isBlank(userId)) {
            return "";
        }
        String nickName = userId;
        try {
            nickName = userId + "@" + getXmppClient().getParam().getDomain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickName;
    }

    public static String getSessionId(String jid) {
        if (PwrValidateUtil.isBlank(jid)) {
            return "";
        }
        if (jid.contains("@")) {
            return jid.substring(0, jid.indexOf("@"));
        }
        return jid;
    }

    /*
     * 获取发送者的userId
     * 群聊jid格式：1、groupId@muc.domain/userId@domain 2、groupId@muc.domain/userId
     * 取“/”之后、“@”之前的部分；单聊取“@”之前的部分
     */
    public static String getSenderId(int sessionType, String jid) {
        if (PwrValidateUtil.isBlank(jid)) {
            return "";
        }
        if (SessionTypeEnum.GROUP.getValue() == sessionType) {
            if (jid.contains("/")) {
                String senderId = jid.substring(jid.indexOf("/") + 1);
                if (senderId.indexOf("@") < 0) {
                    return senderId;
                }
                return senderId.substring(0, senderId.indexOf("@"));
            }
            return jid;
        }
        return getSessionId(jid);
    }

    /**
     * 获取消息的延迟时间戳，没有延迟信息时为0
     *
     * @param packet
     * @return
     */
    public static long getDelayMsgTime(Stanza packet) {
        if (packet == null) {
            return 0;
        }
        long msgTime = 0;
        ExtensionElement delayElement = packet.getExtensionElement("delay", "urn:xmpp:delay");
        if (delayElement != null) {
            CharSequence xml = delayElement.toXML();
            PWRLogUtil.debug(TAG, "xml里的时间戳：" + xml);
            if (xml != null && xml.length() > 0) {
                String xmlStr = xml.toString();
                int index = xmlStr.indexOf("stamp=\'");
                if (index >= 0) {
                    String timeStr = xmlStr.substring(index + 7);
                    String stamp = timeStr.substring(0, timeStr.indexOf("'"));
                    PWRLogUtil.debug(TAG, "delay时间戳：" + stamp);
                    int tIndex = stamp.indexOf("T");
                    String realTime = "";
                    if (tIndex >= 0) {
                        realTime = stamp.substring(0, tIndex);
                        int zzIndex = stamp.indexOf("+");
                        if (zzIndex < 0) {
                            zzIndex = stamp.indexOf("Z");
                        }
                        if (zzIndex >= 0) {
                            realTime = realTime + " " + stamp.substring(tIndex + 1, zzIndex);
                        }
                    }
                    Date date = null;
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(realTime.contains(".") ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyy-MM-dd HH:mm:ss");
                        date = sdf.parse(realTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        msgTime = date.getTime();
                    }
                    Calendar cal = Calendar.getInstance();
                    int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
                    int dstOffset = cal.get(Calendar.DST_OFFSET);
                    long total = zoneOffset + dstOffset;
                    PWRLogUtil.debug(TAG, "当前时区与UTC相差毫秒数：" + total);
                    if (date != null) {
                        msgTime = msgTime + total;
                    }
                    PWRLogUtil.debug(TAG, "delayTime：" + msgTime);
                }
            }
        }
        return msgTime;
    }


    /**
     * 获取通知类消息的特殊文本，自己在影响用户里时取selfDetail
     *
     * @param curJytId
     * @param extJson
     * @return
     */
    public static String getSpecialText(String curJytId, JSONObject extJson) {
        int msgType = extJson.getIntValue("msgType");
        if (MsgType.NOTICE.getValue() != msgType) {
            return "";
        }
        String msgText = PwrJsonUtil.getNotNullString(extJson, "msgText");
        String effectUsers = PwrJsonUtil.getNotNullString(extJson, "effectUsers");
        String selfDetail = PwrJsonUtil.getNotNullString(extJson, "selfDetail");

        String specialText = msgText;
        if (!PwrValidateUtil.isBlank(effectUsers)) {
            if (containsUserId(effectUsers, curJytId)) {
                specialText = selfDetail;
            }
        }
        return specialText;
    }


    /**
     * 获取消息模板编号
     *
     * @param extJson
     * @return
     */
    public static String getTemplateNo(JSONObject extJson) {
        if (extJson == null) {
            return "";
        }
        JSONObject templateData = extJson.getJSONObject("templateData");
        if (templateData == null) {
            return "";
        }
        return PwrJsonUtil.getNotNullString(templateData, "ldTemplateNo");
    }


    /**
     * 是否是自己被踢出群的情况
     *
     * @param curUserId
     * @param isChatMsg
     * @param chatType
     * @param oprNo
     * @param effectUsers
     * @return
     */
    public static boolean isSelfKickedMsg(String curUserId, boolean isChatMsg, int chatType, String oprNo, String effectUsers) {
        return isChatMsg && ChatTypeEnum.GROUP.getValue() == chatType && OprNoEnums.GROUP_REMOVE_MEMBER.getValue().equals(oprNo) && !PwrValidateUtil.isBlank(effectUsers) && containsUserId(effectUsers, curUserId);
    }

    private static boolean containsUserId(String users, String userId) {
        if (PwrValidateUtil.isBlank(users) || PwrValidateUtil.isBlank(userId)) {
            return false;
        }
        for (String id : users.split("[\\s,;\\[\\]\"]+")) {
            if (userId.equals(id)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是需要过滤的语音视频消息
     *
     * @param isChatMsg
     * @param chatType
     * @param inType
     * @param oprNo
     * @return
     */
    public static boolean needFilterVoipMsg(boolean isChatMsg, int chatType, int inType, String oprNo) {
        return isChatMsg && ChatTypeEnum.SINGLE.getValue() == chatType && (MsgType.VOICE_CALL.getValue() == inType || MsgType.VIDEO_CALL.getValue() == inType) && (OprNoEnums.VOICE_REQUEST.getValue().equals(oprNo) || OprNoEnums.VIDEO_REQUEST.getValue().equals(oprNo));
    }

    /**
     * 视频会议结束消息
     *
     * @param msgType
     * @param oprNo
     * @return
     */
    public static boolean needFilterMeetEndMsg(int msgType, String oprNo) {
        return MsgType.MEET.getValue() == msgType && OprNoEnums.MEET_END.getValue().equals(oprNo);
    }


    /**
     * 处理自己被踢出群
     *
     * @param curUserId
     * @param chatType
     * @param sessionId
     */
    public static void dealSelfKicked(Context applicationContext, String curUserId, int chatType, String sessionId) {
        if (ChatTypeEnum.GROUP.getValue() != chatType) {
            return;
        }
        PWRLogUtil.debug(TAG, "处理自己被踢出群聊");
        int sessionType = SessionTypeEnum.GROUP.getValue();
        PwrSession session = PwrSessionDb.getInstance().getSession(curUserId, sessionId, sessionType);
        if (session == null) {
            PWRLogUtil.debug(TAG, "本地会话不存在，处理结束");
            return;
        }

        String channelId = session.getChannelId();

        final PwrForbiddenDb db;
        db = PwrForbiddenDb.getInstance();
        boolean noAlert = db.existData(curUserId, sessionId, sessionType);
        ChatHelper.dealDismissGroup(applicationContext, curUserId, sessionId, chatType, channelId, noAlert);
        PWRLogUtil.debug(TAG, "自己被踢出群处理结束");
    }


    /**
     * 插入消息
     *
     * @param curUserId
     * @param extJson     消息体，其中的extJson为扩展内容
     * @param userId      发送者id
     * @param msgId
     * @param sendName
     * @param sendTime
     * @param isChatMsg
     * @param sessionId
     * @param chatType
     * @param specialType
     * @param specialText
     * @param needOperate true需要直接操作pwrMsg表，false直接返回构造的消息
     * @param isHistory   true入库后返回消息，false入库后返回null
     */
    public static PwrMsg insertMsg(Context applicationContext, String curUserId, JSONObject extJson, String userId, String msgId, String sendName, long sendTime, boolean isChatMsg, String sessionId, int chatType, int specialType, String specialText, boolean needOperate, boolean isHistory) {
        JSONObject extJsonObj = extJson.getJSONObject("extJson");

        boolean isOut = false;
        if (userId != null && userId.equals(curUserId)) {
            isOut = true;
        }
        PwrMsg pwrMsg = new PwrMsg();
        pwrMsg.setOwnerId(curUserId);
        pwrMsg.setMsgId(msgId);
        pwrMsg.setSendStatus(0);
        pwrMsg.setReadStatus(0);
        pwrMsg.setIsOut(isOut ? 1 : 0);
        pwrMsg.setSendId(userId);
        pwrMsg.setSendName(sendName);
        pwrMsg.setSendTime(sendTime);
        pwrMsg.setExtJson(extJsonObj.toJSONString());
        pwrMsg.setSpecialType(specialType);
        pwrMsg.setSpecialText(specialText);

        JSONObject templateData = extJsonObj.getJSONObject("templateData");
        int strongRemind = 0;
        if (templateData != null) {
            strongRemind = templateData.getIntValue("remind");
        }
        pwrMsg.setStrongRemind(strongRemind);

        pwrMsg.setChatId(sessionId);
        pwrMsg.setChatType(chatType);

        if (isChatMsg) {
            int msgType = extJsonObj.getIntValue("msgType");
            String msgText = PwrJsonUtil.getNotNullString(extJsonObj, "msgText");
            boolean isWithdrawModifyMsg = false;
            if (2 == specialType) {
                isWithdrawModifyMsg = true;
            }
            if (msgType == MsgType.TEXT.getValue()) {
                if (!isWithdrawModifyMsg) {
                    //纯链接消息处理链接预览
                    if (ChatHelper.isPureLinkMsg(msgText)) {
                        PWRLogUtil.debug(TAG, "消息为纯链接消息");
                        //改变类型
                        msgType = MsgType.LINK.getValue();
                        PwrLink linkEntity = PwrLinkDb.getInstance().getLink(msgText);
                        if (linkEntity != null) {
                            PWRLogUtil.debug(TAG, "该链接本地已有预览数据");
                            //有数据了 不需要预览
                            pwrMsg.setLinkStatus(LinkStatusEnum.SUCCESS.getValue());
                            pwrMsg.setLinkTitle(linkEntity.getLinkTitle());
                            pwrMsg.setLinkRemark(linkEntity.getLinkRemark());
                            pwrMsg.setLinkImg(linkEntity.getLinkImg());
                        } else {
                            PWRLogUtil.debug(TAG, "该链接本地没有预览数据");
                            pwrMsg.setLinkStatus(LinkStatusEnum.ING.getValue());
                            //加个延迟
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ChatHelper.linkPreview(applicationContext, curUserId, sessionId, chatType, msgId, msgText, null);
                                }
                            }, 800);
                        }
                    } else {
                        PWRLogUtil.debug(TAG, "不是纯链接消息");
                    }
                }

            }
            pwrMsg.setMsgType(msgType);
            pwrMsg.setMsgText(msgText);
            pwrMsg.setConferencingId(PwrJsonUtil.getNotNullString(extJsonObj, "conferencingId"));
            String oprNo = PwrJsonUtil.getNotNullString(extJsonObj, "oprNo");
            pwrMsg.setConferencingState(OprNoEnums.MEET_INVITE.getValue().equals(oprNo) ? 2 : 0);
        }
        if (!needOperate) {
            return pwrMsg;
        }

        long rowId = PwrMsgDb.getInstance().addOrReplaceMsg(pwrMsg);
        boolean success = rowId > 0;
        if (success) {
            PWRLogUtil.debug(TAG, "消息入库或更新成功!");
        }
        if (isHistory) {
            return pwrMsg;
        }
        return null;
    }


    /**
     * 获取被撤回消息的发送时间
     *
     * @param curUserId
     * @param extJsonObj
     * @return -1 不是撤回 0 撤回时间为0  >0 撤回时间
     */
    public static long getCancelMsgTime(String curUserId, JSONObject extJsonObj) {
        int specialType = extJsonObj.getIntValue("specialType");
        boolean isCancel = false;
        if (1 == specialType) {
            isCancel = true;
        }
        if (!isCancel) {
            return -1;
        }
        String specialMsgId = PwrJsonUtil.getNotNullString(extJsonObj, "specialMsgId");
        if (PwrValidateUtil.isBlank(specialMsgId)) {
            return 0;
        }
        PwrMsg pwrMsg = PwrMsgDb.getInstance().getMsgById(curUserId, specialMsgId);
        if (pwrMsg == null) {
            //本地不存在的消息 不作处理
            return 0;
        }
        return pwrMsg.getSendTime();
    }


    /**
     * 处理收到的在线消息
     *
     * @param applicationContext
     * @param curUserId
     * @param access_token
     * @param packet
     */
    public static void dealOnlineMessage(Context applicationContext, String curUserId, String access_token, Stanza packet) {
        //判断是否离线消息
        long delayMsgTime = getDelayMsgTime(packet);
        boolean isOfflineMsg = delayMsgTime > 0;

        if (packet instanceof Message) {
            Message message = (Message) packet;
            Message.Type messageType = message.getType();
            Jid fromJid = message.getFrom();
            String body = message.getBody();
            PWRLogUtil.debug(TAG, "receive--fromJid：" + (fromJid != null ? fromJid.toString() : "") + "，messageType：" + messageType + "，body：" + body);
            //消息指定类型&&没有发送者 不处理
            if (messageType != Message.Type.normal && fromJid == null) {
                PWRLogUtil.error(TAG, "发送者为空");
                return;
            }
            if (PwrValidateUtil.isBlank(body)) {
                PWRLogUtil.error(TAG, "body无数据");
                return;
            }
            JSONObject bodyJson = null;
            try {
                bodyJson = JSONObject.parseObject(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bodyJson == null) {
                PWRLogUtil.error(TAG, "消息json解析出错");
                return;
            }

            int sessionType = SessionTypeEnum.UNKNOWN.getValue();
            int chatType = ChatTypeEnum.UNKNOWN.getValue();
            if (Message.Type.chat == messageType) {
                //单聊，点对点消息
                sessionType = SessionTypeEnum.SINGLE.getValue();
                chatType = ChatTypeEnum.SINGLE.getValue();
            } else if (Message.Type.groupchat == messageType) {
                //群聊
                sessionType = SessionTypeEnum.GROUP.getValue();
                chatType = ChatTypeEnum.GROUP.getValue();
            } else if (Message.Type.normal == messageType) {
                sessionType = SessionTypeEnum.APP_NOTICE.getValue();
            }

            if (PwrEnvConfigManager.getInstance().getFlushWork() != 0) {
                if (sessionType == SessionTypeEnum.APP_NOTICE.getValue()) {//应用消息刷新工作台
                    Intent intent = new Intent(PWRConstant.ACTION_REFRESH_WORKBENCH_UNREAD_NUM);
                    applicationContext.sendBroadcast(intent);
                }
            }

            boolean isChatMsg = false;
            if (sessionType == SessionTypeEnum.SINGLE.getValue() || sessionType == SessionTypeEnum.GROUP.getValue()) {
                isChatMsg = true;
            }

            //非聊天消息必须有tag标签
            JSONArray tagArr = bodyJson.getJSONArray("tagList");
            if (!isChatMsg && PwrValidateUtil.isEmpty(tagArr)) {
                PWRLogUtil.error(TAG, "消息没有对应的tag标签，不处理");
                return;
            }
            String allFromJid = "";
            if (fromJid != null) {
                allFromJid = fromJid.toString();
            }
            //如果消息是单聊，则是对方id。群聊是群成员的Id
            String userId = getSenderId(sessionType, allFromJid);
            //单聊消息的会话id是对方id  群聊消息的会话id是群id
            String sessionId = "";
            if (isChatMsg) {
                sessionId = getSessionId(allFromJid);
            }

            //处理加入聊天室
            if (SessionTypeEnum.GROUP.getValue() == sessionType) {
                try {
                    getXmppClient().joinMultiRoom(sessionId, getJoinedNickName(curUserId), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //处理当前会话类型
            if (SessionTypeEnum.SINGLE.getValue() == sessionType || SessionTypeEnum.GROUP.getValue() == sessionType) {
                //单聊和群聊各用一个特殊标签
                if (tagArr == null) {
                    tagArr = new JSONArray();
                }
                if (SessionTypeEnum.GROUP.getValue() == sessionType) {
                    tagArr.add("groupChat");
                } else {
                    tagArr.add("jytSingleChat");
                }
            }

            String msgId = PwrJsonUtil.getNotNullString(bodyJson, "msgId");
            JSONObject extJsonObj = bodyJson.getJSONObject("extJson");
            int specialType = extJsonObj.getIntValue("specialType");
            PwrJsonUtil.getNotNullString(extJsonObj, "specialMsgId");
            long sendTimeStr = bodyJson.getLongValue("sendTime");
            //应用消息取消息体里的sendTime
            if (SessionTypeEnum.APP_NOTICE.getValue() == sessionType) {
                delayMsgTime = sendTimeStr;
            }
            long sendTime = delayMsgTime == 0 ? System.currentTimeMillis() : delayMsgTime;

            //消息模板编号
            String templateNo = getTemplateNo(extJsonObj);
            //获取特殊文本
            String specialText = getSpecialText(curUserId, extJsonObj);

            boolean needBatchInsert = false;
            //除了撤回消息和C1、C2模板消息，其它的消息要求显示和缓存
            if (1 != specialType && !"C1".equals(templateNo) && !"C2".equals(templateNo)) {
                needBatchInsert = true;
            }

            //本地已存在该消息则不处理
            PwrMsg localPwrMsg = PwrMsgDb.getInstance().getMsgById(curUserId, msgId);
            if (localPwrMsg != null) {
                PWRLogUtil.debug(TAG, "接收的消息，本地已存在，不处理");
                return;
            }

            Set<String> tagCodeSet = new HashSet<>();
            List<PwrMsgTag> pwrMsgTagList = new ArrayList<>();
            //消息是有标签的
            for (int i = 0; i < tagArr.size(); i++) {
                String tagCode = tagArr.getString(i);
                if (PwrValidateUtil.isBlank(tagCode)) {
                    continue;
                }
                if (needBatchInsert) {
                    PwrMsgTag tempTag = new PwrMsgTag();
                    tempTag.setOwnerId(curUserId);
                    tempTag.setMsgId(msgId);
                    tempTag.setTagCode(tagCode);
                    pwrMsgTagList.add(tempTag);
                }
                tagCodeSet.add(tagCode);
            }
            PWRLogUtil.debug(TAG, "是否是聊天消息：" + isChatMsg + "，聊天类型：" + ChatTypeEnum.getDescription(chatType) + "，分类类型：" + sessionType);

            //二级标签
            JSONObject templateData = extJsonObj.getJSONObject("templateData");
            JSONArray secondTagArr = null;
            if (templateData != null) {
                secondTagArr = templateData.getJSONArray("secondTags");
            }
            List<PwrMsgSecondTag> pwrMsgSecondTagList = new ArrayList<>();
            if (!PwrValidateUtil.isEmpty(secondTagArr)) {
                PwrMsgSecondTag tempSecondTag;
                for (int i = 0; i < secondTagArr.size(); i++) {
                    String secondTag = secondTagArr.getString(i);
                    if (PwrValidateUtil.isBlank(secondTag)) {
                        continue;
                    }
                    if (needBatchInsert) {
                        tempSecondTag = new PwrMsgSecondTag();
                        tempSecondTag.setOwnerId(curUserId);
                        tempSecondTag.setTagCode(secondTag);
                        tempSecondTag.setMsgId(msgId);
                        pwrMsgSecondTagList.add(tempSecondTag);
                    }
                }
            }
            /**
             * msgType
             * 可以判断是语音视频消息
             */
            int inType = extJsonObj.getIntValue("msgType");
            String oprNo = PwrJsonUtil.getNotNullString(extJsonObj, "oprNo");
            String effectUsers = PwrJsonUtil.getNotNullString(extJsonObj, "effectUsers");
            boolean isSelfKickedGroup = isSelfKickedMsg(curUserId, isChatMsg, chatType, oprNo, effectUsers);
            boolean needFilterVoipMsg = needFilterVoipMsg(isChatMsg, chatType, inType, oprNo);
            boolean needFilterMeetEndMsg = needFilterMeetEndMsg(inType, oprNo);
            String sendName = PwrJsonUtil.getNotNullString(bodyJson, "sendName");
            if (isSelfKickedGroup) {
                dealSelfKicked(applicationContext, curUserId, chatType, sessionId);
                return;
            }

            if (needBatchInsert && !needFilterVoipMsg && !needFilterMeetEndMsg) {
                PwrMsgTagDb.getInstance().addBatch(pwrMsgTagList);
                PWRLogUtil.debug(TAG, "消息标签关系入库成功!");
                PwrMsgSecondTagDb.getInstance().addBatch(pwrMsgSecondTagList);
                PWRLogUtil.debug(TAG, "消息二级标签关系入库成功!");

                //把消息体存起来
                insertMsg(applicationContext, curUserId, bodyJson, userId, msgId, sendName, sendTime, isChatMsg, sessionId, chatType, specialType, specialText, true, false);
            }
            //语音视频消息不需要入库，不进行后续处理（会话列表、通知外部app）
            if (needFilterVoipMsg) {
                PWRLogUtil.debug(TAG, "音视频消息不需要入库，不进行后续处理（会话列表、通知外部app）");
                return;
            }
            //会议结束消息不处理会话列表，也不通知
            if (needFilterMeetEndMsg) {
                PWRLogUtil.debug(TAG, "会议结束消息不需要入库，更新会话列表的会议状态，不显示通知栏，不通知外部app，通知聊天页面刷新数据");
                return;
            }
            //修改消息体内容，更改二级标签
            if ("C2".equals(templateNo)) {
                dealModifySecondTag(curUserId, extJsonObj);
                //不处理会话的表
                return;
            }
            List<PwrChannel> pwrChannelList = PwrChannelDb.getInstance().getChannelByTags(PwrEnvConfigManager.getInstance().getEnvId(), tagCodeSet);
            if (PwrValidateUtil.isEmpty(pwrChannelList)) {
                PWRLogUtil.error(TAG, "消息对应的频道列表为空");
                return;
            }

            boolean isOut = false;
            if (userId != null && userId.equals(curUserId)) {
                isOut = true;
            }

            JSONArray atIdsArr = extJsonObj.getJSONArray("atIds");
            List<String> atIdList = null;
            if (atIdsArr != null) {
                atIdList = JSONArray.parseArray(atIdsArr.toJSONString(), String.class);
            }
            boolean isAtMsg = false;
            if (isChatMsg && !isOut) {
                if (!PwrValidateUtil.isEmpty(atIdList)) {
                    if (atIdList.contains("all") || atIdList.contains(curUserId)) {
                        isAtMsg = true;
                    }
                }
            }
            long cancelTime = getCancelMsgTime(curUserId, extJsonObj);
            //通知栏标题
            String notifyTitle = PwrValidateUtil.isBlank(sendName) ? "" : sendName;
            String noticeContent = PwrJsonUtil.getNotNullString(extJsonObj, "title");
            if (isChatMsg && !PwrValidateUtil.isBlank(specialText)) {
                noticeContent = specialText;
            }
            //静默通知
            boolean hideNotice = false;
            int hideNoticeInt = extJsonObj.getIntValue("hideNotice");
            if (hideNoticeInt == 1) {
                hideNotice = true;
            }
            PWRLogUtil.debug(TAG, "是否静默通知：" + hideNotice);

            boolean isAppNoticeCancel = false;
            //应用消息C1撤回
            if (!isChatMsg && "C1".equals(getTemplateNo(extJsonObj))) {
                isAppNoticeCancel = true;
            }

            boolean isCancel = false;
            if (isChatMsg && cancelTime != -1) {
                isCancel = true;
            }
            PWRLogUtil.debug(TAG, "是否是撤回：" + (isCancel || isAppNoticeCancel));

            try {
                Integer unreadNum = 0;
                String logoUrl = "";
                int cancelNum = 0;
                for (PwrChannel pwrChannel : pwrChannelList) {
                    String channelId = pwrChannel.getChannelId();
                    String channelName = pwrChannel.getChannelName();
                    int channelCode = pwrChannel.getCode();
                    String tagCode = isChatMsg ? (SessionTypeEnum.GROUP.getValue() == sessionType ? "groupChat" : "jytSingleChat") : tagCodeSet.iterator().next();
                    //单聊的会话id是对方id  群聊的会话id是群id。 其他的是频道Id
                    String sessionRealId = isChatMsg ? sessionId : channelId;
                    //处理会话表地方，在群聊解散时可能会清空未读数
                    Map<String, Object> dealMap = dealSessionList(applicationContext, curUserId, access_token, bodyJson, pwrChannel, msgId, tagCode, sessionRealId, sessionType, noticeContent, sendTime, cancelTime, hideNotice, isAtMsg, specialText, userId);
                    if (isChatMsg) {
                        if (dealMap != null && !dealMap.isEmpty()) {
                            try {
                                ((Boolean) dealMap.get("dismissGroup")).booleanValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            logoUrl = (String) dealMap.get("logoUrl");
                        }
                    } else if (dealMap != null && !dealMap.isEmpty()) {
                        try {
                            Integer curChannelCancelNum = (Integer) dealMap.get("cancelNum");
                            cancelNum = curChannelCancelNum == null ? 0 : curChannelCancelNum;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    final PwrForbiddenDb db;
                    db = PwrForbiddenDb.getInstance();
                    boolean noAlert = db.existData(curUserId, sessionRealId, sessionType);
                    PWRLogUtil.debug(TAG, "是否消息免打扰：" + noAlert);
                    //目前只有单群聊需要支持
                    String channelNoticeContent = isAtMsg ? "[有人@我]" + noticeContent : noticeContent;
                    //单聊自己发的消息发送者昵称也不要
                    if (isChatMsg && isOut && ChatTypeEnum.SINGLE.getValue() == chatType) {
                        sendName = "";
                    }
                    unreadNum = dealChannelSession(applicationContext, curUserId, pwrChannel, channelNoticeContent, sendName, sendTime, cancelTime, sessionType, chatType, hideNotice, noAlert, cancelNum, isAppNoticeCancel);
                    //离线消息的通知栏不展示
                    if (isOfflineMsg) {
                        PWRLogUtil.debug(TAG, "离线消息不显示通知栏");
                        continue;
                    }
                    if (unreadNum == null) {
                        PWRLogUtil.debug(TAG, "badgeCount为null，不显示通知栏");
                        continue;
                    }
                    //静默通知不需要通知栏展示，只做会话累计未读处理
                    if (hideNotice) {
                        PWRLogUtil.debug(TAG, "静默通知，不显示通知栏");
                        continue;
                    }
                    if (isCancel || isAppNoticeCancel) {
                        PWRLogUtil.debug(TAG, "撤回消息，不显示通知栏");
                        continue;
                    }
                    if (noAlert) {
                        PWRLogUtil.debug(TAG, "消息免打扰，不显示通知栏");
                        continue;
                    }
                    boolean isNotificationEnable = PwrNotificationUtils.isNotificationEnabled(applicationContext, "msgNotice");
                    PWRLogUtil.debug(TAG, "系统里的通知开关是否开启：" + isNotificationEnable);
                    if (!isNotificationEnable) {
                        PWRLogUtil.debug(TAG, "系统里的通知开关没有开启，不通知");
                        return;
                    }
                    PwrNotifyEntity notifyEntity = getNotifyEntity(curUserId, userId, sessionRealId, tagCode, sendName, logoUrl, channelId, channelCode, channelName);
                    Intent notifyIntent = PwrXmppHelper.getNotifyIntent(tagCode, notifyEntity);
                    if (notifyIntent == null) {
                        notifyIntent = getMainIntent(applicationContext);
                    }
                    PWRLogUtil.debug(TAG, "通知栏intent：" + JSON.toJSONString(notifyIntent));
                    String notifyShowId = getNotifyId(curUserId, userId, sessionRealId, tagCode, channelId);
                    //内部app处理
                    notifyToWindow(applicationContext, channelNoticeContent, notifyTitle, notifyShowId, notifyIntent, unreadNum);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void dealModifySecondTag(String curUserId, JSONObject extJson) {
        if (PwrValidateUtil.isBlank(curUserId) || extJson == null) {
            return;
        }
        JSONObject templateData = extJson.getJSONObject("templateData");
        if (templateData == null) {
            return;
        }
        String operationMsgId = PwrJsonUtil.getNotNullString(templateData, "operationMsgId");
        if (PwrValidateUtil.isBlank(operationMsgId)) {
            return;
        }
        PwrMsg localMsg = PwrMsgDb.getInstance().getMsgById(curUserId, operationMsgId);
        if (localMsg == null) {
            PWRLogUtil.debug(TAG, "本地没有对应的消息，无需更新二级标签");
            return;
        }
        JSONArray secondTagArr = templateData.getJSONArray("secondTags");
        JSONObject localExtJson = JSONArray.parseObject(localMsg.getExtJson());
        JSONObject localTemplateData = null;
        if (localExtJson != null) {
            localTemplateData = localExtJson.getJSONObject("templateData");
        }
        if (localTemplateData != null) {
            localTemplateData.put("secondTags", secondTagArr);
        }
        if (localExtJson != null) {
            localExtJson.put("templateData", localTemplateData);
        }
        localMsg.setExtJson(localExtJson != null ? localExtJson.toJSONString() : "");
        PwrMsgDb.getInstance().modifyMsg(localMsg);
    }

    /**
     * 处理聊天会话表
     *
     * @param msgJson       消息体
     * @param sessionId
     * @param sessionType
     * @param noticeContent
     * @param sendTime      消息的时间戳
     * @param cancelTime    撤回消息的时间戳，-1不是撤回
     * @param hideNotice    true代表静默通知，不计入未读数
     * @param isAtMsg
     * @param userId        发送者id
     */
    public static Map<String, Object> dealSessionList(Context applicationContext, String curUserId, String access_token, JSONObject msgJson, PwrChannel pwrChannel, String msgId, String tagCode, String sessionId, int sessionType, String noticeContent, long sendTime, long cancelTime, boolean hideNotice, boolean isAtMsg, String specialText, String userId) {
        Map<String, Object> returnMap = new HashMap<>();
        try {
            boolean isChatMsg = false;
            if (SessionTypeEnum.SINGLE.getValue() == sessionType || SessionTypeEnum.GROUP.getValue() == sessionType) {
                isChatMsg = true;
            }
            String channelLogo = "";
            if (pwrChannel != null) {
                channelLogo = pwrChannel.getPicUrl();
            }
            String channelName = "";
            if (pwrChannel != null) {
                channelName = pwrChannel.getChannelName();
            }
            JSONObject extJsonObj = msgJson.getJSONObject("extJson");
            boolean isOut = false;
            if (userId != null && userId.equals(curUserId)) {
                isOut = true;
            }
            PWRLogUtil.info(TAG, "sessionId：" + sessionId);
            if (PwrValidateUtil.isBlank(sessionId)) {
                PWRLogUtil.debug(TAG, "--会话id为空--");
                returnMap.put("dismissGroup", false);
                return returnMap;
            }
            String desc = isChatMsg ? "聊天消息" : "应用消息";
            PWRLogUtil.debug(TAG, "--" + desc + "处理中--");

            int specialType = extJsonObj.getIntValue("specialType");
            String specialMsgId = PwrJsonUtil.getNotNullString(extJsonObj, "specialMsgId");

            JSONObject templateData = extJsonObj.getJSONObject("templateData");
            //撤回、编辑之类的操作消息
            String modifySpecialId = PwrJsonUtil.getNotNullString(templateData, "operationMsgId");

            String sessionLogo = "";
            String sessionName = "";
            if (isChatMsg) {
                if (isOut) {
                    //自己发送的消息 头像和姓名传递空
                    sessionLogo = "";
                } else {
                    sessionLogo = PwrJsonUtil.getNotNullString(extJsonObj, "logoUrl");
                }
            } else {
                sessionLogo = channelLogo;
            }
            if (isChatMsg) {
                if (isOut) {
                    sessionName = "";
                } else {
                    sessionName = PwrJsonUtil.getNotNullString(msgJson, "sendName");
                }
            } else {
                sessionName = channelName;
            }

            boolean dissmissGroup = false;
            int diss = extJsonObj.getIntValue("dismissGroup");
            if (diss == 1) {
                dissmissGroup = true;
            }
            PWRLogUtil.debug(TAG, "dismissGroup：" + dissmissGroup);
            int needSendStatus = 0;
            if (dissmissGroup) {
                //群聊解散
                needSendStatus = 10;
            }
            PWRLogUtil.debug(TAG, "待插入或更新的sendStatus：" + needSendStatus);
            boolean isCancel = false;
            //chat消息 才有可能是撤回
            if (isChatMsg && cancelTime != -1) {
                isCancel = true;
            }
            String templateNo = getTemplateNo(extJsonObj);
            //表示是否是应用消息C1撤回
            boolean isAppNoticeCancel = false;
            if (!isChatMsg && "C1".equals(templateNo)) {
                isAppNoticeCancel = true;
            }
            //本条消息计入的未读数
            int newUnReadNum = 0;
            if (!isCancel && !isAppNoticeCancel && !hideNotice) {
                newUnReadNum = 1;
            }
            if (!isChatMsg) {
                noticeAssistantRefresh(applicationContext);
            }
            if (!isChatMsg && !isAppNoticeCancel && !hideNotice && templateData != null) {
                templateData.getIntValue("remind");
            }

            //拿会话 更新未读数
            PwrSession session = PwrSessionDb.getInstance().getSession(curUserId, sessionId, sessionType);
            String showHeadImgUrl = "";
            //0刷新单个会话，1刷新整个会话列表，-1不刷新
            int refreshMode = -1;
            //最终未读数
            int totalUnReadNum = 0;
            if (session != null) {
                //获取该消息对应的会话 更新未读数
                refreshMode = 0;
                int curUnReadNum = session.getIsDelete() == 1 ? 0 : session.getUnReadNum();
                totalUnReadNum = newUnReadNum + curUnReadNum;
                if (isAppNoticeCancel) {
                    PwrMsg pwrMsg = PwrMsgDb.getInstance().getMsgById(curUserId, modifySpecialId);
                    //原消息本地已存在并且未读 未读数-1
                    if (pwrMsg != null && pwrMsg.getReadStatus() == 0) {
                        totalUnReadNum = curUnReadNum - 1;
                        returnMap.put("cancelNum", -1);
                    }
                }
                PWRLogUtil.debug(TAG, "本地有对应的聊天分类表数据");
                //获取本地缓存的最新消息时间戳
                long localSessionSendTime = session.getTime();
                PWRLogUtil.debug(TAG, "本地聊天分类表最新的时间戳：" + localSessionSendTime);
                PWRLogUtil.debug(TAG, "收到的消息时间戳：" + sendTime);
                PWRLogUtil.debug(TAG, "撤回消息的接收时间戳：" + cancelTime);
                if (isCancel) {
                    sendTime = cancelTime;
                }
                boolean needUpdateContent = true;
                if (isAppNoticeCancel || sendTime < localSessionSendTime) {
                    //应用消息C1撤回 哪怕是最新消息 也不需要改
                    //时间小 肯定不需要改变了
                    needUpdateContent = false;
                }
                PWRLogUtil.debug(TAG, "收到的消息是最新的消息：" + needUpdateContent);
                //处理@消息功能
                String atMsgIds = session.getAtMsgIds();
                if (PwrValidateUtil.isBlank(atMsgIds) && isAtMsg) {
                    atMsgIds = msgId;
                } else if (!PwrValidateUtil.isBlank(atMsgIds) && isAtMsg) {
                    atMsgIds += "," + msgId;
                }

                //处理sendStatus
                //本地原来是解散的会话
                int localSendStatus = session.getSendStatus();
                PWRLogUtil.debug(TAG, "本地localSendStatus：" + localSendStatus);
                if (localSendStatus >= 10 && needSendStatus < 10) {
                    needSendStatus += 10;
                }
                updateSession(session, curUserId, channelName, channelLogo, sessionId, sessionType, needUpdateContent, PwrForbiddenDb.getInstance().existData(curUserId, sessionId, sessionType), noticeContent, sendTime, totalUnReadNum, needSendStatus, -1, atMsgIds, true, extJsonObj);
                showHeadImgUrl = session != null ? session.getAvatar() : "";
                //数据处理好了 广播使用
                returnMap.put("logoUrl", showHeadImgUrl);
            } else {
                if (isCancel || isAppNoticeCancel) {
                    PWRLogUtil.debug(TAG, "聊天列表入口不存在，但是是撤回消息，不创建入口");
                } else {
                    PWRLogUtil.debug(TAG, "本地没有对应的聊天分类表数据，需要新增数据");
                    PwrAccountInfo accountInfo = null;
                    if (isChatMsg && SessionTypeEnum.SINGLE.getValue() == sessionType) {
                        //先从用户缓存获取
                        accountInfo = PwrAccountInfoManager.getLocalUser(sessionId);
                        if (accountInfo != null) {
                            sessionLogo = accountInfo.getImgPath();
                            sessionName = accountInfo.getName();
                        }
                    } else if (isChatMsg && SessionTypeEnum.GROUP.getValue() == sessionType) {
                        PwrRoomInfo pwrRoomInfo = PwrRoomManager.getRoomInfo(PwrEnvConfigManager.getInstance().getEnvId(), curUserId, sessionId);
                        if (pwrRoomInfo != null) {
                            sessionName = pwrRoomInfo.getRoomName();
                        }
                    }
                    insertSession(curUserId, pwrChannel, sessionId, sessionType, tagCode, sessionLogo, sessionName, noticeContent, sendTime, newUnReadNum,
                            needSendStatus, -1, isAtMsg ? msgId : "", false, 0, true, extJsonObj);
                    refreshMode = 1;
                    if (isChatMsg) {
                        //判断本地单聊人信息是否需要请求
                        if (SessionTypeEnum.SINGLE.getValue() == sessionType) {
                            boolean needRequestUser = PwrAccountInfoManager.needRequestUser(accountInfo);
                            if (needRequestUser) {//需要从网络获取用户信息刷新会话
                                refreshSingleSessionNameAndIcon(applicationContext, curUserId, access_token, sessionId);
                            }
                        }
                    }
                    returnMap.put("logoUrl", sessionLogo);
                }

            }
            //应用消息C1撤回 删除原消息
            if (isAppNoticeCancel) {
                PwrMsgDb.getInstance().deleteMsgById(curUserId, modifySpecialId);
            }

            if (refreshMode == 0) {
                //刷新单个会话
                noticeChatSession(applicationContext, sessionId, sessionType, true);
            } else if (refreshMode == 1) {
                //刷新整个会话列表
                noticeChatSession(applicationContext, "", 0, false);
            }

            boolean needUpdateActivityRefresh = false;
            if (1 == specialType) {
                needUpdateActivityRefresh = true;
            }
            if (isChatMsg) {
                int chatType = ChatTypeEnum.GROUP.getValue() == sessionType ? ChatTypeEnum.GROUP.getValue() : ChatTypeEnum.SINGLE.getValue();
                String curUserRealId = isOut ? curUserId : userId;
                noticeChatActivity(applicationContext, false, sessionId, chatType, needUpdateActivityRefresh ? specialMsgId : msgId, needUpdateActivityRefresh, isAtMsg, false, curUserRealId, specialText, "");
            }
            PWRLogUtil.debug(TAG, "--" + desc + "处理结束--");
            if (needSendStatus >= 10) {
                //群聊解散了
                PwrSessionDb.getInstance().setGroupSessionDismiss(curUserId, sessionId, sessionType);
            }
            returnMap.put("dismissGroup", dissmissGroup);
        } catch (Exception e) {
            e.printStackTrace();
            returnMap.put("dismissGroup", false);
        }
        return returnMap;
    }


    private static void refreshSingleSessionNameAndIcon(final Context applicationContext, final String curUserId, String access_token, final String userId) {
        if (PwrValidateUtil.isBlank(userId)) {
            return;
        }
        PwrAccountInfoManager.getUserByCheckTime(access_token, userId, new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults resultEntity) {
                Object resultData = resultEntity.getObject();
                List<PwrAccountInfo> list = (List<PwrAccountInfo>) resultData;
                if (PwrValidateUtil.isEmpty(list)) {
                    return;
                }
                PwrAccountInfo pwrAccountInfo = list.get(0);
                if (pwrAccountInfo == null) {
                    return;
                }
                updateSessionNameAndIcon(curUserId, userId, SessionTypeEnum.SINGLE.getValue(), pwrAccountInfo.getName(), pwrAccountInfo.getImgPath());
                noticeChatSession(applicationContext, userId, SessionTypeEnum.SINGLE.getValue(), false);
            }

            @Override
            public void onFailed(PwrResults resultEntity) {

            }
        });
    }


    /**
     * 更新会话记录表
     *
     * @param session         本地会话
     * @param curUserId
     * @param channelName     应用消息时的会话名称
     * @param channelLogo     应用消息时的会话头像
     * @param sessionId
     * @param sessionType
     * @param needSessionList 是否是最新消息，需要更新内容和时间
     * @param noAlert
     * @param noticeContent
     * @param sendTime
     * @param showUnreadNum
     * @param needSendStatus
     * @param topTime         -1表示沿用本地置顶时间
     * @param atMsgIds
     * @param includeNum      是否使用传入的未读数
     * @param extJsonObj
     */
    private static void updateSession(PwrSession session, String curUserId, final String channelName, final String channelLogo, String sessionId,
                                      int sessionType, boolean needSessionList, boolean noAlert, String noticeContent, long sendTime,
                                      int showUnreadNum, int needSendStatus, long topTime, String atMsgIds, boolean includeNum, JSONObject extJsonObj) {
        boolean isChat = false;
        if (SessionTypeEnum.GROUP.getValue() == sessionType || SessionTypeEnum.SINGLE.getValue() == sessionType) {
            isChat = true;
        }
        PwrSession tempSession = new PwrSession();
        tempSession.setOwnerId(curUserId);
        tempSession.setSessionId(sessionId);
        tempSession.setSessionType(sessionType);
        tempSession.setChannelId(session.getChannelId());
        tempSession.setChannelCode(session.getChannelCode());
        tempSession.setTagCode(session.getTagCode());
        tempSession.setAvatar(isChat || PwrValidateUtil.isBlank(channelLogo) ? session.getAvatar() : channelLogo);
        tempSession.setName(isChat || PwrValidateUtil.isBlank(channelName) ? session.getName() : channelName);
        tempSession.setContent(needSessionList ? noticeContent : session.getContent());
        tempSession.setTime(needSessionList ? sendTime : session.getTime());
        tempSession.setTopTime(topTime != -1 ? topTime : session.getTopTime());
        tempSession.setUnReadNum(includeNum ? showUnreadNum : session.getUnReadNum());
        tempSession.setSendStatus(needSendStatus);
        tempSession.setIsDelete(0);
        tempSession.setNoAlert(noAlert);
        tempSession.setAtMsgIds(session.getAtMsgIds());
        tempSession.setConferencingId(session.getConferencingId());
        tempSession.setConferencingState(session.getConferencingState());
        tempSession.setGroupType(session.getGroupType());
        tempSession.setMsgType(session.getMsgType());

        //最新消息时更新侧边栏最新消息相关字段
        if (needSessionList) {
            if (SessionTypeEnum.GROUP.getValue() == sessionType) {
                tempSession.setAtMsgIds(atMsgIds);
            }
            String oprNo = PwrJsonUtil.getNotNullString(extJsonObj, "oprNo");
            String conferencingId = PwrJsonUtil.getNotNullString(extJsonObj, "conferencingId");
            boolean isConferencing = OprNoEnums.MEET_INVITE.getValue().equals(oprNo);
            if (!isConferencing) {
                conferencingId = "";
            }
            tempSession.setConferencingId(conferencingId);
            tempSession.setConferencingState(isConferencing ? 2 : 0);
            if (extJsonObj != null && extJsonObj.containsKey("msgType")) {
                tempSession.setMsgType(extJsonObj.getIntValue("msgType"));
            }
        }

        PwrSessionDb.getInstance().addOrReplaceSession(tempSession);
        PWRLogUtil.debug(TAG, "--聊天分类表更新成功--");
    }


    /**
     * 插入会话记录表
     *
     * @param curUserId
     * @param pwrChannel
     * @param sessionId
     * @param sessionType
     * @param tagCode
     * @param sessionLogo
     * @param sessionName
     * @param noticeContent
     * @param sendTime
     * @param showUnreadNum
     * @param needSendStatus
     * @param topTime        -1表示不置顶
     * @param atMsgIds
     * @param noAlert
     * @param groupType
     * @param includeNum     是否使用传入的未读数，否则为0
     * @param extJsonObj
     */
    private static void insertSession(String curUserId, PwrChannel pwrChannel, String sessionId, int sessionType, String tagCode, String sessionLogo, String sessionName, String noticeContent, long sendTime, int showUnreadNum, int needSendStatus, long topTime, String atMsgIds, boolean noAlert, int groupType, boolean includeNum, JSONObject extJsonObj) {
        int channelCode = 0;
        if (pwrChannel != null) {
            channelCode = pwrChannel.getCode();
        }
        PwrSession tempSession = new PwrSession();
        tempSession.setOwnerId(curUserId);
        tempSession.setSessionId(sessionId);
        tempSession.setSessionType(sessionType);
        tempSession.setChannelCode(channelCode);
        String channelId = "";
        if (pwrChannel != null) {
            channelId = pwrChannel.getChannelId();
        }
        tempSession.setChannelId(channelId);
        tempSession.setTagCode(tagCode);
        tempSession.setAvatar(sessionLogo);
        tempSession.setName(sessionName);
        tempSession.setContent(noticeContent);
        tempSession.setTime(sendTime);
        tempSession.setTopTime(topTime != -1 ? topTime : 0);
        tempSession.setUnReadNum(includeNum ? showUnreadNum : 0);
        tempSession.setSendStatus(needSendStatus);
        tempSession.setIsDelete(0);
        tempSession.setAtMsgIds(atMsgIds);
        tempSession.setNoAlert(noAlert);
        String oprNo = PwrJsonUtil.getNotNullString(extJsonObj, "oprNo");
        String conferencingId = PwrJsonUtil.getNotNullString(extJsonObj, "conferencingId");
        boolean isConferencing = OprNoEnums.MEET_INVITE.getValue().equals(oprNo);
        if (!isConferencing) {
            conferencingId = "";
        }
        tempSession.setConferencingId(conferencingId);
        tempSession.setConferencingState(isConferencing ? 2 : 0);
        tempSession.setGroupType(groupType);
        tempSession.setMsgType(extJsonObj.getIntValue("msgType"));
        PwrSessionDb.getInstance().addOrReplaceSession(tempSession);
    }


    /**
     * 处理频道会话表
     *
     * @param sendTime       消息时间
     * @param cancelTime     撤回消息的时间戳，-1不是撤回
     * @param cancelNum      被撤回的未读消息数，小于0时作为未读数的变化量
     * @param isCancelSingle 是否是应用消息C1撤回
     * @return 总的未读数，不需要处理时为null
     */
    public static Integer dealChannelSession(Context applicationContext, String curUserId, PwrChannel pwrChannel, String noticeContent, String sendName, long sendTime, long cancelTime,
                                             int sessionType, int chatType, boolean hideNotice, boolean isNoAlert, int cancelNum, boolean isCancelSingle) {
        if (PwrValidateUtil.isBlank(curUserId)) {
            return null;
        }
        String envId = PwrEnvConfigManager.getInstance().getEnvId();

        boolean isChatType = false;
        if (SessionTypeEnum.GROUP.getValue() == sessionType || SessionTypeEnum.SINGLE.getValue() == sessionType) {
            isChatType = true;
        }
        String channelId = pwrChannel.getChannelId();
        int channelCode = pwrChannel.getCode();
        PwrChannelSession channelSession = PwrChannelSessionDb.getInstance().getSessionById(envId, curUserId, channelId);

        //通道表最后更新的时间戳
        long time = 0;
        if (channelSession != null) {
            time = channelSession.getTime();
        }
        String lastMsg = "";
        if (channelSession != null) {
            lastMsg = channelSession.getContent();
        }
        PWRLogUtil.debug(TAG, "本地session会话最新时间戳：" + time + "，session会话最新内容：" + lastMsg);
        PWRLogUtil.debug(TAG, "消息接收时间戳：" + sendTime);
        PWRLogUtil.debug(TAG, "撤回消息的接收时间戳：" + cancelTime);
        PWRLogUtil.debug(TAG, "被撤回的未读消息数：" + cancelNum);

        boolean isCancel = false;
        if (isChatType && cancelTime != -1) {
            isCancel = true;
        }

        //该频道之前未创建入口，并且是撤回消息
        if ((isCancel || isCancelSingle) && time == 0) {
            PWRLogUtil.debug(TAG, "频道上次更新的时间戳为0，说明频道入口没创建，并且这条消息是撤回消息，不回调最新内容给外部app");
            return null;
        }
        if (isCancel) {
            sendTime = cancelTime;
        }

        boolean needSaveContent = false;
        if (!isCancelSingle && sendTime >= time) {
            //不是应用消息C1撤回 并且 时间戳较新
            needSaveContent = true;
        }
        PWRLogUtil.debug(TAG, "session会话是否需要更新最新内容：" + needSaveContent);
        if (needSaveContent) {
            noticeContent = getNoticeTitle(curUserId, channelId, channelCode, noticeContent, sendName, chatType);
            lastMsg = noticeContent;
            time = sendTime;
        }
        PWRLogUtil.debug(TAG, "最新内容：" + lastMsg + "，最新时间戳：" + time);
        int inc = isCancel || isCancelSingle || isNoAlert || hideNotice ? 0 : 1;
        int change = cancelNum >= 0 ? inc : cancelNum;
        int unreadNum = channelSession != null ? channelSession.getUnReadNum() + change : inc;
        //插入的话 新增一条频道数据包括未读数
        updateChannelSession(envId, curUserId, channelId, channelCode, pwrChannel.getChannelName(), pwrChannel.getPicUrl(), lastMsg, time, unreadNum);
        int totalUnReadNum = getTotalUnreadNum(envId, curUserId);
        refreshTabUnreadNum(applicationContext, totalUnReadNum);
        return totalUnReadNum;
    }

    public static void refreshTabUnreadNum(Context context, int unread) {
        PWRLogUtil.info(TAG, "总的未读数：" + unread);
        if (context == null) {
            PWRLogUtil.error(TAG, "context上下文为空");
            return;
        }
        Intent intent = new Intent(PWRConstant.ACTION_REFRESH_TAB_UNREAD_NUM);
        intent.putExtra("unreadNum", unread);
        intent.putExtra("tabCode", PWRTabCodeEnum.XIAO_XI.getCode());
        context.sendBroadcast(intent);
    }


    public static int getTotalUnreadNum(String envId, String curUserId) {
        return PwrChannelSessionDb.getInstance().getAllUnreadNum(envId, curUserId);
    }

    public static void modifyChannelSession(String envId, String curUserId, String channelId, boolean addUnReadNum, int unReadNum, long sessionSendTime, String content, boolean needConvert) {
        PwrChannelSessionDb.getInstance().modifySession(envId, curUserId, channelId, addUnReadNum, unReadNum, sessionSendTime, content, needConvert);
    }

    public static void modifyChannelSessionAndNotifyTab(Context context, String envId, String curUserId, String channelId, boolean addUnReadNum, int unReadNum, long sessionSendTime, String content, boolean needConvert) {
        modifyChannelSession(envId, curUserId, channelId, addUnReadNum, unReadNum, sessionSendTime, content, needConvert);
        int totalUnreadNum = getTotalUnreadNum(envId, curUserId);
        refreshTabUnreadNum(context, totalUnreadNum);
    }


    public static void updateChannelSession(String envId, String curUserId, String channelId, int channelCode, String channelName, String picUrl, String content, long sessionSendTime, int inc) {
        PwrChannelSession channelSession = new PwrChannelSession();
        channelSession.setEnvId(envId);
        channelSession.setOwnerId(curUserId);
        channelSession.setName(channelName);
        channelSession.setAvatar(picUrl);
        channelSession.setChannelId(channelId);
        channelSession.setChannelCode(channelCode);
        channelSession.setTime(sessionSendTime);
        channelSession.setContent(content);
        channelSession.setUnReadNum(inc);
        PwrChannelSessionDb.getInstance().addOrUpdate(channelSession);
    }


    private static String getNoticeTitle(String userId, String channelId, int channelCode, String noticeContent, String userName, int chatType) {
        boolean hasName = true;
        if (PwrValidateUtil.isBlank(userName)) {
            hasName = false;
        }

        if (ChannelCodeEnum.CHAT_ASSISTANT.getValue() == channelCode) {
            if (ChatTypeEnum.GROUP.getValue() == chatType) {
                noticeContent = (hasName ? "[" + userName + "]" : "") + noticeContent;
            } else if (ChatTypeEnum.SINGLE.getValue() == chatType) {
                noticeContent = (hasName ? userName + ":" : "") + noticeContent;
            }
        }
        return noticeContent;
    }


    /**
     * 获取通知栏点击所需的数据
     *
     * @param curUserId
     * @param jytId       发送者id
     * @param groupId     群聊时的群id
     * @param tagCode
     * @param userName
     * @param sendObjLogo
     * @param channelId
     * @param channelCode
     * @param channelName
     * @return
     */
    public static PwrNotifyEntity getNotifyEntity(String curUserId, String jytId, String groupId, String tagCode, String userName, String sendObjLogo, String channelId, int channelCode, String channelName) {
        PwrNotifyEntity notifyEntity = new PwrNotifyEntity();
        String sendObjId = jytId;
        if ("groupChat".equals(tagCode)) {
            sendObjId = groupId;
        }

        notifyEntity.setReceiveId(curUserId);//用户id
        notifyEntity.setSendObjId(sendObjId);//可能是群id，可能是个人id
        notifyEntity.setSendObjName(userName);
        notifyEntity.setSendObjLogo(sendObjLogo);
        notifyEntity.setTagCode(tagCode);
        notifyEntity.setChannelId(channelId);//频道id
        notifyEntity.setChannelCode(channelCode);
        notifyEntity.setChannelName(channelName);
        return notifyEntity;
    }

    public static Intent getNotifyIntent(String tagCode, PwrNotifyEntity notifyEntity) {
        if (notifyEntity == null) {
            return null;
        }
        if (PwrValidateUtil.isBlank(tagCode)) {
            return null;
        }
        Intent intent = new Intent();

        JSONObject notifyParamJson = new JSONObject();
        notifyParamJson.put("tagCode", notifyEntity.getTagCode());
        notifyParamJson.put("receiveId", notifyEntity.getReceiveId());

        if ("jytSingleChat".equals(tagCode) || "groupChat".equals(tagCode)) {
            notifyParamJson.put("sendObjId", notifyEntity.getSendObjId());
            notifyParamJson.put("sendObjName", notifyEntity.getSendObjName());
            notifyParamJson.put("sendObjLogo", notifyEntity.getSendObjLogo());
        } else {
            notifyParamJson.put("channelId", notifyEntity.getChannelId());
            notifyParamJson.put("channelCode", notifyEntity.getChannelCode());
            notifyParamJson.put("channelName", notifyEntity.getChannelName());
        }


        String uriString = BuildConfig.PUSH_SCHEME + "://?pushNoticeParamJson=" + Uri.encode(notifyParamJson.toJSONString());
        PWRLogUtil.debug(TAG, "通知栏点击的uri：" + uriString);
        Uri uriData = Uri.parse(uriString);
        intent.setData(uriData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 主界面的intent
     *
     * @param applicationContext
     * @return
     */
    public static Intent getMainIntent(Context applicationContext) {
        if (applicationContext == null) {
            return null;
        }
        //启动类
        Intent intent = applicationContext.getPackageManager().getLaunchIntentForPackage(applicationContext.getPackageName());
        if (intent == null) {
            return new Intent();
        }
        return intent;
    }


    public static String getNotifyId(String curUserId, String userId, String sessionId, String tagCode, String channelId) {
        String id = userId;
        if (!"jytSingleChat".equals(tagCode)) {
            if ("groupChat".equals(tagCode)) {
                id = sessionId;
            } else {
                id = String.valueOf(channelId);
            }
        }

        if (PwrValidateUtil.isBlank(id)) {
            id = curUserId;
        }

        return id;
    }

    public static void notifyToWindow(Context applicationContext, String noticeContent, String sendName, String notifyId, Intent intent, int unreadNum) {
        boolean isBackGround = PWRDeviceUtil.isApplicationBroughtToBackground(applicationContext);
        PWRLogUtil.debug(TAG, "应用是否在后台：" + isBackGround);

        boolean canShake = PwrEnvConfigManager.getInstance().isShakeEnable();
        PWRLogUtil.debug(TAG, "应用是否允许震动" + canShake);
        boolean canVoice = PwrEnvConfigManager.getInstance().isSoundEnable();
        PWRLogUtil.debug(TAG, "应用是否允许声音" + canVoice);

        //应用在后台时通知栏展示
        if (isBackGround) {
            PWRLogUtil.debug(TAG, "应用在后台，通知栏展示");
            showNoticeInTop(applicationContext, "msgNotice", noticeContent, sendName, notifyId, intent, true, unreadNum);
            boolean sdk26 = false;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android 8.0
                sdk26 = true;
            }
            PWRLogUtil.debug(TAG, "当前安卓系统是否大于等于8.0：" + sdk26);
            //8.0 声音和震动完全由通知栏决定
            if (sdk26) {
                PWRLogUtil.debug(TAG, "安卓系统大于等于8.0，声音和震动完全由通知栏决定");
            } else {
                //8.0以下 声音和震动由代码决定
                PWRLogUtil.debug(TAG, "安卓系统小于8.0，声音和震动由代码决定");
                if (canVoice) {
                    PWRLogUtil.debug(TAG, "允许播放声音");
                    PwrNotificationUtils.playVoice(applicationContext, "msgNotice", true);
                } else {
                    PWRLogUtil.debug(TAG, "不允许播放声音");
                }
                if (canShake) {
                    PWRLogUtil.debug(TAG, "允许震动");
                    PwrNotificationUtils.doVibration(applicationContext);
                } else {
                    PWRLogUtil.debug(TAG, "不允许震动");
                }
            }
        } else {
            //前台时通知栏不展示，声音震动由代码决定
            PWRLogUtil.debug(TAG, "应用在前台，通知栏不展示");
            if (canVoice) {
                PWRLogUtil.debug(TAG, "允许播放声音");
                PwrNotificationUtils.playVoice(applicationContext, "msgNotice", true);
            } else {
                PWRLogUtil.debug(TAG, "不允许播放声音");
            }
            if (canShake) {
                PWRLogUtil.debug(TAG, "允许震动");
                PwrNotificationUtils.doVibration(applicationContext);
            } else {
                PWRLogUtil.debug(TAG, "不允许震动");
            }
        }
    }


    /**
     * 在通知栏展示通知，id作为通知的tag
     */
    private static void showNoticeInTop(Context context, String channelId, String content, String title, String id, Intent intent, boolean directJump, int unreadNum) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Notification notification = PwrNotificationUtils.createNotification(context, channelId, intent, title, content);
        if (notification == null) {
            PWRLogUtil.debug(TAG, "notification对象为空");
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            PWRLogUtil.debug(TAG, "通知栏tag：" + id);
            mNotificationManager.notify(id, 1314312973, notification);
        }
    }


    public static void updateSessionNameAndIcon(String curUserId, String userId, int type, String userName, String userIcon) {
        PwrSessionDb.getInstance().modifyNameAndIcon(curUserId, userId, type, userName, userIcon);
    }


    /**
     * 通知小助手刷新
     *
     * @param context
     */
    public static void noticeAssistantRefresh(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(PwrConstant.ACTION_NEW_MSG_ASSISTANT);
        context.sendBroadcast(intent);
    }

    /**
     * 通知会话列表刷新
     *
     * @param context
     * @param sessionId
     * @param sessionType
     * @param needOrder   是否需要按时间排序
     */
    public static void noticeChatSession(Context context, String sessionId, int sessionType, boolean needOrder) {
        if (context == null) {
            return;
        }
        PWRLogUtil.debug(TAG, "发送刷新会话广播");
        Intent intent = new Intent(PwrConstant.ACTION_SESSION_REFRESH);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionType", sessionType);
        intent.putExtra("needOrder", needOrder);
        context.sendBroadcast(intent);
    }

    /**
     * 通知聊天界面
     *
     * @param context
     * @param isAllChatCategory
     * @param chatId
     * @param chatType
     * @param msgId
     * @param isCancel
     * @param isAtMsg
     * @param groupKickOut
     * @param fromUserId
     * @param specialText
     * @param conferencingId
     */
    private static void noticeChatActivity(Context context, boolean isAllChatCategory, String chatId, int chatType, String msgId, boolean isCancel, boolean isAtMsg, boolean groupKickOut, String fromUserId, String specialText, String conferencingId) {
        if (context == null) {
            return;
        }
        PWRLogUtil.debug(TAG, "发送聊天新消息广播");
        Intent intent = new Intent(PwrConstant.ACTION_NEW_WEIXIN_MESSAGE_CHAT);
        intent.putExtra("isAllChatCategory", isAllChatCategory);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("msgId", msgId);
        intent.putExtra("isCancel", isCancel);
        intent.putExtra("isAtMe", isAtMsg);
        intent.putExtra("groupKickOut", groupKickOut);
        intent.putExtra("fromUserId", fromUserId);
        intent.putExtra("specialText", specialText);
        intent.putExtra("conferencingId", conferencingId);
        context.sendBroadcast(intent);
    }

}
