/*
 * Holds app-wide identifiers and flags. CHAT and APP_ID are not final, so any code can reassign
 * them at runtime.
 */
package com.selmelia.android.powersdk.base.constant;

import android.util.Base64;

public class PwrAppConstant {
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_FAIL = "fail";

    public final static String POWER_APP_ID = "powerApp";

    /**
     * Evaluated once at class load. The id:secret pair is Base64-encoded with NO_WRAP so that no
     * line break enters the HTTP Basic authorization value.
     */
    public final static String POWER_SECRET_ID = "Basic " + Base64.encodeToString("<CLIENT_ID>:<CLIENT_SECRET>".getBytes(), Base64.NO_WRAP);

    public final static int TYPE = 3;
    public final static int PLATFORM = 1;
    public final static boolean IS_MOCK = false;
    public static String CHAT = "chat";

    public static String APP_ID = "power";
}
