/*
 * Fetches workbench layout and widget data through the page service and passes each outcome to a
 * PWRBaseApiListener. All four methods share one flow. Each subscribes a PWRBaseObserver, reports
 * a null response as onFail with a fixed server-data-error message, passes a non-null response's
 * data to onSuccess unchanged, and forwards a ResponseException's message to onFail. Three of them
 * return the data as a plain String, leaving any parsing to the caller. No fields are kept, so the
 * calls are independent.
 */
package com.selmelia.android.powersdk.page.table;

import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.page.PWRPageHttp;
import com.selmelia.android.powersdk.page.bean.PwrLayoutBean;

public class WorkTablePolyModel {

    /**
     * 获取布局
     */
    public static void getLayoutInfo(String owerType, String baseUserId, PWRBaseApiListener<PwrLayoutBean> listener){
        // owerType and baseUserId go around the two fixed literals "2" then "1", by position.
        // Every argument is a String, so swapping any of them would compile yet send different
        // values.
        PWRPageHttp.getPageWBService().getLayoutInfo(owerType, "2", "1", baseUserId)
                .subscribe(new PWRBaseObserver<PwrLayoutBean>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<PwrLayoutBean> value) {
                        // Only the wrapper is checked here, so a null data field still reaches
                        // onSuccess as null.
                        if(value == null){
                            if(listener != null){
                                listener.onFail("服务器返回数据错误");
                            }
                            return;
                        }
                        if(listener != null){
                            // listener is captured by the anonymous observer without the final
                            // modifier. This compiles only because the parameter is effectively
                            // final; assigning to it anywhere in the method would break the build.
                            listener.onSuccess(value.getData());
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException ex) {
                        if(listener != null){
                            // The listener sees only the exception's message string, not its type
                            // or code.
                            listener.onFail(ex.message);
                        }
                    }
                });
    }

    /**
     * @param applicableType
     * @param size
     * @param wid
     * @param listener
     */
    public static void getBusinessWidgetInfo(String applicableType, String size, String wid, final PWRBaseApiListener<String> listener){
        // The three arguments go to the service untouched, in declaration order. The result is
        // whatever String the server returns as data, so callers must parse it themselves.
        PWRPageHttp.getPageWBService().getBusinessWidgetInfo(applicableType, size, wid)
                .subscribe(new PWRBaseObserver<String>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<String> value) {
                        if(value == null){
                            if(listener != null){
                                listener.onFail("服务器返回数据错误");
                            }
                            return;
                        }
                        if(listener != null){
                            // Once the wrapper is non-null, the String is handed over as-is, with
                            // no trimming or empty check.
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
     * @param applicableType
     * @param size
     * @param owerType
     * @param type
     * @param listener
     */
    public static void getSystemWidgetInfo(String applicableType, String size, String owerType, String type, final PWRBaseApiListener<String> listener){
        // All four parameters are passed straight through in declaration order, and none is
        // checked for null or empty here.
        PWRPageHttp.getPageWBService().getSystemWidgetInfo(applicableType, size, owerType, type)
                .subscribe(new PWRBaseObserver<String>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<String> value) {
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
     * The listener is the only parameter, so this call sends no caller-supplied request values.
     */
    public static void getMyAppInfo(final PWRBaseApiListener<String> listener){
        PWRPageHttp.getPageWBService().getMyAppInfo()
                .subscribe(new PWRBaseObserver<String>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<String> value) {
                        if(value == null){
                            if(listener != null){
                                listener.onFail("服务器返回数据错误");
                            }
                            return;
                        }
                        if(listener != null){
                            // The data String reaches the caller unparsed; null is passed on when
                            // the wrapper is present but its data is absent.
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
