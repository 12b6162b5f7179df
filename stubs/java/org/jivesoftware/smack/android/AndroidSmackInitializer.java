// Small stand-in for smack-android's AndroidSmackInitializer (org.igniterealtime.smack:smack-android 4.4),
// which no registry here serves. On this JVM host smack-java8 (Java7SmackInitializer, javax DNS resolver
// and SASL) does the platform set-up; this class makes sure Smack has started.
package org.jivesoftware.smack.android;

import android.content.Context;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.initializer.SmackInitializer;

import java.util.Collections;
import java.util.List;

/** Listed in Smack's optional start-up classes: Smack runs it once while it starts. */
public class AndroidSmackInitializer implements SmackInitializer {

    @Override
    public List<Exception> initialize() {
        return Collections.emptyList();
    }

    /** Starts Smack (its configuration, providers and initializers) once; later calls do nothing. */
    public static void initialize(Context context) {
        SmackConfiguration.getVersion();
    }
}
