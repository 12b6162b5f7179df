package com.selmelia.android.powersdk.im.widget.inputbox;

/**
 * One entry of the input box's tool panel: its type key (picType, shotType, fileType, voipType,
 * meetType), the label shown under it and its icon.
 */
public class WeixinTool {
    private String type;
    private String name;
    private int resId;

    public WeixinTool() {
    }

    public WeixinTool(String type, String name, int resId) {
        this.type = type;
        this.name = name;
        this.resId = resId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
