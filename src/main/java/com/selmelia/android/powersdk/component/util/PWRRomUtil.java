/*
 * Works out which vendor ROM the device runs and caches that name for the is* checks. getName runs
 * detect once and keeps the result in sName; each is* method compares that cached name with one
 * constant. detect tries the MIUI, EMUI, OPPO and VIVO system properties in that order (read by
 * reflection in getProp), then looks for "FLYME" in Build.DISPLAY, and finally maps
 * Build.MANUFACTURER. The first match wins, so a set property beats the manufacturer name.
 */
package com.selmelia.android.powersdk.component.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Identifies the vendor ROM from system properties, falling back to Build.MANUFACTURER.
 * The answer is worked out once and cached.
 */
public final class PWRRomUtil {

    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_FLYME = "FLYME";

    private static final String KEY_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_EMUI = "ro.build.version.emui";
    private static final String KEY_OPPO = "ro.build.version.opporom";
    private static final String KEY_VIVO = "ro.vivo.os.version";

    /**
     * Null means not yet detected; "" is a valid cached answer (unknown manufacturer) and is not
     * detected again. There is no lock, so concurrent first calls may each run detect.
     */
    private static volatile String sName;

    private PWRRomUtil() {
    }

    public static boolean isMiui() {
        return ROM_MIUI.equals(getName());
    }

    public static boolean isEmui() {
        return ROM_EMUI.equals(getName());
    }

    public static boolean isOppo() {
        return ROM_OPPO.equals(getName());
    }

    public static boolean isVivo() {
        return ROM_VIVO.equals(getName());
    }

    public static boolean isFlyme() {
        return ROM_FLYME.equals(getName());
    }

    /**
     * "MIUI", "EMUI", "OPPO", "VIVO" or "FLYME" for those ROMs; otherwise Build.MANUFACTURER in
     * upper case (e.g. "SAMSUNG"), or "" when that is unknown.
     */
    public static String getName() {
        // Reads the volatile field once, so the null check and the return use the same value.
        String name = sName;
        if (name == null) {
            name = detect();
            sName = name;
        }
        return name;
    }

    private static String detect() {
        // A property that holds any non-empty value counts as a match, whatever its contents.
        if (!TextUtils.isEmpty(getProp(KEY_MIUI))) {
            return ROM_MIUI;
        }
        if (!TextUtils.isEmpty(getProp(KEY_EMUI))) {
            return ROM_EMUI;
        }
        if (!TextUtils.isEmpty(getProp(KEY_OPPO))) {
            return ROM_OPPO;
        }
        if (!TextUtils.isEmpty(getProp(KEY_VIVO))) {
            return ROM_VIVO;
        }
        String display = Build.DISPLAY;
        // Locale.ROOT keeps the upper-casing the same under every device locale (for example
        // Turkish, where 'i' would not become 'I').
        if (display != null && display.toUpperCase(Locale.ROOT).contains(ROM_FLYME)) {
            return ROM_FLYME;
        }
        // A null manufacturer becomes "", so the contains checks below cannot throw. A lowercase
        // "samsung" turns into "SAMSUNG".
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        if (manufacturer.contains("XIAOMI")) {
            return ROM_MIUI;
        }
        // Substring matching maps a manufacturer of "HONOR" to EMUI even when no EMUI property is
        // set.
        if (manufacturer.contains("HUAWEI") || manufacturer.contains("HONOR")) {
            return ROM_EMUI;
        }
        if (manufacturer.contains("OPPO")) {
            return ROM_OPPO;
        }
        if (manufacturer.contains("VIVO")) {
            return ROM_VIVO;
        }
        if (manufacturer.contains("MEIZU")) {
            return ROM_FLYME;
        }
        // Reached for any other vendor. The caller receives the upper-cased manufacturer, or ""
        // when none is known.
        return manufacturer;
    }

    /**
     * android.os.SystemProperties.get by reflection; "" when hidden or absent.
     */
    private static String getProp(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The "" default makes a missing key return "" rather than null.
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
