/*
 * Reads the active network from the system connectivity service and reports either whether it is
 * connected or which transport it uses, as one of the string constants. Both public methods get
 * the manager through the same helper. When a missing context, a missing service or a missing
 * permission stops the read, each falls back to a fixed answer: isConnected answers true and
 * getNetworkType answers "unknown". No state is kept between calls.
 */
package com.selmelia.android.powersdk.component.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Network state from ConnectivityManager (needs ACCESS_NETWORK_STATE).
 */
public final class PWRNetworkUtil {

    /**
     * getNetworkType returns these values; TYPE_UNKNOWN means the state could not be read, while
     * TYPE_NONE means it was read and no network is active.
     */
    public static final String TYPE_NONE = "none";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_MOBILE = "mobile";
    public static final String TYPE_ETHERNET = "ethernet";
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_UNKNOWN = "unknown";

    private PWRNetworkUtil() {
    }

    /**
     * True when the device has an active network. Without a context, or when the state cannot be
     * read, the device is assumed to be connected so that callers report the real error instead
     * of "no network".
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = manager(context);
        if (cm == null) {
            return true;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null info means no active network, which counts as disconnected.
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }

    /**
     * One of "wifi", "mobile", "ethernet", "other", "none", or "unknown" when the state cannot
     * be read.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = manager(context);
        if (cm == null) {
            return TYPE_UNKNOWN;
        }
        try {
            // From API 23 the capabilities of the active network decide the type; older releases
            // fall back to the legacy NetworkInfo type codes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
                if (caps == null) {
                    return TYPE_NONE;
                }
                // Transports are checked in a fixed order, so a network reporting both Wi-Fi and
                // cellular is reported as "wifi".
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return TYPE_WIFI;
                }
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return TYPE_MOBILE;
                }
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return TYPE_ETHERNET;
                }
                return TYPE_OTHER;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return TYPE_NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return TYPE_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return TYPE_MOBILE;
                case ConnectivityManager.TYPE_ETHERNET:
                    return TYPE_ETHERNET;
                default:
                    return TYPE_OTHER;
            }
        } catch (SecurityException e) {
            return TYPE_UNKNOWN;
        }
    }

    /**
     * Returns null for a null context or when the service lookup throws, and the public methods
     * turn that into their fallback answers.
     */
    private static ConnectivityManager manager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
