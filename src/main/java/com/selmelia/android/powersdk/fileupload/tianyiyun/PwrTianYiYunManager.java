/*
 * Uploads a local file to an S3-compatible object store, using session credentials unpacked from
 * PwrFileUploadManager.upToken and the bucket and endpoint also held in PwrFileUploadManager.
 * uploadFile checks its inputs and chooses one of two paths: a single PutObject request for files
 * up to 10 MiB, or a multipart upload for larger files. The multipart path chains
 * initiateMultipartUpload, then one uploadOnePart per 5 MiB slice, then completeMultipartUpload,
 * and it aborts on the first failed part. Each network call runs inside a Runnable handed to
 * PWRThreadUtils.schedule, and results reach the caller only through sendSuccessCallback or
 * sendFailedCallback. The shared mS3Client is rebuilt by createS3Client only when the token
 * differs from the one last seen.
 */
package com.selmelia.android.powersdk.fileupload.tianyiyun;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AbortMultipartUploadRequest;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.CompleteMultipartUploadRequest;
import com.amazonaws.services.s3.model.CompleteMultipartUploadResult;
import com.amazonaws.services.s3.model.InitiateMultipartUploadRequest;
import com.amazonaws.services.s3.model.InitiateMultipartUploadResult;
import com.amazonaws.services.s3.model.PartETag;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.UploadPartRequest;
import com.amazonaws.services.s3.model.UploadPartResult;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天翼云上传工具，封装天翼云上传接口
 *
 */
public class PwrTianYiYunManager {
    private static final String TAG = PwrTianYiYunManager.class.getSimpleName();

    /**
     * Client shared by every request of this singleton; it is replaced when createS3Client or
     * createS3Client2 receives a new token and is reused otherwise.
     */
    private AmazonS3Client mS3Client;

    /**
     * Built only by createS3Client2 and used only by uploadFile2; the rest of the class talks to
     * mS3Client directly.
     */
    private TransferUtility utility;

    /**
     * Last upToken value processed. When the incoming token equals this one, both client builders
     * return early and keep the existing client.
     */
    private String token;

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to an object that is not fully built.
     */
    private static volatile PwrTianYiYunManager sTianYiYunManager;

    /**
     * uploadFile sends a file multipart only when it is strictly larger than 10,485,760 bytes, so
     * a file of exactly 10 MiB takes the single-request path.
     */
    final private static long THRESHOLD = 10 * 1024 * 1024;//分片上传阈值
    /**
     * Slice length for uploadOnePart. A 12 MiB file becomes three parts of 5, 5 and 2 MiB.
     */
    final private static long BLOCK_SIZE = 5 * 1024 * 1024;//分片大小，5M

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static PwrTianYiYunManager getInstance() {
        if (sTianYiYunManager == null) {
            synchronized (PwrTianYiYunManager.class) {
                if (sTianYiYunManager == null) {
                    sTianYiYunManager = new PwrTianYiYunManager();
                }
            }
        }
        return sTianYiYunManager;
    }

    /**
     * Builds mS3Client plus a TransferUtility configured from a JSON object for uploadFile2.
     * JSONException can come from the JSONObject put calls and is passed up to the caller.
     */
    private void createS3Client2() throws JSONException {
        if (PwrValidateUtil.isBlank(PwrFileUploadManager.upToken)) {

            return;
        }
        // The token is compared before any decoding, so repeated uploads with the same token skip
        // the Base64 and client construction work.
        if (PwrFileUploadManager.upToken.equals(token)) {
            PWRLogUtil.debug(TAG, "天翼云token在有效期内，不需要重新初始化client");

            return;
        }
        // The token is recorded before decoding. If decoding then fails, a later call with the
        // same token returns at the equality check above, so no client is built for it.
        token = PwrFileUploadManager.upToken;
        byte[] tokenDecodeByteArr = null;
        try {
            // Android Base64 decoding throws on malformed input; the catch leaves the array null,
            // which the next check turns into an early return.
            tokenDecodeByteArr = Base64.decode(token, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tokenDecodeByteArr == null) {
            PWRLogUtil.debug(TAG, "token解密失败");

            return;
        }

        String tokenDecodeString = new String(tokenDecodeByteArr);

        // The decoded text is split on colons into access key, secret key and session token.
        // Missing trailing fields become empty strings, so "a:b" gives an empty session token, and
        // any fields after the third are ignored.
        String[] tokenDecodeStringArr = tokenDecodeString.split(":");
        String accessKey = tokenDecodeStringArr[0];
        String secretKey = tokenDecodeStringArr.length > 1 ? tokenDecodeStringArr[1] : "";
        String sessionToken = tokenDecodeStringArr.length > 2 ? tokenDecodeStringArr[2] : "";
        PWRLogUtil.debug(TAG, "accessKey：" + accessKey);

        // You can also put these values in your awsconfiguration.json.
        JSONObject s3JsonObject = new JSONObject();
        JSONObject optJsonObject = new JSONObject();
        // optJsonObject is inserted before it is filled, but the parent keeps the same reference,
        // so the later Region and Bucket entries still appear under S3TransferUtility.
        s3JsonObject.putOpt("S3TransferUtility", optJsonObject);
        optJsonObject.put("Region", Region.getRegion(Regions.CN_NORTH_1));
        optJsonObject.put("Bucket", PwrFileUploadManager.bucketName);

        // The TransferNetworkLossHandler is responsible for monitoring
        // network connection related transfer operations.
        TransferNetworkLossHandler.getInstance(PWRContextUtil.getApplication());

        // The anonymous credentials capture the three local strings, so they keep returning this
        // token's values even after the token field changes.
        AWSSessionCredentials credentials = new AWSSessionCredentials() {
            @Override
            public String getSessionToken() {
                return sessionToken;
            }

            @Override
            public String getAWSAccessKeyId() {
                return accessKey;
            }

            @Override
            public String getAWSSecretKey() {
                return secretKey;

            }
        };

        // This configuration gives TransferUtility its default bucket, which is why uploadFile2
        // passes only a key and a file to upload.
        AWSConfiguration config = new AWSConfiguration(s3JsonObject);

        // Create an S3 client
        mS3Client = new AmazonS3Client(credentials,
                Region.getRegion(Regions.CN_NORTH_1));// and Region
        // Unlike createS3Client, this path sets the endpoint even when it is blank.
        mS3Client.setEndpoint(PwrFileUploadManager.endPoint);

        // Create the transfer utility
        utility = TransferUtility.builder().context(PWRContextUtil.getApplication())
                .s3Client(mS3Client).awsConfiguration(config).build();
    }

    /**
     * Builds mS3Client for the PutObject and multipart paths from the colon-separated token. It
     * uses the same token cache and decoding rules as createS3Client2 but creates no
     * TransferUtility. A blank upToken leaves whatever client already exists.
     */
    private void createS3Client() {
        if (PwrValidateUtil.isBlank(PwrFileUploadManager.upToken)) {

            return;
        }
        if (PwrFileUploadManager.upToken.equals(token)) {
            PWRLogUtil.debug(TAG, "天翼云token在有效期内，不需要重新初始化client");

            return;
        }
        token = PwrFileUploadManager.upToken;
        byte[] tokenDecodeByteArr = null;
        try {
            tokenDecodeByteArr = Base64.decode(token, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tokenDecodeByteArr == null) {
            PWRLogUtil.debug(TAG, "token解密失败");

            return;
        }

        String tokenDecodeString = new String(tokenDecodeByteArr);

        String[] tokenDecodeStringArr = tokenDecodeString.split(":");
        String accessKey = tokenDecodeStringArr[0];
        String secretKey = tokenDecodeStringArr.length > 1 ? tokenDecodeStringArr[1] : "";
        String sessionToken = tokenDecodeStringArr.length > 2 ? tokenDecodeStringArr[2] : "";
        PWRLogUtil.debug(TAG, "accessKey：" + accessKey);

        // BasicSessionCredentials carries the session token, so requests are signed as temporary
        // credentials.
        BasicSessionCredentials credentials = new BasicSessionCredentials(accessKey, secretKey, sessionToken);
        String region = PwrFileUploadManager.region;

        // The region is fixed at CN_NORTH_1 for signing; the endpoint set below, when present,
        // decides which host the requests go to.
        mS3Client = new AmazonS3Client(credentials, Region.getRegion(Regions.CN_NORTH_1));//新建S3Client

        String domain = PwrFileUploadManager.endPoint;
        PWRLogUtil.debug(TAG, "订阅地址：" + domain);

        // A blank endpoint leaves the SDK's default endpoint for the fixed region in place.
        if (!PwrValidateUtil.isBlank(domain)) {
            mS3Client.setEndpoint(domain);
        }

        mS3Client.setNotificationThreshold(1);
    }


    /**
     * 上传文件到天翼云（普通文件或分片文件）
     *
     * @param context
     * @param localFilePath 本地文件路径
     * @param uploadKey     上传key（上传到服务器的文件路径）
     * @param callBack
     */
    public void uploadFile(final Context context, final String localFilePath, final String uploadKey, final PwrCommonCallBack callBack) {
        // The bucket is read from the shared manager at call time, so it must be set before
        // uploading; every failure below reports through the callback and returns without starting
        // any request.
        final String bucket = PwrFileUploadManager.bucketName;
        PWRLogUtil.info(TAG, "存储空间名称：" + bucket + "，上传路径：" + uploadKey + "，本地文件地址：" + localFilePath);
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "存储空间为空");
            sendFailedCallback(callBack, new PwrResults(false, "存储空间为空"));

            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callBack, new PwrResults(false, "文件上传服务器路径为空"));

            return;
        }
        if (PwrValidateUtil.isBlank(localFilePath)) {
            PWRLogUtil.error(TAG, "本地文件地址为空");
            sendFailedCallback(callBack, new PwrResults(false, "本地文件地址为空"));

            return;
        }
        final File file = new File(localFilePath);
        if (!file.exists()) {
            PWRLogUtil.error(TAG, "本地文件不存在");
            sendFailedCallback(callBack, new PwrResults(false, "本地文件不存在"));

            return;
        }

        // The file length is read here only to choose a path; uploadFileByBlock reads it again
        // after the multipart task has been created.
        long fileSize = file.length();
        if (fileSize > THRESHOLD) {// 分片上传
            uploadFileByBlock(context, bucket, localFilePath, uploadKey, callBack);
        } else {// 普通上传
            uploadFileByNormal(context, bucket, localFilePath, uploadKey, callBack);
        }

    }

    /**
     * Alternative upload through TransferUtility. Success is reported only when the transfer
     * reaches COMPLETED, failures arrive through onError, and other state changes are ignored.
     */
    private void uploadFile2(final Context context, final File file, final String uploadKey, final PwrCommonCallBack callBack) {
        try {
            createS3Client2();
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailedCallback(callBack, new PwrResults(false, "client创建失败"));

            return;
        }
        // The key passes through PwrStringUtils.getQiniuFilePath, as on the other paths, while the
        // bucket comes from the AWSConfiguration built in createS3Client2.
        TransferObserver observer =
                utility.upload(PwrStringUtils.getQiniuFilePath(uploadKey), file);
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    // The caller gets back the original uploadKey, not the transformed key used
                    // for storage.
                    sendSuccessCallback(callBack, new PwrResults(true, "", uploadKey));
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                PWRLogUtil.info(TAG, "onProgressChanged---transferRecord：" + id + "，bytesCurrent：" + bytesCurrent + "，bytesTotal：" + bytesTotal);
            }

            @Override
            public void onError(int id, Exception ex) {
                PWRLogUtil.error(TAG, "上传出错");
                PWRLogUtil.error(TAG, ex.getMessage());
                sendFailedCallback(callBack, new PwrResults(false, ex.getMessage()));
            }
        });
    }

    /**
     * 普通文件上传
     *
     * @param bucket
     * @param localFilePath
     * @param uploadKey
     * @param callBack
     */
    public void uploadFileByNormal(final Context context, final String bucket, final String localFilePath, final String uploadKey, final PwrCommonCallBack callBack) {
        // The checks are repeated because this method is public and can be called without going
        // through uploadFile.
        PWRLogUtil.info(TAG, "uploadFileByNormal---存储空间名称：" + bucket + "，上传路径：" + uploadKey + "，本地文件地址：" + localFilePath);
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "存储空间为空");
            sendFailedCallback(callBack, new PwrResults(false, "存储空间为空"));

            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callBack, new PwrResults(false, "文件上传服务器路径为空"));

            return;
        }
        if (PwrValidateUtil.isBlank(localFilePath)) {
            PWRLogUtil.error(TAG, "本地文件地址为空");
            sendFailedCallback(callBack, new PwrResults(false, "本地文件地址为空"));

            return;
        }
        final File file = new File(localFilePath);
        if (!file.exists()) {
            PWRLogUtil.error(TAG, "本地文件不存在");
            sendFailedCallback(callBack, new PwrResults(false, "本地文件不存在"));

            return;
        }

        // 初始化
        createS3Client();

        // 上传
        PWRThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    PutObjectRequest por = new PutObjectRequest(bucket, PwrStringUtils.getQiniuFilePath(uploadKey), file);
                    // The object is stored with a public-read ACL.
                    por.setCannedAcl(CannedAccessControlList.PublicRead);
                    PutObjectResult posr = mS3Client.putObject(por);

                    // A null result from putObject is treated as a failure, so success is reported
                    // only when the SDK returned a result.
                    if (posr == null) {
                        PWRLogUtil.error(TAG, "上传完成，返回结果为空");
                        sendFailedCallback(callBack, new PwrResults(false, "上传完成，返回结果为空"));

                        return;
                    }
                    PWRLogUtil.debug(TAG, "上传成功");
                    sendSuccessCallback(callBack, new PwrResults(true, "上传成功", uploadKey));
                } catch (Exception e) {
                    e.printStackTrace();
                    PWRLogUtil.error(TAG, e.getMessage());
                    sendFailedCallback(callBack, new PwrResults(false, e.getMessage()));
                }
            }
        });
    }

    /**
     * 分片文件上传
     *
     * @param context
     * @param bucket
     * @param localFilePath
     * @param uploadKey
     * @param callBack
     */
    public void uploadFileByBlock(final Context context, final String bucket, final String localFilePath, final String uploadKey, final PwrCommonCallBack callBack) {
        // Multipart path: initiate the task, schedule every part at once with precomputed offsets,
        // then complete the task after the success count reaches the part count.
        PWRLogUtil.info(TAG, "uploadFileByBlock---存储空间名称：" + bucket + "，上传路径：" + uploadKey + "，本地文件地址：" + localFilePath);
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "存储空间为空");
            sendFailedCallback(callBack, new PwrResults(false, "存储空间为空"));

            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callBack, new PwrResults(false, "文件上传服务器路径为空"));

            return;
        }
        if (PwrValidateUtil.isBlank(localFilePath)) {
            PWRLogUtil.error(TAG, "本地文件地址为空");
            sendFailedCallback(callBack, new PwrResults(false, "本地文件地址为空"));

            return;
        }
        final File file = new File(localFilePath);
        if (!file.exists()) {
            PWRLogUtil.error(TAG, "本地文件不存在");
            sendFailedCallback(callBack, new PwrResults(false, "本地文件不存在"));

            return;
        }

        // The parts can only start once initiation has produced an uploadId, so the whole slicing
        // loop lives in this success callback.
        initiateMultipartUpload(bucket, uploadKey, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults results) {
                PWRLogUtil.error(TAG, "创建分片任务失败");
                if (!PwrValidateUtil.isBlank(results.getMessage())) {
                    PWRLogUtil.error(TAG, results.getMessage());
                }
                sendFailedCallback(callBack, results);
            }

            @Override
            public void onSuccess(PwrResults results) {
                PWRLogUtil.error(TAG, "创建分片任务成功");
                // Part count is the number of whole blocks plus one when a remainder exists. For
                // 12,582,912 bytes, the remainder modulo 5,242,880 is 2,097,152, so 2 + 1 = 3
                // parts. Exactly 10 MiB gives 2 parts. An empty file gives 0 parts, so the loop
                // never runs and no callback follows.
                long currentFileSize = file.length();
                PWRLogUtil.info(TAG, "文件总大小：" + currentFileSize);
                long baseFileLength = (currentFileSize % BLOCK_SIZE) > 0 ? 1 : 0;
                int multi = (int) (currentFileSize / BLOCK_SIZE + baseFileLength);
                long filePosition = 0;
                long lastsize = currentFileSize;
                // The payload is the InitiateMultipartUploadResult that initiateMultipartUpload
                // placed in PwrResults.
                InitiateMultipartUploadResult initiateMultipartUploadResult = (InitiateMultipartUploadResult) results.getObject();
                final String uploadId = initiateMultipartUploadResult.getUploadId();
                final List<PartETag> partETagList = new ArrayList<>();
                // One-element arrays let the anonymous callbacks change shared counters, because
                // captured locals must be effectively final.
                final int[] successUploadCount = {0};
                final boolean[] partFailed = {false};
                for (int i = 1; i <= multi; i++) {
                    PWRLogUtil.info(TAG, "文件起始位置：" + filePosition);
                    PWRLogUtil.info(TAG, "正在上传uploadId为：" + uploadId + "，文件路径为：" + localFilePath + "的第" + i + "片分片");
                    // Each part is a full block except the last, which takes whatever is left in
                    // lastsize.
                    long partSize = Math.min(lastsize, BLOCK_SIZE);// 多次分片请求的分片大小

                    PWRLogUtil.info(TAG, "分片大小：" + partSize);
                    // Copies of the loop variables so the callbacks can capture them, since i and
                    // multi are not effectively final.
                    final int finalI = i;
                    final int multiFinal = multi;
                    // uploadOnePart schedules its request and returns at once, so all parts are
                    // queued inside this loop without waiting for earlier parts.
                    uploadOnePart(bucket, uploadKey, uploadId, i, file, filePosition, partSize, new PwrCommonCallBack() {
                        @Override
                        public void onFailed(PwrResults results) {
                            PWRLogUtil.error(TAG, "uploadId为：" + uploadId + "，文件路径为：" + localFilePath + "的第" + finalI + "片分片上传失败");
                            if (!PwrValidateUtil.isBlank(results.getMessage())) {
                                PWRLogUtil.error(TAG, results.getMessage());
                            }
                            if (partFailed[0]) {
                                return;
                            }
                            partFailed[0] = true;
                            abortMultipartUpload(bucket, uploadKey, uploadId);
                            sendFailedCallback(callBack, results);

                        }

                        @Override
                        public void onSuccess(PwrResults results) {
                            PWRLogUtil.info(TAG, "uploadId为：" + uploadId + "，文件路径为：" + localFilePath + "的第" + finalI + "片分片上传成功");
                            UploadPartResult result = (UploadPartResult) results.getObject();
                            // ETags are appended in the order the success callbacks arrive, not
                            // sorted by part number.
                            PartETag partETage = result.getPartETag();
                            if (partETage != null) {
                                partETagList.add(partETage);
                            }

                            // 所有的分片上传完后回调
                            successUploadCount[0]++;
                            // A failed part never increments the counter, so completion runs only
                            // after every part has reported success. Only the first failing part
                            // reports to the caller, and the upload is then aborted.
                            if (successUploadCount[0] >= multiFinal) {
                                PWRLogUtil.info(TAG, "所有的分片都已上传成功，调用完成上传分片任务接口");
                                // Completion receives the accumulated ETag list and the uploadId
                                // shared by all parts.
                                completeMultipartUpload(bucket, uploadKey, uploadId, partETagList, new PwrCommonCallBack() {
                                    @Override
                                    public void onFailed(PwrResults results) {
                                        PWRLogUtil.error(TAG, "uploadId为：" + uploadId + "，文件路径为：" + localFilePath + "的分片上传失败");
                                        if (!PwrValidateUtil.isBlank(results.getMessage())) {
                                            PWRLogUtil.error(TAG, results.getMessage());
                                        }
                                        sendFailedCallback(callBack, results);
                                    }

                                    @Override
                                    public void onSuccess(PwrResults results) {

                                        // The caller receives the original uploadKey rather than
                                        // the CompleteMultipartUploadResult.
                                        PwrResults results2 = new PwrResults(true, "", uploadKey);
                                        sendSuccessCallback(callBack, results2);
                                    }
                                });
                            }
                        }
                    });
                    // Offsets advance by one block: 0, 5,242,880, 10,485,760. The pull-back
                    // triggers only once the offset reaches the file size, which happens after the
                    // final part has been scheduled.
                    filePosition += BLOCK_SIZE;
                    if (filePosition >= currentFileSize) {
                        filePosition -= BLOCK_SIZE;
                    }
                    // For a 12 MiB file the remaining size goes from 12 to 7 to 2 to 0 MiB.
                    lastsize -= partSize;
                    PWRLogUtil.info(TAG, "剩下的文件大小：" + lastsize);
                }
            }
        });
    }

    /**
     * 创建分片上传任务
     *
     * @param bucket
     */
    public void initiateMultipartUpload(final String bucket, final String uploadKey, final PwrCommonCallBack callBack) {
        // Requires a bucket and key; the task created here supplies the uploadId that every later
        // part and the completion must use.
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "bucket为空");
            sendFailedCallback(callBack, new PwrResults(false, "bucket为空"));

            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callBack, new PwrResults(false, "文件上传服务器路径为空"));

            return;
        }


        // The client is refreshed before scheduling so the background request uses the current
        // token.
        createS3Client();

        PWRThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(bucket, PwrStringUtils.getQiniuFilePath(uploadKey));
                    // Setting the ACL at initiation gives the assembled object public-read access;
                    // the individual part requests carry no ACL.
                    request.setCannedACL(CannedAccessControlList.PublicRead);
                    PWRLogUtil.debug(TAG, "创建分片上传任务成功");
                    InitiateMultipartUploadResult result = mS3Client.initiateMultipartUpload(request);
                    // The whole InitiateMultipartUploadResult is handed on so the caller can read
                    // its uploadId.
                    sendSuccessCallback(callBack, new PwrResults(true, "", result));
                } catch (Exception e) {
                    PWRLogUtil.debug(TAG, "创建分片上传任务失败");
                    sendFailedCallback(callBack, new PwrResults(false, e.getMessage()));
                }
            }
        });
    }

    /**
     * 上传单片
     *
     * @param bucket
     * @param uploadKey
     * @param uploadId
     * @param partNum
     * @param file
     * @param filePosition
     * @param partSize
     * @param callBack
     */
    public void uploadOnePart(final String bucket, final String uploadKey, final String uploadId, final int partNum, final File file, final long filePosition, final long partSize, final PwrCommonCallBack callBack) {
        // Uploads one slice, [filePosition, filePosition + partSize), of the file as part partNum
        // of an existing multipart task, and returns the UploadPartResult through the callback.
        PWRLogUtil.info(TAG, "uploadOnePart---bucket：" + bucket + "，uploadKey：" + uploadKey + "，uploadId：" + uploadId + "，partNum：" + partNum + "，filePosition：" + filePosition + "，partSize：" + partSize);
        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "bucket为空");
            sendFailedCallback(callBack, new PwrResults(false, "bucket为空"));

            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callBack, new PwrResults(false, "文件上传服务器路径为空"));

            return;
        }
        // Only this method checks for a null file; it does not check the uploadId.
        if (file == null || !file.exists()) {
            PWRLogUtil.error(TAG, "本地文件不存在");
            sendFailedCallback(callBack, new PwrResults(false, "本地文件不存在"));

            return;
        }
        createS3Client();

        PWRThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // withFileOffset and withPartSize make the SDK read just this slice from the
                    // file rather than the whole file.
                    UploadPartRequest uploadPartRequest = new UploadPartRequest()
                            .withBucketName(bucket)
                            .withKey(PwrStringUtils.getQiniuFilePath(uploadKey))
                            .withUploadId(uploadId)
                            .withPartNumber(partNum)
                            .withFileOffset(filePosition)
                            .withFile(file)
                            .withPartSize(partSize);

                    // A new listener is created for each request, so transferedBytes counts the
                    // bytes of this part alone and is used only for logging.
                    uploadPartRequest.setGeneralProgressListener(new ProgressListener() {

                        long transferedBytes = 0;

                        @Override
                        public void progressChanged(ProgressEvent progressEvent) {
                            transferedBytes += progressEvent.getBytesTransferred();
                            PWRLogUtil.info(TAG, "uploadOnePart--progressChanged，partNum：" + partNum + "，bytesTransferred：" + progressEvent.getBytesTransferred() + "，已经完成的大小：" + transferedBytes);
                        }
                    });

                    // The result carries the PartETag that uploadFileByBlock collects for
                    // completion.
                    UploadPartResult result = mS3Client.uploadPart(uploadPartRequest);
                    sendSuccessCallback(callBack, new PwrResults(true, "", result));
                } catch (Exception e) {
                    sendFailedCallback(callBack, new PwrResults(false, e.getMessage()));
                }
            }
        });

    }

    /**
     * 取消分片上传任务
     */
    private void abortMultipartUpload(final String bucket, final String uploadKey, final String uploadId) {
        // Runs in the background and reports nothing; a failed abort is only printed, and the
        // caller has already been told of the part failure.
        PWRThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    mS3Client.abortMultipartUpload(new AbortMultipartUploadRequest(bucket, PwrStringUtils.getQiniuFilePath(uploadKey), uploadId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 完成分片上传任务
     * Finish the multipart upload task
     *
     * @param bucket
     * @param uploadKey
     * @param uploadId
     * @param partETags
     */
    public void completeMultipartUpload(final String bucket, final String uploadKey, final String uploadId, final List<PartETag> partETags, final PwrCommonCallBack callBack) {
        // The ETag list is serialized with fastjson only for this log line.
        PWRLogUtil.info(TAG, "completeMultipartUpload---bucket：" + bucket + "，uploadKey：" + uploadKey + "，uploadId：" + uploadId + "，partETags：" + JSON.toJSONString(partETags));

        if (PwrValidateUtil.isBlank(bucket)) {
            PWRLogUtil.error(TAG, "bucket为空");
            sendFailedCallback(callBack, new PwrResults(false, "bucket为空"));

            return;
        }
        if (PwrValidateUtil.isBlank(uploadKey)) {
            PWRLogUtil.error(TAG, "上传路径为空");
            sendFailedCallback(callBack, new PwrResults(false, "文件上传服务器路径为空"));

            return;
        }

        // The client is refreshed as in the other steps; an unchanged token keeps the client that
        // uploaded the parts.
        createS3Client();

        PWRThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // The service assembles the object from the parts named in partETags under the
                    // same transformed key and uploadId.
                    CompleteMultipartUploadRequest completeMultipartUploadRequest = new CompleteMultipartUploadRequest(bucket, PwrStringUtils.getQiniuFilePath(uploadKey), uploadId, partETags);
                    CompleteMultipartUploadResult cmur = mS3Client.completeMultipartUpload(completeMultipartUploadRequest);
                    sendSuccessCallback(callBack, new PwrResults(true, "", cmur));
                    PWRLogUtil.debug(TAG, "分片上传成功，结束上传");
                } catch (Exception e) {
                    sendFailedCallback(callBack, new PwrResults(false, e.getMessage()));
                    PWRLogUtil.debug(TAG, "分片上传失败");
                }
            }
        });
    }

    /**
     * A null callback is silently skipped. Otherwise the result is handed to
     * PWRContextUtil.runInMainThread, so onSuccess never runs on the worker thread that produced
     * it.
     */
    private void sendSuccessCallback(final PwrCommonCallBack callBack, final PwrResults results) {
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
     * Mirrors sendSuccessCallback for failures: it skips a null callback and hands onFailed to
     * PWRContextUtil.runInMainThread.
     */
    private void sendFailedCallback(final PwrCommonCallBack callBack, final PwrResults results) {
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
