/*
 * Plays one chat video inside this screen. A static launcher packs the chat name, message id,
 * video path, thumbnail, autoplay flag and business type into an Intent, and initView reads them
 * back, sets up the player, attaches a cover and makes the video playable. Paths starting with
 * "http" are downloaded into a temporary file under videoDir and renamed on success; other paths
 * are used as they are. Either way completeDownloadVideo runs, and it sets hasDownloadVideo, which
 * gates the long-press menu and the pause and resume calls. The menu can forward the video as an
 * EventBus message, copy it to a folder, or hand the message id back to the caller.
 */
package com.selmelia.android.powesdk.album.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.event.PwrTransferVideoMsg;
import com.selmelia.android.powersdk.base.util.PwrImageUtil;
import com.selmelia.android.powersdk.base.util.PwrPopupWindowUtils;
import com.selmelia.android.powersdk.component.asynctask.PwrDownLoadDocTask;
import com.selmelia.android.powersdk.component.bean.PwrParams;
import com.selmelia.android.powersdk.component.bean.PwrResults;
import com.selmelia.android.powersdk.component.interfaces.PwrAsyncTaskFailCallback;
import com.selmelia.android.powersdk.component.interfaces.PwrAsyncTaskSuccessCallback;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRBitmapUtils;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRSecurityUtils;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrFileSize;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.R2;
import com.selmelia.android.powesdk.album.util.PwrImageCuttingUtils;
import com.selmelia.android.powesdk.album.video.PwrCustomVideoManager;
import com.selmelia.android.powesdk.album.view.PwrVideoPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
* Description: 视频详情界面
*/
public class PwrVideoPlayActivity extends PWRBaseActivity {

    private static final String TAG = PwrVideoPlayActivity.class.getSimpleName();
    /**
     * Result code sent through setResult when "定位到聊天位置" is picked; msgId travels in the result
     * Intent, so the caller can tell it apart from the RESULT_OK that the back button returns.
     */
    public static final int RESULT_LOCATION_MSG = 11111;
    @BindView(R2.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R2.id.backgroundView)
    View backgroundView;
    @BindView(R2.id.gsyVideoPlayer)
    PwrVideoPlayer gsyVideoPlayer;
    @BindView(R2.id.tv_video_percent)
    TextView videoPercentTv;
    @BindView(R2.id.ll_return_btn)
    RelativeLayout returnBtnRl;
    // 视频地址
    private String videoPath;
    // 视频封面地址
    private String videoThumbnail;
    /**
     * Local file of the cover. It is set from a local videoThumbnail, from Glide's downloaded
     * file, or from the MD5-named jpg in videoDir, and it is reset to "" when caching a generated
     * frame fails, so transferVideoMsg knows to rebuild it.
     */
    private String saveThumbnailPath;
    // 是否自动播放
    private boolean autoPlay = false;
    /**
     * Directories are read once in initResource; downloads, covers and copies all build their
     * paths by plain concatenation onto them.
     */
    private String sdCardImageDir;
    private String videoDir;
    private String imageTempDir;
    private String chatImageDir;
    /**
     * The three menu flags are set only in getIntentData, from businessType; canSave is always
     * true once a non-blank path arrives.
     */
    private boolean canTransfer;
    private boolean canSave;
    private boolean canLocate;
    private String chatName;
    private String msgId;
    /**
     * The local file the player really plays: the input path itself, the cached download, or the
     * .tmp file if renaming failed. Saving, forwarding, file size and duration all read this path.
     */
    private String saveVideoPath;
    /**
     * At most one download is tracked: a new download cancels the previous task, and onDestroy
     * cancels the current one.
     */
    private PwrDownLoadDocTask videoDownloadTask;

    // 已下载视频
    private boolean hasDownloadVideo;
    /**
     * businessType 1 or 2 enables forward and locate, 3 enables forward only, and any other value,
     * including the default 0, leaves only save.
     */
    private int businessType = 0;
    /**
     * Parallel lists: the name at index i runs the handler at index i. Both are cleared and
     * rebuilt each time the menu opens, so the entries never pile up.
     */
    private List<String> itemNameList = new ArrayList<>();
    private List<PwrPopupWindowUtils.OnPopupItemClick> itemClickList = new ArrayList<>();

    /**
     * Returns without starting anything when the calling activity is null, finishing or destroyed.
     * The extra keys here must match the ones getIntentData reads.
     */
    public static void startPlayVideoForResult(Activity activity, String chatName, String msgId, String videoPath, String videoThumbnail, boolean autoPlay, int businessType, int requestCode) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(activity, PwrVideoPlayActivity.class);
        intent.putExtra("chatName", chatName);
        intent.putExtra("msgId", msgId);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoThumbnail", videoThumbnail);
        intent.putExtra("autoPlay", autoPlay);
        intent.putExtra("businessType", businessType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_video_play;
    }

    @Override
    protected ImmersionBar initImmersionBar() {
        return ImmersionBar.with(this).statusBarColor(R.color.pwr_black).statusBarDarkFont(false).fitsSystemWindows(true);
    }

    /**
     * The order matters: initResource fills videoDir before it is used, getIntentData supplies
     * videoPath before setUp, and the cover is attached before downloadVideo so it shows while the
     * download runs.
     */
    @Override
    public void initView() {
        super.initView();
        // 初始化资源
        initResource();
        // 获取intent数据，并判断是否可用
        getIntentData();
        // 初始化播放器
        initGysPlayer();
        // 初始化监听
        initEvent();
        setVideoThumbnail();
        // 下载并播放视频
        downloadVideo();
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    private void initResource() {
        // 初始化保存路径
        sdCardImageDir = PWRFileUtil.getPublicDcimDir(this);  // 本地图片存储位置
        videoDir = PWRFileUtil.getVideoDir();
        imageTempDir = PWRFileUtil.getTempImageDir();
        chatImageDir = PWRFileUtil.getChatImageDir();
    }

    /**
     * A blank videoPath shows a toast and calls finish(), and the later fields keep their
     * defaults. Example: businessType 2 gives save, forward and locate; 3 gives save and forward;
     * 0 gives save only.
     */
    private void getIntentData() {
        videoPath = getIntent().getStringExtra("videoPath");
        if (PwrValidateUtil.isBlank(videoPath)) {
            PWRLogUtil.error(TAG, "视频地址为空");
            PWRToastUtil.showToastLong(PwrVideoPlayActivity.this, "视频地址为空");
            finish();
            return;
        }
        PWRLogUtil.debug(TAG, "视频地址：" + videoPath);
        videoThumbnail = getIntent().getStringExtra("videoThumbnail");
        PWRLogUtil.debug(TAG, "视频封面videoThumbnail：" + videoThumbnail);
        autoPlay = getIntent().getBooleanExtra("autoPlay", false);
        chatName = getIntent().getStringExtra("chatName");
        msgId = getIntent().getStringExtra("msgId");
        businessType = getIntent().getIntExtra("businessType", 0);
        canSave = true;
        // Locate is nested inside the forward check, so no business type can allow locate without
        // also allowing forward.
        if (businessType == 1 || businessType == 2 || businessType == 3) {
            canTransfer = true;
            if (businessType == 1 || businessType == 2) {
                canLocate = true;
            }
        }
    }

    private void initGysPlayer() {
        // On screens with a notch, the return button's top margin is set to the status bar height
        // so it sits below the cutout.
        if (PWRUiUtil.hasNotch(this)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) returnBtnRl.getLayoutParams();
            params.topMargin = PWRUiUtil.getStatusBarHeight();
            returnBtnRl.setLayoutParams(params);
        }

        // The first setUp uses the raw path, which may still be a URL. completeDownloadVideo calls
        // setUp again with the local file once it is ready.
        gsyVideoPlayer.setUp(videoPath, true, "");
        gsyVideoPlayer.setIsTouchWiget(false);
        // 增加封面
        gsyVideoPlayer.setThumbPlay(true);
        // Each callback only logs its event name and leaves playback unchanged. The back button
        // clears this callback before the screen closes.
        gsyVideoPlayer.setVideoAllCallBack(new VideoAllCallBack() {

            @Override
            public void onStartPrepared(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onStartPrepared");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onPrepared");
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickStartIcon");
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickStartError");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickStop");
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickStopFullscreen");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickResume");
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickResumeFullscreen");
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickSeekbar");
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickSeekbarFullscreen");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onAutoComplete");
            }

            @Override
            public void onComplete(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onComplete");
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onEnterFullscreen");
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onQuitFullscreen");
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onQuitSmallWidget");
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onEnterSmallWidget");
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onTouchScreenSeekVolume");
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onTouchScreenSeekPosition");
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onTouchScreenSeekLight");
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onPlayError");
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickStartThumb");
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickBlank");
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
                PWRLogUtil.info(TAG, "onClickBlankFullscreen");
            }
        });
    }

    /**
     * Builds a fresh ImageView as the cover from one of three sources: a local thumbnail path, a
     * remote thumbnail fetched by Glide, or, with no thumbnail, a cached or newly grabbed first
     * frame of the video.
     */
    private void setVideoThumbnail() {
        final ImageView imageView = new ImageView(this);
        if (!PwrValidateUtil.isBlank(videoThumbnail)) {
            //如果图片url不为空，且是本地地址
            boolean isLocal = false;
            // Any value not starting with "http" counts as local, for example "/sdcard/a.jpg", and
            // is kept as saveThumbnailPath as it stands.
            if (!videoThumbnail.startsWith("http")) {
                saveThumbnailPath = videoThumbnail;
                isLocal = true;
            }
            final boolean finalIsLocal = isLocal;
            // downloadOnly delivers a File later, after setThumbImageView has already attached the
            // still-empty view. The bitmap is then set on that same view, so the cover appears
            // once loading ends.
            Glide.with(this).load(videoThumbnail).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    // For a remote thumbnail, the path kept is Glide's downloaded file, so
                    // forwarding later has a local image to read.
                    if (!finalIsLocal) {
                        //如果不是本地文件，则需要取本地地址
                        saveThumbnailPath = resource.getAbsolutePath();
                    }
                    Bitmap bitmap = PWRBitmapUtils.getBitmapFromFile(resource.getAbsolutePath());
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            // The cache key is the MD5 of the encoded video URL, so the same video always maps to
            // videoDir + md5 + ".jpg" and the frame is grabbed only once.
            String urlMD5 = PWRSecurityUtils.encodeByMD5(PWRFileUtil.encodeDocumentUrl(videoPath));
            saveThumbnailPath = videoDir + urlMD5 + ".jpg";
            Bitmap bitmap = null;
            if (new File(saveThumbnailPath).exists()) {
                //如果本地存在缓存封面，则读取出来显示
                bitmap = PWRBitmapUtils.getBitmapFromFile(saveThumbnailPath);
            } else {
                //如果本地不存在缓存封面，则获取视频第一帧
                bitmap = PWRFileUtil.getVideoThumbnail(videoPath, 0L);
                //如果不为空，则缓存，缓存失败，置空，防止错误路径
                if (bitmap != null) {
                    // A failed save blanks the path, so transferVideoMsg regenerates the cover
                    // rather than pointing at a file that does not exist.
                    if (!PWRFileUtil.saveVideoThumbnail(saveThumbnailPath, bitmap)) {
                        saveThumbnailPath = "";
                    }
                }
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        //设置本地播放位图
        gsyVideoPlayer.setThumbImageView(imageView);
    }

    /**
     * Resets the ready flag and shows the overlay, then either plays a local or cached file at
     * once or starts a download.
     */
    private void downloadVideo() {
        hasDownloadVideo = false;
        backgroundView.setVisibility(View.VISIBLE);
        if (PwrValidateUtil.isBlank(videoPath)) {
            PWRLogUtil.error(TAG, "视频地址为空");
            return;
        }
        // A path not starting with "http", such as a file on the device, is played in place
        // without copying.
        if (!videoPath.startsWith("http")) {
            PWRLogUtil.debug(TAG, "不是网络视频，不需要下载");
            completeDownloadVideo(videoPath);
            return;
        }

        String extension = PWRFileUtil.getExtension(videoPath);
        PWRLogUtil.debug(TAG, "要打开的视频类型：" + extension);
        String videoUrl = PWRFileUtil.encodeDocumentUrl(videoPath);
        PWRLogUtil.debug(TAG, "视频地址：" + videoUrl);

        // Name = MD5 of the encoded URL plus the URL's extension. A URL ending ".mp4" gives
        // "<md5>.mp4"; with no extension the name is the bare MD5. The same URL always lands on
        // the same file, so reopening it finds the cache.
        String fileName = PWRSecurityUtils.encodeByMD5(videoUrl) + (PwrValidateUtil.isBlank(extension) ? "" : "." + extension);
        String saveFilePath = videoDir + fileName;
        PWRLogUtil.debug(TAG, "本地视频地址：" + saveFilePath);

        File videoFile = new File(saveFilePath);

        // An existing file is treated as a complete earlier download and played without fetching
        // again. This only holds because downloads are written to a temporary file that is moved
        // to savePath only on success.
        if (videoFile.exists()) {
            PWRLogUtil.info(TAG, "本地视频存在");
            completeDownloadVideo(saveFilePath);
        } else {
            // While downloading, the percentage is shown and both play buttons are hidden, so
            // playback cannot start before a local file exists.
            videoPercentTv.setVisibility(View.VISIBLE);
            gsyVideoPlayer.getBigPlayBtn().setVisibility(View.GONE);
            gsyVideoPlayer.getSmallPlayBtn().setVisibility(View.GONE);
            downloadingVideo(videoUrl, saveFilePath);
        }
    }

    /**
     * Downloads into savePath + ".tmp" and deletes any leftover temp file first, so partial data
     * from an earlier attempt is not kept.
     */
    private void downloadingVideo(final String url, final String savePath) {
        if (videoDownloadTask != null) {
            videoDownloadTask.cancel(true);
        }

        videoDownloadTask = new PwrDownLoadDocTask(new WeakReference<>(this), false, null);
        final String tempPath = savePath + ".tmp";
        PWRFileUtil.deleteFile(tempPath);
        // On failure the temp file goes away and the buttons stay hidden, while hasDownloadVideo
        // stays false and the overlay stays up, so the menu and pause/resume do nothing.
        videoDownloadTask.setAsyncTaskFailCallback(new PwrAsyncTaskFailCallback() {
            @Override
            public void failCallback(PwrResults output) {
                PWRLogUtil.debug(TAG, "视频下载失败");
                PWRToastUtil.showToastLong(PwrVideoPlayActivity.this, "视频下载失败");
                PWRFileUtil.deleteFile(tempPath);
                videoPercentTv.setVisibility(View.GONE);
                gsyVideoPlayer.getBigPlayBtn().setVisibility(View.GONE);
                gsyVideoPlayer.getSmallPlayBtn().setVisibility(View.GONE);
            }
        });

        videoDownloadTask.setAsyncTaskSuccessCallback(new PwrAsyncTaskSuccessCallback() {
            @Override
            public void successCallback(PwrResults output) {
                PWRLogUtil.debug(TAG, "视频下载成功");
                // If the rename fails, playback uses the .tmp file. Because downloadVideo checks
                // only savePath, the next open downloads the video again.
                boolean renamed = new File(tempPath).renameTo(new File(savePath));
                completeDownloadVideo(renamed ? savePath : tempPath);
            }
        });

        videoDownloadTask.setCallback(new PwrDownLoadDocTask.Callback() {

            @Override
            public void onProgress(int percent) {
                PWRLogUtil.debug(TAG, "视频下载进度：" + percent);
                videoPercentTv.setText(percent + "%");
            }

            @Override
            public void onCanceled(String savePath) {
                PWRLogUtil.debug(TAG, "视频下载取消");
                PWRFileUtil.deleteFile(savePath);
                videoPercentTv.setVisibility(View.GONE);
                gsyVideoPlayer.getBigPlayBtn().setVisibility(View.GONE);
                gsyVideoPlayer.getSmallPlayBtn().setVisibility(View.GONE);
            }
        });
        // Params go in a fixed order: the download URL first, then the temp file to write.
        PwrParams downLoadUrlParams = new PwrParams(url);
        PwrParams saveFilePathParams = new PwrParams(tempPath);
        videoDownloadTask.execute(downLoadUrlParams, saveFilePathParams);
    }

    /**
     * The single point where the video becomes playable, reached for local paths, cached files and
     * finished downloads. It points the player at the local file, swaps the overlay for the play
     * buttons, and starts playback only when autoPlay is set.
     */
    private void completeDownloadVideo(String savePath) {
        hasDownloadVideo = true;
        saveVideoPath = savePath;
        gsyVideoPlayer.setUp(savePath, true, "");
        backgroundView.setVisibility(View.GONE);
        videoPercentTv.setVisibility(View.GONE);
        gsyVideoPlayer.getBigPlayBtn().setVisibility(View.VISIBLE);
        gsyVideoPlayer.getSmallPlayBtn().setVisibility(View.VISIBLE);
        if (autoPlay) {
            PWRLogUtil.debug(TAG, "需要自动播放");
            gsyVideoPlayer.clickStartButton();
        } else {
            PWRLogUtil.debug(TAG, "不需要自动播放");
        }
    }

    /**
     * Copy target: the public DCIM folder when storage permission is held, else videoDir, named by
     * the current time in milliseconds, e.g. "<millis>.mp4". A null context returns "".
     */
    private String createSaveVideoPath(Context context) {
        if (context == null) {
            return "";
        }

        String basePath = videoDir;
        if (PWRPermissionUtil.hasStoragePermission(this)) {
            basePath = sdCardImageDir;
        }

        return basePath + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Does nothing until completeDownloadVideo has run. Items are added in the order forward,
     * save, locate, each only if its flag is set.
     */
    private void createOptionDialog() {
        if (!hasDownloadVideo) {
            return;
        }

        itemClickList.clear();
        itemNameList.clear();
        if (canTransfer) {
            itemNameList.add("转发");
            itemClickList.add(new PwrPopupWindowUtils.OnPopupItemClick() {
                @Override
                public void onClick() {
                    transferVideoMsg();
                }
            });
        }
        if (canSave) {
            itemNameList.add("保存视频");
            itemClickList.add(new PwrPopupWindowUtils.OnPopupItemClick() {
                @Override
                public void onClick() {
                    // A blank saveVideoPath or a failed copy shows the failure toast. On success
                    // the album is told about the new file so galleries can list it.
                    String videoPath = createSaveVideoPath(PwrVideoPlayActivity.this);
                    if (PwrValidateUtil.isBlank(saveVideoPath) || !PWRBitmapUtils.savePicCache2FileName(saveVideoPath, videoPath)) {
                        PWRToastUtil.showToastLong(PwrVideoPlayActivity.this, "保存视频失败");
                    } else {
                        //视频刷新到相册
                        PWRFileUtil.notifyRefreshAlbum(PwrVideoPlayActivity.this, videoPath);
                        PWRToastUtil.showToastLong(PwrVideoPlayActivity.this, "保存视频成功");
                    }
                }
            });
        }
        if (canLocate) {
            itemNameList.add("定位到聊天位置");
            itemClickList.add(new PwrPopupWindowUtils.OnPopupItemClick() {
                @Override
                public void onClick() {
                    locationVideoMsg();
                }
            });
        }
        // toArray(new String[0]) keeps the names in the same order as itemClickList, so each label
        // runs its own handler.
        PwrPopupWindowUtils.show(PwrVideoPlayActivity.this, itemNameList.toArray(new String[0]), itemClickList, true, null, true).show();
    }

    /**
     * Hands msgId back through onActivityResult and closes the screen.
     */
    private void locationVideoMsg() {
        Intent data = new Intent();
        //把返回数据存入Intent
        data.putExtra("msgId", msgId);
        //设置返回数据
        PwrVideoPlayActivity.this.setResult(RESULT_LOCATION_MSG, data);
        PwrVideoPlayActivity.this.finish();
    }

    /**
     * Makes sure a cover file exists, then picks what to forward. If both the video and the
     * thumbnail are URLs they are sent again as they are; otherwise the local video and a
     * compressed cover are sent. Size and duration always come from saveVideoPath.
     */
    private void transferVideoMsg() {
        // Rebuilds the cover from the first frame with the same MD5 naming that setVideoThumbnail
        // uses.
        if (PwrValidateUtil.isBlank(saveThumbnailPath)) {//封面不存在，重新生成
            String urlMD5 = PWRSecurityUtils.encodeByMD5(PWRFileUtil.encodeDocumentUrl(videoPath));
            saveThumbnailPath = videoDir + urlMD5 + ".jpg";
            Bitmap bitmap = PWRFileUtil.getVideoThumbnail(videoPath, 0L);
            //如果不为空，则缓存，缓存失败，置空，防止错误路径
            if (bitmap != null) {
                if (!PWRFileUtil.saveVideoThumbnail(saveThumbnailPath, bitmap)) {
                    saveThumbnailPath = "";
                }
            }
        }

        String resultMsgId = "";
        String resultVideoPath = "";
        String resultVideoThumbnail = "";
        String picTips = "";

        long realFileSize = PWRFileUtil.getFileSize(new File(saveVideoPath));
        String showFileSize = PwrFileSize.format(realFileSize, false);
        String messageGuid = PWRUiUtil.guid();

        // Both paths must start with "http" for reuse. For example, a remote video with a local
        // thumbnail takes the else branch and sends local paths.
        if (!PwrValidateUtil.isBlank(videoPath) && videoPath.startsWith("http") && !PwrValidateUtil.isBlank(videoThumbnail) && videoThumbnail.startsWith("http")) {
            PWRLogUtil.info(TAG, "网络视频，无需重新上传");
            //1.如果是网络视频，无需重新上传视频和视频封面，重新发送消息
            resultMsgId = messageGuid;
            resultVideoPath = videoPath;
            resultVideoThumbnail = videoThumbnail;
            // Even in the remote branch, the tips come from the local cover file.
            picTips = PwrImageUtil.getImageTips(saveThumbnailPath);
        } else {
            PWRLogUtil.info(TAG, "非网络视频，需重新上传");
            //2.如果是非网络视频，重新上传封面，然后把两个地址传给聊天服务
            resultMsgId = messageGuid;
            resultVideoPath = saveVideoPath;
            resultVideoThumbnail = saveThumbnailPath;
            // The new message guid also keys the compressed image, so each forward gets its own
            // cover file.
            picTips = compressVideoThumbnail(resultMsgId, resultVideoThumbnail);

        }

        //发送消息
        sendVideoMsg(resultMsgId, resultVideoPath, resultVideoThumbnail, picTips, realFileSize,showFileSize,PWRFileUtil.getVideoDuration(saveVideoPath));

    }

    /**
     * A blank id is replaced by a fresh guid. The same id fills both id slots of the message,
     * which is posted to the default EventBus for whatever subscribers are registered.
     */
    private void sendVideoMsg(String resultMsgId, String resultVideoPath, String resultVideoThumbnail, String picTips, long realFileSize, String showFileSize, long duration) {
        if (PwrValidateUtil.isBlank(resultMsgId)) {
            resultMsgId = PWRUiUtil.guid();
        }
        PwrTransferVideoMsg videoMsg = new PwrTransferVideoMsg(resultMsgId, chatName, resultMsgId, resultVideoPath, resultVideoThumbnail);
        videoMsg.setPicTips(picTips);
        videoMsg.setRealFileSize(realFileSize);
        videoMsg.setShowFileSize(showFileSize);
        videoMsg.setDuration(duration);
        EventBus.getDefault().post(videoMsg);
    }

    /**
     * Returns "" when there is no thumbnail. Otherwise it returns the path produced by
     * compressAndCutImage from the temp and chat image folders, keyed by messageGuid, with cutting
     * turned off for video.
     */
    private String compressVideoThumbnail(String messageGuid, String saveVideoThumbnail) {
        String picTips = "";
        if (!PwrValidateUtil.isBlank(saveVideoThumbnail)) {
            //保存视频缩略图到临时目录
            File file = new File(saveVideoThumbnail);
            Uri uri = Uri.fromFile(file);
            String imagePath = PwrImageCuttingUtils.compressAndCutImage(this, imageTempDir, chatImageDir, messageGuid, uri.getPath(), false);//视频，不裁减
            picTips = imagePath;
        }
        return picTips;
    }

    private void initEvent() {
        //返回按钮
        returnBtnRl.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 清除视频回调
                gsyVideoPlayer.setVideoAllCallBack(null);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        // The empty listener makes the loading overlay clickable, so taps on it are consumed
        // rather than passed on.
        backgroundView.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });

        // A long press on the player and a long press on the cover open the same menu.
        gsyVideoPlayer.setLongClickCallback(new PwrVideoPlayer.LongClickCallback() {
            @Override
            public void onLongClick() {
                createOptionDialog();
            }
        });

        // The cover layout may be null, so its listeners are attached only when it exists. A tap
        // on it starts playback.
        if (gsyVideoPlayer.getThumbImageViewLayout() != null) {
            gsyVideoPlayer.getThumbImageViewLayout().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    createOptionDialog();
                    // Returning true consumes the long press, so the tap listener below does not
                    // also fire.
                    return true;
                }
            });
            gsyVideoPlayer.getThumbImageViewLayout().setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    gsyVideoPlayer.clickStartButton();
                }
            });
        }
    }

    @Override
    protected void onBackPress() {
        // Back goes through the return button, so both exits clear the callback and return
        // RESULT_OK.
        returnBtnRl.performClick();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded only after a playable local file has been set up.
        if (hasDownloadVideo) {
            gsyVideoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasDownloadVideo) {
            gsyVideoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running download, then releases the videos held under this player's key.
        if (videoDownloadTask != null) {
            videoDownloadTask.cancel(true);
        }
        PwrCustomVideoManager.releaseAllVideos(gsyVideoPlayer.getKey());
    }

}
