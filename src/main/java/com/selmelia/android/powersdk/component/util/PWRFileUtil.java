package com.selmelia.android.powersdk.component.util;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.selmelia.android.powersdk.component.glide.PWRImageLoader;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrUserCache;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The SDK's storage folders and file helpers.
 * <p>
 * Everything lives under {@link #BASE_DIR}: the app's external files folder
 * (Android/data/&lt;package&gt;/files, which needs no storage permission), or its internal files
 * folder when there is no external storage. Every get...Dir() method creates its folder and
 * returns the path ending with "/", so callers append a file name directly.
 * <p>
 * Paths given to {@link #getFile}, {@link #writeFileEnd}, {@link #getFileSize(String)} and
 * {@link #deleteFile} may be absolute or relative to BASE_DIR: the log writer passes paths such
 * as "/log/123/net_2_2024-01-01.log". A path is taken as absolute when it already starts with
 * BASE_DIR or when its first folder exists at the file-system root (e.g. "/storage", "/data",
 * "/sdcard").
 */
public final class PWRFileUtil {

    private static final String TAG = "PWRFileUtil";

    /**
     * Root folder of the SDK's files, without a trailing "/".
     */
    public static final String BASE_DIR = resolveBaseDir();

    private static final String DIR_FILE = "/file/";
    private static final String DIR_TEMP_IMAGE = "/temp/image/";
    private static final String DIR_VIDEO = "/video/";
    private static final String DIR_VOICE = "/voice/";
    private static final String DIR_CHAT_IMAGE = "/chat/image/";
    private static final String DIR_IMAGE_EDIT = "/image/edit/";
    private static final String DIR_DOWNLOAD_IMAGE = "/download/image/";
    private static final String DIR_QINIU_RECORDER = "/upload/qiniu/";
    private static final String DIR_TEMP = "/temp/";

    /**
     * Folder name of Glide's default disk cache inside the app cache folder.
     */
    private static final String GLIDE_CACHE_DIR = "image_manager_disk_cache";

    private static final int BUFFER_SIZE = 8 * 1024;
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private PWRFileUtil() {
    }

    private static String resolveBaseDir() {
        Application app = PWRContextUtil.getApplication();
        File dir = null;
        if (app != null) {
            try {
                dir = app.getExternalFilesDir(null);
            } catch (RuntimeException ignored) {
                dir = null;
            }
            if (dir == null) {
                dir = app.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "powersdk");
        }
        String path = dir.getAbsolutePath();
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    // ------------------------------------------------------------------ folders

    private static String dir(String relative) {
        String path = BASE_DIR + relative;
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            PWRLogUtil.error(TAG, "cannot create folder " + path);
        }
        return path;
    }

    /** Downloaded documents (web downloads). */
    public static String getFileDir() {
        return dir(DIR_FILE);
    }

    /** Temporary images: camera output, picks before compression. */
    public static String getTempImageDir() {
        return dir(DIR_TEMP_IMAGE);
    }

    /** Downloaded chat videos and their thumbnails. */
    public static String getVideoDir() {
        return dir(DIR_VIDEO);
    }

    /** Recorded and downloaded voice messages (.amr). */
    public static String getVoiceDir() {
        return dir(DIR_VOICE);
    }

    /** Chat images, stored as &lt;id&gt;/o, &lt;id&gt;/l and &lt;id&gt;/m (original, large, medium). */
    public static String getChatImageDir() {
        return dir(DIR_CHAT_IMAGE);
    }

    /** Images produced by the image editor. */
    public static String getImageEditDir() {
        return dir(DIR_IMAGE_EDIT);
    }

    /** Record folder of Qiniu resumable uploads. */
    public static String getQiniuUploadFileDir() {
        return dir(DIR_QINIU_RECORDER);
    }

    /**
     * Images the user saves from the viewer when there is no storage permission: the app's own
     * Pictures folder, falling back to BASE_DIR/download/image/.
     */
    public static String getDownloadImageDir(Context context) {
        if (context != null) {
            File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (pictures != null) {
                if (!pictures.exists()) {
                    pictures.mkdirs();
                }
                return pictures.getAbsolutePath() + "/";
            }
        }
        return dir(DIR_DOWNLOAD_IMAGE);
    }

    /**
     * The public camera folder (DCIM/Camera/) where saved pictures and videos show up in the
     * gallery. Writing there needs the storage permission on Android 9 and below.
     */
    public static String getPublicDcimDir(Context context) {
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dcim.exists()) {
            dcim.mkdirs();
        }
        return dcim.getAbsolutePath() + "/";
    }

    /**
     * Local path of a chat image: getChatImageDir() + name, e.g. "abc/l" gives
     * ".../chat/image/abc/l". The parent folder is created.
     */
    public static String getDrawableFileName(String name) {
        String path = getChatImageDir() + (name == null ? "" : name);
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return path;
    }

    /**
     * Local path of a voice message: getVoiceDir() + name + ".amr".
     */
    public static String getVoiceFileName(String name) {
        return getVoiceDir() + name + ".amr";
    }

    // ------------------------------------------------------------------ plain file operations

    private static File toFile(String path) {
        if (path == null) {
            return new File(BASE_DIR);
        }
        if (path.startsWith(BASE_DIR) || !path.startsWith("/")) {
            return path.startsWith("/") ? new File(path) : new File(BASE_DIR, path);
        }
        String rest = path.substring(1);
        int slash = rest.indexOf('/');
        String top = slash < 0 ? rest : rest.substring(0, slash);
        if (!top.isEmpty() && new File("/" + top).exists()) {
            return new File(path);
        }
        return new File(BASE_DIR + path);
    }

    /**
     * The file for an absolute path, or for a path relative to BASE_DIR (see the class note).
     */
    public static File getFile(String path) {
        return toFile(path);
    }

    /**
     * Appends the bytes to the file, creating it and its folders first.
     */
    public static Boolean writeFileEnd(byte[] content, String path) throws IOException {
        File file = toFile(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create folder " + parent);
        }
        OutputStream out = new FileOutputStream(file, true);
        try {
            if (content != null) {
                out.write(content);
            }
            out.flush();
        } finally {
            out.close();
        }
        return Boolean.TRUE;
    }

    /**
     * Size in bytes; 0 for a missing file.
     */
    public static long getFileSize(String path) {
        return getFileSize(toFile(path));
    }

    /**
     * Size in bytes; 0 for null or a missing file. A folder gives the total of its files.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isDirectory()) {
            return getFileSizes(file);
        }
        return file.length();
    }

    /**
     * Total size in bytes of a file or of everything under a folder.
     */
    public static long getFileSizes(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getFileSizes(child);
            }
        }
        return total;
    }

    /**
     * Deletes a file, or a folder with everything in it. True when nothing is left at the path.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(toFile(path));
    }

    private static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Glide's own disk cache is emptied through Glide, which keeps its index in step.
                if (GLIDE_CACHE_DIR.equals(child.getName())) {
                    continue;
                }
                deleteRecursively(child);
            }
        }
    }

    /**
     * The whole file as UTF-8 text, or null when it is missing or unreadable.
     */
    public static String getStringFromPath(String path) {
        File file = toFile(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(readBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            PWRLogUtil.error(TAG, e);
            return null;
        }
    }

    /**
     * The file's bytes as Base64 (no line breaks), or null when it cannot be read.
     */
    public static String fileToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return Base64.encodeToString(readBytes(file), Base64.NO_WRAP);
        } catch (IOException e) {
            PWRLogUtil.error(TAG, e);
            return null;
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(32, Math.min(file.length(), Integer.MAX_VALUE)));
            copy(in, out);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    /**
     * Copies source to dest byte for byte, creating dest's folders and replacing dest.
     */
    public static boolean copyFile(String source, String dest) throws IOException {
        File from = new File(source);
        if (!from.isFile()) {
            throw new IOException("no such file: " + source);
        }
        File to = new File(dest);
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create folder " + parent);
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new BufferedOutputStream(new FileOutputStream(to, false));
            try {
                copy(in, out);
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return true;
    }

    // ------------------------------------------------------------------ names and URLs

    /**
     * The extension of a path or URL in lower case without the dot ("mp4"), ignoring any query
     * or fragment; "" when there is none.
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String clean = path;
        int cut = clean.indexOf('?');
        if (cut >= 0) {
            clean = clean.substring(0, cut);
        }
        cut = clean.indexOf('#');
        if (cut >= 0) {
            clean = clean.substring(0, cut);
        }
        int slash = clean.lastIndexOf('/');
        int dot = clean.lastIndexOf('.');
        if (dot < 0 || dot < slash || dot == clean.length() - 1) {
            return "";
        }
        return clean.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * True for a ".gif" path or URL, or a local file that starts with the GIF signature.
     */
    public static boolean isGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if ("gif".equals(getExtension(path))) {
            return true;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] head = new byte[3];
                return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Maps a file type or extension to the icon family used for "pwr_icon_" + result:
     * word, excel, ppt, pdf, txt, zip, image, video, audio; any other type comes back in lower
     * case without a dot (so its icon lookup falls back to pwr_icon_other).
     */
    public static String getReExtName(String fileType) {
        if (fileType == null) {
            return "";
        }
        String type = fileType.trim().toLowerCase(Locale.ROOT);
        int dot = type.lastIndexOf('.');
        if (dot >= 0) {
            type = type.substring(dot + 1);
        }
        switch (type) {
            case "doc":
            case "docx":
            case "wps":
            case "rtf":
                return "word";
            case "xls":
            case "xlsx":
            case "et":
            case "csv":
                return "excel";
            case "ppt":
            case "pptx":
            case "dps":
                return "ppt";
            case "pdf":
                return "pdf";
            case "txt":
            case "log":
                return "txt";
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "gz":
                return "zip";
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return "image";
            case "mp4":
            case "3gp":
            case "avi":
            case "mov":
            case "mkv":
            case "wmv":
                return "video";
            case "mp3":
            case "amr":
            case "wav":
            case "aac":
            case "m4a":
                return "audio";
            default:
                return type;
        }
    }

    /**
     * Percent-encodes, as UTF-8, every character of a URL that may not appear in one as it is
     * (non-ASCII such as Chinese file names, spaces, quotes, braces...). Characters with a meaning
     * in URLs (":/?#[]@!$&'()*+,;=") and existing "%xx" escapes are kept, so encoding twice
     * changes nothing.
     */
    public static String encodeDocumentUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url.length() + 16);
        byte[] bytes = url.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            char c = (char) b;
            if (b < 0x80 && isUrlChar(c)) {
                if (c == '%' && !(i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]))) {
                    sb.append("%25");
                } else {
                    sb.append(c);
                }
            } else {
                sb.append('%');
                sb.append(Character.toUpperCase(Character.forDigit(b >> 4, 16)));
                sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
            }
        }
        return sb.toString();
    }

    private static boolean isUrlChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || "-._~:/?#[]@!$&'()*+,;=%".indexOf(c) >= 0;
    }

    private static boolean isHex(byte b) {
        return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
    }

    // ------------------------------------------------------------------ network

    /**
     * Downloads a voice message to the local path (blocking; call it off the main thread).
     * A failed download leaves no partial file.
     */
    public static boolean loadVoiceUrl(String url, String localPath) {
        return download(url, localPath);
    }

    private static boolean download(String url, String localPath) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath)) {
            return false;
        }
        File target = new File(localPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(localPath + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(encodeDocumentUrl(url)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                PWRLogUtil.error(TAG, "download " + url + " failed: HTTP " + code);
                return false;
            }
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new BufferedOutputStream(new FileOutputStream(temp, false));
                try {
                    copy(in, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (target.exists()) {
                target.delete();
            }
            return temp.renameTo(target);
        } catch (IOException e) {
            PWRLogUtil.error(TAG, "download " + url + " failed: " + e);
            return false;
        } finally {
            if (temp.exists()) {
                temp.delete();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // ------------------------------------------------------------------ media

    /**
     * A frame of a local or remote (http/https) video near timeUs microseconds, or null.
     * Remote videos are read over the network: call it off the main thread.
     */
    public static Bitmap getVideoThumbnail(String path, long timeUs) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setSource(retriever, path);
            Bitmap bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                bitmap = retriever.getFrameAtTime();
            }
            return bitmap;
        } catch (RuntimeException e) {
            PWRLogUtil.error(TAG, "no thumbnail for " + path + ": " + e);
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * Saves the bitmap as a JPEG (quality 90) at the path, creating its folders.
     */
    public static boolean saveVideoThumbnail(String path, Bitmap bitmap) {
        if (TextUtils.isEmpty(path) || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            OutputStream out = new BufferedOutputStream(new FileOutputStream(file, false));
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            PWRLogUtil.error(TAG, e);
            return false;
        }
    }

    /**
     * Duration of a local or remote video in ms; 0 when unknown.
     */
    public static long getVideoDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setSource(retriever, path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            release(retriever);
        }
    }

    private static void setSource(MediaMetadataRetriever retriever, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            retriever.setDataSource(encodeDocumentUrl(path), new HashMap<String, String>());
        } else {
            retriever.setDataSource(path);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // nothing to do
        }
    }

    /**
     * Asks the media scanner to index the file so it shows up in the gallery.
     */
    public static void notifyRefreshAlbum(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        String mime = getMimeType(path);
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                mime == null ? null : new String[]{mime}, null);
    }

    // ------------------------------------------------------------------ opening and sharing

    private static String getMimeType(String path) {
        String ext = getExtension(path);
        if (ext.isEmpty()) {
            return null;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            if ("amr".equals(ext)) {
                mime = "audio/amr";
            } else if ("wps".equals(ext)) {
                mime = "application/msword";
            }
        }
        return mime;
    }

    /**
     * Opens a downloaded file with an app chosen by its type (through the app's FileProvider).
     * Toasts when no app can open it.
     */
    public static void openLocalFile(Activity activity, String path) {
        openDocument(activity, new File(path == null ? "" : path).getName(), path);
    }

    /**
     * A document given by its address (a chat file once uploaded) is fetched off the main thread
     * into getFileDir() under fileName, or reused from there, and handed on as a local path; a
     * local path is handed on at once. True when it was taken over this way.
     */
    private static boolean fetchFirst(final Activity activity, final String fileName, String filePath, final java.util.function.Consumer<String> then) {
        if (!filePath.startsWith("http://") && !filePath.startsWith("https://")) {
            return false;
        }
        final String local = getFileDir() + new File(TextUtils.isEmpty(fileName) ? filePath : fileName).getName();
        new Thread(() -> {
            boolean ready = new File(local).isFile() || download(filePath, local);
            PWRContextUtil.runInMainThread(() -> {
                if (ready) {
                    then.accept(local);
                } else {
                    PWRToastUtil.showToastShort(activity, "文件下载失败");
                }
            });
        }, "documentDownload").start();
        return true;
    }

    /**
     * Opens a document with an app chosen by the type of fileName (or of filePath when fileName
     * has no extension); an address is downloaded first (fetchFirst). Toasts when the file is
     * missing or no app can open it.
     */
    public static void openDocument(Activity activity, String fileName, String filePath) {
        if (activity == null || TextUtils.isEmpty(filePath)
                || fetchFirst(activity, fileName, filePath, local -> openDocument(activity, fileName, local))) {
            return;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            PWRToastUtil.showToastShort(activity, "文件不存在");
            return;
        }
        String mime = getMimeType(TextUtils.isEmpty(getExtension(fileName)) ? filePath : fileName);
        Uri uri = PWRProviderUtil.file2Uri(activity, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "打开方式"));
        } catch (ActivityNotFoundException e) {
            PWRToastUtil.showToastShort(activity, "没有可以打开该文件的应用");
        }
    }

    /**
     * Shares a file through the system share sheet; an address is downloaded first (fetchFirst).
     * fileSize is only logged.
     */
    public static void shareFile(Activity activity, String fileName, String filePath, long fileSize) {
        if (activity == null || TextUtils.isEmpty(filePath)
                || fetchFirst(activity, fileName, filePath, local -> shareFile(activity, fileName, local, fileSize))) {
            return;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            PWRToastUtil.showToastShort(activity, "文件不存在");
            return;
        }
        PWRLogUtil.debug(TAG, "share " + fileName + " (" + fileSize + " bytes)");
        String mime = getMimeType(TextUtils.isEmpty(getExtension(fileName)) ? filePath : fileName);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime == null ? "*/*" : mime);
        intent.putExtra(Intent.EXTRA_STREAM, PWRProviderUtil.file2Uri(activity, file));
        if (!TextUtils.isEmpty(fileName)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "分享"));
        } catch (ActivityNotFoundException e) {
            PWRToastUtil.showToastShort(activity, "没有可以分享该文件的应用");
        }
    }

    // ------------------------------------------------------------------ cache

    private static File[] cacheDirs() {
        Application app = PWRContextUtil.getApplication();
        File internal = app == null ? null : app.getCacheDir();
        File external = app == null ? null : app.getExternalCacheDir();
        return new File[]{internal, external, new File(BASE_DIR + DIR_TEMP)};
    }

    /**
     * Size of the caches clearCaches empties (app cache folders, which hold Glide's disk cache,
     * and BASE_DIR/temp), formatted like "0B", "512B", "1.5KB", "12.3MB", "1.02GB".
     */
    public static String getFormatCacheSize() {
        long total = 0L;
        for (File dir : cacheDirs()) {
            total += getFileSizes(dir);
        }
        return formatSize(total);
    }

    private static String formatSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            return df.format(kb) + "KB";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return df.format(mb) + "MB";
        }
        return df.format(mb / 1024d) + "GB";
    }

    /**
     * Empties the caches counted by getFormatCacheSize, clears Glide's memory and disk caches,
     * and sets each of the user's cache timestamps in keys (e.g. "unitListTime") to 0 so those
     * lists are fetched again. The files are deleted on a background thread.
     */
    public static void clearCaches(String userId, List<String> keys) {
        final Application app = PWRContextUtil.getApplication();
        if (app != null) {
            if (keys != null && !keys.isEmpty()) {
                PwrUserCache cache = new PwrUserCache(app, userId);
                for (String key : keys) {
                    if (key != null) {
                        cache.setLongValue(key, 0L);
                    }
                }
            }
            PWRImageLoader.getImageLoader().clearMemoryCache(app);
        }
        PWRThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                if (app != null) {
                    PWRImageLoader.getImageLoader().clearDiskCache(app);
                }
                for (File dir : cacheDirs()) {
                    deleteChildren(dir);
                }
            }
        });
    }
}
