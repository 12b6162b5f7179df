/*
 * Wraps one Smack XMPP TCP connection for the SDK. It reads the login config saved in preferences
 * to build the user name, password, domain, host and port, then builds a connection with TLS
 * required, automatic reconnection and pinging. Connection events and incoming stanzas are passed
 * on to the static list of XmppCallback instances. The usual flow is getInstance, then connect;
 * the connection listener's connected callback calls login, and its authenticated callback
 * announces presence. State is mirrored in three static flags, written from listener threads, the
 * connect AsyncTask and the disconnect task, and the roster, room and message helpers build their
 * JIDs from the stored domain.
 */
package com.selmelia.android.powersdk.im.manager;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrXmpp;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRSSLSocketClient;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.im.bean.PwrXmppParam;
import com.selmelia.android.powersdk.im.interfaces.XmppCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLException;
import javax.net.ssl.X509TrustManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.ReconnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.UnparseableStanza;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.debugger.SmackDebugger;
import org.jivesoftware.smack.debugger.SmackDebuggerFactory;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.PresenceBuilder;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterGroup;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.debugger.android.AndroidDebugger;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.InvitationRejectionListener;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.jivesoftware.smackx.muc.RoomInfo;
import org.jivesoftware.smackx.muc.UserStatusListener;
import org.jivesoftware.smackx.muc.packet.MUCOwner;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.xdata.form.FillableForm;
import org.jivesoftware.smackx.xdata.form.Form;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.EntityJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * xmpp客户端
 */
public class PwrXmppClient {

    private static final String TAG = "XmppClient";
    /**
     * 连接或登录失败后，的重连时间间隔，单位：s
     */
    private static final int RECONNECT_DELAY = 6;

    /**
     * The current connection. initialiseConnection replaces it, so callers should not keep it
     * across a forced refresh; it stays null until a configuration has been built successfully.
     */
    private XMPPTCPConnection connection;
    /**
     * Connection settings built by createXmppParam. The same object is refilled in place on a
     * forced refresh, and it stays null if no usable login config was found in preferences.
     */
    private PwrXmppParam param;
    //发送消息的标识
    public static final String RESOURCE = "powerApp";

    /**
     * These three static flags are shared by every caller and are set together on each state
     * change: connecting, then connected, then logined once authentication succeeds. All three are
     * cleared on close, error or disconnect.
     */
    public static boolean connected = false;  //是否已与服务器连接
    public static boolean connecting = false; //是否正在连接中
    public static boolean logined = false;    //是否已登录（已获取到凭证）

    /**
     * Created lazily by addXmppCallback. It is a copy-on-write list, so the notification loops
     * throughout this class iterate a snapshot, and a callback may add or remove listeners while
     * being notified without breaking the loop.
     */
    public static List<XmppCallback> xmppCallbackList;

    /**
     * Read once when the client is constructed; when true, createConnectConfig routes Smack's
     * debug output through myDebugger.
     */
    private final boolean isDebug = PWRContextUtil.isDebug();

    /**
     * The singleton returned by getInstance. It is volatile so the double-checked creation
     * publishes a fully constructed object to other threads.
     */
    private static volatile PwrXmppClient instance = null;
    //ping的间隔时间，单位：秒
    private static final int PING_INTERVAL = 10;
    /**
     * References to the listeners registered in addListener. They are kept so that removeListener
     * can unregister exactly these objects from the old connection before a new one is built.
     */
    private ReconnectionListener reconnectionListener;
    private XMPPConnectionListener connectionListener;
    private InvitationListener invitationListener;
    private StanzaListener stanzaListener;
    private PingFailedListener pingFailedListener;
    //已添加过对应监听的聊天室，避免重复添加监听
    private final Set<MultiUserChat> rejectionListenedRoomSet = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<MultiUserChat, Boolean>()));
    /**
     * Like rejectionListenedRoomSet, these sets are backed by weak keys. add returns true only the
     * first time a given MultiUserChat object is seen, which limits listener registration to once
     * per room object, and entries disappear once Smack no longer holds the room.
     */
    private final Set<MultiUserChat> participantListenedRoomSet = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<MultiUserChat, Boolean>()));
    private final Set<MultiUserChat> userStatusListenedRoomSet = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<MultiUserChat, Boolean>()));

    static {
        // Forces ReconnectionManager to be loaded and statically initialised before any connection
        // is created, so its class-level setup is already in place when the first
        // XMPPTCPConnection is built.
        try {
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the parameters and then the connection, in that order, because createConnectConfig
     * reads param. It does not connect; connect() has to be called separately.
     */
    public PwrXmppClient(String userId, boolean forceRefresh) {
        createXmppParam(userId, forceRefresh);
        initialiseConnection();
    }

    /**
     * Returns the shared client. On first use it builds the client; on later calls it refreshes
     * the parameters and, only when forceRefresh is true, tears down and rebuilds the connection.
     * With forceRefresh false, an existing param is left untouched and the userId argument is
     * ignored.
     */
    public static PwrXmppClient getInstance(String userId, boolean forceRefresh) {
        if (null == instance) {
            synchronized (PwrXmppClient.class) {
                if (null == instance) {
                    instance = new PwrXmppClient(userId, forceRefresh);
                } else {
                    instance.createXmppParam(userId, forceRefresh);

                    //根据是否为强制刷新状态，判断是否需要重新初始化连接
                    if (forceRefresh) {
                        instance.initialiseConnection();
                    }
                }
            }
        } else {
            // This is the fast path once the instance exists. It behaves like the locked else
            // branch, but it runs without the class lock.
            instance.createXmppParam(userId, forceRefresh);

            //根据是否为强制刷新状态，判断是否需要重新初始化连接
            if (forceRefresh) {
                instance.initialiseConnection();
            }
        }

        return instance;
    }

    /**
     * Fills param from the login config stored for the selected region. Any missing piece
     * (preferences, blank config string, unparsable JSON, missing xmpp server section) returns
     * early and leaves param as it was, which may be null. Without forceRefresh, an existing param
     * is kept.
     */
    private void createXmppParam(String userId, boolean forceRefresh) {
        //如果不是强制刷新，param不为空的时候，不需要重新生成对象，直接返回
        if (null != param && !forceRefresh) {
            return;
        }

        // PwrPreferenceModel.instance can hand back null. In that case no parameters are built and
        // param stays as it was.
        PwrPreferenceModel sp = PwrPreferenceModel.instance(PWRContextUtil.getApplication().getApplicationContext());
        if (null == sp) {
            return;
        }

        // The stored region code selects which cached login config to read. For example, region
        // "000000" reads the key "loginConfig_000000".
        String selectedRegion = sp.getString("pwr.selectedRegion", "000000");
        String loginConfigStr = sp.getString("loginConfig_" + selectedRegion, "");
        if (PwrValidateUtil.isBlank(loginConfigStr)) {
            return;
        }

        // A parse failure is only printed. pwrLoginConfig then stays null and the null check below
        // ends the method.
        PwrLoginConfig pwrLoginConfig = null;
        try {
            pwrLoginConfig = JSONObject.parseObject(loginConfigStr, PwrLoginConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == pwrLoginConfig) {
            return;
        }

        PwrXmpp pwrXmpp = pwrLoginConfig.getXmppServer();
        if (null == pwrXmpp) {
            return;
        }

        // The existing object is reused rather than replaced, so any holder of getParam sees the
        // new values.
        if (null == param) {
            param = new PwrXmppParam();
        }

        param.setUserName(userId);
        //Xmpp密码要设置为userId + @ + xmppServer.getDomain()格式（登录返回的xmppServer中携带域名domain）
        String domain = pwrXmpp.getDomain();
        // Worked example: userId "u1" with domain "d" gives the password "u1@d", while the user
        // name stays "u1".
        param.setPassword(userId + "@" + domain);
        param.setDomain(domain);

        //连接环境
        String envId = PwrEnvConfigManager.getInstance().getEnvId();
        // For the environment id "000001", the host comes from a system property with a built-in
        // fallback. Every other environment uses the socket URL from the login config.
        if ("000001".equals(envId)) {
            param.setHost(System.getProperty("pwr.xmpp.host.000001", "192.168.20.125"));
        } else {
            param.setHost(pwrXmpp.getSocketUrl());
        }
        // The port is fixed at 5222, the standard XMPP client port, whatever the login config
        // says. The resource is always RESOURCE, which sendMsg also uses to build the sender's
        // full JID.
        param.setPort(5222);
        param.setResource(RESOURCE);
    }

    /**
     * 添加监听器的方法
     *
     * @param xmppCallback
     */
    public static synchronized void addXmppCallback(XmppCallback xmppCallback) {
        // Callers are synchronized on the class, so creating the list and the contains-then-add
        // check cannot race each other. The contains check means the same callback is never added
        // twice.
        if (null == xmppCallbackList) {
            xmppCallbackList = new CopyOnWriteArrayList<XmppCallback>();
        }

        if (!xmppCallbackList.contains(xmppCallback)) {
            xmppCallbackList.add(xmppCallback);
        }
    }

    /**
     * 移除特定监听器
     *
     * @param xmppCallback
     */
    public static synchronized void removeXmppCallback(XmppCallback xmppCallback) {
        if (null == xmppCallbackList) {
            return;
        }

        // Removing a callback that was never added does nothing. Nothing happens at all if no
        // callback was ever added.
        xmppCallbackList.remove(xmppCallback);
    }

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    public PwrXmppParam getParam() {
        return param;
    }

    /**
     * 初始化XMPP连接，设置连接的通用配置信息，并筹划自动重连、添加各种监听事件等
     */
    private void initialiseConnection() {
        PWRLogUtil.debug(TAG, "initialiseConnection", false);

        //如果之前已经创建过connection，并且创建了监听，则先移除监听，避免多次创建重连、监听等功能
        removeListener();

        //关闭旧的连接及其自动重连
        if (null != connection) {
            // The old connection is captured in a final local before the field is overwritten
            // below, so the scheduled task still disconnects the old connection rather than the
            // new one. Automatic reconnection is turned off first so it cannot revive the old
            // connection after the disconnect.
            final XMPPTCPConnection oldConnection = connection;
            ReconnectionManager.getInstanceFor(oldConnection).disableAutomaticReconnection();
            if (oldConnection.isConnected()) {
                // The disconnect is handed to PWRThreadUtils.schedule instead of running inline,
                // so building the new connection does not wait for the old socket to close.
                PWRThreadUtils.schedule(new Runnable() {
                    @Override
                    public void run() {
                        oldConnection.disconnect();
                    }
                });
            }
        }

        XMPPTCPConnectionConfiguration.Builder configBuilder;
        // A failure anywhere in building the config, creating the connection or adding listeners
        // lands in the catch. Callbacks then receive initConnection(false) and all three flags are
        // cleared, but the connection field may still point at the old connection.
        try {
            //创建连接配置类
            configBuilder = createConnectConfig();

            //创建连接对象
            connection = new XMPPTCPConnection(configBuilder.build());

            //添加功能扩展类以及监听器
            addListener();

            //回调
            if (null != xmppCallbackList) {
                // initConnection(true) only means a new connection object exists with its
                // listeners attached. No network traffic has happened yet.
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.initConnection(true);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            PWRLogUtil.error(TAG, "createConnectConfig失败：" + exception.getMessage(), true);
            connected = false;
            connecting = false;
            logined = false;

            //回调
            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.initConnection(false);
                }
            }
        }
    }

    /**
     * 设置链接配置
     *
     * @return
     * @throws XmppStringprepException
     */
    private XMPPTCPConnectionConfiguration.Builder createConnectConfig() throws XmppStringprepException {
        // Requires param to be non-null. If createXmppParam bailed out, the getters below throw
        // and initialiseConnection reports initConnection(false).
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();

        // SmackConfiguration.DEBUG and the default debugger factory are process-wide settings.
        // Once switched on here, they stay on for every later connection in the process.
        if (isDebug) {
            //开启debug模式
            SmackConfiguration.DEBUG = true;
            SmackConfiguration.setDefaultSmackDebuggerFactory(new debuggerFactory());
            builder.enableDefaultDebugger();
        }

        //帐号和密码
        builder.setUsernameAndPassword(param.getUserName(), param.getPassword());

        //设置域名
        builder.setXmppDomain(param.getDomain());

        //服务器ip地址
        builder.setHost(param.getHost());

        //设置服务器端口号
        builder.setPort(param.getPort());

        //设置语言
        builder.setLanguage(Locale.ENGLISH);

        //设置资源名
        if (!PwrValidateUtil.isBlank(param.getResource())) {
            // The resource is set only when it is non-blank. Otherwise Smack or the server chooses
            // one when the resource is bound.
            builder.setResource(param.getResource());
        }

        //登录时不发送在线状态
        builder.setSendPresence(false);

        //压缩
        builder.setCompressionEnabled(true);

        //设置连接超时时间（30s）
        builder.setConnectTimeout(30000);

        //设置证书和域名
        builder.setCustomX509TrustManager((X509TrustManager) PWRSSLSocketClient.getTrustManager()[0]);
        // The trust manager and hostname verifier come from PWRSSLSocketClient, so certificate
        // checks behave the same as the SDK's other TLS connections. With SecurityMode.required,
        // the connection fails if TLS cannot be negotiated.
        builder.setHostnameVerifier(PWRSSLSocketClient.getHostnameVerifier());
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);

        //设置默认自动同意接受别人的好友请求，不用每次确认接受
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.accept_all);

        return builder;
    }

    /**
     * 添加监听
     */
    private void addListener() {
        //设置重连功能的代码
        ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(connection);
        //设置重连间隔时间
        reconnectionManager.setFixedDelay(RECONNECT_DELAY);
        //设置开启自动重连
        reconnectionManager.enableAutomaticReconnection();

        // Smack counts down reconnectingIn once per second. Only the final tick, 0, is logged,
        // which avoids one log line per second during the six-second wait.
        reconnectionListener = new ReconnectionListener() {
            @Override
            public void reconnectingIn(int second) {
                if (second == 0) {
                    PWRLogUtil.info(TAG, "重连中：" + second, true);
                }
            }

            @Override
            public void reconnectionFailed(Exception exception) {
                // reconnect only acts when the failure is an SSLException. It rebuilds the
                // connection from scratch, because retrying with the same connection keeps failing
                // with the same SSL state.
                PWRLogUtil.error(TAG, "重连失败：" + Log.getStackTraceString(exception), true);
                reconnect(exception, "reconnectionFailed，准备重新连接");
            }
        };
        reconnectionManager.addReconnectionListener(reconnectionListener);

        //添加连接监听
        connectionListener = new XMPPConnectionListener();
        // The connection listener drives the login sequence: connected calls login, and
        // authenticated sends presence. Without it, connect() would open the socket but never
        // authenticate.
        connection.addConnectionListener(connectionListener);

        //为聊天室请求添加监听
        invitationListener = new InvitationListenerImpl();
        // Incoming room invitations are forwarded to the callbacks by InvitationListenerImpl.
        MultiUserChatManager.getInstanceFor(connection).addInvitationListener(invitationListener);

        //添加解析异常处理类，记录无法解析的消息
        connection.setParsingExceptionCallback(new ParsingExceptionCallback() {
            @Override
            public void handleUnparsableStanza(UnparseableStanza unparseableStanza) throws IOException {
                // Stanzas that fail to parse are only logged. Because this callback does not
                // rethrow, the stream stays open instead of being closed.
                PWRLogUtil.error(TAG, "handleUnparsableStanza：" + unparseableStanza.getContent()
                        + "\n" + unparseableStanza.getParsingException().getMessage(), true);
            }
        });

        //收到消息后，若对方请求回执，则发送回执
        stanzaListener = new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
                // Replies to delivery-receipt requests as defined by XEP-0184. A message carrying
                // the receipts request element gets a receipt back, addressed to its sender, whose
                // id is the original stanza id.
                if (packet instanceof Message) {
                    try {
                        Message message = (Message) packet;
                        if (message.getExtensionElement("request", "urn:xmpp:receipts") != null) {
                            // The from and to fields are swapped so the receipt is sent back to
                            // the original sender from this user's address.
                            Message m = new Message();
                            m.setTo(message.getFrom());
                            m.setFrom(message.getTo());
                            DeliveryReceipt dr = new DeliveryReceipt(message.getStanzaId());
                            m.addExtension(dr);
                            connection.sendStanza(m);
                            PWRLogUtil.debug(TAG, "发送回执成功", true);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                //回调
                if (null != xmppCallbackList) {
                    // Every stanza, receipt request or not and including presence and IQ, is
                    // handed to all callbacks after any receipt has been sent.
                    for (XmppCallback xmppCallback : xmppCallbackList) {
                        xmppCallback.receiveStanza(packet);
                    }
                }
            }
        };
        // A null filter matches every stanza, so this listener sees all incoming traffic.
        connection.addStanzaListener(stanzaListener, null);

        //设置监听ping的失败
        PingManager pingManager = PingManager.getInstanceFor(connection);
        // The server is pinged every 10 seconds. A failed ping calls connect(), which starts a new
        // connection attempt when the socket is already down and otherwise just reports success.
        pingManager.setPingInterval(PING_INTERVAL);
        pingFailedListener = new PingFailedListener() {
            @Override
            public void pingFailed() {
                PWRLogUtil.error(TAG, "pingFailed", true);
                connect();
            }
        };
        pingManager.registerPingFailedListener(pingFailedListener);
    }

    /**
     * 移除监听
     */
    public void removeListener() {
        // No connection means nothing is registered yet. This also covers the first call from
        // initialiseConnection.
        if (null == connection) {
            return;
        }

        // The first two removals are wrapped in try blocks. A failure in the remaining three
        // propagates to the caller, which in initialiseConnection happens before the try block, so
        // it would abort building the new connection.
        try {
            ReconnectionManager.getInstanceFor(connection).removeReconnectionListener(reconnectionListener);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            connection.removeConnectionListener(connectionListener);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        MultiUserChatManager.getInstanceFor(connection).removeInvitationListener(invitationListener);
        connection.removeStanzaListener(stanzaListener);
        PingManager.getInstanceFor(connection).unregisterPingFailedListener(pingFailedListener);
    }

    /**
     * 重连
     *
     * @param exception
     * @param errorTip
     */
    private void reconnect(Exception exception, String errorTip) {
        // Only SSL failures trigger a rebuild. Other exceptions are left to ReconnectionManager's
        // own fixed-delay retries. Worked case: connectionClosedOnError with an SSLException calls
        // initialiseConnection, which swaps in a fresh connection, then connect() on that new one.
        if (exception instanceof SSLException) {
            //如果是SSL异常
            PWRLogUtil.error(TAG, errorTip);
            //先移除监听，再初始化连接，重新执行连接动作
            initialiseConnection();
            connect();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Runs on the PWRThreadUtils scheduler so the network calls do not block the caller. The
        // flags are therefore still set when this method returns.
        PWRThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                // Unavailable presence is sent first so the server and contacts see this resource
                // go offline before the socket closes. setPresence swallows its own errors, so a
                // failed send does not stop the disconnect.
                try {
                    //断开之前先发送离线状态
                    setPresence(Presence.Type.unavailable, Presence.Mode.away);

                    //断开连接
                    if (null != connection && connection.isConnected()) {
                        connection.disconnect();
                    }
                    PWRLogUtil.info(TAG, "disconnect成功", true);
                    // The flags are reset and disconnect(true) is reported even when the
                    // connection was already closed or null.
                    connected = false;
                    connecting = false;
                    logined = false;

                    if (null != xmppCallbackList) {
                        for (XmppCallback xmppCallback : xmppCallbackList) {
                            xmppCallback.disconnect(true);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    PWRLogUtil.error(TAG, "disconnect 失败：" + exception.getMessage(), true);
                    connected = false;
                    connecting = false;
                    logined = false;

                    if (null != xmppCallbackList) {
                        for (XmppCallback xmppCallback : xmppCallbackList) {
                            xmppCallback.disconnect(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 连接
     */
    public void connect() {
        // Runs the blocking connection.connect() in an AsyncTask. The outcome reaches callers
        // through the XmppCallback methods, not through a return value.
        new AsyncTask<Void, Void, Boolean>() {

            // Captured in onPreExecute, which runs on the thread that calls execute, before the
            // background work starts. A connection that drops between the two steps is still
            // treated as connected.
            private boolean hasConnected = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //判断此时是否已经连接
                hasConnected = connection != null && connection.isConnected();
            }

            // synchronized locks only this one AsyncTask object, so two calls to connect() are not
            // serialised against each other.
            @Override
            protected synchronized Boolean doInBackground(Void... params) {
                //已经连接时，不再重复连接
                if (hasConnected) {
                    PWRLogUtil.info(TAG, "已经连接，无需重复连接", true);

                    if (null != xmppCallbackList) {
                        for (XmppCallback xmppCallback : xmppCallbackList) {
                            xmppCallback.connect(true, "");
                        }
                    }

                    return true;
                }

                // Clearing connected and logined and setting connecting here covers the gap until
                // the ConnectionListener callbacks start updating the flags.
                connected = false;
                logined = false;
                connecting = true;

                PWRLogUtil.info(TAG, "连接中......", true);
                try {
                    // On success, the connection listener's connected callback has already fired
                    // inside this call and started login. This code only marks connected and logs.
                    connection.connect();
                    connected = true;
                    PWRLogUtil.info(TAG, "连接成功", true);
                    return true;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    PWRLogUtil.error(TAG, "connect--连接失败：" + exception.getMessage(), true);

                    if (null != xmppCallbackList) {
                        for (XmppCallback xmppCallback : xmppCallbackList) {
                            xmppCallback.connect(false, exception.getMessage());
                        }
                    }
                } finally {
                    // connecting is cleared whatever the outcome, and the finally block runs even
                    // on the early return above.
                    connecting = false;
                }

                // This point is reached only through the catch block, after connect(false,
                // message) has been reported.
                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
            }
        }.execute();
    }

    /**
     * 登录
     */
    private void login() {
        // Called from the connected callback. The checks run in order (null connection, not
        // connected, already authenticated) and each reports through login callbacks before
        // returning. Successful authentication is reported later by the authenticated callback,
        // not here.
        logined = false;

        if (null == connection) {
            PWRLogUtil.error(TAG, "connection对象为空", true);

            //回调
            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.login(false, "connection对象为空");
                }
            }

            return;
        }

        if (!connection.isConnected()) {
            PWRLogUtil.error(TAG, "connection还未连接", true);

            //回调
            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.login(false, "connection还未连接");
                }
            }

            return;
        }

        // An already-authenticated connection counts as a successful login, and callbacks receive
        // login(true, "").
        if (connection.isAuthenticated()) {
            PWRLogUtil.error(TAG, "已经登录，无需重复登录", true);

            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.login(true, "");
                }
            }

            return;
        }

        try {
            // When this succeeds nothing is reported here. The authenticated listener sets
            // logined, sends login(true, "") and sends presence.
            connection.login();
        } catch (Exception exception) {
            exception.printStackTrace();
            PWRLogUtil.error(TAG, "登录出错：" + exception.getMessage(), true);

            //回调
            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.login(false, exception.getMessage());
                }
            }
        }
    }

    /**
     * 处理上线后的逻辑
     */
    private void dealOnlineEvent() {
        //离线消息
        getOfflineMessage();

        //该客户端在线
        setPresence(Presence.Type.available, Presence.Mode.available);
    }

    /**
     * 设置在线状态
     *
     * @param type
     * @param mode
     */
    private void setPresence(Presence.Type type, Presence.Mode mode) {
        // Both the build step and the send are wrapped so that presence failures never reach the
        // caller. disconnect and dealOnlineEvent depend on that. A null connection skips the send.
        Presence presence;
        try {
            presence = PresenceBuilder.buildPresence().ofType(type).setMode(mode).build();
            try {
                if (connection != null) {
                    connection.sendStanza(presence);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 获取分组名称和标识
     */
    public List<RosterGroup> getGroups() {
        // Returns null when there is no connection, and otherwise a new list copied from the
        // roster's groups, which may be empty. Each group name is logged as it is copied.
        if (null == connection) {
            return null;
        }

        List<RosterGroup> groupList = new ArrayList<RosterGroup>();
        Roster roster = Roster.getInstanceFor(connection);
        Collection<RosterGroup> rosterGroups = roster.getGroups();
        Iterator<RosterGroup> iterator = rosterGroups.iterator();
        RosterGroup entry;
        PWRLogUtil.info(TAG, "get all groups:", true);
        while (iterator.hasNext()) {
            entry = iterator.next();
            groupList.add(entry);
            PWRLogUtil.info(TAG, entry.getName() + "\n", true);
        }

        return groupList;
    }

    /**
     * 获取一个分组中的成员
     *
     * @param groupName
     * @return
     */
    public List<RosterEntry> getGroupMemberByGroup(String groupName) {
        // Returns null when there is no connection, the name is blank, or no roster group has that
        // name. Otherwise it returns the group's own entry list.
        if (null == connection) {
            return null;
        }

        if (PwrValidateUtil.isBlank(groupName)) {
            return null;
        }

        Roster roster = Roster.getInstanceFor(connection);
        RosterGroup rosterGroup = roster.getGroup(groupName);
        if (null == rosterGroup) {
            return null;
        }
        List<RosterEntry> rosterEntryList = rosterGroup.getEntries();

        return rosterEntryList;
    }

    /**
     * 获取好友列表
     */
    public List<RosterEntry> getFriends() {
        // Returns null when there is no connection, and an empty list when the roster has no
        // entries. Otherwise it returns a new list copied from the roster's entry set.
        if (null == connection) {
            return null;
        }

        List<RosterEntry> rosterEntryList = new ArrayList<>();

        Roster roster = Roster.getInstanceFor(connection);
        Set<RosterEntry> rosterEntrySet = roster.getEntries();
        if (!PwrValidateUtil.isEmpty(rosterEntrySet)) {
            rosterEntryList.addAll(rosterEntrySet);
        }

        return rosterEntryList;
    }

    /**
     * 创建组
     *
     * @param groupName 创建的组全名称
     */
    public boolean createGroup(String groupName) {
        // Any failure, including a null connection, is caught, logged and turned into false.
        try {
            Roster roster = Roster.getInstanceFor(connection);
            roster.createGroup(groupName);
            PWRLogUtil.error(TAG, "创建群组成功：", true);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            PWRLogUtil.error(TAG, "创建群组异常：" + exception.getMessage(), true);
            return false;
        }
    }

    /**
     * 销毁房间
     */
    public void destroyRoom(String chatRoomId) throws Exception {
        // Destroys the room whose JID PwrXmppHelper builds from the id and the stored domain. It
        // needs param and an open connection, and server errors reach the caller.
        EntityBareJid roomBareJid = PwrXmppHelper.getRoomBareJid(chatRoomId, param.getDomain());

        MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomBareJid);
        EntityBareJid room = multiUserChat.getRoom();
        // Destroys the room with an empty reason, giving the room's own JID as the alternate venue
        // in the destroy request.
        multiUserChat.destroy("", room);

        PWRLogUtil.debug(TAG, "destroy this room " + room, true);
    }

    /**
     * 创建聊天室，已加入则直接返回，否则创建并提交房间配置
     */
    public MultiUserChat createMultiRoom(String chatRoomId, String chatRoomName, String chatRoomIcon, String nickName) throws Exception {

        // The id is mapped to the room's bare JID with the stored domain, so param must have been
        // built before this is called.
        EntityBareJid roomBareJid = PwrXmppHelper.getRoomBareJid(chatRoomId, param.getDomain());

        MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomBareJid);

        // If this client already occupies the room, it is returned at once and its configuration
        // is not resubmitted.
        boolean joined = multiUserChat.isJoined();
        PWRLogUtil.debug(TAG, "初始判断是否已加入该聊天室：" + joined, true);
        if (joined) {
            PWRLogUtil.debug(TAG, "已加入该聊天室，不需要创建", true);
            return multiUserChat;
        }

        PWRLogUtil.debug(TAG, "creating room，nickName：" + nickName, true);
        try {
            // The nickname becomes this user's resource inside the room. Resourcepart.from throws
            // on an invalid nickname, and that exception is caught below like a failed create.
            multiUserChat.create(Resourcepart.from(nickName));
        } catch (Exception e) {
            PWRLogUtil.error(TAG, "create room exception：" + e.getMessage(), true);
            e.printStackTrace();

            // Already being in the room counts as success, and the configuration form is skipped.
            if (e instanceof MultiUserChatException.MucAlreadyJoinedException) {
                PWRLogUtil.debug(TAG, "抛MucAlreadyJoinedException错误，已加入该聊天室，不需要创建", true);
                return multiUserChat;
            }

            // After any other create failure, the code tries to leave the room and then continues
            // to fetch and submit the configuration form.
            try {
                multiUserChat.leave();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The configuration form is fetched from the server so that only fields the room actually
        // offers are filled. setAnswer on the fillable form fails for a field the form lacks.
        Form form = getConfigurationForm(connection, multiUserChat);
        FillableForm submitForm = form.getFillableForm();
        //房间名称
        submitForm.setAnswer("muc#roomconfig_roomname", chatRoomName);
        //房间描述中保存群头像地址
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("logoUrl", chatRoomIcon);
        // The room description field holds JSON with the icon address. For example, icon "x" gives
        // {"logoUrl":"x"}, so readers of the description must parse it as JSON.
        submitForm.setAnswer("muc#roomconfig_roomdesc", jSONObject.toJSONString());
        //设置是否出现在聊天室目录中
        submitForm.setAnswer("muc#roomconfig_publicroom", false);
        //申明持久存在房间
        submitForm.setAnswer("muc#roomconfig_persistentroom", true);
        //不设置为受审核的房间
        submitForm.setAnswer("muc#roomconfig_moderatedroom", false);
        //房间仅对成员开放
        submitForm.setAnswer("muc#roomconfig_membersonly", true);
        // The room is created persistent, hidden from the room directory, unmoderated and open
        // only to members. invite therefore also grants membership to each invitee.
        multiUserChat.sendConfigurationForm(submitForm);

        PWRLogUtil.debug(TAG, "created room success", true);

        return multiUserChat;
    }

    /**
     * 修改房间名
     *
     * @param chatRoomId
     * @param chatRoomName
     */
    public void changeMultiRoom(String chatRoomId, String chatRoomName) throws Exception {
        // Only the room name changes. The other fields keep the values the server returned in the
        // fetched form. The caller needs owner rights, and server errors reach the caller.
        EntityBareJid roomBareJid = PwrXmppHelper.getRoomBareJid(chatRoomId, param.getDomain());

        MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomBareJid);

        Form form = getConfigurationForm(connection, multiUserChat);
        FillableForm submitForm = form.getFillableForm();
        submitForm.setAnswer("muc#roomconfig_roomname", chatRoomName);
        multiUserChat.sendConfigurationForm(submitForm);

        PWRLogUtil.debug(TAG, "change room success");
    }

    /**
     * 获取聊天室配置表单
     *
     * @param connection
     * @param multiUserChat
     * @return Form
     * @throws Exception
     */
    public static Form getConfigurationForm(
            XMPPConnection connection,
            MultiUserChat multiUserChat)
            throws Exception {
        // Returns null for a null room. Otherwise it sends a MUC owner IQ of type get to the room
        // and blocks until the matching reply arrives.
        if (null == multiUserChat) {
            return null;
        }
        Form form = null;
        MUCOwner mucOwner = new MUCOwner();

        mucOwner.setTo(multiUserChat.getRoom());
        mucOwner.setType(IQ.Type.get);

        // The collector is created before the request is sent, so a fast reply cannot be missed.
        // nextResultOrThrow throws on an error reply or when the reply timeout runs out.
        StanzaCollector collector = connection.createStanzaCollectorAndSend(mucOwner);
        IQ owner = collector.nextResultOrThrow();
        // The data form extension is taken from the owner reply and wrapped in a read-only Form;
        // callers then use getFillableForm to answer fields.
        DataForm submitForm = DataForm.from(owner, null);
        form = new Form(submitForm);
        return form;
    }

    /**
     * 加入房间
     *
     * @param chatRoomId
     * @param nickName
     * @param password
     * @throws Exception
     */
    public void joinMultiRoom(String chatRoomId, String nickName, String password) throws Exception {
        // Joins the room under the given nickname with the given password. The call does nothing
        // when the room object is null or this client already occupies it, and join errors reach
        // the caller.
        MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(connection);

        EntityBareJid roomBareJid = PwrXmppHelper.getRoomBareJid(chatRoomId, param.getDomain());

        MultiUserChat multiUserChat = manager.getMultiUserChat(roomBareJid);

        if (multiUserChat == null) {
            PWRLogUtil.error(TAG, "room为空", true);
            return;
        }

        if (multiUserChat.isJoined()) {
            PWRLogUtil.error(TAG, "已加入该聊天室，无需加入", true);
            return;
        }

        // Entry settings: no history is requested, so earlier room messages are not replayed on
        // joining, and the password is sent with the join presence.
        MucEnterConfiguration.Builder mucEnterConfiguration = multiUserChat.getEnterConfigurationBuilder(Resourcepart.from(nickName));

        //设置不接受历史消息
        mucEnterConfiguration.requestNoHistory();

        //密码
        mucEnterConfiguration.withPassword(password);

        MucEnterConfiguration mucEnterConfiguration1 = mucEnterConfiguration.build();
        multiUserChat.join(mucEnterConfiguration1);
    }

    /**
     * 离开群聊室
     *
     * @param chatRoomId
     * @throws XmppStringprepException
     */
    public void leaveMultiRoom(String chatRoomId) throws XmppStringprepException {
        MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(connection);
        EntityBareJid roomBareJid = PwrXmppHelper.getRoomBareJid(chatRoomId, param.getDomain());
        MultiUserChat multiUserChat = manager.getMultiUserChat(roomBareJid);
        if (multiUserChat == null) {
            PWRLogUtil.error(TAG, "room为空");
            return;
        }
        try {
            multiUserChat.leave();
        } catch (SmackException.NotConnectedException | InterruptedException | SmackException.NoResponseException | XMPPException.XMPPErrorException | MultiUserChatException.MucNotJoinedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请加入群聊
     *
     * @param chatRoomId
     * @param nickName
     * @param inviteUserIdList
     * @throws Exception
     */
    public void invite(String chatRoomId, String nickName, List<String> inviteUserIdList) throws Exception {

        // An empty or null list returns before any network call. Otherwise the client first makes
        // sure it occupies the room, because invitations are sent from there.
        if (PwrValidateUtil.isEmpty(inviteUserIdList)) {
            PWRLogUtil.error(TAG, "被邀请人列表为空，不进行邀请", true);
            return;
        }

        EntityBareJid roomBareJid = PwrXmppHelper.getRoomBareJid(chatRoomId, param.getDomain());

        MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomBareJid);

        // A failed join is only printed. The invitations below are still attempted and may then
        // fail one by one.
        if (!multiUserChat.isJoined()) {
            try {
                multiUserChat.join(Resourcepart.from(nickName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each user is handled on its own. A failure for one id is printed and the loop goes on,
        // so one bad id does not stop the others, and no failure reaches the caller.
        for (String inviteUserId : inviteUserIdList) {
            EntityBareJid inviteUserJid;
            try {
                // Worked example: id "u2" with domain "d" becomes the bare JID "u2@d". Membership
                // is granted after the invite because the room is configured as members-only.
                inviteUserJid = JidCreate.entityBareFrom(inviteUserId + "@" + param.getDomain());

                multiUserChat.invite(inviteUserJid, "");

                //授予成员身份
                multiUserChat.grantMembership(inviteUserJid);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // The rejection listener is attached only the first time this room object passes through
        // invite, so repeated invites do not stack listeners.
        if (rejectionListenedRoomSet.add(multiUserChat)) {
            multiUserChat.addInvitationRejectionListener(new InvitationRejectionListener() {
                @Override
                public void invitationDeclined(EntityBareJid invitee, String reason, Message message, MUCUser.Decline rejection) {
                    PWRLogUtil.debug(TAG, "invitationDeclined", true);
                }
            });
        }
    }

    /**
     * 移除群成员
     *
     * @param chatRoomId
     * @param kickUserIdList
     * @throws Exception
     */
    public void kick(String chatRoomId, List<String> kickUserIdList, PwrCommonCallBack pwrCommonCallBack) throws Exception {

        // An empty or null list returns before any network call, and the callback is not invoked.
        if (PwrValidateUtil.isEmpty(kickUserIdList)) {
            PWRLogUtil.error(TAG, "被邀请人列表为空，不进行邀请", true);
            return;
        }

        EntityBareJid roomBareJid = PwrXmppHelper.getRoomBareJid(chatRoomId, param.getDomain());

        MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomBareJid);

        // Only the first revoke failure is kept. Its message is reported through onFailed after
        // the loop, and later failures are only printed.
        Exception revokeException = null;
        for (String kickUserId : kickUserIdList) {
            EntityFullJid kickUserJid;
            try {
                // Worked example: id "u2" with domain "d" gives the full JID "u2@d/u2@d";
                // asBareJid then reduces it to "u2@d", and that address loses its membership.
                kickUserJid = JidCreate.entityFullFrom(kickUserId + "@" + param.getDomain() + "/" + kickUserId + "@" + param.getDomain());

                multiUserChat.revokeMembership(kickUserJid.asBareJid());

            } catch (Exception exception) {
                exception.printStackTrace();
                if (null == revokeException) {
                    revokeException = exception;
                }
            }
        }

        // The participant-status listener is attached once per room object, for the same reason as
        // in invite.
        if (participantListenedRoomSet.add(multiUserChat)) {
            multiUserChat.addParticipantStatusListener(new ParticipantStatusListener() {

                @Override
                public void kicked(EntityFullJid entityFullJid, Jid actor, String reason) {
                    ParticipantStatusListener.super.kicked(entityFullJid, actor, reason);
                }
            });
        }

        // A single failed revoke makes the whole call report onFailed, even if other users were
        // removed. onSuccess is sent only when every revoke went through.
        if (null != revokeException) {
            if (null != pwrCommonCallBack) {
                pwrCommonCallBack.onFailed(new PwrResults(false, revokeException.getMessage()));
            }
            return;
        }

        if (null != pwrCommonCallBack) {
            pwrCommonCallBack.onSuccess(new PwrResults(true));
        }

    }

    /**
     * 获取指定聊天室成员
     */
    public List<Affiliate> getMemberList(String chatRoomId) throws Exception {

        // Returns null for a blank id. Otherwise it makes three server queries, one per
        // affiliation, and a query that is refused throws to the caller.
        if (PwrValidateUtil.isBlank(chatRoomId)) {
            return null;
        }

        MultiUserChat chatRoom = MultiUserChatManager.getInstanceFor(connection)
                .getMultiUserChat(PwrXmppHelper.getRoomBareJid(chatRoomId, param.getDomain()));
        //区分的是他们的权限：Owner > Admin > Members
        List<Affiliate> owners = chatRoom.getOwners();
        List<Affiliate> admins = chatRoom.getAdmins();
        List<Affiliate> members = chatRoom.getMembers();

        // The list is built in rank order: owners first, then admins, then members. A user holding
        // several affiliations could appear more than once.
        List<Affiliate> affiliateList = new ArrayList<>();
        if (!PwrValidateUtil.isEmpty(owners)) {
            affiliateList.addAll(owners);
        }
        if (!PwrValidateUtil.isEmpty(admins)) {
            affiliateList.addAll(admins);
        }
        if (!PwrValidateUtil.isEmpty(members)) {
            affiliateList.addAll(members);
        }

        return affiliateList;
    }

    /**
     * 获取服务器上的所有聊天室
     */
    public List<HostedRoom> getHostedRooms() throws Exception {
        // Rooms are looked up on the "muc." sub-domain. Worked example: domain "d" queries the
        // service "muc.d".
        DomainBareJid domainBareJid = JidCreate.domainBareFrom("muc." + param.getDomain());
        Map<EntityBareJid, HostedRoom> roomsMap = MultiUserChatManager.getInstanceFor(connection).getRoomsHostedBy(domainBareJid);
        PWRLogUtil.debug(TAG, "获取所有聊天室", true);
        List<HostedRoom> hostedRoomList = new ArrayList<>();
        // Only the HostedRoom values are returned, in the map's iteration order. The JID keys are
        // only logged.
        for (Map.Entry<EntityBareJid, HostedRoom> entry : roomsMap.entrySet()) {
            hostedRoomList.add(entry.getValue());
            PWRLogUtil.debug(TAG, entry.getKey() + "\n", true);
        }
        return hostedRoomList;
    }

    /**
     * 当前用户所加入的聊天室ID集合
     */
    public List<EntityBareJid> getJoinedRoomIdList() throws Exception {
        // Asks the server which rooms this connection's full JID has joined. The connection must
        // be logged in so that getUser has a value.
        List<EntityBareJid> entityBareJidList = MultiUserChatManager.getInstanceFor(connection).getJoinedRooms(connection.getUser());
        return entityBareJidList;
    }

    /**
     * 当前用户所加入的聊天室列表
     */
    public List<RoomInfo> getJoinedRoomInfoList() throws Exception {
        List<EntityBareJid> entityBareJidList = getJoinedRoomIdList();
        // Returns null rather than an empty list when no rooms are joined. Otherwise it makes one
        // room-info request per room, in the same order.
        if (PwrValidateUtil.isEmpty(entityBareJidList)) {
            return null;
        }
        List<RoomInfo> roomInfoList = new ArrayList<>();
        for (EntityBareJid entityBareJid : entityBareJidList) {
            roomInfoList.add(MultiUserChatManager.getInstanceFor(connection).getRoomInfo(entityBareJid));
        }
        return roomInfoList;
    }

    /**
     * 获取某个聊天室
     */
    public RoomInfo getJoinedRoomInfo(String chatRoomId) throws Exception {
        // Fetches room information from the server for the id's room JID. Unlike the method name
        // suggests, it does not check that this user has joined.
        EntityBareJid entityBareJid = PwrXmppHelper.getRoomBareJid(chatRoomId, param.getDomain());
        RoomInfo roomInfo = MultiUserChatManager.getInstanceFor(connection).getRoomInfo(entityBareJid);
        return roomInfo;
    }

    /**
     * 得到已经存在的自定义的群房间
     */
    public MultiUserChat getRoom(String chatRoomId) {
        // Returns null when the id cannot form a valid JID. Otherwise it returns Smack's room
        // object, which the manager creates on demand, so a returned room may not exist on the
        // server.
        MultiUserChat room = null;
        try {
            room = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(PwrXmppHelper.getRoomBareJid(chatRoomId, param.getDomain()));
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }
        return room;

    }



    /**
     * 发送消息
     *
     * @param msgType    消息类型
     * @param receiverId 接收者ID
     * @param msgBody    消息体
     * @return
     */
    public boolean sendMsg(Message.Type msgType, String receiverId, String msgBody) {

        // Sending requires an authenticated connection. The checks below also reject a blank
        // receiver or body before anything is sent.
        if (connection == null || !connection.isAuthenticated()) {
            PWRLogUtil.error(TAG, "未登录", true);
            return false;
        }

        PWRLogUtil.info(TAG, "发送消息的类型：" + msgType + "，receiverId：" + receiverId + "，body：" + msgBody, true);

        //验证参数
        if (PwrValidateUtil.isBlank(receiverId)) {
            PWRLogUtil.error(TAG, "接收者id为空，不发送", true);
            return false;
        }

        if (PwrValidateUtil.isBlank(msgBody)) {
            PWRLogUtil.error(TAG, "消息内容为空，不发送", true);
            return false;
        }

        //发送方的JID，用于发送消息时，指明发送方
        String msgStr = param.getUserName() + "@" + param.getDomain() + "/" + param.getResource();
        // Worked example: user "u1", domain "d" and resource "powerApp" give the sender
        // "u1@d/powerApp". If building the JID fails, the sender stays null and the message is
        // built without that from value.
        EntityFullJid senderJid = null;
        try {
            senderJid = JidCreate.entityFullFrom(msgStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //发送消息
        if (Message.Type.groupchat == msgType) {
            //群聊
            PWRLogUtil.debug(TAG, "--发送群聊消息--", true);
            // For group chat, the receiver id is a room id and the message goes to that room's
            // JID.
            return sendRoomMessage(senderJid, receiverId, msgBody);
        } else if (Message.Type.chat == msgType) {
            //单聊
            PWRLogUtil.debug(TAG, "--发送单聊消息--", true);
            return sendMessage(senderJid, receiverId, msgBody);
        }

        // Types other than chat and groupchat, such as normal or headline, are rejected without
        // sending.
        PWRLogUtil.error(TAG, "目前不支持该类型的消息", true);
        return false;
    }

    /**
     * 发送普通消息给其他用户
     */
    private boolean sendMessage(Jid senderJid, String receiverId, String msgBody) {

        // The receiver id is turned into a bare JID on the stored domain, for example "u2" with
        // "d" gives "u2@d". An invalid id returns false.
        String into = receiverId + "@" + param.getDomain();
        EntityBareJid entityBareJid = null;
        try {
            entityBareJid = JidCreate.entityBareFrom(into);
        } catch (XmppStringprepException e) {
            e.printStackTrace();
            return false;
        }

        // ChatManager reuses one Chat per bare JID.
        Chat chat = ChatManager.getInstanceFor(connection).chatWith(entityBareJid);
        if (null == chat) {
            PWRLogUtil.error(TAG, "chat对象为空", true);
            return false;
        }

        // The message is built through the connection's stanza factory and carries a receipt
        // request. When the peer answers, the receipt arrives through stanzaListener and is passed
        // on via receiveStanza.
        Message message = connection.getStanzaFactory()
                .buildMessageStanza()
                .from(senderJid)
                .to(entityBareJid)
                .ofType(Message.Type.chat)
                .setBody(msgBody)
                .build();

        //请求回执
        message.addExtension(new DeliveryReceiptRequest());

        // True means only that the stanza was handed to the connection. Delivery is confirmed
        // separately by the receipt.
        try {
            chat.send(message);
            PWRLogUtil.debug(TAG, "消息发送成功", true);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            PWRLogUtil.error(TAG, "消息发送失败：" + exception.getMessage(), true);
        }

        return false;
    }

    /**
     * 发送群组消息
     */
    private boolean sendRoomMessage(Jid senderJid, String receiverId, String msgBody) {

        // The room JID comes from PwrXmppHelper. Any failure to build it returns false without
        // sending.
        EntityBareJid entityBareJid = null;
        try {
            entityBareJid = PwrXmppHelper.getRoomBareJid(receiverId, param.getDomain());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The room is not joined here. If this client does not occupy it, the send below may fail
        // and return false.
        MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(entityBareJid);

        if (null == multiUserChat) {
            PWRLogUtil.debug(TAG, "聊天室为空", true);
            return false;
        }

        // The user-status and message listeners are attached only on the first message sent to
        // this room object, so repeated sends do not stack listeners.
        if (userStatusListenedRoomSet.add(multiUserChat)) {
        multiUserChat.addUserStatusListener(new UserStatusListener() {
            @Override
            public void kicked(Jid actor, String reason) {
                UserStatusListener.super.kicked(actor, reason);
                PWRLogUtil.debug(TAG, "被提出聊天室，操作者：" + actor.toString(), true);
            }

            @Override
            public void voiceGranted() {
                UserStatusListener.super.voiceGranted();
                PWRLogUtil.debug(TAG, "voiceGranted", true);
            }

            @Override
            public void voiceRevoked() {
                UserStatusListener.super.voiceRevoked();
                PWRLogUtil.debug(TAG, "voiceRevoked", true);
            }

            @Override
            public void banned(Jid actor, String reason) {
                UserStatusListener.super.banned(actor, reason);
                PWRLogUtil.debug(TAG, "聊天室被禁言，操作者：" + actor.toString(), true);
            }

            @Override
            public void removed(MUCUser mucUser, Presence presence) {
                UserStatusListener.super.removed(mucUser, presence);
                PWRLogUtil.debug(TAG, "removed", true);
            }

            @Override
            public void membershipGranted() {
                UserStatusListener.super.membershipGranted();
                PWRLogUtil.debug(TAG, "membershipGranted", true);

            }

            @Override
            public void membershipRevoked() {
                UserStatusListener.super.membershipRevoked();
                PWRLogUtil.debug(TAG, "membershipRevoked", true);
            }

            @Override
            public void moderatorGranted() {
                UserStatusListener.super.moderatorGranted();
                PWRLogUtil.debug(TAG, "moderatorGranted", true);
            }

            @Override
            public void moderatorRevoked() {
                UserStatusListener.super.moderatorRevoked();
                PWRLogUtil.debug(TAG, "moderatorRevoked", true);
            }

            @Override
            public void ownershipGranted() {
                UserStatusListener.super.ownershipGranted();
                PWRLogUtil.debug(TAG, "ownershipGranted", true);
            }

            @Override
            public void ownershipRevoked() {
                UserStatusListener.super.ownershipRevoked();
                PWRLogUtil.debug(TAG, "ownershipRevoked", true);
            }

            @Override
            public void adminGranted() {
                UserStatusListener.super.adminGranted();
                PWRLogUtil.debug(TAG, "adminGranted", true);
            }

            @Override
            public void adminRevoked() {
                UserStatusListener.super.adminRevoked();
                PWRLogUtil.debug(TAG, "adminRevoked", true);
            }

            @Override
            public void roomDestroyed(MultiUserChat alternateMUC, String reason) {
                UserStatusListener.super.roomDestroyed(alternateMUC, reason);
                PWRLogUtil.debug(TAG, "roomDestroyed", true);
            }
        });

        multiUserChat.addMessageListener(new MessageListener() {
            @Override
            public void processMessage(org.jivesoftware.smack.packet.Message message) {
            }
        });
        }

        // Like direct messages, group messages carry a receipt request, with the type set to
        // groupchat.
        Message message = connection.getStanzaFactory()
                .buildMessageStanza()
                .from(senderJid)
                .to(entityBareJid)
                .ofType(Message.Type.groupchat)
                .setBody(msgBody)
                .build();

        //请求回执
        message.addExtension(new DeliveryReceiptRequest());

        try {
            // MultiUserChat.sendMessage takes a builder, so the built message is turned back into
            // one. Any send failure is logged and returns false.
            multiUserChat.sendMessage(message.asBuilder());
            PWRLogUtil.debug(TAG, "群聊消息发送成功", true);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            PWRLogUtil.debug(TAG, "群聊消息发送失败", true);
            return false;
        }
    }

    /**
     * 获取离线消息
     */
    private void getOfflineMessage() {
    }

    public boolean removeGroup(Roster roster, String groupName) {
        return false;
    }

    /**
     * Sends Smack's Android debugger output to PWRLogUtil instead of the plain platform log, so
     * traffic traces show up in the SDK's own logs under TAG.
     */
    private static class myDebugger extends AndroidDebugger {
        public myDebugger(XMPPConnection connection) {
            super(connection);
        }

        /**
         * Lines that come with a throwable are logged at error level together with their stack
         * trace. Plain lines are logged at info level.
         */
        @Override
        protected void log(String str, Throwable t) {
            PWRLogUtil.error(TAG, str + "\n" + Log.getStackTraceString(t), true);
        }

        @Override
        protected void log(String str) {
            PWRLogUtil.info(TAG, str, true);
        }
    }

    /**
     * Installed as the default factory only when isDebug is true. Smack then builds one myDebugger
     * per connection.
     */
    private static class debuggerFactory implements SmackDebuggerFactory {
        @Override
        public SmackDebugger create(XMPPConnection connection) throws IllegalArgumentException {
            return new PwrXmppClient.myDebugger(connection);
        }
    }

    /**
     * 聊天室邀请的监听
     */
    private static class InvitationListenerImpl implements InvitationListener {
        /**
         * Logs the invitation details and passes all of them unchanged to every registered
         * callback. It does not join the room itself.
         */
        @Override
        public void invitationReceived(XMPPConnection conn, MultiUserChat room, EntityJid inviter, String reason, String password, Message message, MUCUser.Invite invite) {
            PWRLogUtil.info(TAG, "收到聊天室邀请消息---multiUserChat：" + room.toString() + "，entityJid：" + inviter.toString() + "，s：" + reason + "，s1：" + password + "，message：" + message.getBody() + "，invite：" + invite.toString(), true);

            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.invitationReceived(conn, room, inviter, reason, password, message, invite);
                }
            }
        }
    }

    /**
     * Smack calls these methods on its own threads as the connection moves through its states.
     * Each one updates the three static flags and notifies the callbacks; connected starts login
     * and authenticated sends presence.
     */
    public class XMPPConnectionListener implements ConnectionListener {

        @Override
        public void connecting(XMPPConnection connection) {
            PWRLogUtil.info(TAG, "正在连接中...", true);
            connected = false;
            connecting = true;
            logined = false;

            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.connecting();
                }
            }
        }

        /**
         * Fires after both an explicit login and a resumed stream. Either way, callbacks get
         * login(true, "") and presence is sent again.
         */
        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            PWRLogUtil.info(TAG, "凭证获取成功", true);
            logined = true;
            connecting = false;
            connected = true;

            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.login(true, "");
                }
            }

            // Presence is sent here rather than at login, because the configuration turns off
            // automatic presence on login.
            dealOnlineEvent();
        }

        /**
         * Runs after every successful connect, including automatic reconnects. That is how a
         * reconnected session logs in again without any caller involvement.
         */
        @Override
        public void connected(XMPPConnection connection) {
            PWRLogUtil.info(TAG, "连接成功", true);

            connected = true;
            connecting = false;
            logined = false;

            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.connect(true, "");
                }
            }

            login();
        }

        /**
         * This is the normal closing path, such as after disconnect(). No reconnect is attempted
         * from here.
         */
        @Override
        public void connectionClosed() {
            PWRLogUtil.error(TAG, "连接关闭", true);
            connected = false;
            connecting = false;
            logined = false;

            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.connectionClosed();
                }
            }
        }

        /**
         * Smack's ReconnectionManager reacts to abnormal closes on its own. This handler adds the
         * SSL rebuild through reconnect and tells callbacks whether the close looked like a
         * session conflict.
         */
        @Override
        public void connectionClosedOnError(Exception exception) {
            PWRLogUtil.error(TAG, "connectionClosedOnError--连接失败：" + Log.getStackTraceString(exception), true);
            connected = false;
            connecting = false;
            logined = false;

            /*
             * 当有用户在连接服务器时,他的账号在别处被登录
             */
            String errorMessage = exception.getMessage();
            // The conflict case is detected by the text "conflict" in the exception message, which
            // the server sends when the same account and resource log in elsewhere. Such a close
            // is not followed by a rebuild.
            boolean conflict = errorMessage != null && errorMessage.contains("conflict");
            if (!conflict) {
                //如果其他异常，则执行重新连接
                reconnect(exception, "connectionClosedOnError，准备重新连接");
            }

            // Callbacks receive the conflict flag so they can treat being logged in elsewhere
            // differently from a network failure.
            if (null != xmppCallbackList) {
                for (XmppCallback xmppCallback : xmppCallbackList) {
                    xmppCallback.connectionClosedOnError(exception, conflict);
                }
            }
        }

    }

}
