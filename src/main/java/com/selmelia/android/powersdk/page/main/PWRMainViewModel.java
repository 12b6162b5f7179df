/*
 * View model for the main page. It forwards tab loading and sorting to a PWRMainModel it owns, and
 * hands push-unbind results to whatever service is routed at /push/unbind.
 */
package com.selmelia.android.powersdk.page.main;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrTab;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;

import java.util.List;

public class PWRMainViewModel extends PWRBaseViewModel {

    private final PWRMainModel mainModel;

    public PWRMainViewModel(Application application) {
        super(application);

        mainModel = new PWRMainModel();
    }

    public void getTabList(PWRBaseApiListener<List<PwrTab>> listener){
        mainModel.getTabList(listener);
    }

    /**
     * 推送解绑结果交给推送服务处理
     */
    public void dealUnbind(Context context, boolean unbindSuccess, String unbindErrorMsg){
        // The lookup yields null when no service is registered at this path, in which case the
        // result is dropped silently.
        PwrRouteService pushService = (PwrRouteService) ARouter.getInstance().build("/push/unbind").navigation();
        if (null != pushService){
            JSONObject params = new JSONObject();
            params.put("success", unbindSuccess);
            params.put("errorMsg", unbindErrorMsg);
            // The service gets an empty scheme page and no callback, so nothing reports back here.
            pushService.run(context, "", params, null);
        }
    }

    public void sortTabList( List<PwrTab> pwrTabList) {
        mainModel.sortTabList(pwrTabList);
    }
}
