package com.selmelia.android.powersdk.base.interfaces;

/**
 * Result of a gateway or user-centre call.
 */
public interface PWRBaseApiListener<T> {

    void onSuccess(T object);

    void onFail(String message);
}
