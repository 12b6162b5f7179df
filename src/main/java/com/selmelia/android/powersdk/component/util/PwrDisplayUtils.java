/*
 * Converts between dp, sp and pixels using the context's DisplayMetrics, scales design values
 * against a 720-pixel-wide baseline, and measures the status bar, navigation bar and display
 * notch. Every unit conversion goes through getDisplayMetrics. Navigation bar height depends on
 * hasNavigationBar, which combines a framework config value, a system property override and a
 * secure gesture setting. Notch detection is driven by hasNotch, which chooses one vendor-specific
 * probe from the ROM that PWRRomUtil reports, or the platform DisplayCutout API on API 28+. The
 * reflective probes catch their own failures and return false.
 */
package com.selmelia.android.powersdk.component.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public abstract class PwrDisplayUtils{

    private static final String TAG = PwrDisplayUtils.class.getSimpleName();
    //屏幕圆角判断标识
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;
    //屏幕刘海判断标识
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;
    
    /**
     * Settings key and its default, used only by vivoNavigationGestureEnabled.
     */
    private static final String NAVIGATION_GESTURE = "navigation_gesture_on";
    private static final int NAVIGATION_GESTURE_OFF = 0;

    /**
     * Returns null for a null context; otherwise the metrics of the context's resources, which
     * follow the current configuration.
     */
    public static DisplayMetrics getDisplayMetrics(Context context){
        if(context == null){
            return null;
        }
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static float getPxByDp(Context context, float dp){
        final DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // density is the pixels-per-dp factor: 16dp at density 2.75 gives 44px, returned
        // unrounded.
        return (dp * displayMetrics.density);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * @param pxValue
     * @return
     */
    public static float getDpByPx(Context context, float pxValue){
        final DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // The inverse of getPxByDp: 44px at density 2.75 gives 16dp.
        return pxValue / displayMetrics.density;
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static float getPxBySp(Context context, float sp){
        final DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // scaledDensity includes the user's font scale, so 14sp at density 3 with font scale 1.15
        // gives 14 * 3.45 = 48.3px.
        return (sp * displayMetrics.scaledDensity);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     * @param pxValue
     * @return
     */
    public static float getSpByPx(Context context, float pxValue){
        final DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // Dividing by scaledDensity reverses getPxBySp, so the result also changes with the font
        // scale.
        return pxValue / displayMetrics.scaledDensity;
    }
    
    /**
     * 返回以视觉稿宽度 720 为基准换算后的实际像素值
     * @param context
     * @param px
     * @return
     */
    public static float getRealPx(Context context, float px){
    	DisplayMetrics dm = getDisplayMetrics(context);
    	// Maps a value from a 720-pixel-wide design to the real screen width: 100 on a
    	// 1080-pixel-wide screen gives 1080 * 100 / 720 = 150. widthPixels is the current width,
    	// so in landscape the scale uses the longer side.
    	return dm.widthPixels * px / 720;
    }
    
    /**
     * 获取通知栏高度
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context){
        int result = 0;
        try {
    	 	// Reads the internal dimen resource id by reflection; the instance serves only as the
    	 	// receiver for Field.get, and the id is then resolved to pixels for the current
    	 	// density.
    	 	Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return result;
	}
    
    /**
     * 获取虚拟按键的高度
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context){  
        int result = 0;  
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimen, so a height is reported
        // only if the resource exists and hasNavigationBar agrees; otherwise the result is 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");  
        if (resourceId > 0 && hasNavigationBar(context)) {  
            result = resources.getDimensionPixelSize(resourceId);  
        }  
        return result;  
    }  
    
	/**
	 * 通过反射的方式获取当前手机是否有虚拟按键(兼容所有机型的方法)
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("PrivateApi")
	private static boolean checkDeviceHasNavigationBar(Context context)
	{
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		// Starts from the framework's config_showNavigationBar value and stays false if that
		// resource is missing.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0)
		{
			hasNavigationBar = rs.getBoolean(id);
		}
		try
		{
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			// The qemu.hw.mainkeys property, read through the hidden SystemProperties.get,
			// overrides the config value: "1" forces false, "0" forces true, and any other value
			// keeps it. A reflection failure also keeps it.
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride))
			{
				hasNavigationBar = false;
			} else if (("0".equals(navBarOverride)))
			{
				hasNavigationBar = true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return hasNavigationBar;
	}
  
    /**
     * 用于判断vivo手机是否开启全面屏手势
     * @param context
     * @return
     */
    public static boolean vivoNavigationGestureEnabled(Context context){
        // Any non-zero value of the secure setting means gestures are on; a missing setting reads
        // as the OFF default.
        return Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_GESTURE, NAVIGATION_GESTURE_OFF) != 0;
    }
    
    /**
     * 兼容所有手机对于虚拟按键是否开启的判断
     * @param context
     * @return
     */
    public static boolean hasNavigationBar(Context context){
    	// A navigation bar counts only if the device reports one and the gesture setting is off.
    	// With gestures on, getNavigationBarHeight reports 0.
    	return checkDeviceHasNavigationBar(context) && ! vivoNavigationGestureEnabled(context);
    }
    
    /**
     * 是否有刘海屏
     * @param activity
     * @return
     */
    public static boolean hasNotch(Activity activity){
        if (activity == null) {
            return false;
        }
        // Below API 23 the device is reported as having no notch, without any probing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        boolean isNotch =false;
        // ROM checks run in this order and the first match decides. A matched ROM's probe result
        // is final even when it is false, so the DisplayCutout fallback runs only for unmatched
        // ROMs on API 28+.
        if (PWRRomUtil.isEmui()) {
            isNotch = hasHwNotchInScreen(activity);
        } else if (PWRRomUtil.isMiui()) {
            isNotch = hasXmNotchInScreen(activity);
        } else if (PWRRomUtil.isVivo()) {
            isNotch = hasVivoNotchInScreen(activity);
        } else if (PWRRomUtil.isOppo()) {
            isNotch = hasOppoNotchInScreen(activity);
        } else if (PWRRomUtil.isFlyme()) {
            isNotch = hasMzNotchInScreen(activity);
        } else  {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                isNotch = hasAndroidPNotch(activity);
            }
        }
        
        PWRLogUtil.info(TAG, "是否有刘海："+isNotch);
        
        return isNotch;
    }
    
    /**
     * 华为刘海屏判定
     * @param context
     * @return
     */
    public static boolean hasHwNotchInScreen(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = null;
            // Loads the vendor helper through the context's class loader and calls its static
            // no-arg method. Method.invoke ignores the receiver for static methods, so passing the
            // Class object is harmless.
            HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            PWRLogUtil.error(TAG, "hasHwNotchInScreen Exception");
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
    
    /**
     * 小米刘海屏判定
     * @param context
     * @return
     */
    public static boolean hasXmNotchInScreen(Context context){
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("android.os.SystemProperties");
            Method get = HwNotchSizeUtil.getMethod("getInt", String.class, int.class);
            // Calls the hidden SystemProperties.getInt with a default of 0. Only the value 1
            // counts as a notch, so any other value or a missing property gives false.
            int ret = (int) get.invoke(HwNotchSizeUtil, "ro.miui.notch", 0);
            if (ret == 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error(TAG, "hasXmNotchInScreen Exception");
            return false;
        } catch (Throwable e) {
            return false;
        }
        return false;
    }
    
    /**
     * OPPO刘海屏判定
     * @param context
     * @return
     */
    public static boolean hasOppoNotchInScreen(Context context){
        try {
            // Notch support is exposed as a declared system feature, so no reflection is needed.
            // An undeclared feature gives false.
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error(TAG, "hasOppoNotchInScreen Exception");
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
    
    /**
     * vivo刘海屏判定
     * @param context
     * @return
     */
    public static boolean hasVivoNotchInScreen(Context context){
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass("com.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Asks the vendor feature class whether the notch flag is supported. The receiver
            // argument is ignored because the method is static.
            boolean ret = (boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
            if (ret) {
                return true;
            }
        } catch (Exception e){
            PWRLogUtil.error(TAG, "hasVivoNotchInScreen Exception");
            return false;
        } catch (Throwable e) {
            return false;
        }
        return false;
    }
    
    /**
     * Flyme的刘海屏判定
     * @param context
     * @return
     */
    public static boolean hasMzNotchInScreen(Context context){
        try {
            Class mzhuanchu = Class.forName("flyme.config.FlymeFeature");
            Field is_fringe_device = mzhuanchu.getDeclaredField("IS_FRINGE_DEVICE");
            // The field is static, so get takes null. A missing class or field lands in the catch
            // and yields false.
            return (boolean) is_fringe_device.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error(TAG, "hasMzNotchInScreen Exception");
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
    
    /**
     * Android P原生刘海屏判定（如果以上没有判定为刘海屏，则执行以下判定）
     * @param activity
     * @return
     */
    @SuppressLint("NewApi")
    public static boolean hasAndroidPNotch(Activity activity){
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return false;
        }
        try {
            // getRootWindowInsets is null until the view is attached to a window, so calling this
            // before attachment, for example early in onCreate, reports no notch.
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets == null) {
                return false;
            }
            DisplayCutout cutout = windowInsets.getDisplayCutout();
            if (cutout == null) {
                return false;
            }
            // A notch is reported as soon as the cutout has at least one bounding rectangle; the
            // sizes and positions of the rectangles are not used.
            List<Rect> rects = cutout.getBoundingRects();
            if (PwrValidateUtil.isEmpty(rects)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
