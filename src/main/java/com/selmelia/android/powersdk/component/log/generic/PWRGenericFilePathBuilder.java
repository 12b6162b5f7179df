/*
 * Builds log file paths from the log directory, the message tag, the level and the date this
 * builder was created. Both build methods produce the same path for the same level and tag.
 */
package com.selmelia.android.powersdk.component.log.generic;

import com.selmelia.android.powersdk.component.log.PWRLog;
import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFilePath;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PWRGenericFilePathBuilder implements PWRIFilePath {

    private String date;

    public PWRGenericFilePathBuilder() {
        // The date is fixed once at construction, so one instance keeps the same file name even
        // after midnight.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    public String build(PWRILogMessage logMessage) {
        return build(logMessage.getLevel(), logMessage.getTag());
    }

    @Override
    public String build(int level, String tag) {
        // For tag "net" and level 2 this yields getLogDir() followed by "net_2_<yyyy-MM-dd>.log";
        // no separator is added after the directory.
        return PWRLog.getLogDir() + tag + "_" + level + "_" + date + ".log";
    }
}
