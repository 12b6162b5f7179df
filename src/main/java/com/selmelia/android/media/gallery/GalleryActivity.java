/*
 * Shows a list of image entries as a full-screen pager that starts at the index passed in.
 * PagerSnapHelper makes the RecyclerView settle on one item at a time, and the title shows the
 * 1-based position over the total. The FingerViewGroup wrapping the list dims rootView while
 * dragging and finishes the activity with a fade when dragged out. When scanable is set, the
 * adapter receives this activity as its QrScanCallback. onShowScan decodes a QR code from the
 * bitmap and, for a non-blank result, offers a bottom sheet whose single option passes the text to
 * MediaUriUtil.handleQrResult.
 */
package com.selmelia.android.media.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.selmelia.android.media.R;
import com.selmelia.android.media.common.MediaUriUtil;
import com.selmelia.android.media.preview.gallery.GalleryRecyclerView;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PWRBottomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览页
 */
public class GalleryActivity extends AppCompatActivity implements QrScanCallback {

    /**
     * This is replaced in onCreate by the list from the intent extras.
     */
    private List mList = new ArrayList<>();

    private FrameLayout rootView;

    private ImageView mIvBack;

    private GalleryAdapter galleryAdapter;

    private FingerViewGroup listRootView;

    private GalleryRecyclerView galleryRecyclerView;

    private PagerSnapHelper mCardScaleHelper;
    private int currentIndexPre;
    private TextView tvTitle;
    private String scanResult;
    private boolean scanable = false;


    /**
     * The extra keys written here must match the ones read back in onCreate.
     */
    public static void startGalleryActivity(Activity activity, int index, ArrayList<String> gallery, boolean scanable){
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("extra_item", index);
        intent.putExtra("extra_items", gallery);
        intent.putExtra("extra_scanable", scanable);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2F).statusBarColor("#000000").fitsSystemWindows(true);
        setContentView(R.layout.pwr_media_activity_gallery);
        currentIndexPre = getIntent().getIntExtra("extra_item", 0);
        mList = getIntent().getStringArrayListExtra("extra_items");
        scanable = getIntent().getBooleanExtra("extra_scanable", false);
        init();
    }

    private void init() {
        rootView = findViewById(R.id.root_view);
        listRootView = findViewById(R.id.list_root_view);
        mIvBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_preview_title);
        mIvBack.setOnClickListener(v -> {
            // The back button finishes with RESULT_OK and no data.
            setResult(RESULT_OK);
            finish();
        });
        galleryRecyclerView = findViewById(R.id.galleryRecyclerView);
        galleryAdapter = new GalleryAdapter(mList, this);
        if (scanable){
            // Without this call, no scan callback is given to the adapter from here.
            galleryAdapter.setQrScanCallback(this);
        }
        galleryRecyclerView.setAdapter(galleryAdapter);
        mCardScaleHelper = new PagerSnapHelper();
        mCardScaleHelper.attachToRecyclerView(galleryRecyclerView);
        galleryRecyclerView.scrollToPosition(currentIndexPre);
        // The title is 1-based: start index 0 in a 5-item list shows "1/5".
        tvTitle.setText(String.format("%s/%s", currentIndexPre+1, mList.size()));
        galleryRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Relies on each item view's tag holding its position as an Integer. While idle the
                // title follows the most recently attached item; scrolling updates it once settled.
                if (galleryRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    tvTitle.setText(String.format("%s/%s", (int) view.getTag()+1, mList.size()));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        galleryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, the view chosen by the snap helper gives the page
                    // shown in the title.
                    View snapView = mCardScaleHelper.findSnapView(recyclerView.getLayoutManager());
                    if (snapView != null) {
                        tvTitle.setText(String.format("%s/%s", (int) snapView.getTag()+1, mList.size()));
                    }
                }
            }
        });
        listRootView.setOnAlphaChangeListener(new FingerViewGroup.onAlphaChangedListener() {
            @Override
            public void onAlphaChanged(float alpha) {
                // rootView only follows alpha values above 0.4, so its fading stops near that
                // value even as the drag continues.
                if (alpha > 0.4) {
                    rootView.setAlpha(alpha);
                }

            }

            @Override
            public void onTranslationYChanged(float translationY) {

            }

            @Override
            public void onFinishAction() {
                finish();
                // The fade transition replaces the default exit animation for this finish.
                overridePendingTransition(R.anim.pwr_media_fade_in, R.anim.pwr_media_fade_out);
            }
        });
    }

    @Override
    public void onShowScan(BitmapDrawable bitmapDrawable) {
        if (bitmapDrawable!=null) {
            QrScanImageUtil.qrImage(this, bitmapDrawable.getBitmap(), scanRes -> {
                // Blank results are dropped with no message; only a null drawable shows the
                // failure toast.
                if (!PwrValidateUtil.isBlank(scanRes)) {
                    showScanDia(scanRes);
                }
            });
        }else{
            MediaUriUtil.showToast(this, "识别二维码失败");
        }
    }

    private PWRBottomListView bottomListView;
    private void showScanDia(String scanRes) {
        this.scanResult = scanRes;
        // The sheet is built once and reused; scanResult is updated before each show, so the
        // reused click handler reads the latest result.
        if (bottomListView == null) {
            bottomListView = PWRBottomListView.with(this)
                    .clearAllViews()
                    .addView(getBottomView())
                    .addLineView(PWRUiUtil.dp2px(10F))
                    .show(true);
        }else{
            bottomListView.show(true);
        }
    }

    private View getBottomView() {
        TextView textView = new TextView(this);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(16);
        textView.setText("识别图中二维码");
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = PWRUiUtil.dp2px(15F);
        layoutParams.bottomMargin = PWRUiUtil.dp2px(15F);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(v -> {
            // The sheet is dismissed before the stored result is handled.
            bottomListView.dismiss();
            MediaUriUtil.handleQrResult(this, scanResult);
        });
        return textView;
    }
}
