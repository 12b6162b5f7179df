/*
 * Fires when a tap lands on the photo, giving the view and coordinates.
 */
package com.selmelia.android.powesdk.album.photoview;

import android.widget.ImageView;

public interface PwrOnPhotoTapListener
{
    void onPhotoTap(ImageView view, float x, float y);
}
