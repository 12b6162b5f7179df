/*
 * Callback for one permission request, with separate methods for the grant and the denial of that
 * Permission.
 */
package com.selmelia.android.powersdk.component.permission.callbcak;

import com.selmelia.android.powersdk.component.permission.bean.Permission;

/**
 * 检查请求权限
 */
public interface CheckRequestPermissionListener {

    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
