/*
 * Back-handling contract; the implementation shown returns true when it consumed the back action.
 */
package com.selmelia.android.powersdk.web.interfaces;

import android.view.KeyEvent;

public interface IEventHandler {

    boolean back();
    boolean onKeyDown(int keyCode, KeyEvent event);
}
