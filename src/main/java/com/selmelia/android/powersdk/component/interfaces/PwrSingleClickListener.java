package com.selmelia.android.powersdk.component.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * A View.OnClickListener that ignores repeated taps: a click is passed to onSingleClick only when
 * at least MIN_CLICK_INTERVAL ms have passed since the last one this listener accepted.
 */
public abstract class PwrSingleClickListener implements View.OnClickListener {

    /**
     * Minimum time between two accepted clicks, in ms.
     */
    public static final long MIN_CLICK_INTERVAL = 800L;

    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
