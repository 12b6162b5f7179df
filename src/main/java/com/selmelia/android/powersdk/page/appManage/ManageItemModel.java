/*
 * Sends the chosen favourite app ids to the page workbench service with the type "app" and reports
 * the result to a PWRBaseApiListener. Success passes a fixed message rather than the response
 * body, and failure passes the exception's message. A null listener is tolerated by skipping the
 * callback.
 */
package com.selmelia.android.powersdk.page.appManage;

import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.page.PWRPageHttp;

public class ManageItemModel {

    public static void addWbFavoriteApps(String appIds, PWRBaseApiListener<String> listener) {
        PWRPageHttp.getPageWBService()
                .addWbFavoriteApps(appIds,"app")
                .subscribe(new PWRBaseObserver<String>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<String> value) {
                        if (listener != null) {
                            listener.onSuccess("切换成功");
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        if (listener != null) {
                            listener.onFail(e.message);
                        }
                    }
                });
    }

}
