/*
 * View model for the unknown-page fragment. It only passes the application to its base.
 */
package com.selmelia.android.powersdk.page.unknown;

import android.app.Application;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;

public class PWRFragmentUnknownVM extends PWRBaseViewModel {

    public PWRFragmentUnknownVM(Application application) {
        super(application);
    }

}
