/*
 * Queues removal of expired logs on the given executor: each clean call wraps the cleaner and
 * writer in a PWRCleanRunner, so deletion runs on a pool thread, not the caller's.
 */
package com.selmelia.android.powersdk.component.log.core.clean;

import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFileWriter;

import java.util.concurrent.ThreadPoolExecutor;

public class PWRCleanJob {

    private ThreadPoolExecutor logService;

    public PWRCleanJob(ThreadPoolExecutor logService) {
        this.logService = logService;
    }

    public void clean(PWRLogCleanner cleanner, PWRIFileWriter writer) {
        logService.submit(new PWRCleanRunner(cleanner, writer));
    }
}
