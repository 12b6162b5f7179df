package com.selmelia.android.media.common;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.selmelia.android.powersdk.component.util.PWRCommonUtils;

import java.io.File;

/**
 * The media picker's hooks into its host app: file/uri conversion, opening a page, alerts and
 * toasts. The app hands its implementation to {@link #init} at start; every call is passed on to it.
 */
public class MediaUriUtil {

    public interface IMediaUriUtil {
        Uri file2Uri(File file);

        Uri path2Uri(String path);

        String uri2Path(Uri uri, Context context);

        void startActivity(Context context, String url);

        void showAlert(Context context, String title, String content, View.OnClickListener okListener);

        void showToast(Context context, String message);
    }

    private static IMediaUriUtil mediaUriUtil;

    public static void init(IMediaUriUtil util) {
        mediaUriUtil = util;
    }

    public static Uri file2Uri(File file) {
        return mediaUriUtil.file2Uri(file);
    }

    public static Uri path2Uri(String path) {
        return mediaUriUtil.path2Uri(path);
    }

    public static String uri2Path(Uri uri, Context context) {
        return mediaUriUtil.uri2Path(uri, context);
    }

    public static void startActivity(Context context, String url) {
        mediaUriUtil.startActivity(context, url);
    }

    public static void showAlert(Context context, String title, String content, View.OnClickListener okListener) {
        mediaUriUtil.showAlert(context, title, content, okListener);
    }

    public static void showToast(Context context, String message) {
        mediaUriUtil.showToast(context, message);
    }

    /**
     * A decoded QR code: text not starting with "http" is copied, and the alert offers gotoWeixin;
     * anything else goes to startActivity. True when it went to startActivity.
     */
    public static boolean handleQrResult(Context context, String result) {
        if (!result.startsWith("http")) {
            PWRCommonUtils.copy(result);
            showAlert(context, "公众号已复制成功", "请前往微信，点击右上角+>添加朋友>选择公众号，粘贴后搜索并关注", v -> PWRCommonUtils.gotoWeixin(context));
            return false;
        }
        startActivity(context, result);
        return true;
    }
}
