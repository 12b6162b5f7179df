/*
 * Gives the device a persistent random identifier kept in a file under PWRFileUtil.BASE_DIR and
 * mirrored in the "sp.device.id" preference. checkDeviceId reconciles the two copies and creates a
 * new ID when both are blank. It also holds an MD5 hex helper, a manufacturer check and a test for
 * whether the app is in the background.
 */
package com.selmelia.android.powersdk.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

public class PwrDeviceUtil {

	public static final String TAG = "PwrDeviceUtil";

	/**
	 * Relative path joined to PWRFileUtil.BASE_DIR, so the ID lives at
	 * BASE_DIR/array/cache/devices/.DEVICES.
	 */
	private static final String CACHE_DEVICE_DIR = "array/cache/devices";
	private static final String DEVICES_FILE_NAME = ".DEVICES";

	/**
	 * Returns the stored ID. If that is null or empty, it hashes a fresh random UUID to 32
	 * lowercase hex characters, saves the hash to the file and returns it.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = readDeviceID(context);
		StringBuilder text = new StringBuilder();
		if (null == deviceId || "".equals(deviceId)) {
			// text is always empty here, so each call on a missing ID uses a new UUID, and the
			// save below always runs.
			if (text.length() <= 0) {
				text.append(UUID.randomUUID().toString().replace("-", ""));
			}
			String md5Id = getMD5(text.toString(), false);
			if (text.length() > 0) {
				saveDeviceID(md5Id, context);
			}
			deviceId = md5Id;
		}
		return deviceId;
	}

	public static String readDeviceID(Context context) {
		File file = getDevicesDir(context);
		StringBuilder text = new StringBuilder();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			int c;
			// Reads character by character to end of stream. An existing empty file gives "",
			// while a missing or unreadable file gives null through the catch.
			while ((c = br.read()) > -1) {
				text.append((char) c);
			}
			br.close();
			return text.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Overwrites the whole file. Write errors are only printed, so the caller cannot tell whether
	 * the save worked.
	 */
	public static void saveDeviceID(String deviceId, Context context) {
		File file = getDevicesDir(context);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			Writer out = new OutputStreamWriter(fos, "UTF-8");
			out.write(deviceId);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static String getMD5(String info, boolean uppercase) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset.
			byte[] bytes = md.digest(info.getBytes());
			result = bytesToHex(bytes, uppercase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Example: byte -1 becomes 255 and gives "ff"; byte 10 is below 16, so a "0" is added and
	 * gives "0a". Every byte therefore gives exactly two hex digits.
	 */
	public static String bytesToHex(byte[] bytes, boolean uppercase) {
		StringBuilder md5str = new StringBuilder();
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		return uppercase ? md5str.toString().toUpperCase() : md5str.toString().toLowerCase();
	}

	/**
	 * The context is unused. The directory is created on demand and the mkdirs result is ignored,
	 * so a failure shows up later as a read or write error.
	 */
	private static File getDevicesDir(Context context) {

		File deviceDir = new File(PWRFileUtil.BASE_DIR, CACHE_DEVICE_DIR);
		if (!deviceDir.exists()) {
			deviceDir.mkdirs();
		}

		File devicesFile = new File(deviceDir, DEVICES_FILE_NAME);
		return devicesFile;
	}

	public static void checkDeviceId(Context context) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		}
		String device = null;
		PwrPreferenceModel sp = PwrPreferenceModel.instance(context);
		try {
			device = PwrDeviceUtil.readDeviceID(context);
			// The file value is the default, so a missing preference counts as equal to the file.
			String pDevice = sp.getString("sp.device.id", device);
			if (pDevice != null) {
				// The file copy is restored from the preference only when the file is blank and
				// the preference holds a different non-blank ID.
				if (PwrValidateUtil.isBlank(device) && !pDevice.equals(device)) {
					if (PwrValidateUtil.isBlank(device) && PwrValidateUtil.isBlank(pDevice)) {
					} else {
						PwrDeviceUtil.saveDeviceID(pDevice, context);
						device = pDevice;
					}
				}
			}
			// When both copies are blank, getDeviceId makes a new ID and writes it to the file.
			// The put below then copies it to the preference, so the two end up matching.
			if (PwrValidateUtil.isBlank(device)) {
				device = PwrDeviceUtil.getDeviceId(context);
			}
			sp.putString("sp.device.id", device);
			PWRLogUtil.debug(TAG, "设备唯一标识：" + device);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据Build.MANUFACTURER的值判断手机是否是小米
     */
	public static boolean isMiui(){//小米手机Build.MANUFACTURER =  Xiaomi
		// Throws NullPointerException if Build.MANUFACTURER is null.
		return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
	}


	@SuppressWarnings("deprecation")
	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return foregroundProgressNew(am, context);
		} else {
			return foregroundProgress(am, context);
		}
	}

	@SuppressWarnings("deprecation")
	private static boolean foregroundProgress(final ActivityManager am, final Context context) {
		// Checks only the top task: true when its top activity belongs to another package. No task
		// information gives false.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!PwrValidateUtil.isEmpty(tasks)) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Returns false only when some process shows foreground importance, reason code 0, a
	 * processState of 2 and a name equal to this package. Any other case, including an empty
	 * process list, gives true.
	 */
	private static boolean foregroundProgressNew(final ActivityManager am, final Context context) {
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (PwrValidateUtil.isEmpty(appProcesses)) {
			return true;
		}
		Field processStateField = null;
		try {
			// Read through reflection. If the field is missing, it stays null, getInt below
			// throws, the catch leaves processState null, and the method ends up returning true.
			processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
		} catch (Exception e) {
		}
		for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
			if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && app.importanceReasonCode == 0) {
				Integer processState = null;
				try {
					processState = processStateField.getInt(app);
				} catch (Exception e) {
				}
				if (processState != null && processState.intValue() == 2) {
					if (app.processName.equals(context.getPackageName())) {
						return false;
					}
				}
			}
		}
		return true;
	}

}
