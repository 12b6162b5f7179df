package com.selmelia.android.powersdk.im.widget.inputbox;

/**
 * One cell of the emoji panel: type 0 is a section header (its name is the header text), type 1
 * an emoji (its resId is the emoji image). Kept as JSON for the recently used emoji, so it keeps
 * a no-argument constructor and setters.
 */
public class WeiXinImg {
    private int type;
    private String name;
    private int resId;

    public WeiXinImg() {
    }

    public WeiXinImg(int type, String name, int resId) {
        this.type = type;
        this.name = name;
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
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
