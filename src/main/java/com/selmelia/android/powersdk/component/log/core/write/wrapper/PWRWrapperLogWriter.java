/*
 * Fans a message out to two writers: the origin writer receives every message, while the second
 * writer receives only messages at or above a minimum level. The Factory stores the same three
 * values and passes them to each writer it builds, so writers can be nested to chain more outputs.
 */
package com.selmelia.android.powersdk.component.log.core.write.wrapper;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.write.PWRILogWriter;

public class PWRWrapperLogWriter implements PWRILogWriter {

    private PWRILogWriter originLogWriter;
    private PWRILogWriter logWriter;
    private int logLevel;

    public PWRWrapperLogWriter(PWRILogWriter originLogWriter, PWRILogWriter logWriter, int logLevel) {
        this.originLogWriter = originLogWriter;
        this.logWriter = logWriter;
        this.logLevel = logLevel;
    }

    @Override
    public void write(PWRILogMessage logMessage) {
        // The origin writer is not filtered by level, so it sees everything, including levels the
        // second writer rejects.
        if (originLogWriter != null) {
            originLogWriter.write(logMessage);
        }
        // With logLevel 1, info (1) and error (2) pass to logWriter while debug (0) does not; a
        // null writer on either side is skipped.
        if (logWriter != null && logMessage.getLevel() >= logLevel) {
            logWriter.write(logMessage);
        }
    }

    public static class Factory implements PWRILogWriter.PWRLogWriterFactory {

        private PWRILogWriter originLogWriter;
        private PWRILogWriter logWriter;
        private int logLevel;

        public Factory(PWRILogWriter originLogWriter, PWRILogWriter logWriter, int logLevel) {
            this.originLogWriter = originLogWriter;
            this.logWriter = logWriter;
            this.logLevel = logLevel;
        }

        @Override
        public PWRILogWriter build() {
            return new PWRWrapperLogWriter(originLogWriter, logWriter, logLevel);
        }
    }
}
