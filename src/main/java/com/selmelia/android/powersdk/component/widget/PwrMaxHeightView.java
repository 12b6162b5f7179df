package com.selmelia.android.powersdk.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView (one child) that is as tall as its content up to a maximum height, and scrolls
 * the content beyond it. Used for dialog message bodies. With no maximum set (0, the default)
 * it behaves like a plain ScrollView that wraps its content.
 */
public class PwrMaxHeightView extends ScrollView {

    private int maxHeight;

    public PwrMaxHeightView(Context context) {
        super(context);
    }

    public PwrMaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PwrMaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param maxHeight the largest height in px; 0 or less removes the limit
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = Math.max(0, maxHeight);
        requestLayout();
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int limit = mode == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit,
                    mode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
