// Stand-in for Meizu Push's PushManager (com.meizu.cloud.pushsdk); Maven Central here serves no version of
// com.meizu.flyme.internet:push-internal. register() hands the app's MzPushMessageReceiver of the manifest a
// pushId (onRegisterStatus), as the SDK does once registered; aliases are kept here only, no Meizu server is
// called.
package com.meizu.cloud.pushsdk;

import android.content.Context;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final Set<String> aliases = new HashSet<>();
    private static String pushId;

    public static void register(Context context, String appId, String appKey) {
        pushId = UUID.nameUUIDFromBytes(("flyme:" + appId + ":" + context.getPackageName()).getBytes()).toString().replace("-", "");
        RegisterStatus status = new RegisterStatus(pushId);
        MzPushMessageReceiver.dispatch(context, receiver -> receiver.onRegisterStatus(context, status));
    }

    public static String getPushId(Context context) {
        return pushId;
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        aliases.add(alias);
    }

    public static void unSubScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        aliases.remove(alias);
    }
}
