/*
 * View model with no state or behaviour of its own; it only passes the application to
 * PWRBaseViewModel.
 */
package com.selmelia.android.powersdk.page.common;

import android.app.Application;

import androidx.annotation.NonNull;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;

public class PWRCommonViewModel extends PWRBaseViewModel {
    public PWRCommonViewModel(@NonNull Application application) {
        super(application);
    }
}
