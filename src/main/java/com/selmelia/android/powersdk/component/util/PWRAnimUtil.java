/*
 * Static helpers that start animations on a given view: a one-shot rotation, X and Y property
 * translations, an endless spinner and a short horizontal shake. It also maps a gravity and
 * direction to a slide animation resource.
 */
package com.selmelia.android.powersdk.component.util;

import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.selmelia.android.powersdk.component.R;

/**
 * 控件动画
 */
public class PWRAnimUtil {

    /**
     * Returned by getAnimationResource for any gravity other than BOTTOM.
     */
    public static final int INVALID = -1;

    /**
     * Rotates about the view centre over 500ms; fill-after keeps the final angle.
     */
    public static void rotate(View v, float formDegrees, float toDegrees) {
        RotateAnimation animation =
                new RotateAnimation(formDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * Animates translationY to vGap, not by it, so repeating a call with the same value does not
     * move the view further.
     */
    public static void up(View v, float vGap) {
        //使用属性动画
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationY", vGap);
        oa.setDuration(500);
        oa.start();
    }

    public static void translationX(View v, float vGap) {
        //使用属性动画
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationX", vGap);
        oa.setDuration(500);
        oa.start();
    }

    public static void loading(View view) {
        RotateAnimation rotateAnimation =
                new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // -1 equals Animation.INFINITE, so the spin lasts until the animation is cleared.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setStartOffset(10);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setFillAfter(false);
        view.startAnimation(rotateAnimation);
    }

    /**
     * in selects the slide-in resource, otherwise slide-out.
     */
    public static int getAnimationResource(int gravity, boolean in) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return in ? R.anim.pwr_resource_slide_in_bottom : R.anim.pwr_resource_slide_out_bottom;
        }
        return INVALID;
    }

    public static void shakeView(View v) {
        // Moves from -10 to +10 px in 50ms and reverses four times: five passes, about 250ms.
        Animation translateAnimation = new TranslateAnimation(-10, 10, 0, 0);
        translateAnimation.setDuration(50);
        translateAnimation.setRepeatCount(4);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(translateAnimation);//添加动画效果
    }
}
