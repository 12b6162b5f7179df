// Stand-in for Xiaomi Push's MiPushClient (com.xiaomi.mipush.sdk), which no registry here serves.
// registerPush() hands the app's PushMessageReceiver of the manifest a regId (onReceiveRegisterResult), as the
// SDK does once registered; aliases are kept here only, no Xiaomi server is called.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
    private static final Set<String> aliases = new HashSet<>();

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = UUID.nameUUIDFromBytes(("mipush:" + appId + ":" + context.getPackageName()).getBytes()).toString().replace("-", "");
        MiPushCommandMessage result = new MiPushCommandMessage("register", 0L, Collections.singletonList(regId));
        PushMessageReceiver.dispatch(context, receiver -> receiver.onReceiveRegisterResult(context, result));
    }

    public static void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }
}
