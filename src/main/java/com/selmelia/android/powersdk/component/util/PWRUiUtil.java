/*
 * Static helpers for UI code. They convert between dp, sp and px using the application's display
 * metrics, look up resources through the Application from PWRContextUtil, and schedule work on a
 * Handler bound to the main Looper. They also answer questions about device shape. Screen size
 * comes from the default display's real metrics, which feed getRealPx, getScreenWidth,
 * getScreenHeight and the tablet test in isPad. isPad caches its answer in a public static field
 * and lets a stored "changeDeviceType" value override the measurement. hasNotch picks one
 * ROM-specific probe from PWRRomUtil's detection and falls back to the display cutout API, and
 * each ROM-specific probe catches any exception and reports false.
 */
package com.selmelia.android.powersdk.component.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

public class PWRUiUtil {

    public static final int ROUNDED_IN_SCREEN_VOIO = 8;
    /**
     * Flag value passed to FtFeature.isFeatureSupport in hasVivoNotchInScreen.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 32;//是否有凹槽

    /**
     * Cached answer of isPad(), where null means not yet determined. It is public and mutable, so
     * assigning it from outside replaces or resets the cached answer.
     */
    public static Boolean isPad = null;

    public static Context getApplicationContext() {
        return PWRContextUtil.getApplication();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     *
     * @param dpValue
     * @return
     */
    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g.
        // density 2.75 and 10dp gives 27.5 + 0.5 = 28.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param pxValue
     * @return
     */
    public static int px2dp(int pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Same rounding in the other direction, e.g. 28px at density 2.75 gives 10.18 + 0.5, which
        // truncates to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(int pxValue) {
        // scaledDensity includes the user's font-size setting, so the argument is treated as sp,
        // e.g. 14 at scaledDensity 3.0 gives 42.5, which truncates to 42.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue * scale + 0.5f);
    }

    public static float px2sp(int pxValue) {
        // Returns the exact quotient without rounding, unlike the int conversions above.
        return pxValue / getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getRealPx(int size) {
        // Uses a layout designed for a screen 720px wide as the baseline.
        return getRealPx(size, 720);
    }

    public static float getRealPx(int size, int definitionWidth) {
        if(definitionWidth < 0){
            definitionWidth = 720;
        }
        // Scales a size designed for definitionWidth to the real screen width, e.g. size 100 on a
        // 1080px-wide screen gives 100 * 1080 / 720 = 150.
        return (float) (size * 1.0 * getDisplayMetrics().widthPixels / definitionWidth);
    }

    public static Resources getResources() {
        return getApplicationContext().getResources();
    }

    /**
     * 得到string.xml中的字符串
     *
     * @param ID
     * @return
     */
    public static String getString(int ID) {
        return getResources().getString(ID);
    }

    /**
     * 得到string.xml中的字符串数组
     *
     * @param ID
     * @return
     */
    public static String[] getStringArray(int ID) {
        return getResources().getStringArray(ID);
    }

    /**
     * 得到bool资源的值
     *
     * @param ID
     * @return
     */
    public static boolean getBoolean(int ID) {
        return getResources().getBoolean(ID);
    }


    /**
     * 得到dimen.xml中的尺寸
     */
    public static int getDimension(int ID) {
        return getResources().getDimensionPixelSize(ID);
    }

    /**
     * 得到drawable资源
     */
    public static Drawable getDrawable(int ID) {
        return getResources().getDrawable(ID);
    }

    /**
     * 获取对应的颜色
     */
    public static int getColor(int ID) {
        return getResources().getColor(ID);
    }

    public static ColorStateList getColorStateList(int ID) {
        return getResources().getColorStateList(ID);
    }

    /**
     * 获得Handler
     */
    public static Handler getHandler() {
        // Builds a new Handler on each call, so it can be called from any thread and always
        // targets the main thread.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 在主线程中运行Runnable
     */
    public static boolean post(Runnable runnable) {
        // Returns Handler.post's result, which is false when the message could not be queued.
        return getHandler().post(runnable);
    }

    /**
     * 延迟执行
     */
    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    public static boolean isRunInMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        return false;
    }

    /**
     * 在主线程中运行Runnable
     */
    public static void runInMainThread(Runnable runnable) {
        // On the main thread the runnable runs before this method returns; from other threads it
        // is only queued, so callers must not rely on it having run.
        if (isRunInMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static boolean isPad() {
        // A cached value short-circuits both the override and the measurement.
        if(isPad != null){
            return isPad;
        }
        // A stored "phone" or "pad" value wins over the physical measurement and is cached too.
        if ("phone".equals(PWRDataUtil.getData("changeDeviceType"))) {
            return isPad = false;
        } else if ("pad".equals(PWRDataUtil.getData("changeDeviceType"))) {
            return isPad = true;
        }

        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) PWRContextUtil.getApplication().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            // Diagonal in inches from pixels divided by dpi per axis, e.g. 1600x2560 at 320 dpi
            // gives sqrt(25 + 64) ≈ 9.4, while 1080x2400 at 400 dpi gives about 6.6, which is a
            // phone.
            double x = Math.sqrt(dm.widthPixels * dm.widthPixels / (dm.xdpi * dm.xdpi)
                    + dm.heightPixels * dm.heightPixels / (dm.ydpi * dm.ydpi));
            if (x >= 7) {
                //屏幕高宽比
                final float height = Math.max(dm.widthPixels, dm.heightPixels);
                final float width = Math.min(dm.widthPixels, dm.heightPixels);
                // Long side over short side; a zero width yields 0, which skips the long-screen
                // test and counts as a tablet.
                float proportion = width != 0 ? height * 1f / width : 0f;
                //手机与pad可能部分规格会粘连，这个比例按照常见手机规格做的假设
                if (proportion > 17.0 / 9.0) {
                    //长屏时按尺寸最终判断
                    return isPad = x >= 8;
                }
                return isPad = true;
            } else
                return isPad = false;
        } catch (Exception e) {
            PWRLogUtil.error(e);
            // A failure returns false without caching, so the next call measures again.
            return false;
        }
    }

    /**
     * 获取屏幕宽高
     *
     * @return
     */
    private static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) PWRContextUtil.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes areas taken by system bars, while the pre-JELLY_BEAN_MR1
        // getMetrics excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(mDisplayMetrics);
        } else {
            windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        }
        return mDisplayMetrics;
    }


    /**
     * 获得状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        if (statusBarHeight == 0) {
            // Falls back to 28dp converted to pixels when the platform dimension resolves to 0.
            statusBarHeight = dp2px(28f);
        }
        return statusBarHeight;
    }

    public static int getStatusBarHeightDp() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        // Returns dp, so the fallback is the literal 28 rather than a converted value.
        return statusBarHeight == 0 ? 28 : px2dp(statusBarHeight);
    }

    public static int getScreenWidth() {
        // Width and height follow the current orientation, so they swap when the device rotates.
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static String guid() {
        // A random UUID with the hyphens removed, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
    /**
     * 判断是否拥有刘海屏
     *
     * @param activity
     * @return true 表示拥有刘海 ， false表示不拥有
     */
    public static boolean hasNotch(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean has = false;
        // Below API 23 the answer is false on every ROM.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // The first ROM match decides, so on those ROMs the cutout API is never consulted, even on
        // API 28 and later.
        if (PWRRomUtil.isEmui()) {
            //华为
            has = hasHwNotchInScreen(activity);
        } else if (PWRRomUtil.isMiui()) {
            //小米
            has = hasXmNotchInScreen(activity);
        } else if (PWRRomUtil.isVivo()) {
            //VIVO
            has = hasVivoNotchInScreen(activity);
        } else if (PWRRomUtil.isOppo()) {
            //OPPO
            has = hasOppoNotchInScreen(activity);
        } else if (PWRRomUtil.isFlyme()) { //魅族
            has = hasMzNotchInScreen(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //android p以上的判断方法
            // Reached only when no ROM matched and the device runs API 28 or later.
            has = hasAndroidPNotch(activity);
        }
        PWRLogUtil.info("是否有刘海：" + has);
        return has;
    }

    public static boolean hasAndroidPNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return false;
        }

        try {
            // getRootWindowInsets is null until the view is attached to a window, so calling this
            // too early yields false.
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets == null) {
                return false;
            }
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout == null) {
                return false;
            }

            // The device counts as notched when the cutout reports at least one bounding
            // rectangle.
            return !PwrValidateUtil.isEmpty(displayCutout.getBoundingRects());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 判断oppo是否有刘海
     *
     * @param activity
     * @return
     */
    public static boolean hasOppoNotchInScreen(Context activity) {
        boolean ret = false;
        try {
            PackageManager pm = activity.getPackageManager();
            // Queries a package manager system feature; any exception leaves the result false.
            ret = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error("hasOppoNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * 判断vivo是否有凹槽
     *
     * @param activity
     * @return
     */
    public static boolean hasVivoNotchInScreen(Context activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            // Loaded through the context's class loader, so a missing class throws and is reported
            // as no notch.
            Class ftFeature = cl.loadClass("com.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Exception e) {
            PWRLogUtil.error("hasVivoNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * 判断小米刘海屏
     *
     * @param activity
     * @return
     */
    public static boolean hasXmNotchInScreen(Context activity) {
        boolean ret = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            @SuppressLint("PrivateApi")
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = "ro.miui.notch";
            // The default 0 is returned when the property is absent, and only a value of exactly 1
            // counts as a notch.
            params[1] = 0;
            int hasNotch = (Integer) getInt.invoke(SystemProperties, params);
            if (hasNotch == 1) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error("hasXmNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * 判断华为刘海屏
     *
     * @param context
     * @return
     */
    public static boolean hasHwNotchInScreen(Context context) {
        boolean isNotch = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Called with no arguments, and the result is unboxed to a boolean.
            isNotch = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            PWRLogUtil.error("hasHwNotchInScreen Exception");
        }
        return isNotch;
    }

    /**
     * 魅族刘海屏
     *
     * @param context
     * @return
     */
    public static boolean hasMzNotchInScreen(Context context) {
        boolean isNotch = false;
        try {
            Class FlymeClass = Class.forName("flyme.config.FlymeFeature");
            Field field = FlymeClass.getDeclaredField("IS_FRINGE_DEVICE");
            // get(null) reads a static field; any lookup or access failure falls through to false.
            isNotch = (boolean) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error("hasMzNotchInScreen Exception");
        }
        return isNotch;
    }
}
