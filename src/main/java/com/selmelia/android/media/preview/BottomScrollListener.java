/*
 * Callbacks from the bottom thumbnail strip: scroll to a highlighted row, or jump to a tapped
 * item's page.
 */
package com.selmelia.android.media.preview;

public interface BottomScrollListener {
    void scrolledPosition(int pos);
    void onClickItem(int pos);
}
