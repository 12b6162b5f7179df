package com.selmelia.android.powersdk.base.binding;

import android.view.View;

/**
 * Like PWRBindingCommandFour, but returns nothing; the arguments arrive as an Object array.
 */
public interface PWRBindingCommandTwo {

    /**
     * call
     *
     * @param view View
     * @param data Data
     */
    void call(View view, Object... data);
}
