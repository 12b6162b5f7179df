package com.selmelia.android.powersdk.base.binding;

import android.view.View;

/**
 * Receives the source view and one value of type P, and returns a T.
 */
public interface PWRBindingCommandThree<P, T> {

    /**
     * call
     *
     * @param view View
     * @param data Data
     */
    T call(View view, P data);
}
