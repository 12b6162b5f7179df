/*
 * Lists QR code kinds with an int value and a description; PCLOGIN, value 1, is the only one.
 */
package com.selmelia.android.powersdk.page.enums;

/**
 * 二维码类型枚举
 */
public enum QRCodeEnum {

    PCLOGIN(1); //pc登录二维码

    private int value;

    QRCodeEnum(int value) {
        this.value = value;
    }

    /**
     * Falls back to an empty string for any constant that has no case.
     */
    public String getDescription() {
        String description = "";
        switch (this) {
            case PCLOGIN:
                description = "pc二维码登录";

                break;
        }
        return description;
    }

    public int getValue() {
        return value;
    }
}
