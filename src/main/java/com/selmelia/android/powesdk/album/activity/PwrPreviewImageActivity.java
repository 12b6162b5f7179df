/*
 * Full-screen pager that previews album images and videos, lets the user toggle each one into the
 * shared selection map PwrTempAlbumResource.mTempAlbumImageMap, and returns to the caller with an
 * isComplete flag. onCreate fills imageList either from the current selection, sorted by selection
 * time, or from a bucket loaded through a callback, and only then calls init, which wires the
 * listeners and binds the pager and the horizontal strip of selected thumbnails. The strip and the
 * pager are kept in step through thumbnailPosMap, which holds a "thumbnailIndex,previewIndex"
 * string for each selected item. Selecting, deselecting and paging update that map together with
 * thumbnailList and the adapter's highlighted row. Page changes also refresh the indicator and the
 * select, edit and original-image controls, and release video players that are not on the current
 * page. Edited images come back through onActivityResult and replace the item's path everywhere it
 * is held.
 */
package com.selmelia.android.powesdk.album.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PwrWrapContentLinearLayoutManager;
import com.selmelia.android.powesdk.album.PwrTempAlbumResource;
import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.R2;
import com.selmelia.android.powesdk.album.adapter.PwrViewImageAdapter;
import com.selmelia.android.powesdk.album.entity.PwrImageBucket;
import com.selmelia.android.powesdk.album.entity.PwrImageItem;
import com.selmelia.android.powesdk.album.fragment.PwrPreviewImageFragment;
import com.selmelia.android.powesdk.album.help.PwrAlbumHelper;
import com.selmelia.android.powesdk.album.video.PwrCustomVideoManager;
import com.selmelia.android.powesdk.album.view.PwrVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PwrPreviewImageActivity extends PWRBaseActivity {
    private static final String TAG = "PwrPreviewImageActivity";
    @BindView(R2.id.frame_head)
    RelativeLayout frameHead;
    @BindView(R2.id.return_btn)
    ImageButton returnBtn;
    @BindView(R2.id.indicator)
    TextView indicator;
    @BindView(R2.id.right_btn)
    TextView rightBtn;
    /**
     * Pager showing one PwrPreviewImageFragment per imageList entry, built by PwrViewImageAdapter.
     */
    @BindView(2803)
    ViewPager2 viewPager;
    @BindView(R2.id.selectPic)
    RelativeLayout selectPic;
    @BindView(R2.id.selectLayout)
    RelativeLayout selectLayout;
    @BindView(R2.id.ori_image)
    RelativeLayout oriImage;
    @BindView(R2.id.checkbox)
    CheckBox checkbox;
    @BindView(R2.id.previewListView)
    RecyclerView previewListView;
    @BindView(R2.id.selectBtn)
    Button selectBtn;
    @BindView(R2.id.selectText)
    TextView selectText;
    @BindView(R2.id.edit_btn)
    Button editBtn;
    /**
     * Page the adapter is created with: the imageIndex extra, or the pager's saved item after
     * recreation.
     */
    private int pagerPosition;
    /**
     * Set from the bucketId extra; a blank value means the screen previews the current selection
     * instead of a loaded bucket.
     */
    private String bucketId = "";
    /**
     * 限制选择的照片数量 -1：不限制
     */
    private int limitSelect = -1;
    /**
     * Items being paged through; every element is cast to PwrImageItem on use, and pager positions
     * index it directly.
     */
    private List<PwrEmptyDto> imageList = new ArrayList<>();
    /**
     * Selected items in strip order; backs ThumbnailAdapter, appended on select and removed on
     * deselect.
     */
    private List<PwrImageItem> thumbnailList = new ArrayList<>();
    /**
     * For each selected item, "thumbnailIndex,previewIndex"; for example "2,17" means third
     * thumbnail and page 17. The removal shift walks it in insertion order and compares that order
     * against thumbnailList indexes, so both must be appended together.
     */
    private Map<PwrImageItem, String> thumbnailPosMap = new LinkedHashMap<>();
    /**
     * Index of the page on screen; every button refresh calls imageList.get(currentPosition), so
     * it must stay inside imageList.
     */
    private int currentPosition = 0;
    /**
     * Flipped by taps on a preview page to slide the header and bottom bar out or back in.
     */
    private boolean isShowTitle = true;
    /**
     * From the hasOri extra; when false the original-image option is never shown.
     */
    private boolean hasOriImage = true;
    /**
     * From the canEdit extra; editing is offered only when true.
     */
    private boolean canEdit = false;

    private LinearLayoutManager layoutManager;
    private PwrViewImageAdapter mViewImageAdapter;
    private ThumbnailAdapter thumbnailAdapter;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        // Layout holding the header, pager, thumbnail strip and bottom bar bound above.
        return R.layout.pwr_preview_image_pager;
    }

    @Override
    protected int initVariableId() {
        // Returns 0; no variable id is supplied to the base class.
        return 0;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returns false; this screen sets its own cutout mode in onCreate and full-screen flags in
        // onWindowFocusChanged.
        return false;
    }

    /**
     * Request 22 is the editor started from editBtn, and its data carries the saved file in
     * imageSavePath. Request 23 closes this screen with RESULT_OK and no extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (22 == requestCode) {
            if (data != null) {
                String imageSavePath = data.getStringExtra("imageSavePath");
                // The edited item is the page that was on screen when the editor opened; its path
                // is changed on the object itself.
                PwrImageItem curImageItem = (PwrImageItem) imageList.get(currentPosition);
                curImageItem.imagePath = imageSavePath;
                // 修改选中的数据
                if (PwrTempAlbumResource.mTempAlbumImageMap.containsValue(curImageItem)) {
                    // The selection map is keyed by imageId, so once the item is known to be
                    // selected its entry is fetched by that id and given the new path too.
                    PwrImageItem searchImageItem = PwrTempAlbumResource.mTempAlbumImageMap.get(curImageItem.imageId);
                    if (searchImageItem != null) {
                        searchImageItem.imagePath = imageSavePath;
                    }
                }
                // 更新界面数据显示
                if (mViewImageAdapter != null && mViewImageAdapter.getFragmentMap() != null) {
                    // Only a fragment the adapter has already created for this page is told to
                    // show the new file.
                    if (mViewImageAdapter.getFragmentMap().get(currentPosition) != null) {
                        PwrPreviewImageFragment previewImageFragment = (PwrPreviewImageFragment) mViewImageAdapter.getFragmentMap()
                                .get(currentPosition);
                        if (previewImageFragment != null) {
                            previewImageFragment.setImageUrl(imageSavePath);
                        }
                    }
                }
                // 修改已选中的数据
                int thumbnailPos = getSelectThumbnailByPreview();
                // getSelectThumbnailByPreview gives -1 when the current item is not selected, in
                // which case the strip is left alone.
                if (thumbnailPos >= 0) {
                    thumbnailList.get(thumbnailPos).imagePath = imageSavePath;
                }

                // 没有选中的图片时，选中当前图片
                if (PwrTempAlbumResource.mTempAlbumImageMap.isEmpty()) {
                    // performClick runs the shared select listener, which adds the item and
                    // refreshes the strip, count and edit button, so no separate notify is needed
                    // here.
                    selectPic.performClick();
                } else {
                    if (thumbnailAdapter != null) {
                        thumbnailAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (23 == requestCode) {
            // Closes with RESULT_OK and no data, so the caller gets no isComplete extra.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Drops the adapter's fragment references and clears every video manager held by
     * PwrCustomVideoManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewImageAdapter != null) {
            mViewImageAdapter.getFragmentMap().clear();
        }
        PwrCustomVideoManager.clearAllVideo();
    }

    /**
     * Applies immersive sticky full-screen flags whenever the window regains focus, such as on
     * return from the editor, so the bars stay hidden while paging.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Short-edges cutout mode exists only from Android P; earlier versions keep the default
        // cutout behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 启用到刘海区
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Extras: imageIndex start page, bucketId source, limitSelect cap (-1 for none), hasOri
        // whether the original-image option may appear, canEdit whether editing may appear.
        pagerPosition = getIntent().getIntExtra("imageIndex", 0);
        bucketId = getIntent().getStringExtra("bucketId");
        limitSelect = getIntent().getIntExtra("limitSelect", -1);
        hasOriImage = getIntent().getBooleanExtra("hasOri", true);
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        currentPosition = pagerPosition;
        // After recreation the saved page indexes take precedence over the extras.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("statePosition");
            currentPosition = savedInstanceState.getInt("currentPosition");
        }
        // A blank bucketId previews the selection itself: imageList becomes the selected items in
        // ascending selectedTime, so items picked at times 300, 100 and 200 page as 100, 200, 300,
        // and init runs at once.
        if (PwrValidateUtil.isBlank(bucketId)) {
            imageList.clear();
            // 已经临时选中的图片和视频集合
            List<PwrImageItem> tempAlbumList = new ArrayList<>(PwrTempAlbumResource.mTempAlbumImageMap.values());
            if (!PwrValidateUtil.isEmpty(tempAlbumList)) {
                // 按照选中的时间升序排序
                Collections.sort(tempAlbumList, (o1, o2) -> {
                    if (o1.selectedTime > o2.selectedTime) {
                        return 1;
                    } else if (o1.selectedTime < o2.selectedTime) {
                        return -1;
                    } else {
                        return 0;
                    }
                });
                imageList.addAll(tempAlbumList);
            }
            init();
        } else {
            // Items load through a callback, and init runs only from onSuccess. After onFailed the
            // screen closes without binding the views.
            PwrAlbumHelper.getHelper().getImagesAndVideosByDateModify(this, getLoaderManager(), false, new PwrCommonCallBack() {
                @Override
                public void onSuccess(PwrResults pwrResults) {
                    // The loader result is a map holding "bucketMap" (bucket id to PwrImageBucket)
                    // and "itemList" (all items); either may be missing.
                    Map<String, Object> imageObjResultMap = (Map<String, Object>) pwrResults.getObject();
                    Map<String, PwrImageBucket> bucketMap = null;
                    if (imageObjResultMap != null) {
                        bucketMap = (Map<String, PwrImageBucket>) imageObjResultMap.get("bucketMap");
                    }
                    List itemList = null;
                    if (imageObjResultMap != null) {
                        itemList = (List) imageObjResultMap.get("itemList");
                    }
                    // A "bucket.all" bucket wrapping itemList is added, so bucketId "bucket.all"
                    // pages through every item while other ids use their own bucket.
                    PwrImageBucket allPicBucket = new PwrImageBucket();
                    allPicBucket.bucketId = "bucket.all";
                    allPicBucket.bucketName = "所有图片和视频";
                    allPicBucket.imageList = itemList;
                    if (bucketMap == null) {
                        bucketMap = new HashMap<>();
                    }
                    bucketMap.put(allPicBucket.bucketId, allPicBucket);
                    imageList.clear();
                    PwrImageBucket dest = bucketMap.get(bucketId);
                    if (dest != null && !PwrValidateUtil.isEmpty(dest.imageList)) {
                        imageList.addAll(dest.imageList);
                    }
                    // An unknown bucket id or an empty bucket closes the screen with isComplete
                    // false instead of binding an empty pager.
                    if (imageList.isEmpty()) {
                        finishWithoutItems();
                        return;
                    }

                    init();
                }

                @Override
                public void onFailed(PwrResults pwrResults) {
                    finishWithoutItems();
                }
            });
        }
    }

    /**
     * Reuses returnBtn's handler so Back sets the same isComplete false result before the base
     * class handles the press.
     */
    @Override
    protected void onBackPress() {
        returnBtn.performClick();
        super.onBackPress();
    }

    /**
     * Saves the pager's item as statePosition and currentPosition separately; onCreate restores
     * both.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("statePosition", viewPager.getCurrentItem());
        outState.putInt("currentPosition", currentPosition);
    }

    /**
     * Order matters: the strip list and position map are built first, because the listeners and
     * the view binding read them.
     */
    private void init() {
        initThumbnailList();
        initEvent();
        initThisView();
    }

    /**
     * Ends with RESULT_OK and isComplete false, the same result as the return button, so the
     * caller can tell nothing was confirmed.
     */
    private void finishWithoutItems() {
        Intent result = new Intent();
        result.putExtra("isComplete", false);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Binds the pager and bottom bar. With a notch the header is padded by the status bar height,
     * because onCreate lets the window draw into the cutout area.
     */
    public void initThisView() {
        boolean hasNotch = PwrDisplayUtils.hasNotch(this);
        // 刘海屏时标题栏留出状态栏的高度
        if (hasNotch) {
            frameHead.setPadding(0, PWRUiUtil.getStatusBarHeight(), 0, 0);
        }
        // The adapter is built once, starting at pagerPosition; its VideoCallback lets a video
        // page close the screen or toggle the bars.
        if (mViewImageAdapter == null) {
            PwrPreviewImageFragment.VideoCallback videoCallback = new PwrPreviewImageFragment.VideoCallback() {
                @Override
                public void closeVideo() {
                    // 关闭窗口
                    returnBtn.performClick();
                }

                @Override
                public void click() {
                    isShowTitle = !isShowTitle;
                    if (isShowTitle) {
                        showTitle();
                    } else {
                        hideTitle();
                    }
                }

                @Override
                public void locationVideoMsg(String msgId) {

                }
            };
            mViewImageAdapter = new PwrViewImageAdapter(this, 1, imageList, 0, false, false, pagerPosition, videoCallback);
        }
        viewPager.setAdapter(mViewImageAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // currentPosition is updated first because every refresh below reads the item at that
            // index; moving to index 4 of 10 items shows 5 of 10 in the indicator.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int lastPosition = currentPosition;
                currentPosition = position;
                indicator.setText(getString(R.string.pwr_viewpager_indicator, currentPosition + 1, imageList != null ? imageList.size() : 0));
                //当前图片的选择按钮状态
                refreshSelectBtn();
                //缩略图的显示隐藏
                if (previewListView.getVisibility() == View.VISIBLE) {
                    //缩略图的跟随
                    if (thumbnailAdapter != null) {
                        // The strip highlight follows the pager only while the strip is visible,
                        // that is while something is selected.
                        int curPosition = getSelectThumbnailByPreview();
                        thumbnailAdapter.setCurPosition(curPosition);
                        thumbnailAdapter.notifyDataSetChanged();
                    }
                    scrollToThumbnail();
                }

                showEditBtn();
                enableEdit();
                showOriBtn();
                //释放不用的视频内存
                if (mViewImageAdapter != null && mViewImageAdapter.getFragmentMap() != null) {
                    if (PwrCustomVideoManager.instance().size() >= 0) {
                        // Releases every video manager except the one owned by the current page's
                        // player; removal is deferred until after the loop so the map is not
                        // changed while its entries are being iterated.
                        Map<String, PwrCustomVideoManager> videoManagerMap = PwrCustomVideoManager.instance();
                        List<String> recoverKey = new ArrayList<>();
                        PwrPreviewImageFragment curPreviewImageFragment = (PwrPreviewImageFragment) mViewImageAdapter.getFragmentMap().get(currentPosition);
                        // If the current fragment or its player does not exist yet, nothing is
                        // released on this page change.
                        if (null != curPreviewImageFragment) {
                            PwrVideoPlayer curCustomPlayer = curPreviewImageFragment.getVideoPlayer();
                            if (curCustomPlayer != null) {
                                PwrCustomVideoManager curVideoManager = videoManagerMap.get(curCustomPlayer.getKey());
                                for (Map.Entry<String, PwrCustomVideoManager> videoManagerEntry : videoManagerMap.entrySet()) {
                                    //当前页的视频管理器保留
                                    if (videoManagerEntry.getValue() == curVideoManager) continue;
                                    //释放并加入待移除列表
                                    PwrCustomVideoManager.releaseAllVideos(videoManagerEntry.getKey());
                                    recoverKey.add(videoManagerEntry.getKey());
                                }
                            }
                        }
                        if (!PwrValidateUtil.isEmpty(recoverKey)) {
                            for (String key : recoverKey) {
                                videoManagerMap.remove(key);
                            }
                        }
                    }
                }
            }
        });
        // Jumps without animation so a requested or restored start page appears directly.
        viewPager.setCurrentItem(currentPosition, false);

        indicator.setText(getString(R.string.pwr_viewpager_indicator, currentPosition + 1, imageList != null ? imageList.size() : 0));

        //底部选择的图片更新
        refreshSelectBtn();

        //缩略图的显示隐藏
        boolean hasData = refreshThumbnailLayout();

        //缩略图列表(指定显示的位置)
        initThumbnailAdapter();
        // Scrolls the strip only when there are selected thumbnails to show.
        if (hasData) {
            scrollToThumbnail();
        }

        showEditBtn();
        showOriBtn();
        enableEdit();

        initCount();
    }

    /**
     * 初始化缩略图列表
     */
    private void initThumbnailList() {
        // With no selection both thumbnailList and thumbnailPosMap stay empty.
        if (PwrTempAlbumResource.mTempAlbumImageMap == null || PwrTempAlbumResource.mTempAlbumImageMap.isEmpty()) {
            return;
        }

        // The strip takes the selection map's iteration order, which is also the order the loop
        // below walks.
        thumbnailList.addAll(PwrTempAlbumResource.mTempAlbumImageMap.values());
        //初始化缩略图与预览位置对照表
        int thumbnailPos = -1;
        // thumbnailPos counts every entry, including skipped null ones, so it stays aligned with
        // thumbnailList; previewPos is -1 when the item is not in imageList, such as a selected
        // item from another bucket.
        for (Map.Entry<String, PwrImageItem> entry : PwrTempAlbumResource.mTempAlbumImageMap.entrySet()) {
            thumbnailPos++;
            PwrImageItem item = entry.getValue();
            if (item == null) continue;
            int previewPos = imageList.indexOf(item);
            thumbnailPosMap.put(item, thumbnailPos + "," + previewPos);
        }
    }

    /**
     * 初始化缩略图适配器
     */
    private void initThumbnailAdapter() {
        // The starting highlight is the current page's thumbnail, or -1 when that item is not
        // selected.
        int curPosition = getSelectThumbnailByPreview();
        PWRLogUtil.info(TAG, "当前选中的缩略图下标：" + curPosition);
        thumbnailAdapter = new ThumbnailAdapter(thumbnailList, curPosition, new Callback() {
            @Override
            public void onClick(PwrImageItem imageItem, int thumbnailPos) {
                // A thumbnail whose item has no page in imageList (preview index -1) only moves
                // the highlight. The old highlight index is passed along so its border is redrawn
                // together with the new one.
                int previewPos = getSelectPreviewByThumbnail(imageItem);
                if (previewPos >= 0) {
                    if (viewPager != null)
                        viewPager.setCurrentItem(previewPos);
                }
                //更新缩略图选中状态
                thumbnailAdapter.setCurPosition(thumbnailAdapter.getCurPosition(), thumbnailPos);
            }
        });
        // Horizontal, non-reversed layout for the strip; scrollToThumbnail uses this manager to
        // position items.
        layoutManager = new PwrWrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        previewListView.setLayoutManager(layoutManager);
        previewListView.setAdapter(thumbnailAdapter);
    }

    /**
     * Picks the selected or unselected icon by whether the current item is a value in the
     * selection map.
     */
    private void refreshSelectBtn() {
        //当前图片的选择按钮状态
        if (PwrTempAlbumResource.mTempAlbumImageMap.containsValue(imageList.get(currentPosition))) {
            selectBtn.setBackgroundResource(R.mipmap.pwr_icon_select);
        } else {
            selectBtn.setBackgroundResource(R.mipmap.pwr_icon_select_pic);
        }
    }

    /**
     * Shows the strip only while the selection map has entries and reports whether it does.
     */
    private boolean refreshThumbnailLayout() {
        boolean hasData = PwrTempAlbumResource.mTempAlbumImageMap != null && !PwrTempAlbumResource.mTempAlbumImageMap.isEmpty();
        previewListView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        return hasData;
    }

    private void enableEdit() {
        // With limitSelect 9 and nine items chosen, an unselected page gets a disabled edit
        // button, while a selected page or limitSelect -1 keeps it enabled.
        PwrImageItem curImageItem = (PwrImageItem) imageList.get(currentPosition);
        // 当前图片已选中或还没达到选择上限时可以编辑
        boolean btnStatus = PwrTempAlbumResource.mTempAlbumImageMap.containsValue(curImageItem)
                || -1 == limitSelect || PwrTempAlbumResource.mTempAlbumImageMap.size() < limitSelect;
        editBtn.setEnabled(btnStatus);
    }

    private void initEvent() {
        // Return and Back both cancel: RESULT_OK with isComplete false.
        returnBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("isComplete", false);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //没有选中的图片时选中当前图片
                if (PwrTempAlbumResource.mTempAlbumImageMap.size() == 0) {
                    // Confirming with nothing chosen selects the page on screen, so a completed
                    // result carries at least the current item.
                    PwrImageItem curImageItem = (PwrImageItem) imageList.get(currentPosition);
                    PwrTempAlbumResource.mTempAlbumImageMap.put(curImageItem.imageId, curImageItem);
                }

                Intent result = new Intent();
                result.putExtra("isComplete", true);
                // The original-image flag is reported only when the cached choice is on and the
                // option is visible for this page, that is an image page with hasOri allowed.
                result.putExtra("has_check_ori_img", getUserCache().getBooleanValue("has_check_ori_img") && oriImage.getVisibility() == View.VISIBLE);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        // One listener toggles the current item for the area, the button and the label alike.
        PwrSingleClickListener selectClickListener = new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                //选中状态是否有变化
                boolean hasChanged = false;
                boolean isAdd = false;
                PwrImageItem curImageItem = (PwrImageItem) imageList.get(currentPosition);
                // Deselect path: removes the item from the selection map, the strip list and the
                // position map, and shifts later strip indexes down by one.
                if (PwrTempAlbumResource.mTempAlbumImageMap.containsValue(curImageItem)) {
                    //取消选中当前显示的图片
                    selectBtn.setBackgroundResource(R.mipmap.pwr_icon_select_pic);
                    //已选中的图片中删除掉
                    PwrTempAlbumResource.mTempAlbumImageMap.remove(curImageItem.imageId);
                    //缩略图移除
                    int thumbnailPos = thumbnailList.indexOf(curImageItem);
                    PWRLogUtil.info(TAG, "要删除的下标：" + thumbnailPos);
                    thumbnailList.remove(curImageItem);
                    //重置后续缩略图的下标
                    if (thumbnailPos >= 0) {
                        // Entries after the removed one move up a slot: with A "0,5", B "1,2", C
                        // "2,8", removing B leaves C as "1,8". Entries whose preview index is -1
                        // or that cannot be split into two parts keep their old value.
                        int index = -1;
                        for (Map.Entry<PwrImageItem, String> itemEntry : thumbnailPosMap.entrySet()) {
                            index++;
                            if (index <= thumbnailPos) continue;
                            String posStr = itemEntry.getValue();
                            int curThumbnailPos = -1;
                            int curPreviewPos = -1;
                            if (!PwrValidateUtil.isBlank(posStr)) {
                                String[] posArr = posStr.split(",");
                                if (posArr.length > 1) {
                                    curThumbnailPos = Integer.parseInt(posArr[0]);
                                    curPreviewPos = Integer.parseInt(posArr[1]);
                                }
                            }
                            if (curThumbnailPos >= 0 && curPreviewPos >= 0) {
                                curThumbnailPos = curThumbnailPos - 1;
                                if (curThumbnailPos < 0) curThumbnailPos = 0;
                                PWRLogUtil.info(TAG, "第" + index + "个缩略图---thumbnailPos：" + curThumbnailPos + "，previewPos：" + curPreviewPos);
                                thumbnailPosMap.put(itemEntry.getKey(), curThumbnailPos + "," + curPreviewPos);
                            }
                        }
                    }
                    // Removed only after the shift loop, which needs the old order to find the
                    // entries that follow it.
                    thumbnailPosMap.remove(curImageItem);
                    //状态
                    hasChanged = true;
                    isAdd = false;
                } else {
                    // At the cap a toast is shown and nothing changes; limitSelect -1 never
                    // blocks.
                    if (-1 != limitSelect && PwrTempAlbumResource.mTempAlbumImageMap.size() >= limitSelect) {
                        String toastTips = "你最多只能选择" + limitSelect + "张照片/视频";
                        PWRToastUtil.showToastShort(PwrPreviewImageActivity.this, toastTips);
                        return;
                    }
                    //选中当前显示的图片
                    selectBtn.setBackgroundResource(R.mipmap.pwr_icon_select);

                    //已选中的图片中添加上
                    curImageItem.selectedTime = System.currentTimeMillis();
                    PwrTempAlbumResource.mTempAlbumImageMap.put(curImageItem.imageId, curImageItem);
                    //缩略图中添加上
                    thumbnailList.add(curImageItem);
                    // The new item goes at the end of the strip, with the current page as its
                    // preview index.
                    thumbnailPosMap.put(curImageItem, (thumbnailList.size() - 1) + "," + currentPosition);
                    //状态
                    hasChanged = true;
                    isAdd = true;
                }
                if (hasChanged) {
                    //底部菜单中的控制
                    enableEdit();

                    //处理缩略图的逻辑
                    refreshThumbnailLayout();

                    //缩略图列表(需要处理选中的位置)
                    if (thumbnailAdapter != null) {
                        // An added item becomes the highlighted, scrolled-to thumbnail; after a
                        // removal nothing is highlighted.
                        if (isAdd) {
                            thumbnailAdapter.setCurPosition(thumbnailList.size() - 1);
                        } else {
                            thumbnailAdapter.setCurPosition(-1);
                        }
                        thumbnailAdapter.notifyDataSetChanged();
                        if (isAdd) {
                            scrollToThumbnail();
                        }
                    }

                    //显示已选中的个数
                    initCount();
                }
            }
        };

        selectPic.setOnClickListener(selectClickListener);
        selectBtn.setOnClickListener(selectClickListener);
        selectText.setOnClickListener(selectClickListener);

        editBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the editor on the current file, writing to a new millisecond-named .jpg in
                // the edit directory; the result returns as request 22.
                if (PwrValidateUtil.isEmpty(imageList)) return;
                PwrImageItem curImageItem = (PwrImageItem) imageList.get(currentPosition);
                if (curImageItem == null) return;
                String imagePath = curImageItem.imagePath;
                Uri sourceUri = Uri.fromFile(new File(imagePath));
                String destinationPath = PWRFileUtil.getImageEditDir() + System.currentTimeMillis() + ".jpg";
                PwrIMGEditActivity.startActivityForResult(PwrPreviewImageActivity.this, 2, sourceUri, destinationPath, 22);
            }
        });

        oriImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the inverted value, then flips the checkbox, whose listener writes the
                // same value again, so the cache and the checkbox agree.
                getUserCache().setBooleanValue("has_check_ori_img", !checkbox.isChecked());
                checkbox.setChecked(!checkbox.isChecked());
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getUserCache().setBooleanValue("has_check_ori_img", isChecked);
            }
        });
        // Restores the last choice; because the listener is already attached, this also writes the
        // value back unchanged.
        checkbox.setChecked(getUserCache().getBooleanValue("has_check_ori_img"));
    }

    /**
     * 允许编辑，而且不是视频和Gif图片时显示编辑按钮
     */
    private void showEditBtn() {
        // Also hidden for an empty list or a null item; only type 0 counts as an image here.
        boolean allowEdit = false;
        if (!PwrValidateUtil.isEmpty(imageList)) {
            PwrImageItem imageItem = (PwrImageItem) imageList.get(currentPosition);
            if (imageItem != null) {
                String imagePath = imageItem.imagePath;
                if (imageItem.type == 0 && canEdit && !PWRFileUtil.isGif(imagePath)) {
                    allowEdit = true;
                }
            }
        }
        editBtn.setVisibility(allowEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * The original-image option appears only for type 0 items and only when the hasOri extra
     * allowed it.
     */
    private void showOriBtn() {
        boolean allowOri = false;
        if (!PwrValidateUtil.isEmpty(imageList)) {
            PwrImageItem imageItem = (PwrImageItem) imageList.get(currentPosition);
            if (imageItem != null) {
                if (imageItem.type == 0) {
                    allowOri = true;
                }
            }
        }
        oriImage.setVisibility(allowOri && hasOriImage ? View.VISIBLE : View.GONE);
    }

    /**
     * Waits for the strip's next layout so its rows exist, removes the listener so it runs once,
     * then posts the scroll to handler. The highlighted thumbnail lands 2.5 times 60dp from the
     * strip's start, so 300px on a screen where 60dp is 120px.
     */
    private void scrollToThumbnail() {
        if (previewListView == null) return;

        previewListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                previewListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int delta = (int) PwrDisplayUtils.getPxByDp(PwrPreviewImageActivity.this, 60);
                        // 刷新选中的位置
                        int thumbnailPos = thumbnailAdapter != null ? thumbnailAdapter.getCurPosition() : -1;
                        if (thumbnailPos >= 0 && thumbnailPos <= thumbnailList.size() - 1) {
                            layoutManager.scrollToPositionWithOffset(thumbnailPos, (int) (2.5 * delta));
                        }
                    }
                });

            }
        });
    }

    /**
     * 根据预览大图的位置返回当前已经选中的缩略图位置
     */
    private int getSelectThumbnailByPreview() {
        // Reads the first field of the current item's entry; -1 when the current item is not
        // selected.
        PwrImageItem curImageItem = (PwrImageItem) imageList.get(currentPosition);
        String posStr = thumbnailPosMap.get(curImageItem);
        if (!PwrValidateUtil.isBlank(posStr)) {
            String[] posArr = posStr.split(",");
            if (posArr.length > 0) {
                return Integer.parseInt(posArr[0]);
            }
        }
        return -1;
    }

    /**
     * 根据缩略图返回对应的预览图位置
     */
    private int getSelectPreviewByThumbnail(PwrImageItem curImageItem) {
        // A null item falls back to the adapter's highlighted thumbnail. Returns the second field
        // of the item's entry, or -1 when the highlight is out of range or the entry is missing or
        // has fewer than two fields; a stored -1 is returned as is.
        if (curImageItem == null) {
            int thumbnailPos = thumbnailAdapter != null ? thumbnailAdapter.getCurPosition() : -1;
            if (thumbnailPos >= 0 && thumbnailPos <= thumbnailList.size() - 1) {
                curImageItem = thumbnailList.get(thumbnailPos);
            } else {
                return -1;
            }
        }
        if (curImageItem == null) return -1;

        String posStr = thumbnailPosMap.get(curImageItem);
        if (PwrValidateUtil.isBlank(posStr)) return -1;
        String[] items = posStr.split(",");
        if (items.length < 2) return -1;

        return Integer.parseInt(items[1]);
    }

    /**
     * 3 selected with limitSelect 9 shows "完成 (3/9)", with no limit "完成 (3)", and with none
     * selected just "完成".
     */
    private void initCount() {
        rightBtn.setEnabled(true);
        int size = PwrTempAlbumResource.mTempAlbumImageMap.size();
        if (size > 0) {
            if (-1 == limitSelect) {
                rightBtn.setText("完成 (" + size + ")");
            } else {
                rightBtn.setText("完成 (" + size + "/" + limitSelect + ")");
            }
        } else {
            rightBtn.setText("完成");
        }
    }

    /**
     * Slides the header up and the bottom bar down by their own heights over 300ms; fillAfter
     * keeps them at the end position once the animation stops.
     */
    private void hideTitle() {
        TranslateAnimation headerAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                -1);
        headerAnimation.setFillAfter(true);
        headerAnimation.setDuration(300);
        headerAnimation.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation bottomAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        bottomAnimation.setFillAfter(true);
        bottomAnimation.setDuration(300);
        bottomAnimation.setInterpolator(new AccelerateInterpolator());
        frameHead.clearAnimation();
        selectLayout.clearAnimation();

        frameHead.startAnimation(headerAnimation);
        selectLayout.startAnimation(bottomAnimation);
    }

    /**
     * Brings both bars back over 300ms: the header plays the animation from -1 to 0 of its height
     * (entering from above), the bottom bar the one from 1 to 0 (entering from below).
     */
    private void showTitle() {
        TranslateAnimation headerAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                0);
        headerAnimation.setFillAfter(true);
        headerAnimation.setDuration(300);
        headerAnimation.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation bottomAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
                0);
        bottomAnimation.setFillAfter(true);
        bottomAnimation.setDuration(300);
        bottomAnimation.setInterpolator(new AccelerateInterpolator());
        frameHead.clearAnimation();
        selectLayout.clearAnimation();

        frameHead.startAnimation(bottomAnimation);
        selectLayout.startAnimation(headerAnimation);
    }

    /**
     * Hides status and navigation bars and lays content out behind them; unlike the flags in
     * onWindowFocusChanged, this set lacks IMMERSIVE_STICKY.
     */
    public static void hideSystemUI(View mDecorView) {
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // This snippet shows the system bars. It does this by removing all the flags
// except for the ones that make the content appear under the system bars.
    public static void showSystemUI(View mDecorView) {
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Hands a tapped thumbnail's item and strip index back to the activity.
     */
    private interface Callback {
        void onClick(PwrImageItem imageItem, int thumbnailPos);
    }

    /**
     * Draws thumbnailList as the strip and marks the row at curPosition with a border.
     */
    private class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

        /**
         * Border width in pixels for the highlighted row, converted from 4dp once in the
         * constructor.
         */
        private int dp4;
        private int blueColor;
        private int transparentColor;
        private List<PwrImageItem> fileList;
        private LayoutInflater mInflater;
        private Callback mCallback;
        //当前显示的位置
        private int curPosition;

        public ThumbnailAdapter(List<PwrImageItem> files, int curPosition, Callback mCallback) {
            this.fileList = files;
            this.mCallback = mCallback;
            this.curPosition = curPosition;
            this.transparentColor = getResources().getColor(R.color.pwr_transparent);
            this.blueColor = getResources().getColor(R.color.pwr_main);
            this.dp4 = (int) PwrDisplayUtils.getPxByDp(PwrPreviewImageActivity.this, 4);
            this.mInflater = LayoutInflater.from(PwrPreviewImageActivity.this);
        }

        /**
         * 更新当前显示的位置
         */
        public void setCurPosition(int curPosition) {
            // Only stores the index; callers must notify the adapter themselves.
            this.curPosition = curPosition;
        }

        public int getCurPosition() {
            return curPosition;
        }

        /**
         * 选择后需要刷新的位置
         */
        public void setCurPosition(int position, int curPosition) {
            // Stores the new highlight and redraws only the old row, if it is in range, and the
            // new one, each with payload 0.
            this.curPosition = curPosition;
            if (position >= 0 && position <= this.getItemCount() - 1) {
                this.notifyItemChanged(position, 0);
            }
            this.notifyItemChanged(curPosition, 0);
        }

        @NonNull
        @Override
        public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params on the item's XML root are not applied.
            View convertView = mInflater.inflate(R.layout.pwr_listview_thumbnail_item, null);
            ThumbnailViewHolder holder = new ThumbnailViewHolder(convertView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            PwrImageItem imageItem = null;
            if (!PwrValidateUtil.isEmpty(fileList)) {
                imageItem = fileList.get(position);
            }
            if (imageItem == null) {
                return;
            }
            // The highlighted row gets a 4dp border in the main colour; the others get none.
            if (position == curPosition) {
                PwrShapeUtils.setRectangleShape(holder.itemRl, transparentColor, 0, blueColor, dp4);
            } else {
                PwrShapeUtils.setRectangleShape(holder.itemRl, transparentColor, 0, 0, 0);
            }
            PwrImageItem temp = imageItem;
            int type = temp.type;
            // Uses the stored thumbnail, falling back to the full image path when it is blank.
            String path = temp.thumbnailPath;
            if (PwrValidateUtil.isBlank(path)) {
                path = temp.imagePath;
            }
            // Type 0 is an image; type 1 is a video and also shows the icon and overlay; any other
            // type hides both and loads no picture.
            if (type == 0) {
                holder.videoIconIv.setVisibility(View.GONE);
                holder.videoBgView.setVisibility(View.GONE);
                PWRGlideLoader.loadPic(PwrPreviewImageActivity.this, path, 0, holder.thumbnailIv);
            } else if (1 == type) {
                holder.videoIconIv.setVisibility(View.VISIBLE);
                holder.videoBgView.setVisibility(View.VISIBLE);
                PWRGlideLoader.loadPic(PwrPreviewImageActivity.this, path, 0, holder.thumbnailIv);
            } else {
                holder.videoIconIv.setVisibility(View.GONE);
                holder.videoBgView.setVisibility(View.GONE);
            }

            // curPosition is read at tap time and compared with the bound position, so tapping the
            // highlighted thumbnail does nothing.
            PwrSingleClickListener clickListener = new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (curPosition == position) return;
                    if (mCallback != null) {
                        mCallback.onClick(temp, position);
                    }
                }
            };
            holder.itemRl.setOnClickListener(clickListener);
            holder.thumbnailIv.setOnClickListener(clickListener);
            holder.videoIconIv.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            return PwrValidateUtil.isEmpty(fileList) ? 0 : fileList.size();
        }
    }

    private static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemRl;
        ImageView thumbnailIv;
        ImageView videoIconIv;
        View videoBgView;

        /**
         * Looks up the four child views once per inflated row.
         */
        public ThumbnailViewHolder(@NonNull View convertView) {
            super(convertView);
            itemRl = convertView.findViewById(R.id.itemRl);
            thumbnailIv = convertView.findViewById(R.id.thumbnailIv);
            videoIconIv = convertView.findViewById(R.id.videoIconIv);
            videoBgView = convertView.findViewById(R.id.videoBgView);
        }
    }
}
