/*
 * String keys and integer codes shared by the contact screens, mostly names under which selection
 * settings such as initial and selectable department or member ids are passed.
 */
package com.selmelia.android.powersdk.contact.constant;

public class PwrRequestInfo {

    /**
     * Numeric codes 2 and 3, distinct from each other, for refreshing the selected members and the
     * page title.
     */
    public static final int REFRESH_SELECTED_MEMBER = 2;
    public static final int REFRESH_ACTIVITY_TITLE = 3;


    /**
     * 初始化选核岗位id列表
     */
    public final static String INIT_DEPT_ID_LIST = "initDeptIdList";

    /**
     * 初始化选中的成员id列表
     */
    public final static String INIT_MEMBER_ID_LIST = "initMemberIdList";

    /**
     * 可选部门id列表
     */
    public final static String CAN_CHOOSE_DEPT_ID_LIST = "canChooseMemberDeptIdList";

    /**
     * 可选成员id列表
     */
    public final static String CAN_CHOOSE_MEMBER_ID_LIST = "canChooseMemberIdList";

    /**
     * 能否搜索
     */
    public final static String CAN_SEARCH = "canSearch";

    /**
     * 通讯录类型
     */
    public final static String TYPE = "type";

    /**
     * 单位
     */
    public final static String PARENT_ADDRESS = "parentAddress";

    /**
     * 是不是本地区单位
     */
    public final static String IS_OTHER_ORG = "isOtherOrg";

    /**
     * 是新增
     */
    public final static String IS_ADD = "isAdd";

    /**
     * 是否为选择模式
     */
    public final static String IS_SELECT_MODE = "isSelectMode";
    /**
     * Keys under which the selected group, department and user lists are stored; each string
     * equals its field name in camel case.
     */
    public final static String SELECTED_GROUP_LIST = "selectedGroupList";
    public final static String SELECTED_DEPT_LIST = "selectedDeptList";
    public final static String SELECTED_USER_LIST = "selectedUserList";
}
