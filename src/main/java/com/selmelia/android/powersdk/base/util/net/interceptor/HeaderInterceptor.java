/*
 * Adds an Authorization header only to requests that carry a needAuth header whose first value is
 * "1", and passes every other request through unchanged. The token is the logged-in user's mobile
 * cookie, read fresh on each request.
 */
package com.selmelia.android.powersdk.base.util.net.interceptor;

import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统一请求头设置
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder newBuilder = originalRequest.newBuilder();
        //设置需要鉴权的接口header是否需要鉴权
        List<String> headerValues = originalRequest.headers("needAuth");
        // Only the first needAuth value counts. The needAuth header itself is copied by newBuilder
        // and stays on the forwarded request.
        if(!PwrValidateUtil.isEmpty(headerValues)){
            if("1".equals(headerValues.get(0))){
                PwrLoginedUser pwrLoginedUser = LoginedUserUtils.getLoginedUser(PWRContextUtil.getApplication());
                String authToken = "";
                if(pwrLoginedUser != null) {
                    authToken = pwrLoginedUser.getMobileCookie();
                }
                // A blank or missing token still sends the header, with an empty value.
                // needCheckToken in TokenInterceptor treats a blank Authorization as no token and
                // skips the expiry check.
                return chain.proceed(newBuilder.header("Authorization", !PwrValidateUtil.isBlank(authToken) ? authToken : "").build());
            }
        }
        return chain.proceed(newBuilder.build());
    }
}
