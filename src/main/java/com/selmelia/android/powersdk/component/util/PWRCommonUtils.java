package com.selmelia.android.powersdk.component.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The clipboard, and opening WeChat.
 */
public final class PWRCommonUtils {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private PWRCommonUtils() {
    }

    /**
     * Puts text on the clipboard as plain text.
     */
    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) PWRContextUtil.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Starts WeChat (its launcher activity); nothing happens when it is not installed.
     */
    public static void gotoWeixin(Context context) {
        PWRAppUtil.launchAPK(context, WEIXIN_PACKAGE);
    }
}
