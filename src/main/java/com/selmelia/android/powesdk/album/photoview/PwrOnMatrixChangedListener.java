/*
 * Reports the new display rectangle whenever the photo's matrix changes.
 */
package com.selmelia.android.powesdk.album.photoview;

import android.graphics.RectF;

public interface PwrOnMatrixChangedListener
{
    void onMatrixChanged(RectF rect);
}
