/*
 * The three special permission kinds; PWRPermissionUtil.notificitionPermission checks
 * NOTIFICATION.
 */
package com.selmelia.android.powersdk.component.permission.bean;

/**
 * 特殊权限类型
 */
public enum Special {

    NOTIFICATION,
    SYSTEM_ALERT,
    UNKNOWN_APP_SOURCES,
    ;

}
