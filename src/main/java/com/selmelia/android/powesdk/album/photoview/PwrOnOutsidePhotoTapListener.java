/*
 * Fires when a tap lands on the view but outside the photo.
 */
package com.selmelia.android.powesdk.album.photoview;

import android.widget.ImageView;

public interface PwrOnOutsidePhotoTapListener
{
    void onOutsidePhotoTap(ImageView imageView);
}
