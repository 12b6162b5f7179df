/*
 * Decides whether a name is an image by the text after its last dot, ignoring case; HEIC and HEIF
 * are accepted only on API 27 and above.
 */
package com.selmelia.android.media.pick.catelog;

import android.os.Build;

public class NameSuffix {

    public static boolean isImage(String name) {
        if (name.length() <= 0) {
            return false;
        }

        // A name with no dot splits into one piece, so the whole name is compared. For example,
        // "photo.JPG" matches through "JPG", and a bare "png" also counts.
        String[] split = name.split("\\.");
        String s = split[split.length - 1];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return s.equalsIgnoreCase("png") || s.equalsIgnoreCase("jpeg") || s.equalsIgnoreCase("bmp") ||
                    s.equalsIgnoreCase("heic") || s.equalsIgnoreCase("heif") || s.equalsIgnoreCase("jpg");
        } else {
            return s.equalsIgnoreCase("png") || s.equalsIgnoreCase("jpeg") || s.equalsIgnoreCase("bmp") || s.equalsIgnoreCase("jpg");
        }

    }
}
