/*
 * Tab title for a pager indicator that moves its colour and text size between a normal and a
 * selected state. The indicator calls onSelected or onDeSelected to apply exact values, and calls
 * onEnter or onLeave with a scroll fraction while paging. Those two blend linearly: size directly,
 * colour per ARGB channel through blend. The setters only store values, which take effect on the
 * next callback.
 */
package com.selmelia.android.powersdk.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title for MagicIndicator's CommonNavigator: a single-line TextView whose colour and text
 * size move between the normal and selected values. While the pager scrolls, both are blended by
 * the scroll fraction; once the page settles the exact values are applied. Sizes are in sp.
 */
public class PwrPagerTitleView extends AppCompatTextView implements IPagerTitleView {

    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private float normalSize = 14f;
    /**
     * Both sizes start at 14 sp, so the size does not change until one of them is set.
     */
    private float selectedSize = 14f;

    public PwrPagerTitleView(Context context) {
        // Only a code constructor exists, so this view is not inflated from XML.
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setIncludeFontPadding(false);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize);
    }

    @Override
    public void onDeSelected(int index, int totalCount) {
        setTextColor(normalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Pins the fraction to 0–1, so overshoot cannot push colour or size past either end.
        float f = clamp(leavePercent);
        setTextColor(blend(selectedColor, normalColor, f));
        // Goes from selected (f = 0) to normal (f = 1). With selected 18 sp and normal 14 sp, f =
        // 0.25 gives 18 + (14 − 18) × 0.25 = 17 sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize + (normalSize - selectedSize) * f);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        float f = clamp(enterPercent);
        setTextColor(blend(normalColor, selectedColor, f));
        // This is the mirror of onLeave: f = 0 gives the normal values and f = 1 the selected
        // ones.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize + (selectedSize - normalSize) * f);
    }

    private static float clamp(float f) {
        return f < 0f ? 0f : (f > 1f ? 1f : f);
    }

    /**
     * The colour fraction of the way from one colour to the other, per ARGB channel.
     */
    private static int blend(int from, int to, float fraction) {
        // Each channel is interpolated on its own and truncated by the cast. Gray (136 per colour
        // channel) to black at fraction 0.5 gives 136 + (0 − 136) × 0.5 = 68.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
