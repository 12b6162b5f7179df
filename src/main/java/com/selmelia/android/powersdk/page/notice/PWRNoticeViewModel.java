/*
 * View model for the notice settings screen; it adds nothing beyond PWRBaseViewModel.
 */
package com.selmelia.android.powersdk.page.notice;

import android.app.Application;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;

public class PWRNoticeViewModel extends PWRBaseViewModel {

    public PWRNoticeViewModel(Application application) {
        super(application);
    }
}
