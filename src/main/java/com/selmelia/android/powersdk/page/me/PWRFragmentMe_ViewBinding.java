/*
 * Connects PWRFragmentMe's annotated fields and click handlers to a view tree. The constructor
 * looks up each required view by id, stores the typed view in the fragment's field and attaches
 * debounced click listeners. It keeps the clickable views so that unbind can detach them. unbind
 * then clears every field and listener, and may run only once per binding.
 */
package com.selmelia.android.powersdk.page.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.selmelia.android.powersdk.page.R;

public class PWRFragmentMe_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the binding as cleared.
     */
    private PWRFragmentMe target;

    /**
     * Kept only so unbind can remove the click listeners set here.
     */
    private View scanBtnView;
    private View settingView;
    private View userNameView;
    private View flexScanView;

    public PWRFragmentMe_ViewBinding(final PWRFragmentMe target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so the
        // layout must contain all these ids.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameLayout'", FrameLayout.class);
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'bgIv'", ImageView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.fixedToolBar = Utils.findRequiredViewAsType(source, R.id.fixedToolBar, "field 'fixedToolBar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        // scanBtn is both a bound field and a click target, so it is found once and then cast.
        View view = Utils.findRequiredView(source, R.id.scanBtn, "field 'scanBtn' and method 'scanQrCode'");
        target.scanBtn = Utils.castView(view, R.id.scanBtn, "field 'scanBtn'", ImageButton.class);
        scanBtnView = view;
        // The debounced listener drops clicks that arrive too soon after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanQrCode(p0);
            }
        });
        target.flexIvBg = Utils.findRequiredViewAsType(source, R.id.flexIvBg, "field 'flexIvBg'", ImageView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_set, "method 'jumpSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpSetting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "method 'jumpUserInfo'");
        userNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpUserInfo(p0);
            }
        });
        // The second scan view calls the same scanQrCode handler as scanBtn.
        view = Utils.findRequiredView(source, R.id.flex_ib_scan, "method 'scanQrCode'");
        flexScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanQrCode(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PWRFragmentMe target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.frameLayout = null;
        target.bgIv = null;
        target.appBarLayout = null;
        target.fixedToolBar = null;
        target.titleTv = null;
        target.scanBtn = null;
        target.flexIvBg = null;
        target.iconIv = null;

        // Listeners are removed from the stored views so they no longer reach the released
        // fragment.
        scanBtnView.setOnClickListener(null);
        scanBtnView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        flexScanView.setOnClickListener(null);
        flexScanView = null;
    }
}
