/*
 * Supplies the public key to a callback. It prefers the key in the locally cached login config and
 * fetches the config from the server only when that key is blank. Every success carries the key as
 * the third PwrResults argument. Only a failed fetch reports failure, with the server message.
 */
package com.selmelia.android.powersdk.page.utils;

import android.content.Context;

import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.splash.PwrSplashModel;

/**
 * 公钥工具类
 */
public class GetPublicKeyUtil {
    public void getPublicKey(Context context, final PwrCommonCallBack callBack) {
        PwrLoginConfig localConfig = PwrSplashModel.getLocalConfig();
        // A missing local config is treated like a blank key, so it also leads to the remote
        // fetch.
        String publicKey = localConfig != null ? localConfig.getPublicKey() : "";
        if (PwrValidateUtil.isBlank(publicKey)) {
            new PwrSplashModel().getConfig(new PWRBaseApiListener<PwrLoginConfig>() {
                @Override
                public void onSuccess(PwrLoginConfig config) {
                    if (callBack != null) {
                        // A successful fetch that returns a null config still reports success,
                        // with an empty key.
                        String resPublicKey = config != null ? config.getPublicKey() : "";
                        callBack.onSuccess(new PwrResults(true, "", resPublicKey));
                    }
                }

                @Override
                public void onFail(String message) {
                    if (callBack != null) {
                        callBack.onFailed(new PwrResults(false, message));
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onSuccess(new PwrResults(true, "", publicKey));
            }
        }
    }
}
