/*
 * Draws a dimmed mask around a centred square frame, with corner marks and a scan line moving down
 * inside it. getFrame() builds the frame lazily from the view size and the preview size given to
 * resetFrame(). Both resetFrame() and a size change drop the cached Rect, so the next draw
 * recomputes it. Each onDraw() moves the line and schedules a redraw of the frame area, so the
 * animation runs for as long as the view is drawn.
 */
package com.selmelia.android.powersdk.page.qrscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan frame laid over the camera preview: the area outside a centred square is dimmed, the
 * square has corner marks and a scan line that moves down it.
 */
public class PWRViewfinderView extends View {

    private static final long ANIMATION_DELAY = 30L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF197DFF;
    private static final int LASER_COLOR = 0xFF197DFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Rect frame;
    private int previewWidth;
    private int previewHeight;
    /**
     * Y of the scan line. It is reset to the frame top whenever the frame is rebuilt, and stepped
     * by onDraw().
     */
    private int laserTop;

    public PWRViewfinderView(Context context) {
        this(context, null);
    }

    public PWRViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The size the camera preview takes; the frame is placed inside it.
     */
    public void resetFrame(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        frame = null;
        invalidate();
    }

    public Rect getFrame() {
        if (frame == null) {
            int width = getWidth();
            int height = getHeight();
            // Before the first layout the size is 0, so there is no frame and onDraw draws
            // nothing.
            if (width == 0 || height == 0) {
                return null;
            }
            // The square is 3/5 of the shorter side of the area both the view and the preview
            // cover. A preview size of 0 falls back to the view's side. Example: view 1080x1920
            // with preview 1080x1440 gives base 1080, side 648, left 216, top 636.
            int base = Math.min(previewWidth > 0 ? Math.min(width, previewWidth) : width,
                    previewHeight > 0 ? Math.min(height, previewHeight) : height);
            int side = base * 3 / 5;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            frame = new Rect(left, top, left + side, top + side);
            laserTop = top;
        }
        return frame;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // Corners are 20dp long and 3dp thick, which is 60 and 9 pixels at density 3. Each corner
        // is one horizontal and one vertical rectangle overlapping.
        int cornerLength = (int) (20 * density);
        int cornerWidth = (int) (3 * density);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // The line moves 3dp per frame. It wraps to the frame top once it reaches the inner edge
        // of the lower corner marks.
        laserTop += (int) (3 * density);
        if (laserTop >= frame.bottom - cornerWidth) {
            laserTop = frame.top;
        }
        paint.setColor(LASER_COLOR);
        canvas.drawRect(frame.left + cornerWidth, laserTop, frame.right - cornerWidth, laserTop + (int) (2 * density), paint);

        // Only the frame rectangle is redrawn, after 30 ms, which keeps the line moving.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
