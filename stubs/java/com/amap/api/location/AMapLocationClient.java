// Stand-in for AMap's AMapLocationClient (com.amap.api.location). The served SDK (com.amap.api:location 6.5.1)
// calls AMap's servers from its privacy and device-info code and gives no fix without them, so here the fix
// comes from the device itself: Android's LocationManager (last known fix, else one update from GPS or network).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyShow, privacyAgree;

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationListener updates;

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShow || !privacyAgree) {
            throw new Exception("privacy not agreed");
        }
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShow = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgree = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && option.isOnceLocation()) {
                    deliver(new AMapLocation(last));
                    return;
                }
            }
            // Once mode returns only a cached last-known fix. Without one, this listener delivers
            // every update until stopLocation, whereas AMap's once mode calls back a single time.
            updates = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    deliver(new AMapLocation(location));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // The fix comes from Android's GPS or network provider at a fixed 2-second interval
            // instead of AMap's servers, and no interval is read from the option.
            String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            manager.requestLocationUpdates(provider, 2000L, 0f, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            deliver(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
        } catch (IllegalArgumentException e) {
            deliver(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位服务不可用"));
        }
    }

    public void stopLocation() {
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}
