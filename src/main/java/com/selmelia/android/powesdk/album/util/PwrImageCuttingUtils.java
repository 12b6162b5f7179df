/*
 * Turns a local image file into JPEG variants sized for display. compressAndCutImage can first
 * copy the source unchanged, then decodes it at most about 1280 wide, rotates it by its EXIF angle
 * and writes it to a temporary file. That temporary file is read back through a URI to produce a
 * middle image fitted and cropped toward 400x400 and a large image scaled to at most 1280 wide.
 * The middle image's final size is returned as "width,height". Every output is JPEG at quality 70,
 * and the helpers recycle the bitmaps they replace or write.
 */
package com.selmelia.android.powesdk.album.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类提供工具方法：压缩并切割图片或者只切割图片
 */

public abstract class PwrImageCuttingUtils {

    /**
     * Log tag shared by the entry point and the original-copy helper; the other helpers log under
     * fixed tags instead.
     */
    private static final String TAG = PwrImageCuttingUtils.class.getSimpleName();
    /**
     * 本地图片压缩并切割
     *
     * @param context
     * @param tmpDir 本地图片缓存路径
     * @param destDir 切割图片路径
     * @param fileName 文件名称
     * @param path 图片地址
     * @param isConnect 是否保存原图
     * @return 切割后的中图尺寸，逗号相连的两个字符串形式数字；路径无效返回空字符串，异常返回null
     */
    public static String compressAndCutImage(Context context, String tmpDir, String destDir, String fileName, String path, boolean isConnect) {
        if (context == null) {
            return "";
        }
        if (PwrValidateUtil.isBlank(path) || PwrValidateUtil.isBlank(fileName)) {
            return "";
        }
        File file = new File(path);
        PWRLogUtil.debug(TAG, "图片地址：" + path + "，图片是否存在：" + file.exists());
        PWRLogUtil.debug(TAG, "图片地址：" + path);
        String tips = null;
        try {
            // Output paths are built by plain concatenation, so destDir must end with a separator;
            // for example destDir "/x/" and fileName "a" give "/x/a/m" and "/x/a/l".
            Map<String, String> map = new HashMap<String, String>();
            map.put("m", destDir + fileName + "/m");
            map.put("l", destDir + fileName + "/l");

            // The untouched original is copied before any decoding, so a later decode failure
            // still leaves the "o" file in place.
            if (isConnect) {
                map.put("o", destDir + fileName + "/o");
                // 保存原图
                saveOriImage(path, map.get("o"));
            }

            // The compressed, rotated copy goes to tmpDir + fileName + ".tmp", and both cut images
            // are derived from that file rather than from path.
            String savePath = tmpDir + fileName + ".tmp";
            Bitmap bitmap = compressImage(context, path, savePath);
            if (bitmap == null) {
                if (!PwrValidateUtil.isBlank("图片不正常，请重试")) {
                    // The toast is posted to the main thread because this method may be called off
                    // it; the caller then receives null.
                    PWRContextUtil.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            PWRToastUtil.showToastShort(context, "图片不正常，请重试");
                        }
                    });
                }
                return null;
            }
            String localPath = "file://" + savePath;
            Uri uri = Uri.parse(localPath);
            tips = cuttingChatImage(context, uri, map);
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error(TAG, e.getMessage());
            if (!PwrValidateUtil.isBlank("图片压缩失败")) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    PWRToastUtil.showToastShort(context, "图片压缩失败");
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PWRToastUtil.showToastShort(context, "图片压缩失败");
                        }
                    });
                }
            }
            return null;
        }
        return tips;
    }

    /**
     * 通用图片切割方法（聊天等）
     * 先原图旋转一边，再缩放，再裁切
     *
     * @param context
     * @param uri
     * @param map 切割图片保存路径
     * @return 中图尺寸，格式为“宽,高”
     */
    public static String cuttingChatImage(Context context, Uri uri, Map<String, String> map) throws IOException {
        // Stays "" if no middle image size is produced.
        String tips = "";

        //获取图片旋转角度
        int rotate = getBitmapDegree(context, uri);
        //获取照片原始尺寸
        BitmapFactory.Options options = getOriginalImageSize(context, uri);
        //中图：400*400
        tips = saveMiddleImage(context, uri, options, map.get("m"), rotate, 400, 400);

        //大图：最大宽度1280，高度则自适应
        saveLargeImage(context, uri, options, map.get("l"), rotate, 1280);

        return tips;
    }

    public static Bitmap compressImage(Context mContext, String source, String dest) {
        Bitmap bitmap = null;
        // Throwable is caught so that an OutOfMemoryError while decoding or rotating also ends as
        // a null result instead of propagating.
        try {
            bitmap = changeOppositeSizeMayDegree(mContext, source, dest);
        } catch (Throwable e) {
            PWRLogUtil.error("error.out", e.getMessage());
        }
        return bitmap;
    }

    /**
     * Decodes the source near 1280 wide, applies its EXIF rotation, and writes the result as a
     * JPEG at quality 70 to dest. It returns the rotated bitmap, or null if decoding or writing
     * fails.
     */
    private static Bitmap changeOppositeSizeMayDegree(Context mContext, String source, String dest) {
        Bitmap bitmap = null;
        OutputStream os = null;
        try {
            try {
                // 宽度限制为1280
                Bitmap src = revitionImageSize(mContext, Uri.parse("file://" + source), 1280);
                if (src == null) {
                    PWRLogUtil.error("error.out", "decodeSampledBitmapFromFile时图片返回null，估计是内存溢出，重启");
                    return null;
                }
                int degree = getBitmapDegree(mContext, Uri.parse(source));
                PWRLogUtil.debug("debug.out", "------三星图片角度：" + degree);
                bitmap = rotateBitMap(src, degree, mContext);


                File compressFile = new File(dest);
                createParentDirs(compressFile);

                // Parent folders are created first so that opening the stream does not fail on a
                // missing directory.
                os = new BufferedOutputStream(new FileOutputStream(compressFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);

            } catch (Exception e) {
                PWRLogUtil.error("error.out", e.getMessage());
                bitmap = null;
            }
        } finally {
            // The stream is flushed and closed even when compression fails; errors while closing
            // are ignored, so only the returned bitmap signals success.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {

                }
            }
        }
        return bitmap;
    }

    private static void createParentDirs(File file) {
        File parent = file.getParentFile();
        // mkdirs is only attempted when the parent is missing or is not a directory; its result is
        // not checked, so a failure shows up later when the file is opened.
        if (!parent.exists() || !parent.isDirectory()) {
            parent.mkdirs();
        }
    }

    /**
     * 按比例缩小图片：以screenWidth为宽度限制，高大于宽时按比例放宽高度限制
     *
     * @param context
     * @param uri
     * @param screenWidth
     * @return
     */
    private static Bitmap revitionImageSize(Context context, Uri uri, int screenWidth) throws IOException {
        // The stream is read twice: first for the bounds only, then reopened for the real decode,
        // because the first pass consumes it.
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        int outHeight = options.outHeight;
        int outWidth = options.outWidth;

        int reqWidth = screenWidth;
        int reqHeight = screenWidth;
        // 如果高大于宽
        if (outHeight > outWidth) {
            // Integer division truncates the ratio, so a 1000x3000 image gives 3*1280 = 3840, but
            // 1000x1500 gives 1*1280 = 1280.
            reqHeight = (outHeight / outWidth) * reqWidth;
        }

        // 重新打开流进行解码
        in = context.getContentResolver().openInputStream(uri);
        // Decode bitmap with inSampleSize set
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeStream(in, null, options);
        in.close();

        return src;
    }

    /**
     * Picks a subsample factor from the smaller dimension, then raises it until the sampled pixel
     * count is at most twice the requested area. For example, 4000x3000 against 1280x1280 gives
     * round(3000/1280) = 2, and 12,000,000/4 = 3,000,000 is within the 3,276,800 cap, so the
     * result is 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within both limits are decoded at full size with factor 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            // 根据比率的大小计算最终压缩的尺寸
            if (width > height) {
                // Rounding can give 0, for example 3000/10000; the loop below then divides by zero
                // as float, gets infinity, and raises the factor to at least 1.
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }

            // 逐步增大采样率，直到像素数不超过目标像素数的两倍
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns a rotated copy and recycles the input, so callers must use only the returned bitmap.
     * On a zero angle or an out-of-memory error, the input itself comes back unrotated.
     */
    private static Bitmap rotateBitMap(Bitmap bitmap, int rotate, Context context) {
        if (rotate == 0) {
            return bitmap;
        }
        Bitmap rotated = null;
        Matrix m = new Matrix();
        m.reset();
        m.postRotate(rotate);
        try {
            PWRLogUtil.debug("debug.out", "创建图片:w" + bitmap.getWidth() + "h" + bitmap.getHeight());
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
            PWRLogUtil.error("error.out", "旋转图片时内存溢出，重启;" + e.getMessage());
        }

        if (rotated == null) {
            rotated = bitmap;
        }
        if (rotated != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static void saveOriImage(String source, String dest) throws IOException {
        PWRLogUtil.debug(TAG, "原图路径" + source);
        PWRLogUtil.debug(TAG, "存原图路径" + dest);
        // The copy is byte for byte, so the saved original keeps its own format and EXIF data.
        PWRFileUtil.copyFile(source, dest);
    }

    /**
     * Returns 90, 180 or 270 for the matching EXIF orientation. Every other case gives 0: other
     * orientation values, a blank path, a failed content query, and an unreadable file.
     */
    public static int getBitmapDegree(Context context, Uri uri) {
        String path = "";
        if (uri.toString().contains("content://")) {
            try {
                // content类型的uri需查询出文件路径
                final String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        path = cursor.getString(column_index);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                PWRLogUtil.error("error.out", e.getMessage());
            }
        } else {
            path = uri.getPath();
        }

        if (PwrValidateUtil.isBlank(path)) {
            return 0;
        }

        PWRLogUtil.debug("debug.out", "ImageUtils:" + path);
        // 读取图片属性
        ExifInterface exifInterface;
        int rotate = 0;
        try {
            exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            // 角度调整
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (IOException e) {
            PWRLogUtil.error("error.out", e.getMessage());
        }

        return rotate;
    }

    /**
     * 获取图片原始大小
     */
    public static BitmapFactory.Options getOriginalImageSize(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        return options;
    }

    /**
     * 生成中图：缩放并裁剪
     */
    private static String saveMiddleImage(Context context, Uri uri, BitmapFactory.Options options, String dest, int rotate, int desEdge, int desEdgec) throws IOException {
        //拿到适合的图片
        Bitmap fb = getFitBitmap(context, uri, options, desEdge, desEdgec);
        //拿到判断了能缩放到多少的图片
        Bitmap sb = getScaleBitmap(fb, desEdge, desEdgec, true, rotate);
        //拿到裁剪之后的图片
        Bitmap cb = getCutBitmap(sb, desEdge, desEdgec, false, rotate);
        //压缩转存
        imageComprese(dest, cb);
        // The returned size is taken from the cropped middle bitmap.
        return cb != null ? cb.getWidth() + "," + cb.getHeight() : "";
    }

    /**
     * Decodes the full image at the sample factor that calculateInSampleSize picks for the given
     * edges. It reopens the URI on each call because the bounds pass already closed its stream.
     */
    private static Bitmap getFitBitmap(Context context, Uri uri, BitmapFactory.Options options, int edge, int edgec) throws IOException {
        //第一步：获取适合的图片。
        int rate = calculateInSampleSize(options, edge, edgec);
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inJustDecodeBounds = false;
        options2.inSampleSize = rate;
        //解码失败时转为IOException抛出
        Bitmap src = null;
        try {
            src = BitmapFactory.decodeStream(in, null, options2);
        } catch (Throwable e) {
            throw new IOException(e);
        } finally {
            in.close();
        }

        return src;
    }

    /**
     * Turns the source into a scale divisor of at least 1, where 0 means no scaling, and applies
     * the EXIF rotation in the same matrix only when a scale is chosen. For the middle image, a
     * 1200x900 source against 400x400 has a ratio of 0.75, so it scales by the width rate 3 to
     * 400x300. A 600x2400 source has a ratio of 4, so it scales by 600/(400/3) = 4.5 to about
     * 133x533, keeping the short side a third of the edge.
     */
    private static Bitmap getScaleBitmap(Bitmap src, int edge, int edgec, boolean isMid, int rotate) {
        //第二步：获取适合缩放的比例。
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        //计算出需要的缩放比例。
        float widthRate = srcWidth * 1.0F / edge;
        //得出的规则倍数，0表示不缩放
        float scale = 0;
        if (edgec != 0) {
            float heightRate = (srcHeight * 1.0F) / edgec;
            //中图的处理要按近比例的方式裁切。而原图不需要近比例.
            if (isMid) {
                if (widthRate > 1 || heightRate > 1) {
                    //用图片的 宽高比 与 需要的 宽高比 的大小来判断应该按那个边的比例来缩放。
                    float srcRate = srcHeight * 1.0F / srcWidth;
                    if (srcRate >= 3) {
                        scale = srcWidth / (edge / 3.0F);
                    } else if (srcRate >= 1 && srcRate < 3) {
                        scale = heightRate;
                    } else if (srcRate > 0.333333334f && srcRate < 1) {
                        scale = widthRate;
                    } else if (srcRate > 0 && srcRate < 0.333333334f) {
                        scale = srcHeight / (edgec / 3.0F);
                    }
                }
            } else {
                // Here both rates must exceed 1, and the smaller one is used so that the scaled
                // image still covers both edges.
                if (widthRate > 1 && heightRate > 1) {
                    if (widthRate >= heightRate) {
                        scale = heightRate;
                    } else {
                        scale = widthRate;
                    }
                }
            }
        } else if (widthRate > 1) {
            //未限制高度时只按宽度缩放
            scale = widthRate;
        }

        //按比例重新缩放图片。
        if (scale != 0) {
            // The divisor is inverted into a factor: a divisor of 3 gives 1/3, shrinking each side
            // to a third.
            float s = 1 / scale;
            Matrix m = new Matrix();
            m.postScale(s, s); //长和宽放大缩小的比例
            m.postRotate(rotate);
            src = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, m, true);
        }
        return src;
    }

    /**
     * Crops only images that are not square and exceed an edge, clamping each side to the target.
     * With isW false, as the middle image passes it, x and y stay 0, so the crop keeps the
     * top-left area. The 133x533 example above becomes 133x400.
     */
    private static Bitmap getCutBitmap(Bitmap src, int edgec, int edgeh, boolean isW, int rotate) {
        int srcWidthw = src.getWidth();
        int srcHeight = src.getHeight();

        //正方形或未超出目标尺寸的图片不裁剪
        if (srcWidthw != srcHeight && (srcWidthw * 1.0F / edgec > 1 || srcHeight * 1.0F / edgeh > 1)) {
            int x = 0, y = 0;
            //居中裁剪：宽度未超出时裁剪高，否则裁剪宽
            if (isW) {
                // The centring offsets are used only when isW is true.
                if (srcWidthw <= edgec) {
                    y = (srcHeight - edgeh) / 2;
                } else {
                    x = (srcWidthw - edgec) / 2;
                }
            }
            int realW = edgec;
            if (edgec >= srcWidthw) {
                realW = srcWidthw;
            }
            int realH = edgeh;
            if (edgeh >= srcHeight) {
                realH = srcHeight;
            }
            Matrix m = new Matrix();
            m.reset();
            m.postRotate(rotate);
            // Because the crop size is clamped to the bitmap, the area never runs past its bounds.
            src = Bitmap.createBitmap(src, x, y, realW, realH, null, true);
        }
        return src;
    }

    /**
     * 生成大图：宽度超过desEdge时按宽度等比缩放，高度自适应
     */
    private static void saveLargeImage(Context context, Uri uri, BitmapFactory.Options options, String dest, int rotate, int desEdge) throws IOException {
        Bitmap fb;
        // The height limit of 10000 effectively lets the width decide the sample factor. For
        // example, 4000x3000 gets factor 1, and the next step scales it by 1280/4000 to 1280x960.
        fb = getFitBitmap(context, uri, options, desEdge, 10000);
        // An edgec of 0 selects width-only scaling, so images already within 1280 wide are written
        // as decoded, without rotation.
        Bitmap sb = getScaleBitmap(fb, desEdge, 0, false, rotate);
        imageComprese(dest, sb);

    }

    /**
     * 压缩并存储图片。
     */
    private static void imageComprese(String dest, Bitmap src) {
        // Writes src as a JPEG at quality 70 to dest, creating parent folders first. src is always
        // recycled afterwards, even when the write fails, so callers hand over the bitmap.
        File compressFile = new File(dest);

        OutputStream os = null;
        try {
            createParentDirs(compressFile);

            os = new BufferedOutputStream(new FileOutputStream(compressFile));
            src.compress(Bitmap.CompressFormat.JPEG, 70, os);

        } catch (IOException e) {
            PWRLogUtil.error("error.out", e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
                src.recycle();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Reads the pixel dimensions of a file as "width,height" without decoding its pixels; a blank
     * path gives "".
     */
    public static String getImageTips(String path) {
        if (PwrValidateUtil.isBlank(path)) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String tips = options.outWidth + "," + options.outHeight;
        PWRLogUtil.debug("debug.out", "图片规格：" + tips);
        return tips;
    }
}
