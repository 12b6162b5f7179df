/*
 * Receives the PwrResults of an asynchronous task when it fails; implementers decide how to react.
 */
package com.selmelia.android.powersdk.component.interfaces;

import com.selmelia.android.powersdk.component.bean.PwrResults;

public interface PwrAsyncTaskFailCallback {
    /**
     * 失败时的回调
     * 
     * @param results
     */
    public void failCallback(PwrResults results);
}
