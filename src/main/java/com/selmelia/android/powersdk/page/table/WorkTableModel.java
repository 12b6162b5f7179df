/*
 * Sends the workbench requests for everything below the header, each through the page service from
 * PWRPageHttp.getPageWBService(), and passes the result to a caller's PWRBaseApiListener. Every
 * method has the same shape. It builds the request and subscribes a PWRBaseObserver. A null
 * response becomes onFail with a fixed server-data-error message, a non-null response becomes
 * onSuccess with its data, and a ResponseException becomes onFail with its message. The class
 * keeps no state, so the methods are independent and can be called in any order.
 */
package com.selmelia.android.powersdk.page.table;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.page.PWRPageHttp;
import com.selmelia.android.powersdk.page.bean.PwrAppListBean;
import com.selmelia.android.powersdk.page.bean.PwrBannerBean;
import com.selmelia.android.powersdk.page.bean.PwrMyAppBean;
import com.selmelia.android.powersdk.page.bean.PwrWorkbenchBean;

import java.util.List;

/**
 * 工作台UI部分，header外的部分请求
 */
public class WorkTableModel {

    /**
     * 获取全部工作台信息（应用）
     * @param listener
     */
    public static void getWorkbenchInfo(final PWRBaseApiListener<PwrWorkbenchBean> listener){
        // The literal "app" is passed unchanged to the service, and callers have no way to change
        // it.
        PWRPageHttp.getPageWBService().getWorkbenchInfo("app")
                .subscribe(new PWRBaseObserver<PwrWorkbenchBean>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<PwrWorkbenchBean> value) {
                        // Only the response wrapper is checked here, so whatever getData()
                        // returns, including null, is what onSuccess receives.
                        if(value == null){
                            // A null listener is allowed: the request is still sent, but its
                            // outcome is dropped without notice.
                            if(listener != null){
                                listener.onFail("服务器返回数据错误");
                            }
                            return;
                        }
                        if(listener != null){
                            listener.onSuccess(value.getData());
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException ex) {
                        if(listener != null){
                            // Failures from the server and a null response both go to onFail, so a
                            // caller can tell them apart only by the message text.
                            listener.onFail(ex.message);
                        }
                    }
                });
    }

    /**
     * 获取运营位信息列表
     * @param listener
     */
    public static void getBannerPicAndInfo(final PWRBaseApiListener<List<PwrBannerBean>> listener){
        // The response data is typed as a raw fastjson JSONArray rather than a bean list, so it is
        // converted in onSuccess below.
        PWRPageHttp.getPageWBService().getBannerPicAndInfo("app")
                .subscribe(new PWRBaseObserver<JSONArray>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONArray> value) {
                        if(value == null){
                            if(listener != null){
                                listener.onFail("服务器返回数据错误");
                            }
                            return;
                        }
                        if(listener != null){
                            // The array is written back to a JSON string and parsed again into
                            // PwrBannerBean objects, keeping the array's order. For example, a
                            // data array of two objects gives a two-element list. This runs only
                            // when a listener exists, so with a null listener no parsing is done.
                            List<PwrBannerBean> bannerBeans = JSON.parseArray(value.getData().toString(), PwrBannerBean.class);
                            listener.onSuccess(bannerBeans);
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException ex) {
                        if(listener != null){
                            listener.onFail(ex.message);
                        }
                    }
                });
    }

    /**
     * 获取我的应用
     */
    public static void getMyApp(String owerType, final PWRBaseApiListener<PwrMyAppBean> listener){
        // owerType is forwarded as given, ahead of the fixed "app" argument, with no null or empty
        // check here.
        PWRPageHttp.getPageWBService().getMyApp(owerType, "app")
                .subscribe(new PWRBaseObserver<PwrMyAppBean>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<PwrMyAppBean> value) {
                        if(value == null){
                            if(listener != null){
                                listener.onFail("服务器返回数据错误");
                            }
                            return;
                        }
                        if(listener != null){
                            listener.onSuccess(value.getData());
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException ex) {
                        if(listener != null){
                            listener.onFail(ex.message);
                        }
                    }
                });
    }

    /**
     * 获取我的应用分组及所有应用
     */
    public static void getMyAppGroup(String owerType, final PWRBaseApiListener<PwrAppListBean> listener){
        // This is the same flow as getMyApp but against the group-and-app-list endpoint, and it
        // delivers one PwrAppListBean holding both groups and apps.
        PWRPageHttp.getPageWBService().getWbGroupAndAppList(owerType, "app")
                .subscribe(new PWRBaseObserver<PwrAppListBean>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<PwrAppListBean> value) {
                        if(value == null){
                            if(listener != null){
                                listener.onFail("服务器返回数据错误");
                            }
                            return;
                        }
                        if(listener != null){
                            listener.onSuccess(value.getData());
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException ex) {
                        if(listener != null){
                            listener.onFail(ex.message);
                        }
                    }
                });
    }

}
