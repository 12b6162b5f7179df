/*
 * Popup window that inflates a layout and fills the LinearLayout with id ll_views with views from
 * the caller, then shows it below an anchor view. with() keeps the newest instance in a static
 * field, hide() dismisses that stored instance, and dismiss() clears the field. The builder-style
 * methods return this so calls can be chained.
 */
package com.selmelia.android.powersdk.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;

/**
 * 弹窗，加载多个view
 */
public class PwrPopupView extends PopupWindow {
    private View rootView;
    private LinearLayout llViews;
    /**
     * Shared by all instances: each with() call replaces it, and dismiss() on any instance sets it
     * to null.
     */
    private static PwrPopupView pwrPopupView;


    /**
     * with() stores the popup statically, and hide uses that stored instance.
     */
    public static PwrPopupView with(Context context, int layoutId, int viewW, int viewH) {
        pwrPopupView = new PwrPopupView(context, layoutId, viewW, viewH);
        return pwrPopupView;
    }

    public PwrPopupView(Context mContext, int layoutId, int viewW, int viewH) {
        super(mContext);

        // A layoutId of 0 or below falls back to the library's default popup layout.
        if (layoutId > 0) {
            rootView = LayoutInflater.from(mContext).inflate(layoutId, null);
        } else {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.pwr_popup_view, null);
        }

        //设置view尺寸
        PWRLogUtil.info(String.format("w=%s;h=%s", viewW, viewH));
        // A size of 0 or below leaves that dimension as the PopupWindow default.
        if (viewW > 0) setWidth(viewW);
        if (viewH > 0) setHeight(viewH);
        //导入布局
        setContentView(rootView);
        setOutsideTouchable(true);
        //设置背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView();
    }

    private void initView() {
        // Tapping anywhere on the root view closes the popup.
        rootView.setOnClickListener(v -> dismiss());
        // This is null if a custom layout has no ll_views, and then addView and clearAllView do
        // nothing.
        llViews = (LinearLayout)rootView.findViewById(R.id.ll_views);
    }

    public PwrPopupView addView(View view) {
        if (llViews != null) {
            llViews.addView(view);
        }
        return this;
    }

    public PwrPopupView clearAllView() {
        if (llViews != null) {
            llViews.removeAllViews();
        }
        return this;
    }

    public PwrPopupView show(View anchor) {
        showAsDropDown(anchor);
        return this;
    }

    /**
     * Dismisses the statically stored popup, which may not be this one, and does nothing if none
     * is stored.
     */
    public void hide() {
        if (pwrPopupView != null) {
            pwrPopupView.dismiss();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (pwrPopupView != null) {
            pwrPopupView = null;
        }
    }
}
