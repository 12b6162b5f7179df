/*
 * Receives a fling's start and end events and velocity; returns a boolean.
 */
package com.selmelia.android.powesdk.album.photoview;

import android.view.MotionEvent;

public interface PwrOnSingleFlingListener
{
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
