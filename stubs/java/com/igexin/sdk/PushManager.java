// Stand-in for Getui's PushManager (com.igexin.sdk), which no registry here serves. initialize() hands the
// app's GTIntentService of the manifest a client id, as Getui's own service does once it is registered;
// aliases are kept here only, no Getui server is called.
package com.igexin.sdk;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Set<String> aliases = new HashSet<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        final String clientId = UUID.nameUUIDFromBytes(("getui:" + context.getPackageName()).getBytes()).toString().replace("-", "");
        GTIntentService.dispatch(context, service -> service.onReceiveClientId(context, clientId));
    }

    public boolean bindAlias(Context context, String alias) {
        return aliases.add(alias);
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return aliases.remove(alias);
    }
}
