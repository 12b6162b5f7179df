package com.selmelia.android.media.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Picture compression in the manner of Luban: the picture is sampled down and written again as a
 * JPEG (or PNG when focusAlpha is set and the picture has alpha). Work runs off the main thread;
 * the callback is called on the main thread.
 */
public class LubanCompressUtils {

    private static final String COMPRESS_DIR = PWRFileUtil.BASE_DIR + "/temp/compress";
    private static final String CAMERA_DIR = PWRFileUtil.BASE_DIR + "/temp/camera";
    private static final int QUALITY = 60;

    /**
     * A new file path for a camera shot: BASE_DIR/temp/camera/IMG_&lt;time&gt;.jpg (the folder is made).
     */
    public static String getJpgFileAbsolutePath() {
        File dir = new File(CAMERA_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Compresses one picture so that it fits width x height; targetDir null means the compress
     * temp folder.
     */
    public static void compressBySize(Context context, boolean focusAlpha, int width, int height, String targetDir, String path, ImageCompressCallBack callBack) {
        PWRThreadUtils.schedule(() -> {
            String out = compressFile(focusAlpha, width, height, targetDir, path);
            deliver(callBack, out);
        });
    }

    /**
     * Compresses one picture with Luban's size rule; targetDir null means the compress temp folder.
     */
    public static void compress(Context context, boolean focusAlpha, String targetDir, String path, ImageCompressCallBack callBack) {
        PWRThreadUtils.schedule(() -> {
            String out = compressFile(focusAlpha, 0, 0, targetDir, path);
            deliver(callBack, out);
        });
    }

    /**
     * Compresses each picture so that it fits width x height, keeping the order; fails as a whole
     * when one cannot be compressed.
     */
    public static void compressListWithSize(Context context, int width, int height, ArrayList<String> paths, String targetDir, ImageCompressCallBack callBack) {
        PWRThreadUtils.schedule(() -> {
            ArrayList<String> result = new ArrayList<>();
            List<String> source = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
            for (String path : source) {
                String out = compressFile(false, width, height, targetDir, path);
                if (out == null) {
                    PWRUiUtil.runInMainThread(() -> callBack.onFailure("图片压缩失败"));
                    return;
                }
                result.add(out);
            }
            PWRUiUtil.runInMainThread(() -> callBack.onListSucceed(result));
        });
    }

    private static void deliver(ImageCompressCallBack callBack, String out) {
        PWRUiUtil.runInMainThread(() -> {
            if (out == null) {
                callBack.onFailure("图片压缩失败");
            } else {
                callBack.onSucceed(out);
            }
        });
    }

    /**
     * Returns the written file's path, or null when the picture cannot be read or written.
     * width/height 0 means Luban's own size rule.
     */
    private static String compressFile(boolean focusAlpha, int width, int height, String targetDir, String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = width > 0 && height > 0
                ? sampleToFit(options.outWidth, options.outHeight, width, height)
                : lubanSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        boolean png = focusAlpha && bitmap.hasAlpha();
        File dir = new File(targetDir == null ? COMPRESS_DIR : targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, UUID.randomUUID().toString() + (png ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    private static int sampleToFit(int srcWidth, int srcHeight, int width, int height) {
        int sample = 1;
        while (srcWidth / (sample * 2) >= width && srcHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /** Luban's rule: the sample size from the long side and the aspect ratio. */
    private static int lubanSampleSize(int srcWidth, int srcHeight) {
        srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;
        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            } else {
                return Math.max(1, longSide / 1280);
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return Math.max(1, longSide / 1280);
        } else {
            return Math.max(1, (int) Math.ceil(longSide / (1280.0 / scale)));
        }
    }
}
