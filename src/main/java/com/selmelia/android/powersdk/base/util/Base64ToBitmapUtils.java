/*
 * Turns a Base64 image string that carries a prefix before a comma, as in a data URI, into a
 * decoded Bitmap.
 */
package com.selmelia.android.powersdk.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * base64 转换为bitmap
 *
 */
public class Base64ToBitmapUtils {

    public static Bitmap setImage(String logoData) {
        // Only the piece between the first and second comma is decoded. Input with no comma throws
        // ArrayIndexOutOfBoundsException, and BitmapFactory returns null if the bytes are not an
        // image.
        byte[] imgByte = Base64.decode(logoData.split(",")[1], Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        return bitmap;
    }
}
