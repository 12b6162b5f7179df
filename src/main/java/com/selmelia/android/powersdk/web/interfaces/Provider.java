/*
 * Generic supplier that returns a value of type T on each provide() call.
 */
package com.selmelia.android.powersdk.web.interfaces;

public interface Provider<T> {
    T provide();
}
