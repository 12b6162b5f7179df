/*
 * Fires on a tap anywhere on the view, giving the tap coordinates.
 */
package com.selmelia.android.powesdk.album.photoview;

import android.view.View;

public interface PwrOnViewTapListener
{
    void onViewTap(View view, float x, float y);
}
