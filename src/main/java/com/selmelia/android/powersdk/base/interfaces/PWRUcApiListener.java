package com.selmelia.android.powersdk.base.interfaces;

import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;

/**
 * Result of a user-centre call. onError receives the handled exception of a failed request; a
 * listener that does not take it gets its message through onFail.
 */
public interface PWRUcApiListener<T> {

    void onSuccess(T object);

    void onFail(String message);

    default void onError(PWRHttpExceptionHandle.ResponseException e) {
        onFail(e != null ? e.message : "");
    }
}
