/*
 * Tests push registration and delivery: binding the device token when the main page opens,
 * unbinding at logout in settings, picking a vendor from ROM system properties and support flags,
 * and turning a pass-through message into a notification whose tap opens Splash through
 * PwrPushActivity. The server keeps bindings in its data under "pushBindings", and binding() reads
 * the newest one. PwrPushHelper.sPusher, PwrAppConstants.romType, the activity stack and the
 * server's bindings are cleared before each test, and bound clears the first three again before
 * each registration, so every registration chooses its vendor anew.
 */
package com.selmelia.android.powersdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.GTIntentService;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.app.BuildConfig;
import com.selmelia.android.powersdk.app.Splash;
import com.selmelia.android.powersdk.base.util.PWRActivityManager;
import com.selmelia.android.powersdk.page.main.MainPageHost;
import com.selmelia.android.powersdk.page.setting.PWRSettingsActivity;
import com.selmelia.android.powersdk.push.constant.PWRPushConstant;
import com.selmelia.android.powersdk.push.huawei.PwrPushActivity;

import backend.ReplacementServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** Push: binding from the main page, unbinding at logout, the vendor that device and settings pick, a message and its tap. */
@RunWith(RobolectricTestRunner.class)
public class PwrPushTest {

    static ReplacementServer server;
    /**
     * The real Build.DISPLAY, saved when the class loads so the vendor test can put it back after
     * overriding it.
     */
    static final String DISPLAY = Build.DISPLAY;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void freshApp() throws Exception {
        AppHost.freshApp();
        // the route finds the main page by name in this stack: none left from earlier tests
        PWRActivityManager.mActivityStack.clear();
        PwrPushHelper.sPusher = null;
        PwrAppConstants.romType = null;
        // Removes old bindings so binding() only sees bindings made during this test.
        server.data().remove("pushBindings");
    }

    private static JSONObject binding() {
        JSONArray bindings = server.data().getJSONArray("pushBindings");
        // The newest binding, or null when the list is missing or empty; an unbind that empties
        // the list therefore reads as null too.
        return bindings == null || bindings.isEmpty() ? null : bindings.getJSONObject(bindings.size() - 1);
    }

    @Test
    public void mainPageOfALoggedInUserBindsTheVendorTokenToTheUser() throws Exception {
        MainPageHost.start(null);
        // Binding happens in the background after the main page starts, so the test polls for it.
        AppHost.waitFor(() -> binding() != null);
        assertEquals("u1", binding().getString("userId"));
        // The Getui vendor's value as a string, since the server stores pushType as text.
        assertEquals(String.valueOf(PwrPushTypeEnum.GETUI.getValue()), binding().getString("pushType"));
        assertEquals(PwrPushHelper.pushToken, binding().getString("token"));
    }

    @Test
    public void logoutInSettingsUnbindsTheDevice() throws Exception {
        MainPageHost.start(null);
        AppHost.waitFor(() -> binding() != null);

        PWRSettingsActivity settings = Robolectric.buildActivity(PWRSettingsActivity.class).setup().get();
        settings.findViewById(com.selmelia.android.powersdk.page.R.id.btn_login).performClick();
        int ok = com.selmelia.android.powersdk.component.R.id.btn_ok;
        // The logout button opens a confirm dialog; the test waits until the dialog and its OK
        // button exist before clicking.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(ok) != null);
        ShadowDialog.getLatestDialog().findViewById(ok).performClick();
        // Confirming the logout removes the device's binding on the server.
        AppHost.waitFor(() -> binding() == null);
    }

    @Test
    public void deviceAndPushSettingsPickTheVendor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair is a ROM property set to "1" and the push type expected for it.
        // "Build.DISPLAY" is a marker that bound handles by setting Build.DISPLAY to a Flyme
        // string, and null sets nothing and expects type "1".
        String[][] roms = {{"ro.build.version.emui", "2"}, {"ro.build.version.honor", "7"}, {"ro.miui.ui.version.name", "3"},
                {"Build.DISPLAY", "4"}, {"ro.build.version.opporom", "5"}, {"ro.vivo.os.version", "6"}, {null, "1"}};
        try {
            // this app's build turns on Huawei only: other phones fall back to Getui
            assertEquals("2", bound(app, activity, "ro.build.version.emui"));
            assertEquals("1", bound(app, activity, "ro.miui.ui.version.name"));
            // with every vendor turned on, each phone gets its own vendor's push
            PWRPushConstant.SUPPORT_HONOR = PWRPushConstant.SUPPORT_XIAOMI = PWRPushConstant.SUPPORT_MEIZU = true;
            PWRPushConstant.SUPPORT_OPPO = PWRPushConstant.SUPPORT_VIVO = true;
            for (String[] rom : roms) {
                // The ROM property is the assertion message, so a failure names the phone that got
                // the wrong vendor.
                assertEquals(rom[0], rom[1], bound(app, activity, rom[0]));
            }
        } finally {
            PWRPushConstant.SUPPORT_HONOR = BuildConfig.SUPPORT_HONOR;
            PWRPushConstant.SUPPORT_XIAOMI = BuildConfig.SUPPORT_XIAOMI;
            PWRPushConstant.SUPPORT_MEIZU = BuildConfig.SUPPORT_MEIZU;
            PWRPushConstant.SUPPORT_OPPO = BuildConfig.SUPPORT_OPPO;
            PWRPushConstant.SUPPORT_VIVO = BuildConfig.SUPPORT_VIVO;
            ShadowSystemProperties.reset();
            ReflectionHelpers.setStaticField(Build.class, "DISPLAY", DISPLAY);
        }
    }

    /** Registers on a phone whose ROM sets the property; returns the push type bound on the server. */
    private static String bound(Application app, Activity activity, String romProperty) throws Exception {
        // Reset first so at most one ROM property is set per call.
        ShadowSystemProperties.reset();
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Build.DISPLAY".equals(romProperty) ? "Flyme 9.0" : DISPLAY);
        if (romProperty != null) {
            ShadowSystemProperties.override(romProperty, "1");
        }
        // Clears the pusher, ROM type and bindings so this registration picks its vendor anew and
        // binding() returns only its result.
        PwrPushHelper.sPusher = null;
        PwrAppConstants.romType = null;
        server.data().remove("pushBindings");
        PwrPushHelper.registerPush(app, activity, "u1");
        AppHost.waitFor(() -> binding() != null);
        return binding().getString("pushType");
    }

    /**
     * Opens the main page, waits for its push binding, then has Getui's server send this
     * pass-through message: the notification that it makes.
     */
    private static Notification notified(JSONObject message) throws Exception {
        MainPageHost.start(null);
        Application app = RuntimeEnvironment.getApplication();
        AppHost.waitFor(() -> binding() != null);
        // deliver hands the JSON text to the push service as a pass-through payload, which the app
        // turns into a notification.
        GTIntentService.deliver(app, message.toJSONString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // The first posted notification is taken as the one this message produced.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void deliveredMessageShowsANotificationWhoseTapOpensTheApp() throws Exception {
        JSONObject param = new JSONObject();
        param.put("tagCode", "jytSingleChat");
        param.put("sendObjId", "u2");
        JSONObject message = new JSONObject();
        message.put("title", "李四");
        message.put("content", "明天开会");
        message.put("pushNoticeParamJson", param);
        Notification notification = notified(message);
        assertEquals("李四", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明天开会", notification.extras.getString(Notification.EXTRA_TEXT));

        // the tap: its link reaches PwrPushActivity, which opens the app with the message's params
        Application app = RuntimeEnvironment.getApplication();
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent.
        Intent link = shadowOf(notification.contentIntent).getSavedIntent();
        // resolveActivity checks that the app's manifest sends the link to PwrPushActivity.
        assertEquals(PwrPushActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        PwrPushActivity trampoline = Robolectric.buildActivity(PwrPushActivity.class, link).setup().get();
        // PwrPushActivity forwards the push to Splash and then finishes itself; the test waits for
        // the finish.
        AppHost.waitFor(trampoline::isFinishing);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), opened.getComponent().getClassName());
        // The params are nested: the PUSH_INTENT_KEY extra is JSON whose PUSH_NOTICE_PARAMJSON
        // field is itself a JSON string.
        JSONObject push = JSON.parseObject(opened.getStringExtra(PwrConstants.PUSH_INTENT_KEY));
        assertEquals("u2", JSON.parseObject(push.getString(PwrConstants.PUSH_NOTICE_PARAMJSON)).getString("sendObjId"));
    }

    @Test
    public void aMessageWithoutParametersIsNotifiedToo() throws Exception {
        // Carries only a title and content, with no pushNoticeParamJson, and must still be
        // notified.
        JSONObject message = new JSONObject();
        message.put("title", "通知");
        message.put("content", "明天放假");
        assertEquals("明天放假", notified(message).extras.getString(Notification.EXTRA_TEXT));
    }
}
