/*
 * Receives the PwrResults of an asynchronous task when it succeeds, mirroring the failure
 * callback.
 */
package com.selmelia.android.powersdk.component.interfaces;

import com.selmelia.android.powersdk.component.bean.PwrResults;

public interface PwrAsyncTaskSuccessCallback {
    /**
     * 成功时的回调
     * 
     * @param results
     */
    public void successCallback(PwrResults results);
}
