/*
 * Names the keys under which settings, cached lists with their refresh times, and login state are
 * stored, and adds two helpers that build keys at runtime. getBadgeCount chooses between a fixed
 * key and a per-manufacturer key. dingDangLatestTime builds one key for each user and channel
 * pair.
 */
package com.selmelia.android.powersdk.base.constant;

public class PwrPreferenceConstant {
	/**
	 * 配置信息
	 */
	public final static String ENV_CONFIG = "env_configs";

	// 選擇的服務器区域
	public final static String SELECTED_REGION = "pwr.selectedRegion";

	public final static String IS_DEBUG_OPEN = "isDebugOpen";

	public final static String LAST_APP_CODE = "appCode";

	public final static String NEW_MSG_SHAKE = "new_msg_shake";
	public final static String NEW_MSG_SOUND = "new_msg_sound";

	public final static String PROTOCOL_VERSION = "protocol_version";
	// 角标数
	public final static String BADGE_COUNT = "badge_count";
	/**
	 * The trailing underscore makes this the prefix that getBadgeCount appends the manufacturer
	 * to.
	 */
	public final static String MIUI_BADGE_COUNT = "miui_badge_count_";

	// 是否需要处理透传过来的数据
	public final static String NEED_EXECUTE_TRANSFORM_MSG_DATA = "needExecuteTransformMsgData";

	public final static String REQUEST_TOKEN_TIME = "requestTokenTime";

	public final static String CONFIG_REQUEST_SUCCESS = "configRequestSuccess";

	public final static String SHOW_PROTOCOL_DIALOG = "show_protocol_dialog";

	public final static String LOGIN_CONFIG = "loginConfig_";
	// 用户信息
	public final static String LOGINED_USER = "loginedUser";
	// 设备id
	public final static String SP_DEVICES_ID = "sp.device.id";
	// vizpower联系人列表更新时间
	public final static String CLAZZ_LIST_TIME = "clazzListTime";
	// vizpower联系人列表数据
	public final static String CLAZZ_LIST = "clazzList";
	// vizpower班级成员数据
	public final static String CLAZZ_MEMBER = "clazzMember";
	// vizpower班级成员更新时间
	public final static String CLAZZ_MEMBER_TIME = "clazzMemberTime";
	// vizpower部门列表更新时间
	public final static String DEPT_LIST_TIME = "deptListTime";
	// vizpower部门列表数据
	public final static String DEPT_LIST = "deptList";
	// vizpower科室部门成员更新时间
	public final static String DEPT_USER_TIME = "deptUserTime";
	// vizpower单位列表更新时间
	public final static String UNIT_LIST_TIME = "unitListTime";
	// vizpower单位列表数据
	public final static String UNIT_LIST = "unitList";

	/**
	 * With show false the manufacturer is ignored and "badge_count" is returned. With show true
	 * and manufacturer "abc" the key is "miui_badge_count_abc". A null manufacturer gives the bare
	 * prefix instead of a "null" suffix.
	 */
	public static String getBadgeCount(String manufacturer, boolean show){
		if (show) {
			if(manufacturer == null) {
				return MIUI_BADGE_COUNT;
			} else {
				return MIUI_BADGE_COUNT + manufacturer;
			}
		} else {
			return BADGE_COUNT;
		}
	}

	/**
	 * 叮当最新时间
	 */
	public static String dingDangLatestTime(String userId, String channelId) {
		// Plain concatenation turns a null argument into the text "null", so ("u1", null) gives
		// "dingDangLatestTime_u1_null". Ids that contain underscores can collide: ("a_b", "c") and
		// ("a", "b_c") build the same key.
		return "dingDangLatestTime_" + userId + "_" + channelId;
	}
}
