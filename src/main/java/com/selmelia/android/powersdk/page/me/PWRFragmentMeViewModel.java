package com.selmelia.android.powersdk.page.me;

import android.app.Application;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;

/**
 * View model of the "me" tab; the tab reads the user straight from the logged-in user.
 */
public class PWRFragmentMeViewModel extends PWRBaseViewModel {

    public PWRFragmentMeViewModel(Application application) {
        super(application);
    }
}
