/*
 * Holds the preference key string for the debug-mode flag.
 */
package com.selmelia.android.powersdk.component.constant;

public class PwrPreferenceConstant {

    // 是否开启debug模式
    public static final String IS_DEBUG_OPEN = "isDebugOpen";

}
