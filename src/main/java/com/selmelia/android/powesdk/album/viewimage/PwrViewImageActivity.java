/*
 * A full-screen pager that shows a list of image and video items passed in the launching Intent.
 * getIntentData reads the items, start index and flags, and must run before init, because init
 * builds the adapter from them. On each page change the activity updates the "n / total" indicator
 * and the edit and save buttons, and releases video players that don't belong to the current page.
 * The edit button opens the image editor. Its result, like a page's forward request, goes through
 * transferImgMsg. The jumpToChat path instead returns a message id to the caller and closes the
 * screen.
 */
package com.selmelia.android.powesdk.album.viewimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;
import com.selmelia.android.powersdk.base.bean.PwrMsgDetail;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.enums.MsgType;
import com.selmelia.android.powersdk.base.event.PwrVideoPercentMsg;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrImageUtil;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.component.asynctask.PwrDownLoadDocTask;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.R2;
import com.selmelia.android.powesdk.album.activity.PwrIMGEditActivity;
import com.selmelia.android.powesdk.album.adapter.PwrViewImageAdapter;
import com.selmelia.android.powesdk.album.entity.PwrPhotoImg;
import com.selmelia.android.powesdk.album.fragment.PwrPreviewImageFragment;
import com.selmelia.android.powesdk.album.fragment.PwrViewImageFragment;
import com.selmelia.android.powesdk.album.util.PwrImageCuttingUtils;
import com.selmelia.android.powesdk.album.video.PwrCustomVideoManager;
import com.selmelia.android.powesdk.album.view.PwrVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the fragment Callback so each page can ask this activity to forward an image or jump
 * to a chat message.
 */
public class PwrViewImageActivity extends PWRBaseActivity implements PwrViewImageFragment.Callback {
    private static final String TAG = PwrViewImageActivity.class.getSimpleName();

    /**
     * Static, so its tasks outlive a single instance of this screen. Every task in it is cancelled
     * and the map emptied when the intent is read and again in onDestroy.
     */
    public static volatile Map<String, PwrDownLoadDocTask> videoDownloadTaskMap = new HashMap<>();
    @BindView(R2.id.image_pager)
    ViewPager2 viewPager;
    private PwrViewImageAdapter mViewImageAdapter;
    /**
     * Filled once from the "imageList" extra. Every element is later cast to PwrPhotoImg when it
     * is read.
     */
    private List<PwrEmptyDto> imageList = new ArrayList<>(); // 图片列表
    @BindView(R2.id.indicator)
    TextView indicator;
    private int businessType = 0; // 业务类型
    private boolean canEdit; // 是否可编辑图片
    private boolean canTransfer; // 是否可转发图片
    private String sdCardImageDir; // 公共目录的DCIM图片存放目录
    private String imageEditDir; // 图片编辑存放目录
    private String imageTempDir; // 图片缓存文件夹
    private String chatImageDir; // 聊天图片的缓存文件夹
    private String chatName; // 会话的名字
    private Map<Integer, PwrViewImageFragment> mFragmentMap = new HashMap<>();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive full-screen flags are applied again each time the window regains focus, so
        // the system bars stay hidden after a dialog or another screen has taken focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_image_pager;
    }

    /**
     * Both positions start at the intent's "imageIndex". pagerPosition is the page opened by init,
     * and currentPosition follows every selected page.
     */
    private int pagerPosition; // 记录viewPager当前位置的变量，用于记录旋转时的位置
    private int currentPosition; // 会跟随viewPager切换而变化的变量
    private int greyBgColor; // 灰色
    private int dp16; // 16dp
    private boolean showOptBtn; // 是否显示编辑和保存按钮布局
    private PwrPhotoImg curPhotoImg; // 当前的图片对象
    @BindView(R2.id.opt_ll)
    LinearLayout optLl;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // layoutInDisplayCutoutMode only exists from Android P, so older versions skip the cutout
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 设置使用刘海区域（全面屏）
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // 全面屏：允许使用刘海区域，并且显示的时候允许隐藏刘海区域
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        super.onCreate(savedInstanceState);
        getIntentData();
        // Restored state overrides the intent index, so after rotation the user stays on the page
        // they swiped to. For example, launched at 0 and swiped to 3, the screen reopens at 3.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("statePosition");
            currentPosition = savedInstanceState.getInt("currentPosition");
        }
        // Registered before init so completeDownloadVideo can receive events while pages load. It
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        init();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter's fragment references so later lookups can't reach pages of the
        // destroyed screen.
        if (mViewImageAdapter != null) {
            mViewImageAdapter.getFragmentMap().clear();
        }
        EventBus.getDefault().unregister(this);
        clearAllVideoDownloadTask();
        // 在界面销毁时，对全局视频对象进行统一的释放
        PwrCustomVideoManager.clearAllVideo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the pager itself rather than a field, so the saved page is the one actually shown.
        outState.putInt("statePosition", viewPager.getCurrentItem());
        outState.putInt("currentPosition", currentPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 22 is the request code given to the image editor in initEvent. With result 11, the saved
        // edit path is forwarded with no cache path and hasOri false, and chatName is passed as
        // the chat id.
        if (22 == requestCode) {
            if (data == null) {
                return;
            }
            String imagePath = data.getStringExtra("imageSavePath");
            if (11 == resultCode) {
                // 转发图片
                transferImgMsg(this, chatName, imageTempDir, chatImageDir, imagePath, "", false);
            }
        }
        else if(23 == requestCode){
            // A RESULT_OK result just closes the screen. A result of 11111 with data hands the
            // returned msgId to jumpToChat, which sets this screen's own result and finishes.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
            else if (resultCode == 11111) {
                // 跳转会话列表
                if (data == null) {
                    return;
                }
                jumpToChat(data.getStringExtra("msgId"));
            }
        }
    }

    /**
     * 清空所有的视频下载任务
     */
    private void clearAllVideoDownloadTask() {
        if (videoDownloadTaskMap == null || videoDownloadTaskMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, PwrDownLoadDocTask> entry : videoDownloadTaskMap.entrySet()) {
            PwrDownLoadDocTask task = entry.getValue();
            if (task != null) {
                // Each cancel is wrapped on its own, so a task that throws doesn't stop the
                // remaining tasks from being cancelled.
                try {
                    task.cancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The map is cleared only after the loop, so it isn't changed while its entries are being
        // iterated.
        videoDownloadTaskMap.clear();
    }

    /**
     * 获取当前位置的图片对象
     * 
     * @return
     */
    private PwrPhotoImg getCurPhotoImg() {
        // Returns null for an empty list. Otherwise currentPosition must be a valid index into
        // imageList.
        if (PwrValidateUtil.isEmpty(imageList)) {
            return null;
        }
        return (PwrPhotoImg) imageList.get(currentPosition);
    }

    /**
     * 转发图片消息
     *
     * @param activity activity
     * @param chatId 会话id
     * @param imageTempDir 图片存放的路径
     * @param imagePath 图片地址，要求为本地路径或者网络路径
     * @param hasOri 是否原图
     */
    public void transferImgMsg(Context activity, String chatId, String imageTempDir, String chatImageDir,
                               String imagePath, String cacheImagePath, boolean hasOri) {

        if (PwrValidateUtil.isBlank(imagePath)) {
            PWRLogUtil.error(TAG, "图片保存地址为空");
            return;
        }

        // The same guid becomes the message id and the local picture id. For a local image it also
        // stands as the photo path, since photoPath is only replaced by the URL on the network
        // branch.
        final String id = PWRUiUtil.guid();
        // One-element arrays let the anonymous callback below write these values, which plain
        // locals captured by an inner class can't allow.
        final String[] tips = {""};
        final String[] photoPath = {id}; // 图片本地路径，这里的格式是给个id值

        // The "http" prefix also matches "https" URLs. Such images are not compressed again; only
        // their size tips are fetched.
        if (imagePath.startsWith("http")) { // 网络图片无需重新压缩裁切，直接使用
            PWRLogUtil.info(TAG, "网络图片，无需重新上传");
            getNetImageTip(activity, imagePath, cacheImagePath, new PwrCommonCallBack() {
                @Override
                public void onFailed(PwrResults results) {
                    if (results != null && !PwrValidateUtil.isBlank(results.getMessage())) {
                        PWRLogUtil.error(TAG, results.getMessage());
                    }
                    PWRToastUtil.showToastLong(PwrViewImageActivity.this, "发送失败");
                }

                @Override
                public void onSuccess(PwrResults results) {
                    // On success the result object holds the tip string, and the URL itself
                    // becomes the photo path.
                    tips[0] = (String) results.getObject();
                    photoPath[0] = imagePath;
                    sendImageMsg(chatId, id, tips[0], photoPath[0], hasOri);
                }
            });
        } else { // 本地图片，需要重新压缩裁切处理
            PWRLogUtil.info(TAG, "非网络图片，需重新上传");
            File imgFile = new File(imagePath);
            String localPath = Uri.fromFile(imgFile).getPath();
            // The returned tip string is passed on as is. If compression returns null,
            // sendImageMsg exits and no message is built.
            tips[0] = PwrImageCuttingUtils.compressAndCutImage(activity, imageTempDir, chatImageDir, id, localPath, hasOri);
            sendImageMsg(chatId, id, tips[0], photoPath[0], hasOri);
        }
    }

    /**
     * 获取网络图片的宽高等提示
     *
     * @param activity activity
     * @param imagePath 图片地址，非网络图片回调失败
     */
    private static void getNetImageTip(Context activity, String imagePath, String cacheImagePath, PwrCommonCallBack callBack) {

        // A blank or non-"http" path fails at once through the callback, so callers learn of the
        // failure the same way as a failed download.
        if (PwrValidateUtil.isBlank(imagePath) || !imagePath.startsWith("http")) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "不是网络图片"));
            }
        } else {
            // The cache is used only when its path is non-blank and the file exists. Otherwise the
            // tips come from a fresh download.
            boolean isDowned = !PwrValidateUtil.isBlank(cacheImagePath) && new File(cacheImagePath).exists();
            PWRLogUtil.info(TAG, "网络图片：" + imagePath + "对应的本地地址：" + cacheImagePath + "，文件是否存在：" + isDowned);
            if (isDowned) { // 本地缓存存在，直接获取图片的宽高信息
                String imageTip = PwrImageCuttingUtils.getImageTips(cacheImagePath);
                if (callBack != null) {
                    callBack.onSuccess(new PwrResults(true, "", imageTip));
                }
            } else { // 从网络下载
                PWRLogUtil.debug(TAG, "本地图片缓存不存在，重新网络下载中图获取图片宽高");
                // Glide downloads the "m" variant of the URL to a file, and the tips are read from
                // that file. On failure the message names the URL that was tried.
                String mImageUrl = PwrImageUtil.getImageForType(imagePath, "m");
                Glide.with(activity).load(mImageUrl).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        String imageTip = PwrImageCuttingUtils.getImageTips(resource.getAbsolutePath());
                        if (callBack != null) {
                            callBack.onSuccess(new PwrResults(true, "", imageTip));
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (callBack != null) {
                            callBack.onFailed(new PwrResults(false, "网络图片" + mImageUrl + "下载失败"));
                        }
                    }
                });
            }
        }
    }

    /**
     * 发送图片消息
     * 
     * @param chatId
     * @param id
     * @param imageTips 图片提示
     * @param photoPath
     * @param hasOri
     */
    public static void sendImageMsg(String chatId, String id, String imageTips, String photoPath, boolean hasOri) {
        // A null tip string means the image couldn't be measured or prepared, so nothing is built.
        // A blank id is replaced with a new guid.
        if (imageTips == null) {
            return;
        }

        if (PwrValidateUtil.isBlank(id)) {
            id = PWRUiUtil.guid();
        }

        // The id fills both id arguments, and the timestamp is taken at build time.
        PwrMsgDetail message = new PwrMsgDetail(id, id, true, MsgType.IMAGE.getValue(), photoPath, System.currentTimeMillis(), 1);
        message.setPicTip(imageTips);
        message.setOri(hasOri);
        message.setLocalPicId(id);

        List<PwrMsgDetail> msgList = new ArrayList<>();
        msgList.add(message);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // The grey colour and the 16dp pixel size are computed once here and used for the edit and
        // save button shapes in init.
        greyBgColor = getResources().getColor(R.color.pwr_66222);
        dp16 = (int) PwrDisplayUtils.getPxByDp(this, 16);
        sdCardImageDir = PWRFileUtil.getPublicDcimDir(this);
        imageEditDir = PWRFileUtil.getImageEditDir();
        imageTempDir = PWRFileUtil.getTempImageDir();
        chatImageDir = PWRFileUtil.getChatImageDir();
        currentPosition = pagerPosition = intent.getIntExtra("imageIndex", 0);
        @SuppressWarnings("unchecked")
        List<PwrEmptyDto> imgList = (List<PwrEmptyDto>) intent.getSerializableExtra("imageList");
        if (!PwrValidateUtil.isEmpty(imgList)) {
            imageList.addAll(imgList);
        }
        businessType = intent.getIntExtra("businessType", 0);
        chatName = intent.getStringExtra("chatName"); // 聊天会话的名称，可能为空值
        showOptBtn = intent.getBooleanExtra("showOptBtn", false);
        canEdit = intent.getBooleanExtra("canEdit", false);
        canTransfer = intent.getBooleanExtra("canTransfer", false);
        // Cancels any video downloads still registered in the static map before this screen shows
        // its pages.
        clearAllVideoDownloadTask(); // 清空所有的视频下载任务
    }

    @BindView(R2.id.edit_btn)
    ImageButton editBtn;
    @BindView(R2.id.save_btn)
    ImageButton saveBtn;

    public void init() {

        // The adapter is created only once. A later call to init reuses it together with its
        // callback and start index.
        if (mViewImageAdapter == null) {
            PwrPreviewImageFragment.VideoCallback callBack = new PwrPreviewImageFragment.VideoCallback() {
                @Override
                public void closeVideo() {
                    // A page that closes its video closes the whole viewer, and a location request
                    // is routed through jumpToChat.
                    finish();
                }

                @Override
                public void click() {
                }

                @Override
                public void locationVideoMsg(String msgId) {
                    jumpToChat(msgId);
                }
            };
            mViewImageAdapter = new PwrViewImageAdapter(this, 0, imageList, businessType, canEdit, canTransfer, pagerPosition, callBack);
        }
        viewPager.setAdapter(mViewImageAdapter);

        // 更新下标
        indicator.setText(getString(R.string.pwr_viewpager_indicator, (currentPosition + 1), imageList != null ? imageList.size() : 0));

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                PWRLogUtil.info(TAG, "onPageSelected--position：" + position);
                // currentPosition is set first, because getCurPhotoImg, refreshOptLayout and
                // refreshEditBtn all read it.
                currentPosition = position;
                indicator.setText(getString(R.string.pwr_viewpager_indicator, currentPosition + 1, imageList != null ? imageList.size() : 0));
                curPhotoImg = getCurPhotoImg();
                refreshOptLayout();
                refreshEditBtn();

                // 页面滑动时，释放除当前页面以外的视频对象
                if (mViewImageAdapter == null || PwrCustomVideoManager.instance().size() < 0) {
                    return;
                }
                Map<String, PwrCustomVideoManager> map = PwrCustomVideoManager.instance();
                List<String> list = new ArrayList<>();
                // 获取当前图片界面位置对应的fragment
                PwrViewImageFragment fragment = (PwrViewImageFragment) mViewImageAdapter.getFragmentMap().get(position);

                if (fragment != null) {
                    PwrVideoPlayer p = fragment.getVideoPlayer();
                    if (p != null) {
                        // 当前界面对应视频对象
                        PwrCustomVideoManager customVideoManager = map.get(p.getKey());
                        // Every manager other than the current player's is released, and its key
                        // is collected. If the player's key has no manager, every entry with a
                        // non-null value is released.
                        for (Map.Entry<String, PwrCustomVideoManager> entry : map.entrySet()) {
                            if (entry.getValue() != customVideoManager) {
                                PwrCustomVideoManager.releaseAllVideos(entry.getKey());
                                list.add(entry.getKey());
                            }
                        }
                    }
                }
                // 清理无效对象
                if (!PwrValidateUtil.isEmpty(list)) {
                    // Keys are removed after the loop, so the map isn't changed while it is being
                    // iterated.
                    for (String key : list) {
                        map.remove(key);
                    }
                }

            }
        });
        // The jump is done without animation, and the buttons are refreshed directly so they match
        // the starting page.
        viewPager.setCurrentItem(pagerPosition, false);
        curPhotoImg = getCurPhotoImg();
        refreshOptLayout();
        refreshEditBtn();
        PwrShapeUtils.setRectangleShape(editBtn, greyBgColor, dp16);
        PwrShapeUtils.setRectangleShape(saveBtn, greyBgColor, dp16);
    }

    /**
     * 刷新编辑按钮显示
     */
    private void refreshEditBtn() {
        boolean isShow = false; // 是否显示
        if (!PwrValidateUtil.isEmpty(imageList)) {
            // The edit button shows only for type 0 items that aren't GIFs, and only when canEdit
            // is set.
            PwrPhotoImg photoImg = (PwrPhotoImg) imageList.get(currentPosition);
            if (photoImg != null) {
                int type = photoImg.getType();
                String imgUrl = photoImg.getImageUrl();
                isShow = type == 0 && canEdit && !PWRFileUtil.isGif(imgUrl);
            }
        }
        editBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新操作布局是否显示
     */
    private void refreshOptLayout() {
        boolean isShow = false; // 是否显示
        // The edit and save layout shows only when showOptBtn is set and the current item is type
        // 0. Otherwise it is hidden.
        if (showOptBtn && curPhotoImg != null) {
            if (curPhotoImg.getType() == 0) {
                isShow = true;
            }
        }
        optLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        editBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mViewImageAdapter == null) {
                    return;
                }
                // The fragment for the current page may not exist yet. Its cached image file is
                // the source the editor needs, so without it the click only logs.
                PwrViewImageFragment fragment = (PwrViewImageFragment) mViewImageAdapter.getFragmentMap().get(currentPosition);

                File imageFile = fragment != null ? fragment.getCacheFile() : null;
                if (imageFile == null) {
                    PWRLogUtil.error(TAG, "图片缓存对象为空");
                    return;
                }
                Uri source = Uri.fromFile(imageFile);
                // The working copy goes in the edit dir under a millisecond timestamp. The final
                // save path comes from createSaveImagePath, and request code 22 routes the result
                // to onActivityResult.
                String dest = imageEditDir + System.currentTimeMillis() + ".jpg";
                String savePath = createSaveImagePath(PwrViewImageActivity.this);

                PwrIMGEditActivity.startActivityForResult(PwrViewImageActivity.this, 1, source, dest,
                        savePath, 22);
            }
        });

        saveBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mViewImageAdapter == null) {
                    return;
                }
                // Saving is handled by the page fragment, and nothing happens if that page has no
                // fragment in the adapter's map.
                PwrViewImageFragment fragment = (PwrViewImageFragment) mViewImageAdapter.getFragmentMap().get(currentPosition);
                if (fragment == null) {
                    return;
                }
                fragment.saveImg();
            }
        });
    }

    /**
     * 完成视频文件下载
     * 
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completeDownloadVideo(PwrVideoPercentMsg msg) {
        if (msg == null) {
            return;
        }
        // Only businessType 1 is handled, and other event types are ignored.
        switch (msg.getBusinessType()) {
        case 1:
            PWRLogUtil.info(TAG, "event bus received completeDownloadVideo");
            String msgId = msg.getMsgId();
            String msgId2 = curPhotoImg != null ? curPhotoImg.getMsgId() : ""; // 当前图片界面的消息id
            // The video plays only if the finished download belongs to the current page's message,
            // so a download finishing for another page is ignored.
            if (mViewImageAdapter == null || msgId2 == null || !msgId2.equals(msgId)) {
                return;
            }
            PwrViewImageFragment fragment = (PwrViewImageFragment) mViewImageAdapter.getFragmentMap().get(currentPosition);
            if (fragment != null) {
                fragment.playVideo(); // 播放视频
            }
            break;
        default:
            break;
        }
    }

    /**
     * 创建保存图片地址，用于生成编辑的后的图片保存地址
     * 
     * @return
     */
    private String createSaveImagePath(Context activity) {
        if (activity == null) {
            return "";
        }
        String saveDir = imageEditDir;
        // With storage permission the edited image goes to the public DCIM dir, and without it to
        // the edit dir. The cast requires an Activity context.
        if (PWRPermissionUtil.hasStoragePermission((Activity) activity)) {
            saveDir = sdCardImageDir;
        }
        return saveDir + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void transferImg(String imagePath, String cacheImagePath, boolean hasOri) {
        // A blank path is logged and dropped before any forwarding work starts.
        if (PwrValidateUtil.isBlank(imagePath)) {
            PWRLogUtil.debug(TAG, "图片地址为空，无法转发");
            return;
        }

        transferImgMsg(this, chatName, imageTempDir, chatImageDir, imagePath, cacheImagePath, hasOri);
    }

    @Override
    public void jumpToChat(String msgId) {
        if (PwrValidateUtil.isBlank(msgId)) {
            PWRLogUtil.debug(TAG, "消息id为空，无法跳转聊天页");
            return;
        }
        PWRLogUtil.debug(TAG, "定位聊天位置--消息id：" + msgId);
        Intent intent = new Intent();
        intent.putExtra("msgId", msgId);
        // The caller receives RESULT_OK with the msgId extra, which it can use to locate the
        // message.
        setResult(RESULT_OK, intent);
        finish();
    }
}
