/*
 * qrImage moves the work onto a background task from PWRThreadUtils, and decode reads the bitmap's
 * pixels into a luminance source. zxing then tries the source twice, first with a hybrid binarizer
 * and then with a global-histogram one. The text, or null, goes back through the activity's UI
 * thread.
 */
package com.selmelia.android.media.gallery;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a QR code in a picture with zxing.
 */
public class QrScanImageUtil {

    /**
     * Decodes off the main thread and hands the text to the callback on the activity's main thread,
     * or null when the picture holds no readable QR code.
     */
    public static void qrImage(Activity activity, Bitmap bitmap, QrScanResultCallback callback) {
        // The bitmap must stay unrecycled until the task runs, because decode returns null for a
        // recycled one.
        PWRThreadUtils.schedule(() -> {
            String text = decode(bitmap);
            // The callback gets a call even when text is null, so it must handle a failed scan.
            activity.runOnUiThread(() -> callback.onScanResult(text));
        });
    }

    static String decode(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Takes one int per pixel: a 1080x1920 picture needs 2,073,600 ints, about 8.3 MB.
        int[] pixels = new int[width * height];
        // Stride equals width, so the rows are packed back to back with no padding.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the formats to QR_CODE keeps the reader from trying other barcode types.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer sets its threshold locally, which suits unevenly lit pictures.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (Exception e) {
            // Falls back to one global threshold on the same source; any exception here, including
            // not found, ends as null.
            try {
                Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
                return result.getText();
            } catch (Exception ignored) {
                return null;
            }
        }
    }
}
