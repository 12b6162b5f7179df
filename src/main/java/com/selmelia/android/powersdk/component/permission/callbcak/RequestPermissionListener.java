/*
 * Single-method callback that receives the result of a request as a Permission array.
 */
package com.selmelia.android.powersdk.component.permission.callbcak;

import com.selmelia.android.powersdk.component.permission.bean.Permission;

/**
 * 请求权限
 */
public interface RequestPermissionListener {

    void onPermissionResult(Permission[] refusedPermissions);
}
