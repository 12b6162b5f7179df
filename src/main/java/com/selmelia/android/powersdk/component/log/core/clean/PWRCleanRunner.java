/*
 * A Runnable that, when the pool runs it, has the cleaner delete old files from the log directory
 * the writer resolves.
 */
package com.selmelia.android.powersdk.component.log.core.clean;

import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFileWriter;

public class PWRCleanRunner implements Runnable{

    private PWRLogCleanner cleanner;
    private PWRIFileWriter writer;

    public PWRCleanRunner(PWRLogCleanner cleanner, PWRIFileWriter writer) {
        this.cleanner = cleanner;
        this.writer = writer;
    }

    @Override
    public void run() {
        cleanner.clearOverTimeLog(writer);
    }
}
