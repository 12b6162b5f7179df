/*
 * Gives empty bodies for both CheckRequestPermissionListener callbacks, so a subclass overrides
 * only the outcome it needs; being abstract, it must be subclassed.
 */
package com.selmelia.android.powersdk.component.permission.adapter;

import com.selmelia.android.powersdk.component.permission.bean.Permission;
import com.selmelia.android.powersdk.component.permission.callbcak.CheckRequestPermissionListener;

/**
 * 权限适配器
 */
public abstract class SimplePermissionAdapter implements CheckRequestPermissionListener {

    @Override
    public void onPermissionOk(Permission permission) {
    }

    @Override
    public void onPermissionDenied(Permission permission) {
    }
}
