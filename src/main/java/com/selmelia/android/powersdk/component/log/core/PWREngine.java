/*
 * Hands log writing off to a thread pool: writeLog pairs a message with its writer in a runner and
 * gives it to the job, which submits it, so the write happens later on a pool thread.
 */
package com.selmelia.android.powersdk.component.log.core;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.write.PWRILogWriter;

/**
 * 日志输出引擎
 */
public class PWREngine {

    private PWREngineJob PWREngineJob;

    public PWREngine(PWREngineJob engineJob) {
        this.PWREngineJob = engineJob;
    }

    //写日志
    public void writeLog(PWRILogMessage message, PWRILogWriter writer) {
        PWREngineRunner runner = new PWREngineRunner(message, writer);
        PWREngineJob.start(runner);
    }

    public void clearLog() {
    }
}
