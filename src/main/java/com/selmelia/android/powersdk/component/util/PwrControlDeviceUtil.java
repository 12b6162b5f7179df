/*
 * Decides whether the app runs on a managed tablet by checking, through PWRAppUtil.checkApp, for
 * either of two management apps, and caches the combined answer. It can also send a broadcast to
 * one of those launchers that carries a list for its network whitelist.
 */
package com.selmelia.android.powersdk.component.util;

import android.content.Context;
import android.content.Intent;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.util.ArrayList;

/**
 * 管控设备判断
 *
 */
public class PwrControlDeviceUtil {

    /**
     * Null until isControlPad first runs; it is never reset, so later changes to installed apps
     * are not seen.
     */
    private static Boolean mIsControl;

    public static boolean isControlPad() {
        if (mIsControl != null) {
            return mIsControl;
        }

        // The second check runs only when the first one fails.
        if (isLinChuangPad() || isEducationCloudPad()) {
            return mIsControl = true;
        }
        return mIsControl = false;
    }

    /**
     * 判断是否是领创平板
     *
     * @return
     */
    public static boolean isLinChuangPad() {
        // True when PWRAppUtil.checkApp accepts this package name and label pair.
        if (PWRAppUtil.checkApp("com.android.launcher3", "领创平板管理")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是教育云管控平板
     *
     * @return
     */
    public static boolean isEducationCloudPad() {
        if (PWRAppUtil.checkApp("com.example.edcationcloud", "航智云管控")) {
            return true;
        }
        return false;
    }

    /**
     * 领创平板添加白名单
     *
     * @param context
     * @param list
     */
    public static void linChuangWhiteList(Context context, ArrayList<String> list) {
        // Only the log text depends on PwrValidateUtil.isEmpty(list); the list is sent unchanged
        // either way.
        PWRLogUtil.debug("kehou_whitelist", PwrValidateUtil.isEmpty(list) ? "发送广播-----关闭白名单" : "发送广播-----打开白名单");

        Intent intent = new Intent("com.linspirer.edu.setappnetwhitelist");
        // setPackage restricts delivery of the broadcast to that one package.
        intent.setPackage("com.android.launcher3");
        intent.putStringArrayListExtra("appnetwhitelist", list);
        context.sendBroadcast(intent);
    }
}
