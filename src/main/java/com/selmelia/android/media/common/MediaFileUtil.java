package com.selmelia.android.media.common;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files and folders of the media screens.
 */
public class MediaFileUtil {

    /**
     * Creates the empty file dir/name (the name is used as given, no suffix is added); the folder
     * is made when missing. Returns the file also when it already existed or could not be made.
     */
    public static File createImageFileNoSuffix(File dir, String name) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        try {
            file.createNewFile();
        } catch (IOException ignored) {
        }
        return file;
    }

    /**
     * A folder under the external storage root, e.g. "DCIM" gives /sdcard/DCIM.
     */
    public static File getExternalDirectory(String relative) {
        return new File(Environment.getExternalStorageDirectory(), relative);
    }
}
