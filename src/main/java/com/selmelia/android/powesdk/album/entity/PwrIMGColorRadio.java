/*
 * Replaces the radio button's own drawable and background with a drawn swatch. onMeasure asks for
 * a 32dp square, and onDraw paints a white disc with the colour disc 2dp inside it. setColor
 * stores the colour and redraws.
 */
package com.selmelia.android.powesdk.album.entity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.selmelia.android.powesdk.album.R;

/**
 * A colour choice of the editor: a round swatch of its colour (attribute pwr_img_color), ringed
 * when checked.
 */
public class PwrIMGColorRadio extends AppCompatRadioButton {

    private int color = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public PwrIMGColorRadio(Context context) {
        this(context, null);
    }

    public PwrIMGColorRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PwrIMGColorRadio);
            color = a.getColor(R.styleable.PwrIMGColorRadio_pwr_img_color, Color.WHITE);
            a.recycle();
        }
        // Without the button drawable and background, only the circles from onDraw are visible.
        setButtonDrawable(null);
        setBackground(null);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this asks for 64px; resolveSize lets an exact size from the parent take
        // priority.
        int size = (int) (32 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // For a 64x64 view, cx is 32; checked, the radius is 25.6 and the inner disc 21.6, while
        // unchecked they are 19.2 and 15.2.
        float radius = Math.min(cx, cy) * (isChecked() ? 0.8f : 0.6f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius - 2 * density, paint);
    }
}
