/*
 * Holds a sticker's text and colour. isEmpty counts both null and "" as empty, and length returns
 * 0 in those cases instead of failing on null: null gives 0, "abc" gives 3.
 */
package com.selmelia.android.powesdk.album.entity;

import android.text.TextUtils;

/**
 * A text sticker's content: the text and its colour.
 */
public class PwrIMGText {

    private String text;
    private int color;

    public PwrIMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }

    public int length() {
        return isEmpty() ? 0 : text.length();
    }

    @Override
    public String toString() {
        return "PwrIMGText{text='" + text + "', color=" + color + '}';
    }
}
