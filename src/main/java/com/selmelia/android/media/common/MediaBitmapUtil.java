package com.selmelia.android.media.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers of the media screens.
 */
public class MediaBitmapUtil {

    /**
     * Cuts the region (x, y, width, height) out of the bitmap turned by degrees. With recycle the
     * source is freed when a new bitmap was made.
     */
    public static Bitmap rotateAndCropBitmap(Bitmap src, int degrees, int x, int y, int width, int height, boolean recycle) {
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, src.getWidth() / 2f, src.getHeight() / 2f);
        Bitmap ret = Bitmap.createBitmap(src, x, y, width, height, matrix, true);
        if (recycle && !src.isRecycled() && ret != src) {
            src.recycle();
        }
        return ret;
    }

    /**
     * Writes the bitmap to the file in the given format (quality 100); the folder is made when
     * missing. With recycle the bitmap is freed afterwards. Returns whether it was written.
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (src == null || src.isRecycled() || src.getWidth() == 0 || src.getHeight() == 0) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        boolean ret = false;
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
            ret = src.compress(format, 100, os);
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
