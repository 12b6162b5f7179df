/*
 * Delivers the text read from a QR code scan.
 */
package com.selmelia.android.media.gallery;

public interface QrScanResultCallback {
    void onScanResult(String res);
}
