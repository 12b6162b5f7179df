/*
 * Image view that sets its measured height from its measured width and a ratio read from XML. The
 * ratio is read once in the constructor. onMeasure lets the normal measuring run first and then
 * replaces only the height.
 */
package com.selmelia.android.powersdk.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selmelia.android.powersdk.component.R;

/**
 * An ImageView whose height follows its width by the ratio pwr_ratio (height / width). With no
 * ratio it measures like a plain ImageView.
 */
public class PWRRatioImageView extends AppCompatImageView {

    /**
     * Stays 0 when pwr_ratio is absent; 0 or less turns off the resize.
     */
    private float ratio;

    public PWRRatioImageView(Context context) {
        this(context, null);
    }

    public PWRRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PWRRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one-argument constructor passes null attrs, so this returns the default 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PWRRatioImageView);
        ratio = array.getFloat(R.styleable.PWRRatioImageView_pwr_ratio, 0f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        // The width comes from the normal measure and the height spec is ignored. For example,
        // width 300 with ratio 0.75 gives height 225; the int cast truncates any fraction.
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
