/*
 * Base class for push channel implementations, sharing the Application, the user id and a weak
 * reference to the current Activity. Each constructor stores the new instance in a static weak
 * reference, so get() returns the most recently built pusher until it is garbage-collected.
 * handleRegister stores the push token in PwrPushHelper and reports it. It then binds the token to
 * the user through PwrPushHelper.bindPush and reports the bind result through dealBind. The static
 * helpers turn a notification Uri's query into JSON and relaunch the app's launcher Activity with
 * push content attached.
 */
package com.selmelia.android.powersdk.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Set;

/**
 * 推送抽象类
 *
 */

public abstract class PwrAbstractPusher {

    private static final String TAG = "PwrAbstractPusher";

    protected Application application;
    protected String userId;
    /**
     * Bound to the main Looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    protected static Handler handler = new Handler(Looper.getMainLooper());
    protected WeakReference<Activity> activityWeakReference;
    /**
     * Overwritten by every constructor; being weak, it does not keep a pusher alive.
     */
    private static WeakReference<PwrAbstractPusher> pusherWeakReference;

    public PwrAbstractPusher(Application application,Activity activity) {
        this.application = application;
        activityWeakReference = new WeakReference<>(activity);
        pusherWeakReference = new WeakReference<>(this);
    }
    public PwrAbstractPusher setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
        return this;
    }
    public static PwrAbstractPusher get(){
       return pusherWeakReference == null ? null : pusherWeakReference.get();
    }
    /**
     * 创建一个推送
     */
    public abstract PwrAbstractPusher create();

    /**
     * A blank id falls back to the logged-in user's id, read from the application's base context.
     */
    public PwrAbstractPusher setUserId(String userId) {
        this.userId = userId;
        if (PwrValidateUtil.isBlank(userId)) {
            this.userId = LoginedUserUtils.getLoginedUser(application.getBaseContext()).getUserId();
        }
        return this;
    }

    /**
     * 初始化
     */
    public PwrAbstractPusher init() {
        return this;
    }

    /**
     * 处理消息
     *
     */
    public PwrAbstractPusher handleMessage(String title, String content){
        // Messages are forwarded only when a push callback has been registered; otherwise they are
        // dropped.
        if(PwrPushHelper.sPushCallback != null){
        	PwrPushHelper.sPushCallback.handleMessage(title, content);
        }
        return this;
    }

    /**
     * 绑定
     */
    public abstract PwrAbstractPusher bind();
    /**
     * 取消绑定推送消息
     */
    public abstract PwrAbstractPusher unbind();

    /**
     * 注册
     *
     * @param isSuccess   是否成功
     * @param msg         消息
     * @param token       消息推送的token
     * @param pushingType 推送类型
     */
    public void handleRegister(final boolean isSuccess, String msg, final String token, int pushingType) {
        // The token is stored even when registration failed.
        PwrPushHelper.pushToken = token;

        // On failure the token is reported as empty and the bind is reported as failed with the
        // same message, and no bind is attempted.
        if (!isSuccess) {
            PwrPushHelper.dealToken(false, pushingType, "", msg);
            PwrPushHelper.dealBind(false, msg);
            return;
        }
        PwrPushHelper.dealToken(true, pushingType,token,msg);
        // Binding needs a live Activity; once it has been collected, the bind is reported as
        // failed with an empty message.
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            PWRLogUtil.debug(TAG, "activityWeakReference == null || activityWeakReference.get() == null");
            PwrPushHelper.dealBind(false, "");
            return;
        }
        PwrPushHelper.bindPush(activityWeakReference.get(), userId, token,pushingType, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults pwrResults) {
                // A null result gives an empty failure message.
                String msg = pwrResults == null ? "" : pwrResults.getMessage();
                PwrPushHelper.dealBind(false, msg);

            }
            @Override
            public void onSuccess(PwrResults pwrResults) {
                PwrPushHelper.dealBind(true, "");
            }
        });
    }

    /**
     * getQueryParameter decodes once and "url" is decoded a second time, e.g. "?id=7&url=a%2520b"
     * gives {"id":"7","url":"a b"}. A null Uri, a query with no parameters, or any exception
     * returns "".
     */
    public  static String dealMsgJson(Uri uri){
        if(uri == null){
            return "";
        }
        try{
            Set<String> names =  uri.getQueryParameterNames();
            if(PwrValidateUtil.isEmpty(names)){
                return  "";
            }
            JSONObject paramObject = new JSONObject();
            for(String name : names){
                if(PwrValidateUtil.isBlank(name)){
                    continue;
                }
                String value = uri.getQueryParameter(name);
                if(name.equals("url")){
                    value = URLDecoder.decode(value,"utf-8");
                }
                paramObject.put(name,value);
            }
            return paramObject.toJSONString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";

    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; push content is attached
     * under PwrConstants.PUSH_INTENT_KEY only when it is non-blank.
     */
    public static void launchActivity(Context context,String pushContent) {
        if(context == null){
            return;
        }
        try{
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                if(!PwrValidateUtil.isBlank(pushContent)){
                    intent.putExtra(PwrConstants.PUSH_INTENT_KEY,pushContent);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }catch (Exception e){
           e.printStackTrace();
        }

    }
}
