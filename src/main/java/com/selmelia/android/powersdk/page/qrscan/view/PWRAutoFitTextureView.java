package com.selmelia.android.powersdk.page.qrscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.selmelia.android.powersdk.page.qrscan.PWROnLayoutCallback;

/**
 * The camera preview of the QR scanner: a TextureView that keeps the preview's aspect ratio and
 * tells its layout callback the size it takes.
 */
public class PWRAutoFitTextureView extends TextureView {

    private int ratioWidth = 0;
    private int ratioHeight = 0;
    private PWROnLayoutCallback onLayoutCallback;

    public PWRAutoFitTextureView(Context context) {
        this(context, null);
    }

    public PWRAutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PWRAutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLayoutCallback(PWROnLayoutCallback onLayoutCallback) {
        this.onLayoutCallback = onLayoutCallback;
    }

    /**
     * Sizes the view to the ratio width:height; only the ratio counts.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            // fills the height and overflows the width, so the preview covers the screen
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        } else {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onLayoutCallback != null) {
            onLayoutCallback.resetView(w, h);
        }
    }
}
