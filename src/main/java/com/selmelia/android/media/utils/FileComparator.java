/*
 * Orders file paths newest first by last-modified time, comparing the sign of the long difference;
 * a path that doesn't exist reads as time 0 and sorts last.
 */
package com.selmelia.android.media.utils;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<String> {

    public int compare(String f1, String f2) {

        File file1 = new File(f1);
        File file2 = new File(f2);
        // 按照时间来排序
        long time = file1
                .lastModified() - file2
                .lastModified();
        if (time > 0) {// file1更新则返回-1,file2更新则返回1,相等则返回0
            return -1;
        } else if (time < 0) {
            return 1;
        }
        return 0;
    }

}
