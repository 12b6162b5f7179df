package com.selmelia.android.powersdk.base.interfaces;

import com.selmelia.android.powersdk.base.bean.PwrResults;

/**
 * Result callback shared by the modules' jobs.
 */
public interface PwrCommonCallBack {

    void onSuccess(PwrResults results);

    void onFailed(PwrResults results);
}
