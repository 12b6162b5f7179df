/*
 * Builds a PWRLogKey from the message's tag and level and returns it as a PWRIKey.
 */
package com.selmelia.android.powersdk.component.log.core.lock;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;

/**
 * key的生产工厂
 */
public class PWRLogKeyFactory {

    public static PWRIKey generateKey(PWRILogMessage message) {
        return new PWRLogKey(message);
    }
}
