package com.selmelia.android.powersdk.component.util;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Checks on picture files.
 */
public final class PWRBitmapUtil {

    private PWRBitmapUtil() {
    }

    /**
     * True when the file exists and decodes as a picture with a width and a height.
     */
    public static boolean isNormalPic(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
