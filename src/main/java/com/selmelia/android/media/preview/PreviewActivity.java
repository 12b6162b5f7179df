/*
 * Shows a portrait-locked, page-snapping gallery of image paths. A check control adds the current
 * page to the shared Selection or removes it, and a bottom strip shows thumbnails of the selected
 * items. Optional crop editing is available, and in camera mode new photos are captured, appended
 * and selected. The path list arrives through a weak reference that startPreviewActivityForResult
 * places in MediaConstants. currentAttachIndex links the gallery, check control, bottom strip and
 * activity results: attach and scroll events set it, and a camera result moves it to the new
 * photo. Done returns the selected paths under "media_selection", while back returns RESULT_OK
 * with no data.
 */
package com.selmelia.android.media.preview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.media.PicturePick;
import com.selmelia.android.media.R;
import com.selmelia.android.media.camera.activity.MediaCameraActivity;
import com.selmelia.android.media.common.MediaConstants;
import com.selmelia.android.media.common.MediaUriUtil;
import com.selmelia.android.media.crop.CropActivity;
import com.selmelia.android.media.pick.CheckView;
import com.selmelia.android.media.preview.gallery.GalleryRecyclerView;
import com.selmelia.android.media.seletion.MediaNode;
import com.selmelia.android.media.seletion.SelectedNode;
import com.selmelia.android.media.seletion.Selection;
import com.selmelia.android.media.utils.MediaToast;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.monitor.PWRMonitorUtil;
import com.selmelia.android.powersdk.component.util.PWRBitmapUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends AppCompatActivity implements BottomScrollListener {


    /**
     * Snaps the gallery to one page per fling and is also asked for the settled page when
     * scrolling stops.
     */
    private PagerSnapHelper mCardScaleHelper;
    private GalleryRecyclerView galleryRecyclerView;

    private ImageView mIvBack;
    private CheckView mCbSelect;
    private TextView tvDone;
    private ImageButton ibCapture;


    private RecyclerView bottomRv;
    private SelectAdapter selectAdapter;
    private TextView btnEdit;
    /**
     * Paths shown by the gallery. When the caller's list is still reachable, this is the same
     * instance, so crop and camera results edit the caller's list in place.
     */
    private List<String> mList = new ArrayList<>();
    private CardAdapter cardAdapter;
    /**
     * Page to open on; a negative value means no initial scroll.
     */
    private int currentIndexPre;
    private int maxCount;
    private boolean isCanEdit;
    /**
     * The field starts at 0, but onCreate reads the extra with a default of 2. A launch without
     * "intent_flag" therefore runs in camera mode, while startPreviewActivityForResult always
     * sends 1.
     */
    private int intentType = 0;//0 默认图片预览 1图片点击预览 2拍照预览

    /**
     * The list index of the current page, or -1 before any page attaches. The check, edit
     * and crop actions all act on this page.
     */
    private int currentAttachIndex = -1;

    /**
     * When true, init calls Selection.init with maxCount before any view is set up; when false,
     * the existing selection is kept.
     */
    private boolean isNeedClear = true;


    /**
     * Overload that always allows editing.
     */
    public static void startPreviewActivityForResult(Activity activity, int currentItem, ArrayList<String> picList, int maxCount, int requestCode, boolean isNeedClear) {
        startPreviewActivityForResult(activity, currentItem, picList, maxCount, requestCode, isNeedClear, true);

    }

    public static void startPreviewActivityForResult(Activity activity, int currentItem, ArrayList<String> picList, int maxCount, int requestCode, boolean isNeedClear, boolean isCanEdit) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("intent_flag", 1);
        intent.putExtra("extra_item", currentItem);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("clear", isNeedClear);
        intent.putExtra("canEdit", isCanEdit);
        // The list travels in a static WeakReference rather than in the Intent. If it is
        // garbage-collected before onCreate reads it, the preview opens with an empty list.
        MediaConstants.picList = new WeakReference<>(picList);

        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwr_media_activity_preview);
        // Defaults for a launch without extras: camera mode, no initial scroll, at most 20
        // selected, selection reset, and editing allowed.
        intentType = getIntent().getIntExtra("intent_flag", 2);
        currentIndexPre = getIntent().getIntExtra("extra_item", -1);
        maxCount = getIntent().getIntExtra("maxCount", 20);
        isNeedClear = getIntent().getBooleanExtra("clear", true);
        isCanEdit = getIntent().getBooleanExtra("canEdit", true);


        // Falls back to an empty list when no reference was set or its target is gone.
        if (MediaConstants.picList != null && MediaConstants.picList.get() != null) {
            mList = MediaConstants.picList.get();
        } else {
            mList = new ArrayList<>();
        }

        init();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume opens a monitor session, and each pause logs its message and closes it, so
        // every visible period is recorded separately.
        PWRMonitorUtil.createSession();
        PWRMonitorUtil.write("---->PreviewActivity onResume");
    }

    @Override
    protected void onPause() {
        PWRLogUtil.info("http_monitor", PWRMonitorUtil.getMessage());
        PWRMonitorUtil.closeSession();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The Back key and the back arrow both finish with RESULT_OK and no data. Only Done
            // adds the "media_selection" extra, so callers tell them apart by that extra, not by
            // the result code.
            this.setResult(RESULT_OK);
            this.finish();//退出操作
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void init() {


        if (isNeedClear) {
            Selection.getInstance().init(maxCount);
        }

        mIvBack = findViewById(R.id.iv_back);
        btnEdit = findViewById(R.id.tv_edit);
        tvDone = findViewById(R.id.tv_apply);
        ibCapture = findViewById(R.id.ib_capture);
        // The capture button is shown only in camera mode.
        ibCapture.setVisibility(intentType == 2 ? View.VISIBLE : View.GONE);
        ibCapture.setOnClickListener(v -> {

            // Capture is refused once the selection already holds maxCount items, because each
            // captured photo is added to the selection automatically in onActivityResult.
            if (Selection.getInstance().getSelectedMap().size() >= maxCount) {
                MediaToast.showToast(PreviewActivity.this, String.format("本次最多能够选择%s张图片", maxCount));
                return;
            }

            PWRMonitorUtil.write("-->click startCamera");
            startCamera();
        });

        mIvBack.setOnClickListener(v -> {
            this.setResult(RESULT_OK);
            this.finish();

        });
        tvDone.setOnClickListener(v -> {
            // The selected paths are returned as an ArrayList extra.
            ArrayList<String> selectedPaths = Selection.getInstance().getSelectArray();
            Intent intent = new Intent();
            intent.putExtra("media_selection", selectedPaths);
            this.setResult(RESULT_OK, intent);
            this.finish();
        });

        if (isCanEdit) {
            btnEdit.setVisibility(View.VISIBLE);
            btnEdit.setOnClickListener(v -> {
                // Crops the file of the current page; the result comes back in onActivityResult
                // under request code 10003.
                CropActivity.startCrop(PreviewActivity.this, MediaUriUtil.path2Uri(mList.get(currentAttachIndex)), null, 10003);
            });
        } else {
            btnEdit.setVisibility(View.GONE);
        }


        mCbSelect = findViewById(R.id.checkbox);
        mCbSelect.setVisibility(View.VISIBLE);


        mCbSelect.setOnClickListener(v -> {

            // Toggles the current page. A path already selected is removed, and the check is shown
            // with Integer.MIN_VALUE, the same value used below for unselected pages. Otherwise
            // the path is added only if PWRBitmapUtil accepts the file and fewer than maxCount are
            // selected. For example, with maxCount 3 and two selected, adding a third works, and a
            // fourth attempt only shows the limit toast.
            if (Selection.getInstance().getSelectedMap().containsKey(mList.get(currentAttachIndex))) {

                Selection.getInstance().remove(mList.get(currentAttachIndex));
                mCbSelect.setCheckedNum(Integer.MIN_VALUE);


            } else {

                if (!PWRBitmapUtil.isNormalPic(mList.get(currentAttachIndex))) {
                    MediaToast.showToast(PreviewActivity.this, "无法选择此图片");
                    return;
                }

                if (Selection.getInstance().getSelectedMap().size() >= maxCount) {
                    MediaToast.showToast(PreviewActivity.this, String.format("本次最多能够选择%s张图片", maxCount));
                    return;
                }

                // The list index is stored with the path. SelectAdapter compares it with
                // currentAttachIndex to highlight a thumbnail and passes it back to jump to this
                // page.
                Selection.getInstance().add(mList.get(currentAttachIndex), currentAttachIndex);

                // The number shown right after adding is the new selection size, e.g. 3 when this
                // is the third item.
                mCbSelect.setCheckedNum(Selection.getInstance().getSelectedMap().size());
            }


            // Both the done label and the bottom strip are refreshed after every toggle, so
            // neither shows a stale count.
            updateDoneBtn();
            updateBottom();

        });


        galleryRecyclerView = findViewById(R.id.galleryRecyclerView);
        // The adapter gets the same list instance that the crop and camera results later modify,
        // and each of those edits is followed by a notify call on cardAdapter.
        cardAdapter = new CardAdapter(mList);
        galleryRecyclerView.setAdapter(cardAdapter);
        mCardScaleHelper = new PagerSnapHelper();
        mCardScaleHelper.attachToRecyclerView(galleryRecyclerView);

        if (currentIndexPre >= 0)
            galleryRecyclerView.scrollToPosition(currentIndexPre);


        galleryRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Each page view must carry its list index as an Integer tag. The most recently
                // attached page is treated as current until a scroll settles on its snapped page.
                currentAttachIndex = (int) view.getTag();
                PWRMonitorUtil.write("-->onChildViewAttachedToWindow " + currentAttachIndex);
                SelectedNode selectedNode = Selection.getInstance().getSelectedMap().get(mList.get(currentAttachIndex));

                // The check shows the page's stored selection number, or the unselected value when
                // its path is not in the selection.
                mCbSelect.setCheckedNum(selectedNode == null ? Integer.MIN_VALUE : selectedNode.getSelectedIndex());
                updateBottom();
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        galleryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state is handled. Pages attached during a fling are corrected
                // once, from the view PagerSnapHelper reports as snapped.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getLayoutManager() == null) {
                    return;
                }
                View snapView = mCardScaleHelper.findSnapView(recyclerView.getLayoutManager());
                if (snapView == null) {
                    return;
                }
                currentAttachIndex = (int) snapView.getTag();
                SelectedNode selectedNode = Selection.getInstance().getSelectedMap().get(mList.get(currentAttachIndex));

                mCbSelect.setCheckedNum(selectedNode == null ? Integer.MIN_VALUE : selectedNode.getSelectedIndex());
                updateBottom();
            }
        });


        bottomRv = findViewById(R.id.rv_bottom);
        // Horizontal strip of selected thumbnails; this activity receives its scroll and click
        // callbacks.
        bottomRv.setLayoutManager(new LinearLayoutManager(PreviewActivity.this, LinearLayoutManager.HORIZONTAL, false));
        selectAdapter = new SelectAdapter(PreviewActivity.this);
        selectAdapter.setListener(this);
        // Initial strip contents come from the selection as it stands after the optional reset.
        List<MediaNode> mediaNodes = Selection.getInstance().toArray();
        selectAdapter.setDataList(mediaNodes);

        bottomRv.setAdapter(selectAdapter);


        // Sets the initial done label and enabled state before camera mode possibly opens the
        // camera.
        updateDoneBtn();


        // In camera mode the camera opens immediately on creation, with no tap needed.
        if (intentType == 2) {
            PWRMonitorUtil.write("-->FLAG_CAMERA_PREVIEW");
            startCamera();
        }
    }

    private void startCamera() {
        PWRMonitorUtil.write("-->startCamera");

        Intent intent = new Intent(this, MediaCameraActivity.class);
        // The result is handled in onActivityResult under request code 10004.
        startActivityForResult(intent, 10004);
    }


    private void updateDoneBtn() {
        // A null selection map counts as zero.
        int selectedCount = Selection.getInstance().getSelectedMap() == null ? 0 : Selection.getInstance().getSelectedMap().size();

        // Done is disabled while nothing is selected. For example, 3 selected puts 3 in the
        // parentheses and enables the button.
        tvDone.setEnabled(selectedCount > 0);
        tvDone.setText(String.format("完成（%1$d）", selectedCount));

        // Also rebinds the bottom strip, since updateDoneBtn runs after selection changes.
        selectAdapter.notifyDataSetChanged();
    }

    private void updateBottom() {

        // The strip is hidden while the selection is empty.
        int size = Selection.getInstance().getSelectedMap() == null ? 0 : Selection.getInstance().getSelectedMap().size();
        bottomRv.setVisibility(size < 1 ? View.GONE : View.VISIBLE);
        // Both setters call notifyDataSetChanged, so the strip is rebound twice and ends with the
        // new highlight and the new data.
        selectAdapter.setCurrentAttachIndex(currentAttachIndex);
        selectAdapter.setDataList(Selection.getInstance().toArray());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 10003) {
            PWRMonitorUtil.write("-->CODE_CROP");
            if (resultCode != RESULT_OK) {
                return;
            }
            // The selection key is swapped before mList is overwritten, because the old path is
            // read from mList at that index. Reversing the two steps would pass the cropped path
            // as both the old and the new key.
            Selection.getInstance().replaceKey(currentAttachIndex, mList.get(currentAttachIndex), MediaUriUtil.uri2Path(data.getData(), PreviewActivity.this));

            mList.set(currentAttachIndex, MediaUriUtil.uri2Path(data.getData(), PreviewActivity.this));
            // Only the edited page is rebound.
            cardAdapter.notifyItemChanged(currentAttachIndex);
            updateBottom();
        } else if (requestCode == 10004) {
            PWRMonitorUtil.write("-->CODE_PREVIEW_CAMERA");
            if (resultCode != RESULT_OK) {
                // A cancelled capture closes the preview when there is nothing to show, e.g.
                // camera mode started with an empty list.
                if (mList == null || mList.size() == 0)
                    this.finish();
                return;
            }

            String selectedImgPath = PicturePick.obtainResultPath(data);
            // A blank path is ignored. Otherwise the photo is appended, selected under its new
            // index, and made the current page. For example, with 4 paths the photo becomes index
            // 4 and the gallery scrolls there.
            if (!PwrValidateUtil.isBlank(selectedImgPath)) {
                mList.add(selectedImgPath);
                Selection.getInstance().add(selectedImgPath, mList.size() - 1);
                cardAdapter.notifyDataSetChanged();

                currentAttachIndex = mList.size() - 1;

                // currentAttachIndex is set directly before scrolling, so updateBottom highlights
                // the new photo at once.
                galleryRecyclerView.scrollToPosition(currentAttachIndex);
                updateBottom();
                updateDoneBtn();

            }
        }


        // super runs for every request code, including those not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void scrolledPosition(int pos) {
        // Receives a strip row position from SelectAdapter; negative values are ignored.
        if (pos > -1) {
            bottomRv.scrollToPosition(pos);
        }

    }


    @Override
    public void onClickItem(int pos) {
        // pos is the gallery index stored in the MediaNode, not the strip row.
        galleryRecyclerView.scrollToPosition(pos);

    }
}
