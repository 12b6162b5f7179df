/*
 * Callback that reports whether a tag position starts out selected.
 */
package com.selmelia.android.powersdk.im.widget.flowtaglayout;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
