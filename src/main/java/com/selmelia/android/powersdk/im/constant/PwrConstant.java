package com.selmelia.android.powersdk.im.constant;

import java.util.regex.Pattern;

/**
 * 消息模块常量：广播 action 与链接识别
 */
public class PwrConstant {

    /** 会话列表刷新（sessionId、sessionType、needOrder） */
    public static final String ACTION_SESSION_REFRESH = "com.selmelia.android.powersdk.im.action.session.refresh";

    /** 会话列表通用事务（commandCode） */
    public static final String ACTION_COMMON_SESSION_REFRESH = "com.selmelia.android.powersdk.im.action.session.common";

    /** 收到新的聊天消息 */
    public static final String ACTION_NEW_WEIXIN_MESSAGE_CHAT = "com.selmelia.android.powersdk.im.action.chat.newMessage";

    /** 聊天界面通用事务（commandCode：发送结果、上传地址、链接预览） */
    public static final String ACTION_CHAT_COMMON_TRANSACTION = "com.selmelia.android.powersdk.im.action.chat.common";

    /** 助手收到新消息 */
    public static final String ACTION_NEW_MSG_ASSISTANT = "com.selmelia.android.powersdk.im.action.assistant.newMessage";

    /** 用户在线状态刷新 */
    public static final String ACTION_REFRESH_USER_STATE = "com.selmelia.android.powersdk.im.action.user.state";

    /** 文本中的链接：http(s)/ftp 地址或 www. 开头的地址 */
    public static final Pattern LINK_TYPE_PATTERN = Pattern.compile(
            "((https?|ftp)://|www\\.)[-A-Za-z0-9+&@#/%?=~_|!:,.;*()\\[\\]$']*[-A-Za-z0-9+&@#/%=~_|$]");
}
