/*
 * Runs a subclass's doHttpRequest on AsyncTask's background thread and reports the outcome on the
 * main thread. A loading dialog is created in the constructor, shown in onPreExecute and dismissed
 * in onPostExecute when the flag allows. The result goes to the success or fail callback, if one
 * is set. Without a callback, its message is shown as a short toast, but only when the dialog flag
 * is on. A null result becomes a failure.
 */
package com.selmelia.android.powersdk.component.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selmelia.android.powersdk.component.bean.PwrParams;
import com.selmelia.android.powersdk.component.bean.PwrResults;
import com.selmelia.android.powersdk.component.interfaces.PwrAsyncTaskFailCallback;
import com.selmelia.android.powersdk.component.interfaces.PwrAsyncTaskSuccessCallback;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrLoadingUtil;

import java.lang.ref.WeakReference;

/**
 * The context is held through a weak reference so a running task does not keep an Activity alive.
 * getContext can therefore return null.
 */
public abstract class AbstractTask extends AsyncTask<PwrParams, Integer, PwrResults> {
    //弱引用
    private WeakReference<Context> mContextWeakReference;
    //进度条是否显示
    private boolean isShowProgressDialog;
    //进度条上面的提示文本
    private String tip;
    //进度显示
    private Dialog mProgressDialog;
    //请求成功回调
    private PwrAsyncTaskSuccessCallback asyncTaskSuccessCallback;
    //请求失败回调
    private PwrAsyncTaskFailCallback asyncTaskFailCallback;

    public AbstractTask(WeakReference<Context> contextWeakReference) {
        this(contextWeakReference, true);
    }

    public AbstractTask(WeakReference<Context> contextWeakReference, boolean isShowProgressDialog) {
        // The default tip is "请稍候...", and the two-argument form shows the dialog.
        this(contextWeakReference, isShowProgressDialog, "请稍候...");
    }


    public AbstractTask(WeakReference<Context> contextWeakReference, boolean isShowProgressDialog, String tip) {
        mContextWeakReference = contextWeakReference;
        this.isShowProgressDialog = isShowProgressDialog;
        this.tip = tip;
        // The dialog is built whenever a context exists, even with isShowProgressDialog false; the
        // flag only decides whether it is shown and dismissed. Building it here runs on the thread
        // that constructs the task.
        if(getContext() != null) {
            mProgressDialog = PwrLoadingUtil.showLoading(getContext(), tip, false);
        }
    }

    @Override
    protected void onPreExecute() {
        //显示进度框
        if (isShowProgressDialog && mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    protected PwrResults doInBackground(PwrParams... params) {
        PwrResults result = null;

            // Any exception from doHttpRequest is logged and swallowed, leaving a null result for
            // onPostExecute.
            try {
                result = doHttpRequest(params);
            } catch(Exception e){
                PWRLogUtil.error("error.out", "CallPhoneTask获取数据异常：" + e);

            }

        return result;
    }

    /**
     * 在异步线程中执行的任务
     */
    protected abstract PwrResults doHttpRequest(PwrParams... params);

    @Override
    protected void onPostExecute(PwrResults result) {
        if (result == null) {
            // A null result, from a thrown exception or a subclass returning null, is reported as
            // a failure with the message "连接服务器错误".
            result = new PwrResults(false, "连接服务器错误");
        }

        if (result.isSuccess()) {
            // A callback, if set, takes over completely. The toast fallback is used only when no
            // callback exists for that outcome.
            if(asyncTaskSuccessCallback != null){
                asyncTaskSuccessCallback.successCallback(result);
            }else {
                if (isShowProgressDialog) {
                    PWRToastUtil.showToastShort(getContext(), result.getMessage());
                }
            }
        } else {
            if(asyncTaskFailCallback != null){
                asyncTaskFailCallback.failCallback(result);
            }else {
                if (isShowProgressDialog) {
                    PWRToastUtil.showToastShort(getContext(), result.getMessage());
                }
            }
        }

        // The dialog is dismissed only after the callback or toast has run.
        if (isShowProgressDialog && mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void setAsyncTaskSuccessCallback(PwrAsyncTaskSuccessCallback asyncTaskSuccessCallback){
        this.asyncTaskSuccessCallback = asyncTaskSuccessCallback;
    }

    public void setAsyncTaskFailCallback(PwrAsyncTaskFailCallback asyncTaskFailCallback){
        this.asyncTaskFailCallback = asyncTaskFailCallback;
    }

    public Context getContext(){
        if(mContextWeakReference == null){
            return null;
        }else {
            return mContextWeakReference.get();
        }
    }
}
