/*
 * View model for the assistant screen; it creates its own PwrAssistantModel and adds no behavior
 * of its own.
 */
package com.selmelia.android.powersdk.im.ui.assistant;

import android.app.Application;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;

public class PwrAssistantViewModel extends PWRBaseViewModel {
    private PwrAssistantModel model;

    public PwrAssistantViewModel(Application application) {
        super(application);
        model = new PwrAssistantModel();
    }
}
