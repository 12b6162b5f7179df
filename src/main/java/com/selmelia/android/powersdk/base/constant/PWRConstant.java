/*
 * Groups shared codes and keys: response codes, the authorization header name, broadcast action
 * strings built from another class's package-name prefix, group-creation types and the action
 * types for each stage of an APK update.
 */
package com.selmelia.android.powersdk.base.constant;

public class PWRConstant {
	public static final String MSG_CHANNEL_ID = "msgNotice";
	public static final String MSG_CHANNEL_NAME = "新消息通知";

	public static final int SAO_YI_SAO = 557;

	public static final String AUTHORIZATION = "Authorization";

	public static final int SUCCESS_CODE = 0;
	public static final int UC_TOKEN_EXPIRE_CODE = -1;

	public static final String UC_CODE_KEY = "code";
	/**
	 * Built by plain concatenation with no separator, so if appPackageName were "a.b." the result
	 * would be "a.b.action.refresh.tab,unreadNum". The comma stays part of the action. The full
	 * package path is needed because the referenced class is also named PWRConstant.
	 */
	public static final String ACTION_REFRESH_TAB_UNREAD_NUM = com.selmelia.android.powersdk.component.constant.PWRConstant.appPackageName + "action.refresh.tab,unreadNum";
	public static final String ACTION_REFRESH_WORKBENCH_UNREAD_NUM = com.selmelia.android.powersdk.component.constant.PWRConstant.appPackageName + "action.refresh.workbench,unreadNum";
	/**
	 * 401 matches HTTP Unauthorized, unlike the -1 of UC_TOKEN_EXPIRE_CODE, so the two expiry
	 * signals are distinct numbers.
	 */
	public static final int LD_TOKEN_EXPIRE_NET_CODE = 401;

	/**
	 * 创建群聊的Type：创建或者添加成员
	 */
	public static final int CREATE_GROUP_TYPE = 0;
	public static final int ADD_MEMBER_TYPE = 1;

	public static final int NOTIFICATION_WEIXIN_ID = 1314312973;
	public static final String MORE_NUM = "99+";

	//通讯录置顶 id
	public static final String TOP_ADDRESS_BOOK_ID = "99999999999999999999999999999999";

	/**
	 * The four APK-update action types differ only in their last word: prepare, fail, progress and
	 * complete.
	 */
	public static final String ACTION_TYPE_APK_UPDATE_PREPARE = "action.type.prepare";
	public static final String ACTION_TYPE_APK_UPDATE_FAIL = "action.type.fail";
	public static final String ACTION_TYPE_APK_UPDATE_PROGRESS = "action.type.progress";
	public static final String ACTION_TYPE_APK_UPDATE_COMPLETE = "action.type.complete";
}
