/*
 * Shows one album item on a page, either a zoomable photo or a video player with a cover frame,
 * chosen by the item's type read from the fragment arguments. newInstance packs the item and its
 * position into the arguments and onCreate unpacks them. onCreateView binds the views and, for
 * videos, builds a cached cover path, sets up the player and attaches the cover, while
 * onViewCreated loads a photo with Glide. Taps on the photo and on the return button go to an
 * optional host-supplied VideoCallback. The fields type, imageUrl and saveThumbnailPath are shared
 * across these steps, so the order in which they run matters.
 */
package com.selmelia.android.powesdk.album.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRBitmapUtils;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRSecurityUtils;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.R2;
import com.selmelia.android.powesdk.album.entity.PwrImageItem;
import com.selmelia.android.powesdk.album.photoview.PwrOnViewTapListener;
import com.selmelia.android.powesdk.album.photoview.PwrPhotoView;
import com.selmelia.android.powesdk.album.video.PwrCustomVideoManager;
import com.selmelia.android.powesdk.album.view.PwrVideoPlayer;

import java.io.File;

public class PwrPreviewImageFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate; if one side changes without the other,
     * onCreate reads a null item and position 0.
     */
    private static final String IMAGE_ITEM = "imageItem";
    private static final String POSITION = "position";

    private static final String TAG = PwrPreviewImageFragment.class.getSimpleName();

    /**
     * Instance-specific string put in front of lifecycle log lines so that several live instances
     * can be told apart in the log.
     */
    private String tagName = this.toString();

    private PwrImageItem imageItem;
    private String imageUrl;
    /**
     * Decides every branch in this class: 1 shows the video views, 0 shows the photo, and any
     * other value hides both; it stays 0 when no item arrives.
     */
    private int type;   //1：视频，0：图片
    private int position;

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that, so code touching these
     * views has to run after binding.
     */
    @BindView(R2.id.imageView)
    PwrPhotoView imageView;
    @BindView(R2.id.videoPlayer)
    PwrVideoPlayer videoPlayer;
    @BindView(R2.id.videoRl)
    RelativeLayout videoRl;
    @BindView(R2.id.returnBtnRl)
    RelativeLayout videoReturnBtn;

    /**
     * Host activity captured in onCreate and used later as the Glide context, the notch check
     * context and the parent of the cover ImageView.
     */
    private Activity context;
    private String videoDir;
    /**
     * Empty until refreshThumbnailPath builds it, and set back to empty whenever saving the cover
     * fails.
     */
    private String saveThumbnailPath;    //视频封面保存地址
    private String saveVideoPath; //视频缓存地址


    /**
     * Keeps the item and position in the fragment arguments rather than plain fields so they are
     * restored when the system recreates the fragment; PwrImageItem therefore has to be
     * Serializable.
     */
    public static PwrPreviewImageFragment newInstance(PwrImageItem photoItem, int position) {
        PwrPreviewImageFragment fragment = new PwrPreviewImageFragment();
        Bundle args = new Bundle();
        args.putSerializable(IMAGE_ITEM, photoItem);
        args.putInt(POSITION,position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Optional: every use checks it for null, so taps do nothing when no callback has been set.
     */
    private VideoCallback videoCallback;
    public void setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public PwrVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }
    /**
     * Replaces the URL and reloads right away; for non-photo types loadImage returns at once, so
     * only the stored URL changes.
     */
    public void setImageUrl(String url) {
        this.imageUrl = url;
        loadImage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PWRLogUtil.info(TAG, tagName + "--onCreate");
        context = getActivity();
        videoDir = PWRFileUtil.getVideoDir();

        // Without arguments, or with a null item, type stays 0 and imageUrl stays null, so the
        // fragment takes the photo path; position is read only when an item is present.
        if (this.getArguments() != null) {
            imageItem = (PwrImageItem) this.getArguments().getSerializable(IMAGE_ITEM);
            if (imageItem == null) {
                return;
            }
            this.type = imageItem.type;
            this.imageUrl = imageItem.imagePath;
            this.position = this.getArguments().getInt(POSITION);
        }
        destroyVideoPlayer();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PWRLogUtil.info(TAG, tagName + "--onCreateView");

        View view = inflater.inflate(R.layout.pwr_viewimage_fragment, container, false);
        ButterKnife.bind(this, view);
        // Order matters here: refreshThumbnailPath must set the cover path before
        // setVideoThumbnail reads it, and the player must be set up before its cover image and
        // thumbnail click listener are attached.
        initView();
        refreshThumbnailPath();
        initVideoPlayer();
        setVideoThumbnail();
        initEvent();
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the view exists because loadImage writes the result into the bound
        // imageView.
        loadImage();
    }

    private void initView() {
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Any type other than 0 or 1 hides both the photo and the video container, leaving the
        // page empty.
        if (type == 1) {//视频
            imageView.setVisibility(View.GONE);
            videoRl.setVisibility(View.VISIBLE);
        } else if(type == 0){
            imageView.setVisibility(View.VISIBLE);
            videoRl.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.GONE);
            videoRl.setVisibility(View.GONE);
        }
    }

    /**
     * 销毁视频播放器
     */
    private void destroyVideoPlayer() {
        // Releases every player that PwrCustomVideoManager holds under this player's key; it does
        // nothing for non-video items or while the player field is still null.
        if (type != 1) {
            return;
        }
        if (videoPlayer == null) {
            return;
        }
        PwrCustomVideoManager.releaseAllVideos(videoPlayer.getKey());
    }

    /**
     * 暂停播放器
     */
    private void pauseVideoPlayer() {
        if (type != 1) {
            return;
        }
        if (videoPlayer == null) {
            return;
        }
        // The manager is looked up by the player's key and is null when none has been registered
        // for it, in which case nothing is paused.
        PwrCustomVideoManager customVideoManager = (PwrCustomVideoManager) PwrCustomVideoManager.instance().get(videoPlayer.getKey());
        if (customVideoManager != null) {
            customVideoManager.onPause(videoPlayer.getKey());
        }
    }

    /**
     * 恢复播放器
     */
    private void resumeVideoPlayer() {
        if (type != 1) {
            return;
        }
        if (videoPlayer == null) {
            return;
        }
        // Same key lookup as in pauseVideoPlayer; when no manager exists for the key, nothing is
        // resumed.
        PwrCustomVideoManager customVideoManager = (PwrCustomVideoManager) PwrCustomVideoManager.instance().get(videoPlayer.getKey());
        if (customVideoManager != null) {
            customVideoManager.onResume(videoPlayer.getKey());
        }
    }

    /**
     * 刷新视频缓存封面
     */
    private void refreshThumbnailPath() {
        if (type != 1) {
            return;
        }
        // Once a path is set the method returns early, so the cover is worked out at most once per
        // instance unless a failed save has cleared the path.
        if (!PwrValidateUtil.isBlank(saveThumbnailPath)) {
            PWRLogUtil.info(TAG, "视频封面地址本地已经存在，无需重新获取");
            return;
        }
        // The file name is the MD5 digest of the encoded URL, so the same video always maps to the
        // same cover file and a cover saved earlier is reused; videoDir is joined with no
        // separator added, e.g. "/data/video/" gives "/data/video/<digest>.jpg".
        String md5 = PWRFileUtil.encodeDocumentUrl(imageUrl);
        String fileName = PWRSecurityUtils.encodeByMD5(md5);
        saveThumbnailPath = videoDir + fileName + ".jpg";
        PWRLogUtil.info(TAG, "视频封面本地地址：" + saveThumbnailPath);
        File tempThumbnailFile = new File(saveThumbnailPath);
        // Decodes the frame at time 0 only when no cover file is on disk yet.
        if (!tempThumbnailFile.exists()) {
            PWRLogUtil.info(TAG, "视频封面本地文件不存在，重新生成");
            Bitmap thumbnailBitmap = PWRFileUtil.getVideoThumbnail(imageUrl, 0L);
            // When no frame can be taken, the path stays set although no file exists;
            // setVideoThumbnail then finds the file missing and tries again.
            if (thumbnailBitmap != null) {
                boolean saveVideoThumbnailSuccess = PWRFileUtil.saveVideoThumbnail(saveThumbnailPath, thumbnailBitmap);
                if (!saveVideoThumbnailSuccess) {
                    // Clearing the path lets a later call pass the blank check above and build it
                    // again.
                    saveThumbnailPath = "";
                } else {
                    PWRLogUtil.info(TAG, "视频封面重新生成成功");
                }
            }
        }
    }

    private void initVideoPlayer() {
        if (type != 1) {
            return;
        }
        // On notched screens the return button is moved down by the status bar height so it sits
        // below the cutout rather than under it.
        if (PwrDisplayUtils.hasNotch(context)) {
            RelativeLayout.LayoutParams videoReturnBtnParams = (RelativeLayout.LayoutParams) videoReturnBtn.getLayoutParams();
            videoReturnBtnParams.topMargin = PWRUiUtil.getStatusBarHeight();
            videoReturnBtn.setLayoutParams(videoReturnBtnParams);
        }
        // GSY setUp arguments: the source URL, caching while playing turned on, and an empty
        // title.
        videoPlayer.setUp(imageUrl, true, "");
        // Turns off the player's swipe gestures for seeking, volume and brightness outside
        // fullscreen, and lets a tap on the cover start playback.
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setThumbPlay(true);
        // Each callback below only logs its own event name; nothing else in the fragment reacts to
        // player state.
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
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
        // The position comes from the arguments, so each page's player carries its own item index
        // alongside the shared class-name tag.
        videoPlayer.setPlayPosition(position);
        videoPlayer.setPlayTag(TAG);
    }

    private void initEvent() {
        // A tap on the photo is only forwarded to the host through click(); the fragment itself
        // does nothing with it.
        imageView.setOnViewTapListener(new PwrOnViewTapListener() {
            @Override
            public void onViewTap(@NonNull View view, float x, float y) {
                if(videoCallback != null) {
                    videoCallback.click();
                }
            }
        });
        videoReturnBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(videoCallback != null) {
                    videoCallback.closeVideo();
                }
            }
        });
        // The thumbnail layout may be absent, hence the check; a click on it starts playback
        // exactly as the start button would.
        if (videoPlayer != null
                && videoPlayer.getThumbImageViewLayout() != null) {
            videoPlayer.getThumbImageViewLayout().setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    videoPlayer.clickStartButton();
                }
            });
        }
    }


    /**
     * 加载视频缓存图
     */
    private void setVideoThumbnail() {
        if (type != 1) {
            return;
        }
        // A new ImageView is made on each call and handed to the player as its cover, so a repeat
        // call replaces the earlier cover view.
        ImageView imageView = new ImageView(context);
        Bitmap bit = null;
        // Uses the cached cover when the file exists (the usual case after refreshThumbnailPath
        // saved it); otherwise it takes the frame at time 0 and tries to cache it, clearing the
        // path if saving fails.
        if (new File(saveThumbnailPath).exists()) {
            bit = PWRBitmapUtils.getBitmapFromFile(saveThumbnailPath);
        } else {
            bit = PWRFileUtil.getVideoThumbnail(imageUrl, 0L);
            if (bit != null) {
                boolean saveVideoThumbnailSuccess = PWRFileUtil.saveVideoThumbnail(saveThumbnailPath, bit);
                if (!saveVideoThumbnailSuccess) {
                    saveThumbnailPath = "";
                }
            }
        }
        // Falls back to the loading drawable when neither the file nor the video gives a bitmap.
        if (bit != null) {
            imageView.setImageBitmap(bit);
        } else {
            imageView.setImageResource(R.mipmap.pwr_loading_square);
        }
        videoPlayer.setThumbImageView(imageView);
    }

    private void loadImage() {
        // Only photo items load here; videos get their picture through setVideoThumbnail.
        if(this.type != 0){
            return;
        }

        // override(480, 480) makes Glide size the bitmap for a 480 by 480 box instead of the
        // view's measured size, which bounds the memory each page uses.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.pwr_loading_square)
                .dontAnimate()
                .error(R.mipmap.pwr_icon_error)
                .override(480, 480);
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    // The decoded bitmap is set on the photo view by hand because the load goes
                    // into a SimpleTarget rather than straight into the view.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Hooks the host implements: click is called on a photo tap and closeVideo from the return
     * button; locationVideoMsg takes a message string.
     */
    public interface VideoCallback{
        void click();
        void closeVideo();
        void locationVideoMsg(String msg);
    }
}
