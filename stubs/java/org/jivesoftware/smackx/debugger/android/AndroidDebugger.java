// Small stand-in for smack-android's AndroidDebugger (org.igniterealtime.smack:smack-android 4.4),
// which no registry here serves: a debugger that writes the XMPP traffic to the Android log.
package org.jivesoftware.smackx.debugger.android;

import android.util.Log;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.AbstractDebugger;

public class AndroidDebugger extends AbstractDebugger {

    public AndroidDebugger(XMPPConnection connection) {
        super(connection);
    }

    @Override
    protected void log(String logMessage) {
        Log.d("SMACK", logMessage);
    }

    @Override
    protected void log(String logMessage, Throwable throwable) {
        Log.w("SMACK", logMessage, throwable);
    }
}
