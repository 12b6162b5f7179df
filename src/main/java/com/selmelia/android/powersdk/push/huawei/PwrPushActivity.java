/*
 * Activity opened from a push notification that routes the intent's URI to the right channel. With
 * no active pusher, it clears all notifications, resets the badge count, converts the URI,
 * launches the app activity with the result and finishes. With an active pusher, the Huawei, Honor
 * and OPPO handlers each process the intent and finish this activity themselves. Any other pusher
 * type takes the direct launch path and finishes here.
 */
package com.selmelia.android.powersdk.push.huawei;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selmelia.android.powersdk.base.util.PwrBadgeUtils;
import com.selmelia.android.powersdk.base.util.PwrNotificationUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.honor.PwrHonorPusher;
import com.selmelia.android.powersdk.push.oppo.PwrOppoPusher;

public class PwrPushActivity extends Activity{
    private static final String TAG = "PushHuaWeiActivity";
    /**
     * Bound to the main looper, so posted work runs on the UI thread after onCreate returns.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PWRLogUtil.debug(TAG,"--onCreate--");
        // get() is the inherited static lookup, so it returns the active pusher of whatever
        // channel is in use, not only the Huawei one.
        if (PwrHuaWeiPusher.get() == null) {
            PWRLogUtil.debug(TAG,"HuaWeiPusher.get()为空");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PwrNotificationUtils.cancelAllNotification();
                    PwrBadgeUtils.resetBadgeCount(PwrPushActivity.this);

                    Uri uri = getIntent().getData();
                    PWRLogUtil.debug(TAG, "uri:" + (uri == null ? " is null" : uri.toString()));

                    // Converts a null URI the same way as any other; it is passed straight to
                    // dealMsgJson.
                    String msg = PwrAbstractPusher.dealMsgJson(uri);
                    PWRLogUtil.debug(TAG,"处理完后的内容："+msg);
                    PwrAbstractPusher.launchActivity(PwrPushActivity.this,msg);
                    finish();
                }
            });
        } else {
            PWRLogUtil.debug(TAG,"不为空，处理消息");
            PwrAbstractPusher pusher = PwrHuaWeiPusher.get();
            // The order matters only for separating these three types. Each of their handlers
            // finishes the activity itself, which is why these branches do not call finish.
            if(pusher instanceof PwrHuaWeiPusher){
                //华为推送
                PWRLogUtil.debug(TAG,"华为推送处理");
                PwrHuaWeiPusher.handleMessage(PwrPushActivity.this,getIntent());
            } else if(pusher instanceof PwrHonorPusher){
                //荣耀推送
                PWRLogUtil.debug(TAG,"荣耀推送处理");
                PwrHonorPusher.handleMessage(PwrPushActivity.this,getIntent());
            } else if(pusher instanceof PwrOppoPusher){
                //Oppo推送
                PWRLogUtil.debug(TAG,"Oppo推送处理");
                PwrOppoPusher.handleMessage(PwrPushActivity.this,getIntent());
            } else {
                //其他推送
                PWRLogUtil.debug(TAG,"其他推送处理");
                // Other channels get no channel-specific handling. The converted URI content is
                // launched directly and the activity closes straight away.
                PwrAbstractPusher.launchActivity(PwrPushActivity.this, PwrAbstractPusher.dealMsgJson(getIntent().getData()));
                finish();
            }
        }
    }
}
