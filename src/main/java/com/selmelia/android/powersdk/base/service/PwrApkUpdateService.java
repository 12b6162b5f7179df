package com.selmelia.android.powersdk.base.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.selmelia.android.powersdk.component.util.PWRProviderUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an installation package, checks it against the MD5 the server announced, and builds
 * the intent that hands it to the system installer. PwrApkUpdateManager runs it off the main
 * thread.
 */
public class PwrApkUpdateService {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Progress of a running download, in percent, and whether it should stop.
     */
    public interface Listener {
        void onProgress(int progress);

        boolean isCancelled();
    }

    /**
     * Thrown when the download fails or the file does not match its MD5.
     */
    public static class UpdateException extends Exception {
        public UpdateException(String message) {
            super(message);
        }
    }

    /**
     * The intent that opens the installer on the given package.
     */
    public static Intent installIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = PWRProviderUtil.file2Uri(context, file);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        return intent;
    }

    /**
     * Downloads url into the app's download folder. The file is written under a temporary name
     * and keeps its final name only when its MD5 equals md5 (case ignored; a blank md5 skips the
     * check). Returns null when the listener cancelled the download.
     */
    public static File download(Context context, String url, String md5, Listener listener) throws UpdateException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "apk");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new UpdateException("无法创建下载目录");
        }
        File apkFile = new File(dir, fileName(url));
        File tempFile = new File(dir, apkFile.getName() + ".tmp");

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            throw new UpdateException("下载地址错误");
        }

        MessageDigest digest = md5Digest();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new UpdateException("下载失败（" + response.code() + "）");
            }
            long total = body.contentLength();
            long read = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tempFile)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (listener != null && listener.isCancelled()) {
                        out.close();
                        tempFile.delete();
                        return null;
                    }
                    out.write(buffer, 0, len);
                    digest.update(buffer, 0, len);
                    read += len;
                    if (total > 0 && listener != null) {
                        int progress = (int) (read * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.onProgress(progress);
                        }
                    }
                }
            }
        } catch (IOException e) {
            tempFile.delete();
            throw new UpdateException("下载失败，请检查网络");
        }

        String actual = toHex(digest.digest());
        if (md5 != null && !md5.trim().isEmpty() && !md5.trim().equalsIgnoreCase(actual)) {
            tempFile.delete();
            throw new UpdateException("安装包校验失败");
        }
        if (apkFile.exists()) {
            apkFile.delete();
        }
        if (!tempFile.renameTo(apkFile)) {
            tempFile.delete();
            throw new UpdateException("安装包保存失败");
        }
        if (listener != null) {
            listener.onProgress(100);
        }
        return apkFile;
    }

    private static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The last path segment of the url when it names an .apk, otherwise "update.apk".
     */
    private static String fileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null && path.toLowerCase().endsWith(".apk")) {
            return path;
        }
        return "update.apk";
    }
}
