/*
 * Submits log-writing runners to the executor it was given, so each write runs on a pool thread;
 * the returned Future is not kept.
 */
package com.selmelia.android.powersdk.component.log.core;

import java.util.concurrent.ThreadPoolExecutor;

public class PWREngineJob {

    private ThreadPoolExecutor logService;

    public PWREngineJob(ThreadPoolExecutor logService) {
        this.logService = logService;
    }

    public void start(PWREngineRunner engineRunner) {
        logService.submit(engineRunner);
    }
}
