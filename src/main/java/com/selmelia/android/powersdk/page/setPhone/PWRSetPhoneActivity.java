/*
 * Lets the user enter a phone number, pass a graphic captcha, and then have an SMS code sent to
 * that number for either a password change or binding a new phone. The type and prePhone fields
 * come from the launch intent. initView copies type into the view model and registers the input
 * listener that enables the confirm button. clickConfirm validates the number and fetches a
 * captcha, and the server's verifyCodeWay chooses a slider dialog or a typed-code dialog. The
 * dialog's answer is then handed to the view model's send method for the chosen flow, which
 * navigates to the code-entry page on success.
 */
package com.selmelia.android.powersdk.page.setPhone;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrImgVerifyCode;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.util.Base64ToBitmapUtils;
import com.selmelia.android.powersdk.component.interfaces.PWRInputChangeEvent;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrSlideUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrWarnUtil;
import com.selmelia.android.powersdk.component.ui.slideview.PwrSlideImageView;
import com.selmelia.android.powersdk.component.util.PWRImageCodeDialogUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.databinding.PwrAcSetPhoneBinding;
import com.selmelia.android.powersdk.page.enums.VerifyCodeEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：换绑手机
 */
@Route(path = "/page/settings/account/phone")
public class PWRSetPhoneActivity extends PWRBaseActivity<PwrAcSetPhoneBinding, PWRSetPhoneVM> implements PWRInputChangeEvent {

    /**
     * Compared in clickConfirm with AUTH_PHONE_BY_MODIFY_PWD's value 0x01. Any other value,
     * including 0 when the extra is missing, takes the phone-binding branch.
     */
    @Autowired(name = "type")
    int type;

    /**
     * Number currently on the account. It is used only in the binding flow, where it is forwarded
     * as oldAccount, and it stays null if the extra is missing.
     */
    @Autowired(name = "prePhone")
    String prePhone;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_set_phone;
    }

    @Override
    protected int initVariableId() {
        return BR.setPhone;
    }

    /**
     * Invoked on a debounced click of the confirm button, which inputChanged enables only while
     * the input is non-empty.
     */
    @OnClick(R2.id.btn_confirm)
    public void clickConfirm() {
        // A malformed number stops here with a warning, before any network request is made.
        if (!PwrValidateUtil.checkPhone(binding.inputPhone.getInput())) {
            PwrWarnUtil.showWarn(PWRSetPhoneActivity.this, "输入手机号格式错误");
            return;
        }

        // Both branches run the same captcha fetch and dialogs. They differ only in the final send
        // call: sendCodeByModifyPwd here and sendCodeSetPhone in the else branch.
        if (type == AuthPhoneType.AUTH_PHONE_BY_MODIFY_PWD.getValue()) {
            // Parameters for the captcha fetch. The same map is reused whenever the user asks for
            // a new image, so every refresh is for this phone number with loginMode 5.
            Map<String, Object> map = new HashMap<>();
            map.put("loginMode", 5);
            map.put("phoneNumber", binding.inputPhone.getInput());

            // If the first captcha fetch fails, a toast is shown and the user stays on this page
            // and can press confirm again.
            viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
                @Override
                public void onSuccess(PwrImgVerifyCode imgVerifyCode) {
                    // The server's verifyCodeWay picks the dialog. A value matching neither IMAGE
                    // nor CODE shows nothing.
                    int verifyCodeWay = imgVerifyCode.getVerifyCodeWay();
                    if (verifyCodeWay == VerifyCodeEnums.IMAGE.getValue()) {
                        // A one-element array lets the anonymous callbacks replace the answer. It
                        // starts as the first captcha's abscissa, and each successful changeImg
                        // overwrites it, so the value sent matches the latest image loaded.
                        final int[] code = {imgVerifyCode.getAbscissa()};
                        // Each base64 payload gets a PNG data-URI prefix before being decoded into
                        // the large and small bitmaps. Abscissa and ordinate give the dialog the
                        // position of the small image.
                        PwrSlideUtil.showCommonDialog(PWRSetPhoneActivity.this, imgVerifyCode.getAbscissa(), imgVerifyCode.getOrdinate(), Base64ToBitmapUtils.setImage("data:image/png;base64," + imgVerifyCode.getBigImage()), Base64ToBitmapUtils.setImage("data:image/png;base64," + imgVerifyCode.getSmallImage()), new PwrSlideUtil.Callback() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        // The dialog closes before the SMS request. The slider
                                        // abscissa, not any text typed by the user, is sent as the
                                        // code.
                                        dialog.dismiss();
                                        //修改登录密码
                                        viewModel.sendCodeByModifyPwd(PWRSetPhoneActivity.this, binding.inputPhone.getInput(), code[0]);
                                    }

                                    @Override
                                    public void changeImg(final PwrSlideImageView slideImageView) {
                                        // Refetches with the same map and, on success, updates the
                                        // existing slider view in place.
                                        viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
                                            @Override
                                            public void onFail(String error) {
                                                PWRToastUtil.showToastShort(PWRSetPhoneActivity.this, "获取图形验证码失败，请稍后重试");
                                            }

                                            @Override
                                            public void onSuccess(PwrImgVerifyCode pwrImgVerifyCode) {
                                                // The answer is updated before the view, so a later
                                                // onSuccess sends this image's abscissa. After a
                                                // failed refresh, both the answer and the picture
                                                // keep their previous values.
                                                code[0] = pwrImgVerifyCode.getAbscissa();
                                                slideImageView.setXY(pwrImgVerifyCode.getAbscissa(), pwrImgVerifyCode.getOrdinate());
                                                slideImageView.setImageBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getBigImage()));
                                                slideImageView.setVerifyBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getSmallImage()));
                                                slideImageView.setReDraw();
                                            }

                                            @Override
                                            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                                PWRToastUtil.showToastShort(PWRSetPhoneActivity.this, "获取图形验证码失败，请稍后重试");
                                            }
                                        }, map);
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                }
                        );
                    } else if (verifyCodeWay == VerifyCodeEnums.CODE.getValue()) {
                        // Typed-code path: getImage carries a single base64 picture that the user
                        // reads and types.
                        Bitmap bitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + imgVerifyCode.getImage());
                        // doOk receives the typed text and sends it as the code. Failures in
                        // changeCode are only logged, so the old picture remains visible.
                        PWRImageCodeDialogUtils.show(PWRSetPhoneActivity.this,true, binding.inputPhone.getInput(), bitmap, new PWRImageCodeDialogUtils.CallbackListener() {
                            @Override
                            public void changeCode(final ImageView imageCode) {
                                //切换图形验证码
                                viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
                                    @Override
                                    public void onFail(String error) {
                                        PWRLogUtil.error(error);
                                    }

                                    @Override
                                    public void onSuccess(PwrImgVerifyCode object) {
                                        Bitmap bitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getImage());
                                        imageCode.setImageBitmap(bitmap);
                                    }

                                    @Override
                                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                        PWRLogUtil.error(e.message);
                                    }
                                }, map);
                            }

                            @Override
                            public void doOk(ImageView imageCode, Dialog dialog, String etText) {
                                viewModel.sendCodeByModifyPwd(PWRSetPhoneActivity.this, binding.inputPhone.getInput(), etText);
                            }
                        });
                    }
                }

                // onFail and onError both log and show the same toast, so the user sees no
                // difference between a rejected response and a transport error.
                @Override
                public void onFail(String error) {
                    PWRLogUtil.error(error);
                    PWRToastUtil.showToastShort(PWRSetPhoneActivity.this, "获取图形验证码失败，请稍后重试");
                }

                @Override
                public void onError(PWRHttpExceptionHandle.ResponseException e) {
                    PWRLogUtil.error(e.message);
                    PWRToastUtil.showToastShort(PWRSetPhoneActivity.this, "获取图形验证码失败，请稍后重试");
                }
            }, map);
        } else {
            // Binding flow. The captcha handling matches the branch above, and only the final send
            // call differs.
            Map<String, Object> map = new HashMap<>();
            map.put("loginMode", 5);
            map.put("phoneNumber", binding.inputPhone.getInput());
            viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
                @Override
                public void onSuccess(PwrImgVerifyCode imgVerifyCode) {
                    int verifyCodeWay = imgVerifyCode.getVerifyCodeWay();
                    if (verifyCodeWay == VerifyCodeEnums.IMAGE.getValue()) {
                        final int[] code = {imgVerifyCode.getAbscissa()};
                        PwrSlideUtil.showCommonDialog(PWRSetPhoneActivity.this, imgVerifyCode.getAbscissa(), imgVerifyCode.getOrdinate(), Base64ToBitmapUtils.setImage("data:image/png;base64," + imgVerifyCode.getBigImage()), Base64ToBitmapUtils.setImage("data:image/png;base64," + imgVerifyCode.getSmallImage()), new PwrSlideUtil.Callback() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        // Binding sends the new number and prePhone together with
                                        // the slider abscissa.
                                        dialog.dismiss();
                                        //手机号绑定
                                        viewModel.sendCodeSetPhone(binding.inputPhone.getInput(), prePhone, code[0]);
                                    }

                                    @Override
                                    public void changeImg(final PwrSlideImageView slideImageView) {
                                        viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
                                            @Override
                                            public void onFail(String error) {
                                                PWRToastUtil.showToastShort(PWRSetPhoneActivity.this, "获取图形验证码失败，请稍后重试");
                                            }

                                            @Override
                                            public void onSuccess(PwrImgVerifyCode pwrImgVerifyCode) {
                                                // As in the password branch, the answer is kept in
                                                // step with the image currently shown.
                                                code[0] = pwrImgVerifyCode.getAbscissa();
                                                slideImageView.setXY(pwrImgVerifyCode.getAbscissa(), pwrImgVerifyCode.getOrdinate());
                                                slideImageView.setImageBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getBigImage()));
                                                slideImageView.setVerifyBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getSmallImage()));
                                                slideImageView.setReDraw();
                                            }

                                            @Override
                                            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                                PWRToastUtil.showToastShort(PWRSetPhoneActivity.this, "获取图形验证码失败，请稍后重试");
                                            }
                                        }, map);
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                }
                        );
                    } else if (verifyCodeWay == VerifyCodeEnums.CODE.getValue()) {
                        // Typed-code path for binding: the base64 picture is decoded the same way
                        // as above.
                        Bitmap bitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + imgVerifyCode.getImage());
                        PWRImageCodeDialogUtils.show(PWRSetPhoneActivity.this,true, binding.inputPhone.getInput(), bitmap, new PWRImageCodeDialogUtils.CallbackListener() {
                            @Override
                            public void changeCode(final ImageView imageCode) {
                                //切换图形验证码
                                viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {
                                    @Override
                                    public void onFail(String error) {
                                        PWRLogUtil.error(error);
                                    }

                                    @Override
                                    public void onSuccess(PwrImgVerifyCode object) {
                                        Bitmap bitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getImage());
                                        imageCode.setImageBitmap(bitmap);
                                    }

                                    @Override
                                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                                        PWRLogUtil.error(e.message);
                                    }
                                }, map);
                            }

                            @Override
                            public void doOk(ImageView imageCode, Dialog dialog, String etText) {
                                // The typed text goes to sendCodeSetPhone along with the new and
                                // previous numbers.
                                viewModel.sendCodeSetPhone(binding.inputPhone.getInput(), prePhone, etText);
                            }
                        });
                    }
                }

                @Override
                public void onFail(String error) {
                    // As in the first branch, a failed initial fetch is logged and reported with a
                    // toast.
                    PWRLogUtil.error(error);
                    PWRToastUtil.showToastShort(PWRSetPhoneActivity.this, "获取图形验证码失败，请稍后重试");
                }

                @Override
                public void onError(PWRHttpExceptionHandle.ResponseException e) {
                    PWRLogUtil.error(e.message);
                    PWRToastUtil.showToastShort(PWRSetPhoneActivity.this, "获取图形验证码失败，请稍后重试");
                }
            }, map);
        }
    }

    /**
     * Copies the injected type into the view model, so the intent extras must already have been
     * applied by this point; otherwise the default 0 would be stored.
     */
    @Override
    public void initView() {
        super.initView();
        viewModel.setType(type);
        // Registers this activity so that inputChanged runs on every edit of the phone field.
        binding.inputPhone.setInputChangedEvent(this);
    }

    @Override
    public void inputChanged() {
        // Any non-empty text enables the button; the number's format is checked only in
        // clickConfirm.
        binding.btnConfirm.setEnabled(!TextUtils.isEmpty(binding.inputPhone.getInput()));
    }
}
