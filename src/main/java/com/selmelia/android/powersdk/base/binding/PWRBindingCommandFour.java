package com.selmelia.android.powersdk.base.binding;

import android.view.View;

/**
 * Receives the source view and any number of untyped arguments, and returns a T.
 */
public interface PWRBindingCommandFour<T> {

    /**
     * call
     *
     * @param view View
     * @param data Data
     */
    T call(View view, Object... data);
}
