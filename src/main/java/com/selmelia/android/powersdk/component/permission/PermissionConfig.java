/*
 * Holds one global switch, skipOldRom, which defaults to true.
 */
package com.selmelia.android.powersdk.component.permission;

/**
 * 权限适配版本
 */
public class PermissionConfig {

    public static boolean skipOldRom = true;
}
