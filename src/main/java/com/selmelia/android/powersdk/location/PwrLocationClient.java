/*
 * Runs an AMap location request and hands the outcome to a LocationCallback as a success flag, a
 * message and a JSON position. startLocation builds a fresh AMapLocationClient on the application
 * context, replacing any earlier one, and onLocationChanged receives each result. In once mode the
 * client is destroyed at the first result. The callback is called without a null check, so it must
 * be non-null.
 */
package com.selmelia.android.powersdk.location;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.lang.ref.WeakReference;

/**
 * 高德定位：定位一次（或持续定位），把位置交给回调
 */
public class PwrLocationClient {
    private static final String TAG = "PwrLocationClient";

    /**
     * Held weakly so this object does not keep the caller's Context alive; once it is cleared,
     * startLocation only reports failure.
     */
    private final WeakReference<Context> contextWeakReference;
    /**
     * true asks for a single fix and releases the client after it; false leaves the client
     * reporting.
     */
    private final boolean once;
    private final LocationCallback callback;
    /**
     * Null before the first start, after a failed start, and after the first result in once mode.
     */
    private AMapLocationClient client;

    public interface LocationCallback {
        void onLocation(boolean succ, String msg, JSONObject loc);
    }

    public PwrLocationClient(WeakReference<Context> contextWeakReference, boolean once, LocationCallback callback) {
        this.contextWeakReference = contextWeakReference;
        this.once = once;
        this.callback = callback;
    }

    public void startLocation() {
        Context context = contextWeakReference == null ? null : contextWeakReference.get();
        if (context == null) {
            callback.onLocation(false, "context为空", null);
            return;
        }
        // Any previous client is stopped and destroyed first, so two clients never report to the
        // same callback.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        // If the constructor throws, the failure is reported through the callback instead of
        // propagating.
        try {
            // The application context keeps the client from holding the caller's Context.
            client = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            PWRLogUtil.error(TAG, e);
            callback.onLocation(false, "定位初始化失败", null);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(once);
        // Address lookup is turned on so a result can fill the address field.
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(this::onLocationChanged);
        client.startLocation();
    }

    private void onLocationChanged(AMapLocation location) {
        // In once mode the client is released before the result is checked, so this happens on
        // failure too.
        if (once && client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        // A null location, or any error code other than success, is reported as a failure carrying
        // the SDK's error text.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            String msg = location == null ? "定位失败" : location.getErrorInfo();
            PWRLogUtil.debug(TAG, "定位失败：" + msg);
            callback.onLocation(false, msg, null);
            return;
        }
        // Success payload keys are latitude, longitude, accuracy and address, and msg is empty.
        JSONObject loc = new JSONObject();
        loc.put("latitude", location.getLatitude());
        loc.put("longitude", location.getLongitude());
        loc.put("accuracy", location.getAccuracy());
        loc.put("address", location.getAddress());
        callback.onLocation(true, "", loc);
    }
}
