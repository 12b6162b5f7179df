/*
 * Two-way status result in which only the success path receives an Activity.
 */
package com.selmelia.android.powersdk.component.permission.callbcak;

import android.app.Activity;

public interface CheckStatusCallBack {
    void onStatusOk(Activity mActivity ); //权限通过
    void onStatusError(); //权限不通过
}
