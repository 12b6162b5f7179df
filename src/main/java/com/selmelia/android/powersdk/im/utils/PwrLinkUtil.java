/*
 * Builds a link preview by downloading a web page on a background thread and scanning at most its
 * first 256K characters with regular expressions for meta tags and the first title. The result or
 * error reaches the listener on the main thread. getLinkPreview schedules the work, load performs
 * the request and parsing, and decode and resolve turn the raw values into plain text and an
 * absolute image address based on the post-redirect URL. All calls share one singleton
 * OkHttpClient.
 */
package com.selmelia.android.powersdk.im.utils;

import android.content.Context;
import android.text.Html;

import com.selmelia.android.powersdk.base.util.PWRThreadUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.bean.PwrLinkPreview;
import com.selmelia.android.powersdk.im.interfaces.PwrGetLinkPreviewListener;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 链接预览：在后台取回网页，读出标题、描述和图片（优先 og:title / og:description / og:image，
 * 其次 &lt;title&gt; 和 description），结果在主线程回调。
 */
public class PwrLinkUtil {
    private static final String TAG = PwrLinkUtil.class.getSimpleName();

    /** 只读网页开头的这么多字符，标题和 meta 都在 head 中 */
    private static final int MAX_HTML_CHARS = 256 * 1024;

    private static final Pattern TITLE_PATTERN = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern META_PATTERN = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Matches name="value" or name='value'; group 3 holds a double-quoted value and group 4 a
     * single-quoted one, and unquoted values are not matched.
     */
    private static final Pattern ATTR_PATTERN = Pattern.compile("([a-zA-Z:_-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.DOTALL);

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile PwrLinkUtil instance;

    private final OkHttpClient client;

    private PwrLinkUtil() {
        // Connect and read each wait at most 10 seconds; redirects are followed, and load reads
        // the final address back.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
    }

    public static PwrLinkUtil getInstance() {
        if (instance == null) {
            synchronized (PwrLinkUtil.class) {
                if (instance == null) {
                    instance = new PwrLinkUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取链接预览
     *
     * @param context  上下文
     * @param url      链接地址（没有协议头时按 http 处理）
     * @param listener 回调（主线程）
     */
    public void getLinkPreview(Context context, final String url, final PwrGetLinkPreviewListener listener) {
        // A url that isBlank rejects fails at once, still through the main thread, without any
        // network call.
        if (PwrValidateUtil.isBlank(url)) {
            notifyFailed(listener, new IllegalArgumentException("链接为空"));
            return;
        }

        PWRThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    final PwrLinkPreview preview = load(url);
                    PWRThreadUtil.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(preview);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception from load, including the HTTP status error, is logged and
                    // reported through onFailed.
                    PWRLogUtil.error(TAG, "链接预览失败：" + url + "，" + e.getMessage());
                    notifyFailed(listener, e);
                }
            }
        });
    }

    private void notifyFailed(final PwrGetLinkPreviewListener listener, final Exception e) {
        PWRThreadUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(e);
                }
            }
        });
    }

    private PwrLinkPreview load(String url) throws IOException {
        String fullUrl = url.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? url : "http://" + url;

        Request request = new Request.Builder().url(fullUrl).get().build();
        String html;
        String finalUrl;
        try (Response response = client.newCall(request).execute()) {
            // Non-2xx responses fail with the status code, e.g. "HTTP 404".
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("网页内容为空");
            }
            Reader reader = body.charStream();
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            int n;
            // Each read asks only for the remaining room, so the text stops at exactly 262144
            // chars (32 full 8192-char buffers) or at end of stream.
            while (sb.length() < MAX_HTML_CHARS
                    && (n = reader.read(buf, 0, Math.min(buf.length, MAX_HTML_CHARS - sb.length()))) != -1) {
                sb.append(buf, 0, n);
            }
            html = sb.toString();
            // Taken after redirects so that relative image paths resolve against the page actually
            // served.
            finalUrl = response.request().url().toString();
        }
        if (html.length() > MAX_HTML_CHARS) {
            html = html.substring(0, MAX_HTML_CHARS);
        }

        String title = null;
        String description = null;
        String ogTitle = null;
        String ogDescription = null;
        String ogImage = null;

        Matcher meta = META_PATTERN.matcher(html);
        while (meta.find()) {
            String key = null;
            String content = null;
            Matcher attr = ATTR_PATTERN.matcher(meta.group());
            while (attr.find()) {
                String name = attr.group(1).toLowerCase();
                String value = attr.group(3) != null ? attr.group(3) : attr.group(4);
                // The key comes from property or name, lowercased; if a tag has both, the later
                // attribute wins.
                if ("property".equals(name) || "name".equals(name)) {
                    key = value.toLowerCase();
                } else if ("content".equals(name)) {
                    content = value;
                }
            }
            // Tags lacking a key or content are skipped; for repeated keys the last tag wins.
            if (key == null || content == null) {
                continue;
            }
            if ("og:title".equals(key)) {
                ogTitle = content;
            } else if ("og:description".equals(key)) {
                ogDescription = content;
            } else if ("og:image".equals(key)) {
                ogImage = content;
            } else if ("description".equals(key)) {
                description = content;
            }
        }

        Matcher titleMatcher = TITLE_PATTERN.matcher(html);
        if (titleMatcher.find()) {
            title = titleMatcher.group(1);
        }

        PwrLinkPreview preview = new PwrLinkPreview();
        // og values are preferred unless isBlank reports them; decode maps a null or blank choice
        // to an empty string.
        preview.setTitle(decode(!PwrValidateUtil.isBlank(ogTitle) ? ogTitle : title));
        preview.setDescription(decode(!PwrValidateUtil.isBlank(ogDescription) ? ogDescription : description));
        preview.setImgUrl(resolve(finalUrl, decode(ogImage)));
        return preview;
    }

    private static String decode(String text) {
        if (PwrValidateUtil.isBlank(text)) {
            return "";
        }
        // Html.fromHtml turns entities such as &amp; into characters and drops tags, leaving plain
        // text.
        return Html.fromHtml(text.trim()).toString().trim();
    }

    private static String resolve(String base, String path) {
        if (PwrValidateUtil.isBlank(path)) {
            return "";
        }
        try {
            // Invalid syntax makes URI.create throw, so the raw path is returned unchanged; an
            // absolute path resolves to itself.
            return URI.create(base).resolve(path).toString();
        } catch (Exception e) {
            return path;
        }
    }
}
