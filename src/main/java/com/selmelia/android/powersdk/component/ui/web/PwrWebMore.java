/*
 * A full-screen dialog offering up to three actions: refresh, copy and open in browser. Each
 * action is shown or hidden by a flag fixed when the dialog is created. Tapping an action forwards
 * it to the optional MoreClickCallBack and then dismisses the dialog. Tapping the background goes
 * through hide, which plays a slide-out animation before dismissing if show(true) was used. Build
 * instances with a with factory, add a callback, then call show(boolean).
 */
package com.selmelia.android.powersdk.component.ui.web;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.util.PWRAnimUtil;

/**
 * @description: 展示更多操作
 */
public class PwrWebMore extends Dialog {

    /**
     * Used to load the enter and exit animations.
     */
    private Context context;

    // 默认从底部进入
    private int animGravity = Gravity.BOTTOM;
    private LinearLayout contentContainer;
    private Animation inAnim;
    private Animation outAnim;

    /**
     * Tells hide whether outAnim was loaded; it is loaded only when show(true) ran.
     */
    private boolean isAnim = false; // 是否有动画
    private MoreClickCallBack moreClickCallBack;
    /*
     * 刷新
     */
    private boolean refresh;
    /**
     * 复制
     */
    private boolean copy;

    /**
     * 浏览器打开
     */
    private boolean open;

    /**
     * The layout must be set before initViews looks up its views.
     */
    private PwrWebMore(Context context, boolean refresh, boolean copy,boolean open) {
        super(context, R.style.pwr_resource_base_dialog);
        setContentView(R.layout.pwr_web_more);
        this.context = context;
        this.refresh = refresh;
        this.copy = copy;
        this.open = open;
        initViews();
    }

    /**
     * Returns this dialog.
     */
    public PwrWebMore setMoreClickCallBack(MoreClickCallBack moreClickCallBack) {
        this.moreClickCallBack = moreClickCallBack;
        return this;
    }

    /**
     * Only the value 1 shows an item; any other number hides it.
     */
    public static PwrWebMore with(Context context, int refresh, int copy,int open) {
        boolean isRefresh = refresh == 1 ? true : false;
        boolean isCopy = copy == 1 ? true : false;
        boolean isOpen = open == 1 ? true: false ;
        return new PwrWebMore(context, isRefresh, isCopy,isOpen);
    }

    /**
     * All three actions hidden.
     */
    public static PwrWebMore with(Context context) {
        return new PwrWebMore(context, false, false,false);
    }

    private void initViews() {
        contentContainer = (LinearLayout) findViewById(R.id.out_container);
        // The background goes through hide so the exit animation plays.
        findViewById(R.id.view_bg).setOnClickListener(v -> hide());
        findViewById(R.id.tv_refresh).setVisibility(refresh ? View.VISIBLE : View.GONE);
        // The callback may be absent; the dialog still closes.
        findViewById(R.id.tv_refresh).setOnClickListener(view -> {
                    if (null != moreClickCallBack) moreClickCallBack.webMoreRefresh();
                    doDismiss();

        });
        findViewById(R.id.tv_copy).setVisibility(copy ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_copy).setOnClickListener(view -> {
                    if (null != moreClickCallBack) moreClickCallBack.webMoreCopy();
                    doDismiss();

        });
        findViewById(R.id.tv_browser).setVisibility(open ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_browser).setOnClickListener(view -> {
                    if (null != moreClickCallBack) moreClickCallBack.webMoreBrowse();
                    doDismiss();

        });
    }

    /**
     * The enter animation starts on the container before the dialog is shown. Once shown, the
     * decor padding is cleared and the window set to match parent in both directions so the dialog
     * covers the screen.
     */
    public PwrWebMore show(boolean isAnim) {
        this.isAnim = isAnim;
        if (isAnim) {
            initAnim();
            contentContainer.startAnimation(inAnim);
        }
        show();
        Window window = getWindow();
        if (window != null) {
            View parentView = window.getDecorView();
            parentView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
        }
        return this;
    }

    @Override
    public void hide() {
        if (!isShowing()) {
            return;
        }
        if (isAnim) {
            outAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    doDismiss();
                }
            });
            contentContainer.startAnimation(outAnim);
        } else {
            doDismiss();
        }
    }

    /**
     * Called after each action and at the end of the exit animation.
     */
    public void doDismiss() {
        this.dismiss();
    }

    private void initAnim() {
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
    }

    /**
     * animGravity is BOTTOM here, which PWRAnimUtil maps to the bottom slide-in resource; other
     * gravities would give INVALID.
     */
    private Animation getInAnimation() {
        int res = PWRAnimUtil.getAnimationResource(this.animGravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    private Animation getOutAnimation() {
        int res = PWRAnimUtil.getAnimationResource(this.animGravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }

    /**
     * 更多栏的回调
     */
    public interface MoreClickCallBack {
        /**
         * Each method runs just before the dialog dismisses.
         */
        void webMoreRefresh();

        void webMoreCopy();

        void webMoreBrowse();
    }

}
