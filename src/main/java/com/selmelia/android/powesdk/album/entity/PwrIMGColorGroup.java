/*
 * Radio group of color swatches that converts between its checked button and an int color, falling
 * back to red when none is checked.
 */
package com.selmelia.android.powesdk.album.entity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class PwrIMGColorGroup extends RadioGroup {

    public PwrIMGColorGroup(Context context) {
        super(context);
    }

    public PwrIMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取选中的颜色
     */
    public int getCheckColor() {
        PwrIMGColorRadio radio = (PwrIMGColorRadio) findViewById(getCheckedRadioButtonId());
        if (radio != null) return radio.getColor();
        return Color.RED;
    }

    /**
     * 设置选中的颜色
     */
    public void setCheckColor(int color) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child must be a PwrIMGColorRadio, or this cast throws.
            PwrIMGColorRadio child = (PwrIMGColorRadio) getChildAt(i);
            if (child.getColor() == color) {
                child.setChecked(true);
                // With duplicate colors only the earliest child is checked, and when no color
                // matches the selection stays unchanged.
                break;
            }
        }
    }

}
