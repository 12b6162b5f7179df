/*
 * Starts one download for each usable package in the given list and, on the io scheduler, writes
 * each response to <appId>.zip, empties the package folder, unzips into it and then records the
 * package in PwrDistInfoDb. distDownload only filters and subscribes, so it returns before any
 * file work happens. Whether a later call skips a package depends on two things: the stored record
 * and the folder's contents.
 */
package com.selmelia.android.powersdk.web.utils;

import com.selmelia.android.powersdk.base.bean.PwrDistInfo;
import com.selmelia.android.powersdk.base.database.greendao.PwrDistInfoDb;
import com.selmelia.android.powersdk.base.util.PwrZipUtils;
import com.selmelia.android.powersdk.base.util.net.PWRBaseApiService;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 离线资源包（dist）下载：登录配置里的每个包下载后解压到 BASE_DIR/dist/&lt;appId&gt;/，并记入 PwrDistInfoDb。
 * 本地已记录同一版本（buildVerSion）且包目录不为空的包不再下载。
 */
public class PwrDistUtils {

    private static final String TAG = "PwrDistUtils";

    public static void distDownload(List<PwrDistInfo> distList) {
        if (PwrValidateUtil.isEmpty(distList)) {
            return;
        }
        for (final PwrDistInfo distInfo : distList) {
            // Null entries, and entries with a blank appId or download url, are skipped without a
            // log line.
            if (distInfo == null || PwrValidateUtil.isBlank(distInfo.getAppId())
                    || PwrValidateUtil.isBlank(distInfo.getDownloadUrl())) {
                continue;
            }
            PwrDistInfo local = PwrDistInfoDb.getInstance().getDistInfo(distInfo.getAppId());
            // list() returns null when the folder does not exist, which is treated the same as an
            // empty folder.
            String[] existing = new File(new File(PWRFileUtil.BASE_DIR, "dist"), distInfo.getAppId()).list();
            // Example: the list says "1.2", the record says "1.2" and the folder has files, so the
            // package is skipped. If the record says "1.2" but the folder is empty, it is
            // downloaded again. A null version in the list always downloads.
            if (local != null && distInfo.getBuildVerSion() != null
                    && distInfo.getBuildVerSion().equals(local.getBuildVerSion())
                    && existing != null && existing.length > 0) {
                PWRLogUtil.debug(TAG, "资源包已是最新：" + distInfo.getAppId() + " " + distInfo.getBuildVerSion());
                continue;
            }
            // observeOn(Schedulers.io()) runs save and the failure log on an io thread; with
            // RxJava's lambda observer, an exception thrown in save also reaches the error
            // consumer.
            PWRBaseHttpUtil.getLdApiService(PWRBaseApiService.class).download(distInfo.getDownloadUrl())
                    .observeOn(Schedulers.io())
                    .subscribe(body -> save(body, distInfo),
                            e -> PWRLogUtil.error(TAG, "资源包下载失败：" + distInfo.getAppId() + " " + e.getMessage()));
        }
    }

    /**
     * 保存zip、解压到包目录（先清空旧版本），解压成功且解压出文件后才记录。
     * One save runs at a time, as the downloads of one package share its zip and folder.
     */
    private static synchronized void save(ResponseBody body, PwrDistInfo distInfo) throws Exception {
        File root = new File(PWRFileUtil.BASE_DIR, "dist");
        File zip = new File(root, distInfo.getAppId() + ".zip");
        File dir = new File(root, distInfo.getAppId());
        // The root must exist before FileOutputStream opens the zip, or opening the file fails.
        root.mkdirs();
        // try-with-resources closes both streams before unzipping, even when the copy throws, so
        // the zip is fully flushed first.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(zip)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        // The old version's files are removed first, so nothing from it remains next to the new
        // files.
        delete(dir);
        boolean unzipped = PwrZipUtils.gZip(dir.getAbsolutePath(), zip.getAbsolutePath(), "");
        // The zip is deleted whether or not unzipping worked.
        zip.delete();
        String[] files = dir.list();
        // A failed or empty unzip adds no record; the folder is now empty, so the next
        // distDownload fetches this package again.
        if (!unzipped || files == null || files.length == 0) {
            PWRLogUtil.error(TAG, "资源包解压失败：" + distInfo.getAppId());
            return;
        }
        PwrDistInfoDb.getInstance().addWebInfo(distInfo);
        PWRLogUtil.info(TAG, "资源包已更新：" + distInfo.getAppId() + " " + distInfo.getBuildVerSion());
    }

    private static void delete(File file) {
        // listFiles is null for a plain file or a missing path; children go first because
        // File.delete fails on a directory that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
