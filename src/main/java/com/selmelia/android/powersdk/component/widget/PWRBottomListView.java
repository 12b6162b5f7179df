/*
 * Bottom-sheet dialog: with() creates it, chained calls fill llViews with rows and dividers and
 * set the title, and show(isAnim) opens it. With an animated show, the enter animation plays on
 * container, and the window is then stretched to fill the screen. Backdrop taps, the cancel button
 * and hide() go through hide(boolean). That method plays outAnim first when the dialog was shown
 * animated, then dismisses and, for clicks, notifies bottomClickCallBack. isAnim and the
 * animations set by show(true) are the state that hide(boolean) depends on.
 */
package com.selmelia.android.powersdk.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.util.PWRAnimUtil;

/**
 * 底部列表对话框
 *
 */
public class PWRBottomListView extends Dialog {

    private Context context;
    private LinearLayout container;
    private LinearLayout contentContainer;
    private LinearLayout llViews;
    private TextView tvTitle;
    private View titleLine;
    private TextView btnCancle;
    private Animation inAnim;
    private Animation outAnim;
    /**
     * Passed to PWRAnimUtil to pick the enter and exit animation resources; no method in this
     * class changes it.
     */
    private int animGravity = Gravity.BOTTOM;
    /**
     * Written by show(boolean) and read by hide(boolean); outAnim exists only once show(true) has
     * run.
     */
    private boolean isAnim = false;
    private BottomClickCallBack bottomClickCallBack;

    /**
     * Private, so instances come from with(). The content view must be set before initViews, or
     * findViewById finds none of the children.
     */
    private PWRBottomListView(Context context){
        super(context, R.style.pwr_resource_base_dialog);
        setContentView(R.layout.pwr_resource_bottom_dialog);
        this.context = context;
        initViews();
    }

    /**
     * 根据上下文，获取实例
     * @param context
     * @return
     */
    public static PWRBottomListView with(Context context){
        return new PWRBottomListView(context);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        container = (LinearLayout) findViewById(R.id.outmost_container);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        llViews = (LinearLayout) findViewById(R.id.ll_views);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        titleLine = findViewById(R.id.title_line);
        btnCancle = (TextView) findViewById(R.id.btn_cancel);
        // Both handlers call hide(), which is hide(true), so backdrop and cancel taps count as
        // clicks and fire dismissCallBack.
        findViewById(R.id.view_bg).setOnClickListener(v -> hide());
        findViewById(R.id.btn_cancel).setOnClickListener(view -> hide());

    }


    public void setBtn(String btnName, int textSize){
        if(btnCancle != null) {
            btnCancle.setText(btnName);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so textSize is read as dp.
            btnCancle.setTextSize(1, textSize);
        }
    }

    public void setBgShape(int resid){
        contentContainer.setBackgroundResource(resid);
    }


    /**
     * Returns this so setup calls can be chained.
     */
    public PWRBottomListView setBottomClickCallBack(BottomClickCallBack bottomClickCallBack) {
        this.bottomClickCallBack = bottomClickCallBack;
        return this;
    }

    /**
     * 获取行view
     * @return
     */
    private View getLineView() {
        View v = new View(context);
        v.setBackgroundColor(Color.parseColor("#f3f5f8"));
        return v;
    }

    /**
     * 单个view的添加
     * @param view
     * @return
     */
    public PWRBottomListView addView(View view) {
        if (llViews != null) {
            llViews.addView(view);
        }
        return this;
    }

    /**
     * 获取内容部分容器
     * @return
     */
    public LinearLayout getLlViews() {
        return llViews;
    }

    /**
     * 添加行，默认高度为1px
     * @return
     */
    public PWRBottomListView addLineView() {
        return addLineView(1);
    }

    /**
     * 添加行，自定义高度
     * @param heightPx
     * @return
     */
    public PWRBottomListView addLineView(int heightPx) {
        if (llViews != null) {
            // The divider spans the parent's width at the given pixel height; addLineView() uses 1
            // px.
            llViews.addView(getLineView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx));
        }
        return this;
    }

    /**
     * 清空内容列表，方便复用
     *
     */
    public PWRBottomListView clearAllViews() {
        if (llViews != null) {
            // Removes every row and divider, so the same dialog can be refilled before it is shown
            // again.
            llViews.removeAllViews();
        }
        return this;
    }

    /**
     * 设置标题，如果为空,则代表不需要标题
     * @param title
     * @return
     */
    public PWRBottomListView setTitle(String title) {
        // null hides both the title and its divider line; an empty string still shows them.
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }
        return this;
    }





    /**
     * 带是否带动画展现对话框
     * @param isAnim
     * @return
     */
    public PWRBottomListView show(boolean isAnim) {
        this.isAnim = isAnim;
        if (isAnim) {
            // Animations are reloaded on each animated show, and the enter animation is started on
            // container just before the dialog appears.
            initAnim();
            container.startAnimation(inAnim);
        }
        show();
        // Clearing decor padding and setting both sizes to fill lets the layout cover the whole
        // screen.
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            window.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void hide() {
        hide(true);
    }

    public void hide(final boolean isClick) {
        // Does nothing once the dialog is no longer showing.
        if (!isShowing()) {
            return;
        }
        // Dismissal waits for outAnim to end; the listener is set again on each call.
        if (isAnim) {
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    doDismiss(isClick);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            container.startAnimation(outAnim);
        } else {
            doDismiss(isClick);
        }
    }

    /**
     * isClick false dismisses silently; true also notifies bottomClickCallBack when one is set.
     */
    public void doDismiss(boolean isClick) {
        dismiss();
        if (bottomClickCallBack != null && isClick) {
            bottomClickCallBack.dismissCallBack();
        }
    }

    /**
     * 初始化动画
     */
    private void initAnim() {
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
    }

    /**
     * 获取进场动画
     * @return
     */
    private Animation getInAnimation() {
        // true picks the enter animation and false the exit one for animGravity.
        int res = PWRAnimUtil.getAnimationResource(animGravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    /**
     * 获取退场动画
     * @return
     */
    private Animation getOutAnimation() {
        int res = PWRAnimUtil.getAnimationResource(animGravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }

    public interface BottomClickCallBack {
        void dismissCallBack();
    }

}
