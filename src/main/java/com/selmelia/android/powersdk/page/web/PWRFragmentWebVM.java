/*
 * View model for the web tab fragment. It adds nothing beyond passing the Application to the base
 * class.
 */
package com.selmelia.android.powersdk.page.web;

import android.app.Application;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;

/** * @description PWRFragmentWeb ViewModel
 */
public class PWRFragmentWebVM extends PWRBaseViewModel {
    public PWRFragmentWebVM(Application application) {
        super(application);
    }
}
