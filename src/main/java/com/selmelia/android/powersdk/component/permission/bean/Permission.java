package com.selmelia.android.powersdk.component.permission.bean;

import android.content.pm.PackageManager;

/**
 * The outcome of one runtime-permission check or request.
 */
public class Permission {

    /**
     * The manifest name, e.g. "android.permission.CAMERA".
     */
    public final String permissionName;

    /**
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public final int grantResult;

    /**
     * True when the system would show a rationale (the user denied it before without choosing
     * "don't ask again").
     */
    public final boolean shouldRationale;

    public Permission(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }

    public static Permission granted(String permissionName) {
        return new Permission(permissionName, PackageManager.PERMISSION_GRANTED, false);
    }

    public static Permission denied(String permissionName, boolean shouldRationale) {
        return new Permission(permissionName, PackageManager.PERMISSION_DENIED, shouldRationale);
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    public boolean shouldRationale() {
        return shouldRationale;
    }

    @Override
    public String toString() {
        return permissionName + (isGranted() ? " granted" : " denied") + (shouldRationale ? " (rationale)" : "");
    }
}
