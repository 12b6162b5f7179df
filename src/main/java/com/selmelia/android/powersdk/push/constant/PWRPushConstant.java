/*
 * Static, non-final settings for the push module: one on/off switch per vendor channel, each true
 * by default, and Xiaomi, OPPO and Meizu app credentials that start empty and can be assigned at
 * runtime.
 */
package com.selmelia.android.powersdk.push.constant;

/**
 * 推送常量配置类
 *
 */
public class PWRPushConstant {
    /**推送渠道开关，true打开 false关闭*/
    public static boolean SUPPORT_VIVO = true;
    public static boolean SUPPORT_XIAOMI = true;
    public static boolean SUPPORT_HUAWEI = true;
    public static boolean SUPPORT_OPPO = true;
    public static boolean SUPPORT_MEIZU = true;
    public static boolean SUPPORT_HONOR = true;
    
    /**
     * Credentials stay empty strings until something assigns them.
     */
    public static String XIAOMI_APP_ID = "";
    public static String XIAOMI_APP_KEY = "";
    public static String OPPO_APP_KEY = "";
    public static String OPPO_APP_SECRET = "";

    public static String MEIZU_APP_ID = "";
    public static String MEIZU_APP_KEY = "";
}
