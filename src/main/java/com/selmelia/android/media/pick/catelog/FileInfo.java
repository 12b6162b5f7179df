package com.selmelia.android.media.pick.catelog;

import java.io.File;

/**
 * A picture folder of the picker: the folder (null for "all"), its picture count and the picture
 * shown as its thumbnail.
 */
public class FileInfo {

    private File file;
    private int count;
    private String thumb;

    public FileInfo(File file, int count) {
        this.file = file;
        this.count = count;
    }

    public File getFile() {
        return file;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * The thumbnail set with setThumb, else the first picture in the folder, else null.
     */
    public String getFirstImageFile() {
        if (thumb != null && !thumb.isEmpty()) {
            return thumb;
        }
        if (file != null && file.isDirectory()) {
            File[] files = file.listFiles(new MyFileFilter());
            if (files != null && files.length > 0) {
                return files[0].getAbsolutePath();
            }
        }
        return null;
    }
}
