// Small stand-in for the Android Image Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
// registry here serves. It shows a picture with a crop window that the user drags by its edges and corners,
// rotates the picture, and writes the part inside the window to a file.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the real CropImageView, which is a FrameLayout with a separate crop overlay, this stub
 * draws the picture, shade and border itself in one View and has no guidelines, aspect ratio or
 * other crop options.
 */
public class CropImageView extends View {

    /** Told when an asynchronous save has finished. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a save: the written uri, or the error. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;
        private final Rect cropRect;

        CropResult(Uri uri, Exception error, Rect cropRect) {
            this.uri = uri;
            this.error = error;
            this.cropRect = cropRect;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public Rect getCropRect() {
            return cropRect;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private static final int HANDLE_NONE = 0, LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF cropRect = new RectF();
    private OnCropImageCompleteListener listener;
    private int handle = HANDLE_NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /** Loads the picture off the main thread; the crop window starts as the whole picture. */
    public void setImageUriAsync(Uri uri) {
        // A failed load is swallowed and clears the picture without notice; the real view reports
        // each load to an OnSetImageUriCompleteListener, which this stub lacks.
        new Thread(() -> {
            Bitmap loaded = null;
            try (InputStream in = open(uri)) {
                // Decodes the picture at full size, where the real view samples large pictures
                // down.
                loaded = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap result = loaded;
            mainHandler.post(() -> setImageBitmap(result));
        }).start();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            cropRect.setEmpty();
        }
        invalidate();
    }

    /** Turns the picture by the given degrees (negative is counter-clockwise); the window resets. */
    public void rotateImage(int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        // The turned copy replaces the picture, and setImageBitmap resets the window to the whole
        // of it; the real view turns the crop window along with the picture instead.
        Matrix m = new Matrix();
        m.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /** The crop window in picture pixels. */
    public Rect getCropRect() {
        Rect rect = new Rect();
        cropRect.round(rect);
        return rect;
    }

    /** Writes the part inside the window as a JPEG to the uri, then tells the listener on the main thread. */
    public void saveCroppedImageAsync(Uri saveUri) {
        final Bitmap source = bitmap;
        final Rect rect = getCropRect();
        new Thread(() -> {
            Exception error = null;
            try {
                if (source == null) {
                    throw new IllegalStateException("no image loaded");
                }
                rect.intersect(0, 0, source.getWidth(), source.getHeight());
                Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                try (OutputStream out = write(saveUri)) {
                    if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        throw new IllegalStateException("compress failed");
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            CropResult result = new CropResult(error == null ? saveUri : null, error, rect);
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(this, result);
                }
            });
        }).start();
    }

    private InputStream open(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        return getContext().getContentResolver().openInputStream(uri);
    }

    private OutputStream write(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            File file = new File(uri.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            return new FileOutputStream(file);
        }
        return getContext().getContentResolver().openOutputStream(uri);
    }

    private void updateMatrix() {
        matrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF window = new RectF(cropRect);
        matrix.mapRect(image);
        matrix.mapRect(window);
        canvas.drawRect(image.left, image.top, image.right, window.top, shadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        updateMatrix();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float slop = 24 * getResources().getDisplayMetrics().density * inverse.mapRadius(1f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = HANDLE_NONE;
                if (Math.abs(p[0] - cropRect.left) < slop) handle |= LEFT;
                if (Math.abs(p[0] - cropRect.right) < slop) handle |= RIGHT;
                if (Math.abs(p[1] - cropRect.top) < slop) handle |= TOP;
                if (Math.abs(p[1] - cropRect.bottom) < slop) handle |= BOTTOM;
                if (handle == HANDLE_NONE && cropRect.contains(p[0], p[1])) handle = MOVE;
                lastX = p[0];
                lastY = p[1];
                return handle != HANDLE_NONE;
            case MotionEvent.ACTION_MOVE:
                float dx = p[0] - lastX, dy = p[1] - lastY;
                lastX = p[0];
                lastY = p[1];
                moveWindow(dx, dy);
                invalidate();
                return true;
            default:
                handle = HANDLE_NONE;
                return true;
        }
    }

    private void moveWindow(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight(), min = Math.min(w, h) / 10f;
        if (handle == MOVE) {
            dx = Math.max(-cropRect.left, Math.min(dx, w - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, h - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        if ((handle & LEFT) != 0) cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - min));
        if ((handle & RIGHT) != 0) cropRect.right = Math.min(w, Math.max(cropRect.right + dx, cropRect.left + min));
        if ((handle & TOP) != 0) cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - min));
        if ((handle & BOTTOM) != 0) cropRect.bottom = Math.min(h, Math.max(cropRect.bottom + dy, cropRect.top + min));
    }
}
