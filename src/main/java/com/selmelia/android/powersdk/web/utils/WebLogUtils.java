/*
 * Passes the web module's info and error messages unchanged to PWRLogUtil, with tag and text as
 * given.
 */
package com.selmelia.android.powersdk.web.utils;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

/**
 * Log of the web module.
 */
public class WebLogUtils {

    private WebLogUtils() {
    }

    public static void i(String tag, String msg) {
        PWRLogUtil.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        PWRLogUtil.error(tag, msg);
    }
}
