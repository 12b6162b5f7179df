/*
 * Gives its screen a view model with no state or methods of its own; the constructor only passes
 * the application up to PWRBaseViewModel.
 */
package com.selmelia.android.powersdk.contact.home;

import android.app.Application;

import androidx.annotation.NonNull;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;

public class PwrBelowAddressViewModel extends PWRBaseViewModel {

    public PwrBelowAddressViewModel(@NonNull Application application) {
        super(application);
    }
}
