/*
 * Callback contract that passes a width and height to resetView.
 */
package com.selmelia.android.powersdk.page.qrscan;

public interface PWROnLayoutCallback {

    void resetView(int width, int height);
}
