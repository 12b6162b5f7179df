/*
 * Fixed request codes that tell an ordinary permission request apart from a special one.
 */
package com.selmelia.android.powersdk.component.permission;

public interface Constants {

    int REQUEST_CODE_PERMISSION = 10010;
    int REQUEST_CODE_PERMISSION_SPECIAL = 10086;
}
