/*
 * Sends one chat message per incoming intent and, for voice, file, video, merged-message and local
 * image content, first uploads the content to cloud storage. onHandleIntent reads the intent into
 * instance fields through getIntentData, then picks an upload stage by message type. Each upload
 * goes through upload2Cloud, whose callbacks lead to yunUploadSuccess, yunUploadFailed or
 * yunUploadCanceled. yunUploadSuccess either chains the next image or thumbnail size or hands off
 * to sendMsg, which posts the JSON over XMPP. broadCastChat then updates the message and session
 * tables, broadcasts the result to the UI and starts link recognition for plain link text.
 */
package com.selmelia.android.powersdk.im.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.selmelia.android.powersdk.base.bean.PwrLink;
import com.selmelia.android.powersdk.base.bean.PwrMsg;
import com.selmelia.android.powersdk.base.bean.PwrMsgDetail;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.database.greendao.PwrLinkDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrMsgDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrSessionDb;
import com.selmelia.android.powersdk.base.enums.LinkStatusEnum;
import com.selmelia.android.powersdk.base.enums.MsgType;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.event.PwrVideoPercentMsg;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRNetworkUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.fileupload.bean.PwrQiNiuParam;
import com.selmelia.android.powersdk.fileupload.bean.PwrUploadParam;
import com.selmelia.android.powersdk.fileupload.model.PwrFileUploadManager;
import com.selmelia.android.powersdk.im.constant.PwrConstant;
import com.selmelia.android.powersdk.im.enums.ChatTypeEnum;
import com.selmelia.android.powersdk.im.manager.ChatHelper;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.packet.Message;

/**
 * 发送聊天消息的服务类
 * <p>
 * 1、发送消息 2、上传到云端
 *
 */
public class PwrChatIntentService extends IntentService
{

    /**
     * Used both as the log tag and as the worker thread name that the constructor passes to
     * IntentService.
     */
    private final static String TAG = PwrChatIntentService.class.getSimpleName();

    /**
     * Upload stage codes carried through upload2Cloud and yunUploadSuccess. They decide which
     * extJson key gets the cloud URL, which size is uploaded next, and which word the cancel or
     * failure toast uses. TYPE_UNKNOWN is only passed when nothing is uploaded.
     */
    private final static int TYPE_UNKNOWN = -1; // 未指定
    private final static int TYPE_VOICE = 0; // 语音
    private final static int TYPE_IMG_L = 1; // 图片-大图
    private final static int TYPE_IMG_M = 2; // 图片-中图
    private final static int TYPE_FILE = 3; // 文件
    private final static int TYPE_VIDEO = 4; // 视频
    private final static int TYPE_VIDEO_IMG_L = 5; // 视频截屏-大图
    private final static int TYPE_VIDEO_IMG_M = 6; // 视频截屏-中图
    private final static int TYPE_IMG_O = 7; // 图片-原图

    /**
     * Per-intent state, overwritten by getIntentData for each intent and read later by the upload
     * callbacks and the broadcast helpers.
     */
    private String msgId;
    private String fromUserId;
    private String chatId;
    private String tagCode;
    private int chatType;
    private int sessionType;
    /** 是否是原图 **/
    private boolean isOriImage;
    private PwrMsgDetail msgDetail;
    private PwrMsg msg;

    /**
     * Set from PwrFileUploadManager.fileDomain once the upload config check succeeds.
     * yunUploadSuccess prefixes it to the returned file id to form the public URL.
     */
    private String fileDomain;

    /**
     * IntentService handles queued intents one at a time on a single worker thread, so each send
     * is processed in arrival order.
     */
    public PwrChatIntentService()
    {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // On any missing input or no network, getIntentData has already broadcast a failure, so
        // nothing more is done here.
        if (!getIntentData(intent))
        {
            return;
        }

        PWRLogUtil.debug(TAG, "开始处理发送消息");

        try
        {
            // Content that already starts with "http" is treated as uploaded and goes straight to
            // sending. Otherwise the upload chain for that type starts.
            int datatype = msgDetail.getMsgType();

            // The same date-based prefix is used for every cloud path built in this pass.
            String uploadPrePath = getUploadPrePath();

            if (MsgType.IMAGE.getValue() == datatype)
            {
                // 如果是http开通的地址，说明已经被上传到云端了， 就无需要再上传
                if (msgDetail.getContent().startsWith("http"))
                {
                    // An existing remote image is treated as if the last (medium) stage had
                    // finished. sendMsg does not rewrite extJson, so it is sent as stored.
                    afterUploadSuccess(msg, msgDetail, TYPE_IMG_M);
                }
                else
                {
                    // 如果是本地地址就处理
                    String fileName = msgDetail.getContent();
                    String ytFileName; // 指的是fileName,以.l或.m结尾的图片名
                    String ylPath; // 云文件完整路径

                    // Original images start the chain at the "o" size and then go on to "l" and
                    // "m". Other images start at "l" and go on to "m". Content "abc" with original
                    // on gives the cloud path prefix + "abc/o.jpg".
                    if (isOriImage)
                    {
                        // 原图
                        ytFileName = PWRFileUtil.getDrawableFileName(fileName + "/o");
                        ylPath = uploadPrePath + fileName + "/o.jpg";
                    } else
                    {
                        // 大图
                        ytFileName = PWRFileUtil.getDrawableFileName(fileName + "/l");
                        ylPath = uploadPrePath + fileName + "/l.jpg";
                    }

                    if (PwrValidateUtil.isEmpty((Collection<?>) null))
                    {
                        // Uploads only the first size. yunUploadSuccess starts each following size
                        // after the previous one succeeds.
                        upload2Cloud(msg, msgDetail, uploadPrePath, ylPath, ytFileName,
                                isOriImage ? TYPE_IMG_O : TYPE_IMG_L);
                    }
                }
            }
            else if (MsgType.VOICE.getValue() == datatype)
            {
                if (msgDetail.getContent().startsWith("http"))
                {
                    afterUploadSuccess(msg, msgDetail, TYPE_VOICE);
                }
                else
                {
                    // Voice content is an id. The local file is resolved by
                    // PWRFileUtil.getVoiceFileName, and the cloud path appends ".amr", so "abc"
                    // becomes prefix + "abc.amr".
                    String ytName = msgDetail.getContent();
                    String fileName = PWRFileUtil.getVoiceFileName(ytName);
                    String ylPath = uploadPrePath + ytName + ".amr";
                    upload2Cloud(msg, msgDetail, uploadPrePath, ylPath, fileName, TYPE_VOICE);
                }
            }
            else if (MsgType.FILE.getValue() == datatype)
            {
                if (msgDetail.getContent().startsWith("http"))
                {
                    afterUploadSuccess(msg, msgDetail, TYPE_FILE);
                }
                else
                {
                    // Files get a fresh guid as their cloud name so that two files with the same
                    // local name do not collide. fileType "pdf" gives prefix + guid + ".pdf", and
                    // a blank type gives no extension.
                    String id = PWRUiUtil.guid();
                    String content = msgDetail.getContent();
                    String fileType = msgDetail.getFileType();
                    String ylName = (PwrValidateUtil.isBlank(fileType) ? "" : "." + fileType);
                    String ylPath = uploadPrePath + id + ylName;
                    upload2Cloud(msg, msgDetail, uploadPrePath, ylPath, content, TYPE_FILE);
                }
            }
            else if (MsgType.VIDEO.getValue() == datatype)
            {
                if (msgDetail.getContent().startsWith("http"))
                {
                    afterUploadSuccess(msg, msgDetail, TYPE_VIDEO);
                }
                else
                {
                    // 存储视频上传回调
                    ChatHelper.addOneVideoUploadCallback(msg.getMsgId(), new VideoUploadCallback()
                    {
                        @Override
                        public void onProgress(String msgId, double percent)
                        {
                            // Progress percentages reach the UI through EventBus. upload2Cloud
                            // looks this callback up by msgId, so it must be registered before
                            // that call.
                            EventBus.getDefault().post(
                                    new PwrVideoPercentMsg(2, msgId, percent));
                        }
                    });
                    // The video file is stored under the thumbnail id with ".mp4". The thumbnail
                    // sizes later use the same id.
                    String id = msgDetail.getThumbnailPathId();
                    String videoPath = msgDetail.getContent();
                    String ylPath = uploadPrePath + id + ".mp4";

                    // A message cancelled before the upload starts drops its progress callback and
                    // stops. cancelMsg has already toasted and broadcast the failure.
                    if (cancelMsg(msg.getMsgId(), TYPE_VIDEO))
                    {
                        ChatHelper.clearOneVideoUploadCallback(msg.getMsgId());
                        return;
                    }
                    upload2Cloud(msg, msgDetail, uploadPrePath, ylPath, videoPath, TYPE_VIDEO);
                }
            }
            else if (MsgType.MERGE_MSG.getValue() == datatype)
            {

                // Merged messages test fileUrl rather than content. The local file is fileUrl, and
                // the cloud path comes ready-made from saveFileUrl instead of the date prefix.
                if (msgDetail.getFileUrl().startsWith("http"))
                {
                    afterUploadSuccess(msg, msgDetail, TYPE_UNKNOWN);
                }
                else
                {
                    String filePath = msgDetail.getFileUrl();
                    // The TYPE_FILE stage is reused, so a successful upload writes the URL into
                    // extJson "fileUrl".
                    String ylPath = msgDetail.getSaveFileUrl();
                    upload2Cloud(msg, msgDetail, uploadPrePath, ylPath, filePath, TYPE_FILE);
                }
            }
            else
            {
                // 默认文本
                afterUploadSuccess(msg, msgDetail, TYPE_UNKNOWN);
            }

        }
        catch (Exception e)
        {
            // Any exception in dispatch is reported as a send failure for the current msgId.
            // Failures inside the asynchronous upload callbacks are not caught here.
            e.printStackTrace();
            PWRLogUtil.error(TAG, e.getMessage());
            broadCastChat(false, msgId, null);
        }
    }

    private String getUploadPrePath()
    {
        // The prefix has no trailing separator added, so callers append ids directly after the
        // index name.
        return "/upload/chat/" + PWRDateUtil.getIndexName();
    }

    /**
     * 获取传过来的参数，成功返回true，失败返回false
     */
    private boolean getIntentData(Intent intent)
    {
        // msgId is reset first so that failures found before the message is parsed broadcast
        // without an id. updateDatabase returns early when the id is blank.
        msgId = null;
        chatId = intent.getStringExtra("chatId");
        fromUserId = intent.getStringExtra("fromUserId");

        if (PwrValidateUtil.isBlank(fromUserId))
        {
            PWRLogUtil.debug(TAG, "发送失败，登录用户id为空");
            broadCastChat(false, msgId, null);
            return false;
        }

        // The message and its detail arrive as Serializable extras, and both are needed for every
        // later step.
        msg = (PwrMsg) intent.getSerializableExtra("contentMsg");
        if (msg == null)
        {
            PWRLogUtil.debug(TAG, "发送失败，msg对象为空");
            broadCastChat(false, msgId, null);
            return false;
        }
        msgId = msg.getMsgId();
        PWRLogUtil.debug(TAG, "msgId：" + msgId);

        msgDetail = (PwrMsgDetail) intent.getSerializableExtra("msgDetail");
        if (msgDetail == null)
        {
            PWRLogUtil.debug(TAG, "发送失败，msgDetail对象为空");
            broadCastChat(false, msgId, null);
            return false;
        }

        chatId = intent.getStringExtra("chatId");
        tagCode = intent.getStringExtra("tagCode");
        // Chat type defaults to single. Only a group chat type maps to a group session, which
        // later selects groupchat as the XMPP message type and picks the session row.
        chatType = intent.getIntExtra("chatType", ChatTypeEnum.SINGLE.getValue());
        sessionType = ChatTypeEnum.GROUP.getValue() == chatType ? SessionTypeEnum.GROUP.getValue()
                : SessionTypeEnum.SINGLE.getValue();
        // 是否是原图
        isOriImage = intent.getBooleanExtra("isOriImage", false);

        // 判断网络
        if (!PWRNetworkUtil.isConnected(this))
        {
            // Without a connection the user is told and the message is marked failed before any
            // upload is attempted.
            PWRToastUtil.showToastLong(this, "请先连接Wifi或蜂窝网络");
            broadCastChat(false, msgId, null);
            return false;
        }
        return true;
    }

    /**
     * 判断消息msgId是否已被取消
     * 
     * @param msgId
     * @param dataType
     *            数据格式，与方法内什么作用无关
     * @return
     */
    private boolean cancelMsg(String msgId, int dataType)
    {
        // A blank id counts as cancelled so that callers stop. In that case no cancel toast or
        // broadcast is sent.
        if (PwrValidateUtil.isBlank(msgId))
        {
            return true;
        }

        // Cancellation state is held by ChatHelper per msgId. When it is set, the cancel toast and
        // failure broadcast come from here, so callers only return.
        boolean cancelUpload = isCancelUpload(msgId);
        if (cancelUpload)
        {
            yunUploadCanceled(msgId, dataType);
        }

        return cancelUpload;
    }

    /**
     * 上传到云端
     * 
     * @param msg
     * @param msgDetail
     * @param uploadPath
     *            上传路径
     * @param saveFile
     *            保存到服务器的文件路径
     * @param localFilePath
     * @param dataType
     *            格式：见常量TYPE_XXX
     */
    private void upload2Cloud(final PwrMsg msg, final PwrMsgDetail msgDetail, String uploadPath, String saveFile,
            String localFilePath, final int dataType)
    {
        PWRLogUtil.debug(TAG, "开始上传到云端--格式：" + dataType);
        PWRLogUtil.debug(TAG, "云端上传msgId:" + msg.getMsgId());
        PWRLogUtil.debug(TAG, "云端上传msgDetailId:" + msgDetail.getMsgId());
        PWRLogUtil.debug(TAG, "云端上传文件目录:" + uploadPath);

        // Only video uploads have a progress callback and are checked for cancellation. All other
        // stages pass null and upload without cancel checks.
        final VideoUploadCallback finalVideoUploadCallback;
        if (dataType == TYPE_VIDEO)
        {
            if (cancelMsg(msg.getMsgId(), dataType))
            {
                return;
            }
            // Returns the callback that onHandleIntent registered for this msgId, or whatever
            // ChatHelper holds for it.
            finalVideoUploadCallback = ChatHelper.getVideoUploadCallback(msg.getMsgId());
        }
        else
        {
            finalVideoUploadCallback = null;
        }

        // （2.1）检查后台是否配置了七牛服务器，若有，则上传到七牛服务器
        PwrFileUploadManager.checkConfig(new PwrCommonCallBack()
        {

            @Override
            public void onFailed(PwrResults result)
            {
                // The progress callback is dropped on every exit path (config failure, upload
                // failure, success, or 100% progress), so none stays registered after the upload
                // ends.
                if (finalVideoUploadCallback != null)
                {
                    ChatHelper.clearOneVideoUploadCallback(msg.getMsgId());
                }

                // A cancelled video takes the cancel path, with its own toast and broadcast, and
                // skips the failure toast.
                boolean canceled = dataType == TYPE_VIDEO && cancelMsg(msg.getMsgId(), dataType);

                PWRLogUtil.error(TAG, "云端上传" + (canceled ? "取消" : "失败"));

                // 取消类的，无需做提示与新发送广播
                if (canceled)
                {
                    return;
                }

                // 上传到云端失败
                yunUploadFailed(msg.getMsgId(), dataType);
            }

            @Override
            public void onSuccess(PwrResults result)
            {
                // Captured before the upload starts, because yunUploadSuccess builds the URL from
                // this field.
                fileDomain = PwrFileUploadManager.fileDomain;
                // 进度回调
                UpProgressHandler upKeyProgressHandler = new UpProgressHandler()
                {
                    @Override
                    public void progress(String key, double percent)
                    {
                        // Progress reaches the UI only for video. At percent 1.0 or higher the
                        // callback is removed, so late progress events after completion post
                        // nothing.
                        PWRLogUtil.debug(TAG, "七牛上传进度回调：" + percent);
                        if (finalVideoUploadCallback != null)
                        {
                            finalVideoUploadCallback.onProgress(msg.getMsgId(), percent);

                            // 上传完毕后清空回调
                            if (percent >= 1.0)
                            {
                                ChatHelper.clearOneVideoUploadCallback(msg.getMsgId());
                            }
                        }
                    }
                };
                // 取消回调
                UpCancellationSignal upCancellationSignal = new UpCancellationSignal()
                {
                    @Override
                    public boolean isCancelled()
                    {
                        // The upload library polls this signal. Only video uploads can be stopped
                        // midway, because ChatHelper's cancel flag is checked only for TYPE_VIDEO.
                        boolean cancel = false;
                        if (dataType == TYPE_VIDEO)
                        {
                            cancel = isCancelUpload(msg.getMsgId());
                            if (cancel)
                            {
                                PWRLogUtil.error(TAG, "视频上传被取消--" + msg.getMsgId());
                            }
                        }
                        return cancel;
                    }
                };

                // Progress and cancellation reach the upload through this wrapper, passed as the
                // last argument of uploadFile.
                PwrQiNiuParam pwrQiNiuParam = new PwrQiNiuParam(upKeyProgressHandler, upCancellationSignal);
                PwrUploadParam pwrUploadParam = new PwrUploadParam(pwrQiNiuParam);
                // localFilePath is the file read from the device and saveFile is the cloud key.
                // The result object on success is the stored file id.
                PwrFileUploadManager.uploadFile(PwrChatIntentService.this, false,
                        localFilePath, saveFile, 1, fromUserId, new PwrCommonCallBack()
                        {

                            @Override
                            public void onFailed(PwrResults result)
                            {
                                // 上传到七牛服务器失败时，直接通知就行
                                if (finalVideoUploadCallback != null)
                                {
                                    ChatHelper.clearOneVideoUploadCallback(msg.getMsgId());
                                }

                                // Same handling as a config failure: video cancellation suppresses
                                // the failure toast, while every other failure is reported by
                                // type.
                                boolean canceled = dataType == TYPE_VIDEO && cancelMsg(msg.getMsgId(), dataType);

                                PWRLogUtil.error(TAG, "云端上传" + (canceled ? "取消" : "失败"));

                                // 取消类的，无需做提示与新发送广播
                                if (canceled)
                                {
                                    return;
                                }

                                // 上传到云端失败
                                yunUploadFailed(msg.getMsgId(), dataType);
                            }

                            @Override
                            public void onSuccess(PwrResults result)
                            {
                                if (finalVideoUploadCallback != null)
                                {
                                    ChatHelper.clearOneVideoUploadCallback(msg.getMsgId());
                                }

                                // 成功时
                                PWRLogUtil.debug(TAG, "云端上传成功");
                                // The id is appended to fileDomain in yunUploadSuccess to form the
                                // full URL.
                                String fileUrl = (String) result.getObject();

                                // 上传成功时，判断该消息是否有取消标记，
                                // 若有，则不发送该消息
                                if (dataType == TYPE_VIDEO && cancelMsg(msg.getMsgId(), dataType))
                                {
                                    return;
                                }

                                // 上传成功
                                yunUploadSuccess(msg, msgDetail, uploadPath, dataType, fileUrl);

                            }
                        }, pwrUploadParam);
            }
        });
    }

    private boolean isCancelUpload(String sourceId)
    {
        return ChatHelper.isCanceled(sourceId);
    }

    /**
     * 上传到云端成功
     * 
     * @param msg
     * @param msgDetail
     * @param uploadPath
     * @param dataType
     *            格式，见常量TYPE_XXX
     * @param fileId
     *            文件在云端的Id XXX.png
     */
    private void yunUploadSuccess(PwrMsg msg, PwrMsgDetail msgDetail, String uploadPath, int dataType, String fileId)
    {
        String url = fileDomain + fileId;

        // Only final or displayable stages write a URL into extJson. The "o", "l" and
        // video-thumbnail "l" stages only lead on to the next size.
        if (dataType == TYPE_VOICE || dataType == TYPE_FILE || dataType == TYPE_IMG_M
                || dataType == TYPE_VIDEO || dataType == TYPE_VIDEO_IMG_M)
        {
            // extJson is parsed from the stored message and written back, so URLs from earlier
            // stages (such as "video") survive when the thumbnail's "pic" is added.
            JSONObject extJson = JSON.parseObject(msg.getExtJson());

            if (TYPE_VOICE == dataType)
            {
                // 语音
                extJson.put("sound", url);
            }
            else if (TYPE_FILE == dataType)
            {
                // 文件
                extJson.put("fileUrl", url);
            }
            else if (TYPE_VIDEO == dataType)
            {
                // 视频
                extJson.put("video", url);
                // 增加视频本地地址，以防云端获取数据失败
                extJson.put("videoLocalPath", msgDetail.getVideoLocalPath());
            }
            else if (TYPE_VIDEO_IMG_M == dataType)
            {
                // 视频图片
                extJson.put("pic", url);
                // 增加视频本地截屏地址，方便上传完成反显
                extJson.put("picLocalPath", msgDetail.getThumbnailLocalPath());
            }
            else if (TYPE_IMG_M == dataType)
            {
                // 只取图片，不去取assert--因为IOS、Android、WEB对需要定制的assert无法识别
                extJson.put("pic", url);
                // 以后文件名根据这个来查找本应该显示的图片
                extJson.put("isOri", isOriImage);
                extJson.put("localPicId", msgDetail.getLocalPicId());
            }
            // The updated extJson is saved before the next stage or the send, so sendMsg reads the
            // final URLs from msg.
            msg.setExtJson(extJson.toJSONString());
            PwrMsgDb.getInstance().modifyMsg(msg);
            
            // 广播到UI层
            Intent intent = new Intent(PwrConstant.ACTION_CHAT_COMMON_TRANSACTION);
            // commandCode 3 tells the UI a cloud URL is ready for this message before it is sent.
            // isVideoThumbnail separates the video thumbnail URL from other content URLs.
            intent.putExtra("chatId", chatId);
            intent.putExtra("chatType", chatType);
            intent.putExtra("commandCode", 3);
            intent.putExtra("msgId", msgDetail.getMsgId());
            // 最终要上传的图片反显，方便修改发送图片后使对方立刻看到
            intent.putExtra("isVideoThumbnail", (dataType == TYPE_VIDEO_IMG_M ? true : false));
            intent.putExtra("content", url);
            sendBroadcast(intent);
        }

        // The chain continues with the next size: o then l then m for images, and video then
        // thumbnail l then thumbnail m. Only a stage with no successor reaches afterUploadSuccess.
        if (dataType == TYPE_IMG_O)
        {
            // 把原图处理成大图的格式继续上传
            String id = msgDetail.getContent();
            String fileName = PWRFileUtil.getDrawableFileName(id + "/l");
            // Named localPath, but it is passed as the cloud key (saveFile), while fileName is the
            // local file read for upload.
            String localPath = "/upload/chat/" + PWRDateUtil.getIndexName() + id + "/l.jpg";
            upload2Cloud(msg, msgDetail, uploadPath, localPath, fileName, TYPE_IMG_L);
        }
        else if (dataType == TYPE_IMG_L)
        {
            // 把大图处理成中图的格式继续上传
            String id = msgDetail.getContent();

            String fileName = PWRFileUtil.getDrawableFileName(id + "/m");
            String localPath = "/upload/chat/" + PWRDateUtil.getIndexName() + id + "/m.jpg";
            upload2Cloud(msg, msgDetail, uploadPath, localPath, fileName, TYPE_IMG_M);
        }
        else if (dataType == TYPE_VIDEO)
        {
            // 继续上传视频截屏大图
            String id = msgDetail.getThumbnailPathId();

            String fileName = PWRFileUtil.getDrawableFileName(id + "/l");
            String localPath = "/upload/chat/" + PWRDateUtil.getIndexName() + id + "/l.jpg";
            upload2Cloud(msg, msgDetail, uploadPath, localPath, fileName, TYPE_VIDEO_IMG_L);
        }
        else if (dataType == TYPE_VIDEO_IMG_L)
        {
            // 把大图处理成中图的格式继续上传
            String id = msgDetail.getThumbnailPathId();

            String fileName = PWRFileUtil.getDrawableFileName(id + "/m");
            String localPath = "/upload/chat/" + PWRDateUtil.getIndexName() + id + "/m.jpg";
            upload2Cloud(msg, msgDetail, uploadPath, localPath, fileName, TYPE_VIDEO_IMG_M);
        }
        else
        {
            // Reached for TYPE_VOICE, TYPE_FILE, TYPE_IMG_M and TYPE_VIDEO_IMG_M, the last stage
            // of each chain.
            afterUploadSuccess(msg, msgDetail, dataType);
        }
    }

    /**
     * 上传到云端取消
     * 
     * @param msgId
     * @param dataType
     *            格式，见常量TYPE_XXX
     */
    private void yunUploadCanceled(String msgId, int dataType)
    {

        // Stage codes map to a media word for the toast. Codes outside these groups leave it
        // empty, giving just the suffix text.
        String dataTypeName = "";
        if (TYPE_VOICE == dataType)
        {
            dataTypeName = "音频";
        }
        else if (TYPE_FILE == dataType)
        {
            dataTypeName = "文件";
        }
        else if (TYPE_IMG_O == dataType || TYPE_IMG_L == dataType || TYPE_IMG_M == dataType)
        {
            dataTypeName = "图片";
        }
        else if (TYPE_VIDEO == dataType || TYPE_VIDEO_IMG_L == dataType || TYPE_VIDEO_IMG_M == dataType)
        {
            dataTypeName = "视频";
        }

        // The cancel is logged, shown to the user and recorded as a failed send (status 2) for the
        // message.
        String msg = dataTypeName + "上传取消";
        PWRLogUtil.error(TAG, msg);
        PWRToastUtil.showToastShort(this, msg);
        broadCastChat(false, msgId, null); // 回调广播到页面层
    }

    /**
     * 上传到云端失败
     * 
     * @param msgId
     * @param dataType
     *            格式，见常量TYPE_XXX
     */
    private void yunUploadFailed(String msgId, int dataType)
    {
        // Same mapping as the cancel case, but the failure is only toasted and broadcast, not
        // logged here.
        String dataTypeName = "";

        if (TYPE_VOICE == dataType)
        {
            dataTypeName = "音频";
        }
        else if (TYPE_FILE == dataType)
        {
            dataTypeName = "文件";
        }
        else if (TYPE_IMG_O == dataType || TYPE_IMG_L == dataType || TYPE_IMG_M == dataType)
        {
            dataTypeName = "图片";
        }
        else if (TYPE_VIDEO == dataType || TYPE_VIDEO_IMG_L == dataType || TYPE_VIDEO_IMG_M == dataType)
        {
            dataTypeName = "视频";
        }

        // Every upload failure marks the message failed through broadCastChat.
        String msg = dataTypeName + "上传失败";
        PWRToastUtil.showToastShort(this, msg);
        broadCastChat(false, msgId, null); // 回调广播到页面层
    }

    /**
     * 上传文件完成后续处理
     * 
     * @param msg
     * @param msgDetail
     * @param dataType
     */
    private void afterUploadSuccess(PwrMsg msg, PwrMsgDetail msgDetail, int dataType)
    {
        // Single step between the upload chain and the actual send, so every path, including
        // content that was already remote, goes through sendMsg.
        PWRLogUtil.debug(TAG, "发送的消息扩展数据：" + msg.getExtJson());
        sendMsg(msg, msgDetail, dataType);
    }

    /**
     * 发送消息
     */
    private void sendMsg(PwrMsg msg, PwrMsgDetail msgDetails, int dataType)
    {
        // 视频消息判断是否有取消标记，
        // 若有，则不发送该消息
        if ((dataType == TYPE_VIDEO || dataType == TYPE_VIDEO_IMG_M) && cancelMsg(msg.getMsgId(), dataType))
        {
            return;
        }

        // The payload carries the id, sender name and extJson as a nested JSON object, not as a
        // string.
        JSONObject sendObject = new JSONObject();
        sendObject.put("msgId", msg.getMsgId());
        sendObject.put("sendName", msg.getSendName());

        // 默认情况下，以当前时间作为发送时间
        long sendTime = System.currentTimeMillis();

        // Uses the extJson saved by yunUploadSuccess, so cloud URLs reach the receiver.
        sendObject.put("extJson", JSONObject.parseObject(msg.getExtJson()));

        // 调用发送服务
        boolean sendSuccess = PwrXmppHelper.getXmppClient().sendMsg(
                SessionTypeEnum.GROUP.getValue() == sessionType ? Message.Type.groupchat
                        : Message.Type.chat, chatId, sendObject.toJSONString());

        // sendTime is taken before sending and is saved as the message and session time in
        // updateDatabase.
        JSONObject retDatas = new JSONObject();
        retDatas.put("sendTime", sendTime);

        // 判断是否为转发或者回复消息
        boolean isSpecialMsg = !PwrValidateUtil.isBlank(msgDetails.getReplyMsgId());
        // 若是链接消息，则需要识别链接状态
        boolean isLinkMsg = (!isSpecialMsg && MsgType.TEXT.getValue() == msgDetails.getMsgType() && ChatHelper.isPureLinkMsg(msg.getMsgText()));
        // Text with no reply id that ChatHelper judges to be a pure link is flagged so that the
        // database marks it as a link and recognition starts.
        broadCastChat(sendSuccess, isLinkMsg, msg.getMsgId(), msg.getMsgText(), retDatas);
    }

    /**
     * Failure-path shorthand: never a link, with empty text, so recognizeLink does nothing.
     */
    private void broadCastChat(boolean success, String msgId, JSONObject json)
    {
        broadCastChat(success, false, msgId, "", json);
    }

    /**
     * The database is updated before the broadcast, so a UI that reloads on commandCode 2 sees the
     * new status.
     */
    private void broadCastChat(boolean success, boolean isLinkMsg, String msgId, String msgText, JSONObject json)
    {
        PWRLogUtil.debug(TAG, success ? "消息发送成功" : "消息发送失败");
        // 更新数据库的消息
        updateDatabase(msgId, success ? 0 : 2, isLinkMsg, json);

        // 回调广播到页面层
        Intent intent = new Intent(PwrConstant.ACTION_CHAT_COMMON_TRANSACTION);
        // commandCode 2 is the send result. data holds the JSON with sendTime when one was given.
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("commandCode", 2);
        intent.putExtra("success", success);
        intent.putExtra("msgId", msgId);
        intent.putExtra("isLinkMsg", isLinkMsg);
        intent.putExtra("data", json == null ? null : json.toJSONString());
        sendBroadcast(intent);
        
        // Runs last, and only after a successful send of a link message.
        recognizeLink(msgId, success, isLinkMsg, msgText);
    }

    /**
     * 更新数据库里的消息状态
     * 
     * @param msgId
     * @param sendStatus
     * @param isLinkMsg
     * @param json
     */
    private void updateDatabase(String msgId, int sendStatus, boolean isLinkMsg, JSONObject json)
    {
        // Failures found before the message is parsed reach here without an id and change nothing.
        if (PwrValidateUtil.isBlank(msgId))
        {
            return;
        }
        PWRLogUtil.debug(TAG, "---更新数据库里的消息---msgId：" + msgId + "，sendStatus：" + sendStatus);
        // A missing or zero sendTime falls back to now, so failure paths still stamp a time.
        long currTime = 0l;
        if (json != null)
        {
            currTime = json.getLongValue("sendTime");
        }
        currTime = (currTime == 0) ? System.currentTimeMillis() : currTime;

        // 添加消息到PwrMsgDb表中
        PwrMsg message = PwrMsgDb.getInstance().getMsgById(fromUserId, msgId);
        // The row is looked up per logged-in user. If it is missing, the session update is skipped
        // too.
        if (message == null)
        {
            return;
        }
        message.setSendTime(currTime);
        message.setSendStatus(sendStatus);
        
        // A sent pure link becomes a LINK message with status ING until recognizeLink or the
        // preview reports the result.
        if (sendStatus == 0 && isLinkMsg) {
            message.setMsgType(MsgType.LINK.getValue());
            message.setLinkStatus(LinkStatusEnum.ING.getValue());
        }

        // The whole row is replaced with the updated time, status and link fields.
        PwrMsgDb.getInstance().addOrReplaceMsg(message);

        // 更新到PwrSessionDb表中
        PwrSession session = PwrSessionDb.getInstance().getSession(fromUserId, chatId, sessionType);
        // The session gets the same time and status, so the conversation list shows the latest
        // send state, and the global session list is notified.
        if (session != null)
        {
            session.setTime(currTime);
            session.setSendStatus(sendStatus);
            PwrSessionDb.getInstance().addOrReplaceSession(session);
            // 同时增加全局的会话列表
            PwrXmppHelper.noticeChatSession(this, chatId, sessionType, true);
        }
    }
    
    /**
     * linkUrl is the message text, which sendMsg has already confirmed is a pure link.
     */
    private void recognizeLink(String msgId, boolean success, boolean isLinkMsg, String linkUrl) {
        if (success) {
            if (isLinkMsg) {
                if (!PwrValidateUtil.isBlank(msgId)) {
                    // A link already stored in PwrLinkDb is applied at once as SUCCESS with its
                    // title, remark and image. Otherwise ChatHelper.linkPreview does the
                    // recognition.
                    PwrLink link = PwrLinkDb.getInstance().getLink(linkUrl);
                    if (link != null) {
                        PWRLogUtil.debug(TAG, "该链接已经识别过了，无需再识别");
                        updateLinkStatusDatabase(fromUserId, msgId, LinkStatusEnum.SUCCESS.getValue(), link.getLinkTitle(), link.getLinkRemark(), link.getLinkImg());
                        // 通知
                        notifyLinkStatus(this, chatId, chatType, msgId, LinkStatusEnum.SUCCESS.getValue(), link.getLinkTitle(), link.getLinkRemark(), link.getLinkImg());
                    } else {
                        // ChatHelper.linkPreview receives the sender, chat and msgId for the
                        // unseen link.
                        ChatHelper.linkPreview(this, fromUserId, chatId, chatType, msgId, linkUrl, null);
                    }
                    
                }
            }
        }
    }

    /**
     * Copies the link status and preview fields onto the stored message for the given user.
     * Nothing happens when the message is not found.
     */
    public static void updateLinkStatusDatabase(String curUserId, String msgId, int linkStatus, String linkTitle, String linkRemark, String linkImg) {
        PwrMsg message = PwrMsgDb.getInstance().getMsgById(curUserId, msgId);
        if (message == null) {
            return;
        }
        message.setLinkStatus(linkStatus);
        message.setLinkTitle(linkTitle);
        message.setLinkRemark(linkRemark);
        message.setLinkImg(linkImg);

        PwrMsgDb.getInstance().modifyMsg(message);
    }
    
    /**
     * commandCode 22 tells the UI that a message's link status and preview fields changed. A null
     * context skips the broadcast.
     */
    public static void notifyLinkStatus(Context context, String chatId, int chatType, String msgId, int linkStatus, String linkTitle, String linkRemark, String linkImg) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(PwrConstant.ACTION_CHAT_COMMON_TRANSACTION);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("commandCode", 22);
        intent.putExtra("msgId", msgId);
        
        intent.putExtra("linkStatus", linkStatus);
        intent.putExtra("linkTitle", linkTitle);
        intent.putExtra("linkRemark", linkRemark);
        intent.putExtra("linkImg", linkImg);
        
        context.sendBroadcast(intent);
    }
    
    /**
     * Implemented in onHandleIntent to post EventBus progress, and stored by ChatHelper per msgId
     * for upload2Cloud to fetch.
     */
    public interface VideoUploadCallback
    {
        /** 进度 **/
        void onProgress(String msgId, double percent);
    }
}
