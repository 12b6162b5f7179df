/*
 * Receives the horizontal and vertical offsets of a drag on the view.
 */
package com.selmelia.android.powesdk.album.photoview;

public interface PwrOnViewDragListener
{
    void onDrag(float dx, float dy);
}
