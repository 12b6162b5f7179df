/*
 * Carries one message and its writer to a pool thread, where run hands the message to the writer.
 */
package com.selmelia.android.powersdk.component.log.core;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.write.PWRILogWriter;

public class PWREngineRunner implements Runnable{

    private PWRILogMessage message;
    private PWRILogWriter writer;

    public PWREngineRunner(PWRILogMessage message, PWRILogWriter writer) {
        this.message = message;
        this.writer = writer;
    }

    @Override
    public void run() {
        // Runs on the executor's thread, possibly at the same time as other runners that share
        // this writer.
        writer.write(message);
    }
}
