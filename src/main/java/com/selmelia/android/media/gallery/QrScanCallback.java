/*
 * Hands over an image to scan for a QR code; GalleryActivity shows a failure toast when the
 * drawable is null.
 */
package com.selmelia.android.media.gallery;

import android.graphics.drawable.BitmapDrawable;

public interface QrScanCallback {
    void onShowScan(BitmapDrawable bitmapDrawable);
}
