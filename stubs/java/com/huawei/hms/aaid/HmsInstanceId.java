// Stand-in for HMS Push's HmsInstanceId (com.huawei.hms.aaid), which no registry here serves. getToken() hands
// the token to the app's HmsMessageService of the manifest (onNewToken) and returns an empty string, as HMS
// does where the token comes by that callback; no Huawei server is called.
package com.huawei.hms.aaid;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) {
        String token = UUID.nameUUIDFromBytes(("hms:" + appId + ":" + context.getPackageName()).getBytes()).toString().replace("-", "");
        HmsMessageService.dispatch(context, service -> service.onNewToken(token, new Bundle()));
        return "";
    }
}
