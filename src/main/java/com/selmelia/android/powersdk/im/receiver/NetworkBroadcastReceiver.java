/*
 * Turns every broadcast it receives into a connected/disconnected flag by asking PWRNetworkUtil
 * for the current state, logs the result, and passes it to the constructor's callback. The
 * intent's own contents are never read.
 */
package com.selmelia.android.powersdk.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRNetworkUtil;

public class NetworkBroadcastReceiver extends BroadcastReceiver {
    public interface NetworkCallback {
        /**
         * 网络变化
         *
         * @param connected true 已连接
         */
        void callback(boolean connected);
    }

    private final NetworkCallback networkCallback;

    public NetworkBroadcastReceiver(NetworkCallback networkCallback) {
        this.networkCallback = networkCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = true;
        if (!PWRNetworkUtil.isConnected(context)) {
            PWRLogUtil.debug("test", "检测到网络断开");
            connected = false;
        } else {
            PWRLogUtil.debug("test", "检测到网络连接上了");
        }

        // A null callback is allowed; the state is then only logged.
        if (this.networkCallback != null) {
            this.networkCallback.callback(connected);
        }
    }
}
