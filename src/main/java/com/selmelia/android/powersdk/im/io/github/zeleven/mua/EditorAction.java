package com.selmelia.android.powersdk.im.io.github.zeleven.mua;

import android.app.Activity;

import com.selmelia.android.powersdk.im.widget.PwrKnifeText;

/**
 * Editing actions of the IM test screen's rich-text field: holds the screen and the field that
 * the actions work on.
 */
public class EditorAction {
    private final Activity activity;
    private final PwrKnifeText editText;

    public EditorAction(Activity activity, PwrKnifeText editText) {
        this.activity = activity;
        this.editText = editText;
    }
}
