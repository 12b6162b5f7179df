/*
 * Receives raw gesture movement: drag offsets, fling start and velocity, and scale factors with a
 * focus point.
 */
package com.selmelia.android.powesdk.album.photoview;

interface PwrOnGestureListener
{
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * This form of onScale also carries a drag offset alongside the scale and focus.
     */
    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);
}
