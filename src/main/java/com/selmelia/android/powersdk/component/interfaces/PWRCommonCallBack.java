package com.selmelia.android.powersdk.component.interfaces;

import android.view.View;

/**
 * Receives a string result together with the view it relates to.
 */
public interface PWRCommonCallBack {
    /**
     * 以String返回
     * 
     * @param result
     * @param view
     */
    void back(String result, View view);
}
