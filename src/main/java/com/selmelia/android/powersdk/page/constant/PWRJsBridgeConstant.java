/*
 * Names of two JS bridge methods, kept as constants so senders and handlers compare equal strings.
 */
package com.selmelia.android.powersdk.page.constant;

public class PWRJsBridgeConstant {
    public static final String METHOD_NAVIGATE_TO = "navigateTo";
    public static final String METHOD_WINDOW_CLOSE = "windowClose";
}
