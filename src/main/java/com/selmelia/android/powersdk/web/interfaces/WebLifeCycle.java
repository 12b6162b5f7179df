/*
 * Lifecycle callbacks forwarded to a web view: resume, pause, destroy and clear.
 */
package com.selmelia.android.powersdk.web.interfaces;

public interface WebLifeCycle {
    void onResume();
    void onPause();
    void onDestroy();
    void onClear();
}
