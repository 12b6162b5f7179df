package com.selmelia.android.powersdk.web.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra request headers, kept per site (scheme and host of a URL): every page of a site that was
 * given headers is loaded with them.
 */
public class HttpHeaders {

    private final Map<String, Map<String, String>> mHeaders = new HashMap<>();

    public static HttpHeaders create() {
        return new HttpHeaders();
    }

    public HttpHeaders additionalHttpHeaders(String url, Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return this;
        }
        String key = siteOf(url);
        Map<String, String> site = mHeaders.get(key);
        if (site == null) {
            site = new HashMap<>();
            mHeaders.put(key, site);
        }
        site.putAll(headers);
        return this;
    }

    /**
     * The headers for the site of url; empty when there are none.
     */
    public Map<String, String> getHeadersByUrl(String url) {
        Map<String, String> site = mHeaders.get(siteOf(url));
        return site == null ? new HashMap<>() : site;
    }

    public boolean isEmptyHeaders(String url) {
        return getHeadersByUrl(url).isEmpty();
    }

    private static String siteOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() != null && uri.getAuthority() != null) {
                return uri.getScheme() + "://" + uri.getAuthority();
            }
        } catch (Exception ignored) {
        }
        return url;
    }
}
