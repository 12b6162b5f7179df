/*
 * Reports a scale factor together with the focus point it applies around.
 */
package com.selmelia.android.powesdk.album.photoview;

public interface PwrOnScaleChangedListener
{
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
