/*
 * Starts another app's activity from an action, category, optional intent flags and JSON extras,
 * but only if at least one activity resolves the intent. Failures are logged, not thrown.
 */
package com.selmelia.android.powersdk.component.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.util.List;

/**
 *
 * 跳转到其他APP
 */
public class PWRAppStartUtil {

    /**
     * 启动方法
     *
     * @param context
     * @param action
     * @param category
     * @param dat
     */
    public static void start(Context context, String action, String category, JSONObject dat) {
        // Same as the five-argument form with no extra flags.
        start(context, action, category, dat, null);
    }

    /**
     * 启动方法
     *
     * @param context
     * @param action
     * @param category
     * @param dat
     * @param flag
     */
    public static void start(Context context, String action, String category, JSONObject dat, List<Integer> flag) {
        try {
            Intent intent = new Intent(action);
            // Each flag in the list is added; an empty list adds none.
            if (!PwrValidateUtil.isEmpty(flag)) {
                for (Integer is : flag) {
                    intent.addFlags(is);
                }
            }
            intent.addCategory(category);

            //检查是否有目标
            PackageManager packageManager = context.getPackageManager();
            // 通过以下代码查所有的含有这个Action和Category的包名和类名
            List<ResolveInfo> resolveInfoActity = packageManager.queryIntentActivities(intent, 0);
            // When nothing resolves, the method returns without starting anything.
            boolean isValid = resolveInfoActity.size() > 0;

            if (isValid) {
                if (dat != null) {
                    // Every JSON key becomes a string extra, with its value read through
                    // getString.
                    String[] arr = dat.keySet().toArray(new String[0]);
                    if (arr != null && arr.length > 0) {
                        for (int i = 0; i < arr.length; i++) {
                            intent.putExtra(arr[i], dat.getString(arr[i]));
                        }
                    }
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, including a failed start, is logged by message only.
            PWRLogUtil.error(e.getMessage());
        }
    }

}
