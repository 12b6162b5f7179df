/*
 * Runs a password-recovery screen where the user enters a phone number or an email address and
 * asks for a verification code. The view model's forgot-password flags decide which modes are
 * offered. The chosen mode is kept in forgetType and read when the button is clicked. The email
 * path sends a JSON body straight to the view model. The phone path first fetches a challenge,
 * shows either a slide puzzle or a typed-character dialog, and only then requests the SMS code. A
 * successful send opens the /login/vcode page with the account, channel and retrieve type, and
 * failures appear as toasts.
 */
package com.selmelia.android.powersdk.login.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrImgVerifyCode;
import com.selmelia.android.powersdk.base.enums.GetVcodeEnums;
import com.selmelia.android.powersdk.base.enums.PwrSendVcodeModelEnum;
import com.selmelia.android.powersdk.base.enums.VerifyCodeEnums;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.util.Base64ToBitmapUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrSlideUtil;
import com.selmelia.android.powersdk.component.ui.indicator.PwrIndicatorView;
import com.selmelia.android.powersdk.component.ui.input.PWRDelEditText;
import com.selmelia.android.powersdk.component.ui.slideview.PwrSlideImageView;
import com.selmelia.android.powersdk.component.util.PWRImageCodeDialogUtils;
import com.selmelia.android.powersdk.login.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Registered with ARouter under this path, so other screens can open it by route instead of by
 * class.
 */
@Route(path = "/login/forgetpass")
public class PWRFindPasswordActivity extends PWRBaseActivity<ViewDataBinding, PWRFindPasswordViewModel> {
    @BindView(value = 2586)
    LinearLayout forgetSelect;
    @BindView(value = 2768)
    PwrIndicatorView phoneForget;
    @BindView(value = 2518)
    PwrIndicatorView emailForget;
    @BindView(value = 2945)
    PWRDelEditText phoneEt;
    @BindView(value = 2590)
    Button getVcode;
    /**
     * Holds the account text captured when a send starts; the callbacks read it later to build the
     * navigation extras, so it has to be set before any request is made.
     */
    private String account;
    /**
     * Holds a PwrSendVcodeModelEnum value for the current channel; it stays at the int default
     * until initFogetMode runs.
     */
    private int forgetType;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_find_pass;
    }

    /**
     * Mode setup runs before the text listener is added, so the first clearing of the field does
     * not call checkGetVcodeBtn; later mode switches do call it, which disables the button.
     */
    @Override
    public void initView() {
        super.initView();
        initForget();
        initEvent();
    }

    /**
     * The phone/email selector is shown only when both channels are enabled, with phone as the
     * default. With one channel the selector is hidden and that channel is used. When neither is
     * enabled no mode is applied, so forgetType keeps its prior value and no hint is set.
     */
    private void initForget() {
        if (viewModel.hasEmail() && viewModel.hasSms()) {
            forgetSelect.setVisibility(View.VISIBLE);
            initFogetMode(PwrSendVcodeModelEnum.Phone.getValue());
        } else {
            forgetSelect.setVisibility(View.GONE);
            if (viewModel.hasEmail()) {
                initFogetMode(PwrSendVcodeModelEnum.Email.getValue());
            } else if (viewModel.hasSms()) {
                initFogetMode(PwrSendVcodeModelEnum.Phone.getValue());
            }
        }
    }

    /**
     * Switches the single input field between phone and email: it clears any typed text, sets the
     * right-bound option and offset, updates both indicators and their tags, and swaps the hint.
     * Any value other than the two enum values throws IllegalStateException.
     */
    private void initFogetMode(int forgetType) {
        this.forgetType = forgetType;
        phoneEt.setText("");
        phoneEt.setNeedRightBound(true);
        phoneEt.updateOffSet(40.0F);
        if (forgetType == PwrSendVcodeModelEnum.Phone.getValue()) {
            phoneForget.setSelect(true);
            emailForget.setSelect(false);
            // The tags mirror the selection as Boolean values stored on the indicator views.
            phoneForget.setTag(true);
            emailForget.setTag(false);
            phoneEt.setHint(R.string.pwr_phone_hint);
        } else if (forgetType == PwrSendVcodeModelEnum.Email.getValue()) {
            phoneForget.setSelect(false);
            emailForget.setSelect(true);
            phoneForget.setTag(false);
            emailForget.setTag(true);
            phoneEt.setHint(R.string.pwr_email_hint);
        } else {
            throw new IllegalStateException("Unexpected value: " + forgetType);
        }
        this.forgetType = forgetType;
    }

    /**
     * Tapping either indicator reruns mode setup, which clears the field even when that mode was
     * already active.
     */
    @OnClick(value = 2768)
    public void phoneForget(View v) {
        initFogetMode(PwrSendVcodeModelEnum.Phone.getValue());
    }

    @OnClick(value = 2518)
    public void emailForget(View v) {
        initFogetMode(PwrSendVcodeModelEnum.Email.getValue());
    }

    private void initEvent() {
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Checks the button again after every edit, including the clear done by initFogetMode
            // once this listener is registered.
            @Override
            public void afterTextChanged(Editable s) {
                checkGetVcodeBtn();
            }
        });
    }

    /**
     * Enables the send button for any non-empty text, whitespace included: a field holding two
     * spaces has length 2 and enables it. requireNonNull throws if the field returns no Editable.
     */
    private void checkGetVcodeBtn() {
        if (Objects.requireNonNull(phoneEt.getText()).length() > 0) {
            getVcode.setEnabled(true);
            getVcode.setBackgroundResource(R.drawable.pwr_bigblue_rectangle_button_enable);
        } else {
            getVcode.setEnabled(false);
            getVcode.setBackgroundResource(R.drawable.pwr_bigblue_rectangle_button_disable);
        }
    }

    /**
     * Click handler for sending a code: it dispatches on forgetType and does nothing if the value
     * matches neither channel.
     */
    @OnClick(value = 2590)
    public void login(View v) {
        if (forgetType == PwrSendVcodeModelEnum.Phone.getValue()) {
            doPhoneVcode();
        } else if (forgetType == PwrSendVcodeModelEnum.Email.getValue()) {
            doEmailVcode();
        }
    }

    /**
     * The email address is trimmed before it is sent, so the two-space example above is sent as an
     * empty address. The body carries the address, an isChecked value of 3 and the retrieve type.
     */
    private void doEmailVcode() {
        account = Objects.requireNonNull(phoneEt.getText()).toString().trim();
        JSONObject param = new JSONObject();
        param.put("sendTo", account);
        param.put("isChecked", 3);
        param.put("type", "retrieve");


        viewModel.getEmailVcode(new PWRUcApiListener<String>() {
            @Override
            public void onSuccess(String object) {
                // Opens the code-entry page with the account, the Email channel and the RETRIEVE
                // type as extras.
                ARouter.getInstance().build("/login/vcode")
                        .withString("account", account)
                        .withInt("toType", PwrSendVcodeModelEnum.Email.getValue())
                        .withInt("type", GetVcodeEnums.RETRIEVE.getValue())
                        .navigation();
            }

            @Override
            public void onFail(String msg) {
                PWRToastUtil.showToastShort(PWRFindPasswordActivity.this, msg);
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                PWRToastUtil.showToastShort(PWRFindPasswordActivity.this, e.message);
            }
        }, param);
    }

    /**
     * First phone step: asks for a challenge using loginMode 5 and the phone text, which is not
     * trimmed here, unlike the email path. The same headMap is reused for every later challenge
     * refresh, so refreshes use the number captured at this moment.
     */
    private void doPhoneVcode() {

        Map<String, Object> headMap = new HashMap<>();
        account = Objects.requireNonNull(phoneEt.getText()).toString();
        headMap.put("loginMode", 5);
        headMap.put("phoneNumber", account);

        viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
            @Override
            public void onSuccess(PwrImgVerifyCode imgVerifyCode) {
                // The response chooses the challenge: IMAGE opens a slide puzzle and CODE opens a
                // dialog for typed characters. Any other value shows nothing.
                int verifyCodeWay = imgVerifyCode.getVerifyCodeWay();
                if (verifyCodeWay == VerifyCodeEnums.IMAGE.getValue()) {
                    // A one-element array lets the anonymous callbacks below replace the stored
                    // abscissa after a refresh, because captured locals must be effectively final.
                    int[] code = new int[]{imgVerifyCode.getAbscissa()};
                    //图形验证码
                    PwrSlideUtil.showCommonDialog(PWRFindPasswordActivity.this,
                            imgVerifyCode.getAbscissa(),
                            imgVerifyCode.getOrdinate(),
                            Base64ToBitmapUtils.setImage("data:image/png;base64," + imgVerifyCode.getBigImage()),
                            Base64ToBitmapUtils.setImage("data:image/png;base64," + imgVerifyCode.getSmallImage()),
                            new PwrSlideUtil.Callback() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    // After the slide check passes, requests the SMS code with the
                                    // phone number, isChecked 3, the retrieve type and the current
                                    // value of code[0].
                                    Map<String, Object> param = new HashMap<>();
                                    param.put("phoneNumber", account);
                                    param.put("isChecked", 3);
                                    param.put("type", "retrieve");
                                    param.put("code", code[0]);
                                    viewModel.getVcode(new PWRUcApiListener<String>() {
                                        @Override
                                        public void onSuccess(String object) {
                                            ARouter.getInstance().build("/login/vcode")
                                                    .withString("account", account)
                                                    .withInt("toType", PwrSendVcodeModelEnum.Phone.getValue())
                                                    .withInt("type", GetVcodeEnums.RETRIEVE.getValue())
                                                    .navigation();

                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            PWRToastUtil.showToastShort(PWRFindPasswordActivity.this, msg);
                                        }

                                        @Override
                                        public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                            PWRToastUtil.showToastShort(PWRFindPasswordActivity.this, e.message);
                                        }
                                    }, param);
                                }

                                @Override
                                public void onFail() {

                                }

                                // Refreshes the puzzle: it fetches a new challenge and stores its
                                // abscissa in code[0], so a later success sends the new value. It
                                // then updates the position and both bitmaps on the view and asks
                                // the view to redraw.
                                @Override
                                public void changeImg(PwrSlideImageView slideImageView) {
                                    viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
                                        @Override
                                        public void onSuccess(PwrImgVerifyCode pwrImgVerifyCode) {
                                            code[0] = pwrImgVerifyCode.getAbscissa();
                                            slideImageView.setXY(pwrImgVerifyCode.getAbscissa(), pwrImgVerifyCode.getOrdinate());
                                            slideImageView.setImageBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getBigImage()));
                                            slideImageView.setVerifyBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getSmallImage()));
                                            slideImageView.setReDraw();
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            PWRToastUtil.showToastShort(PWRFindPasswordActivity.this, "获取图形验证码失败，请稍后重试");
                                        }

                                        @Override
                                        public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                            PWRToastUtil.showToastShort(PWRFindPasswordActivity.this, "获取图形验证码失败，请稍后重试");
                                        }
                                    }, headMap);
                                }
                            });
                } else if (verifyCodeWay == VerifyCodeEnums.CODE.getValue()) {
                    //字符验证码
                    Bitmap bitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + imgVerifyCode.getImage());
                    // Shows the decoded challenge bitmap in a dialog; changeCode refreshes the
                    // image and doOk submits the typed text.
                    PWRImageCodeDialogUtils.show(PWRFindPasswordActivity.this, true, account, bitmap, new PWRImageCodeDialogUtils.CallbackListener() {
                        @Override
                        public void changeCode(ImageView imageCode) {
                            viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
                                @Override
                                public void onSuccess(PwrImgVerifyCode object) {
                                    Bitmap bitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getImage());
                                    imageCode.setImageBitmap(bitmap);
                                }

                                // Refresh failures on this path are only logged, while the slide
                                // path shows a toast.
                                @Override
                                public void onFail(String msg) {
                                    PWRLogUtil.error(msg);
                                }

                                @Override
                                public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                    PWRLogUtil.error(e.message);
                                }
                            }, headMap);

                        }

                        // Submits the typed characters as the code. The phone number is read again
                        // from the field and trimmed here, while navigation still uses the account
                        // captured earlier.
                        @Override
                        public void doOk(ImageView imageCode, Dialog dialog, String inputText) {
                            Map<String, Object> param = new HashMap<>();
                            param.put("phoneNumber", Objects.requireNonNull(phoneEt.getText()).toString().trim());
                            param.put("isChecked", 3);
                            param.put("type", "retrieve");
                            param.put("code", inputText);

                            viewModel.getVcode(new PWRUcApiListener<String>() {
                                @Override
                                public void onSuccess(String object) {
                                    // The dialog is closed only on success, so after a failure
                                    // toast it stays open for another attempt.
                                    dialog.dismiss();
                                    ARouter.getInstance().build("/login/vcode")
                                            .withString("account", account)
                                            .withInt("toType", PwrSendVcodeModelEnum.Phone.getValue())
                                            .withInt("type", GetVcodeEnums.RETRIEVE.getValue())
                                            .navigation();
                                }

                                @Override
                                public void onFail(String msg) {
                                    PWRToastUtil.showToastShort(PWRFindPasswordActivity.this, msg);
                                }

                                @Override
                                public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                    PWRToastUtil.showToastShort(PWRFindPasswordActivity.this, e.message);
                                }
                            }, param);

                        }
                    });
                }
            }

            // If the first challenge cannot be fetched, the flow ends with a toast and no dialog
            // is shown.
            @Override
            public void onFail(String msg) {
                PWRToastUtil.showToastShort(PWRFindPasswordActivity.this, msg);
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                PWRToastUtil.showToastShort(PWRFindPasswordActivity.this, e.message);
            }
        }, headMap);

    }

    @Override
    protected int initVariableId() {
        return 0;
    }
}
