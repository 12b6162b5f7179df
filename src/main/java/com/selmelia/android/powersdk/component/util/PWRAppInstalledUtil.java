/*
 * Static checks for whether certain apps are installed. Each delegates to a checker object created
 * on its first call and kept in a static field for later calls.
 */
package com.selmelia.android.powersdk.component.util;

import android.content.Context;

import com.selmelia.android.powersdk.component.util.appInstalled.DDInstalled;
import com.selmelia.android.powersdk.component.util.appInstalled.QQInstalled;
import com.selmelia.android.powersdk.component.util.appInstalled.WechatInstalled;

/**
 *
 * 应用安装与否检测工具类
 * 检测本类每个方法均检测是否有安装对应安装包名
 */
public class PWRAppInstalledUtil {
    /**
     * Null until the matching method first runs, then reused.
     */
    private static DDInstalled ddInstalled;
    private static QQInstalled qqInstalled;
    private static WechatInstalled wechatInstalled;

    // 检测钉钉是否安装
    public static boolean isDDInstalled(Context context) {
        if (null == ddInstalled) {
            ddInstalled = new DDInstalled();
        }
        return ddInstalled.isInstalled(context);
    }

    // 检测QQ是否安装
    public static boolean isQQInstalled(Context context) {
        if (null == qqInstalled) {
            qqInstalled = new QQInstalled();
        }
        return qqInstalled.isInstalled(context);
    }

    // 检测微信是否安装
    public static boolean isWechatInstalled(Context context) {
        if (null == wechatInstalled) {
            wechatInstalled = new WechatInstalled();
        }
        return wechatInstalled.isInstalled(context);
    }
}
