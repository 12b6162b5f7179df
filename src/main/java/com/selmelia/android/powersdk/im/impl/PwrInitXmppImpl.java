/*
 * Starts the XMPP session for the route /im/initXmpp and acts as the XmppCallback that receives
 * its events. run must come first: it finds the host Activity by name, loads the logged-in user,
 * environment id and chat-assistant channel into fields, registers this object with
 * PwrXmppHelper.init and starts login. Events then flow back through the callback methods, which
 * mostly log. login fetches the room list, receiveStanza forwards packets with the stored user id
 * and cookie, a kick-out opens a dialog route, and an invitation joins the room and saves a group
 * session.
 */
package com.selmelia.android.powersdk.im.impl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrChannel;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.database.greendao.PwrChannelDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrSessionDb;
import com.selmelia.android.powersdk.base.enums.ChannelCodeEnum;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PWRActivityManager;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.im.interfaces.XmppCallback;
import com.selmelia.android.powersdk.im.manager.PwrRoomManager;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;

import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jxmpp.jid.EntityJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.parts.Resourcepart;

@Route(path = "/im/initXmpp")
public class PwrInitXmppImpl implements PwrRouteService , XmppCallback {

	private static final String TAG = "PwrInitXmppImpl";
	/**
	 * curUserId, mobileCookie and msgChannel are filled by refreshLocalData and read by
	 * receiveStanza and invitationReceived, so events arriving before run see them as null.
	 */
	private String curUserId;
	private String mobileCookie;

	private Activity mainActivity;

	private PwrLoginedUser loginedUser;
	private String envId;
	private PwrChannel msgChannel;

	@Override
	public void run(Context context, String pwrActivity, JSONObject params, PwrCommonCallBack pwrCommonCallBack) {
		// pwrActivity is a lookup key for PWRActivityManager. If no Activity matches, nothing is
		// initialized and no connection starts.
		Activity activity = PWRActivityManager.findActivity(pwrActivity);
		if (activity == null) {
			PWRLogUtil.error(pwrActivity + "---找不到对应的activity");
			return;
		}
		mainActivity = activity;
		// This must follow the assignment above, because refreshLocalData reads the logged-in user
		// through mainActivity.
		refreshLocalData();
		PwrXmppHelper.init(mainActivity, this);
		// The login callback ignores both outcomes, and run never calls pwrCommonCallBack.
		PwrXmppHelper.login(new PwrCommonCallBack() {
			@Override
			public void onSuccess(PwrResults pwrResults) {

			}

			@Override
			public void onFailed(PwrResults pwrResults) {

			}
		});
	}

	@Override
    public void init(Context context) {

    }

	@Override
	public void refreshLocalData() {
		// When no user is logged in, curUserId and mobileCookie keep whatever they held before
		// instead of being cleared.
		loginedUser = LoginedUserUtils.getLoginedUser(mainActivity);
		if (loginedUser != null) {
			curUserId = loginedUser.getUserId();
			mobileCookie = loginedUser.getMobileCookie();
		}
		envId = PwrEnvConfigManager.getInstance().getEnvId();

		// msgChannel may be null; invitationReceived then falls back to an empty channel id and
		// code 0.
		msgChannel = PwrChannelDb.getInstance().getChannelByCode(envId, ChannelCodeEnum.CHAT_ASSISTANT.getValue());
	}

	@Override
	public void initConnection(boolean isInitConnection) {
		PWRLogUtil.debug(TAG, "initConnection--success：" + isInitConnection);
	}

	@Override
	public void connecting() {
		PWRLogUtil.debug(TAG, "连接中...");
	}

	@Override
	public void connect(boolean isConnect, String errorMessage) {
		PWRLogUtil.error(TAG, "连接是否成功：" + isConnect + "，errorMsg：" + errorMessage);
	}

	@Override
	public void login(boolean isLogin, String errorMessage) {
		// The room list is requested whether or not login succeeded.
		PWRLogUtil.error(TAG, "是否登录成功：" + isLogin + "，errorMsg：" + errorMessage);
		//获取聊天群组
		PwrXmppHelper.getRoomList();
	}

	@Override
	public void connectionClosed() {
		PWRLogUtil.error(TAG, "连接关闭了！！！");
	}

	@Override
	public void connectionClosedOnError(Exception exception, boolean isKickOut) {
		PWRLogUtil.error(TAG, "连接异常关闭了！！！"+exception.getMessage()+"，是否被踢出："+isKickOut);
		// Only a kick-out shows UI; other abnormal closes are just logged.
		if (isKickOut) {
			PwrRouteService routeService = (PwrRouteService) ARouter.getInstance().build("/page/kickOutDialog").navigation();
			// A null service from the route ends the method without showing anything.
			if (routeService == null) {
				return;
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("tip", "您的账号在其他地方登录，请确保账号安全");
			routeService.run(mainActivity, mainActivity.getClass().getSimpleName(),jsonObject, null);
		}
	}

	@Override
	public void disconnect(boolean isDisconnect) {
		PWRLogUtil.error(TAG, "断开是否成功：" + isDisconnect);
	}

	@Override
	public void onReceiptReceived(Jid fromJid, Jid toJid, String msgId, Stanza stanza) {
		PWRLogUtil.debug(TAG, "onReceiptReceived--fromJid："+fromJid.toString()+"，toJid："+toJid.toString()+"，msgId："+msgId+"，stanza："+stanza.toString());
	}

	@Override
	public void receiveStanza(Stanza packet) {
		// Every incoming stanza goes to dealOnlineMessage with the stored user id and cookie,
		// whereas offline messages are only counted in the log.
		PwrXmppHelper.dealOnlineMessage(mainActivity,curUserId,mobileCookie,packet);
	}


	@Override
	public void offlineMessage(List<Message> offlineMessageList) {
		PWRLogUtil.debug("离线消息处理--消息数:" + (offlineMessageList != null ? offlineMessageList.size() : 0));
	}

	@Override
	public void invitationReceived(XMPPConnection conn, MultiUserChat room, EntityJid inviter, String reason, String password, Message message, MUCUser.Invite invitation) {
		PWRLogUtil.debug(TAG,"收到聊天室邀请");
		if (room != null) {
			try {
				// Invitations are accepted automatically, joining under the nickname PwrXmppHelper
				// derives from the current user id.
				room.join(Resourcepart.from(PwrXmppHelper.getJoinedNickName(curUserId)));
				PWRLogUtil.debug("收到邀请，直接加入聊天室");

				PwrSession pwrSession = new PwrSession();
				pwrSession.setOwnerId(curUserId);
				// The session id is derived from the room's JID text, and the same id is used
				// below to look up the stored room info.
				String sessionId = PwrXmppHelper.getSessionId(room.getRoom().toString());
				pwrSession.setSessionId(sessionId);
				pwrSession.setSessionType(SessionTypeEnum.GROUP.getValue());
				pwrSession.setTagCode("groupChat");

				pwrSession.setChannelId(msgChannel != null ? msgChannel.getChannelId() : "");
				pwrSession.setChannelCode(msgChannel != null ? msgChannel.getCode() : 0);
				//保存基础信息
				PwrRoomInfo roomInfo = PwrRoomManager.getRoomInfo(PwrEnvConfigManager.getInstance().getEnvId(),curUserId,sessionId);
				// Without stored room info, the session is saved with an empty name.
				pwrSession.setName(roomInfo != null ? roomInfo.getRoomName() : "");
				pwrSession.setAvatar("");
				pwrSession.setTime(System.currentTimeMillis());
				pwrSession.setSendStatus(0);

				PwrSessionDb.getInstance().addOrReplaceSession(pwrSession);
				PwrXmppHelper.noticeChatSession(mainActivity, "", 0, false);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception from the join or the steps after it, including the database write,
				// leads here and the room is left again. This way the user does not stay joined to
				// a room without a saved session.
				try {
					room.leave();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
