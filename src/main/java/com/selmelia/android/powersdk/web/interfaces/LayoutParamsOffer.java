/*
 * Supplies FrameLayout layout parameters, of a chosen subtype, for placing a view.
 */
package com.selmelia.android.powersdk.web.interfaces;

import android.widget.FrameLayout;

/**
 * LayoutParams 给布局使用
 *
 */
public interface LayoutParamsOffer<T extends FrameLayout.LayoutParams> {
    T offerLayoutParams();

}
