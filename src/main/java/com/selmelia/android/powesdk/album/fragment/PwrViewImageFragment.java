/*
 * Shows one album item, either an image or a video, inside a pager fragment whose settings arrive
 * as arguments from newInstance. For images, onCreate picks a URL variant using a preference map
 * of cached originals. onViewCreated then uses a local file or downloads one through Glide, and
 * showPic displays it, while a progress listener feeds handler messages that drive the
 * original-image button. For videos, onCreateView resolves a local thumbnail and a local save
 * path, then either plays the downloaded file or downloads it with a PwrDownLoadDocTask kept in
 * PwrViewImageActivity.videoDownloadTaskMap under the message id, so a recreated fragment can
 * reattach to a running download. Lifecycle callbacks pause, resume and release the player through
 * PwrCustomVideoManager, and long presses fill two parallel lists that become a popup menu.
 */
package com.selmelia.android.powesdk.album.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.selmelia.android.powersdk.base.event.PwrTransferVideoMsg;
import com.selmelia.android.powersdk.base.util.PwrImageUtil;
import com.selmelia.android.powersdk.base.util.PwrPopupWindowUtils;
import com.selmelia.android.powersdk.component.asynctask.PwrDownLoadDocTask;
import com.selmelia.android.powersdk.component.bean.PwrParams;
import com.selmelia.android.powersdk.component.glide.PWRIImageLoader;
import com.selmelia.android.powersdk.component.glide.PWRImageLoader;
import com.selmelia.android.powersdk.component.glide.PWRProgressInterceptor;
import com.selmelia.android.powersdk.component.glide.PWRProgressListener;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRBitmapUtils;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRSecurityUtils;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.R2;
import com.selmelia.android.powesdk.album.activity.PwrIMGEditActivity;
import com.selmelia.android.powesdk.album.entity.PwrPhotoImg;
import com.selmelia.android.powesdk.album.photoview.PwrOnViewTapListener;
import com.selmelia.android.powesdk.album.photoview.PwrPhotoView;
import com.selmelia.android.powesdk.album.util.PwrImageCuttingUtils;
import com.selmelia.android.powesdk.album.video.PwrCustomVideoManager;
import com.selmelia.android.powesdk.album.view.PwrVideoPlayer;
import com.selmelia.android.powesdk.album.viewimage.PwrViewImageActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Behaviour branches on type: 0 runs the image path, 1 runs the video path, and any other value
 * hides both the photo view and the video layout. Most video methods return at once when type is
 * not 1.
 */
public class PwrViewImageFragment extends Fragment {
    /**
     * Argument keys read back in onCreate, so values written by newInstance survive the framework
     * recreating the fragment.
     */
    private static final String POSITION = "position";
    private static final String PHOTO_IMG = "photoImg";
    private static final String IS_AUTO_PLAY = "isAutoPlay";
    public static final String IS_ORI = "isOri";
    public static final String CAN_EDIT = "canEdit";
    public static final String CAN_TRANSFER = "canTransfer";
    public static final String BUSINESS_TYPE = "businessType";
    /**
     * Business types: CHAT_WATCH and CHAT_HISTORY_WATCH enable the locate action, and all three
     * chat types select edit mode 1 instead of 0.
     */
    public static final int COMMON = 0;
    public static final int CHAT_WATCH = 1;
    public static final int CHAT_HISTORY_WATCH = 2;
    public static final int CHAT_MERGE_WATCH = 3;
    public static final String TAG = "PwrViewImageFragment";
    /**
     * Host activity captured in onCreate and used for loaders, toasts, popups and permission
     * checks.
     */
    private Activity context;
    @BindView(R2.id.easy_pro_zoom_view)
    PwrPhotoView imageView;
    @BindView(R2.id.btn_ori_image)
    LinearLayout btnOriImage;
    @BindView(R2.id.ori_text)
    TextView oriText;
    /**
     * Pixel size of 60dp, used as the side of the centred square that counts as the play button in
     * the background touch test.
     */
    private int dp60;
    private int position;
    private PwrPhotoImg photoImg;
    private int type; //文件类型，0图片、1视频
    private boolean isOri;
    /**
     * Consumed once in onCreateView and then cleared, so recreating the view does not restart the
     * download by itself.
     */
    private boolean isAutoPlay;
    private boolean isOut; //true代表外部图片
    private boolean canTransfer; //是否可以转发
    private boolean canEditImg; //是否可以编辑图片
    /**
     * True once the video file at saveVideoPath is judged complete; it gates the video long-press
     * menu and makes downloadVideo play at once.
     */
    private boolean hasDownloadVideo;
    /**
     * Key for the shared download-task map, part of the player tag, and the id passed on by the
     * locate actions.
     */
    private String msgId;
    private String result;
    /**
     * Changed at run time: onViewCreated and the original-image button switch it between the "l"
     * and "o" variants built by PwrImageUtil.getImageForType.
     */
    private String imageUrl;
    /**
     * Final location of the downloaded video; the task writes to this path plus ".tmp" and the
     * success callback renames it here.
     */
    private String saveVideoPath;
    private String videoUrl; //视频的播放地址
    private String saveThumbnailPath; //视频的封面或缩略图
    private String chatName;//聊天组名称
    private String chatImageDir;
    private String videoDir;
    private String imageTempDir; //图片的压缩的临时文件夹
    private String imageDownloadDir; //没有存储权限时的图片保存文件夹
    private String sdCardImageDir; //有存储权限时的图片保存文件夹（相册）
    /**
     * Bitmap taken from the photo view's drawable by createBitmap; once set it is reused and never
     * re-extracted.
     */
    private Bitmap bitmapForSave;
    @BindView(R2.id.video_background_view)
    View videoBackgroundView;
    @BindView(R2.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R2.id.video_return_btn)
    RelativeLayout videoReturnBtn;
    @BindView(R2.id.video_percent_tv)
    TextView videoPercentTv;
    @BindView(R2.id.video_player)
    PwrVideoPlayer videoPlayer;
    /**
     * Parallel lists: the name at index i labels the click handler at index i, so both are cleared
     * and filled together.
     */
    private List<String> itemNameList = new ArrayList<>();
    private List<PwrPopupWindowUtils.OnPopupItemClick> itemClickList = new ArrayList<>();
    /**
     * Local file of the shown image, set from disk in onViewCreated or by the Glide download;
     * while null, showPic loads from the network.
     */
    private File filePic;
    private PwrPreviewImageFragment.VideoCallback videoCallback;
    private boolean canSave;
    private boolean canLocate;
    /**
     * Includes this object's default toString, so log lines from different fragment instances can
     * be told apart.
     */
    private final String tagName = this + "--";
    private int businessType = COMMON;
    /**
     * Created without an explicit Looper, so it handles messages on the looper of the thread that
     * builds the fragment. This lets progress reported from elsewhere update views on that thread.
     * Message what 0 carries a boxed int percent: 100 shows the finished text and hides the button
     * after 1000 ms, and any other value shows the button with "N%", e.g. 37 gives "37%".
     */
    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int progress = (int) msg.obj;
                    if (progress == 100) {
                        oriText.setText("已完成");
                        oriText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnOriImage.setVisibility(View.GONE);
                            }
                        }, 1000);
                    } else {
                        btnOriImage.setVisibility(View.VISIBLE);
                        oriText.setText(progress + "%");
                    }
                    break;

            }
            return false;
        }
    });

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; all
     * state comes from the arguments bundle.
     */
    public PwrViewImageFragment() {
    }

    /**
     * chatType is stored under BUSINESS_TYPE and pagerIndex under POSITION; later it becomes the
     * player's play position.
     */
    public static PwrViewImageFragment newInstance(PwrPhotoImg photoImg, int chatType,
                                                       boolean isAutoPlay, int pagerIndex, boolean isOri, boolean canTransfer, boolean canEditImg) {
        PwrViewImageFragment pager = new PwrViewImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PHOTO_IMG, photoImg);
        bundle.putInt(BUSINESS_TYPE, chatType);
        bundle.putBoolean(IS_AUTO_PLAY, isAutoPlay);
        bundle.putInt(POSITION, pagerIndex);
        bundle.putBoolean(IS_ORI, isOri);
        bundle.putBoolean(CAN_TRANSFER, canTransfer);
        bundle.putBoolean(CAN_EDIT, canEditImg);
        pager.setArguments(bundle);
        return pager;
    }

    /**
     * Not kept in the arguments, so after recreation it stays null until set again; every use
     * checks for null first.
     */
    public void setVideoCallback(PwrPreviewImageFragment.VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public PwrVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Order matters: directories and flags are resolved before photoImg is checked. A null
     * photoImg logs and returns early, leaving type at 0 and the URLs unset.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info("onCreate");
        context = getActivity();
        imageDownloadDir = PWRFileUtil.getDownloadImageDir(getContext());
        sdCardImageDir = PWRFileUtil.getPublicDcimDir(getContext());
        videoDir = PWRFileUtil.getVideoDir();//生成视频的本地保存地址
        imageTempDir = PWRFileUtil.getTempImageDir();
        chatImageDir = PWRFileUtil.getChatImageDir();
        photoImg = getArguments() == null ? null : (PwrPhotoImg) getArguments().getSerializable(PHOTO_IMG);
        canTransfer = getArguments() != null && getArguments().getBoolean(CAN_TRANSFER);
        canEditImg = getArguments() != null && getArguments().getBoolean(CAN_EDIT);
        dp60 = (int) PwrDisplayUtils.getPxByDp(context, 60);
        if (photoImg == null) {
            error("photoImg对象为空");
            return;
        }
        isOut = photoImg.isOut();//是否是外部图片
        type = photoImg.getType();
        // Image case, traced: the URL is turned into its "l" variant, and the "o" variant derived
        // from that is looked up in preferences. A non-blank stored path means showPic cached the
        // original earlier, so the "o" URL is used; otherwise the "l" URL is kept.
        if (type == 0) {
            imageUrl = PwrImageUtil.getImageForType(photoImg.getImageUrl(), "l");
            String oImageUrl = PwrImageUtil.getImageForType(imageUrl, "o");
            //优先尝试获取原图缓存，如果原图地址为空，就获取大图地址
            String localCacheUrl = PwrPreferenceModel.instance(context).getString(oImageUrl, "");
            if (!PwrValidateUtil.isBlank(localCacheUrl)) {
                imageUrl = oImageUrl;
            } else {
                imageUrl = PwrImageUtil.getImageForType(imageUrl, "l");
            }
        } else if (type == 1) {
            imageUrl = photoImg.getThumbnailPath();
            //视频的播放地址
            videoUrl = photoImg.getImageUrl();
        } else {
            videoUrl = "";
            imageUrl = "";
        }
        msgId = photoImg.getMsgId();
        chatName = photoImg.getChatName();
        businessType = getArguments().getInt(BUSINESS_TYPE, COMMON);
        isOri = getArguments().getBoolean(IS_ORI);
        isAutoPlay = getArguments().getBoolean(IS_AUTO_PLAY);
        position = getArguments().getInt(POSITION);
        canSave = true;
        // CHAT_MERGE_WATCH passes the outer test but not the inner one, so merged-chat viewing may
        // save but not locate.
        if (businessType == CHAT_WATCH || businessType == CHAT_HISTORY_WATCH || businessType == CHAT_MERGE_WATCH) {
            if (businessType == CHAT_WATCH || businessType == CHAT_HISTORY_WATCH) {
                canLocate = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        info("onCreateView");
        // Order matters here. resetVideoView clears hasDownloadVideo before refreshVideoPath
        // recomputes it, and the thumbnail path is resolved before setVideoThumbnail reads it.
        // Both flags must be known before downloadVideo or refreshPercent decide what to show.
        View v = inflater.inflate(R.layout.pwr_viewimage_fragment, container, false);
        ButterKnife.bind(this, v);
        initView();
        resetVideoView();
        refreshThumbnailPath();
        refreshVideoPath();
        initVideoPlayer();
        setVideoThumbnail();
        if (isAutoPlay) {
            downloadVideo();
            isAutoPlay = false;
        } else {
            refreshPercent();
        }
        initEvent();
        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        info("onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        info("onDetach");
    }

    @Override
    public void onResume() {
        super.onResume();
        info("onResume");
        resumeVideoPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        info("onPause");
        pauseVideoPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        info("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        info("onDestroy");
        destroyVideoPlayer();
    }

    private void initView() {
        // Software layer type for the zoomable photo view, applied before any image is loaded.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (type == 1) {
            imageView.setVisibility(View.GONE);
            videoRl.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            imageView.setVisibility(View.VISIBLE);
            videoRl.setVisibility(View.GONE);
            String oImageUrl = PwrImageUtil.getImageForType(imageUrl, "o");
            String localCacheUrl = PwrPreferenceModel.instance(context).getString(oImageUrl, "");
            debug("原图oImageUrl" + oImageUrl + "      localCacheUrl" + localCacheUrl + "       show" + isOri);
            oriText.setText("查看原图");
            if (isOut) { //外部图片暂不能下载原图
                btnOriImage.setVisibility(View.GONE);
            } else {
                // The original-image button shows only when originals are requested and none is
                // cached; external images never offer it.
                btnOriImage.setVisibility(isOri && PwrValidateUtil.isBlank(localCacheUrl) ? View.VISIBLE : View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
            videoRl.setVisibility(View.GONE);
        }
    }

    /**
     * Called before the paths are resolved, so on first creation the logged paths may still be
     * null.
     */
    private void resetVideoView() {
        if (type != 1) return;
        hasDownloadVideo = false;
        videoBackgroundView.setVisibility(View.VISIBLE);
        info("视频封面保存地址：" + saveThumbnailPath + "，视频地址保存地址：" + saveVideoPath);
    }

    /**
     * The callback is detached before release, so the release itself does not trigger the logging
     * callbacks on a dying fragment.
     */
    private void destroyVideoPlayer() {
        if (type != 1) return;
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setVideoAllCallBack(null);
        PwrCustomVideoManager.releaseAllVideos(videoPlayer.getKey());
    }

    private void pauseVideoPlayer() {
        if (type != 1) return;
        if (videoPlayer == null) {
            return;
        }
        // The manager is looked up by the player's key and may be absent, for example after a
        // release; the null check covers that.
        PwrCustomVideoManager videoManager = (PwrCustomVideoManager) PwrCustomVideoManager.instance().get(videoPlayer.getKey());
        if (videoManager != null) {
            videoManager.onPause(videoPlayer.getKey());
        }
    }

    private void resumeVideoPlayer() {
        if (type != 1) return;
        if (videoPlayer == null) {
            return;
        }
        PwrCustomVideoManager videoManager = (PwrCustomVideoManager) PwrCustomVideoManager.instance().get(videoPlayer.getKey());
        if (videoManager != null) {
            videoManager.onResume(videoPlayer.getKey());
        }
    }

    /**
     * Resolves a local cover file in one of three ways. An existing path is kept. A non-http
     * imageUrl is used as a local path. An http URL is fetched by Glide downloadOnly. With no
     * imageUrl, a frame at time 0 is pulled from the video and saved as videoDir plus the MD5 of
     * the encoded video URL plus ".jpg".
     */
    private void refreshThumbnailPath() {
        if (type != 1) return;
        if (!PwrValidateUtil.isBlank(saveThumbnailPath)) {
            info("视频封面地址本地已经存在，无需重新获取");
            return;
        }
        if (!PwrValidateUtil.isBlank(imageUrl)) {
            if (!imageUrl.startsWith("http")) {
                saveThumbnailPath = imageUrl;
            } else {
                // Asynchronous: onCreateView has already set the placeholder cover by the time
                // this returns, so onResourceReady calls setVideoThumbnail again to swap in the
                // real image.
                Glide.with(this).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        saveThumbnailPath = resource.getAbsolutePath();//下载后本地的保存路径
                        info("视频封面本地保存的地址：" + saveThumbnailPath);
                        setVideoThumbnail();
                    }
                });
            }
        } else {
            String thumbnailPath = videoDir + PWRSecurityUtils.encodeByMD5(PWRFileUtil.encodeDocumentUrl(videoUrl)) + ".jpg";
            saveThumbnailPath = thumbnailPath;
            File vThumbnailFile = new File(thumbnailPath);
            if (!vThumbnailFile.exists()) {
                Bitmap bitmap = PWRFileUtil.getVideoThumbnail(videoUrl, 0);
                if (bitmap != null) {
                    boolean saveSuccessful = PWRFileUtil.saveVideoThumbnail(thumbnailPath, bitmap);
                    // A failed save clears the path, so setVideoThumbnail falls back to the
                    // placeholder resource.
                    if (!saveSuccessful) {
                        saveThumbnailPath = "";
                    }
                }
            }
        }
        info("视频封面本地保存的地址：" + saveThumbnailPath);
    }

    /**
     * Decides whether the video is already on disk. A non-http videoUrl is itself the local path.
     * For http, the path is videoDir plus the MD5 of the encoded URL plus ".extension" if there is
     * one; e.g. extension "mp4" gives "<md5>.mp4", and a blank extension adds no dot.
     */
    private void refreshVideoPath() {
        if (type != 1) return;
        if (!PwrValidateUtil.isBlank(videoUrl)) {
            long realFileSize = 0;
            if (photoImg != null) {
                realFileSize = photoImg.getRealSize();
            }
            if (!videoUrl.startsWith("http")) {
                saveVideoPath = videoUrl;
                File file = new File(saveVideoPath);
                if (file.exists()) {
                    hasDownloadVideo = true;
                }
            } else {
                String extension = PWRFileUtil.getExtension(videoUrl);
                debug("要打开的视频类型：" + extension);
                String uRlstr = PWRFileUtil.encodeDocumentUrl(videoUrl);
                debug("--视频网络地址：" + uRlstr);
                String saveVideoName = PWRSecurityUtils.encodeByMD5(uRlstr) + (PwrValidateUtil.isBlank(extension) ? "" : "." + extension);
                saveVideoPath = videoDir + saveVideoName; //视频的本地保存路径
                File file = new File(saveVideoPath);
                String msgId = photoImg != null ? photoImg.getMsgId() : "";
                //先判断文件是否存在，再判断大小是否一致
                if (file.exists() && (realFileSize == 0 && (PwrViewImageActivity.videoDownloadTaskMap == null || PwrViewImageActivity.videoDownloadTaskMap.isEmpty() || PwrViewImageActivity.videoDownloadTaskMap.get(msgId) == null) || PWRFileUtil.getFileSize(file) == realFileSize)) {
                    hasDownloadVideo = true;
                }
            }
        }
        info("视频本地保存的地址：" + saveVideoPath);
        info("视频是否已下载完成：" + hasDownloadVideo);

    }

    private void initVideoPlayer() {
        if (type != 1) return;
        // On notched screens the return button is pushed down by the status bar height so it stays
        // tappable.
        if (PwrDisplayUtils.hasNotch(context)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoReturnBtn.getLayoutParams();
            layoutParams.topMargin = PWRUiUtil.getStatusBarHeight();
            videoReturnBtn.setLayoutParams(layoutParams);
        }

        info("原视频地址：" + videoUrl);
        // The player starts out pointed at videoUrl; videoCompleteDownload later calls setUp again
        // with the local saveVideoPath.
        videoPlayer.setUp(videoUrl, true, "");
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setThumbPlay(true);
        // Every callback only logs; playback state is not changed here.
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String s, Object... objects) {
                info("onStartPrepared");
            }

            @Override
            public void onPrepared(String s, Object... objects) {
                info("onPrepared");
            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {
                info("onClickStartIcon");
            }

            @Override
            public void onClickStartError(String s, Object... objects) {
                info("onClickStartError");
            }

            @Override
            public void onClickStop(String s, Object... objects) {
                info("onClickStop");
            }

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {
                info("onClickStopFullscreen");
            }

            @Override
            public void onClickResume(String s, Object... objects) {
                info("onClickResume");
            }

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {
                info("onClickResumeFullscreen");
            }

            @Override
            public void onClickSeekbar(String s, Object... objects) {
                info("onClickSeekbar");
            }

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {
                info("onClickSeekbarFullscreen");
            }

            @Override
            public void onAutoComplete(String s, Object... objects) {
                info("onAutoComplete");
            }

            @Override
            public void onComplete(String s, Object... objects) {
                info("onComplete");
            }

            @Override
            public void onEnterFullscreen(String s, Object... objects) {
                info("onEnterFullscreen");
            }

            @Override
            public void onQuitFullscreen(String s, Object... objects) {
                info("onQuitFullscreen");
            }

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {
                info("onQuitSmallWidget");
            }

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {
                info("onEnterSmallWidget");
            }

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {
                info("onTouchScreenSeekVolume");
            }

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {
                info("onTouchScreenSeekPosition");
            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {
                info("onTouchScreenSeekLight");
            }

            @Override
            public void onPlayError(String s, Object... objects) {
                info("onPlayError");
            }

            @Override
            public void onClickStartThumb(String s, Object... objects) {
                info("onClickStartThumb");
            }

            @Override
            public void onClickBlank(String s, Object... objects) {
                info("onClickBlank");
            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {
                info("onClickBlankFullscreen");
            }
        });

        videoPlayer.setPlayPosition(position);
        videoPlayer.setPlayTag(TAG + msgId);
    }

    /**
     * Builds a new ImageView on each call, so a later call, such as after the Glide thumbnail
     * download, replaces the earlier cover.
     */
    private void setVideoThumbnail() {
        if (type != 1) return;
        if (videoPlayer == null) {
            return;
        }
        // 增加封面
        ImageView imageView = new ImageView(context);
        Bitmap bitmap = PWRBitmapUtils.getBitmapFromFile(saveThumbnailPath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.mipmap.pwr_loading_square);
        }
        videoPlayer.setThumbImageView(imageView);
    }

    /**
     * 如果视频已经下载完成，就显示视频的下载/播放按钮，否则就显示下载百分比
     */
    private void refreshPercent() {
        if (type != 1) return;
        if (hasDownloadVideo) {
            videoCompleteDownload();
            return;
        }
        // Another instance, or an earlier view of this fragment, may have started the download;
        // finding its task here shows its current percent and takes over its callbacks.
        PwrDownLoadDocTask downLoadDocTask = PwrViewImageActivity.videoDownloadTaskMap.get(msgId);//异步任务下载
        if (downLoadDocTask != null) {
            info("正在下载视频");
            videoPercentTv.setVisibility(View.VISIBLE);
            setPercentText(downLoadDocTask.getPercent());
            videoPlayer.getBigPlayBtn().setVisibility(View.GONE);
            videoPlayer.getSmallPlayBtn().setVisibility(View.GONE);
            setDownloadCallback(downLoadDocTask);
        } else {
            info("还未开始下载视频");
            videoPercentTv.setVisibility(View.GONE);
            videoPlayer.getBigPlayBtn().setVisibility(View.VISIBLE);
            videoPlayer.getSmallPlayBtn().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from auto-play or from a tap on the centred play area. A downloaded file plays at once;
     * otherwise the play buttons hide and the percent text shows.
     */
    private void downloadVideo() {
        if (type != 1) return;
        if (hasDownloadVideo) {
            info("视频已下载，直接播放");
            completeVideoDownload();
            return;
        }
        videoPercentTv.setVisibility(View.VISIBLE);
        videoPlayer.getBigPlayBtn().setVisibility(View.GONE);
        videoPlayer.getSmallPlayBtn().setVisibility(View.GONE);
        PwrDownLoadDocTask downLoadDocTask = PwrViewImageActivity.videoDownloadTaskMap.get(msgId);//异步任务下载
        // No running task while hasDownloadVideo is false means any file at the final path failed
        // the completeness test, so it is deleted before a fresh download.
        if (downLoadDocTask == null) {
            File file = new File(saveVideoPath);
            if (file.exists()) {
                PWRFileUtil.deleteFile(file.getAbsolutePath());
            }
            setPercentText(0);
        } else {
            setPercentText(PwrViewImageActivity.videoDownloadTaskMap.get(msgId).getPercent());
        }
        downloadingVideo();
    }

    /**
     * 视频已经下载完成
     */
    private void videoCompleteDownload() {
        // Points the player at the local file and swaps the percent text for the play buttons;
        // both the task success path and the already-downloaded paths end here.
        hasDownloadVideo = true;
        videoPlayer.setUp(saveVideoPath, true, "");
        videoBackgroundView.setVisibility(View.GONE);
        videoPercentTv.setVisibility(View.GONE);
        videoPlayer.getBigPlayBtn().setVisibility(View.VISIBLE);
        videoPlayer.getSmallPlayBtn().setVisibility(View.VISIBLE);
    }

    /**
     * 视频已经下载完成
     */
    private void completeVideoDownload() {
        videoCompleteDownload();
    }

    /**
     * If the player manager is gone, the player is set up again and its source switched to
     * saveVideoPath before the start button is clicked.
     */
    public void playVideo() {
        if (videoPlayer != null) {
            PwrCustomVideoManager videoManager = (PwrCustomVideoManager) PwrCustomVideoManager.instance().get(videoPlayer.getKey());
            if (videoManager == null) {
                error("播放视频时发现videoManager为空，重新初始化播放器");
                initVideoPlayer();
                videoCompleteDownload();
            }
            videoPlayer.clickStartButton();
        }
    }

    /**
     * Displays the value with a percent sign, e.g. 0 gives "0%".
     */
    private void setPercentText(int percent) {
        videoPercentTv.setText(percent + "%");
    }

    /**
     * The new task goes into the shared static map before it starts, so concurrent or recreated
     * fragments reuse it instead of starting a second download of the same message.
     */
    private void downloadingVideo() {
        if (type != 1) return;
        PwrDownLoadDocTask downLoadDocTask = PwrViewImageActivity.videoDownloadTaskMap.get(msgId);
        boolean needExecute = false;
        if (downLoadDocTask == null) {
            downLoadDocTask = new PwrDownLoadDocTask(new WeakReference<>(context), false, null);
            PwrViewImageActivity.videoDownloadTaskMap.put(msgId, downLoadDocTask);
            needExecute = true;
        } else {
            setPercentText(downLoadDocTask.getPercent());
        }
        // Callbacks are attached before executeOnExecutor, so no early progress or completion is
        // missed.
        setDownloadCallback(downLoadDocTask);
        if (needExecute) {
            PwrParams pwrDocInfo = new PwrParams(PWRFileUtil.encodeDocumentUrl(videoUrl));
            PwrParams params = new PwrParams(saveVideoPath + ".tmp");
            // Uses the thread-pool executor so this download can run alongside other AsyncTasks
            // instead of waiting on the default serial executor. The first parameter is the
            // encoded source URL and the second the ".tmp" destination.
            downLoadDocTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PwrParams[]{pwrDocInfo, params});
        }
    }

    /**
     * Replaces the task's callbacks, so only the latest fragment attached to a shared task gets
     * its events. Success, failure and cancel each remove the map entry for msgId, so a later
     * attempt creates a new task.
     */
    private void setDownloadCallback(PwrDownLoadDocTask downLoadDocTask) {
        if (downLoadDocTask == null) return;
        downLoadDocTask.setAsyncTaskSuccessCallback(result -> {
            debug("视频下载成功");
            if (PwrViewImageActivity.videoDownloadTaskMap != null) {
                PwrViewImageActivity.videoDownloadTaskMap.remove(msgId);
            }
            // The download lands in the ".tmp" file, and only a successful task renames it to the
            // final path.
            new File(saveVideoPath + ".tmp").renameTo(new File(saveVideoPath));
            completeVideoDownload();
        });
        downLoadDocTask.setAsyncTaskFailCallback(result -> {
            debug("视频下载失败");
            if (PwrViewImageActivity.videoDownloadTaskMap != null) {
                PwrViewImageActivity.videoDownloadTaskMap.remove(msgId);
            }
            PWRToastUtil.showToastShort(context, "视频下载失败");
            // After a failure or cancel the partial file is deleted and both the percent text and
            // the play buttons stay hidden.
            PWRFileUtil.deleteFile(saveVideoPath + ".tmp");
            videoPercentTv.setVisibility(View.GONE);
            videoPlayer.getBigPlayBtn().setVisibility(View.GONE);
            videoPlayer.getSmallPlayBtn().setVisibility(View.GONE);
        });
        downLoadDocTask.setCallback(new PwrDownLoadDocTask.Callback() {
            @Override
            public void onProgress(int progress) {
                info("onProgress：" + progress);
                setPercentText(progress);
            }

            @Override
            public void onCanceled(String path) {
                if (PwrViewImageActivity.videoDownloadTaskMap != null) {
                    PwrViewImageActivity.videoDownloadTaskMap.remove(msgId);
                }
                PWRFileUtil.deleteFile(path);
                videoPercentTv.setVisibility(View.GONE);
                videoPlayer.getBigPlayBtn().setVisibility(View.GONE);
                videoPlayer.getSmallPlayBtn().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Wires the taps and long presses. Taps on the image or background close the viewer through
     * videoCallback; long presses open the image or video menus.
     */
    private void initEvent() {
        imageView.setOnViewTapListener(new PwrOnViewTapListener() {
            @Override
            public void onViewTap(View v, float x, float y) {
                if (videoCallback != null) {
                    videoCallback.closeVideo();
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // Clears result and rebuilds the menu on each long press, then shows it through
                // decodeImage.
                result = null;
                createImageDialogItems();
                decodeImage(bitmapForSave);
                return false;
            }
        });
        PwrSingleClickListener singleClickListener = new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (videoCallback != null) {
                    videoCallback.closeVideo();
                }
            }
        };
        videoReturnBtn.setOnClickListener(singleClickListener);
        videoBackgroundView.setOnClickListener(singleClickListener);
        // Hit test for the centred play button, traced: with width 1080, height 1920 and dp60 of
        // 180, x must lie in 450..630 and y in 870..1050. A tap inside starts the download and
        // returns true, so no click follows. A tap outside returns false, so the click listener
        // closes the viewer.
        videoBackgroundView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    float width = v.getWidth();
                    float height = v.getHeight();
                    info("onTouch---x：" + x + "，y：" + y + "，width：" + width + "，height：" + height);
                    //计算按钮的范围
                    float xMinRange = (width - dp60) / 2;
                    float xMaxRange = width - xMinRange;
                    float yMinRange = (height - dp60) / 2;
                    float yMaxRange = height - yMinRange;
                    if ((xMinRange <= x && x <= xMaxRange) && (yMinRange <= y && y <= yMaxRange)) {
                        info("点击了播放按钮");
                        downloadVideo();
                        return true;
                    }
                }

                return false;
            }
        });
        if (videoPlayer != null) {
            videoPlayer.setLongClickCallback(new PwrVideoPlayer.LongClickCallback() {
                @Override
                public void onLongClick() {
                    createVideoDialogItems();
                }
            });
            if (videoPlayer.getThumbImageViewLayout() != null) {
                // Returning true consumes the long press, so the short-click handler below does
                // not also start playback.
                videoPlayer.getThumbImageViewLayout().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        createVideoDialogItems();
                        return true;
                    }
                });
                videoPlayer.getThumbImageViewLayout().setOnClickListener(new PwrSingleClickListener() { //点击播放图标播放视频
                    @Override
                    public void onSingleClick(View v) {
                        videoPlayer.clickStartButton();
                    }
                });
            }
        }
        // Switches to the "o" variant and downloads it; the progress listener forwards percentages
        // only for URLs containing "/o.".
        btnOriImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oriText.setText("0%");
                imageUrl = PwrImageUtil.getImageForType(imageUrl, "o");
                debug("点击原图后的图片地址" + imageUrl);
                downLoadImage();

            }
        });
    }

    /**
     * Hands progress to handler as what 0 with a boxed int, so the view updates happen on the
     * handler's looper rather than the reporting thread.
     */
    private void sendProgress(int percent) {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = percent;
        handler.sendMessage(message);
    }

    /**
     * Menu order is forward, edit, save, then locate, each added only when its flag allows.
     * createBitmap runs here so the save action has a bitmap from the current drawable.
     */
    private void createImageDialogItems() {
        itemNameList.clear();
        itemClickList.clear();
        if (canTransfer) {
            itemNameList.add("转发");
            itemClickList.add(new PwrPopupWindowUtils.OnPopupItemClick() {
                @Override
                public void onClick() {
                    Context context = getContext();
                    // Forward needs the host to implement Callback. An http URL is sent as its "m"
                    // variant, otherwise the cached file path is sent, or "" when there is none.
                    // The third argument is true when the URL contains "/o.".
                    if (context != null && context instanceof Callback) {
                        File cacheFile = getCacheFile();
                        //有些图片进入预览页面时没有通过网络下载，却需要传递图片的本地缓存地址
                        String imagePath = imageUrl.startsWith("http") ? PwrImageUtil.getImageForType(imageUrl, "m") : cacheFile != null ? cacheFile.getAbsolutePath() : "";
                        String saveImgPath = cacheFile != null ? cacheFile.getAbsolutePath() : "";
                        ((Callback) context).transferImg(imagePath, saveImgPath, imageUrl.contains("/o."));
                    }
                }
            });
        }
        boolean gif = PWRFileUtil.isGif(imageUrl);
        // GIFs cannot be edited. Edit needs the cached file and does nothing while filePic is
        // null.
        if (canEditImg && !gif) {
            itemNameList.add("编辑");
            itemClickList.add(() -> {
                int mode = businessType == CHAT_WATCH || businessType == CHAT_HISTORY_WATCH || businessType == CHAT_MERGE_WATCH ? 1 : 0;
                File editFile = getCacheFile();
                if (editFile == null) {
                    return;
                }
                Uri uri = Uri.fromFile(editFile);
                String saveEditImgPath = PWRFileUtil.getImageEditDir() + System.currentTimeMillis() + ".jpg"; //编辑后的文件路径
                // The edited image's final path is in the public DCIM directory when storage
                // permission is granted, otherwise the sandbox edit path; both names use the
                // current time in milliseconds.
                String saveEditPicPath = PWRPermissionUtil.hasStoragePermission(context) ? PWRFileUtil.getPublicDcimDir(getContext()) + System.currentTimeMillis() + ".jpg" : saveEditImgPath;//编辑后的最终文件夹有两个情况（相册或者沙盒）
                PwrIMGEditActivity.startActivityForResult(context, mode, uri, saveEditImgPath, saveEditPicPath, 22);
            });
        }
        itemNameList.add("保存图片");
        createBitmap();
        itemClickList.add(new PwrPopupWindowUtils.OnPopupItemClick() {
            @Override
            public void onClick() {
                saveImg();
            }
        });
        if (canLocate) {
            itemNameList.add("定位到聊天位置");
            itemClickList.add(() -> {
                if (context instanceof Callback) {
                    ((Callback) context).jumpToChat(msgId);
                }
            });
        }
    }

    /**
     * Does nothing until the video is downloaded; unlike the image menu, this method shows the
     * popup itself.
     */
    private void createVideoDialogItems() {
        if (!hasDownloadVideo) return;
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
            itemClickList.add(() -> {
                // Copies the downloaded file to a new timestamped ".mp4" path and asks the album
                // to rescan it; a blank source path reports failure without copying.
                String saveVideoPath = createSaveVideoPath(context);
                if (!PwrValidateUtil.isBlank(this.saveVideoPath)) {
                    boolean saveSuccessful = PWRBitmapUtils.savePicCache2FileName(this.saveVideoPath, saveVideoPath);
                    if (saveSuccessful) {
                        PWRFileUtil.notifyRefreshAlbum(context, saveVideoPath); //保存到本地后需要刷新相册
                        PWRToastUtil.showToastLong(context, "保存视频成功");
                    } else {
                        PWRToastUtil.showToastLong(context, "保存视频失败");
                    }
                } else {
                    PWRToastUtil.showToastLong(context, "保存视频失败");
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
        String[] names = itemNameList.toArray(new String[]{});
        PwrPopupWindowUtils.show(context, names, itemClickList, true, null, true).show();
    }

    /**
     * A blank msgId is replaced with a new guid before the message is built and posted on the
     * default EventBus.
     */
    public void sendVideoMsg(String msgId, String videoUrl, String thumbnailPath, String thumbnailUrl, long realFileSize, String videoSize, long duration) {
        msgId = PwrValidateUtil.isBlank(msgId) ? PWRUiUtil.guid() : msgId;
        PwrTransferVideoMsg transferMsg = new PwrTransferVideoMsg(msgId, chatName, msgId, videoUrl, thumbnailPath);
        transferMsg.setPicTips(thumbnailUrl);
        transferMsg.setRealFileSize(realFileSize);
        transferMsg.setShowFileSize(videoSize);
        transferMsg.setDuration(duration);
        EventBus.getDefault().post(transferMsg);
    }

    private void transferVideoMsg() {
    }

    /**
     * Returns "" for a null context. A non-null context is cast to Activity, so callers must pass
     * one. The result is the DCIM directory when permission is granted, else videoDir, plus the
     * current millis and ".mp4".
     */
    private String createSaveVideoPath(Context context) {
        if (context == null) {
            return "";
        }
        String saveImgPath = videoDir;
        String publicDocDirOfAlbum = PWRPermissionUtil.hasStoragePermission((Activity) context) ? sdCardImageDir : saveImgPath; //有权限就保存到相册，否则保存在沙盒
        String saveVideoPath = publicDocDirOfAlbum + System.currentTimeMillis() + ".mp4"; //保存的视频路径
        return saveVideoPath;
    }

    private void locationVideoMsg() {
        if (videoCallback != null) {
            videoCallback.locationVideoMsg(msgId);
        }
    }

    /**
     * 压缩封面缩略图
     */
    private String compressVideoThumbnail(String fileId, String saveVideoThumbnailPath) {
        String cutFilePath = "";
        if (!PwrValidateUtil.isBlank(saveVideoThumbnailPath)) {
            File file = new File(saveVideoThumbnailPath);
            Uri uri = Uri.fromFile(file);
            cutFilePath = PwrImageCuttingUtils.compressAndCutImage(context, imageTempDir, chatImageDir, fileId, uri.getPath(), false);
        }
        return cutFilePath;
    }

    /**
     * Shows the popup built from the current item lists.
     */
    private void decodeImage(final Bitmap bitmap) {
        initDialog();
    }

    private void dealQRResult() {
    }

    /**
     * The names array follows itemNameList order, which must match itemClickList index by index.
     */
    private void initDialog() {
        String[] names = itemNameList.toArray(new String[]{});
        PwrPopupWindowUtils.show(context, names, itemClickList, true, null, true).show();
    }

    /**
     * If every character fits ISO-8859-1, the string's ISO-8859-1 bytes are decoded again as
     * GB2312; otherwise it is returned unchanged. An encoding exception returns "".
     */
    private String recode(String str) {
        String formart = "";

        try {
            boolean isISO = Charset.forName("ISO-8859-1").newEncoder().canEncode(str);
            if (isISO) {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
                PWRLogUtil.debug(TAG, "ISO8859-1：" + formart);
            } else {
                formart = str;
                PWRLogUtil.debug(TAG, "stringExtra：" + str);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return formart;
    }

    /**
     * May be null until the image is found on disk or its download finishes.
     */
    public File getCacheFile() {
        return filePic;
    }

    /**
     * Extracts a bitmap once and keeps it. A TransitionDrawable with at least two layers yields
     * its second layer, a GIF its first frame, and a BitmapDrawable its bitmap; anything else is
     * drawn into a new bitmap.
     */
    private void createBitmap() {
        if (bitmapForSave != null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
            if (transitionDrawable.getNumberOfLayers() > 1) {
                Drawable transitionDrawableLayer = transitionDrawable.getDrawable(1);
                if (transitionDrawableLayer instanceof BitmapDrawable) {
                    BitmapDrawable transitionDrawableLayerBitmapDrawable = (BitmapDrawable) transitionDrawableLayer;
                    bitmapForSave = transitionDrawableLayerBitmapDrawable.getBitmap();
                }
            }
        } else if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            bitmapForSave = gifDrawable.getFirstFrame();
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmapForSave = bitmapDrawable.getBitmap();
        } else {
            bitmapForSave = PWRBitmapUtils.drawableToBitmap(drawable);
        }
    }

    /**
     * Copies the cached file when there is one, which keeps its bytes. Otherwise it PNG-encodes
     * bitmapForSave. The target is DCIM with storage permission or the download directory without
     * it, named by current millis plus ".jpg".
     */
    public void saveImg() {
        String saveImgPath = imageDownloadDir; //如果没有存储权限，就需要保存到沙盒
        String publicDocDirOfAlbum = PWRPermissionUtil.hasStoragePermission(context) ? sdCardImageDir : saveImgPath; //有权限就保存到相册，否则保存在沙盒
        String saveImgName = (new Date()).getTime() + ".jpg";
        String finalSavePath = publicDocDirOfAlbum + saveImgName;
        boolean saveSuccessful = false;
        if (filePic != null) {
            saveSuccessful = PWRBitmapUtils.savePicCache2FileName(filePic.getPath(), finalSavePath);
        } else {
            createBitmap();
            saveSuccessful = PWRBitmapUtils.saveBitmap2FileName(bitmapForSave, finalSavePath, Bitmap.CompressFormat.PNG);
        }
        if (saveSuccessful) {
            PWRFileUtil.notifyRefreshAlbum(context, finalSavePath); //保存到本地后需要刷新相册
            PWRToastUtil.showToastShort(context, "成功保存到相册");
        } else {
            PWRToastUtil.showToastShort(context, "图片保存失败");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        debug("onViewCreated");
        // The original lookup is keyed by the "o" variant of the URL chosen in onCreate.
        String oImageUrl = PwrImageUtil.getImageForType(imageUrl, "o");
        String localCacheUrl = PwrPreferenceModel.instance(context).getString(oImageUrl, "");

        // External images first try a local "o" file under the local id directory, then an "l"
        // file, and download only when both are missing. showPic runs at once either way, and the
        // download calls it again when it finishes.
        if (isOut) { //外部文件
            String filePath = chatImageDir + photoImg.getLocalId() + "/o";
            File file = new File(filePath);
            if (file.exists()) {
                filePic = file;
            } else {
                String filePath2 = chatImageDir + photoImg.getLocalId() + "/l";
                File file2 = new File(filePath2);
                if (file2.exists()) {
                    filePic = file2;
                } else {
                    if (PwrValidateUtil.isBlank(localCacheUrl)) {
                        imageUrl = PwrImageUtil.getImageForType(imageUrl, "l");
                    }
                    downLoadImage();
                }
            }
            showPic();
        } else {
            // A cached original is shown only when isOri is set; otherwise the "l" variant is
            // downloaded.
            if (!isOri || PwrValidateUtil.isBlank(localCacheUrl)) { //如果有原图缓存就直接看原图，否则直接看大图
                imageUrl = PwrImageUtil.getImageForType(imageUrl, "l");
            }
            downLoadImage();
        }

    }

    /**
     * With no local file, the image loader fetches imageUrl from the network. With a file, an "o"
     * URL is first recorded in preferences against the file path, which lets onCreate and initView
     * prefer the original and hide the button next time. The progress listener for the URL is
     * removed in both cases.
     */
    private void showPic() {
        if (filePic == null) {
            debug("未缓存的图片地址" + imageUrl);
            PWRImageLoader.getImageLoader().loadNet(imageView, imageUrl, new PWRIImageLoader.Options(R.mipmap.pwr_loading_square, R.mipmap.pwr_icon_error));
        } else {
            debug("已缓存的图片url地址" + imageUrl);
            if (imageUrl.contains("/o.")) {
                PwrPreferenceModel.instance(context).putString(imageUrl, filePic.getAbsolutePath());
            }
            debug("已缓存的图片地址" + filePic.getAbsolutePath());
            PWRImageLoader.getImageLoader().loadStorage(imageView, filePic, new PWRIImageLoader.Options(R.mipmap.pwr_loading_square, R.mipmap.pwr_icon_error));
        }
        PWRProgressInterceptor.removeListener(imageUrl);
    }

    /**
     * 下载图片文件，原图下载时通过进度监听更新下载百分比
     */
    private void downLoadImage() {
        try {

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pwr_loading_square)
                    .error(R.mipmap.pwr_icon_error)
                    .dontAnimate();
            PWRProgressInterceptor.addListener(imageUrl, new PWRProgressListener() {

                @Override
                public void onProgress(int progress) {
                    if (imageUrl.contains("/o.")) {
                        sendProgress(progress);
                    }
                }
            });
            Glide.with(context)
                    .asFile()
                    .load(imageUrl)
                    .apply(options)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            info("onResourceReady");
                            filePic = resource;
                            showPic();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            error("onLoadFailed--errorDrawable：" + errorDrawable);
                            btnOriImage.setVisibility(View.GONE);
                            showPic();
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blank messages are dropped; others are prefixed with tagName to identify the instance.
     */
    private void debug(String msg) {
        if (PwrValidateUtil.isBlank(msg)) return;
        PWRLogUtil.debug(TAG, tagName + "--" + msg);
    }

    private void info(String msg) {
        if (PwrValidateUtil.isBlank(msg)) return;
        PWRLogUtil.info(TAG, tagName + "--" + msg);
    }

    private void error(String msg) {
        if (PwrValidateUtil.isBlank(msg)) return;
        PWRLogUtil.error(TAG, tagName + "--" + msg);
    }

    /**
     * Implemented by the host activity; callers check it with instanceof before calling it and
     * skip the action otherwise.
     */
    public interface Callback {
        /**
         * 返回上一页后跳转到聊天消息在聊天界面的位置
         */
        void jumpToChat(String msgId);

        /**
         * 转发图片消息
         */
        void transferImg(String imagePath, String localPath, boolean isOri);
    }
}
