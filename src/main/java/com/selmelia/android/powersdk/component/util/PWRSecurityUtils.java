package com.selmelia.android.powersdk.component.util;

/**
 * Digests of texts.
 */
public final class PWRSecurityUtils {

    private PWRSecurityUtils() {
    }

    /**
     * MD5 of the text as 32 lowercase hex digits (see PWRMD5Util); a null text gives "".
     */
    public static String encodeByMD5(String text) {
        return PWRMD5Util.encode(text);
    }
}
