/*
 * Checks whether a request's token has expired and, in user-centre mode (1), swaps in a new token
 * and resends the request. Mode 0 looks at the stored user's local expiry before sending. Mode 1
 * sends the request first and reads the response code. Both modes call needCheckToken first and
 * refreshToken after. When a refresh fails, refreshTokenFalse marks the user logged out and opens
 * the login page.
 */
package com.selmelia.android.powersdk.base.util.net.interceptor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrTokenWhiteList;
import com.selmelia.android.powersdk.base.util.net.PWRBaseApiService;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * token 校验拦截器
 * 1、只有请求头带token且action不在白名单中的请求才校验token是否过期
 * 2、蓝鲸按本地token是否过期判断，大用户中心按返回码-1判断
 * 3、大用户中心token过期时同步请求刷新token接口，拿到新的token后添加在原来的请求header中重新请求
 * 4、刷新token失败：本地用户置为未登录状态，并跳转至登录页
 */
public class TokenInterceptor implements Interceptor {
    private final static String TAG = "TokenInterceptor";

    /**
     * Chooses the branch in intercept. Any value other than 0 or 1 skips all token handling.
     */
    private final int requestMode;

    /**
     * @param requestMode 请求类型（0:蓝鲸 1:大用户中心）
     */
    public TokenInterceptor(final int requestMode) {
        this.requestMode = requestMode;
    }


    /**
     * 拦截器
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(PWRContextUtil.getApplication());
        // Mode 0 decides before sending, from the stored user's isTokenExpired. With no stored
        // user, the request is treated as not expired.
        if(0 == requestMode){
            PWRLogUtil.debug(TAG, "本地蓝鲸的authToken是否存在：" + (loginedUser != null && !PwrValidateUtil.isBlank(loginedUser.getAccess_token())));

            if(needCheckToken(chain)){
                boolean tokenExpire = loginedUser != null && loginedUser.isTokenExpired();
                PWRLogUtil.error(TAG, "token是否过期：" + tokenExpire);
                if(tokenExpire) {
                    // In mode 0, refreshToken does no refresh call. It resends the current request
                    // with its headers unchanged.
                    Response response = refreshToken(chain);
                    return response;
                }
            }

        } else if(1 == requestMode){
            PWRLogUtil.debug(TAG, "本地大用户中心的authToken是否存在：" + (loginedUser != null && !PwrValidateUtil.isBlank(loginedUser.getMobileCookie())));

            // Mode 1 must send the request first, because expiry is known only from the response
            // body.
            Response response = chain.proceed(originalRequest);

            if(needCheckToken(chain) && isTokenExpired(response)) {
                // The first response is closed before proceeding again. OkHttp will not let an
                // interceptor call proceed a second time while the earlier response is still open.
                response.close();
                response = refreshToken(chain);
            }

            return response;
        }

        // Reached in mode 0 when no check is needed or the token is still valid, and for unknown
        // modes.
        return chain.proceed(chain.request());
    }

    /** 是否需要刷新token */
    private boolean needCheckToken(Chain chain) {
        String authToken = chain.request().header("Authorization");
        PWRLogUtil.debug(TAG, "请求头里是否带authorization：" + !PwrValidateUtil.isBlank(authToken));
        String action = "";
        // The action joins each path segment with a leading slash. A URL path /api/user/info gives
        // "/api/user/info", and this exact string is looked up in the whitelist.
        List<String> pathSegments = chain.request().url().pathSegments();
        if(!PwrValidateUtil.isEmpty(pathSegments)){
            StringBuilder sb = new StringBuilder();
            for(String segment: pathSegments){
                sb.append("/").append(segment);
            }
            action = sb.toString();
        }
        PWRLogUtil.debug(TAG, "action地址：" + action);

        //需要检验token是否过期的条件：请求头有带token且action不出现在白名单中的才做token过期的判断
        boolean isNeedCheckToken = !PwrTokenWhiteList.whiteList.contains(action) && !PwrValidateUtil.isBlank(authToken);
        PWRLogUtil.debug(TAG, "是否需要校验token过期：" + isNeedCheckToken);

        return isNeedCheckToken;
    }

    /**
     * Mode 0 treats HTTP 401 as expired. Other modes read the JSON body, and only mode 1 acts on
     * it.
     */
    private boolean isTokenExpired(Response response) throws IOException {
        if(0 == requestMode){
            if(401 == response.code()){
                return true;
            }
        } else {
            JSONObject json = JSONObject.parseObject(copyBuffer(response.body()));

            // A body that parses to null, such as an empty string from a missing body, counts as
            // not expired.
            if(json == null){ //如果json为空则认为token没过期
                return false;
            }

            if(1 == requestMode) {
                // With fastjson, getIntValue returns 0 when "code" is missing, so only an explicit
                // -1 triggers a refresh.
                if(-1 == json.getIntValue("code")){
                    return true;
                }
            }
        }

        return false;
    }

    //拷贝缓冲区
    private String copyBuffer(ResponseBody responseBody) throws IOException {
        if(responseBody == null){
            return "";
        }
        BufferedSource source = responseBody.source();
        // Asks for up to Long.MAX_VALUE bytes, which loads the whole body into the source's
        // buffer.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        // Reads from a clone so the original buffer is left untouched and the caller can still
        // consume the response body. Decoding uses the platform default charset.
        return buffer.clone().readString(Charset.defaultCharset());

    }

    /** 刷新token */
    private Response refreshToken(Chain chain) throws IOException{
        // Builds from the current request so its URL, body and other headers carry over, and only
        // Authorization may be replaced.
        Request.Builder newBuilder = chain.request().newBuilder();

        if(1 == requestMode){
            // 通过Retrofit 同步请求刷新用户信息接口
            PWRBaseApiService pwrBaseApiService = new Retrofit.Builder()
                    .baseUrl(PwrEnvConfigManager.getInstance().getUcUrl())
                    .build()
                    .create(PWRBaseApiService.class);
            PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(PWRContextUtil.getApplication());

            Map<String, Object> map = new HashMap<>();
            map.put("isLanding", 1);
            Map<String, Object> headers = new HashMap<>();
            // The refresh call authenticates with the stored refresh cookie, not the expired
            // mobile cookie.
            headers.put("Authorization", loginedUser.getRefreshCookie());
            Call<ResponseBody> call = pwrBaseApiService.refreshTokenEX(map, headers);
            try{
                String result = call.execute().body().string();
                JSONObject json = JSONObject.parseObject(result);
                // If "success" is missing, unboxing the null Boolean throws. The catch below then
                // treats that as a failed refresh.
                boolean success = json.getBoolean("success");
                PWRLogUtil.debug("refreshToken:" + success);
                // After a failure the code still reads "data", and the original request is retried
                // either way.
                if (!success) {
                    refreshTokenFalse(loginedUser);
                }
                JSONObject data = json.getJSONObject("data");
                PWRLogUtil.debug("refreshTokenData:" + (data != null));
                if (data != null) {
                    String mobileCookie=data.getString("mobileCookie");
                    String refreshCookie=data.getString("refreshCookie");
                    // The new cookie replaces Authorization on the retried request. Both cookies
                    // are also saved so later requests use them.
                    newBuilder.header("Authorization",mobileCookie);
                    loginedUser.setMobileCookie(mobileCookie);
                    loginedUser.setRefreshCookie(refreshCookie);
                    LoginedUserUtils.refreshLoginedUser(loginedUser);
                }
            }catch (IOException | RuntimeException e){
                e.printStackTrace();
                refreshTokenFalse(loginedUser);
            }
        }

        return chain.proceed(newBuilder.build());
    }

    /** 刷新失败后変成未登录状态 */
    private void refreshTokenFalse(PwrLoginedUser loginedUser){
        // Saves the logged-out state before navigating, so the login page sees the user as not
        // logged in.
        loginedUser.setLogin(false);
        LoginedUserUtils.refreshLoginedUser(loginedUser);
        // 跳转至登录页
        ARouter.getInstance().build("/login/login").
                withBoolean("isTopActivity",true).navigation();
    }
}
