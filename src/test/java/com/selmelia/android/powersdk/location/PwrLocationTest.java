/*
 * The "/location/once" route service must report the device's position. The test grants both
 * location permissions, feeds the shadow LocationManager a GPS fix, and calls the service through
 * ARouter with a callback. Once the callback stores a result, it checks for success and that the
 * returned JSON's latitude and longitude match the fix.
 */
package com.selmelia.android.powersdk.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Location once through its route: the device's position. */
@RunWith(RobolectricTestRunner.class)
public class PwrLocationTest {

    @BeforeClass
    public static void server() throws Exception {
        // The app host server starts once for the class.
        AppHost.startServer();
    }

    @Test
    public void locationOnceAnswersTheDevicePosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted on the shadow application before the route runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        // The shadow manager reports this fix as the GPS provider's position.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // A plain Activity set up by Robolectric is the host the service runs in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback store the result from inside the inner
        // class.
        PwrResults[] answer = new PwrResults[1];
        PwrRouteService service = (PwrRouteService) ARouter.getInstance().build("/location/once").navigation();
        service.run(activity, "", null, new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults results) {
                answer[0] = results;
            }

            // A failure is stored too, so the wait ends and the assertion below prints its
            // message.
            @Override
            public void onFailed(PwrResults results) {
                answer[0] = results;
            }
        });
        AppHost.waitFor(() -> answer[0] != null);
        assertTrue(answer[0].getMessage(), answer[0].isSuccess());
        JSONObject loc = (JSONObject) answer[0].getObject();
        // Coordinates must match the simulated fix to within 1e-9 degrees.
        assertEquals(30.2741, loc.getDoubleValue("latitude"), 1e-9);
        assertEquals(120.1551, loc.getDoubleValue("longitude"), 1e-9);
    }
}
