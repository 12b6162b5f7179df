/*
 * Uploads files to a cloud storage platform selected at runtime, keeping the platform settings,
 * the upload token and token expiry times in static fields shared by every call. uploadFile runs a
 * chain of steps: checkConfig fetches the remote configuration once, an optional image moderation
 * request runs in Qiniu mode, checkValidateToken refreshes an expired token, and dealUploadTask
 * hands the file to the Qiniu, TianYiYun or Huawei manager that matches yunMode. Each network step
 * is an RxJava request subscribed on the io scheduler and observed on the Android main thread.
 * Each stage starts only from the previous stage's success callback, so any failure ends the
 * chain.
 */
package com.selmelia.android.powersdk.fileupload.model;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.constant.PwrAppConstant;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.fileupload.PwrUploadService;
import com.selmelia.android.powersdk.fileupload.bean.PwrUploadConfig;
import com.selmelia.android.powersdk.fileupload.bean.PwrUploadParam;
import com.selmelia.android.powersdk.fileupload.enums.PwrYunModeEnums;
import com.selmelia.android.powersdk.fileupload.huaweiyun.PwrHuaweiYunManager;
import com.selmelia.android.powersdk.fileupload.qiniu.PwrQiniuManager;
import com.selmelia.android.powersdk.fileupload.tianyiyun.PwrTianYiYunManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件上传相关管理类
 */

public class PwrFileUploadManager {

    /**
     * Log tag passed to every PWRLogUtil call in this class.
     */
    private final static String TAG = "PwrFileUploadManager";

    //云平台模式
    public static int yunMode = PwrYunModeEnums.QINIU.getValue();

    //用户鉴权token
    public static String upToken;

    //token失效时间映射
    public static Map<String, Long> tokenExpireTimeMap = new HashMap<>();

    //上传地址
    public static String upDomain;

    //请求token的类型：网盘还是普通文件
    public static final int COMMON_TOKEN = 1;
    /**
     * tokenMode values accepted by uploadFile; dealUploadTask and checkValidateToken branch on
     * them, and refreshToken always sends COMMON_TOKEN to the server.
     */
    public static final int NET_DISK_TOKEN = 0;

    /**
     * endPoint
     */
    public static String endPoint;

    /**
     * region
     */
    public static String region;

    /**
     * 文件访问域名
     */
    public static String fileDomain;

    /**
     * bucketName
     */
    public static String bucketName;

    /**
     * Set to true only after checkConfig receives a configuration with a non-blank token; until
     * then every upload first requests the configuration again.
     */
    public static boolean configRequestSuccess = false;

    /**
     * Clears the cached token and its expiry entries; with the map empty, the next expiry lookup
     * yields 0, so the next upload triggers a refresh.
     */
    public static void resetToken() {
        upToken = "";
        if (tokenExpireTimeMap != null) {
            tokenExpireTimeMap.clear();
        }
    }

    /**
     * Copies every platform setting from the server configuration into the static fields; a null
     * config leaves the previous values untouched.
     */
    public static void refreshConfig(PwrUploadConfig uploadConfig) {
        if (uploadConfig == null) {
            return;
        }
        yunMode = uploadConfig.getYunMode();
        endPoint = uploadConfig.getEndPoint();
        region = uploadConfig.getRegion();
        fileDomain = uploadConfig.getFileDomain();
        bucketName = uploadConfig.getBucket();
        upDomain = uploadConfig.getUpDomain();
        // The token is replaced even when the new one is null, but the expiry map is only updated
        // for a non-null token.
        upToken = uploadConfig.getToken();
        if (upToken != null) {
            long expireTime = uploadConfig.getExpireTime();
            // A missing expiry (0) is replaced by the current time, so checkValidateToken sees now
            // - expireTime >= 0 and refreshes the token on the first upload.
            if (expireTime == 0L) {
                expireTime = System.currentTimeMillis();
            }
            tokenExpireTimeMap.put(upToken, expireTime);
        }
    }

    /**
     * Ensures the upload configuration has been loaded before any upload; once it has succeeded,
     * later calls skip the network entirely.
     */
    public static void checkConfig(PwrCommonCallBack callBack) {
        if (configRequestSuccess) {
            if (callBack != null) {
                // This shortcut calls the callback directly and synchronously, while the network
                // path delivers results through sendSuccessCallback and sendFailedCallback.
                callBack.onSuccess(new PwrResults(true));
            }
            return;
        }
        PWRLogUtil.error(TAG, "云上传配置获取失败，重新请求");
        // Requests the cloud configuration for this app; the result is observed on the main
        // thread, where the static fields are then written.
        PWRBaseHttpUtil.getLdApiService(PwrUploadService.class).getYunConfig(PwrAppConstant.APP_ID, PwrAppConstant.CHAT)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<PwrUploadConfig>() {
            @Override
            public void onSuccess(PWRBaseResponse<PwrUploadConfig> value) throws Exception {
                PwrUploadConfig uploadConfig = value.getData();
                String token = uploadConfig != null ? uploadConfig.getToken() : "";
                // A response without data or with a blank token counts as a failure and leaves
                // configRequestSuccess false, so the next upload retries the request.
                if (uploadConfig == null || PwrValidateUtil.isBlank(token)) {
                    sendFailedCallback(callBack, new PwrResults(false, "服务器返回数据错误"));
                } else {
                    // The fields are refreshed before the flag is set, so any code that sees the
                    // flag also sees the new configuration.
                    refreshConfig(uploadConfig);
                    configRequestSuccess = true;
                    sendSuccessCallback(callBack, new PwrResults(true));
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                sendFailedCallback(callBack, new PwrResults(false, e.message));
            }
        });
    }

    public static void uploadFile(final Context context, final boolean needValidateYellow, final String filePath,
                                  final String uploadKey, final int tokenMode, final String userId,
                                  final PwrCommonCallBack callback, final PwrUploadParam uploadParam) {
        // The configuration check comes first because dealUploadTask and checkValidateToken both
        // branch on yunMode, which the configuration sets.
        checkConfig(new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults result) {
                uploadFileAfterConfig(context, needValidateYellow, filePath, uploadKey, tokenMode, userId, callback, uploadParam);
            }

            @Override
            public void onFailed(PwrResults result) {
                if (callback != null) {
                    callback.onFailed(result);
                }
            }
        });
    }

    private static void uploadFileAfterConfig(final Context context, final boolean needValidateYellow, final String filePath,
                                              final String uploadKey, final int tokenMode, final String userId,
                                              final PwrCommonCallBack callback, final PwrUploadParam uploadParam) {
        PWRLogUtil.debug(TAG, "是否需要鉴黄：" + needValidateYellow);
        // Moderation runs only when the caller asks for it and the platform is Qiniu; in every
        // other mode the file goes straight to the token check.
        if (!needValidateYellow || yunMode != PwrYunModeEnums.QINIU.getValue()) {
            //不用鉴黄直接上传
            uploadingFile(context, filePath, uploadKey, tokenMode, callback, uploadParam);
        } else {
            //通过接口鉴定图片是否黄色图纸
            getImgValidity(context, userId, filePath, new PwrCommonCallBack() {
                @Override
                public void onSuccess(PwrResults result) {
                    //鉴定通过才可以进行上传操作
                    uploadingFile(context, filePath, uploadKey, tokenMode, callback, uploadParam);
                }

                @Override
                public void onFailed(PwrResults result) {
                    // A rejected image or a failed moderation request stops the chain here, and
                    // the file is not uploaded.
                    if (callback != null) {
                        callback.onFailed(result);
                    }
                }
            });
        }
    }

    private static void uploadingFile(final Context context, final String filePath, final String uploadKey, final int tokenMode,
                                      final PwrCommonCallBack callback, final PwrUploadParam uploadParam) {
        // 有效期验证token是否已经过期
        checkValidateToken(context, tokenMode, new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults result) {
                dealUploadTask(context, filePath, uploadKey, tokenMode, callback, uploadParam);
            }

            @Override
            public void onFailed(PwrResults result) {
                sendFailedCallback(callback, result);
            }
        });
    }

    /**
     * 按云平台模式分发上传任务
     */
    private static void dealUploadTask(Context context, String filePath, String uploadKey,
                                       int tokenMode, PwrCommonCallBack callback, PwrUploadParam uploadParam) {
        // Selects the platform manager from yunMode. In Qiniu mode only COMMON_TOKEN uploads;
        // NET_DISK_TOKEN reports an unsupported mode, and any other tokenMode value reaches no
        // callback at all.
        if (yunMode == PwrYunModeEnums.QINIU.getValue()) {
            if (tokenMode == COMMON_TOKEN) {
                // The Qiniu manager receives the Qiniu-specific part of uploadParam, so
                // uploadParam must be non-null in this mode.
                PwrQiniuManager.getInstance().uploadAsyncFile(context, filePath, uploadKey, false, callback, uploadParam.getQiNiuParam());
            } else if (tokenMode == NET_DISK_TOKEN) {
                PWRLogUtil.debug(TAG, "当前上传模式暂不支持");
                sendSuccessCallback(callback, new PwrResults(false, "当前上传模式暂不支持"));
            }
        } else if (yunMode == PwrYunModeEnums.TIANYIYUN.getValue()) {
            // The TianYiYun and Huawei managers receive only the path and key; uploadParam is
            // ignored for them.
            PwrTianYiYunManager.getInstance().uploadFile(context, filePath, uploadKey, callback);
        } else if (yunMode == PwrYunModeEnums.HUAWEIYUN.getValue()) {
            PwrHuaweiYunManager.getInstance().uploadFile(context, filePath, uploadKey, callback);
        } else {
            // Any yunMode that matches none of the three platforms is reported as unsupported.
            PWRLogUtil.debug(TAG, "当前上传模式暂不支持");
            sendFailedCallback(callback, new PwrResults(false, "当前上传模式暂不支持"));
        }
    }

    /**
     * 通过本地文件路径鉴定图片是否是黄色图纸
     */
    public static void getImgValidity(final Context context, final String userId, final String localFilePath,
                                      final PwrCommonCallBack callback) {
        // Reads the local file, encodes it as Base64 and sends it with the user id to the server
        // moderation endpoint.
        PWRBaseHttpUtil.getLdApiService(PwrUploadService.class).getImgValidity(PWRFileUtil.fileToBase64(localFilePath), userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<JSONObject>() {
            @Override
            public void onSuccess(PWRBaseResponse<JSONObject> value) throws Exception {
                JSONObject jsonData = value.getData();
                if (PwrValidateUtil.isEmpty(jsonData)) {
                    sendFailedCallback(callback, new PwrResults(false, "服务器返回数据错误"));
                    return;
                }
                PWRLogUtil.debug(TAG, "鉴定图片接口调用成功");
                // The server field "result" true means the image passed; a missing field reads as
                // false, and the image is then rejected.
                boolean result = jsonData.getBooleanValue("result");
                PWRLogUtil.debug(TAG, "是否是黄图：" + !result);
                if (result) {
                    sendSuccessCallback(callback, new PwrResults(true));
                } else {
                    sendFailedCallback(callback, new PwrResults(false, "图片包含违规内容"));
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                PWRLogUtil.debug(TAG, "鉴定图片接口调用失败：" + e.getMessage());
                sendFailedCallback(callback, new PwrResults(false, e.message));
            }
        });
    }

    /**
     * 验证token
     * <pre>
     * 文件上传前验证token是否有效
     */
    public static void checkValidateToken(final Context context, final int tokenMode, final PwrCommonCallBack callback) {
        // Checks run in a fixed order: net-disk mode outside Qiniu fails, a yunMode below the
        // Qiniu value fails, and Qiniu net-disk mode passes without an expiry check. Only the
        // remaining cases compare the cached token's expiry.
        PWRLogUtil.debug(TAG, "模式：" + PwrYunModeEnums.valueOf(yunMode).getDescription() + "，tokenMode：" + tokenMode);
        if (yunMode != PwrYunModeEnums.QINIU.getValue() && tokenMode == NET_DISK_TOKEN) {
            PWRLogUtil.error(TAG, "还没适配网盘上传");
            sendFailedCallback(callback, new PwrResults(false, "还没适配网盘上传"));
            return;
        } else if (yunMode < PwrYunModeEnums.QINIU.getValue()) {
            PWRLogUtil.error(TAG, "暂不支持上传");
            sendFailedCallback(callback, new PwrResults(false, "暂不支持上传"));
            return;
        } else if (yunMode == PwrYunModeEnums.QINIU.getValue() && tokenMode == NET_DISK_TOKEN) {
            sendSuccessCallback(callback, new PwrResults(true, ""));
            return;
        }

        long expireTime = 0L;
        try {
            // A token with no map entry, such as an empty token after resetToken, keeps expireTime
            // at 0, which always counts as expired.
            Long value = tokenExpireTimeMap.get(upToken);
            if (value != null) {
                expireTime = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final long todayTime = System.currentTimeMillis();
        PWRLogUtil.debug(TAG, "当前时间戳：" + todayTime + "，token失效时间戳：" + expireTime);
        // Treats the token as expired at or after its expiry time. Example: now 1000, expiry 1500
        // gives -500, so the token is still valid; expiry 1000 gives 0, so a refresh is requested.
        if (todayTime - expireTime >= 0) {
            PWRLogUtil.debug(TAG, "token无效，请求刷新token");
            //请求刷新文件token
            refreshToken(context, callback);
        } else {
            PWRLogUtil.debug(TAG, "token有效");
            sendSuccessCallback(callback, new PwrResults(true, ""));
        }
    }

    /**
     * 请求刷新文件token
     */
    public static void refreshToken(final Context context, final PwrCommonCallBack callback) {
        // A null context, or an Activity that is finishing, aborts the refresh before any request
        // is sent.
        if (context == null) {
            sendFailedCallback(callback, new PwrResults(false, "context上下文为空"));
            return;
        } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
            sendFailedCallback(callback, new PwrResults(false, ""));
            return;
        }
        // Sends the current token with COMMON_TOKEN to obtain a new one; the reply is handled on
        // the main thread, where the static token state is changed.
        PWRBaseHttpUtil.getLdApiService(PwrUploadService.class).refreshYunToken(COMMON_TOKEN, upToken)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> value) throws Exception {
                        JSONObject jsonData = value.getData();
                        if (PwrValidateUtil.isEmpty(jsonData)) {
                            sendFailedCallback(callback, new PwrResults(false, "服务器返回数据错误"));
                            return;
                        }
                        PWRLogUtil.debug(TAG, "刷新token成功");
                        //刷新token成功后做些token过期的处理
                        String token = PwrJsonUtil.getNotNullString(jsonData, "token");
                        // As in refreshConfig, a missing expiry becomes the current time, so the
                        // next check refreshes again.
                        long expireTime = jsonData.getLongValue("expireTime");
                        if (expireTime == 0L) {
                            expireTime = System.currentTimeMillis();
                        }

                        //移除过期的token
                        if (!PwrValidateUtil.isBlank(upToken)) {
                            // The old token's entry is removed even if the reply has no new token,
                            // which leaves upToken without an entry; the next check then reads
                            // expiry 0 and refreshes again.
                            tokenExpireTimeMap.remove(upToken);
                        }
                        // 更新本地存储的token
                        if (!PwrValidateUtil.isBlank(token)) {
                            upToken = token;
                            tokenExpireTimeMap.put(token, expireTime);
                        }
                        // Reports success whenever the server returned data, even when no new
                        // token was in it.
                        sendSuccessCallback(callback, new PwrResults(true));
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        PWRLogUtil.debug(TAG, "刷新token失败");
                        PWRLogUtil.error(TAG, e.getMessage());
                        sendFailedCallback(callback, new PwrResults(false, e.message));
                    }
                });
    }

    /**
     * Skips a null callback; otherwise it passes the onSuccess call to
     * PWRContextUtil.runInMainThread instead of calling it directly.
     */
    private static void sendSuccessCallback(final PwrCommonCallBack callback, final PwrResults result) {
        if (callback == null) {
            return;
        }
        PWRContextUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Counterpart of sendSuccessCallback for onFailed, with the same null check and dispatch
     * through PWRContextUtil.runInMainThread.
     */
    private static void sendFailedCallback(final PwrCommonCallBack callback, final PwrResults results) {
        if (callback == null) {
            return;
        }
        PWRContextUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(results);
            }
        });
    }
}
