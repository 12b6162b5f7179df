/*
 * Tween evaluator for homing animations that linearly interpolates position, scale and rotation
 * between two homing states.
 */
package com.selmelia.android.powesdk.album.entity;

import android.animation.TypeEvaluator;

public class PwrIMGHomingEvaluator implements TypeEvaluator<PwrIMGHoming> {

    private PwrIMGHoming homing;

    public PwrIMGHomingEvaluator() {

    }

    public PwrIMGHomingEvaluator(PwrIMGHoming homing) {
        this.homing = homing;
    }

    @Override
    public PwrIMGHoming evaluate(float fraction, PwrIMGHoming startValue, PwrIMGHoming endValue) {
        //根据fraction来计算当前动画的位移、缩放、旋转值
        float x = startValue.x + (endValue.x - startValue.x) * fraction;
        float y = startValue.y + (endValue.y - startValue.y) * fraction;
        // Each value is start + (end - start) * fraction; e.g. scale 1 to 2 at fraction 0.25 gives
        // 1 + 1 × 0.25 = 1.25.
        float scale = startValue.scale + (endValue.scale - startValue.scale) * fraction;
        float rotate = startValue.rotate + (endValue.rotate - startValue.rotate) * fraction;
        // The same object is returned and overwritten on every call, so a value that must be kept
        // has to be copied; it is created on first use if none was passed in.
        if (homing == null) {
            homing = new PwrIMGHoming(x, y, scale, rotate);
        } else {
            homing.set(x, y, scale, rotate);
        }
        return homing;
    }
}
