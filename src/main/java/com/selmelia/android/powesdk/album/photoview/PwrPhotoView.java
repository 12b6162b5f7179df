/*
 * Shows a drawable fitted and centred in the view and lets pinch, double tap and drag zoom and pan
 * it between 1x and 3x. Three matrices work together: baseMatrix fits the picture into the view,
 * suppMatrix holds the user's zoom and pan on top of it, and drawMatrix is their product handed to
 * setImageMatrix. Every gesture edits suppMatrix and then calls checkAndDisplayMatrix, which pulls
 * the picture back inside the view and reports whether it touches a horizontal edge. Dragging uses
 * that report to decide whether the parent may intercept the swipe. A new drawable or a change of
 * frame size resets the zoom and refits.
 */
package com.selmelia.android.powesdk.album.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that fits its picture and lets the user zoom it: pinch, double tap (1x, 1.75x,
 * 3x in turn) and drag while zoomed. A single tap goes to the view tap listener and a long press
 * to the long click listener. While the picture is not zoomed, or dragged against its edge,
 * horizontal swipes are left to the parent (a pager).
 */
public class PwrPhotoView extends AppCompatImageView {

    /**
     * Zoom bounds relative to the fitted picture; the double-tap cycle steps through all three.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * Only scales and translations are ever applied here, so its scale entry is the zoom that
     * getScale reports.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Rebuilt as baseMatrix followed by suppMatrix whenever the picture is shown.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch rectangle holding the picture's bounds in view pixels under drawMatrix.
     */
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer for Matrix.getValues, reused so no array is allocated per call.
     */
    private final float[] values = new float[9];

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private PwrOnViewTapListener viewTapListener;

    public PwrPhotoView(Context context) {
        this(context, null);
    }

    public PwrPhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PwrPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // MATRIX is required so the image matrix set by checkAndDisplayMatrix is the one used for
        // drawing.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Zooming in is refused only at 3x and zooming out only at 1x, so a pinch that
                // starts at a bound can still move away from it.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // Clamps the product and applies only the remaining ratio; e.g. at 2.8x with
                    // factor 1.2 the target is 3.0 and the applied scale is 3.0 / 2.8 ≈ 1.07.
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    float apply = target / scale;
                    suppMatrix.postScale(apply, apply, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PwrPhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Cycles 1x → 1.75x → 3x → 1x; e.g. at 2x the next tap goes to 3x, and at 3x it
                // goes back to the fitted picture.
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped while a pinch is running, so a two-finger gesture only zooms.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX/Y are the last position minus the current one, so negating them moves
                // the picture with the finger; checkAndDisplayMatrix then undoes any overshoot.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                boolean atEdge = checkAndDisplayMatrix();
                ViewParent parent = getParent();
                if (parent != null) {
                    // The parent may take the swipe when the picture is fitted or its left or
                    // right edge is reached, so a pager can turn the page from there.
                    parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE && !atEdge);
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(PwrOnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /**
     * The current zoom, 1 when the picture is fitted.
     */
    public float getScale() {
        suppMatrix.getValues(values);
        // Length of the matrix's first column, the uniform scale factor; with no rotation this
        // equals MSCALE_X.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, float focalX, float focalY) {
        // Clamped into 1..3, then the ratio to the current zoom is post-applied around the focal
        // point.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float apply = scale / getScale();
        suppMatrix.postScale(apply, apply, focalX, focalY);
        checkAndDisplayMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable there is nothing to zoom, so the plain ImageView handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Decided at touch-down, before any detector fires: a zoomed picture keeps the gesture
            // from the parent until onScroll revises this.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumed so that both detectors receive the rest of the gesture.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real size change refits, and the zoom and pan are lost then.
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    private void resetMatrix() {
        // An override called from the superclass constructor runs before this class's field
        // initialisers, so the matrices can still be null at that point.
        if (baseMatrix == null) {
            return;
        }
        suppMatrix.reset();
        updateBaseMatrix();
        checkAndDisplayMatrix();
    }

    /** Fits the picture into the view, centred. */
    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, no size yet, or a drawable without an intrinsic size, baseMatrix stays
        // identity.
        if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER keeps the aspect ratio: e.g. a 4000x3000 picture in a 1080x1920 area is scaled by
        // 0.27 to 1080x810 and placed 555 px from the top.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    /**
     * Keeps the picture inside the view (centred when smaller) and shows it. Returns true when the
     * picture touches a horizontal edge.
     */
    private boolean checkAndDisplayMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            // Reported as being at the edge so the parent is free to intercept.
            return true;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        float viewWidth = getWidth(), viewHeight = getHeight();
        float dx = 0, dy = 0;
        boolean atEdge = false;
        // Vertically, a picture no taller than the view is centred, and a taller one has any gap
        // above or below closed.
        if (displayRect.height() <= viewHeight) {
            dy = (viewHeight - displayRect.height()) / 2 - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < viewHeight) {
            dy = viewHeight - displayRect.bottom;
        }
        // Horizontally the same rules apply and each branch reports an edge, so only a picture
        // wider than the view with both sides past the view's sides leaves atEdge false; e.g. a
        // 2160 px wide picture with left at 100 in a 1080 px view gets dx = -100 and reports true.
        if (displayRect.width() <= viewWidth) {
            dx = (viewWidth - displayRect.width()) / 2 - displayRect.left;
            atEdge = true;
        } else if (displayRect.left >= 0) {
            dx = -displayRect.left;
            atEdge = true;
        } else if (displayRect.right <= viewWidth) {
            dx = viewWidth - displayRect.right;
            atEdge = true;
        }
        // The correction is folded into suppMatrix so the next gesture starts from the kept
        // position; drawMatrix is rebuilt because suppMatrix changed.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
        return atEdge;
    }
}
