/*
 * Shows a password login screen for an outside account type described by a PwrThirdLoginConfig
 * from the launching intent, and finishes with RESULT_OK once login completes. initView checks the
 * config, fills the icon, title and input hints, then wires the listeners. Every edit in either
 * field re-runs checkLoginBtn, so the button is enabled only while both fields have text. A click
 * shows a loading dialog, and doLogin sends the account and the RSA-encrypted password through the
 * view model. On success, doAfterLogin passes the returned user to the view model's follow-up
 * step, reusing the username saved by doLogin.
 */
package com.selmelia.android.powersdk.login.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrThirdLoginConfig;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrRSAUtils;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrLoadingUtil;
import com.selmelia.android.powersdk.component.ui.input.PWRDelEditText;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.login.R;
import com.selmelia.android.powersdk.login.R2;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录页
 */
public class PwrThirdLoginActivity extends PWRBaseActivity<ViewDataBinding,PWRLoginViewModel> {
    private static final String TAG = PwrThirdLoginActivity.class.getSimpleName();

    @BindView(R2.id.login_icon)
    ImageView iconIv;
    @BindView(R2.id.welcome_tx)
    TextView nameTv;
    @BindView(R2.id.accountEt)
    PWRDelEditText accountEt;
    @BindView(R2.id.pwrInput)
    RelativeLayout pwrInput;
    @BindView(R2.id.pwdEt)
    PWRDelEditText pwdEt;
    @BindView(R2.id.togglePwd)
    ToggleButton togglePwd;
    @BindView(R2.id.loginBtn)
    Button loginBtn;

    /**
     * Filled from the "data" intent extra; when it is null, initView closes the screen before any
     * view is set up.
     */
    @Autowired(name = "data")
    PwrThirdLoginConfig thirdLoginConfig;
    /**
     * Key that rsaEncode uses in doLogin to encrypt the password before it leaves the device.
     */
    @Autowired
    String publicKey;
    /**
     * At most one loading dialog is tracked; showLoading dismisses the previous one before storing
     * a new one.
     */
    private Dialog loadingDialog;
    /**
     * Saved by doLogin so that doAfterLogin can pass the same typed account on after the network
     * call returns.
     */
    private String username;
    private String password;

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_third_login;
    }

    @Override
    public void initView() {
        super.initView();

        // Every later setup step reads thirdLoginConfig, so returning here after finish() keeps
        // them from running on a null config.
        if(thirdLoginConfig==null){
            PWRLogUtil.error(TAG,"第三方配置为空");
            finish();
            return;
        }

        initIconAndName();
        initEditText();
        // Runs once before any listener exists so the button starts disabled while both fields are
        // still empty.
        checkLoginBtn();

        initEvent();
    }

    private void initIconAndName() {
        String imgM = thirdLoginConfig.getImgM();
        String name = thirdLoginConfig.getName();

        PWRGlideLoader.loadRoundPic(this,imgM,R.mipmap.pwr_icon_more,6.0F,iconIv);
        // Plain string concatenation, so a name "X" shows "X登录" and a null name shows "null登录".
        nameTv.setText(name+"登录");
    }

    private void initEditText() {
        pwdEt.setNeedRightBound(true);

        String tipUser = thirdLoginConfig.getTipUser();
        String tipPwd = thirdLoginConfig.getTipPwd();
        accountEt.setHint(tipUser);
        pwdEt.setHint(tipPwd);
    }

    /**
     * 事件监听
     */
    private void initEvent() {
        togglePwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked means the password is shown as plain text; unchecked masks it again and
            // swaps the toggle icon to match.
            if (isChecked) {
                togglePwd.setBackgroundResource(R.mipmap.pwr_pass_show);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                togglePwd.setBackgroundResource(R.mipmap.pwr_pass_hide);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // Refocuses the field and puts the cursor at the trimmed length. For "abc  " (length
            // 5, trimmed 3), the cursor lands at 3, before the trailing spaces.
            pwdEt.requestFocus();
            pwdEt.requestFocusFromTouch();
            pwdEt.setSelection(pwdEt.getText().toString().trim().length());
        });

        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the button after every account edit, including deletions down to
                // empty.
                checkLoginBtn();
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same re-check for the password field, so clearing either field disables login
                // again.
                checkLoginBtn();
            }
        });

        //登录
        loginBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // An empty message makes showLoading fall back to its default "请稍后..." text.
                showLoading("");
                doLogin();
            }
        });
    }


    /**
     * 执行登录
     */
    private void doLogin(){
        // Values are sent untrimmed, so surrounding spaces become part of the account and the
        // password.
        username =accountEt.getText().toString();
        password = pwdEt.getText().toString();

        // "d1" carries the plain account, "d2" the encrypted password, "thirdType" the config's
        // code, and "isLanding" is fixed at 1.
        Map<String, Object> params = new HashMap<>();
        params.put("d1", username);
        params.put("d2", PwrRSAUtils.rsaEncode(password, publicKey));
        params.put("thirdType", thirdLoginConfig.getCode());
        params.put("isLanding", 1);

        // All three outcomes dismiss the loading dialog. A failure shows the server's message,
        // while an error is only logged, so the user sees no message for it.
        viewModel.thirdLogin(this, params,new PWRUcApiListener<PwrLoginedUser>(){
            @Override
            public void onSuccess(PwrLoginedUser user) {
                dismissLoading();
                doAfterLogin(user);
            }

            @Override
            public void onFail(String errMsg) {
                dismissLoading();
                PWRToastUtil.showToastShort(PwrThirdLoginActivity.this, errMsg);
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                PWRLogUtil.error(e);
                dismissLoading();
            }
        });
    }

    /**
     * 登录后执行
     */
    private void doAfterLogin(PwrLoginedUser loginedUser){
        // Passes the base activity's current logged-in user, the new user, the environment id and
        // the typed username. Only the success callback closes the screen with RESULT_OK.
        viewModel.doAfterLogin(getLoginedUser(),loginedUser, PwrEnvConfigManager.getInstance().getEnvId(),username, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults result) {
                // A failure without a non-blank message shows nothing and leaves the screen open
                // for another try.
                if(result!=null&&!PwrValidateUtil.isBlank(result.getMessage())){
                    PWRToastUtil.showToastShort(PwrThirdLoginActivity.this,result.getMessage());
                }
            }

            @Override
            public void onSuccess(PwrResults result) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void dismissLoading(){
        // Safe to call when no dialog exists or it is already hidden, which all three login
        // callbacks rely on.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading(String msg) {
        msg = PwrValidateUtil.isBlank(msg) ?"请稍后...":msg;
        // Dismissing first ensures a repeated call never leaves an older dialog showing under the
        // new one.
        dismissLoading();

        loadingDialog = PwrLoadingUtil.showLoading(this, msg);
    }

    /**
     * 检查登录按钮是否可以使用
     */
    private void checkLoginBtn() {
        // Counts raw characters, so a single space in each field is enough to enable the button.
        if (accountEt.getText().length() > 0 &&
                pwdEt.getText().length() > 0) {
            loginBtn.setEnabled(true);
            loginBtn.setBackgroundResource(R.drawable.pwr_bigblue_rectangle_button_enable);
        } else {
            loginBtn.setEnabled(false);
            loginBtn.setBackgroundResource(R.drawable.pwr_bigblue_rectangle_button_disable);
        }
    }

}
