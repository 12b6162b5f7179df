/*
 * Lists the cloud storage modes, each with a fixed integer code and a display name in Chinese.
 */
package com.selmelia.android.powersdk.fileupload.enums;

/**
 * 云存储方式
 */
public enum PwrYunModeEnums {
    UNKNOWN(-1), YOUPAI(0), QINIU(1), TIANYIYUN(2), HUAWEIYUN(3);

    private final int value;

    PwrYunModeEnums(int value) {
        this.value = value;
    }

    /**
     * Any code other than 0 to 3, including -1, returns UNKNOWN. This overload sits beside the
     * compiler-provided valueOf(String), which looks constants up by name.
     */
    public static PwrYunModeEnums valueOf(int value) {
        switch (value) {
            case 0:
                return YOUPAI;
            case 1:
                return QINIU;
            case 2:
                return TIANYIYUN;
            case 3:
                return HUAWEIYUN;
            default:
                return UNKNOWN;
        }
    }

    /**
     * 获取相应云存储方式的描述
     * 
     * @return
     */
    public String getDescription() {
        // Switches on the stored code, so UNKNOWN (-1) falls through to the default text.
        switch (value) {
            case 0:
                return "又拍云";
            case 1:
                return "七牛云";
            case 2:
                return "天翼云";
            case 3:
                return "华为云";
            default:
                return "未知";
        }
    }

    public int getValue() {
        return value;
    }
}
