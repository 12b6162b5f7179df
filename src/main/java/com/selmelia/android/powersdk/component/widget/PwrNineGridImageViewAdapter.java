/*
 * Abstract image loader for a nine-grid control: subclasses draw one item of type T into an
 * ImageView, and generateImageView supplies that view.
 */
package com.selmelia.android.powersdk.component.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * 九宫格控件的图片加载器
 */
public abstract class PwrNineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * 默认显示图片的ImageView，居中裁剪
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // The default view center-crops images; subclasses may override this method.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

}
