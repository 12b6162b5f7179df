/*
 * Empty view model for the About screen; it only passes the application to PWRBaseViewModel.
 */
package com.selmelia.android.powersdk.page.about;

import android.app.Application;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;

public class PWRAboutViewModel extends PWRBaseViewModel {

    public PWRAboutViewModel(Application application) {
        super(application);
    }
}
