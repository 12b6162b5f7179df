/*
 * Grant and denial callbacks for a special permission, each told which Special kind it concerns.
 */
package com.selmelia.android.powersdk.component.permission.callbcak;

import com.selmelia.android.powersdk.component.permission.bean.Special;

/**
 * 请求特殊权限
 */
public interface SpecialPermissionListener {

    void onGranted(Special permission);

    void onDenied(Special permission);
}
