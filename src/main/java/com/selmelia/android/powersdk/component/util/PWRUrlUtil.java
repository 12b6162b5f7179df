/*
 * Static string helpers for URLs. They extract scheme-plus-host prefixes, bare hosts, paths, file
 * extensions and query parameters, append query strings, and percent-encode text. Blank input (by
 * PwrValidateUtil.isBlank) returns "", false, an empty map or the input itself, depending on the
 * helper. The domain and host helpers lowercase the whole string with Locale.ROOT, so their
 * results come back lowercased. Most of them cut the string by index arithmetic, while
 * getJustDomain and getRelativeUrl parse with java.net.URL and return their input when parsing
 * fails.
 */
package com.selmelia.android.powersdk.component.util;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PWRUrlUtil {

    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    public static final String SLASH = "/";

    /**
     * 根据url获取域名，如果传入的url是以http://或https://开头，获取结果和使用{@link #getHost(String)}的结果是不一样的，<br/>
     * 如果url不是以http://或https://开头，会根据isHttps加上https或http去解析域名
     */
    public static String getDomain(String url, boolean isHttps) {
        if (PwrValidateUtil.isBlank(url)) {
            return "";
        }
        // The whole string is lowercased, including path and query, before the prefix checks.
        url = url.toLowerCase(Locale.ROOT);
        if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
            url = isHttps ? HTTPS + url : HTTP + url;
        }
        int index = url.indexOf(SLASH, 8);
        if (index > 0) {
            url = url.substring(0, index);
        }

        index = url.indexOf("?");
        if (index > 0) {
            url = url.substring(0, index);
        }
        return url;
    }

    /**
     * 根据url获取域名，如果url不是以http://或https://开头，视为http
     */
    public static String getDomain(String url) {
        return getDomain(url, false);
    }

    public static String getJustDomain(String url) {
        if (PwrValidateUtil.isBlank(url)) {
            return "";
        }
        url = url.toLowerCase(Locale.ROOT);
        String fullUrl = url;
        if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
            // The scheme is added only for parsing; if parsing fails, the lowercased input is
            // returned as it is.
            fullUrl = HTTP + url;
        }
        try {
            URL domainUrl = new URL(fullUrl);
            // getHost drops scheme, port and path, e.g. "example.com:8080/x" gives "example.com".
            url = domainUrl.getHost();
        } catch (Exception e) {
        }
        return url;
    }

    public static String getHttpsDomain(String url) {
        return formatDomain(url, true);
    }

    public static String getHttpDomain(String url) {
        return formatDomain(url, false);
    }

    public static String formatDomain(String url, boolean isHttps) {
        if (PwrValidateUtil.isBlank(url)) {
            return "";
        }
        url = url.toLowerCase(Locale.ROOT);
        if (url.startsWith(HTTP)) {
            url = url.substring(7);
        } else if (url.startsWith(HTTPS)) {
            url = url.substring(8);
        }
        url = isHttps ? HTTPS + url : HTTP + url;
        int index = url.indexOf(SLASH, 8);
        if (index > 0) {
            url = url.substring(0, index);
        }

        index = url.indexOf("?");
        if (index > 0) {
            url = url.substring(0, index);
        }
        return url;
    }

    /**
     * 拼接参数，类似：xxx?a=1&b=2
     */
    public static String addParams(String url, String query) {
        // url must be non-null. The query is appended directly after a trailing "?", joined with
        // "&" when a query already exists, and introduced with "?" otherwise.
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                return url + query;
            } else {
                return url + "&" + query;
            }
        } else {
            return url + "?" + query;
        }
    }

    public static String createUrl(String url, String path) {
        String domain = getDomain(url);
        if (path == null) {
            return domain;
        }
        String newPath = path.startsWith(SLASH) ? domain : domain + "/";
        return newPath + path;
    }

    public static Map<String, String> getParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (PwrValidateUtil.isBlank(url)) {
            return params;
        }
        int index = url.indexOf("?");
        // Without a "?" the whole string is parsed as the query.
        String query = index > 0 ? url.substring(index + 1) : url;
        String[] keyValues = query.split("&");
        if (keyValues != null && keyValues.length > 0) {
            for (String keyValue : keyValues) {
                if (keyValue != null) {
                    // Pieces without "=" are dropped, only the text between the first and second
                    // "=" becomes the value, and a repeated key keeps its last value.
                    String[] arr = keyValue.split("=");
                    if (arr.length >= 2) {
                        params.put(arr[0], arr[1]);
                    }
                }
            }
        }
        return params;
    }

    public static String getParamsString(String url) {
        if (PwrValidateUtil.isBlank(url)) {
            return "";
        }
        int index = url.indexOf("?");
        return index > 0 ? url.substring(index + 1) : "";
    }

    public static String getParamByKey(String key, String url) {
        Map<String, String> params = getParams(url);
        // Null when the key is absent.
        return params != null ? params.get(key) : null;
    }

    public static String getRelativeUrl(String url) {
        if (PwrValidateUtil.isBlank(url)) {
            return url;
        }
        // Strings that do not start with "http" are treated as paths, and only their query is
        // removed.
        if (!url.startsWith("http")) {
            int findIndex = url.indexOf("?");
            if (findIndex == -1) {
                return url;
            }
            return url.substring(0, findIndex);
        }
        try {
            URL u = new URL(url);
            return u.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return url;
        }
    }

    public static String getFileExt(String url) {
        url = getRelativeUrl(url);
        if (PwrValidateUtil.isBlank(url)) {
            return url;
        }
        // Takes everything after the first dot of the path, e.g. "/p/q.png" gives "png"; without a
        // dot the whole path is returned.
        int findIndex = url.indexOf(".");
        if (findIndex >= 0) {
            url = url.substring(findIndex + 1);
        }
        return url;
    }

    public static boolean isHttps(String url) {
        if (PwrValidateUtil.isBlank(url)) {
            return false;
        }
        // Lowercases with the default locale, unlike the domain helpers.
        url = url.toLowerCase(Locale.getDefault()).trim();
        url = url.trim();
        return url.startsWith(HTTPS);
    }

    public static boolean isHttp(String url) {
        if (PwrValidateUtil.isBlank(url)) {
            return false;
        }
        url = url.toLowerCase(Locale.getDefault()).trim();
        return url.startsWith(HTTP);
    }

    public static String getHost(String url) {
        if (PwrValidateUtil.isBlank(url)) {
            return "";
        }
        url = url.toLowerCase(Locale.ROOT);
        if (url.startsWith(HTTP)) {
            url = url.substring(7);
        } else if (url.startsWith(HTTPS)) {
            url = url.substring(8);
        }
        return url;
    }

    /**
     * 判断URL是否匹配后缀
     */
    public static boolean matchSuffix(String url) {
        // Matches the text anywhere after the first character, not only at the end, so ".html" and
        // ".doc" also count.
        if (url.indexOf(".htm") > 0 || url.indexOf(".do") > 0) {
            return true;
        }
        return false;
    }

    public static String getUriEncodeStr(String str) {
        // The listed characters, including '/', ':' and space, stay literal; everything else is
        // percent-encoded.
        return Uri.encode(str, ":._-$,;~()/ ");
    }
}
