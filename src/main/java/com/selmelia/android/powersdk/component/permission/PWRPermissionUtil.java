/*
 * Static helpers that check runtime permissions through the SoulPermission singleton and, for
 * single permissions, request them. checkPermission shows an explanation dialog when the
 * permission is missing. It then either requests the permission or, if an earlier request was
 * denied, passes the open dialog to custumpermisionDiaog instead. The choice rests on a flag kept
 * through PWRDataUtil under the permission name: a denial writes "1" and a grant writes an empty
 * string. Named helpers such as cameraPermission only fix the permission string and the label
 * before calling checkPermission.
 */
package com.selmelia.android.powersdk.component.permission;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.selmelia.android.powersdk.component.interfaces.PWRCommonCallBack;
import com.selmelia.android.powersdk.component.permission.bean.Permission;
import com.selmelia.android.powersdk.component.permission.bean.Permissions;
import com.selmelia.android.powersdk.component.permission.bean.Special;
import com.selmelia.android.powersdk.component.permission.callbcak.CheckRequestPermissionListener;
import com.selmelia.android.powersdk.component.permission.callbcak.CheckRequestPermissionsListener;
import com.selmelia.android.powersdk.component.permission.util.PWRPermissionDialog;
import com.selmelia.android.powersdk.component.util.PWRDataUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * 权限
 */
public class PWRPermissionUtil {

    /**
     * A pure check with no request and no dialog; the activity goes straight to SoulPermission
     * without a null test.
     */
    public static boolean hasPermission(Activity activity, String permission) {
        return SoulPermission.getInstance().checkPermission(activity, permission);
    }
    public static boolean hasStoragePermission(Activity activity) {
        // Returns false for a null or destroyed activity instead of querying the permission state.
        if(null == activity || activity.isDestroyed()){
            return false;
        }
        return hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 获取拍照权限
     */
    public static void cameraPermission(final Activity activity, final PWRCommonCallBack callBack) {
        checkPermission(activity, "android.permission.CAMERA", "相机", callBack);
    }

    /**
     * 获取拨打电话权限
     */
    public static void phonePermission(final Activity activity, final PWRCommonCallBack callBack) {
        checkPermission(activity, "android.permission.CALL_PHONE", "电话",callBack);
    }

    /**
     * 获取读取手机状态权限
     */
    public static void phoneStatePermission(final Activity activity, final PWRCommonCallBack callBack) {
        checkPermission(activity, "android.permission.READ_PHONE_STATE", "电话状态",callBack);
    }

    /**
     * 获取存储权限
     */
    public static void storagePermission(final Activity activity, final PWRCommonCallBack callBack) {
        checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE", "存储",callBack);
    }
    /**
     * 获取麦克风权限
     */
    public static void audioPermission(Activity activity, PWRCommonCallBack callBack) {
        checkPermission(activity, "android.permission.RECORD_AUDIO", "麦克风",callBack);
    }

    /**
     * Checks the NOTIFICATION special permission; it needs no activity and starts no request.
     */
    public static boolean notificitionPermission() {
         return SoulPermission.getInstance().checkSpecial(Special.NOTIFICATION);
    }


    /**
     * 确认权限
     */
    public static void checkPermission(final Activity activity, final String permissionName, final String name, boolean diffCallBack, final PWRCommonCallBack callBack) {
        // For any name outside the five handled below, check stays false and describe stays empty,
        // so that permission gets the info dialog with an empty description; names are matched
        // case-insensitively.
        boolean check = false;
        String describe = "";
        if ("android.permission.CAMERA".equalsIgnoreCase(permissionName)) {
            check = SoulPermission.getInstance().checkPermission(activity, "android.permission.CAMERA");
            describe = "用于拍照，上传头像，聊天发送图片，二维码扫描";
        } else if ("android.permission.CALL_PHONE".equalsIgnoreCase(permissionName)) {
            check = SoulPermission.getInstance().checkPermission(activity, "android.permission.CALL_PHONE");
            describe = "用于快速拨打电话联系客服";
        } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equalsIgnoreCase(permissionName)) {
            check = SoulPermission.getInstance().checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            describe = "用于读取相册照片，缓存、读取/保存日志";
        } else if ("android.permission.READ_PHONE_STATE".equalsIgnoreCase(permissionName)) {
            check = SoulPermission.getInstance().checkPermission(activity, "android.permission.READ_PHONE_STATE");
            describe = "为了收集错误日志，更好的为您提供服务，我们需要获取手机状态的权限";
        } else if ("android.permission.RECORD_AUDIO".equalsIgnoreCase(permissionName)) {
            check = SoulPermission.getInstance().checkPermission(activity, "android.permission.RECORD_AUDIO");
            describe = "用于发送语音";
        }

        //未授权，就弹出一个框告诉用户为什么要给权限
        Dialog finalDialog = null;
        // The dialog reference is kept so the request callbacks can dismiss it once the user
        // answers.
        if (!check) {
            finalDialog = PWRPermissionDialog.permissionInfoDialog(activity, describe);
        }

        // Clearing the flag when the permission is now granted returns a permission to the normal
        // request path if it was turned on elsewhere after a denial.
        if(SoulPermission.getInstance().checkPermission(activity, permissionName)){
            PWRDataUtil.setData(permissionName,"");
        }
        //是否需要引导去设置界面给权限
        if (PwrValidateUtil.isBlank(PWRDataUtil.getData(permissionName)) ) {
            final Dialog finalDialog1 = finalDialog;
            SoulPermission.getInstance().checkAndRequestPermission(permissionName, new CheckRequestPermissionListener() {
                @Override
                public void onPermissionOk(Permission permission) {
                    Log.e("test", "已获取权限:  " + name);
                    // Resetting the flag before the callback keeps a later call on the request
                    // path; the callback fires only on a grant, with "ok" and null.
                    PWRDataUtil.setData(permissionName,"");
                    if (callBack != null) {
                        callBack.back("ok", null);
                    }
                    PWRPermissionDialog.dismiss(activity, finalDialog1);
                }

                @Override
                public void onPermissionDenied(Permission permission) {
                    // Recording the denial makes the next call skip the system request.
                    PWRDataUtil.setData(permissionName,"1");
                    PWRPermissionDialog.dismiss(activity, finalDialog1);
                }
            });
        } else {
            custumpermisionDiaog(activity, name, callBack, finalDialog);
        }
    }


    private static void custumpermisionDiaog(Activity mActivity, String name, PWRCommonCallBack callBack, Dialog dialog) {
        // TODO 自定义dialog
    }

    public static void showNotificationDialog(Activity activity, Special special){
        // TODO 自定义dialog
    }


    /**
     * 确认权限
     */
    public static void checkPermission(final Activity activity, final String permissionName, final String name, final PWRCommonCallBack callBack) {
        // Shorthand that passes false for diffCallBack.
        checkPermission(activity, permissionName, name,false, callBack);
    }
    /**
     * 确认权限
     */
    public static void checkPermissionArray(final Activity activity, Permissions permissions, final String[] name, final PWRCommonCallBack callBack) {
        // Requests the whole set in one go; the callback gets "ok" only when every permission is
        // granted.
        SoulPermission.getInstance().checkAndRequestPermissions(permissions, new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                if (callBack != null) {
                    callBack.back("ok", null);
                }
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {

            }
        });
    }
}
