/*
 * Shared constants for the chat module: string keys and integer codes for requests, results and
 * selection modes. The integers are not unique: 0, 1, 2, 3 and 22 each serve more than one name,
 * so a single comparison or switch cannot tell those names apart.
 */
package com.selmelia.android.powersdk.im.constant;

/**
 * 请求码
 *
 */
public class PwrRequestCodeInfo {
    
    /** 会话id */
    public static final String SESSION_ID = "sessionId";
    /**
     * UNREAD_NUM is a string key, unlike the integer codes that follow.
     */
    public static final String UNREAD_NUM = "unreadNum";
//  根据userId刷数据
	public static final int REFRESH_USER_ID = 1;
	
//	活动相关
	public static final int ONLY_WATCH = 0;//只查看
	
//	修改标签
	public static final int MODIFY_SECOND_TAG = 1;
	
//	删除或者踢出成员
	public static final int DELETE_MEMBER = 1;
//	添加会话至标签
	public static final int REQUEST_ADD_MANAGE = 22;
//	从当前会话踢出成员
	public static final int REQUEST_DELETE_MEMBER = 23;
//	从当前会话专用,选择成员进行@
	public static final int REQUEST_AT_CHOOSE = 24;
	
//	更新聊天内容
	public static final int UPDATE_CHAT_CONTENT = 3;

	/**
	 * From here the string constants hold their own names in camel case; the code that writes a
	 * key and the code that reads it must use the same constant.
	 */
	public static final String MSG_DETAIL = "msgDetail";
	public static final String TAG_CODE = "tagCode";
	/**
	 * 2 is also CHAT_MSG_SEND, and NONE_CHOICE and SINGLE_CHOICE below complete the 0, 1, 2 choice
	 * modes.
	 */
	public static final int MULTIPLE_CHOICE = 2;
	public static final int CLEAR_ALL_MSG = 21;
	public static final String FROM_USER_ID = "fromUserId";
	public static final String IS_CANCEL = "isCancel";
	public static final String TO_ID = "toId";
	/**
	 * Same value, 22, as REQUEST_ADD_MANAGE.
	 */
	public static final int REFRESH_LINK_STATUS = 22;
	public static final String CHAT_TYPE = "chatType";
	public static final String CHAT_ID = "chatId";
	public static final String GROUP_KICK_OUT = "groupKickOut";
	public static final String CHAT_AVATAR = "chatAvatar";
	public static final String CHAT_NAME = "chatName";
	public static final String EXT_JSON = "extJson";
	public static final String CONTENT_MSG = "contentMsg";
	public static final String MSG_ID = "msgId";
	public static final String CONTENT = "content";
	public static final String SPECIAL_TEXT = "specialText";
	public static final String IS_AT_ALL = "isAtAll";
	public static final String IS_AT_ME = "isAtMe";
	public static final String IS_ORI_IMAGE = "isOriImage";
	public static final String GO_BACK = "goBack";
	public static final String SESSION_TYPE = "sessionType";
	public static final String COMMAND_CODE = "commandCode";
	public static final String SELECTED_MEMBER_IDS = "selectedMemberIds";
	public static final String SELECTED_MEMBER_NAMES = "selectedMemberNames";
	public static final String IS_ALL_CHAT_CATEGORY = "isAllChatCategory";
	public static final String IS_LINK_MSG = "isLinkMsg";
	public static final String IS_VIDEO_THUMBNAIL = "isVideoThumbnail";
	public static final String IS_ROLL_TO_BOTTOM = "isRollToBottom";
	public static final String IS_FROM_LIST = "isFromList";
	public static final String LINK_URL = "linkUrl";
	public static final String SUCCESS = "success";
	public static final String DATA = "data";
	public static final String LINK_TITLE = "linkTitle";
	public static final String LINK_REMARK = "linkRemark";
	public static final String LINK_IMG = "linkImg";
	/**
	 * 34 to 36 follow REQUEST_DOODLE_IMAGE_BY_CAMERA (33) and match no other code in this class.
	 */
	public static final int REQUEST_JUMP_TO_IMAGE = 34;
	public static final int OPEN_VIDEO_PLAY = 35;
	public static final int REQUEST_DOODLE_IMAGE = 36;
	public static final String NEED_ORDER = "needOrder";
	public static final String LINK_STATUS = "linkStatus";
	public static final String CONFERENCING_ID = "conferencingId";

    /** 不选 */
    public static final int NONE_CHOICE = 0;
    /** 单选 */
    public static final int SINGLE_CHOICE = 1;

	//	选择文件
	public static final int SELECT_FILE = 11113;
	//	@某人
	public static final int AT_MEMBER = 3;
	/**
	 * 2 equals MULTIPLE_CHOICE, and AT_MEMBER above (3) equals UPDATE_CHAT_CONTENT.
	 */
	public static final int CHAT_MSG_SEND = 2;
    
    //图库取图
    public static final int LOAD_IMAGE_FROM_ALBUM = 17;
    //相机取图
    public static final int LOAD_IMAGE_FROM_CAMERA = 18;
    
    //涂鸦相机取图
//    不同的页面使用不同的值，修改图像要求标示不同
    public static final int REQUEST_DOODLE_IMAGE_BY_CAMERA=33;
	
}
