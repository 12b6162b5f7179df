package com.selmelia.android.powersdk.web.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrDistInfo;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.database.greendao.DaoSession;
import com.selmelia.android.powersdk.base.database.greendao.PwrDbManager;
import com.selmelia.android.powersdk.base.database.greendao.PwrDistInfoDb;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.web.emuns.PwrHtmlTemplateStatusEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Offline pages: a package of the login config's dist list, once PwrDistUtils has downloaded it to
 * BASE_DIR/dist/&lt;appId&gt;/, serves the requests under its resource address (resourceUrl, else
 * the folder of its APPEntryUrl) from its files instead of the network.
 */
public class NewHtmlTemplateUtil {
    private static final String TAG = "NewHtmlTemplateUtil";

    private NewHtmlTemplateUtil() {
    }

    /**
     * Checks that the package of appId is on the device. If it is not, the download of the
     * package named by the login config starts. callBack (may be null) gets success with
     * PwrHtmlTemplateStatusEnum.Success's value, or failure with Loading's value while the package
     * is missing.
     */
    public static void checkHtmlData(String appId, PwrCommonCallBack callBack) {
        if (isDownloaded(PwrDistInfoDb.getInstance().getDistInfo(appId))) {
            if (callBack != null) {
                callBack.onSuccess(new PwrResults(true, "", PwrHtmlTemplateStatusEnum.Success.getValue()));
            }
            return;
        }
        PwrDistInfo configInfo = findInConfig(appId);
        if (configInfo != null) {
            WebLogUtils.i(TAG, "download package " + appId);
            PwrDistUtils.distDownload(Collections.singletonList(configInfo));
        }
        if (callBack != null) {
            callBack.onFailed(new PwrResults(false, "离线资源未下载", PwrHtmlTemplateStatusEnum.Loading.getValue()));
        }
    }

    /**
     * The local file that answers url, or null when no downloaded package holds it. appId, when
     * given, limits the search to that package.
     */
    public static InputStream loadHTML(String url, String appId) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String address = stripQuery(url);
        List<PwrDistInfo> infos = new ArrayList<>();
        if (!TextUtils.isEmpty(appId)) {
            PwrDistInfo info = PwrDistInfoDb.getInstance().getDistInfo(appId);
            if (info != null) {
                infos.add(info);
            }
        } else {
            infos.addAll(allDistInfos());
        }
        for (PwrDistInfo info : infos) {
            String prefix = resourcePrefix(info);
            if (TextUtils.isEmpty(prefix) || !address.startsWith(prefix)) {
                continue;
            }
            String relative = address.substring(prefix.length());
            if (relative.isEmpty() || relative.endsWith("/")) {
                relative = relative + "index.html";
            }
            File dir = getDistDir(info.getAppId());
            File file = new File(dir, Uri.decode(relative));
            if (!file.isFile() || !isInside(dir, file)) {
                continue;
            }
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                WebLogUtils.e(TAG, "cannot read " + file + ": " + e.getMessage());
            }
        }
        return null;
    }

    private static File getDistDir(String appId) {
        return new File(new File(PWRFileUtil.BASE_DIR, "dist"), appId);
    }

    private static boolean isDownloaded(PwrDistInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAppId())) {
            return false;
        }
        String[] files = getDistDir(info.getAppId()).list();
        return files != null && files.length > 0;
    }

    private static PwrDistInfo findInConfig(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        PwrLoginConfig config = PwrEnvConfigManager.getInstance().getLoginConfig();
        if (config == null || config.getDistList() == null) {
            return null;
        }
        for (PwrDistInfo info : config.getDistList()) {
            if (info != null && appId.equals(info.getAppId())) {
                return info;
            }
        }
        return null;
    }

    private static List<PwrDistInfo> allDistInfos() {
        try {
            DaoSession session = PwrDbManager.getInstance().getDaoSession();
            if (session != null) {
                return session.getPwrDistInfoDao().loadAll();
            }
        } catch (Exception e) {
            WebLogUtils.e(TAG, "dist infos: " + e.getMessage());
        }
        return Collections.emptyList();
    }

    /**
     * The address under which the package's files are served: resourceUrl, else the folder of the
     * entry page.
     */
    private static String resourcePrefix(PwrDistInfo info) {
        String prefix = info.getResourceUrl();
        if (TextUtils.isEmpty(prefix)) {
            String entry = info.getAPPEntryUrl();
            if (TextUtils.isEmpty(entry)) {
                return null;
            }
            entry = stripQuery(entry);
            int path = entry.indexOf('/', entry.indexOf("://") + 3);
            prefix = path < 0 ? entry : entry.substring(0, entry.lastIndexOf('/') + 1);
        }
        prefix = stripQuery(prefix);
        return prefix.endsWith("/") ? prefix : prefix + "/";
    }

    private static String stripQuery(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = url.indexOf('#');
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        return url.substring(0, end);
    }

    private static boolean isInside(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
