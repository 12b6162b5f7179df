package com.selmelia.android.media.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview of MediaCameraActivity. The camera is a device; this is its plain stand-in:
 * a shot is the JPEG file named by the system property "pwr.camera.picture", or, without one, a
 * plain grey picture of the view's size. Results reach the callbacks on the main thread.
 */
public class CameraView extends FrameLayout {

    public static final String PICTURE_PROPERTY = "pwr.camera.picture";

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_TORCH = 2;

    /**
     * Told about a taken picture (JPEG bytes; measured is true when the view had its size) and
     * about a camera that cannot be used.
     */
    public abstract static class Callback {
        public void onPictureTaken(CameraView cameraView, byte[] data, boolean measured) {
        }

        public void onMountError(CameraView cameraView) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean opened;
    private boolean autoFocus;
    private int facing = FACING_BACK;
    private int flash = FLASH_OFF;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public boolean getAutoFocus() {
        return autoFocus;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }

    public void start() {
        opened = true;
    }

    public void stop() {
        opened = false;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    /**
     * Takes a shot off the main thread; a picture that cannot be read is reported as a mount error.
     */
    public void takePicture() {
        if (!opened) {
            return;
        }
        final int width = getWidth();
        final int height = getHeight();
        new Thread(() -> {
            byte[] data = null;
            try {
                String name = System.getProperty(PICTURE_PROPERTY);
                if (name != null && !name.isEmpty()) {
                    data = Files.readAllBytes(new File(name).toPath());
                } else {
                    Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : 480, height > 0 ? height : 640, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.GRAY);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    bitmap.recycle();
                    data = out.toByteArray();
                }
            } catch (Exception ignored) {
            }
            final byte[] picture = data;
            mainHandler.post(() -> {
                for (Callback callback : new ArrayList<>(callbacks)) {
                    if (picture == null) {
                        callback.onMountError(this);
                    } else {
                        callback.onPictureTaken(this, picture, width > 0 && height > 0);
                    }
                }
            });
        }).start();
    }
}
