package com.selmelia.android.powersdk.push;

/**
 * 常量定义
 *
 */
public class PwrConstants {
    /**
     * 设备类型:手机端
     */
    public static final int deviceType = 1;

    /**
     * 用于系统推送取值的key
     */
    public final static String PUSH_INTENT_KEY = "push";
    /**
     * 用于系统推送过来的参数json
     */
    public final static String PUSH_NOTICE_PARAMJSON = "pushNoticeParamJson";

}
