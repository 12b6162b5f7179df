/*
 * Deletes the files in the log directory whose last-modified time is more than seven days before
 * now.
 */
package com.selmelia.android.powersdk.component.log.core.clean;

import com.selmelia.android.powersdk.component.log.PWRLog;
import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFileWriter;

import java.io.File;
import java.util.Date;

/**
 * 清除过期日志
 */
public class PWRLogCleanner {

    /**
     * 604,800,000 ms, which is seven days; the product fits in an int before it is widened to
     * long.
     */
    private final long LOG_OVER_TIME = 7*24*60*60*1000;

    public void clearOverTimeLog(PWRIFileWriter writer) {
        File[] files = writer.getFile(PWRLog.getLogDir()).listFiles();

        // listFiles returns null when the path is not a directory or cannot be read, and then
        // nothing is deleted.
        if (files != null && files.length > 0) {
            // Example: at now = 1,000,000,000,000 ms the cutoff is 999,395,200,000; a file
            // modified exactly at the cutoff is kept, because the test is strict.
            long overTime = (new Date()).getTime() - LOG_OVER_TIME;

            for (File file:files) {
                if (file.lastModified() < overTime) {
                    file.delete();
                }
            }
        }
    }
}
