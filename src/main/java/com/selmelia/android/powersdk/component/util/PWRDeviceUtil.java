/*
 * Device and app helpers built on Android system services: opening the dialer, guessing whether
 * the app is in the background, and reading the app's version and label. Version and label lookups
 * take their Context from PWRContextUtil.getApplication() rather than from a parameter. Background
 * detection picks one of two private strategies by API level, and the two strategies treat an
 * empty result differently.
 */
package com.selmelia.android.powersdk.component.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 设备 工具类<br>
 */
public class PWRDeviceUtil {
	private final static String TAG = "PWRDeviceUtil";

	/**
	 * 唤起拨号程序
	 *
	 * @param ctx
	 * @param num
	 */
	public static void callPhoneDialog(final Context ctx, String num) {
		// Silently does nothing for a null context or a blank number. The dialer is only opened
		// with the number filled in, not dialed.
		if (ctx == null)
			return;

		if (PwrValidateUtil.isBlank(num))
			return;

		Log.i(TAG, "打开拨号界面---电话号码：" + num);

		try {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
			// NEW_TASK lets a non-Activity context such as the application start the dialer
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 判断App 是否在后台
	 */
	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		if (Build.VERSION.SDK_INT >= 21) {
			return foregroundProgressNew(am, context);
		} else {
			return foregroundProgress(am, context);
		}
	}

	@SuppressWarnings("deprecation")
	private static boolean foregroundProgress(ActivityManager am, Context context) {// Android
		                                                                            // 5.0以下
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// An empty or null task list gives false here, while the API 21+ branch returns true for
		// an empty process list.
		return !PwrValidateUtil.isEmpty(tasks) && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
	}

	private static boolean foregroundProgressNew(ActivityManager am, Context context) {// Android
		                                                                                // 5.0
		                                                                                // 及以上
		// 获取当前正在运行的进程列表
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

		if (PwrValidateUtil.isEmpty(appProcesses)) {
			return true;
		}

		Integer processState = null;
		Field field = null;
		try {
			// If the field lookup fails, field stays null. field.getInt then throws inside the
			// loop and is caught, so no process can match and the method falls through to return
			// true.
			field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
		} catch (Exception e) {
			field = null;
		}

		for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
			if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && app.importanceReasonCode == 0) {
				try {
					processState = field.getInt(app);
				} catch (Exception e) {
					processState = null;
				}
				// Foreground is reported only for a process whose name equals the package name and
				// whose reflected state equals 2.
				if (processState != null && processState == 2 && app.processName.equals(context.getPackageName())) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 获取App 的 VersionName
	 */
	public static String getVersionName() {
		try {
			Context context = PWRContextUtil.getApplication();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			PWRLogUtil.error(e);
		}
		// Null is returned only when the package lookup fails.
		return null;
	}

	/**
	 * 获取App 的 VersionCode
	 */
	public static int getVersionCode() {
		try {
			Context context = PWRContextUtil.getApplication();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			PWRLogUtil.error(e);
		}
		return 0;
	}

	/**
	 * 获取App 名称
	 */
	public static String getAppName() {
		String applicationName = "";
		try {
			Context context = PWRContextUtil.getApplication();
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Appending "" turns the CharSequence label into a String. On any failure the empty
			// string from above is returned.
			applicationName = applicationInfo.loadLabel(packageManager) + "";
			PWRLogUtil.debug("App名称", applicationName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return applicationName;
	}

	/**
	 * 是否 小米MIUI
	 */
	public static boolean isMiui() {
		// Compares only Build.MANUFACTURER against a fixed name, ignoring case, so it tests the
		// device maker rather than the installed system build.
		return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
	}
}
