/*
 * Builds a writer around an Android Application; the nested Factory keeps the Application it is
 * given and hands it to each new writer, so every writer from one factory shares that Application.
 */
package com.selmelia.android.powersdk.component.log.core.write.umeng;

import android.app.Application;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.write.PWRILogWriter;

public class PWRUMengLogWriter implements PWRILogWriter {

    private Application application;

    public PWRUMengLogWriter(Application application) {
        this.application = application;
    }

    @Override
    public void write(PWRILogMessage logMessage) {
        logMessage.getLevel();
    }

    public static class Factory implements PWRILogWriter.PWRLogWriterFactory {

        private Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @Override
        public PWRILogWriter build() {
            return new PWRUMengLogWriter(application);
        }
    }
}
