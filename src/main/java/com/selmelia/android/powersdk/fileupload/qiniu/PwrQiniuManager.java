/*
 * Uploads a local file to Qiniu cloud storage and reports the outcome on the main thread. A lazily
 * built singleton owns one UploadManager, configured once with a resume-record directory, a
 * record-key generator and an optional fixed upload host. A call to uploadAsyncFile first checks
 * its inputs, then passes the file to uploadAsync. When the server rejects the token, uploadAsync
 * asks PwrFileUploadManager for a new token and runs itself once more with invalidToken set, so
 * each request is retried at most once. Every outcome reaches the caller through
 * sendSuccessCallback or sendFailedCallback.
 */
package com.selmelia.android.powersdk.fileupload.qiniu;

import android.content.Context;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.fileupload.bean.PwrQiNiuParam;
import com.selmelia.android.powersdk.fileupload.model.PwrFileUploadManager;

import java.io.File;

import org.json.JSONObject;

public class PwrQiniuManager {
    private static final String TAG = PwrQiniuManager.class.getSimpleName();
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile PwrQiniuManager sQiniuManager = null;

    /**
     * Built once in the constructor and shared by all uploads through the singleton.
     */
    private UploadManager mUploadManager;

    public static PwrQiniuManager getInstance() {
        if (null == sQiniuManager) {
            synchronized (PwrQiniuManager.class) {
                // The second test runs under the lock, so two threads that both saw null do not
                // each build a manager. Because the instance is built only once, later changes to
                // PwrFileUploadManager.upDomain do not reach an existing instance.
                if (null == sQiniuManager || null == sQiniuManager.mUploadManager) {
                    sQiniuManager = new PwrQiniuManager();
                }
            }
        }
        return sQiniuManager;
    }

    private PwrQiniuManager() {
        String filePath = PWRFileUtil.getQiniuUploadFileDir();
        FileRecorder fileRecorder = null;
        // If the record directory cannot be used, fileRecorder stays null and is still passed to
        // config.recorder below.
        try {
            fileRecorder = new FileRecorder(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // The record key is the upload key, "_._" and the absolute path reversed. For
                // example, key "a/b.png" with file "/sdcard/x.jpg" gives
                // "a/b.png_._gpj.x/dracds/".
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return path;
            }

            public String gen(String key, String file) {
                // A null path leaves just the key followed by "_._".
                String path = key + "_._" + (file == null ? "" : file);
                return path;
            }
        };

        // The SDK asks a host of its own for the upload zone and sends upload logs to its own host:
        // settings (the SDK's values by default) point the one elsewhere and turn the other off.
        Config.preQueryHost = System.getProperty("pwr.qiniu.queryHost", Config.preQueryHost);
        Config.isUpload = Boolean.parseBoolean(System.getProperty("pwr.qiniu.uploadLog", String.valueOf(Config.isUpload)));

        //设置上传参数
        Configuration.Builder config = new Configuration.Builder();
        // Read only once, here. A blank value sets no zone, so the Configuration default applies.
        String upDomain = PwrFileUploadManager.upDomain;
        if (!PwrValidateUtil.isBlank(upDomain)) {
            //创建自定义upHost的区域
            config.zone(new FixedZone(new String[]{upDomain}));
        }
        // 设置断点记录文件保存目录
        config.recorder(fileRecorder, keyGen);
        Configuration conf = config.build();
        mUploadManager = new UploadManager(conf);
    }

    public void uploadAsyncFile(Context context, String fileUri, String targetUrl, boolean invalidToken,
                                PwrCommonCallBack callBack, PwrQiNiuParam qiNiuParam) {
        // Inputs are checked in a fixed order: context, then targetUrl, then fileUri. The first
        // one that is missing sends a single failure callback and stops the upload.
        if (context == null) {
            sendFailedCallback(callBack, new PwrResults(false, "上下文为空"));
            return;
        }
        PWRLogUtil.debug(TAG, "异步上传文件--上传路径：" + targetUrl + "，本地文件地址：" + fileUri);
        PwrResults result;
        if (PwrValidateUtil.isBlank(targetUrl)) {
            result = new PwrResults(false, "上传路径为空");
            sendFailedCallback(callBack, result);
            return;
        }

        if (PwrValidateUtil.isBlank(fileUri)) {
            result = new PwrResults(false, "本地地址为空");
            sendFailedCallback(callBack, result);
            return;
        }

        // The invalidToken argument is passed through unchanged. A caller that passes true gets no
        // token refresh and no retry.
        uploadAsync(context, fileUri, targetUrl, invalidToken, callBack, qiNiuParam);
    }

    //异步上传
    private void uploadAsync(Context context, String fileUri, String targetUrl, boolean invalidToken,
                             PwrCommonCallBack callBack, PwrQiNiuParam qiNiuParam) {
        // A one-element array, because the anonymous handler cannot assign to a local variable.
        PwrResults[] results = new PwrResults[1];
        try {
            UploadOptions uploadOptions;
            // No extra parameters or MIME type and no CRC check. Progress reporting and
            // cancellation come from qiNiuParam when one is given.
            uploadOptions = new UploadOptions(null, null, false,
                    qiNiuParam != null ? qiNiuParam.getProgressHandler() : null,
                    qiNiuParam != null ? qiNiuParam.getCancellationSignal() : null);
            // The token is read from PwrFileUploadManager.upToken on every call, so the retry
            // after refreshToken uses whatever value that field holds by then.
            mUploadManager.put(fileUri, PwrStringUtils.getQiniuFilePath(targetUrl), PwrFileUploadManager.upToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            PWRLogUtil.debug(TAG, key + ",\r\n " + info + ",\r\n " + response);
                            if (info.isOK()) {
                                PWRLogUtil.debug(TAG, "上传成功");
                                // On success the result carries targetUrl as its data, so the
                                // caller learns where the file was stored.
                                results[0] = new PwrResults(true, "", targetUrl);
                                sendSuccessCallback(callBack, results[0]);
                            } else {
                                // Status -5 or 401 is handled as a bad token. Every other failure
                                // status ends at once, with no retry.
                                if (info.statusCode == -5 || info.statusCode == 401) {
                                    if (invalidToken) {
                                        PWRLogUtil.debug(TAG, "再次上传文件，token无效，上传失败");
                                        results[0] = new PwrResults(false, "再次上传文件，token无效，上传失败", targetUrl);
                                        sendFailedCallback(callBack, results[0]);
                                    } else {
                                        PWRLogUtil.debug(TAG, "第一次上传文件，token无效，重新获取token，并重新上传文件");
                                        PwrFileUploadManager.refreshToken(context, new PwrCommonCallBack() {
                                            @Override
                                            public void onFailed(PwrResults result) {
                                                PWRLogUtil.debug(TAG, "再次获取token失败, 上传失败");
                                                results[0] = new PwrResults(false, "再次获取token失败, 上传失败", targetUrl);
                                                sendFailedCallback(callBack, results[0]);
                                            }

                                            @Override
                                            public void onSuccess(PwrResults result) {
                                                PWRLogUtil.debug(TAG, "再次获取token成功，重新上传文件");
                                                // The retry passes true, so a second token failure
                                                // takes the branch above and stops, rather than
                                                // looping.
                                                uploadAsync(context, fileUri, targetUrl, true, callBack, qiNiuParam);
                                            }
                                        });
                                    }
                                } else {
                                    PWRLogUtil.debug(TAG, "上传失败");
                                    results[0] = new PwrResults(false, "上传失败", targetUrl);
                                    sendFailedCallback(callBack, results[0]);
                                }
                            }
                        }
                    }, uploadOptions);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the failures reported by the handler, this result carries no targetUrl.
            results[0] = new PwrResults(false, "上传文件异常");
            sendFailedCallback(callBack, results[0]);
        }
    }

    /**
     * A null callback drops the result. Otherwise onSuccess runs on the main thread, whatever
     * thread the SDK completed on.
     */
    private void sendSuccessCallback(PwrCommonCallBack callBack, PwrResults results) {
        if (callBack == null) {
            return;
        }
        PWRContextUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(results);
            }
        });
    }

    /**
     * The failure counterpart of sendSuccessCallback, with the same null check and the same switch
     * to the main thread.
     */
    private void sendFailedCallback(PwrCommonCallBack callBack, PwrResults results) {
        if (callBack == null) {
            return;
        }
        PWRContextUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                callBack.onFailed(results);
            }
        });
    }
}
