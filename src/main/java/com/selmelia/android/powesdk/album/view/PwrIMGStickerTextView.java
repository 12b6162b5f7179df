/*
 * A text view that acts as a movable sticker: touches drag it by raw screen deltas, and a short
 * tap toggles its selection, drawn as a dashed white frame in onDraw. onSticker replays the view's
 * position, scale and rotation on another canvas with the frame hidden, so the text can be burnt
 * into the saved picture.
 */
package com.selmelia.android.powesdk.album.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.selmelia.android.powesdk.album.entity.PwrIMGText;
import com.selmelia.android.powesdk.album.sticker.PwrIMGSticker;

/**
 * A text sticker of the image editor. Drag moves it; a tap selects it (a dashed frame) or clears
 * the selection.
 */
public class PwrIMGStickerTextView extends AppCompatTextView implements PwrIMGSticker {

    private PwrIMGText mText;
    private boolean showing;
    private float lastX, lastY, downX, downY;
    /**
     * Dashed stroke, one dp wide, for the selection frame.
     */
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PwrIMGStickerTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // 8 dp of padding on every side keeps the frame away from the glyphs.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        framePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    }

    public void setText(PwrIMGText text) {
        mText = text;
        if (text != null) {
            setText(text.getText());
            setTextColor(text.getColor());
        }
    }

    @Override
    public boolean show() {
        // show and dismiss both return true only when the state actually changed, which
        // onTouchEvent uses to toggle.
        if (!showing) {
            showing = true;
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean dismiss() {
        if (showing) {
            showing = false;
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onSticker(Canvas canvas) {
        boolean wasShowing = showing;
        // The frame is switched off just for this draw and restored afterwards, so the saved
        // picture has no dashed border.
        showing = false;
        canvas.save();
        // Mirrors how the view is placed in its parent: move to its position, then scale and
        // rotate about its pivot; getX includes any translation.
        canvas.translate(getX(), getY());
        canvas.scale(getScaleX(), getScaleY(), getPivotX(), getPivotY());
        canvas.rotate(getRotation(), getPivotX(), getPivotY());
        draw(canvas);
        canvas.restore();
        showing = wasShowing;
    }

    @Override
    public float getScale() {
        return getScaleX();
    }

    @Override
    public void setScale(float newScale) {
        setScaleX(newScale);
        setScaleY(newScale);
    }

    @Override
    public void addScale(float diffScale) {
        // Multiplies the current scale; e.g. 1.5 with diffScale 2 gives 3.
        setScale(getScale() * diffScale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            // Inset by one pixel so the stroke is not cut off at the view's bounds.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves while dragging,
                // which would shift its local coordinates.
                lastX = downX = event.getRawX();
                lastY = downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // Less than 10 px of travel on both axes counts as a tap: show() selects an
                // unselected sticker, and when it was already selected, dismiss() clears it.
                if (Math.abs(event.getRawX() - downX) < 10 && Math.abs(event.getRawY() - downY) < 10) {
                    if (!show()) {
                        dismiss();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
