/*
 * Callback for a batch permission request, with all-granted and refusal methods, each taking a
 * Permission array.
 */
package com.selmelia.android.powersdk.component.permission.callbcak;

import com.selmelia.android.powersdk.component.permission.bean.Permission;

public interface CheckRequestPermissionsListener {

    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
