/*
 * Builds a fixed-height page header from a template JSON object. The header stacks a background
 * image, a rounded search bar, a round scan button and a thin bottom strip inside one
 * RelativeLayout. init reads the colors, clears old children, creates the views once, and adds the
 * layout to this view. setData converts JSON into a PwrHead and stores it, and refreshView then
 * applies the image URL, the corner style and the search hint to the existing views. Tapping the
 * search bar opens a link only for search type 1. Tapping the scan area goes to the QR scan route
 * when a user is logged in, otherwise to the login route tagged with this view's tabTag.
 */
package com.selmelia.android.powersdk.page.template.head;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrHead;
import com.selmelia.android.powersdk.page.template.PwrBaseTemplateView;
import com.selmelia.android.powersdk.page.template.PwrTemplateModel;

public class PwrTemplateHeadView extends PwrBaseTemplateView {
    private PwrHead data;
    /**
     * Pixel sizes are converted from dp once per instance and reused for every margin, radius and
     * padding below.
     */
    private final int dp276 = PWRUiUtil.dp2px(276f);
    private final int dp3 = PWRUiUtil.dp2px(3f);
    private final int dp10 = PWRUiUtil.dp2px(10f);
    private final int dp16 = PWRUiUtil.dp2px(16f);
    private final int dp18 = PWRUiUtil.dp2px(18f);
    private final int dp21 = PWRUiUtil.dp2px(21f);
    /**
     * Sent to the login route as "tabTag" when the scan button is tapped while logged out.
     */
    private String tabTag;
    /**
     * A 10dp strip along the bottom edge of the header. refreshView reshapes it with or without
     * rounded corners.
     */
    private View bottomCorner;

    private RelativeLayout relativeLayout;

    private ImageView bgIv;
    private LinearLayout scanLl;
    private ImageButton scanBtn;
    private LinearLayout searchLl;
    private TextView searchTv;


    private int bgWhiteColor;
    private int bgScanColor;
    private int bgSearchColor;
    private int bgBottomColor;

    /**
     * The whole header is a fixed 276dp tall, whatever the image size. The background image is
     * center-cropped into that height.
     */
    private int bgHeight = dp276;

    public PwrTemplateHeadView(Context context, String tabTag) {
        super(context);
        this.tabTag = tabTag;
        init();
    }

    @Override
    public void setData(JSONObject bean) {
        // setData(null) leaves the views as they were, because refreshView returns early on null
        // data.
        if (bean == null) {
            setData((PwrHead) null);
            return;
        }
        PwrHead head=new PwrHead();
        // Missing keys give the fastjson defaults, so corner becomes false and searchType becomes
        // 0. With searchType 0, taps on the search bar do nothing.
        head.setCorner(bean.getBooleanValue("corner"));
        head.setImgUrl(PwrJsonUtil.getNotNullString(bean, "imgUrl"));
        head.setSearchType(bean.getIntValue("searchType"));
        head.setSearchTip(PwrJsonUtil.getNotNullString(bean, "tip"));
        head.setToUrl(PwrJsonUtil.getNotNullString(bean, "toUrl"));
        setData(head);
    }

    @Override
    public void refresh() {
        refreshView();
    }

    @Override
    public boolean focusable() {
        return false;
    }

    public void setData(PwrHead head) {
        this.data = head;
        refreshView();
    }

    private void init() {
        // The colors must be read before createView, which bakes them into the shapes and text. If
        // the order were reversed, those colors would still be 0 when the views are built.
        initResource();
        resetView();
        initView();
    }

    private void initResource() {
        bgWhiteColor = getContext().getResources().getColor(R.color.pwr_dbffffff);
        bgScanColor = getContext().getResources().getColor(R.color.pwr_ccffffff);
        bgBottomColor = getContext().getResources().getColor(R.color.pwr_fff7f7f7);
        bgSearchColor = getContext().getResources().getColor(R.color.pwr_sub_title);
    }

    private void resetView() {
        removeAllViews();
    }

    private void initView() {
        if (relativeLayout == null) {

            createView();
        }
        refreshView();


        addView(relativeLayout);
    }

    private void createView() {
        relativeLayout = new RelativeLayout(getContext());
        // The FrameLayout params match this view's FrameLayout-style addView, and they fix the
        // header height at bgHeight.
        FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bgHeight);
        relativeLayout.setLayoutParams(relativeParams);


        bgIv = new ImageView(getContext());
        bgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The background is added first so every later child draws on top of it.
        relativeLayout.addView(bgIv, bgParams);

        scanLl = new LinearLayout(getContext());
        // A 36dp square with an 18dp corner radius, which gives a circle. It sits in the bottom
        // right corner, 21dp above the bottom edge.
        RelativeLayout.LayoutParams scanParams = new RelativeLayout.LayoutParams(dp18 * 2, dp18 * 2);
        scanParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        scanParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scanParams.setMargins(dp16, 0, dp16, dp21);
        PwrShapeUtils.setRectangleShape(scanLl, bgScanColor, dp18);

        scanBtn = new ImageButton(getContext());
        scanBtn.setBackgroundColor(getContext().getResources().getColor(R.color.pwr_transparent));
        scanBtn.setImageResource(R.mipmap.pwr_icon_template_scan);


        scanLl.setGravity(Gravity.CENTER);
        scanLl.addView(scanBtn);
        // The id is set before the search bar's LEFT_OF rule reads scanLl.getId(). Without a real
        // id, the search bar could not be anchored to the left of the scan button.
        scanLl.setId(R.id.pwr_template_scan_ll);

        relativeLayout.addView(scanLl, scanParams);

        searchLl = new LinearLayout(getContext());
        searchLl.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        searchParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        searchParams.addRule(RelativeLayout.LEFT_OF, scanLl.getId());

        // The search bar shares the scan button's 21dp bottom margin, so the two line up. Because
        // it stretches to the left of the button, it fills the remaining width.
        searchParams.setMargins(dp16, 0, 0, dp21);
        PwrShapeUtils.setRectangleShape(searchLl, bgWhiteColor, dp18);

        searchTv = new TextView(getContext());
        searchTv.setGravity(Gravity.CENTER_VERTICAL);
        searchTv.setTextSize(14f);
        searchTv.setTextColor(bgSearchColor);
        searchTv.setPadding(dp16, dp16 / 2, 0, dp16 / 2);
        Drawable drawable = getResources().getDrawable(R.mipmap.pwr_img_template_search);
        searchTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        searchTv.setCompoundDrawablePadding(dp3);

        searchLl.addView(searchTv);

        relativeLayout.addView(searchLl, searchParams);
        // The strip is added last, so it draws over the bottom 10dp of the background image.
        bottomCorner = new View(getContext());
        bottomCorner.setBackgroundColor(bgBottomColor);
        RelativeLayout.LayoutParams cornerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp10);
        cornerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(bottomCorner, cornerParams);

        PwrSingleClickListener searchListener = new PwrSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (data == null) {

                    return;
                }

                // Only search type 1 with a non-blank toUrl opens anything. Every other type
                // ignores the tap.
                if (1 == data.getSearchType()) {
                    //外链跳转
                    String toUrl = data.getToUrl();
                    if (PwrValidateUtil.isBlank(toUrl)) {

                        return;
                    }
                    PwrTemplateModel.openWindow(PwrTemplateModel.createOpenUrlObj(1, toUrl), null);
                }

            }
        };

        PwrSingleClickListener scanListener = new PwrSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Login state is checked on every tap, not when the view is built.
                PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(null);
                if (loginedUser == null || !loginedUser.isLogin()) {
                    // While logged out, scanning is not started. The login route is opened with
                    // requestLogin set to true and this header's tabTag.
                    ARouter.getInstance().build("/login/login").withBoolean("requestLogin", true).withString("tabTag",
                            tabTag).navigation();
                    return;
                }

                ARouter.getInstance().build("/base/qrScan").navigation();

            }
        };

        searchLl.setOnClickListener(searchListener);
        // The ImageButton handles touches on itself, so the same listener is set on both the
        // button and its round container. That way a tap on the container's padding also triggers
        // the scan flow.
        scanBtn.setOnClickListener(scanListener);
        scanLl.setOnClickListener(scanListener);

    }

    private void refreshView() {

        // data starts null, so the first refresh during init loads nothing. Content appears once
        // setData supplies a PwrHead.
        if (data == null) {
            return;
        }

        String imgUrl = data.getImgUrl();
        // The transparent color resource is passed as the fallback while the background image
        // loads from imgUrl.
        PWRGlideLoader.loadPic(getContext(), imgUrl, R.color.pwr_transparent, bgIv);

        float[] cornerArr = null;
        // When corner is true, the first four radius values become 10dp and the rest 0. When it is
        // false, all eight values are 0, which gives square corners.
        if (data.isCorner()) {
            cornerArr = new float[]{dp10, dp10, dp10, dp10, 0f, 0f, 0f, 0f};
        } else {
            cornerArr = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

        }

        PwrShapeUtils.setRectangleShape(bottomCorner, bgBottomColor, cornerArr, 0, 0, 255);

        // A fixed default hint text is used whenever the tip is blank.
        String searchTipStr = "请输入搜索内容";
        if (!PwrValidateUtil.isBlank(data.getSearchTip())) {
            searchTipStr = data.getSearchTip();
        }
        searchTv.setText(searchTipStr);
    }


}
