/*
 * Uploads a local file to Huawei Cloud OBS through a lazily created singleton. Files up to 10 MB
 * go up in one putObject call; larger files use a multipart upload. The multipart path chains
 * three steps: initiate the task, upload each 5 MB part, then complete. It aborts the task on the
 * first failed part. Each network step except abort first calls createObsClient, which keeps the
 * shared ObsClient in step with the Base64 credential string in PwrFileUploadManager.upToken, and
 * then runs the blocking OBS call as a PWRThreadUtils task. Callers learn the outcome only through
 * PwrCommonCallBack, posted via PWRContextUtil.runInMainThread.
 */
package com.selmelia.android.powersdk.fileupload.huaweiyun;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.CompleteMultipartUploadRequest;
import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.InitiateMultipartUploadRequest;
import com.obs.services.model.InitiateMultipartUploadResult;
import com.obs.services.model.PartEtag;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.UploadPartRequest;
import com.obs.services.model.UploadPartResult;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.fileupload.model.PwrFileUploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.obs.services.model.AbortMultipartUploadRequest;

/**
 * @Description 华为云
 */
public class PwrHuaweiYunManager {

    private static final String TAG = PwrHuaweiYunManager.class.getSimpleName();

    /**
     * 大文件块上传文件大小阈值
     */
    private static final long THRESHOLD = 10 * 1024 * 1024;

    /**
     * 大文件块上传文件块大小
     */
    private static final long BLOCK_SIZE = 5 * 1024 * 1024;
    
    /**
     * 华为云上传管理类
     */
    private volatile static PwrHuaweiYunManager sHuaweiYunManager;

    /**
     * 单例
     * 
     * @return 实例
     */
    public static PwrHuaweiYunManager getInstance() {
        // Double-checked locking: the unsynchronized null test skips the class lock once the
        // instance exists, and the volatile field makes the fully constructed instance visible to
        // other threads.
        if (sHuaweiYunManager == null) {
            synchronized (PwrHuaweiYunManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first test and taking the lock.
                if (sHuaweiYunManager == null) {
                    sHuaweiYunManager = new PwrHuaweiYunManager();
                }
            }
        }

        return sHuaweiYunManager;
    }
    
    /**
     * 上传管理类
     */
    private ObsClient obsClient;

    /**
     * 上传文件的token
     */
    private String token;

    /**
     * 创建上传管理类
     */
    private void createObsClient() {
        // With no token there is nothing to build credentials from, so the method returns and
        // leaves obsClient as it was, which is null if no client was ever built.
        if (PwrValidateUtil.isBlank(PwrFileUploadManager.upToken)) {
            return;
        }
        // The client is rebuilt only when the token string changes; repeated calls with the same
        // token keep the existing obsClient.
        if (PwrFileUploadManager.upToken.equals(token)) {
            PWRLogUtil.debug(TAG, "华为云token在有效期内，不需要重新初始化client");
            return;
        }
        // The token is recorded before decoding, so if this attempt returns early, later calls
        // with the same token stop at the equality check above and do not decode it again.
        token = PwrFileUploadManager.upToken;
        byte[] dUpToken = null;
        try {
            // Android's Base64.decode throws IllegalArgumentException on malformed input; catching
            // it lets a bad token end in the null check below instead of propagating to the
            // caller.
            dUpToken = Base64.decode(token, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dUpToken == null) {
            PWRLogUtil.debug(TAG, "token解密失败");
            return;
        }
        // The decoded text is split on colons into access key, secret key and an optional security
        // token. Missing fields become empty strings, so text with only two fields gives an empty
        // securityToken.
        String str = new String(dUpToken);
        String[] attrs = str.split(":");

        String accessKey = attrs[0];
        String secretKey = attrs.length > 1 ? attrs[1] : "";
        String securityToken = attrs.length > 2 ? attrs[2] : "";
        PWRLogUtil.debug(TAG, "accessKey：" + accessKey);

        // The endpoint is read from PwrFileUploadManager only when a client is built, so a changed
        // endPoint takes effect together with a changed token.
        ObsConfiguration config = new ObsConfiguration();
        config.setEndPoint(PwrFileUploadManager.endPoint);

        // obsClient is a shared field that the scheduled tasks read when they run, not when they
        // are scheduled, so a task uses whichever client was built last.
        obsClient = new ObsClient(accessKey, secretKey, securityToken, config);
    }

    /**
     * 上传文件(文件大小大于某阈值，走分片上传模式，否则走普通模式)
     * 
     * @param uploadKey 上传路径
     * @param filePath 本地文件地址
     * @param callback 回调
     */
    public void uploadFile(final Context context, final String filePath,
            final String uploadKey, final PwrCommonCallBack callback) {
        // The bucket comes from shared PwrFileUploadManager state rather than a parameter, so it
        // must be set before any upload starts.
        String bucket = PwrFileUploadManager.bucketName;
        PWRLogUtil.info(TAG, "存储空间名称：" + bucket + "，上传路径：" + uploadKey
                                  + "，本地文件地址：" + filePath);
        // Every validation failure is reported through the failure callback and ends the call;
        // nothing is thrown to the caller.
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "存储空间为空");
            sendFailedCallback(callback, new PwrResults(false, "存储空间为空"));
            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callback, new PwrResults(false, "文件上传服务器路径为空"));
            return;
        }
        if (PwrValidateUtil.isBlank(filePath)) {
            PWRLogUtil.error(TAG, "本地文件地址为空");
            sendFailedCallback(callback, new PwrResults(false, "本地文件地址为空"));
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            PWRLogUtil.error(TAG, "本地文件不存在");
            sendFailedCallback(callback, new PwrResults(false, "本地文件不存在"));
            return;
        }
        // Only files strictly larger than THRESHOLD (10 × 1024 × 1024 = 10,485,760 bytes) go
        // multipart. A file of exactly 10,485,760 bytes, or an empty file, is sent with one
        // putObject.
        if (file.length() > THRESHOLD) {
            uploadFileByBlock(context, bucket, filePath, uploadKey, callback);
        }
        else {
            uploadFileByNormal(context, bucket, filePath, uploadKey, callback);
        }
    }

    /**
     * 分片上传
     * 
     * @param bucket 存储空间命名名称
     * @param uploadKey 上传路径
     * @param filePath 本地文件地址
     * @param callback 回调
     */
    private void uploadFileByBlock(final Context context, final String bucket, final String filePath, final String uploadKey,
            final PwrCommonCallBack callback) {
        PWRLogUtil.info(TAG, "uploadFileByBlock---存储空间名称：" + bucket + "，上传路径：" + uploadKey + "，本地文件地址：" + filePath);
        // These checks repeat those in uploadFile, so this path stays guarded if it is reached
        // another way. Failures go to the same caller callback.
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "存储空间为空");
            sendFailedCallback(callback, new PwrResults(false, "存储空间为空"));
            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callback, new PwrResults(false,
                    "文件上传服务器路径为空"));
            return;
        }
        if (PwrValidateUtil.isBlank(filePath)) {
            PWRLogUtil.error(TAG, "本地文件地址为空");
            sendFailedCallback(callback, new PwrResults(false, "本地文件地址为空"));
            return;
        }
        final File file = new File(filePath);
        if (!file.exists()) {
            PWRLogUtil.error(TAG, "本地文件不存在");
            sendFailedCallback(callback, new PwrResults(false, "本地文件不存在"));
            return;
        }
        // Initiation runs asynchronously. Part uploads start only from its success callback,
        // because every part needs the uploadId that it returns.
        initiateMultipartUpload(bucket, uploadKey, new PwrCommonCallBack() {

            @Override
            public void onFailed(PwrResults data) {
                PWRLogUtil.error(TAG, "创建分片任务失败");
                if (!PwrValidateUtil.isBlank(data.getMessage())) {
                    PWRLogUtil.error(TAG, data.getMessage());
                }
                sendFailedCallback(callback, data);
            }

            @Override
            public void onSuccess(PwrResults data) {
                PWRLogUtil.error(TAG, "创建分片任务成功");
                long fileLen = file.length();
                PWRLogUtil.info(TAG, "文件总大小：" + fileLen);
                // Ceiling division. A 12 MB file (12,582,912 bytes) with 5,242,880-byte blocks
                // gives 2 full blocks plus a 2,097,152-byte remainder, so partCnt is 3.
                final int partCnt = (int) (fileLen / BLOCK_SIZE + (fileLen
                        % BLOCK_SIZE > 0 ? 1 : 0));
                // The cast relies on initiateMultipartUpload placing an
                // InitiateMultipartUploadResult in the PwrResults object slot.
                InitiateMultipartUploadResult upResult = (InitiateMultipartUploadResult) data.getObject();
                final String uploadId = upResult.getUploadId();
                final List<PartEtag> tagList = new ArrayList<PartEtag>();
                long filePosition = 0;
                long leftSize = fileLen;
                // Single-element arrays let the anonymous callbacks change shared counters, since
                // inner classes can capture only effectively final locals. These counters, tagList
                // and partCnt are shared by the callbacks of every part.
                final int[] successUploadCount = {0};
                final boolean[] partFailed = {false};
                // Part numbers run from 1 to partCnt. Each part is scheduled in this loop without
                // waiting for the callback of the part before it.
                for (int i = 1; i <= partCnt; i++) {
                    PWRLogUtil.info(TAG, "文件起始位置：" + filePosition);
                    PWRLogUtil.info(TAG, "正在上传uploadId为：" + uploadId + "，文件路径为："
                                              + filePath + "的第" + i + "片分片");
                    // Every part is BLOCK_SIZE except the last, which takes what remains: in the
                    // 12 MB example, 5,242,880, 5,242,880, then 2,097,152 bytes.
                    long partSize = Math.min(leftSize, BLOCK_SIZE);
                    PWRLogUtil.info(TAG, "分片大小：" + partSize);
                    // finalI copies the loop counter so each part's callbacks can log which part
                    // they belong to.
                    final int finalI = i;
                    uploadOnePart(bucket, uploadKey, uploadId, i, file, filePosition,
                            partSize, new PwrCommonCallBack() {

                                @Override
                                public void onFailed(PwrResults data) {
                                    PWRLogUtil.error(TAG, "uploadId为：" + uploadId
                                                               + "，文件路径为：" + filePath
                                                               + "的第" + finalI
                                                               + "片分片上传失败");
                                    if (!PwrValidateUtil.isBlank(data.getMessage())) {
                                        PWRLogUtil.error(TAG, data.getMessage());
                                    }
                                    // Only the first failing part aborts the task and reports
                                    // failure to the caller; later part failures are just logged,
                                    // so the caller gets a single failure callback.
                                    if (partFailed[0]) {
                                        return;
                                    }
                                    partFailed[0] = true;
                                    abortMultipartUpload(bucket, uploadKey, uploadId);
                                    sendFailedCallback(callback, data);
                                }

                                @Override
                                public void onSuccess(PwrResults data) {
                                    PWRLogUtil.info(TAG, "uploadId为：" + uploadId
                                                              + "，文件路径为：" + filePath
                                                              + "的第" + finalI
                                                              + "片分片上传成功");
                                    UploadPartResult upRes = (UploadPartResult) data
                                            .getObject();
                                    // The ETag and part number returned for each part are what
                                    // completeMultipartUpload needs to assemble the object.
                                    PartEtag partEtag = new PartEtag(
                                            upRes.getEtag(), upRes.getPartNumber());
                                    tagList.add(partEtag);
                                    successUploadCount[0]++;
                                    // A failed part never increments the count, so completion is
                                    // reached only when all partCnt parts have succeeded.
                                    if (successUploadCount[0] >= partCnt) {
                                        PWRLogUtil.info(PwrHuaweiYunManager.TAG, "所有的分片都已上传成功，调用完成上传分片任务接口");
                                        completeMultipartUpload(bucket, uploadKey, uploadId, tagList, new PwrCommonCallBack() {
    
                                            @Override
                                            public void onFailed(PwrResults data) {
                                                PWRLogUtil.error(TAG, "uploadId为：" + uploadId
                                                                           + "，文件路径为：" + filePath
                                                                           + "的分片上传失败");
                                                if (!PwrValidateUtil
                                                        .isBlank(data.getMessage())) {
                                                    PWRLogUtil.error(TAG, data
                                                            .getMessage());
                                                }
                                                sendFailedCallback(callback, data);
                                            }
    
                                            @Override
                                            public void onSuccess(PwrResults data) {
                                                // On success the caller receives the original
                                                // uploadKey as the result object, not the OBS
                                                // completion result.
                                                PwrResults results = new PwrResults(true, "", uploadKey);
                                                sendSuccessCallback(callback, results);
                                            }});
                                    }
                                }

                            });
                    // Moves the read offset one block forward for the next part: 0, 5,242,880,
                    // then 10,485,760 in the 12 MB example. The offset reaches or passes fileLen
                    // only after the last part (10,485,760 + 5,242,880 ≥ 12,582,912), and is then
                    // stepped back.
                    filePosition += BLOCK_SIZE;
                    if (filePosition >= fileLen) {
                        filePosition -= BLOCK_SIZE;
                    }
                    // leftSize tracks the bytes not yet assigned to a part, so the next Math.min
                    // picks the final partial size.
                    leftSize -= partSize;
                    PWRLogUtil.info(TAG, "剩下的文件大小：" + leftSize);
                }
            }
        });
    }

    /**
     * 普通上传
     * 
     * @param bucket 存储空间命名名称
     * @param uploadKey 上传路径
     * @param filePath 本地文件地址
     * @param callback 回调
     */
    private void uploadFileByNormal(final Context context, final String bucket, final String filePath,
            final String uploadKey, final PwrCommonCallBack callback) {
        PWRLogUtil.info(TAG, "uploadFileByNormal---存储空间名称：" + bucket + "，上传路径：" + uploadKey
                + "，本地文件地址：" + filePath);
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "存储空间为空");
            sendFailedCallback(callback, new PwrResults(false, "存储空间为空"));
            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callback, new PwrResults(false,
                    "文件上传服务器路径为空"));
            return;
        }
        if (PwrValidateUtil.isBlank(filePath)) {
            PWRLogUtil.error(TAG, "本地文件地址为空");
            sendFailedCallback(callback, new PwrResults(false, "本地文件地址为空"));
            return;
        }
        final File file = new File(filePath);
        if (!file.exists()) {
            PWRLogUtil.error(TAG, "本地文件不存在");
            sendFailedCallback(callback, new PwrResults(false, "本地文件不存在"));
            return;
        }

        // Builds or reuses the client on the caller's thread before scheduling, so the background
        // task can use obsClient directly.
        createObsClient();

        // The blocking putObject runs as a scheduled task. Any exception raised inside it is
        // turned into a failure callback that carries the exception's message.
        PWRThreadUtils.schedule(new Runnable() {

            @Override
            public void run() {
                try {
                    PutObjectRequest request = new PutObjectRequest();
                    // 上传的空间，路径，还有本地的文件对象
                    request.setObjectKey(PwrStringUtils.getQiniuFilePath(uploadKey));
                    request.setFile(file);
                    request.setBucketName(bucket);
                    // Objects are stored with the public-read canned ACL, so the uploaded file can
                    // be read without credentials.
                    request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);

                    obsClient.putObject(request);

                    PWRLogUtil.debug(TAG, "上传成功");
                    // Success reports the caller's uploadKey, not the transformed object key sent
                    // to OBS.
                    sendSuccessCallback(callback, new PwrResults(true, "上传成功", uploadKey));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    PWRLogUtil.error(TAG, e.getMessage());
                    sendFailedCallback(callback, new PwrResults(false, e.getMessage()));
                }
            }
        });
    }

    /**
     * 1-1 创建分片上传任务
     * 
     * @param bucket 存储空间命名名称
     * @param uploadKey 上传路径
     * @param callback 回调
     */
    public void initiateMultipartUpload(final String bucket, final String uploadKey,
            final PwrCommonCallBack callback) {
        // Public, so callers can drive the three multipart steps themselves. On success the result
        // object is the InitiateMultipartUploadResult, whose uploadId the later steps require.
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "bucket为空");
            sendFailedCallback(callback, new PwrResults(false, "bucket为空"));
            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callback, new PwrResults(false,
                    "文件上传服务器路径为空"));
            return;
        }

        // 初始化上传管理类
        createObsClient();

        PWRThreadUtils.schedule(new Runnable() {

            @Override
            public void run() {
                try {
                    final InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(bucket, PwrStringUtils
                            .getQiniuFilePath(uploadKey));
                    // The ACL is set when the task is created, so the object assembled at
                    // completion is public-read like a normal upload.
                    request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
                    PWRLogUtil.debug(TAG, "创建分片上传任务成功");
                    InitiateMultipartUploadResult result = obsClient.initiateMultipartUpload(request);
                    sendSuccessCallback(callback, new PwrResults(true, "", result));
                }
                catch (Exception e) {
                    PWRLogUtil.debug(TAG, "创建分片上传任务失败");
                    sendFailedCallback(callback, new PwrResults(false, e.getMessage()));
                }
            }
        });
    }

    /**
     * 1-2 上传文件分片
     * 
     * @param bucket 存储空间命名名称
     * @param uploadKey 上传路径
     * @param uploadId 创建上传任务时返回的uploadId
     * @param partNum 分片编号
     * @param file 分片文件
     * @param filePosition 文件指针开始读取的位置
     * @param partSize 分片大小
     * @param callback 回调
     */
    public void uploadOnePart(final String bucket, final String uploadKey, final String uploadId,
            final int partNum, final File file, final long filePosition,
            final long partSize, final PwrCommonCallBack callback) {
        PWRLogUtil.info(TAG, "uploadOnePart---bucket：" + bucket + "，uploadKey：" + uploadKey
                + "，uploadId：" + uploadId + "，partNum：" + partNum + "，filePosition："
                + filePosition + "，partSize：" + partSize);
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "bucket为空");
            sendFailedCallback(callback, new PwrResults(false, "bucket为空"));
            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callback, new PwrResults(false,
                    "文件上传服务器路径为空"));
            return;
        }
        // The file must exist. OBS reads partSize bytes from it starting at filePosition, so
        // several parts can share one File object with different offsets.
        if (file == null || !file.exists()) {
            PWRLogUtil.error(TAG, "本地文件不存在");
            sendFailedCallback(callback, new PwrResults(false, "本地文件不存在"));
            return;
        }

        // 初始化上传管理类
        createObsClient();

        PWRThreadUtils.schedule(new Runnable() {

            @Override
            public void run() {
                try {
                    // The key must go through the same getQiniuFilePath call as in
                    // initiateMultipartUpload, so the part is attached to the same object as the
                    // task named by uploadId.
                    UploadPartRequest request = new UploadPartRequest(bucket, PwrStringUtils
                            .getQiniuFilePath(uploadKey));

                    request.setUploadId(uploadId);
                    request.setPartNumber(partNum);
                    request.setPartSize(partSize);
                    request.setFile(file);
                    request.setOffset(filePosition);
                    UploadPartResult result = obsClient.uploadPart(request);
                    // The UploadPartResult is passed on so the caller can build a PartEtag from
                    // its ETag and part number.
                    sendSuccessCallback(callback, new PwrResults(true, "", result));
                }
                catch (Exception e) {
                    sendFailedCallback(callback, new PwrResults(false, e.getMessage()));
                }
            }
        });
    }

    /**
     * 1-3 完成上传分片任务
     * 
     * @param bucket 存储空间命名名称
     * @param uploadKey 上传路径
     * @param uploadId 创建上传任务时返回的uploadId
     * @param partETags 分片信息
     * @param callback 回调
     */
    public void completeMultipartUpload(final String bucket, final String uploadKey, final String uploadId,
            final List<PartEtag> partETags, final PwrCommonCallBack callback) {
        // The part list is serialized with fastjson only for this log line.
        PWRLogUtil.info(TAG, "completeMultipartUpload---bucket：" + bucket + "，uploadKey：" + uploadKey
                + "，uploadId：" + uploadId + "，partETags：" + JSON.toJSONString(partETags));
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "bucket为空");
            sendFailedCallback(callback, new PwrResults(false, "bucket为空"));
            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callback, new PwrResults(false,
                    "文件上传服务器路径为空"));
            return;
        }

        // 初始化上传管理类
        createObsClient();

        PWRThreadUtils.schedule(new Runnable() {

            @Override
            public void run() {
                try {
                    // The same key transform as in the other steps is applied so the request
                    // matches the task; OBS joins the listed parts into the final object.
                    CompleteMultipartUploadRequest request = new CompleteMultipartUploadRequest(bucket, PwrStringUtils
                            .getQiniuFilePath(uploadKey), uploadId, partETags);
                    CompleteMultipartUploadResult result = obsClient.completeMultipartUpload(request);
                    // Reached only when completeMultipartUpload returned without throwing; any
                    // exception becomes a failure callback that carries its message.
                    sendSuccessCallback(callback, new PwrResults(true, "", result));
                    PWRLogUtil.debug(TAG, "分片上传成功，结束上传");
                }
                catch (Exception e) {
                    sendFailedCallback(callback, new PwrResults(false, e.getMessage()));
                    PWRLogUtil.debug(TAG, "分片上传失败");
                }
            }
        });
    }

    /**
     * 取消分片上传任务
     */
    private void abortMultipartUpload(final String bucket, final String uploadKey, final String uploadId) {
        // Runs in the background with no callback. If the abort fails, the error is only printed,
        // and the caller has already been told about the part failure.
        PWRThreadUtils.schedule(new Runnable() {

            @Override
            public void run() {
                try {
                    obsClient.abortMultipartUpload(new AbortMultipartUploadRequest(bucket,
                            PwrStringUtils.getQiniuFilePath(uploadKey), uploadId));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 成功回调处理
     * 
     * @param callback
     * @param result
     */
    private void sendSuccessCallback(final PwrCommonCallBack callback,
            final PwrResults result) {
        // A null callback is allowed; the result is then dropped.
        if (callback == null) {
            return;
        }

        // The callback is not invoked on the background task that produced the result. It is
        // handed to PWRContextUtil.runInMainThread, which also runs the multipart code that
        // updates the shared counters.
        PWRContextUtil.runInMainThread(new Runnable() {

            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 失败回调处理
     * 
     * @param callback
     * @param data
     */
    private void sendFailedCallback(final PwrCommonCallBack callback,
            final PwrResults data) {
        // As with success, a null callback means the failure is dropped without any notice.
        if (callback == null) {
            return;
        }

        // Failures from validation on the caller's thread and from background tasks both reach the
        // caller through this same runInMainThread hand-off.
        PWRContextUtil.runInMainThread(new Runnable() {

            @Override
            public void run() {
                callback.onFailed(data);
            }
        });
    }
}
