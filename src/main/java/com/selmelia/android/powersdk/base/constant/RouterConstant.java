/*
 * Defines the path strings that name pages and actions for a path-based router. Each path starts
 * with a slash, and its first segment groups related targets, such as /page, /login, /im,
 * /contact, /push and /wrongNote. The constants hold only text, so changing a value changes the
 * path sent by every caller that uses the constant.
 */
package com.selmelia.android.powersdk.base.constant;

/**
 * 路由常量
 */
public class RouterConstant {

    /**
     * 根路由
     */
    public static final String ROUTE_BASE_MAIN = "/page/main";

    /**
     * 登录页面
     */
    public static final String ROUTE_LOGIN_MAIN = "/login/login";

    /**
     * 点击了忘记密码
     */
    public static final String ROUTE_FORGET_PASS = "/login/forgetpass";

    /**
     * 登录配置界面
     */
    public static final String ROUTE_LOGIN_CONFIG = "/page/loginConfig";

    /**
     * The path uses lowercase "vcode", as "forgetpass" above does, so path text does not follow
     * the camel case of the constant names.
     */
    public static final String ROUTE_LOGIN_VCODE = "/login/vcode";

    public static final String ROUTE_SEARCH = "/page/search";

    public static final String ROUTE_MANAGE_APP = "/page/manageApp";

    public static final String ROUTE_SMACK_INITIAL = "/im/smack/initial";

    public static final String ROUTE_IM_INITIAL_FRAGMENT = "/im/initialFragment";

    public static final String ROUTE_IM_ASSISTANT = "/im/assistant";
    /**
     * 创建群聊
     */
    public static final String ROUTE_CREATE_ROOM = "/im/createRoom";

    /**
     * 选择人员
     */
    public static final String ROUTE_CHOOSE_MEMBER = "/im/chooseMember";

    public static final String ROUTE_IM_DESTROY = "/im/destroy";

    public static final String ROUTE_IM_ROOM_LIST = "/im/room/list";

    public static final String ROUTE_INIT_XMPP = "/im/initXmpp";

    /**
     * 查看图片
     */
    public static final String ROUTE_IM_PREVIEW = "/im/preview";

    public static final String ROUTE_CHAT_JUMP = "/im/chat/jump";

    public static final String ROUTE_XMPP_LOGOUT = "/im/xmpp/logout";

    public static final String ROUTE_CONTACT_INITIAL_FRAGMENT = "/contact/initialFragment";

    public static final String ROUTE_TRANSFORM_DATA = "/im/transformData";

    /**
     * 群成员列表
     */
    public static final String ROUTE_GROUP_MEMBER = "/im/chat/groupMember";

    /**
     * 群组设置
     */
    public static final String ROUTE_GROUP_SET = "/im/chat/groupSet";

    public static final String ROUTE_SET_GROUP_NAME = "/im/chat/setGroupName";

    public static final String ROUTE_CHECK_NOTIFICATION_ENABLE = "/im/checkNotificationEnable";
    public static final String ROUTE_NOTIFICATION_SET = "/im/notificationSet";

    /**
     * The three push paths differ only in their last segment: register, unregister and unbind.
     */
    public static final String ROUTE_REGISTER_PUSH = "/push/register";

    public static final String ROUTE_UNREGISTER_PUSH = "/push/unregister";

    public static final String ROUTE_UNBIND_PUSH = "/push/unbind";

    /**
     * 处理点击通知栏通知
     */
    public static final String ROUTE_DEAL_PUSH = "/push/dealpush";

    /**
     * 强踢设备弹窗
     */
    public static final String ROUTE_KICK_OUT_DIALOG = "/page/kickOutDialog";

    /**
     * web页面
     */
    public static final String ROUTE_WEB = "/page/web";

    public static final String ROUTE_START_VIZPOWER = "/vizpower/start";

    /**
     * These contact routes use the ROUTER_ prefix where most others use ROUTE_, but the values
     * share the /contact group either way.
     */
    public static final String ROUTER_CONTACT_SEARCH = "/contact/search";
    public static final String ROUTER_CONTACT_BELOW = "/contact/below";

    /**
     * Settings paths sit under /page/settings, the value of ROUTE_SETTINGS below. Account items
     * add an /account segment, while ROUTE_SETTINGS_MODIFY_PWD sits under /modify, which keeps it
     * distinct from ROUTE_SETTINGS_PWD.
     */
    public static final String ROUTE_SETTINGS_COMMON = "/page/settings/common";
    public static final String ROUTE_SETTINGS_ACCOUNT = "/page/settings/account";
    public static final String ROUTE_SETTINGS_PWD = "/page/settings/account/pwd";
    public static final String ROUTE_SETTINGS_PHONE = "/page/settings/account/phone";
    public static final String ROUTE_SETTINGS_EMAIL = "/page/settings/account/email";
    public static final String ROUTE_SETTINGS_MODIFY_PWD = "/page/settings/modify/pwd";
    public static final String ROUTE_SETTINGS_AUTH = "/page/settings/auth";
    public static final String ROUTE_SETTINGS_CHECK_PWD = "/page/settings/account/checkPwd";
    public static final String ROUTE_SETTINGS_ABOUT = "/page/settings/about";
    public static final String ROUTE_SETTINGS_UNSUBSCRIBE = "/page/settings/account/unsubscribe";

    /**
     * The only path in the /base group.
     */
    public static final String ROUTE_QR_SCAN = "/base/qrScan";

    /**
     * 查看用户信息页面
     */
    public static final String ROUTER_USER_DETAIL = "/contact/userDetail";

    /**
     * 个人信息页面
     */
    public static final String ROUTE_USER_INFO = "/pwr/page/userinfo";

    public static final String ROUTER_LAUNCH_GROUP = "/contact/launch/group";

    public static final String ROUTER_CONTACT_HOME = "/contact/home";

    /**
     * Wrong-note paths form their own /wrongNote group, and addPic, createPic and editPic are
     * separate paths.
     */
    public static final String ROUTE_ADD_WRONG_PIC = "/wrongNote/addPic";
    public static final String ROUTE_INIT_WRONG = "/wrongNote/init";

    public static final String ROUTE_CREATE_WRONG_PIC = "/wrongNote/createPic";
    public static final String ROUTE_EDIT_WRONG_PIC = "/wrongNote/editPic";

    public static final String ROUTE_PC_LOGIN = "/page/pcLogin";

    /**
     * The only path in the /album group.
     */
    public static final String ROUTE_ALBUM = "/album/select";

    public static final String ROUTER_CLAZZ = "/contact/clazz";

    /**
     * Is the prefix of every ROUTE_SETTINGS_* path, yet is a complete path of its own.
     */
    public static final String ROUTE_SETTINGS = "/page/settings";
    public static final String ROUTE_GET_DEPT_CLAZZ = "/contact/getDeptClazz";
    public static final String ROUTE_IM_TEST = "/im/test";
    public static final String ROUTE_SPLASH = "/page/splash";
    public static final String ROUTE_SETTINGS_NOTICE = "/page/settings/notice";


}
