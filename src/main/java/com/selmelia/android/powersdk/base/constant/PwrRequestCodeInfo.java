/*
 * Collects the string keys used to pass values between screens and components, such as login
 * flags, tab codes, URLs and file paths, together with two int codes. The class holds no state,
 * and a key works only if the sender and the receiver use the same text.
 */
package com.selmelia.android.powersdk.base.constant;

public class PwrRequestCodeInfo {
    public static final String CUSTOM_BACK = "customBack";

    public static final String IS_TOP_ACTIVITY = "isTopActivity";

    /**
     * An int code, unlike RELOGIN below, which is the string key "reLogin". The two cannot be used
     * in place of each other.
     */
    public static final int RE_LOGIN = 17;

    public static final String AUTO_LOGIN = "autoLogin";
    public static final String IS_LOGIN = "isLogin";
    public static final String APP_NAME = "appName";
    public static final String LOG_OUT = "logout";

    public static final String HAS_MORE = "hasMore";
    public static final String REFRESH = "refresh";

    public static final String ERROR = "error";
    public static final String RELOGIN = "reLogin";

    public static final String START_YEAR = "startYear";

    //====================协议弹窗====================//
    public static final String PROTOCOL_TEXT = "protocolText";

    public static final String GO_BACK = "goBack";
    public static final String TIP_CONTENT = "tipContent";
    public static final String COPY = "copy";
    public static final String LAYOUT_MODE = "layoutMode";
    public static final String TAB_TAG = "tabTag";
    public static final String TAB_CODE = "tabCode";
    public static final String HEADERS = "headers";

    public static final String SCAN_RESULT = "scanResult";

    public static final String OLD_PWD = "oldPwd";
    public static final String OLD_ACCOUNT = "oldAccount";
    public static final String ACCOUNT = "account";

    public static final String CONNECT_TIME_OUT_SUFFIX = "connectTimeoutSuffix";

    public static final String PROGRESS = "progress";

    public static final String OPEN = "open";

    public static final String FILE_PATH = "filePath";

    public static final String DOWNLOAD_URL = "downloadUrl";

    public static final String SLOGAN = "slogan";
    // 公司名称
    public static final String COMPANY_NAME = "companyName";

    /**
     * Same text as PWRConstant.AUTHORIZATION, so both constants give the header name
     * "Authorization".
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String INCLUDE_MSG_MODULE = "includeMsgModule";

    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String TO_TYPE = "toType";

    /**
     * An int code, separate from the UNREAD_NUM string key that follows.
     */
    public static final int REFRESH_WORKBENCH_UNREAD = 1;
    /**
     * Same value as PwrSocketConstants.UNREAD_NUM, so a value stored under either constant can be
     * read with the other.
     */
    public static final String UNREAD_NUM = "unreadNum";

    // 导航栏隐藏
    public static final String HIDE_NAVIGATION_BAR = "hideNavigationBar";

    // 显示tip窗口
    public static final String SHOW_TIP_DIALOG = "showTipDialog";

    public static final String REQUEST_LOGIN = "requestLogin";

    public static final String NEED_GIF_LOADING = "needGifLoading";


}
