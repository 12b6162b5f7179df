/*
 * Runs the logout sequence for the settings screen and exposes a debug flag for the layout. logout
 * marks the cached user as logged out, triggers the IM logout service if one is registered, then
 * unbinds push. When unbindPush reports either result, logout forwards it to the caller and
 * navigates to the main or login page. unbindPush calls the push unregister service at most twice:
 * the first failure repeats the call with isFirst false. After that service's final outcome,
 * dealUnbind passes the result to a separate push unbind service.
 */
package com.selmelia.android.powersdk.page.setting;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrBadgeUtils;
import com.selmelia.android.powersdk.base.util.PwrNotificationUtils;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.page.splash.PwrSplashModel;

public class PWRSettingsViewModel extends PWRBaseViewModel {

    /**
     * Starts false and is replaced in the constructor by PWRContextUtil.isDebug(), so it reflects
     * that value at construction time only.
     */
    public ObservableField<Boolean> isDebug = new ObservableField<>(false);

    public PWRSettingsViewModel(Application application) {
        super(application);

        isDebug.set(PWRContextUtil.isDebug());
    }

    /**
     * 退出登录
     */
    public void logout(final Context activity, final boolean showTipDialog, final String content, final PwrCommonCallBack callBack) {
        // The user is updated and saved before any service runs, so local state is logged out even
        // if the services later fail. A null user is still passed on, and unbindPush then reports
        // failure.
        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(activity);
        if (loginedUser != null) {
            loginedUser.setLogin(false);
            loginedUser.setIdentities(null);
            LoginedUserUtils.refreshLoginedUser(loginedUser);
        }

        // IM和解绑推送
        PwrRouteService imService = (PwrRouteService) ARouter.getInstance().build("/im/xmpp/logout")
                .navigation();
        // IM logout is skipped when no service is registered at that path. It is given no
        // callback, so unbindPush is called without waiting on an IM result.
        if (imService != null) {
            imService.run(null, "", null, null);
        }
        // isFirst true allows one retry inside unbindPush. Both callbacks forward the result and
        // then navigate, so the user reaches the next page whether or not push unbinding
        // succeeded.
        unbindPush(activity, loginedUser, true, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults results) {
                if (callBack != null) {
                    callBack.onFailed(results);
                }
                jumpLoginPage(activity, showTipDialog, content);
            }

            @Override
            public void onSuccess(PwrResults results) {
                if (callBack != null) {
                    callBack.onSuccess(results);
                }
                jumpLoginPage(activity, showTipDialog, content);
            }
        });
    }

    /**
     * Clears all notifications and the badge count, then picks where to send the user from the
     * local config's index mode.
     */
    private void jumpLoginPage(Context activity, boolean showTipDialog, String content) {
        // 取消通知
        PwrNotificationUtils.cancelAllNotification();
        // 重置小红点
        if (activity != null) {
            PwrBadgeUtils.resetBadgeCount(activity);
        }

        PwrLoginConfig pwrLoginConfig = PwrSplashModel.getLocalConfig();
        // Example: a config with index mode 1 gives "/page/main". A null config or mode 2 gives
        // "/login/login".
        boolean isMain = pwrLoginConfig != null && pwrLoginConfig.getIndexMode() == 1;
        String router = isMain ? "/page/main" : "/login/login";

        // 跳转到首页或登录页面
        ARouter.getInstance().build(router)
                .withBoolean("showTipDialog", showTipDialog)
                .withString("tipContent", content)
                .withBoolean("isTopActivity", true)
                .withBoolean("logout", true)
                .withBoolean("reLogin", false)
                .withBoolean("autoLogin", false)
                .withString("tabTag", "")
                .navigation();
    }

    /**
     * 解绑推送
     */
    public void unbindPush(final Context activity, final PwrLoginedUser loginedUser, final boolean isFirst, final PwrCommonCallBack callBack) {
        // The three early exits report failure without calling the service, without retrying and
        // without calling dealUnbind.
        if (activity == null) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "上下文对象为空"));
            }
            return;
        }
        if (loginedUser == null) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "登录用户为空"));
            }
            return;
        }


        PwrRouteService pwrRouteService = (PwrRouteService) ARouter.getInstance().build("/push/unregister").navigation();
        if (pwrRouteService == null) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "解绑业务未实现"));
            }
            return;
        }

        // The unregister service receives only the user ID.
        JSONObject params = new JSONObject();
        params.put("userId", loginedUser.getUserId());

        pwrRouteService.run(activity, "", params, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults results) {
                // The first failure retries once with the same callBack, so the caller hears only
                // the retry's outcome. Example: fail then succeed reports onSuccess once; two
                // failures report onFailed with the second attempt's results.
                if (isFirst) {
                    unbindPush(activity, loginedUser, false, callBack);
                } else {
                    // A null results object gives an empty error message for dealUnbind.
                    String errorMsg = results != null ? results.getMessage() : "";

                    dealUnbind(activity, false, errorMsg);

                    if (callBack != null) {
                        callBack.onFailed(results);
                    }
                }
            }

            @Override
            public void onSuccess(PwrResults results) {
                // A success on either attempt is reported with an empty error message.
                dealUnbind(activity, true, "");

                if (callBack != null) {
                    callBack.onSuccess(results);
                }
            }
        });
    }

    /**
     * Reports the final unregister outcome to another service if one is registered, and otherwise
     * does nothing. It is given no callback, so its result is not observed.
     */
    private void dealUnbind(Context activity, boolean success, String errorMsg) {
        PwrRouteService pwrRouteService = (PwrRouteService) ARouter.getInstance().build("/push/unbind").navigation();
        if (pwrRouteService == null) {
            return;
        }

        JSONObject params = new JSONObject();
        params.put("success", success);
        params.put("errorMsg", errorMsg);

        pwrRouteService.run(activity, "", params, null);
    }
}
