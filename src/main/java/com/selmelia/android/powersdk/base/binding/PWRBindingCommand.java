package com.selmelia.android.powersdk.base.binding;

import android.view.View;

/**
 * Callback that receives the source view and one typed value, and returns nothing.
 */
public interface PWRBindingCommand<T> {

    /**
     * call
     *
     * @param view View
     * @param data Data
     */
    void call(View view, T data);
}
