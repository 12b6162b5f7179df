/*
 * Static accessors for user and platform details, each returning an empty string.
 */
package com.selmelia.android.powersdk.component.log.generic;

public class PWRGenericLogUtil {

    public static String getRealName() {
        return "";
    }

    public static String getUserName() {
        return "";
    }

    public static String getPlatType() {
        return "";
    }
}
