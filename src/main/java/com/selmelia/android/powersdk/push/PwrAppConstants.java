/*
 * Returns the ROM type, detected through OSUtils on the first call while the field is null and
 * reused on later calls.
 */
package com.selmelia.android.powersdk.push;

/**
 * 常用常量存取工具类
 *
 */
public class PwrAppConstants {

    public static OSUtils.ROM_TYPE romType;


    public static OSUtils.ROM_TYPE getRomType() {
        if (romType == null) {
            romType = OSUtils.getRomType();
        } else {
            return romType;
        }
        return romType;
    }
}
