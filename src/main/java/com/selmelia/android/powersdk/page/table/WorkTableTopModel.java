/*
 * Sends the workbench header requests. These load the personal info block, list the user's
 * organisations, switch the user's role or organisation, and toggle the deprecated workbench. Each
 * call goes to the page service from PWRPageHttp.getPageWBService(), subscribes a PWRBaseObserver
 * and passes the outcome to a PWRBaseApiListener. The two fetch methods report a null response as
 * a failure and otherwise pass on the data; the organisation list is parsed from a raw JSONArray
 * into PwrOrgBean objects. The two switch methods report a fixed success text whenever the request
 * returns, and every method sends an error's message to onFail.
 */
package com.selmelia.android.powersdk.page.table;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.page.PWRPageHttp;
import com.selmelia.android.powersdk.page.bean.PwrOrgBean;
import com.selmelia.android.powersdk.page.bean.PwrWorkbenchTopBean;

import java.util.List;

/**
 * 工作台header部分请求
 */
public class WorkTableTopModel {

    /**
     * 获取header部分信息（个人信息）
     */
    public static void getWorkbenchTopInfo(final PWRBaseApiListener<PwrWorkbenchTopBean> listener){
        // No caller values are sent with this request; the only parameter is the listener.
        PWRPageHttp.getPageWBService().getWorkbenchTop()
                .subscribe(new PWRBaseObserver<PwrWorkbenchTopBean>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<PwrWorkbenchTopBean> value) {
                        if(value == null){
                            if(listener != null){
                                listener.onFail("服务器返回数据错误");
                            }
                            return;
                        }
                        if(listener != null){
                            // getData() is passed on as-is, null included, once the wrapper itself
                            // is non-null.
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
     * 获取用户的单位列表
     * @param listener
     */
    public static void getReadyLoginOrgList(String type, final PWRBaseApiListener<List<PwrOrgBean>> listener){
        // type is forwarded without a check, and the server's data arrives as a JSONArray rather
        // than a typed list.
        PWRPageHttp.getPageWBService().getReadyLoginOrgList(type)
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
                            // The JSONArray is written back to a string and parsed with fastjson
                            // into a List of PwrOrgBean in the array's order. For example, three
                            // array entries give three beans. The work is skipped when no listener
                            // is set.
                            List<PwrOrgBean> pwrOrgBeans = JSON.parseArray(value.getData().toString(), PwrOrgBean.class);
                            listener.onSuccess(pwrOrgBeans);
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
     * 切换用户角色
     * @param userId
     * @param listener
     */
    public static void switchUserOwnerType(String userId, final PWRBaseApiListener<String> listener){
        // userId is the only input, and the server's reply body is never read by this method.
        PWRPageHttp.getPageWBService().switchUserOwnerType(userId)
                .subscribe(new PWRBaseObserver<String>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<String> value) {
                        //无论返回值是什么，只要请求返回直接调用成功方法
                        if(listener != null){
                            // The String given to onSuccess is a fixed confirmation text, not
                            // server data, so callers should not parse it or expect ids from it.
                            listener.onSuccess("切换用户角色成功");
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException ex) {
                        if(listener != null){
                            // onError is the only way this method reports failure, so any outcome
                            // the server reports inside a returned response still counts as
                            // success.
                            listener.onFail(ex.message);
                        }
                    }
                });
    }

    /**
     * 切换单位
     * @param orgId
     * @param listener
     */
    public static void selectOrgForLogin(String orgId, final PWRBaseApiListener<String> listener){
        // orgId is sent with the fixed literal "1" as the second argument, which callers cannot
        // change.
        PWRPageHttp.getPageWBService().selectOrgForLogin(orgId, "1")
                .subscribe(new PWRBaseObserver<String>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<String> value) {
                        //无论返回值是什么，只要请求返回直接调用成功方法
                        if(listener != null){
                            // This keeps the same contract as switchUserOwnerType: success carries
                            // a fixed text, and only onError signals failure.
                            listener.onSuccess("切换单位成功");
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
     * 切换工作台（基础版和专业版）
     * @param owerType
     * @param listener
     */
    @Deprecated
    public static void showWorkbench(String owerType, final PWRBaseApiListener<Boolean> listener){
        // owerType is sent with the fixed literal "2". The method is marked @Deprecated, so the
        // compiler warns at each call site.
        PWRPageHttp.getPageWBService().showWorkbench(owerType, "2")
                .subscribe(new PWRBaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<Boolean> value) {
                        if(listener != null){
                            // The Boolean from getData() is handed to the listener directly, with
                            // no conversion.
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
