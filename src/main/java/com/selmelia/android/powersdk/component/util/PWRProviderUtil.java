/*
 * Maps between files and URIs, both for sharing files and for reading content passed in as URIs.
 * file2Uri asks FileProvider for a content URI under the fixed authority and falls back to a file
 * URI. uri2Path tries the cheaper resolutions in order: plain paths, this app's own provider
 * paths, known document providers, then the media DATA column. Anything still unresolved is
 * streamed into a cache subfolder, and that copy's path is returned. Paths from the document and
 * media lookups are accepted only when the file is readable; otherwise the content is copied
 * instead.
 */
package com.selmelia.android.powersdk.component.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Converts between files and content URIs through the app's {@link PWRFileProvider}.
 * <p>
 * The authority and the path names must match the manifest's &lt;provider&gt; entry
 * ("com.selmelia.android.powersdk.app.fileprovider") and res/xml/pwr_file_paths.xml
 * (files, cache, external, external_files, external_cache, each with path ".").
 */
public final class PWRProviderUtil {

    private static final String TAG = "PWRProviderUtil";

    /**
     * uri2Path compares incoming URI authorities with this value to decide whether to map the path
     * back through fromOwnProvider.
     */
    public static final String AUTHORITY = "com.selmelia.android.powersdk.app.fileprovider";

    private PWRProviderUtil() {
    }

    /**
     * A content:// URI for the file that other apps can be granted access to. A file outside
     * the provider's folders (e.g. on a removable card) gets a file:// URI instead.
     */
    public static Uri file2Uri(Context context, File file) {
        if (file == null) {
            return null;
        }
        if (context != null) {
            try {
                // getUriForFile throws IllegalArgumentException when the file lies under none of
                // the configured roots; the catch logs it and falls through to the file URI, as
                // does a null context.
                return FileProvider.getUriForFile(context, AUTHORITY, file);
            } catch (IllegalArgumentException e) {
                PWRLogUtil.error(TAG, "not shareable through the provider: " + file);
            }
        }
        return Uri.fromFile(file);
    }

    public static Uri path2Uri(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return file2Uri(context, new File(path));
    }

    /**
     * A readable local path for the URI: file:// URIs, this app's provider URIs, documents of the
     * external-storage, downloads and media providers, and media store URIs map to their file.
     * Any other content (for example from a cloud drive) is copied to the app's cache folder and
     * that copy's path is returned. Null when nothing can be read.
     */
    public static String uri2Path(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A URI without a scheme is treated like a file URI, and its path is returned as is, with
        // no check that the file exists.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Only content URIs go further; other schemes give null, and so does a missing context,
        // because every later step needs a content resolver.
        if (context == null || !ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }
        // If the own-provider mapping fails, the URI still goes through the generic lookups and
        // finally the cache copy.
        if (AUTHORITY.equals(uri.getAuthority())) {
            String path = fromOwnProvider(context, uri);
            if (path != null) {
                return path;
            }
        }
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String path = fromDocument(context, uri);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            } else {
                String path = queryData(context, uri, null, null);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            PWRLogUtil.error(TAG, "cannot resolve " + uri + ": " + e);
        }
        return copyToCache(context, uri);
    }

    /**
     * Reverses the provider's path mapping: the first segment names the root folder and the rest
     * is the relative path, so "cache/img/a.png" becomes cacheDir plus "/img/a.png". At least two
     * segments are required.
     */
    private static String fromOwnProvider(Context context, Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.size() < 2) {
            return null;
        }
        File root;
        switch (segments.get(0)) {
            case "files":
                root = context.getFilesDir();
                break;
            case "cache":
                root = context.getCacheDir();
                break;
            case "external":
                root = Environment.getExternalStorageDirectory();
                break;
            case "external_files":
                root = context.getExternalFilesDir(null);
                break;
            case "external_cache":
                root = context.getExternalCacheDir();
                break;
            default:
                return null;
        }
        if (root == null) {
            return null;
        }
        File file = new File(root, TextUtils.join("/", segments.subList(1, segments.size())));
        try {
            String base = root.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Canonical paths resolve "..", so a URI such as "files/../../x" that escapes its root
            // fails this prefix test; the added separator keeps a sibling folder like "files2"
            // from matching "files".
            if (!path.startsWith(base + File.separator)) {
                return null;
            }
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Decodes the document IDs of three platform document providers; any other authority gives
     * null, so the caller copies the content.
     */
    private static String fromDocument(Context context, Uri uri) {
        String authority = uri.getAuthority();
        String docId = DocumentsContract.getDocumentId(uri);
        if ("com.android.externalstorage.documents".equals(authority)) {
            String[] split = docId.split(":", 2);
            // Only IDs on the primary volume map to a path: "primary:DCIM/a.jpg" becomes external
            // storage plus "/DCIM/a.jpg", and other volumes give null.
            if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            // An ID with the "raw:" prefix already holds the absolute path after the
            // four-character prefix.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            // Any other ID is treated as a numeric download row ID; a non-numeric ID makes
            // parseLong throw, and the catch turns that into null.
            try {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return queryData(context, contentUri, null, null);
            } catch (RuntimeException e) {
                return null;
            }
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            String[] split = docId.split(":", 2);
            if (split.length != 2) {
                return null;
            }
            Uri contentUri;
            // The prefix before the colon picks the media collection, and the part after it is the
            // row ID matched against _id; an unknown prefix searches the generic external files
            // collection.
            switch (split[0]) {
                case "image":
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    break;
                case "video":
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    break;
                case "audio":
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    break;
                default:
                    contentUri = MediaStore.Files.getContentUri("external");
                    break;
            }
            return queryData(context, contentUri, "_id=?", new String[]{split[1]});
        }
        return null;
    }

    /**
     * Returns the first row's DATA column, the file path the media provider records, or null when
     * there is no row, no such column or the query throws; the cursor is closed on every path.
     */
    @SuppressWarnings("deprecation")
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Every copy is named "<millis>_<display name>" inside cache/uri_copy, so repeated calls for
     * the same URI create separate files rather than overwriting one.
     */
    private static String copyToCache(Context context, Uri uri) {
        String name = displayName(context, uri);
        if (TextUtils.isEmpty(name)) {
            name = "file_" + System.currentTimeMillis();
        }
        // A slash in the display name would point into a subfolder, so it is replaced with an
        // underscore.
        name = name.replace('/', '_');
        File dir = new File(context.getCacheDir(), "uri_copy");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream may return null; the output file has not been created yet, so there
            // is nothing to remove.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return target.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            PWRLogUtil.error(TAG, "cannot copy " + uri + ": " + e);
            // Deletes a partly written copy so a failed read does not leave a truncated file
            // behind.
            target.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Uses the provider's DISPLAY_NAME and falls back to the URI's last path segment when the
     * query throws, finds no row or lacks the column. The result may still be null or empty, and
     * copyToCache then uses a timestamp name.
     */
    private static String displayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            return uri.getLastPathSegment();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * Close errors are ignored because the copy's result is already settled by the time the
     * streams are closed.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
