/*
 * Lists the string field names used in message and event payloads: ids, sender and chat data,
 * media paths and URLs, file details, group settings and display flags. Every constant is final
 * and the class has no methods, so it only supplies names. Each value is matched as exact,
 * case-sensitive text. Several constants share one value, so either name reaches the same field.
 */
package com.selmelia.android.powersdk.base.constant;

public class PwrSocketConstants {
    /**
     * Same text as PWRConstant.UC_CODE_KEY, so both name the same "code" field.
     */
    public final static String CODE = "code";
    public final static String VALUE = "value";

    public final static String TOKEN_TYPE = "tokenType";
    public final static String STATE = "state";
    public final static String USER_STATE = "userState";
    public final static String HOST_ID = "hostId";
    public final static String HOST_NAME = "hostName";
    public final static String MSG_LIST = "msgList";
    public final static String SPECIAL_TYPE = "specialType";
    public final static String TAG_LIST = "tagList";
    public final static String OPERATION_MSG_ID = "operationMsgId";

    public final static String ID = "id";
    public final static String CREATION_TIME = "creationTime";
    public final static String APP_ID = "appId";
    public final static String MSG_TYPE = "msgType";
    public final static String MSG_ID = "msgId";
    public final static String USER_ID = "userId";
    public final static String CONTENT = "content";
    public final static String DETAIL = "detail";
    public final static String SEND_TIME = "sendTime";
    public final static String TIME = "time";
    public final static String GROUP_MEMBER = "groupMember";

    public final static String FROM_USER_ID = "fromUserId";
    public final static String CHAT_MARK = "chatMark";
    public final static String PIC_URL = "picUrl";
    /**
     * PIC_URL and PIC_URLS differ only by a trailing s, and they name separate fields.
     */
    public final static String PIC_URLS = "picUrls";
    public final static String PIC_LOCAL_PATH = "picLocalPath";
    public final static String THUMBNAIL_PATH_ID = "thumbnailPathId";
    public final static String VIDEO_LOCAL_PATH = "videoLocalPath";
    public final static String SOUND = "sound";
    public final static String CHAT_TYPE = "chatType";
    public final static String SEND_NAME = "sendName";
    public final static String GROUP_INFO = "groupInfo";
    public final static String HEAD_ICON = "headIcon";
    public final static String LOCAL_PIC_ID = "localPicId";
    public final static String LINK_URL = "linkUrl";
    public final static String LOGO_URL = "logoUrl";
    /**
     * Same value as DISMISS_GROUP further down, so both constants resolve to the one
     * "dismissGroup" key.
     */
    public final static String DISMISSGROUP = "dismissGroup";
    public final static String EXT_JSON = "extJson";

    public final static String NAME = "name";
    public final static String MESSAGE = "message";
    public final static String TITLE = "title";

    public final static String AT_IDS = "atIds";
    /**
     * A key distinct from AT_IDS: "oriAtIds" never matches "atIds".
     */
    public final static String ORI_AT_IDS = "oriAtIds";

    public final static String SPECIAL_MSG_ID = "specialMsgId";

    /**
     * C1 and C2 are strings equal to their own names, in the same upper case.
     */
    public final static String C1 = "C1";
    public final static String C2 = "C2";


    public final static String CHAT_ID = "chatId";
    public final static String PIC = "pic";
    public final static String IS_LOCAL = "isLocal";


    public final static String TEMPLATE_DATA = "templateData";
    /**
     * Duplicates the value of DISMISSGROUP, so using one constant in place of the other changes
     * nothing at runtime.
     */
    public final static String DISMISS_GROUP = "dismissGroup";

    public final static String DURATION = "duration";
    public final static String CHAT_TIME = "chatTime";

    public final static String CON_GROUP_ID = "conGroupId";
    public final static String PARAMS = "params";

    public final static String BASE_USER_ID = "baseUserId";


    public final static String APP_CODE = "appCode";

    public final static String LD_TEMPLATE_NO = "ldTemplateNo";
    public final static String MERGE_MSG_JSON = "mergeMsgJson";

    public final static String CALL_ID = "callId";
    public final static String ROOM_NO = "roomNo";

    /**
     * N1 to N3, like A1 to A7 below, are strings equal to their constant names.
     */
    public final static String N1 = "N1";
    public final static String N2 = "N2";
    public final static String N3 = "N3";

    public final static String A1 = "A1";
    public final static String A2 = "A2";
    public final static String A3 = "A3";
    public final static String A4 = "A4";
    public final static String A5 = "A5";
    public final static String A6 = "A6";
    public final static String A7 = "A7";

    /**
     * The values are "Chat1" to "Chat6", in mixed case unlike the constant names, so String.equals
     * against "CHAT1" does not match.
     */
    public final static String CHAT1 = "Chat1";
    public final static String CHAT2 = "Chat2";
    public final static String CHAT3 = "Chat3";
    public final static String CHAT4 = "Chat4";
    public final static String CHAT5 = "Chat5";
    public final static String CHAT6 = "Chat6";
    /**
     * CLICK_LABEL and CLICK are separate keys. SELF_CLICK_LABEL and SELF_DETAIL later add a "self"
     * prefix to this key and to DETAIL.
     */
    public final static String CLICK_LABEL = "clickLabel";
    public final static String CLICK = "click";
    public final static String FILE_URL = "fileUrl";
    public final static String FILE_NAME = "fileName";
    public final static String FILE_SIZE = "fileSize";


    public final static String OUT_PARAM = "outParam";
    public final static String ROUTER = "router";
    public final static String PLATFORM = "platform";

    public final static String NET_STATE = "netState";

    public final static String PIC_TIPS = "picTips";
    public final static String VIDEO_TIPS = "videoTips";

    public final static String CLASS_INFO = "classInfo";

    public final static String DEPT_CHANGE = "deptChange";


    public final static String FILE_TYPE = "fileType";
    public final static String CONFERENCING_ID = "conferencingId";

    public final static String VIDEO = "video";
    public final static String HIDE_NOTICE = "hideNotice";
    public final static String URL_TYPE = "urlType";
    public final static String REMIND = "remind";
    public final static String CANCEL_NUM = "cancelNum";
    /**
     * Same value as PwrRequestCodeInfo.UNREAD_NUM.
     */
    public final static String UNREAD_NUM = "unreadNum";

    /**
     * Same value as PwrRequestCodeInfo.HIDE_NAVIGATION_BAR, so one "hideNavigationBar" entry
     * serves both names.
     */
    public final static String HIDE_NAVIGATION_BAR = "hideNavigationBar";

    public final static String EFFECT_USERS = "effectUsers";
    public final static String GROUP_AUTH = "groupAuth";
    public final static String NEED_HISTORY_MSG = "needHistoryMsg";

    public final static String GROUP_FORBIDDEN = "groupForbidden";

    public final static String IS_ORI = "isOri";

    /**
     * Distinct from FILE_SIZE, so reading one key never returns the value stored under the other.
     */
    public final static String REAL_FILE_SIZE = "realFileSize";
    public final static String SAVE_FILE_URL = "saveFileUrl";

    public final static String MSG_TEXT = "msgText";

    public final static String SECOND_TAGS = "secondTags";
    public final static String OPR_NO = "oprNo";

    public final static String SELF_DETAIL = "selfDetail";
    public final static String SELF_CLICK_LABEL = "selfClickLabel";

    public final static String TOP = "top";
    public final static String NOT_DISTURBED = "notDisturbed";

}
