/*
 * Sends a log message to Android's Logcat by mapping its numeric level to a Log call, and supplies
 * a Factory that builds a new writer on each build call.
 */
package com.selmelia.android.powersdk.component.log.core.write.normal;

import android.util.Log;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.write.PWRILogWriter;

public class PWRNormalLogWriter implements PWRILogWriter {

    @Override
    public void write(PWRILogMessage logMessage) {
        String content = logMessage.getContent();
        // A message without content is dropped before its level or tag is read.
        if (content == null) {
            return;
        }
        int level = logMessage.getLevel();
        // Level 0 goes to debug, 1 to info and 2 to error; any other level is silently ignored.
        switch (level) {
            case 1:
                Log.i(logMessage.getTag(), content);
                break;
            case 0:
                Log.d(logMessage.getTag(), content);
                break;
            case 2:
                Log.e(logMessage.getTag(), content);
                break;
            default:
                break;
        }
    }

    public static class Factory implements PWRILogWriter.PWRLogWriterFactory {

        @Override
        public PWRILogWriter build() {
            return new PWRNormalLogWriter();
        }
    }
}
