package com.selmelia.android.media.common;

import android.app.Activity;
import android.graphics.Color;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar setups of the media screens.
 */
public class MediaBar {

    /**
     * A white status bar with dark icons and text; the content stays below the bar.
     */
    public static void initWhiteBar(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true, 0.2F)
                .fitsSystemWindows(true)
                .init();
    }
}
