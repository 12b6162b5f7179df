/*
 * Empty defaults for both SpecialPermissionListener callbacks, letting a subclass override just
 * onGranted or just onDenied.
 */
package com.selmelia.android.powersdk.component.permission.adapter;

import com.selmelia.android.powersdk.component.permission.bean.Special;
import com.selmelia.android.powersdk.component.permission.callbcak.SpecialPermissionListener;

public abstract class SimpleSpecialPermissionAdapter implements SpecialPermissionListener {

    @Override
    public void onGranted(Special permission) {
    }

    @Override
    public void onDenied(Special permission) {
    }
}
