/*
 * Keeps a page's template list in LiveData and fills it from the server. getDataFromServer asks
 * PwrTemplateModel for the list, stores a successful result in the LiveData, then passes it to the
 * caller's listener. Failures go only to the listener.
 */
package com.selmelia.android.powersdk.page.template;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.page.bean.PwrTemplate;

import java.util.ArrayList;
import java.util.List;

public class PwrTemplateVM extends PWRBaseViewModel {
    private MutableLiveData<List<PwrTemplate>> templateMutableLiveData;

    public PwrTemplateVM(Application application) {
        super(application);
    }

    /**
     * Created lazily and seeded with an empty list, so observers see an empty list rather than
     * null before the first load.
     */
    public MutableLiveData<List<PwrTemplate>> getTemplateMutableLiveData() {
        if (templateMutableLiveData == null) {
            templateMutableLiveData = new MutableLiveData<>();
            templateMutableLiveData.setValue(new ArrayList<>());
        }
        return templateMutableLiveData;
    }

    public void getDataFromServer(PWRBaseApiListener<List<PwrTemplate>> listener) {
        PwrTemplateModel.getDataFromServer(new PWRBaseApiListener<List<PwrTemplate>>() {
            @Override
            public void onSuccess(List<PwrTemplate> templates) {
                // MutableLiveData.setValue must run on the main thread, so this callback has to
                // arrive there.
                getTemplateMutableLiveData().setValue(templates);
                if (listener != null) {
                    listener.onSuccess(templates);
                }
            }

            @Override
            public void onFail(String message) {
                if (listener != null) {
                    listener.onFail(message);
                }
            }
        });
    }

}
