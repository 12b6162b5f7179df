/*
 * Screen where the user enters a six-digit code sent to a phone or email and submits it for the
 * flow chosen by the injected type: code login, password reset or new password, change phone or
 * email, first-login check, or account removal. initView sets the hint, starts a 60-second resend
 * countdown and wires the listeners, and typing the sixth character triggers submit. Resending
 * goes through doVcode; phone sends first obtain a slider or image captcha in getImageCode, whose
 * answer comes back through the CallBack interface. Login paths end in goMainPage, which reports
 * RESULT_OK when requestLogin is set and opens the main page.
 */
package com.selmelia.android.powersdk.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrImgVerifyCode;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.constant.SetPasswordType;
import com.selmelia.android.powersdk.base.enums.GetVcodeEnums;
import com.selmelia.android.powersdk.base.enums.PwrSendVcodeModelEnum;
import com.selmelia.android.powersdk.base.enums.VerifyCodeEnums;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.Base64ToBitmapUtils;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PWRActivityManager;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrSlideUtil;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.input.PWRVcodeEditView;
import com.selmelia.android.powersdk.component.ui.slideview.PwrSlideImageView;
import com.selmelia.android.powersdk.component.util.PWRImageCodeDialogUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.login.BR;
import com.selmelia.android.powersdk.login.R;
import com.selmelia.android.powersdk.login.R2;
import com.selmelia.android.powersdk.login.databinding.PwrAcVcodeInputBinding;
import com.selmelia.android.powersdk.page.check.PwrLogoffModel;
import com.selmelia.android.powersdk.page.setting.PWRSettingsViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 输入验证码.
 */
@Route(path = "/login/vcode")
public class PWRLoginVcodeActivity extends PWRBaseActivity<PwrAcVcodeInputBinding, PWRLoginVcodeViewModel> {

    /**
     * Autowired fields are filled from launch intent extras by the matching injector's inject
     * method. account is the send target, the hint text and part of every request payload.
     */
    @Autowired
    String account; // 手机号或者邮箱
    @Autowired
    String oldAccount;// 原始手机号或邮箱

    @Autowired
    int type;      // 请求类型，登录/找回密码/设置/修改手机号，邮箱

    @Autowired
    int toType;      // 发送方式：手机号或邮箱

    /**
     * Read only by doVcode. When true, resends use the change-phone or change-email endpoints
     * instead of the anonymous send by channel.
     */
    @Autowired
    boolean isLogin;

    /**
     * Token for the first-login flow. It is used to resend the code, to check it and to obtain the
     * formal token, and it is forwarded to the password page.
     */
    @Autowired
    String Authorization;

    /**
     * Only forwarded to the password page, when the first-login check returns true.
     */
    @Autowired
    String oldPwd;

    @Autowired
    boolean requestLogin;// 需要向调用方返回结果

    /**
     * Passed to the main page only when requestLogin is set.
     */
    @Autowired
    String tabTag;

    @BindView(R2.id.headerView)
    PwrPageHeaderView headerView;

    @BindView(R2.id.verifyCode)
    PWRVcodeEditView verifyCode;

    @BindView(R2.id.vcodeHint)
    TextView vcodeHint;

    @BindView(R2.id.loginBtn)
    Button loginBtn;

    @BindView(R2.id.refreshVcode)
    TextView refreshVcode;

    /**
     * Milliseconds per second for countDown. It also divides the remaining milliseconds back into
     * whole seconds for the label.
     */
    private int unit = 1000;

    /**
     * countDown cancels any previous timer before assigning a new one, so only one resend timer
     * runs. onDestroy cancels it so ticks stop touching views once the screen is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Called for system back and from the header back button. It reports RESULT_CANCELED only when
     * the caller asked for a result, then closes the screen.
     */
    @Override
    protected void onBackPress() {
        if (requestLogin) {
            this.setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_vcode_input;
    }

    @Override
    protected int initVariableId() {
        return BR.vcodeViewModel;
    }

    @Override
    public void initView() {
        super.initView();
        // The hint formats the account with the phone or email helper according to toType. Any
        // other toType leaves the layout's own hint text.
        if (toType == PwrSendVcodeModelEnum.Phone.getValue()) {
            vcodeHint.setText("已发送6位验证码至" + PwrStringUtils.getPhone(account) + "，有效期5分钟");
        } else if (toType == PwrSendVcodeModelEnum.Email.getValue()) {
            vcodeHint.setText("已发送6位验证码至" + PwrStringUtils.getEmail(account) + "，有效期5分钟");
        }
        // Locks the resend link for 60 seconds right away, because the hint tells the user the
        // code has already been sent.
        countDown(60, 1);
        binding.verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Auto-submits on the sixth character. performClick calls the click listener
                // directly, so this works even before checkLoginBtn, which runs afterwards in
                // afterTextChanged, enables the button.
                if (s.length() == 6) {
                    loginBtn.performClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting back to an empty field disables submit again.
                checkLoginBtn();
            }
        });
        refreshVcode.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                doVcode();
            }
        });

        loginBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The soft keyboard is forced shown and then immediately hidden using the code
                // field's window token, so it is closed before the request starts.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(verifyCode, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(verifyCode.getWindowToken(), 0);

                // Dispatches on the request type; a type outside these seven does nothing on click.
                if (type == GetVcodeEnums.LOGIN.getValue()) { // 登录
                    doLogin();
                } else if (type == GetVcodeEnums.RETRIEVE.getValue()) { // 找回密码-忘记密码
                    doRetrieve(SetPasswordType.PASSWORD_BY_FORGET.getValue());
                } else if (type == GetVcodeEnums.SETTING_PHONE.getValue()) { // 修改手机号
                    doSetPhone();
                } else if (type == GetVcodeEnums.SETTING_EMAIL.getValue()) { // 修改邮箱
                    doSetEmail();
                } else if (type == GetVcodeEnums.SETTING_NEW_PAS.getValue()) { // 设置新密码
                    doRetrieve(SetPasswordType.PASSWORD_BY_SMS.getValue());
                } else if (type == GetVcodeEnums.FIRST_LOGIN.getValue()) { // 首次登录校验
                    doFirstLoginCheck();
                } else if (type == GetVcodeEnums.LOGOUT.getValue()) { // 注销账号
                    doLogoff();
                }
            }
        });

        headerView.setPageHeaderEvent(new PwrPageHeaderView.PageHeaderEvent() {

            @Override
            public void onNavBackClick() {
                onBackPress();
            }

            @Override
            public void onRightBtnClick() {

            }

            @Override
            public void onRightBtnTwoClick() {

            }

            @Override
            public void onRightTextClick() {

            }
        });
    }

    private void doSetPhone() {
        // requireNonNull makes a null Editable throw rather than submit. The code is sent together
        // with the new account and the previous one.
        viewModel.changePhone(Objects.requireNonNull(verifyCode.getText()).toString(), this.account, this.oldAccount, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String object) {
                finish();
                // On success, closes both this screen and the PWRSetPhoneActivity that is looked
                // up by its class name, if it is still open.
                Activity activity = PWRActivityManager.findActivity("PWRSetPhoneActivity");
                if (activity != null) {
                    PWRActivityManager.finishActivity(activity.getClass());
                }
            }

            @Override
            public void onFail(String error) {
                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
            }
        });
    }

    /**
     * Mirrors doSetPhone for email. On success it closes this screen and any open
     * PWRSetEmailActivity; on failure it shows the message and stays.
     */
    private void doSetEmail() {
        viewModel.changeEmail(Objects.requireNonNull(verifyCode.getText()).toString(), this.account, this.oldAccount, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String object) {
                finish();
                Activity activity = PWRActivityManager.findActivity("PWRSetEmailActivity");
                if (activity != null) {
                    PWRActivityManager.finishActivity(activity.getClass());
                }
            }

            @Override
            public void onFail(String error) {
                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
            }
        });
    }

    private void doLogoff() {
        // Removal is submitted with the phone type constant whatever toType is. On success the
        // user is logged out through the settings view model.
        PwrLogoffModel.logoffUser(PwrLogoffModel.TYPE_PHONE, Objects.requireNonNull(verifyCode.getText()).toString(), new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String object) {
                // 注销完成：退出登录
                new PWRSettingsViewModel(getApplication()).logout(getApplication(), false, "", null);
            }

            @Override
            public void onFail(String error) {
                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
            }
        });
    }

    /**
     * Chooses the resend endpoint in three tiers: the first-login type, then logged-in change
     * flows by type, then anonymous sends by channel. Phone sends outside first-login first pass
     * through getImageCode; email sends go out directly. Each successful send outside first-login
     * restarts the 60-second countdown.
     */
    private void doVcode() {
        // A first-login resend authenticates with the Authorization token. The countdown is not
        // restarted; a failure is shown as a message.
        if (type == GetVcodeEnums.FIRST_LOGIN.getValue()) {
            viewModel.sendVerificationCode(Authorization, new PWRUcApiListener<String>() {
                @Override
                public void onSuccess(String object) {
                }

                @Override
                public void onFail(String error) {
                    PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
                }

                @Override
                public void onError(PWRHttpExceptionHandle.ResponseException e) {
                }
            });
        } else {
            // Logged-in resends only handle change-phone and change-email; any other type sends
            // nothing.
            if (isLogin) {
                if (type == GetVcodeEnums.SETTING_PHONE.getValue()) {
                    // The captcha answer arrives as code, either an Integer abscissa or typed
                    // text, and is sent together with the account.
                    getImageCode((code, dialog) -> {
                        viewModel.sendCodeSetPhone(account, code, new PWRBaseApiListener<String>() {
                            @Override
                            public void onSuccess(String object) {
                                dialog.dismiss();
                                countDown(60, 1);
                            }

                            @Override
                            public void onFail(String error) {
                                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
                            }
                        });
                    });
                } else if (type == GetVcodeEnums.SETTING_EMAIL.getValue()) {
                    viewModel.sendEmailCode(account, new PWRBaseApiListener<String>() {
                        @Override
                        public void onSuccess(String object) {
                            countDown(60, 1);
                        }

                        @Override
                        public void onFail(String error) {
                            PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
                        }
                    });
                }
            } else {
                // Anonymous phone send. The request map is built only after the captcha is solved,
                // so code holds that answer.
                if (toType == PwrSendVcodeModelEnum.Phone.getValue()) {
                    getImageCode((code, dialog) -> {
                        Map<String, Object> data = new HashMap<>();
                        data.put("phoneNumber", account);
                        // isChecked is 1 here and 3 in the email body below. type is the server
                        // value that GetVcodeEnums maps from this screen's request type.
                        data.put("isChecked", 1);
                        data.put("type", GetVcodeEnums.valueOf(type).getType());
                        data.put("code", code);
                        viewModel.getVcode(new PWRUcApiListener<String>() {
                            @Override
                            public void onSuccess(String object) {
                                dialog.dismiss();
                                countDown(60, 1);
                            }

                            @Override
                            public void onFail(String error) {
                                PWRLogUtil.error(error);
                                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
                            }

                            @Override
                            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                            }
                        }, data);
                    });
                } else if (toType == PwrSendVcodeModelEnum.Email.getValue()) {
                    // Anonymous email send with no captcha step. Unlike the phone path, a
                    // transport error here is also shown to the user.
                    JSONObject body = new JSONObject();
                    body.put("sendTo", account);
                    body.put("isChecked", 3);
                    body.put("type", GetVcodeEnums.valueOf(type).getType());
                    viewModel.getEmailVcode(new PWRUcApiListener<String>() {
                        @Override
                        public void onSuccess(String object) {
                            countDown(60, 1);
                        }

                        @Override
                        public void onFail(String error) {
                            PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
                        }

                        @Override
                        public void onError(PWRHttpExceptionHandle.ResponseException e) {
                            PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, e.message);
                        }
                    }, body);
                }
            }
        }
    }

    /**
     * Fetches a captcha for the account and shows it according to verifyCodeWay: a slider dialog
     * for IMAGE or a typed-image dialog for CODE. Any other value shows nothing. Once solved, the
     * answer and its dialog go to callBack.doOk, which performs the send. The same request map is
     * reused for every refresh. If the first fetch fails, only a toast is shown and nothing is
     * sent.
     */
    private void getImageCode(CallBack callBack) {

        //获取图形验证码
        Map<String, Object> data = new HashMap<>();
        data.put("loginMode", 5);
        data.put("phoneNumber", account);
        viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
            @Override
            public void onSuccess(PwrImgVerifyCode object) {
                int verifyCodeWay = object.getVerifyCodeWay();
                if (verifyCodeWay == VerifyCodeEnums.IMAGE.getValue()) { //滑动验证码
                    // A one-element array lets the anonymous callbacks both read and replace the
                    // answer. The value sent is the abscissa of the latest image; for example,
                    // after changeImg loads one with abscissa 120, doOk receives 120.
                    int[] code = {object.getAbscissa()};
                    PwrSlideUtil.showCommonDialog(
                            PWRLoginVcodeActivity.this,
                            object.getAbscissa(),
                            object.getOrdinate(),
                            Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getBigImage()),
                            Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getSmallImage()),
                            new PwrSlideUtil.Callback() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    // A solved slider dismisses the dialog, then hands over the
                                    // answer. The countdown is restarted here, before the send
                                    // request reports success, and the send callback restarts it
                                    // again on success.
                                    dialog.dismiss();
                                    callBack.doOk(code[0], dialog);
                                    countDown(60, 1);
                                }

                                @Override
                                public void onFail() {

                                }

                                @Override
                                public void changeImg(PwrSlideImageView slideImageView) {
                                    //获取图像验证码
                                    viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
                                        @Override
                                        public void onSuccess(PwrImgVerifyCode object) {
                                            // Replaces the stored answer before redrawing, so the
                                            // next solved slide sends this image's abscissa rather
                                            // than the old one.
                                            code[0] = object.getAbscissa();
                                            slideImageView.setXY(object.getAbscissa(),
                                                    object.getOrdinate());
                                            slideImageView.setImageBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getBigImage()));
                                            slideImageView.setVerifyBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getSmallImage()));
                                            // Coordinates and both bitmaps are updated first, so
                                            // the redraw shows the new puzzle consistently.
                                            slideImageView.setReDraw();
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, "获取图形验证码失败，请稍后重试");
                                        }

                                        @Override
                                        public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                            PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, "获取图形验证码失败，请稍后重试");
                                        }
                                    }, data);
                                }
                            });
                } else if (verifyCodeWay == VerifyCodeEnums.CODE.getValue()) {
                    // The typed-image captcha uses the single image field rather than the big and
                    // small slider images.
                    Bitmap bitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getImage());
                    //弹出验证码输入框
                    PWRImageCodeDialogUtils.show(PWRLoginVcodeActivity.this, true, account, bitmap, new PWRImageCodeDialogUtils.CallbackListener() {
                        @Override
                        public void changeCode(ImageView imageCode) {

                            //获取图像验证码
                            viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
                                @Override
                                public void onSuccess(PwrImgVerifyCode object) {
                                    // A refresh only swaps the bitmap in the dialog. A failed
                                    // refresh is logged, not shown, and leaves the old image in
                                    // place.
                                    Bitmap bitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getImage());
                                    imageCode.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onFail(String error) {
                                    PWRLogUtil.error(error);
                                }

                                @Override
                                public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                    PWRLogUtil.error(e.message);
                                }
                            }, data);
                        }

                        @Override
                        public void doOk(ImageView imageCode, Dialog dialog, String inputText) {
                            dialog.dismiss();
                            // The typed text is passed as the answer. No countdown starts on this
                            // path until the send itself succeeds.
                            callBack.doOk(inputText, dialog);
                        }
                    });
                }
            }

            @Override
            public void onFail(String error) {
                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, e.message);
            }
        }, data);
    }

    /**
     * Submit is enabled, with the matching background, whenever at least one character is present.
     * A full six characters is not required to press it.
     */
    private void checkLoginBtn() {
        if (Objects.requireNonNull(verifyCode.getText()).length() > 0) {
            loginBtn.setEnabled(true);
            loginBtn.setBackgroundResource(R.drawable.pwr_bigblue_rectangle_button_enable);
        } else {
            loginBtn.setEnabled(false);
            loginBtn.setBackgroundResource(R.drawable.pwr_bigblue_rectangle_button_disable);
        }
    }

    /**
     * Disables the resend link for total seconds and updates its label every once seconds. For
     * example, countDown(60, 1) builds a 60000 ms timer ticking every 1000 ms, and a tick with
     * 42500 ms left shows 42s. The link is re-enabled with its plain label only in onFinish, so a
     * restart mid-count keeps it disabled.
     */
    public void countDown(int total, int once) {
        refreshVcode.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Each operand is cast to long before multiplying by unit, so the millisecond product
        // cannot overflow int.
        countDownTimer = new CountDownTimer((long) total * unit, (long) once * unit) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf((int) (millisUntilFinished / unit));
                refreshVcode.setText(String.format("重新获取验证码(%ss)", time));
            }

            @Override
            public void onFinish() {
                refreshVcode.setText("重新获取验证码");
                refreshVcode.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Code login sends a single combined code string of account, typed code and a login marker
     * joined by "|". For example, account acct with code 123456 becomes acct|123456|login.
     */
    private void doLogin() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", account + "|" + verifyCode.getText() + "|login");
        map.put("isLanding", 1);
        viewModel.vcodeLogin(new PWRUcApiListener<PwrLoginedUser>() {
            @Override
            public void onSuccess(PwrLoginedUser loginedUser) {
                doAfterLogin(loginedUser);
            }

            @Override
            public void onFail(String error) {
                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                // errorCode, mobileCookie and errMsg start as empty strings and stay so when the
                // error body is not a JSONObject. The checks below therefore compare against ""
                // rather than null.
                PWRLogUtil.error(e);

                String errorCode = "";
                String mobileCookie = "";
                String errMsg = "";
                if (e.data instanceof JSONObject) {
                    JSONObject errorJson = (JSONObject) e.data;
                    errorCode = PwrJsonUtil.getNotNullString(errorJson, "errorCode");
                    mobileCookie = PwrJsonUtil.getNotNullString(errorJson, "mobileCookie");
                    errMsg = PwrJsonUtil.getNotNullString(errorJson, "errMsg");
                }

                // The stored user's mobileCookie is overwritten with the cookie from the error,
                // which may be empty, and saved.
                PwrLoginedUser loginedUser = getLoginedUser();
                if (loginedUser != null) {
                    loginedUser.setMobileCookie(mobileCookie);
                    LoginedUserUtils.refreshLoginedUser(loginedUser);
                }

                // Only this errorCode opens the password page, in reset mode with the returned
                // cookie as Authorization. Other error codes are only logged, with no message
                // shown.
                if (errorCode.equals("2")) {// 需要重置密码
                    PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, errMsg);
                    ARouter.getInstance().build("/page/settings/account/pwd")
                            .withInt("type", SetPasswordType.PASSWORD_BY_RESET.getValue())
                            .withBoolean("hasOld", true)
                            .withString("Authorization", mobileCookie)
                            .navigation();
                }
            }
        }, map);
    }

    /**
     * Verifies the code without logging in. On success it opens the password page with setPasType,
     * the account, whether the channel is phone, and the server's returned string as uuid. Both
     * forgotten-password and new-password-by-SMS use it. A toType other than phone or email sends
     * no account field.
     */
    private void doRetrieve(int setPasType) {
        JSONObject data = new JSONObject();
        if (toType == PwrSendVcodeModelEnum.Email.getValue()) {
            data.put("email", account.trim()); //重置密码 - 邮箱
        } else if (toType == PwrSendVcodeModelEnum.Phone.getValue()) {
            data.put("phoneNumber", account); //重置密码 - 手机
        }
        data.put("code", verifyCode.getText().toString());
        data.put("type", GetVcodeEnums.valueOf(type).getType());
        viewModel.checkVerificationCode(new PWRUcApiListener<String>() {
            @Override
            public void onSuccess(String object) {
                ARouter.getInstance().build("/page/settings/account/pwd")
                        .withInt("type", setPasType)
                        .withString("account", account)
                        .withBoolean("isPhone", toType == PwrSendVcodeModelEnum.Phone.getValue())
                        .withString("uuid", object)
                        .navigation();
            }

            @Override
            public void onFail(String error) {
                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, error);
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, e.message);
            }
        }, data);
    }

    /**
     * Checks the first-login code using the temporary Authorization. A true result opens the
     * password page in reset mode. False exchanges Authorization for a formal token, copies the
     * new cookies onto the stored user, marks it logged in and goes to the main page. Every
     * failure here is only logged at debug level, with no message shown.
     */
    private void doFirstLoginCheck() {
        JSONObject data = new JSONObject();
        data.put("code", verifyCode.getText().toString());
        data.put("type", "first-login-verify");

        viewModel.firstLoginCheckPhoneCode(Authorization, data, new PWRUcApiListener<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                if (object) {
                    ARouter.getInstance().build("/page/settings/account/pwd")
                            .withInt("type", SetPasswordType.PASSWORD_BY_RESET.getValue())
                            .withString("oldPwd", oldPwd)
                            .withString("Authorization", Authorization)
                            .navigation();
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("isLanding", 1);
                    map.put("isMobile", 1);
                    // 到首页
                    viewModel.getFormalToke(PWRLoginVcodeActivity.this, Authorization, map, new PWRUcApiListener<PwrLoginedUser>() {
                        @Override
                        public void onSuccess(PwrLoginedUser loginedUser) {
                            // The stored user is updated field by field and saved through
                            // refreshLoginedUser before goMainPage runs.
                            getLoginedUser().setMobileCookie(loginedUser.getMobileCookie());
                            getLoginedUser().setRefreshCookie(loginedUser.getRefreshCookie());
                            getLoginedUser().setLogin(true);
                            LoginedUserUtils.refreshLoginedUser(getLoginedUser());
                            goMainPage();
                        }

                        @Override
                        public void onFail(String error) {
                            PWRLogUtil.debug(error);
                        }

                        @Override
                        public void onError(PWRHttpExceptionHandle.ResponseException e) {
                            PWRLogUtil.debug(e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onFail(String error) {
                PWRLogUtil.debug(error);
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                PWRLogUtil.debug(e.getMessage());
            }
        });
    }

    /**
     * Hands the stored user, the newly returned user, the saved region and the account to
     * PwrLoginModel. The region defaults to "000000" when none is stored. Only its success opens
     * the main page, and a failure without a message is silent.
     */
    private void doAfterLogin(PwrLoginedUser pwrLoginedUser) {
        PwrLoginModel mLoginManage = new PwrLoginModel();

        String regionCode = getPreferenceModel().getString("pwr.selectedRegion", "000000");
        mLoginManage.doAfterLogin(getLoginedUser(), pwrLoginedUser, regionCode, account, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults result) {
                if (result == null || PwrValidateUtil.isBlank(result.getMessage())) {
                    return;
                }
                PWRToastUtil.showToastShort(PWRLoginVcodeActivity.this, result.getMessage());
            }

            @Override
            public void onSuccess(PwrResults result) {
                goMainPage();
            }
        });
    }

    /**
     * When the caller asked for a result, it sets RESULT_OK and launches the main page as a
     * re-login carrying tabTag. Otherwise it flags autoLogin. In both cases this screen finishes
     * after navigation.
     */
    private void goMainPage() {
        if (requestLogin) {
            PWRLoginVcodeActivity.this.setResult(Activity.RESULT_OK);
        }
        Postcard postcard = ARouter.getInstance().build("/page/main");
        if (requestLogin) {
            postcard.withBoolean("reLogin", true).withString("tabTag", tabTag);
        } else {
            postcard.withBoolean("autoLogin", true);
        }
        postcard.navigation();
        finish();
    }

    /**
     * Cancels the resend timer so no tick runs against this screen's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Receives a solved captcha: text is the Integer abscissa from the slider path or the typed
     * String from the image path, together with the dialog that produced it.
     */
    interface CallBack {
        void doOk(Object text, Dialog dialog);
    }

}
