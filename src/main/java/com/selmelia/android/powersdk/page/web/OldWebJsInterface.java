/*
 * Bridges the old page JavaScript calls to native actions: opening another web page, and
 * downloading then opening a file. The WebView must be supplied through setWebView after
 * construction; until then, file requests return without doing anything. A file request asks for
 * storage permission, checks that the save path stays inside the download directory and deletes
 * any old copy. It then downloads with a progress dialog and opens the result, retrying once with
 * an encoded url if the first download fails.
 */
package com.selmelia.android.powersdk.page.web;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.download.PwrProgressBarDialog;
import com.selmelia.android.powersdk.component.interfaces.PWRCommonCallBack;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.web.interfaces.IHeaderView;

import java.io.File;
import java.io.IOException;

/** * @description 旧版js交互
 */
public class OldWebJsInterface {
    private static final String TAG = "OldWebJsInterface";

    private WebView webView;
    private IHeaderView iHeaderView;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public OldWebJsInterface(IHeaderView headerView) {
        this.iHeaderView = headerView;
    }

    /**
     * 跳转链接
     */
    @JavascriptInterface
    public void navigateTo(String url, String hideNavigationBar) {
        PWRLogUtil.debug(TAG, "navigateTo--url：" + url + "，hideNavigationBar：" + hideNavigationBar);
        if (PwrValidateUtil.isBlank(url)) {
            PWRLogUtil.debug(TAG, "跳转地址为空");
            return;
        }

        // A null or non-numeric hideNavigationBar is caught and leaves hideInt at 0, so the bar
        // stays shown. Only a value parsing to 1 hides it: "1" gives true, while "true" gives
        // false.
        int hideInt = 0;
        try {
            hideInt = Integer.parseInt(hideNavigationBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PwrRouteUtil.jumpWebView(url, hideInt == 1);
    }

    /**
     * 使用第三方程序打开文件
     */
    @JavascriptInterface
    public void openFile(final String fileName, final String fileUrl) {
        PWRLogUtil.debug(TAG, "openFile--fileName：" + fileName + "，fileUrl：" + fileUrl);
        tryOpenFile(fileName, fileUrl, true);
    }

    //预览文件
    //兼容js接口，尝试两次，第一次尝试原始url，第二次尝试编码后的url
    private void tryOpenFile(final String fileName, final String fileUrl, final boolean first) {
        if (webView==null){
            return;
        }
        // This context is cast to Activity for the permission request, the dialog and the opener,
        // so the WebView must be hosted in an Activity context.
        final Context context = webView.getContext();
        PWRLogUtil.debug(TAG, "第" + (first ? "一" : "二") + "次尝试预览--fileName：" + fileName + "，fileUrl：" + fileUrl );
        if (PwrValidateUtil.isBlank(fileUrl)) {
            PWRToastUtil.showToastShort(context, "文件地址为空");
            return;
        }
        PWRPermissionUtil.storagePermission((Activity) context, new PWRCommonCallBack() {

            @Override
            public void back(String method, View view) {
                if ("ok".equalsIgnoreCase(method)) {
                    final String fileDir = PWRFileUtil.getFileDir();
                    final String savePath = fileDir + fileName;
                    File localFile = new File(savePath);
                    // Names that resolve outside fileDir are rejected. For example, "../a.pdf"
                    // canonicalizes to the parent of fileDir and fails the prefix check.
                    if (!isInsideDir(fileDir, localFile)) {
                        PWRLogUtil.error(TAG, "文件名不合法：" + fileName);
                        PWRToastUtil.showToastLong(context, "文件下载失败");
                        return;
                    }
                    // Any existing file of the same name is removed first, so the download writes
                    // a fresh copy.
                    if (localFile.exists()) {
                        PWRFileUtil.deleteFile(savePath);
                    }
                    PwrProgressBarDialog.show((Activity) context, fileUrl, savePath,
                            new PwrProgressBarDialog.DownloadCallback() {
                        @Override
                        public void onFailed() {
                            // The retry passes first as false, so at most two downloads are
                            // attempted and only the second failure shows the toast.
                            if (first) {
                                //第一次尝试失败，再编码url进行第二次尝试
                                tryOpenFile(fileName, PWRFileUtil.encodeDocumentUrl(fileUrl), false);
                            } else {
                                PWRToastUtil.showToastLong(context, "文件下载失败");
                            }
                        }

                        @Override
                        public void onComplete() {
                            // The file is opened only after the download reports completion, from
                            // the same savePath that passed the directory check.
                            PWRFileUtil.openLocalFile((Activity) context, savePath);
                        }
                    });
                } else {
                    PWRToastUtil.showToastLong(context, "没有文件读写权限，无法打开文件，请在手机设置里打开文件读写权限");
                }
            }
        });
    }

    //判断文件是否位于指定目录内
    private static boolean isInsideDir(String dir, File file) {
        try {
            // Canonical paths resolve ".", ".." and symbolic links before comparing. A null dir is
            // treated as an empty string.
            String base = new File(dir == null ? "" : dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending the separator stops a sibling such as "/data/files2/x" from matching the
            // base "/data/files". A path equal to the directory itself also fails.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // Any I/O failure while resolving the paths counts as outside, so the file is
            // rejected.
            return false;
        }
    }
}
