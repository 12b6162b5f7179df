package com.selmelia.android.powesdk.album.util;

/**
 * Helpers of the image editor.
 */
public class PwrIMGUtils {

    /**
     * The largest power of two not above the raw sample size (1 for 1 or less), the form that
     * BitmapFactory honours; e.g. 3 gives 2 and 5 gives 4.
     */
    public static int inSampleSize(int rawSampleSize) {
        return rawSampleSize <= 1 ? 1 : Integer.highestOneBit(rawSampleSize);
    }
}
