/*
 * Loading box built on PwrBoxView: onCreate sets the wxb loading layout and starts the pwr_loading
 * animation on its image view.
 */
package com.selmelia.android.powersdk.component.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.selmelia.android.powersdk.component.R;

/**
 * 通用加载进度框
 *
 */
public class PwrWxbLoading extends PwrBoxView {

    private ImageView iv_loading;

    public PwrWxbLoading(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pwr_common_wxb_loading_view);
        iv_loading = findViewById(R.id.iv_loading);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pwr_loading);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the animation at constant speed instead of easing at its
        // ends.
        rotateAnimation.setInterpolator(lin);
        iv_loading.startAnimation(rotateAnimation);
    }

    /**
     * The body is empty, so runnables passed to post on this box are dropped and never run.
     */
    @Override
    public void post(Runnable action) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so no key event is consumed here.
        return false;
    }
}
