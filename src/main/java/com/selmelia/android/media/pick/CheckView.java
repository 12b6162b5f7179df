/*
 * setCheckedNum stores the number and invalidates the view. onDraw then paints either a white ring
 * alone, or a blue filled disc under the ring with the number centred inside. The view asks for 24
 * dp, and the three paints are set up once in the constructor from the screen density.
 */
package com.selmelia.android.media.pick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check mark showing the pick number of a picture; UNCHECKED shows an empty ring.
 */
public class CheckView extends View {

    /**
     * This is the sentinel, so any other int, including 0 or a negative, counts as checked and is
     * drawn as text.
     */
    public static final int UNCHECKED = Integer.MIN_VALUE;
    private static final int SIZE_DP = 24;

    private int checkedNum = UNCHECKED;
    private final float density;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density scales the stroke, the text and the measured size: at density 3 the ring is 6 px
        // wide, the text 36 px and the view 72 px.
        density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setFakeBoldText(true);
    }

    /**
     * The pick number to show, or UNCHECKED (Integer.MIN_VALUE).
     */
    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
        invalidate();
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public boolean isChecked() {
        return checkedNum != UNCHECKED;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The product truncates: 24 * 1.5 gives 36 px. resolveSize keeps it within an AT_MOST
        // limit and takes an EXACTLY size as given.
        int size = (int) (SIZE_DP * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Inset by the full stroke width, though the stroke straddles the path, so the ring stays
        // inside: a 72 px view at density 3 gives 36 - 6 = 30.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (checkedNum == UNCHECKED) {
            canvas.drawCircle(cx, cy, radius, ringPaint);
            return;
        }
        // The fill goes first and the ring after, so the white ring covers the disc's edge.
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // ascent is negative and descent positive, so subtracting their mean from cy puts the
        // glyphs' vertical middle on the centre.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(checkedNum), cx, baseline, textPaint);
    }
}
