/*
 * Looks up apps in the local AppsInWorkTable by keyword and reports straight back through the
 * listener, with no network call. An empty result goes to onFail with an empty message, and
 * anything else goes to onSuccess with the list.
 */
package com.selmelia.android.powersdk.page.search;

import android.app.Application;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.bean.PwrSearchAppBean;
import com.selmelia.android.powersdk.page.table.AppsInWorkTable;

import java.util.List;

public class PWRSearchVM extends PWRBaseViewModel {

    public PWRSearchVM(Application application) {
        super(application);
    }

    public void getSearchResult(String key, PWRBaseApiListener<List<PwrSearchAppBean>> listener) {
        List<PwrSearchAppBean> searchResult = AppsInWorkTable.getInstance().searchAppsInWorkTable(key);
        if (PwrValidateUtil.isEmpty(searchResult)) {
            // The message is empty because the search screen ignores it and shows its own
            // empty-state text.
            listener.onFail("");
        } else {
            listener.onSuccess(searchResult);
        }
    }
}
