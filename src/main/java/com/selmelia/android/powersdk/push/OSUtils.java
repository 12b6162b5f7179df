/*
 * Tells which vendor system the phone runs, mostly by reading system properties through reflection
 * on android.os.SystemProperties. getRomType() checks the vendors in a fixed order and returns the
 * first match, or OTHER when none matches.
 */
package com.selmelia.android.powersdk.push;

import android.os.Build;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.lang.reflect.Method;

/**
 * 手机系统类型判断：读取各厂商系统写入的系统属性
 */
public class OSUtils {

    public enum ROM_TYPE {
        MIUI("MIUI"),
        EMUI("EMUI"),
        HONOR("HONOR"),
        FLYME("FLYME"),
        OPPO("OPPO"),
        VIVO("VIVO"),
        OTHER("OTHER");

        private final String name;

        ROM_TYPE(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static ROM_TYPE getRomType() {
        if (!PwrValidateUtil.isBlank(getProp("ro.miui.ui.version.name"))) {
            return ROM_TYPE.MIUI;
        }
        // An Honor phone may also carry the EMUI property, so Honor is asked first.
        if (!PwrValidateUtil.isBlank(getProp("ro.build.version.honor"))) {
            return ROM_TYPE.HONOR;
        }
        if (!PwrValidateUtil.isBlank(getProp("ro.build.version.emui"))) {
            return ROM_TYPE.EMUI;
        }
        // Flyme is detected only from the Build.DISPLAY string, matched in lower case.
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return ROM_TYPE.FLYME;
        }
        if (!PwrValidateUtil.isBlank(getProp("ro.build.version.opporom"))) {
            return ROM_TYPE.OPPO;
        }
        if (!PwrValidateUtil.isBlank(getProp("ro.vivo.os.version"))) {
            return ROM_TYPE.VIVO;
        }
        return ROM_TYPE.OTHER;
    }

    private static String getProp(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method method = c.getDeclaredMethod("get", String.class);
            // The static get is invoked with the Class as receiver, which a static call ignores.
            // Any reflection failure is printed and the method returns null.
            return (String) method.invoke(c, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
