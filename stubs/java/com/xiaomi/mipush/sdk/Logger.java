// Stand-in for Xiaomi Push's Logger (com.xiaomi.mipush.sdk), which no registry here serves: sets where the
// SDK's log goes.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }
}
