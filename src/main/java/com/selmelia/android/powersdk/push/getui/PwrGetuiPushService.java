package com.selmelia.android.powersdk.push.getui;

import com.igexin.sdk.PushService;

/**
 * 个推服务
 *
 */
public class PwrGetuiPushService extends PushService {
}
