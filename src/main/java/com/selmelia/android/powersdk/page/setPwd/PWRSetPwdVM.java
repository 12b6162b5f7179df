/*
 * View model behind the set-password screen: it loads password rules for display and validation,
 * and runs four password-change flows. Each flow first rejects a password that differs from its
 * confirmation with a toast. It then fetches a public key through GetPublicKeyUtil and calls
 * PwrModifyPwdModel only inside that callback, so no change request is sent without a key. Success
 * toasts, navigates or closes screens, and finishes; failures toast the message, except the token
 * request after setNewPwd, which only logs. setPwd applies regex checks only if pwdRule has
 * already delivered a value.
 */
package com.selmelia.android.powersdk.page.setPwd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PWRActivityManager;
import com.selmelia.android.powersdk.base.util.PwrRSAUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.page.authentication.PWRAuthenticationActivity;
import com.selmelia.android.powersdk.page.bean.PwrPwdRuleBean;
import com.selmelia.android.powersdk.page.modifyPwd.PwrModifyPwdModel;
import com.selmelia.android.powersdk.page.setPhone.PWRSetPhoneActivity;
import com.selmelia.android.powersdk.page.utils.GetPublicKeyUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PWRSetPwdVM extends PWRBaseViewModel {

    /**
     * One key helper per view model, shared by every flow below.
     */
    private GetPublicKeyUtil getPublicKeyUtil = new GetPublicKeyUtil();

    /**
     * Holds the last rule bean from pwdRule. The activity observes it for the subtitle and setPwd
     * reads it for validation; it stays null until a request succeeds.
     */
    private MutableLiveData<PwrPwdRuleBean> pwdRuleBeanMutableLiveData = new MutableLiveData<>();

    public PWRSetPwdVM(Application application) {
        super(application);
    }

    public MutableLiveData<PwrPwdRuleBean> getPwdRuleBeanMutableLiveData() {
        return pwdRuleBeanMutableLiveData;
    }

    /**
     * 获取密码校验格式
     */
    public void pwdRule() {
        PwrModifyPwdModel.pwdRule(new PWRBaseApiListener<PwrPwdRuleBean>() {
            @Override
            public void onSuccess(PwrPwdRuleBean object) {
                // setValue is only allowed on the main thread in LiveData, so this relies on the
                // listener being called there.
                pwdRuleBeanMutableLiveData.setValue(object);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 设置密码
     */
    public void setPwd(String pwd, String confirm) {
        // The equality check comes before any rule check or network call; a mismatch toasts and
        // stops here.
        if (!pwd.equals(confirm)) {
            PWRToastUtil.showToastLong(getApplication(), "密码输入不一致");
            return;
        }

        // Rules are tried in list order, and the first regex the password fails stops with that
        // rule's message. Pattern.matches requires the whole password to match, so a rule
        // "[0-9]{6}" rejects "123456a".
        if (pwdRuleBeanMutableLiveData.getValue() != null) {
            for (PwrPwdRuleBean.RegexMsgBean regexMsgBean : pwdRuleBeanMutableLiveData.getValue().getRegexMsg()) {
                if (!Pattern.matches(regexMsgBean.getRegex(), pwd)) {
                    PWRToastUtil.showToastLong(getApplication(), regexMsgBean.getMsg());
                    return;
                }
            }
        }

        // The key arrives asynchronously; doSet runs only on success, with the result object cast
        // to a String key.
        getPublicKeyUtil.getPublicKey(getApplication(), new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults pwrResults) {
                PWRToastUtil.showToastLong(getApplication(), pwrResults.getMessage());
            }

            @Override
            public void onSuccess(PwrResults pwrResults) {
                doSet(pwd, (String) pwrResults.getObject());
            }
        });
    }


    /**
     * 忘记密码后设置新密码
     */
    public void setForgetPwd(boolean isPhone, String account, String uuid, String pwd, String confirm) {
        // Here only equality is checked, with no rule regexes, and the mismatch toast is the short
        // one.
        if (!pwd.equals(confirm)) {
            PWRToastUtil.showToastShort(getApplication(), "密码输入不一致");
            return;
        }

        getPublicKeyUtil.getPublicKey(getApplication(), new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults pwrResults) {
                PWRToastUtil.showToastLong(getApplication(), pwrResults.getMessage());
            }

            @Override
            public void onSuccess(PwrResults pwrResults) {
                // The fetched key and the plain password are both handed to the model request.
                PwrModifyPwdModel.modifyForgetPwd(isPhone, account, uuid
                        , (String) pwrResults.getObject(), pwd
                        , new PWRBaseApiListener<String>() {
                            @Override
                            public void onSuccess(String object) {
                                PWRToastUtil.showToastLong(getApplication(), "密码修改成功");
                                // The login route is opened before this screen finishes.
                                ARouter.getInstance().build("/login/login").navigation();
                                finish();
                            }

                            @Override
                            public void onFail(String error) {
                                PWRToastUtil.showToastLong(getApplication(), error);
                            }
                        });
            }
        });
    }


    /**
     * 短信验证后设置密码
     */
    public void setPwdBySMs(boolean isPhone, String account, String uuid, String pwd, String confirm) {
        if (!pwd.equals(confirm)) {
            PWRToastUtil.showToastShort(getApplication(), "密码输入不一致");
            return;
        }

        getPublicKeyUtil.getPublicKey(getApplication(), new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults pwrResults) {
                PWRToastUtil.showToastLong(getApplication(), pwrResults.getMessage());
            }

            @Override
            public void onSuccess(PwrResults pwrResults) {
                // Same request as setForgetPwd; this flow differs only in which screens it closes
                // on success.
                PwrModifyPwdModel.modifyForgetPwd(isPhone, account, uuid
                        , (String) pwrResults.getObject(), pwd
                        , new PWRBaseApiListener<String>() {
                            @Override
                            public void onSuccess(String object) {
                                PWRToastUtil.showToastLong(getApplication(), "密码修改成功");
                                // This screen finishes first, then the earlier screens of the flow
                                // are closed by class.
                                finish();
                                PWRActivityManager.finishActivity(PWRSetPhoneActivity.class);
                                // The screen is looked up by class name and is finished only if
                                // it is still open.
                                Activity findActivity = PWRActivityManager.findActivity("PWRLoginVcodeActivity");
                                if (findActivity != null) {
                                    PWRActivityManager.finishActivity(findActivity.getClass());
                                }
                                PWRActivityManager.finishActivity(PWRAuthenticationActivity.class);
                            }

                            @Override
                            public void onFail(String error) {
                                PWRToastUtil.showToastLong(getApplication(), error);
                            }
                        });
            }
        });
    }

    /**
     * 调用密码接口
     *
     * @param publicKey 公匙
     * @param pwd       密码
     */
    private void doSet(String pwd, String publicKey) {
        // Authenticates with the mobile cookie of the stored logged-in user; the result of
        // getLoginedUser is dereferenced directly.
        PwrModifyPwdModel.setPwd(LoginedUserUtils.getLoginedUser(getApplication()).getMobileCookie(),
                publicKey,
                pwd, new PWRBaseApiListener<String>() {
                    @Override
                    public void onSuccess(String object) {
                        PWRToastUtil.showToastLong(getApplication(), "密码设置成功");
                        ARouter.getInstance().build("/page/settings/account").navigation();
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        PWRToastUtil.showToastLong(getApplication(), error);
                    }
                });
    }

    /**
     * 设置新密码
     */
    public void setNewPwd(Context context, String auth, PwrLoginedUser oldLoginedUser, String oldPwd, String pwd, String confirm) {
        // The same mismatch rule applies, and no rule regexes are checked here either.
        if (!pwd.equals(confirm)) {
            PWRToastUtil.showToastShort(getApplication(), "密码输入不一致");
            return;
        }
        getPublicKeyUtil.getPublicKey(getApplication(), new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults pwrResults) {
                PWRToastUtil.showToastLong(getApplication(), pwrResults.getMessage());
            }

            @Override
            public void onSuccess(PwrResults pwrResults) {
                String publicKey = (String) pwrResults.getObject();
                JSONObject map = new JSONObject();
                // Only newPassword passes through rsaEncode with the fetched key;
                // isNeedOldPassword is sent as 0 and oldPassword as given.
                map.put("newPassword", PwrRSAUtils.rsaEncode(pwd, publicKey));
                map.put("isNeedOldPassword", 0);
                map.put("oldPassword", oldPwd);
                PwrModifyPwdModel.updatePasswordForLogin(auth, map, new PWRBaseApiListener<String>() {
                    @Override
                    public void onSuccess(String object) {
                        PWRToastUtil.showToastLong(getApplication(), "密码修改成功");
                        Map<String, Object> upMap = new HashMap<>();
                        // Both flags go with the token request, each set to 1.
                        upMap.put("isLanding", 1);
                        upMap.put("isMobile", 1);
                        // After the password change succeeds, a formal token is requested with the
                        // same auth value; the stored session changes only once that request
                        // succeeds.
                        PwrModifyPwdModel.getFormalToke(context, auth, upMap, new PWRUcApiListener<PwrLoginedUser>() {
                            @Override
                            public void onSuccess(PwrLoginedUser object) {
                                // The new cookies are copied into the caller's user object,
                                // keeping its other fields, and the user is marked logged in and
                                // saved before the main page opens.
                                oldLoginedUser.setMobileCookie(object.getMobileCookie());
                                oldLoginedUser.setRefreshCookie(object.getRefreshCookie());
                                oldLoginedUser.setLogin(true);
                                LoginedUserUtils.refreshLoginedUser(oldLoginedUser);
                                ARouter.getInstance().build("/page/main").navigation();
                                finish();
                            }

                            @Override
                            public void onFail(String error) {
                                // A failure here is only logged: the password has already changed,
                                // but no toast shows and the screen stays open.
                                PWRLogUtil.debug(error);
                            }

                            @Override
                            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                PWRLogUtil.debug(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onFail(String error) {
                        PWRToastUtil.showToastLong(getApplication(), error);
                    }
                });
            }
        });
    }
}
