package com.selmelia.android.powersdk.page.qrscan.camera;

import android.graphics.SurfaceTexture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Stands in for the device camera (the back camera's preview frames and its torch) that the QR
 * scanner PWRQrActivity reads. A JVM host has no camera: this stand-in hands the scanner preview
 * frames in the camera's NV21 form made from the picture file named by the system property
 * "pwr.camera.qr.image" (PNG, JPEG, ...), or, without one, plain grey frames. Frames arrive on
 * the camera's own thread, one every FRAME_INTERVAL_MS, while the preview runs.
 */
public class PWRCameraManager {

    public static final String IMAGE_PROPERTY = "pwr.camera.qr.image";

    private static final long FRAME_INTERVAL_MS = 100;

    /**
     * Told about each preview frame: NV21 data of width x height.
     */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private int width = 640;
    private int height = 480;
    private byte[] frame;
    private boolean opened;
    private boolean torchOn;
    private volatile boolean previewing;
    private Thread previewThread;

    /**
     * Opens the camera; false when it cannot be used.
     */
    public synchronized boolean open() {
        frame = null;
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path != null && !path.isEmpty()) {
            try {
                BufferedImage image = ImageIO.read(new File(path));
                if (image != null) {
                    frame = toNv21(image);
                }
            } catch (Exception e) {
                frame = null;
            }
        }
        if (frame == null) {
            width = 640;
            height = 480;
            frame = new byte[width * height * 3 / 2];
            Arrays.fill(frame, (byte) 128);
        }
        opened = true;
        return true;
    }

    public boolean isOpened() {
        return opened;
    }

    public int getPreviewWidth() {
        return width;
    }

    public int getPreviewHeight() {
        return height;
    }

    /**
     * The texture the preview is drawn into; the stand-in draws nothing.
     */
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
    }

    public synchronized void startPreview(final PreviewCallback callback) {
        if (!opened || previewing) {
            return;
        }
        previewing = true;
        final byte[] data = frame;
        final int w = width;
        final int h = height;
        previewThread = new Thread(() -> {
            while (previewing) {
                callback.onPreviewFrame(data.clone(), w, h);
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "pwr-camera-preview");
        previewThread.setDaemon(true);
        previewThread.start();
    }

    public synchronized void stopPreview() {
        previewing = false;
        if (previewThread != null) {
            previewThread.interrupt();
            previewThread = null;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (opened) {
            torchOn = on;
        }
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public synchronized void release() {
        stopPreview();
        torchOn = false;
        opened = false;
    }

    /** Luminance plane of the picture followed by a neutral VU plane, as a camera delivers it. */
    private byte[] toNv21(BufferedImage image) {
        width = image.getWidth() & ~1;
        height = image.getHeight() & ~1;
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                nv21[y * width + x] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
            }
        }
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }
}
