/*
 * An editing surface that draws a bitmap fitted into the view and records doodle and mosaic
 * strokes, text stickers and a rotated crop on top of it. Strokes are stored in picture pixels by
 * mapping each touch through the inverse of the current picture-to-view matrix, which updateMatrix
 * recomputes before every draw and touch. In CLIP mode the matrix turns the picture by clipRotate
 * and fits it with a margin, while the crop window lives in view pixels. doClip flattens
 * everything with saveBitmap, turns the result, maps the window back to pixels and cuts it.
 * Stickers are child views, so saveBitmap maps them from view space into the picture.
 */
package com.selmelia.android.powesdk.album.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selmelia.android.powesdk.album.entity.PwrIMGText;
import com.selmelia.android.powesdk.album.enums.PwrIMGMode;
import com.selmelia.android.powesdk.album.sticker.PwrIMGSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The image editor's canvas. The picture is fitted into the view; in DOODLE mode a finger draws
 * in the pen colour, in MOSAIC mode it pixelates, text stickers are child views, and CLIP mode
 * shows the picture (turned by the pending rotation) with a crop window dragged by its edges.
 * Strokes are kept in picture pixels, so saveBitmap() writes them at the picture's own size.
 */
public class PwrIMGView extends FrameLayout {

    /**
     * Pen width in dp, converted to picture pixels per stroke so lines look equally wide on screen
     * whatever the picture size.
     */
    private static final float DOODLE_WIDTH_DP = 6f;
    /**
     * Each side of the picture is shrunk by this factor, so one mosaic block covers about 48x48
     * picture pixels.
     */
    private static final int MOSAIC_BLOCKS = 48;
    /**
     * Bit flags, so a touch near a corner grabs two edges at once; e.g. LEFT | TOP is 3.
     */
    private static final int HANDLE_NONE = 0, LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8;

    /**
     * One finger stroke whose path and width are in picture pixels, so the stroke survives changes
     * of the view size.
     */
    private static class Stroke {
        final Path path;
        final int color;
        final float width;

        Stroke(Path path, int color, float width) {
            this.path = path;
            this.color = color;
            this.width = width;
        }
    }

    private Bitmap image;
    /**
     * Pixelated copy of image, built lazily in drawStrokes and dropped when the picture changes.
     */
    private Bitmap mosaicImage;
    private PwrIMGMode mode = PwrIMGMode.NONE;
    private int penColor = Color.RED;
    private final List<Stroke> doodles = new ArrayList<>();
    private final List<Stroke> mosaics = new ArrayList<>();
    /**
     * The stroke being drawn, kept between touch-down and up or cancel.
     */
    private Stroke current;

    /** Picture pixels to view pixels, as currently shown. */
    private final Matrix matrix = new Matrix();
    /**
     * Maps view pixels back to picture pixels; used to turn touches into stroke coordinates.
     */
    private final Matrix inverse = new Matrix();
    /**
     * Pending rotation in degrees, one of 0, 90, 180 and 270.
     */
    private int clipRotate;
    /**
     * Crop window in view pixels; an empty rectangle means updateMatrix should reset it to the
     * whole shown picture.
     */
    private final RectF clipRect = new RectF();
    /**
     * The turned picture's shown bounds in view pixels, the limit that the crop window's edges are
     * held to.
     */
    private final RectF clipBounds = new RectF();
    /**
     * LEFT/TOP/RIGHT/BOTTOM bits of the edges that the current clip drag moves.
     */
    private int clipHandle = HANDLE_NONE;
    private float lastX, lastY;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public PwrIMGView(Context context) {
        this(context, null);
    }

    public PwrIMGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwrIMGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, and the picture and strokes are drawn there.
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // Translucent black that dims the picture outside the crop window.
        shadePaint.setColor(0xB3000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        // Strokes are in the old picture's pixels and the mosaic copy belongs to it, so both are
        // discarded.
        mosaicImage = null;
        doodles.clear();
        mosaics.clear();
        clipRotate = 0;
        clipRect.setEmpty();
        invalidate();
    }

    public Bitmap getImage() {
        return image;
    }

    public PwrIMGMode getMode() {
        return mode;
    }

    /**
     * Entering CLIP starts with the whole picture in the window; stickers lose their selection.
     */
    public void setMode(PwrIMGMode mode) {
        if (mode == null) {
            // null is treated as NONE.
            mode = PwrIMGMode.NONE;
        }
        this.mode = mode;
        dismissStickers();
        if (mode == PwrIMGMode.CLIP) {
            // Entering CLIP always starts unturned, with the full picture in the window.
            clipRotate = 0;
            clipRect.setEmpty();
        }
        // Stickers are hidden, not removed, while cropping; INVISIBLE keeps their layout.
        setStickersVisible(mode != PwrIMGMode.CLIP);
        invalidate();
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public int getPenColor() {
        return penColor;
    }

    public boolean isDoodleEmpty() {
        return doodles.isEmpty();
    }

    public boolean isMosaicEmpty() {
        return mosaics.isEmpty();
    }

    public void undoDoodle() {
        if (!doodles.isEmpty()) {
            // Removes only the most recent stroke.
            doodles.remove(doodles.size() - 1);
            invalidate();
        }
    }

    public void undoMosaic() {
        if (!mosaics.isEmpty()) {
            mosaics.remove(mosaics.size() - 1);
            invalidate();
        }
    }

    /**
     * Adds the text as a sticker in the middle of the view; empty text adds nothing.
     */
    public void addStickerText(PwrIMGText text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        PwrIMGStickerTextView sticker = new PwrIMGStickerTextView(getContext());
        sticker.setText(text);
        // Only the new sticker ends up selected.
        dismissStickers();
        addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        sticker.show();
    }

    /** Turns the picture in the clip window by 90 degrees counter-clockwise; the window resets. */
    public void doRotate() {
        if (mode != PwrIMGMode.CLIP) {
            return;
        }
        // Adding 270 equals subtracting 90 modulo 360, so the rotation cycles 0, 270, 180, 90, 0.
        clipRotate = (clipRotate + 270) % 360;
        clipRect.setEmpty();
        invalidate();
    }

    /** Back to the unturned picture with the whole picture in the window. */
    public void resetClip() {
        clipRotate = 0;
        clipRect.setEmpty();
        invalidate();
    }

    /** Leaves CLIP without changing the picture. */
    public void cancelClip() {
        clipRotate = 0;
        clipRect.setEmpty();
        // setMode resets the rotation only when entering CLIP, so it is cleared here first.
        setMode(PwrIMGMode.NONE);
    }

    /**
     * Applies the rotation and the window: strokes and stickers are drawn into the picture, which
     * is then turned and cut. Leaves CLIP.
     */
    public void doClip() {
        if (mode != PwrIMGMode.CLIP || image == null) {
            return;
        }
        // Fills an empty clipRect with the whole picture before it is used below.
        updateMatrix();
        // Mosaics, doodles and stickers go in at the unturned picture's own size.
        Bitmap flat = saveBitmap();
        Matrix rotate = new Matrix();
        rotate.setRotate(clipRotate);
        // createBitmap shifts the turned result so it starts at 0,0, which matches how
        // updateMatrix places the turned picture.
        Bitmap turned = Bitmap.createBitmap(flat, 0, 0, flat.getWidth(), flat.getHeight(), rotate, true);
        // the window in view pixels back to the turned picture's pixels
        Matrix fit = fitMatrix(turned.getWidth(), turned.getHeight());
        Matrix back = new Matrix();
        // mode is still CLIP, so fit equals the margin fit used on screen, and its inverse maps
        // the window to turned picture pixels; e.g. a 1000x2000 turned picture in a 1080x1920 view
        // with a 144 px margin (48 dp at density 3) is scaled by 0.792 and starts at x 144, so a
        // window from 144 to 540 covers pixels 0 to 500.
        fit.invert(back);
        RectF rect = new RectF(clipRect);
        back.mapRect(rect);
        // Rounded and clamped to the bitmap; if nothing is left, the whole turned picture is kept.
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        int right = Math.min(turned.getWidth(), Math.round(rect.right));
        int bottom = Math.min(turned.getHeight(), Math.round(rect.bottom));
        Bitmap cut = right > left && bottom > top
                ? Bitmap.createBitmap(turned, left, top, right - left, bottom - top) : turned;
        // The stickers are already drawn into the picture, so their views are removed.
        removeStickers();
        // setImageBitmap clears the strokes and the window for the new picture.
        setImageBitmap(cut);
        setMode(PwrIMGMode.NONE);
    }

    /**
     * The picture at its own size with the mosaics, doodles and text stickers drawn in.
     */
    public Bitmap saveBitmap() {
        if (image == null) {
            return null;
        }
        // copy gives a new mutable ARGB_8888 bitmap, so the shown picture is not drawn on.
        Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        // Strokes are already in picture pixels, so they go in without a transform.
        drawStrokes(canvas);
        // Stickers are mapped only once the view has a size; before that the fit would be
        // degenerate.
        if (getWidth() > 0 && getHeight() > 0) {
            // The non-clip fit is inverted even during CLIP, so sticker positions are read against
            // the picture's unmargined placement.
            Matrix normal = fitMatrix(image.getWidth(), image.getHeight(), false);
            Matrix toImage = new Matrix();
            normal.invert(toImage);
            canvas.save();
            canvas.concat(toImage);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof PwrIMGSticker) {
                    ((PwrIMGSticker) child).onSticker(canvas);
                }
            }
            canvas.restore();
        }
        return out;
    }

    private void dismissStickers() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PwrIMGSticker) {
                ((PwrIMGSticker) getChildAt(i)).dismiss();
            }
        }
    }

    private void setStickersVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PwrIMGSticker) {
                getChildAt(i).setVisibility(visible ? VISIBLE : INVISIBLE);
            }
        }
    }

    private void removeStickers() {
        // Walks backwards so removing a child does not shift the indices still to visit.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof PwrIMGSticker) {
                removeViewAt(i);
            }
        }
    }

    /** Fits a picture of the given size into the view, centred, with a margin in CLIP mode. */
    private Matrix fitMatrix(int width, int height) {
        return fitMatrix(width, height, mode == PwrIMGMode.CLIP);
    }

    private Matrix fitMatrix(int width, int height, boolean clip) {
        Matrix m = new Matrix();
        // The 48 dp margin in CLIP leaves room around the window edges for grabbing them.
        float margin = clip ? 48 * density : 0;
        RectF dst = new RectF(margin, margin, getWidth() - margin, getHeight() - margin);
        m.setRectToRect(new RectF(0, 0, width, height), dst, Matrix.ScaleToFit.CENTER);
        return m;
    }

    private void updateMatrix() {
        if (image == null) {
            return;
        }
        if (mode == PwrIMGMode.CLIP) {
            // 90 and 270 swap the shown width and height.
            boolean sideways = clipRotate % 180 != 0;
            int w = sideways ? image.getHeight() : image.getWidth();
            int h = sideways ? image.getWidth() : image.getHeight();
            // turn around the picture's centre, then fit the turned bounds
            Matrix turn = new Matrix();
            turn.setRotate(clipRotate, image.getWidth() / 2f, image.getHeight() / 2f);
            // Rotating about the centre leaves the bounds off the origin, and this shifts them
            // back to 0,0; e.g. a 4000x3000 picture turned 90 degrees spans x 500..3500 and y
            // -500..3500, and the shift (-500, 500) moves it to 0..3000 by 0..4000.
            turn.postTranslate((w - image.getWidth()) / 2f, (h - image.getHeight()) / 2f);
            matrix.set(turn);
            matrix.postConcat(fitMatrix(w, h));
            clipBounds.set(0, 0, w, h);
            fitMatrix(w, h).mapRect(clipBounds);
            // Only an empty window is reset, so a dragged window survives redraws.
            if (clipRect.isEmpty()) {
                clipRect.set(clipBounds);
            }
        } else {
            matrix.set(fitMatrix(image.getWidth(), image.getHeight()));
        }
        // Kept current so the touch handlers can map view points back to the picture.
        matrix.invert(inverse);
    }

    private void drawStrokes(Canvas canvas) {
        if (!mosaics.isEmpty()) {
            if (mosaicImage == null) {
                // At least 1 px per side; e.g. 4800x3600 shrinks to 100x75 and scales back up to
                // blocks of 48 px.
                int w = Math.max(1, image.getWidth() / MOSAIC_BLOCKS);
                int h = Math.max(1, image.getHeight() / MOSAIC_BLOCKS);
                Bitmap small = Bitmap.createScaledBitmap(image, w, h, false);
                // Scaling without filtering keeps each small pixel as a hard-edged block.
                mosaicImage = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), false);
            }
            // Copied from strokePaint to keep its round caps and joins; the shader makes each
            // stroke reveal the pixelated picture at the same pixels.
            Paint mosaicPaint = new Paint(strokePaint);
            mosaicPaint.setShader(new BitmapShader(mosaicImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            for (Stroke stroke : mosaics) {
                mosaicPaint.setStrokeWidth(stroke.width);
                canvas.drawPath(stroke.path, mosaicPaint);
            }
        }
        // Doodles are drawn after mosaics, so they stay on top.
        for (Stroke stroke : doodles) {
            strokePaint.setColor(stroke.color);
            strokePaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, strokePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        // Recomputed on every draw because the view size, mode and rotation may all have changed.
        updateMatrix();
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(image, 0, 0, bitmapPaint);
        drawStrokes(canvas);
        canvas.restore();
        if (mode == PwrIMGMode.CLIP) {
            // Four rectangles shade the area around the window without covering it.
            canvas.drawRect(0, 0, getWidth(), clipRect.top, shadePaint);
            canvas.drawRect(0, clipRect.bottom, getWidth(), getHeight(), shadePaint);
            canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, shadePaint);
            canvas.drawRect(clipRect.right, clipRect.top, getWidth(), clipRect.bottom, shadePaint);
            canvas.drawRect(clipRect, framePaint);
        }
    }

    /**
     * In the other modes touches reach the stickers, so they can be dragged and tapped.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // painting and clipping take every touch, also over stickers
        return mode == PwrIMGMode.DOODLE || mode == PwrIMGMode.MOSAIC || mode == PwrIMGMode.CLIP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        // Refreshed before handling so that inverse and clipBounds match what is on screen.
        updateMatrix();
        switch (mode) {
            case DOODLE:
            case MOSAIC:
                return onPaintTouch(event);
            case CLIP:
                return onClipTouch(event);
            default:
                // A touch-down that reaches this view, and not a sticker, clears the sticker
                // selection; returning false lets the gesture go.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dismissStickers();
                }
                return false;
        }
    }

    private boolean onPaintTouch(MotionEvent event) {
        float[] p = {event.getX(), event.getY()};
        // Converts the touch point into picture pixels.
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(p[0], p[1]);
                // 6 dp for doodles and 24 dp for mosaics, in view pixels; mapRadius turns that
                // into picture pixels, e.g. 18 view px over a picture shown at scale 0.27 becomes
                // about 67 px.
                float viewWidth = mode == PwrIMGMode.DOODLE ? DOODLE_WIDTH_DP * density : 24 * density;
                current = new Stroke(path, penColor, inverse.mapRadius(viewWidth));
                // Added at touch-down, so the stroke is drawn, and can be undone, while the finger
                // is still moving.
                if (mode == PwrIMGMode.DOODLE) {
                    doodles.add(current);
                } else {
                    mosaics.add(current);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(p[0], p[1]);
                }
                // Cleared so stray moves after an up or cancel add nothing.
                current = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private boolean onClipTouch(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float slop = 24 * density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clipHandle = HANDLE_NONE;
                // Each edge is picked by its distance from the edge's line alone, so near a corner
                // two bits are set.
                if (Math.abs(x - clipRect.left) < slop) clipHandle |= LEFT;
                if (Math.abs(x - clipRect.right) < slop) clipHandle |= RIGHT;
                if (Math.abs(y - clipRect.top) < slop) clipHandle |= TOP;
                if (Math.abs(y - clipRect.bottom) < slop) clipHandle |= BOTTOM;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // min keeps the window at least three slops (72 dp) across.
                float dx = x - lastX, dy = y - lastY, min = 3 * slop;
                lastX = x;
                lastY = y;
                // Each edge moves by the finger delta, stays inside clipBounds and stops min short
                // of the opposite edge; e.g. left 200, right 600, min 216 and dx 300 give left
                // 384.
                if ((clipHandle & LEFT) != 0) clipRect.left = Math.max(clipBounds.left, Math.min(clipRect.left + dx, clipRect.right - min));
                if ((clipHandle & RIGHT) != 0) clipRect.right = Math.min(clipBounds.right, Math.max(clipRect.right + dx, clipRect.left + min));
                if ((clipHandle & TOP) != 0) clipRect.top = Math.max(clipBounds.top, Math.min(clipRect.top + dy, clipRect.bottom - min));
                if ((clipHandle & BOTTOM) != 0) clipRect.bottom = Math.min(clipBounds.bottom, Math.max(clipRect.bottom + dy, clipRect.top + min));
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                clipHandle = HANDLE_NONE;
                return true;
        }
    }
}
