/*
 * Shows a login screen whose login modes (phone, account, email, ID card, combined account fields,
 * or phone verification code) come from a login configuration fetched through a routed service,
 * with a locally stored configuration used when the fetch fails. initView injects launch extras,
 * builds widgets, applies a first mode with whatever configuration the view model already holds,
 * and rebuilds the modes when the remote configuration arrives or the environment spinner changes.
 * Submitting fetches the configuration again to refresh the RSA public key and then runs either
 * the password login or the verification-code flow. The password login reacts to server error
 * codes by opening phone-binding, password-reset or CAPTCHA steps, and a successful login ends in
 * doAfterLogin, which opens the main page. A hidden multi-finger tap gesture switches a debug flag
 * that shows the environment selector.
 */
package com.selmelia.android.powersdk.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrImgVerifyCode;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrWebsiteConfig;
import com.selmelia.android.powersdk.base.constant.SetPasswordType;
import com.selmelia.android.powersdk.base.enums.GetVcodeEnums;
import com.selmelia.android.powersdk.base.enums.PwrLoginModelEnum;
import com.selmelia.android.powersdk.base.enums.PwrSendVcodeModelEnum;
import com.selmelia.android.powersdk.base.enums.VerifyCodeEnums;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.Base64ToBitmapUtils;
import com.selmelia.android.powersdk.base.util.PWRActivityManager;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrRSAUtils;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.interfaces.PWRCommonCallBack;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLog;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrBottomDialogUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrCommonTipDialogUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrLoadingUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrSlideUtil;
import com.selmelia.android.powersdk.component.ui.indicator.PwrIndicatorView;
import com.selmelia.android.powersdk.component.ui.input.PWRDelEditText;
import com.selmelia.android.powersdk.component.ui.slideview.PwrSlideImageView;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRImageCodeDialogUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.component.util.text.PWRSpannableUtil;
import com.selmelia.android.powersdk.login.R;
import com.selmelia.android.powersdk.login.R2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 管理后台登陆
 */
@Route(path = "/login/login")
public class PWRLoginActivity extends PWRBaseActivity<ViewDataBinding, PWRLoginViewModel> {
    /**
     * Log tag used for every PWRLogUtil call in this class.
     */
    private static final String TAG = "PWRLoginActivity";
    /**
     * This field and the four below it are filled from launch extras of the same names by the
     * generated injector. When it is true, initView calls PWRActivityManager.finishAllExcludeTop
     * before building the screen.
     */
    boolean isTopActivity;// 是否是页面栈
    /**
     * When true, back reports RESULT_CANCELED, success reports RESULT_OK, the return button is
     * shown, and the main page is opened with reLogin and tabTag rather than autoLogin.
     */
    boolean requestLogin;
    /**
     * Passed on to the verification-code page and, when requestLogin is set, to the main page.
     */
    String tabTag;
    /**
     * Shows the startup tip only when it is true and tipContent is non-blank.
     */
    boolean showTipDialog;
    String tipContent;

    @BindView(R2.id.vcodeLogin)
    TextView vcodeLogin;
    @BindView(R2.id.forgetPass)
    TextView forgetPass;
    @BindView(R2.id.line)
    View line;

    /**
     * The image for this view is set at runtime in initWidgets, from a mipmap looked up by name.
     */
    @BindView(2661)
    ImageView loginIcon;
    @BindView(R2.id.pwr_input)
    RelativeLayout pwrInput;
    @BindView(R2.id.accountEt)
    PWRDelEditText accountEt;
    @BindView(R2.id.pwdEt)
    PWRDelEditText pwdEt;
    @BindView(R2.id.togglePwd)
    ToggleButton togglePwd;

    @BindView(R2.id.loginSelect)
    LinearLayout loginSelect;
    @BindView(R2.id.phoneLogin)
    PwrIndicatorView phoneLogin;
    @BindView(R2.id.emailLogin)
    PwrIndicatorView emailLogin;
    @BindView(R2.id.accountLogin)
    PwrIndicatorView accountLogin;
    @BindView(R2.id.idcardLogin)
    PwrIndicatorView idcardLogin;
    @BindView(R2.id.registerTv)
    TextView registerTv;
    @BindView(R2.id.loginBtn)
    Button loginBtn;
    @BindView(R2.id.welcomeTx)
    TextView welcomeTx;
    /**
     * Holds the environment spinner. It is visible only while the isDebugOpen preference is true
     * (see refreshRegionView).
     */
    @BindView(2795)
    LinearLayout regionLayout;
    /**
     * Login is gated on this box: when it is unchecked, login() shows a consent dialog first.
     */
    @BindView(R2.id.agree)
    CheckBox agree;
    @BindView(R2.id.agreeTv)
    TextView agreeTv;
    /**
     * The password-related footer and the verification-code footer below are swapped as a pair:
     * password modes show pwdBottom, and verification-code mode shows vcodeBottom.
     */
    @BindView(R2.id.pwdBottom)
    LinearLayout pwdBottom;
    @BindView(R2.id.vcodeBottom)
    TextView vcodeBottom;
    @BindView(R2.id.return_rl)
    RelativeLayout returnRl;

    /**
     * Holds a PwrLoginModelEnum value. Only initLoginMode and vcodeLogin set it. checkLoginBtn and
     * loginBusiness read it, and the password login sends it to the server. It stays 0 until the
     * first initLogin call.
     */
    private int loginMode;

    /**
     * The most recent loading dialog. showLoading dismisses the previous one before replacing it,
     * so no more than one is tracked.
     */
    private Dialog loadingDialog;

    /**
     * Captured from the input fields at submit time. Later callbacks (verification dialogs,
     * first-login and reset redirects) reuse these values, so editing the fields afterwards does
     * not change what those callbacks send.
     */
    private String username;
    private String password;

    /**
     * Set by every successful getConfig that returns a non-null config, and kept unchanged
     * otherwise. It is null until the first such response, and it is the key used for every
     * rsaEncode of the password.
     */
    private String publicKey;
    /**
     * Taken from the first configuration fetch. It is empty when that config is null, and the
     * register link is hidden in that case.
     */
    private String registerUrl;

    /**
     * count and lastClickTime track the hidden gesture in touchEvent: pointer-down events less
     * than CLICK_DELAY_TIME apart accumulate, and the third one toggles debug mode.
     */
    private int count = 0;
    private long lastClickTime = 0;
    public static final long CLICK_DELAY_TIME = 2000; // 连续两次点击的间隔时间，单位为毫秒
    /**
     * Spinner positions index straight into this shared list, both in the adapter and in
     * onItemSelected, so its order defines the position-to-environment mapping.
     */
    private final List<PwrWebsiteConfig> pwrWebsiteConfigs = PwrWebsiteConfig.pwrWebsiteConfigs;
    @BindView(R2.id.spinnerArea)
    Spinner spinnerArea;

    /**
     * The environment currently chosen in the spinner. Its region id is handed to the view model
     * in doAfterLogin, so it must be non-null by the time a login succeeds.
     */
    private PwrWebsiteConfig websiteConfig;
    /**
     * Receives taps on the agreement and privacy links built by getProAndPriTx, and opens
     * non-blank URLs in the web view.
     */
    private final PWRCommonCallBack linkCallback = (url, view) -> {
        PWRLogUtil.debug(TAG, "点击隐私：" + url);
        if (!PwrValidateUtil.isBlank(url)) {
            PwrRouteUtil.jumpWebView(url);
        }
    };

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_login;
    }

    @Override
    public void initView() {
        // The order matters. super.initView runs first, initWidgets starts the asynchronous config
        // fetch, and initLogin applies a mode right away with the view model's current config. The
        // fetch callback later repeats initLogin with the fresh config.
        super.initView();
        if (isTopActivity) {
            PWRActivityManager.finishAllExcludeTop();
        }

        initWidgets();
        initLogin();

        initEvent();

        // The tip dialog is shown last, on top of the fully built screen.
        showTipDialog();
    }

    @Override
    protected void onBackPress() {
        // Only a caller that started this screen for a login result gets an explicit cancel.
        // Otherwise the activity simply finishes.
        if (requestLogin) {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    private void showTipDialog() {
        // Both the flag and non-blank content are required. The isFinishing check prevents a
        // dialog from being attached to an activity that is closing.
        if (!showTipDialog || PwrValidateUtil.isBlank(tipContent)) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        PwrCommonTipDialogUtil.getDialog(this, tipContent, new PwrCommonTipDialogUtil.OkOnclickListener() {
            @Override
            public void onClick(View okButton, DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 初始化控件
     */
    private void initWidgets() {
        // Looks up the background by resource name in the app's own package. getIdentifier returns
        // 0 when no such mipmap exists.
        int resId = getResources().getIdentifier("ic_login_bg", "mipmap", getPackageName());
        loginIcon.setImageResource(resId);
        // Applies the saved debug flag, which shows or hides the region selector, before the
        // spinner is populated.
        refreshRegionView();
        ArrayAdapter<PwrWebsiteConfig> adapter = new ArrayAdapter<>(this,
                R.layout.pwr_spinner_item, R.id.text, pwrWebsiteConfigs);
        spinnerArea.setAdapter(adapter);
        // Restores the saved environment and falls back to index 0 when the saved id matches no
        // entry.
        int index = getSelectedRegion();
        spinnerArea.setSelection(index);
        spinnerArea.setPrompt("选择环境");
        // The selected item is read directly after setSelection, so websiteConfig is set even
        // before any selection callback fires. It is null only if the list is empty.
        websiteConfig = (PwrWebsiteConfig) spinnerArea.getSelectedItem();

        // First configuration fetch. On success it stores the config, recomputes the modes,
        // rebuilds the login UI and decides whether the register link is visible. On failure it
        // falls back to the local config.
        getConfig(new PWRBaseApiListener<PwrLoginConfig>() {
            @Override
            public void onSuccess(PwrLoginConfig t) {
                viewModel.setLoginConfig(t);
                viewModel.setLoginMode();
                initLogin();

                // A null config gives an empty URL, which hides the register link. INVISIBLE keeps
                // its layout space, whereas GONE would collapse it.
                registerUrl = t != null ? t.getRegisterUrl() : "";
                boolean hasRegUrl = !PwrValidateUtil.isBlank(registerUrl);
                registerTv.setVisibility(hasRegUrl ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onFail(String message) {
                dealRequestErrorConfig(message);
            }
        });

        // The return button exists only for callers that asked for a login result.
        returnRl.setVisibility(requestLogin ? View.VISIBLE : View.GONE);
    }

    private void initEvent() {
        // Switches between plain and masked password text and updates the toggle icon to match.
        // Focus is then restored to the field and the caret is placed at the trimmed length: for
        // "ab  " (length 4) the caret lands at 2, before the trailing spaces.
        togglePwd.setOnCheckedChangeListener((arg0, isChecked) -> {
            if (isChecked) {
                togglePwd.setBackgroundResource(R.mipmap.pwr_pass_show);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                togglePwd.setBackgroundResource(R.mipmap.pwr_pass_hide);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            pwdEt.requestFocus();
            pwdEt.requestFocusFromTouch();
            pwdEt.setSelection(pwdEt.getText().toString().trim().length());
        });
        pwdEt.setNeedRightBound(true);
        // Both watchers re-run checkLoginBtn after every edit, so the button's enabled state
        // always follows the current field contents and loginMode.
        accountEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtn();
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtn();
            }
        });

        // Every touch on the welcome text is consumed (the listener returns true) and passed to
        // touchEvent, which counts multi-finger taps for the debug toggle.
        welcomeTx.setOnTouchListener((v, event) -> {
            touchEvent(event);
            return true;
        });

        // Switching environment saves the region id, updates the gateway and the environment id,
        // and then refetches the configuration, so the modes shown match the chosen environment.
        spinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//设置选项监听器
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                websiteConfig = pwrWebsiteConfigs.get(position);
                final String regionId = websiteConfig.getRegionId();
                final String powerGateway = websiteConfig.getPowerGateway();
                spinnerAreaAction(regionId, powerGateway);
                PwrEnvConfigManager.getInstance().setEnvId(regionId);
                // Unlike the first fetch in initWidgets, this success path leaves registerUrl and
                // the register link as they were.
                getConfig(new PWRBaseApiListener<PwrLoginConfig>() {
                    @Override
                    public void onSuccess(PwrLoginConfig t) {
                        viewModel.setLoginConfig(t);
                        viewModel.setLoginMode();
                        initLogin();
                    }

                    @Override
                    public void onFail(String message) {
                        dealRequestErrorConfig(message);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Opens the register URL from the config. The view is INVISIBLE when that URL is blank and
        // does not receive clicks then.
        registerTv.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PwrRouteUtil.jumpWebView(registerUrl);
            }
        });
        // Routed through onBackPress so the cancel result is also set when requestLogin is true.
        returnRl.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPress();
            }
        });
    }

    /**
     * Resolves the "/page/loginConfig" route to a PwrRouteService. When no service is found, the
     * callback gets onFail with a message. Otherwise the service result is cast to PwrLoginConfig,
     * publicKey is refreshed, and the config is forwarded. A null callback is allowed, and the key
     * is still updated in that case.
     */
    private void getConfig(final PWRBaseApiListener<PwrLoginConfig> callBack) {
        PwrRouteService service = (PwrRouteService) ARouter.getInstance().build("/page/loginConfig").navigation();
        if (service == null) {
            if (callBack != null) {
                callBack.onFail("没有对应的方法");
            }
            return;
        }
        service.run(this, "", null, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults results) {
                if (callBack != null) {
                    // A null result object is reported as an empty message.
                    callBack.onFail(results != null ? results.getMessage() : "");
                }
            }

            @Override
            public void onSuccess(PwrResults results) {
                // A null result object yields a null config. The logging and callback below still
                // run, passing null onward.
                PwrLoginConfig loginConfig = (results != null) ? (PwrLoginConfig) results.getObject() : null;
                PWRLogUtil.info(TAG, "配置获取成功：" + JSONObject.toJSONString(loginConfig));
                // Keeps the previous key when the response carries no config, so an earlier key is
                // not lost.
                publicKey = (loginConfig != null) ? loginConfig.getPublicKey() : publicKey;
                if (callBack != null) {
                    callBack.onSuccess(loginConfig);
                }
            }
        });
    }

    /**
     * Failure fallback: logs the message, then rebuilds the login modes from the configuration the
     * view model keeps locally. The register link visibility is not touched here.
     */
    private void dealRequestErrorConfig(String message) {
        PWRLogUtil.error(TAG, message);
        PwrLoginConfig loginConfig = viewModel.getLocalLoginConfig();
        viewModel.setLoginConfig(loginConfig);
        viewModel.setLoginMode();
        initLogin();
    }

    /**
     * Saves the region under the same preference key that getSelectedRegion reads, so the choice
     * survives restarts, and switches the gateway.
     */
    private void spinnerAreaAction(String regionId, String powerGateway) {
        getPreferenceModel().putString("pwr.selectedRegion", regionId);
        PwrEnvConfigManager.getInstance().setPowerAppGateway(powerGateway);
    }

    /**
     * Password modes need both fields non-empty, while verification-code mode needs only the
     * account. For example, account "13800" with an empty password enables the button in
     * VCodeLogin mode but disables it in PhoneLogin mode.
     */
    private void checkLoginBtn() {
        if (loginMode != PwrLoginModelEnum.VCodeLogin.getValue()
                && accountEt.getText().length() > 0 && pwdEt.getText().length() > 0) {
            loginBtn.setEnabled(true);
            loginBtn.setBackgroundResource(R.drawable.pwr_bigblue_rectangle_button_enable);
        } else if (loginMode == PwrLoginModelEnum.VCodeLogin.getValue() && accountEt.getText().length() > 0) {
            loginBtn.setEnabled(true);
            loginBtn.setBackgroundResource(R.drawable.pwr_bigblue_rectangle_button_enable);
        } else {
            loginBtn.setEnabled(false);
            loginBtn.setBackgroundResource(R.drawable.pwr_bigblue_rectangle_button_disable);
        }
    }

    /**
     * 初始化登陆方式(根据返回结果)
     */
    private void initLogin() {
        // When no single-mode flag is set, one combined input is used, chosen in the order
        // AcPhIdEm, AcPhEm, AcPhId, with AcPhIdEm as the fallback. Otherwise each tab is shown or
        // hidden, and exactly one initLoginMode call picks the first available mode in the order
        // phone, account, email, ID card. For example, with phone false, account true, email true
        // and ID false, the account tab is selected, email is shown unselected, and phone and ID
        // are hidden.
        if (!viewModel.hasPhone() && !viewModel.hasAc() && !viewModel.hasId() && !viewModel.hasEmail()) {
            if (viewModel.hasAcPhIdEm()) {
                initLoginMode(PwrLoginModelEnum.AcPhIdEmLogin.getValue());
            } else if (viewModel.hasAcPhEm()) {
                initLoginMode(PwrLoginModelEnum.AcPhEmLogin.getValue());
            } else if (viewModel.hasAcPhId()) {
                initLoginMode(PwrLoginModelEnum.AcPhIdLogin.getValue());
            } else {
                initLoginMode(PwrLoginModelEnum.AcPhIdEmLogin.getValue());
            }
        } else {
            //1-手机登陆
            if (viewModel.hasPhone()) {
                // The tab row is made visible here because a combined mode applied earlier may
                // have hidden it. At least one of the four branches below shows it again.
                loginSelect.setVisibility(View.VISIBLE);
                phoneLogin.setVisibility(View.VISIBLE);
                initLoginMode(PwrLoginModelEnum.PhoneLogin.getValue());
            } else {
                phoneLogin.setVisibility(View.GONE);
            }
            //3-用户id或工号
            if (viewModel.hasAc()) {
                loginSelect.setVisibility(View.VISIBLE);
                accountLogin.setVisibility(View.VISIBLE);
                if (!viewModel.hasPhone()) {
                    initLoginMode(PwrLoginModelEnum.AccountLogin.getValue());
                }
            } else {
                accountLogin.setVisibility(View.GONE);
            }
            //2-邮箱登陆
            if (viewModel.hasEmail()) {
                loginSelect.setVisibility(View.VISIBLE);
                emailLogin.setVisibility(View.VISIBLE);
                if (!viewModel.hasPhone() && !viewModel.hasAc()) {
                    initLoginMode(PwrLoginModelEnum.EmailLogin.getValue());
                }
            } else {
                emailLogin.setVisibility(View.GONE);
            }
            //4-身份证登陆
            if (viewModel.hasId()) {
                loginSelect.setVisibility(View.VISIBLE);
                idcardLogin.setVisibility(View.VISIBLE);
                if (!viewModel.hasPhone() && !viewModel.hasAc() && !viewModel.hasEmail()) {
                    initLoginMode(PwrLoginModelEnum.IdCardLogin.getValue());
                }
            } else {
                idcardLogin.setVisibility(View.GONE);
            }
        }

        // The verification-code link, the forgot-password link and the separator between them
        // follow the config. The separator appears only when both links are shown.
        if (viewModel.hasVcode()) {
            vcodeLogin.setVisibility(View.VISIBLE);
        } else {
            vcodeLogin.setVisibility(View.GONE);
        }

        if (viewModel.getForgot() != null) {
            forgetPass.setVisibility(View.VISIBLE);
        } else {
            forgetPass.setVisibility(View.GONE);
        }

        if (viewModel.hasVcode() && viewModel.getForgot() != null) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // The agreement text is rebuilt on every call because its URLs come from the current
        // configuration. LinkMovementMethod makes the spans clickable, and the transparent
        // highlight removes the tap flash.
        agreeTv.setText(getProAndPriTx());
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTv.setHighlightColor(getResources().getColor(R.color.pwr_transparent));
    }
/**************************************************隐私MODE************************************/

    private SpannableString getProAndPriTx() {
        // Builds the agreement string with its two phrases linked to the protocol and privacy URLs
        // from the view model. Taps are handled by linkCallback. The same text is reused in the
        // consent dialog in login().
        String proProtocalUrl = viewModel.getProtocolUrl();
        String proPrivacyUrl = viewModel.getPrivacyUrl();

        return PWRSpannableUtil.createLink(this,
                getString(R.string.pwr_user_agreement),
                new String[]{"用户服务协议", "隐私政策"},
                new String[]{proProtocalUrl, proPrivacyUrl},
                getResources().getColor(R.color.pwr_main),
                true,
                linkCallback
        );
    }
/**************************************************隐私MODE************************************/

    /**
     * 根据登陆类型进行登录方式的展示
     */
    private void initLoginMode(int mode) {
        // Both inputs are cleared on every mode change, including a repeated tap on the selected
        // tab, so text typed for one mode is not submitted under another.
        accountEt.setText("");
        pwdEt.setText("");
        // The single-field modes highlight one tab with setSelect and mirror that choice in each
        // tab's tag. The combined modes below hide the tab row and change only the hint. Every
        // branch shows the password input and footer.
        if (mode == PwrLoginModelEnum.PhoneLogin.getValue()) {
            phoneLogin.setSelect(true);
            accountLogin.setSelect(false);
            emailLogin.setSelect(false);
            idcardLogin.setSelect(false);
            phoneLogin.setTag(true);
            accountLogin.setTag(false);
            emailLogin.setTag(false);
            idcardLogin.setTag(false);
            accountEt.setHint(R.string.pwr_phone_hint);
            loginBtn.setText(R.string.pwr_login);
            pwrInput.setVisibility(View.VISIBLE);
            pwdBottom.setVisibility(View.VISIBLE);
            vcodeBottom.setVisibility(View.GONE);
        } else if (mode == PwrLoginModelEnum.AccountLogin.getValue()) {
            phoneLogin.setSelect(false);
            accountLogin.setSelect(true);
            emailLogin.setSelect(false);
            idcardLogin.setSelect(false);
            phoneLogin.setTag(false);
            accountLogin.setTag(true);
            emailLogin.setTag(false);
            idcardLogin.setTag(false);
            accountEt.setHint(R.string.pwr_ac_hint);
            loginBtn.setText(R.string.pwr_login);
            pwrInput.setVisibility(View.VISIBLE);
            pwdBottom.setVisibility(View.VISIBLE);
            vcodeBottom.setVisibility(View.GONE);
        } else if (mode == PwrLoginModelEnum.EmailLogin.getValue()) {
            phoneLogin.setSelect(false);
            accountLogin.setSelect(false);
            emailLogin.setSelect(true);
            idcardLogin.setSelect(false);
            phoneLogin.setTag(false);
            accountLogin.setTag(false);
            emailLogin.setTag(true);
            idcardLogin.setTag(false);
            accountEt.setHint(R.string.pwr_email_hint);
            loginBtn.setText(R.string.pwr_login);
            pwrInput.setVisibility(View.VISIBLE);
            pwdBottom.setVisibility(View.VISIBLE);
            vcodeBottom.setVisibility(View.GONE);
        } else if (mode == PwrLoginModelEnum.IdCardLogin.getValue()) {
            phoneLogin.setSelect(false);
            accountLogin.setSelect(false);
            emailLogin.setSelect(false);
            idcardLogin.setSelect(true);
            phoneLogin.setTag(false);
            accountLogin.setTag(false);
            emailLogin.setTag(false);
            idcardLogin.setTag(true);
            accountEt.setHint(R.string.pwr_id_hint);
            loginBtn.setText(R.string.pwr_login);
            pwrInput.setVisibility(View.VISIBLE);
            pwdBottom.setVisibility(View.VISIBLE);
            vcodeBottom.setVisibility(View.GONE);
        } else if (mode == PwrLoginModelEnum.AcPhIdEmLogin.getValue()) {
            loginSelect.setVisibility(View.GONE);
            accountEt.setHint(R.string.pwr_phacemid_hint);
            loginBtn.setText(R.string.pwr_login);
            pwrInput.setVisibility(View.VISIBLE);
            pwdBottom.setVisibility(View.VISIBLE);
            vcodeBottom.setVisibility(View.GONE);
        } else if (mode == PwrLoginModelEnum.AcPhEmLogin.getValue()) {
            loginSelect.setVisibility(View.GONE);
            accountEt.setHint(R.string.pwr_phacem_hint);
            loginBtn.setText(R.string.pwr_login);
            pwrInput.setVisibility(View.VISIBLE);
            pwdBottom.setVisibility(View.VISIBLE);
            vcodeBottom.setVisibility(View.GONE);
        } else if (mode == PwrLoginModelEnum.AcPhIdLogin.getValue()) {
            loginSelect.setVisibility(View.GONE);
            accountEt.setHint(R.string.pwr_phacid_hint);
            loginBtn.setText(R.string.pwr_login);
            pwrInput.setVisibility(View.VISIBLE);
            pwdBottom.setVisibility(View.VISIBLE);
            vcodeBottom.setVisibility(View.GONE);
        } else {
            // VCodeLogin is not handled here because vcodeLogin() configures its own UI, so
            // passing that value, or any unknown value, throws.
            throw new IllegalStateException("Unexpected value: " + mode);
        }
        // The mode is assigned only after a branch has succeeded, so a thrown exception leaves the
        // previous mode in place.
        loginMode = mode;
    }

    /**
     * 手机登录
     */
    @OnClick(R2.id.phoneLogin)
    public void phoneLogin(View view) {
        // Each tab click re-runs initLoginMode, which also clears any typed text.
        initLoginMode(PwrLoginModelEnum.PhoneLogin.getValue());
    }

    /**
     * 邮箱登录
     */
    @OnClick(R2.id.emailLogin)
    public void emailLogin(View view) {
        initLoginMode(PwrLoginModelEnum.EmailLogin.getValue());
    }

    /**
     * 账号登录
     */
    @OnClick(R2.id.accountLogin)
    public void accountLogin(View view) {
        initLoginMode(PwrLoginModelEnum.AccountLogin.getValue());
    }


    /**
     * 身份证登录
     */
    @OnClick(R2.id.idcardLogin)
    public void idcardLogin(View view) {
        initLoginMode(PwrLoginModelEnum.IdCardLogin.getValue());
    }

    /**
     * 手机号验证码登录
     */
    @OnClick(R2.id.vcodeLogin)
    public void vcodeLogin(View view) {
        // Switches to phone verification-code mode without going through initLoginMode. Clearing
        // the account fires the watchers while the old mode is still set, so the explicit disable
        // at the end overrides whatever they did. The password field is hidden but not cleared.
        accountEt.setText("");
        loginMode = PwrLoginModelEnum.VCodeLogin.getValue();
        loginSelect.setVisibility(View.GONE);
        accountEt.setHint(R.string.pwr_phone_hint);
        loginBtn.setText(R.string.pwr_get_vcode);
        loginBtn.setBackgroundResource(R.drawable.pwr_bigblue_rectangle_button_disable);
        pwrInput.setVisibility(View.GONE);
        pwdBottom.setVisibility(View.GONE);
        vcodeBottom.setVisibility(View.VISIBLE);
        loginBtn.setEnabled(false);
    }

    /**
     * 密码登录
     */
    @OnClick(R2.id.vcodeBottom)
    public void passLogin(View view) {
        // Returns to password login by re-running initLogin, which picks the default mode from the
        // configuration again.
        initLogin();

    }

    /**
     * 管理后台登陆
     */
    @OnClick(R2.id.loginBtn)
    public void login(View view) {

        // Without the agreement checked, a dialog shows the same linked terms. Confirming ticks
        // the box and continues, and dismissing the dialog cancels the login.
        if (!agree.isChecked()) {
            PwrBottomDialogUtil.showAlert(this, "请阅读以下条款",
                    getProAndPriTx(),
                    "同意并继续",
                    new PwrSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            agree.setChecked(true);
                            loginBusiness();
                        }
                    });

        } else {
            loginBusiness();
        }
    }

    /**
     * Safe to call when no dialog exists or it is already hidden.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading(String message) {
        // A blank message falls back to a default prompt.
        if (PwrValidateUtil.isBlank(message)) {
            message = "请稍后...";
        }

        dismissLoading();
        loadingDialog = PwrLoadingUtil.showLoading(this, message);
    }

    private void loginBusiness() {
        // The loading dialog stays up across the config refetch. The verification-code path closes
        // it before showing its own dialogs, while the password path closes it in doLogin's
        // callbacks.
        showLoading("");
        // The configuration is fetched again before every attempt so the password is encrypted
        // with the latest public key.
        getConfig(new PWRBaseApiListener<PwrLoginConfig>() {
            @Override
            public void onSuccess(PwrLoginConfig object) {
                if (loginMode == PwrLoginModelEnum.VCodeLogin.getValue()) {
                    dismissLoading();
                    doVcodeLogin();
                } else {
                    doLogin();
                }
            }

            @Override
            public void onFail(String message) {
                // A configuration failure aborts the login and shows the failure message.
                dismissLoading();
                PWRToastUtil.showToastShort(PWRLoginActivity.this, message);
            }
        });
    }

    /**
     * Asks the server for a verification challenge for the entered phone number. The response
     * chooses between a slider (IMAGE) and a typed code (CODE). After the challenge is passed, an
     * SMS code is requested and the verification-code page opens with the account, toType,
     * requestLogin and tabTag.
     */
    private void doVcodeLogin() {
        Map<String, Object> imgMap = new HashMap<>();
        username = accountEt.getText().toString();
        imgMap.put("loginMode", 5);
        imgMap.put("phoneNumber", username);

        viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {

            @Override
            public void onSuccess(final PwrImgVerifyCode pwrImgVerifyCode) {
                int type = pwrImgVerifyCode.getVerifyCodeWay();
                if (type == VerifyCodeEnums.IMAGE.getValue()) {
                    // A one-element array, so the anonymous callbacks can replace the slider's
                    // target abscissa when the image is refreshed. This abscissa is what gets sent
                    // as "code": if it starts at 120 and a refresh returns 87, getVcode sends 87.
                    final int[] code = {pwrImgVerifyCode.getAbscissa()};
                    final int ordinate = pwrImgVerifyCode.getOrdinate();
                    // The server sends bare base64 data, so a data-URI header is added before
                    // decoding.
                    Bitmap verifyBitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getBigImage());
                    Bitmap smallBitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getSmallImage());

                    PwrSlideUtil.showCommonDialog(PWRLoginActivity.this, pwrImgVerifyCode.getAbscissa(), ordinate, verifyBitmap, smallBitmap, new PwrSlideUtil.Callback() {

                        @Override
                        public void onSuccess(final Dialog dialog) {
                            // The slider dialog closes before the SMS request, so a failed request
                            // only shows a toast.
                            dialog.dismiss();
                            Map<String, Object> phoneMap = new HashMap<>();
                            phoneMap.put("phoneNumber", username);
                            phoneMap.put("isChecked", 1);
                            phoneMap.put("type", "login");
                            phoneMap.put("code", code[0]);
                            viewModel.getVcode(new PWRUcApiListener<String>() {

                                @Override
                                public void onSuccess(String object) {
                                    ARouter.getInstance().build("/login/vcode")
                                            .withString("account", username)
                                            .withInt("toType", PwrSendVcodeModelEnum.Phone.getValue())
                                            .withBoolean("requestLogin", requestLogin)
                                            .withString("tabTag", tabTag)
                                            .navigation();

                                }

                                @Override
                                public void onFail(String message) {
                                    PWRToastUtil.showToastShort(PWRLoginActivity.this, message);
                                }

                                @Override
                                public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                                    PWRToastUtil.showToastShort(PWRLoginActivity.this, cause.message);
                                }
                            }, phoneMap);
                        }

                        @Override
                        public void changeImg(final PwrSlideImageView slideImageView) {
                            // A refresh reuses the original imgMap and updates both the slider
                            // geometry and the shared target in code[0].
                            viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {

                                @Override
                                public void onSuccess(PwrImgVerifyCode object) {
                                    code[0] = object.getAbscissa();
                                    slideImageView.setXY(object.getAbscissa(), object.getOrdinate());
                                    slideImageView.setImageBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getBigImage()));
                                    slideImageView.setVerifyBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getSmallImage()));
                                    slideImageView.setReDraw();
                                }

                                @Override
                                public void onFail(String message) {
                                    PWRToastUtil.showToastShort(PWRLoginActivity.this, "获取图形验证码失败，请稍后重试");
                                }

                                @Override
                                public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                                    PWRToastUtil.showToastShort(PWRLoginActivity.this, "获取图形验证码失败，请稍后重试");
                                }
                            }, imgMap);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else if (type == VerifyCodeEnums.CODE.getValue()) {
                    Bitmap icon = Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getImage());
                    // In the typed-code dialog, the image can be refreshed through changeCode, and
                    // doOk submits the entered text.
                    PWRImageCodeDialogUtils.show(PWRLoginActivity.this, true, username, icon, new PWRImageCodeDialogUtils.CallbackListener() {

                        @Override
                        public void changeCode(final ImageView imageCode) {
                            viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {

                                @Override
                                public void onSuccess(PwrImgVerifyCode object) {
                                    Bitmap icon = Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getImage());
                                    imageCode.setImageBitmap(icon);
                                }

                                @Override
                                public void onFail(String message) {
                                    PWRLogUtil.error(message);
                                }

                                @Override
                                public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                                    PWRLogUtil.error(cause.message);
                                }
                            }, imgMap);

                        }

                        @Override
                        public void doOk(ImageView imageCode, final Dialog dialog, final String code) {
                            Map<String, Object> phoneMap = new HashMap<>();

                            phoneMap.put("phoneNumber", username);
                            phoneMap.put("isChecked", 1);
                            phoneMap.put("type", "login");
                            phoneMap.put("code", code);
                            viewModel.getVcode(new PWRUcApiListener<String>() {

                                @Override
                                public void onSuccess(String object) {
                                    dialog.dismiss();
                                    ARouter.getInstance().build("/login/vcode")
                                            .withString("account", username)
                                            .withInt("toType", PwrSendVcodeModelEnum.Phone.getValue())
                                            .withBoolean("requestLogin", requestLogin)
                                            .withString("tabTag", tabTag)
                                            .navigation();
                                }

                                @Override
                                public void onFail(String message) {
                                    PWRLogUtil.error(message);
                                    PWRToastUtil.showToastShort(PWRLoginActivity.this, message);
                                }

                                @Override
                                public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                                    PWRToastUtil.showToastShort(PWRLoginActivity.this, cause.message);
                                }
                            }, phoneMap);
                        }

                    });
                }
            }

            @Override
            public void onFail(String message) {
                PWRToastUtil.showToastShort(PWRLoginActivity.this, message);
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                PWRToastUtil.showToastShort(PWRLoginActivity.this, cause.message);
            }
        }, imgMap);
    }

    private void doLogin() {
        // Builds the password login payload: d1 holds the username, and d2 holds the password
        // RSA-encrypted with the current publicKey, together with loginMode, way 0 and isLanding
        // 1.
        username = accountEt.getText().toString();
        password = pwdEt.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("d1", username);
        map.put("d2", PwrRSAUtils.rsaEncode(password, publicKey));
        map.put("loginMode", loginMode);
        map.put("way", 0);
        map.put("isLanding", 1);
        viewModel.login(this, new PWRUcApiListener<PwrLoginedUser>() {

            @Override
            public void onSuccess(PwrLoginedUser object) {
                dismissLoading();
                doAfterLogin(object);
            }

            @Override
            public void onFail(String message) {
                dismissLoading();
                PWRToastUtil.showToastShort(PWRLoginActivity.this, message);
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                // Error responses may carry a JSON object whose errorCode selects a follow-up: "1"
                // or "3" leads to phone binding or a first-login code, "2" to a password reset,
                // "4" to a CAPTCHA followed by a retry, and anything else to a toast.
                PWRLogUtil.error(cause);

                dismissLoading();

                // Every field defaults to an empty string when the data is missing or is not a
                // JSONObject, so the code then falls through to the final toast.
                Object data = cause.data;
                String errorCode = "";
                String mobileCookie = "";
                String phoneNumber = "";
                String errMsg = "";
                if (data != null && data instanceof JSONObject) {
                    JSONObject jObj = (JSONObject) data;
                    errorCode = PwrJsonUtil.getNotNullString(jObj, "errorCode");
                    mobileCookie = PwrJsonUtil.getNotNullString(jObj, "mobileCookie");
                    phoneNumber = PwrJsonUtil.getNotNullString(jObj, "phoneNumber");
                    errMsg = PwrJsonUtil.getNotNullString(jObj, "errMsg");
                }
                // When no phone number is returned, the phone-binding page opens. Otherwise a code
                // is sent using mobileCookie as the authorization, and the verification-code page
                // opens in FIRST_LOGIN mode with the encrypted old password.
                if (errorCode.equals("1") || errorCode.equals("3")) {
                    PWRToastUtil.showToastShort(PWRLoginActivity.this, errMsg);
                    if (PwrValidateUtil.isBlank(phoneNumber)) {
                        ARouter.getInstance().build("/page/settings/account/phone")
                                .withInt("type", 2)
                                .navigation();
                    } else {
                        // mobileCookie and phoneNumber are reassigned above and so are not
                        // effectively final. These copies let the anonymous callback capture them.
                        final String finalAuthorization = mobileCookie;
                        final String finalPhoneNumber = phoneNumber;
                        viewModel.sendVerificationCode(mobileCookie, new PWRUcApiListener<String>() {
                            @Override
                            public void onSuccess(String object) {
                                ARouter.getInstance().build("/login/vcode")
                                        .withString("Authorization", finalAuthorization)
                                        .withString("account", finalPhoneNumber)
                                        .withString("oldPwd", PwrRSAUtils.rsaEncode(password, publicKey))
                                        .withInt("type", GetVcodeEnums.FIRST_LOGIN.getValue())
                                        .navigation();
                            }

                            @Override
                            public void onFail(String message) {
                                PWRToastUtil.showToastShort(PWRLoginActivity.this, message);
                            }

                            @Override
                            public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                                PWRToastUtil.showToastShort(PWRLoginActivity.this, cause.message);
                            }
                        });
                    }
                } else if (errorCode.equals("2")) {
                    // Opens the reset page with the encrypted old password and the mobileCookie
                    // authorization.
                    PWRToastUtil.showToastShort(PWRLoginActivity.this, "密码过于简单，请修改密码");
                    ARouter.getInstance().build("/page/settings/account/pwd")
                            .withInt("type", SetPasswordType.PASSWORD_BY_RESET.getValue())
                            .withString("oldPwd", PwrRSAUtils.rsaEncode(password, publicKey))
                            .withString("Authorization", mobileCookie)
                            .navigation();
                } else if (errorCode.equals("4")) {
                    // code holds the slider target, which the refresh callbacks can update. imgMap
                    // carries the username, encrypted password and mode, and every image refresh
                    // reuses it.
                    final int[] code = new int[1];
                    final Map<String, Object> imgMap = new HashMap<>();
                    // The username is read from the field again, but it normally equals the value
                    // captured at the start of doLogin.
                    username = accountEt.getText().toString();
                    imgMap.put("userName", username);
                    imgMap.put("password", PwrRSAUtils.rsaEncode(password, publicKey));
                    imgMap.put("loginMode", loginMode);
                    viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {

                        @Override
                        public void onSuccess(final PwrImgVerifyCode pwrImgVerifyCode) {
                            int type = pwrImgVerifyCode.getVerifyCodeWay();
                            if (type == VerifyCodeEnums.IMAGE.getValue()) {
                                code[0] = pwrImgVerifyCode.getAbscissa();
                                int ordinate = pwrImgVerifyCode.getOrdinate();
                                Bitmap verifyBitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getBigImage());
                                Bitmap smallBitmap = Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getSmallImage());
                                PwrSlideUtil.showCommonDialog(PWRLoginActivity.this, pwrImgVerifyCode.getAbscissa(), ordinate, verifyBitmap, smallBitmap, new PwrSlideUtil.Callback() {

                                    @Override
                                    public void onSuccess(final Dialog dialog) {
                                        // The retry repeats the original payload with the
                                        // challenge answer added and way set to 1. The slider
                                        // dialog stays open until a successful login has been
                                        // handed to doAfterLogin.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("d1", username);
                                        map.put("d2", PwrRSAUtils.rsaEncode(password, publicKey));
                                        map.put("loginMode", loginMode);
                                        map.put("code", code[0]);
                                        map.put("way", 1);
                                        map.put("isLanding", 1);
                                        viewModel.login(PWRLoginActivity.this, new PWRUcApiListener<PwrLoginedUser>() {

                                            @Override
                                            public void onSuccess(PwrLoginedUser object) {
                                                doAfterLogin(object);
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onFail(String message) {
                                                PWRToastUtil.showToastShort(PWRLoginActivity.this, message);
                                            }

                                            @Override
                                            public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                                                PWRLogUtil.debug(cause.message);
                                                PWRToastUtil.showToastShort(PWRLoginActivity.this, cause.message);
                                            }
                                        }, map);
                                    }

                                    @Override
                                    public void onFail() {
                                        PWRToastUtil.showToastShort(PWRLoginActivity.this, "验证失败");
                                    }

                                    @Override
                                    public void changeImg(PwrSlideImageView slideImageView) {
                                        viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {

                                            @Override
                                            public void onSuccess(PwrImgVerifyCode object) {
                                                code[0] = object.getAbscissa();
                                                slideImageView.setXY(object.getAbscissa(), object.getOrdinate());
                                                slideImageView.setImageBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getBigImage()));
                                                slideImageView.setVerifyBitmap(Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getSmallImage()));
                                                slideImageView.setReDraw();
                                            }

                                            @Override
                                            public void onFail(String message) {
                                                PWRToastUtil.showToastShort(PWRLoginActivity.this, "获取图形验证码失败，请稍后重试");
                                            }

                                            @Override
                                            public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                                                PWRToastUtil.showToastShort(PWRLoginActivity.this, "获取图形验证码失败，请稍后重试");
                                            }
                                        }, imgMap);
                                    }
                                });

                            } else if (type == VerifyCodeEnums.CODE.getValue()) {
                                Bitmap icon = Base64ToBitmapUtils.setImage("data:image/png;base64," + pwrImgVerifyCode.getImage());
                                PWRImageCodeDialogUtils.show(PWRLoginActivity.this, true, username, icon, new PWRImageCodeDialogUtils.CallbackListener() {

                                    @Override
                                    public void changeCode(final ImageView imageCode) {
                                        viewModel.getImgVerifyCode(new PWRUcApiListener<PwrImgVerifyCode>() {

                                            @Override
                                            public void onSuccess(PwrImgVerifyCode object) {
                                                Bitmap icon = Base64ToBitmapUtils.setImage("data:image/png;base64," + object.getImage());
                                                imageCode.setImageBitmap(icon);
                                            }

                                            @Override
                                            public void onFail(String message) {
                                                PWRLogUtil.error(message);
                                            }

                                            @Override
                                            public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                                                PWRLogUtil.error(cause.message);
                                            }
                                        }, imgMap);

                                    }

                                    @Override
                                    public void doOk(ImageView imageCode, final Dialog dialog, String code) {
                                        // The typed-code retry closes the dialog on every outcome,
                                        // unlike the slider path, which closes it only on success.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("d1", username);
                                        map.put("d2", PwrRSAUtils.rsaEncode(password, publicKey));
                                        map.put("loginMode", loginMode);
                                        map.put("code", code);
                                        map.put("way", 1);
                                        map.put("isLanding", 1);
                                        viewModel.login(PWRLoginActivity.this, new PWRUcApiListener<PwrLoginedUser>() {

                                            @Override
                                            public void onSuccess(PwrLoginedUser object) {
                                                dialog.dismiss();
                                                doAfterLogin(object);
                                            }

                                            @Override
                                            public void onFail(String message) {
                                                dialog.dismiss();
                                                PWRToastUtil.showToastShort(PWRLoginActivity.this, message);
                                            }

                                            @Override
                                            public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                                                dialog.dismiss();
                                                PWRToastUtil.showToastShort(PWRLoginActivity.this, cause.message);
                                            }
                                        }, map);
                                    }

                                });
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            PWRToastUtil.showToastShort(PWRLoginActivity.this, message);
                        }

                        @Override
                        public void onError(PWRHttpExceptionHandle.ResponseException cause) {
                            PWRToastUtil.showToastShort(PWRLoginActivity.this, "获取图形验证码失败，请稍后重试");
                        }
                    }, imgMap);
                } else {
                    // Any other error code shows the exception message as it is.
                    PWRToastUtil.showToastShort(PWRLoginActivity.this, cause.message);
                }
            }
        }, map);
    }

    /**
     * Linear scan for the saved region id. An id that matches nothing gives index 0. For example,
     * a saved id equal to the third entry's region id gives 2.
     */
    private int getSelectedRegion() {
        String regionId = getPreferenceModel().getString("pwr.selectedRegion", "000000");
        int index = 0;
        for (int i = 0; i < pwrWebsiteConfigs.size(); i++) {
            if (regionId.equals(pwrWebsiteConfigs.get(i).getRegionId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 忘记密码
     */
    @OnClick(R2.id.forgetPass)
    public void forgetPas(final View view) {
        ARouter.getInstance().build("/login/forgetpass").navigation();
    }

    private void doAfterLogin(PwrLoginedUser loginedUser) {
        //将登录的用户信息更新至当前的user
        viewModel.doAfterLogin(getLoginedUser(), loginedUser, websiteConfig.getRegionId(), username, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults results) {
                if (results != null && !PwrValidateUtil.isBlank(results.getMessage())) {
                    PWRToastUtil.showToastShort(PWRLoginActivity.this, results.getMessage());
                }
            }

            @Override
            public void onSuccess(PwrResults results) {
                // The result is set before finish() so that a caller waiting for the login result
                // receives RESULT_OK.
                if (requestLogin) {
                    setResult(Activity.RESULT_OK);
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
        });
    }

    /**
     * Only ACTION_POINTER_DOWN events count, meaning an extra finger landing while one is already
     * down. Three such events each within 2000 ms of the previous one toggle isDebugOpen. For
     * example, at t=0 the count becomes 1, at 1500 it becomes 2, and at 2800 it becomes 3, which
     * toggles the flag and resets the state. A gap larger than 2000 ms restarts the count at 1.
     */
    private void touchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        int actionMasked = event.getActionMasked();
        // 处理触摸事件
        if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            long currentTime = System.currentTimeMillis();
            // A zero timestamp means no sequence is in progress, so the first event always falls
            // inside the window.
            if (lastClickTime == 0L) {
                lastClickTime = currentTime;
            }
            if (currentTime - lastClickTime <= CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                count++;
                PWRLogUtil.debug(TAG, "手指数：" + pointerCount);
                PWRLogUtil.debug(TAG, "点击次数：" + count);
                if (count >= 3) {
                    boolean isOpen = PwrPreferenceModel.instance(this).getBoolean("isDebugOpen", false);
                    PwrPreferenceModel.instance(this).putBoolean("isDebugOpen", !isOpen);
                    refreshRegionView();
                    // Resetting both values makes the next pointer-down start a fresh sequence.
                    lastClickTime = 0;
                    count = 0;
                }
            } else {
                lastClickTime = currentTime;
                count = 1;
                PWRLogUtil.debug(TAG, "手指数：" + pointerCount);
                PWRLogUtil.debug(TAG, "点击次数：" + count);
            }
        }
    }

    /**
     * Reselects the saved environment in the spinner.
     */
    private void initRegion() {
        int index = getSelectedRegion();
        spinnerArea.setSelection(index);
    }

    /**
     * Reads the debug flag, replaces the global logger with a new PWRLog whose first argument
     * depends on PWRContextUtil.isDebug(), and clears that log. When the flag is on, it shows the
     * region selector and restores the saved selection.
     */
    private void refreshRegionView() {
        boolean isOpen = getPreferenceModel().getBoolean("isDebugOpen", false);
        PWRLog log = new PWRLog(PWRContextUtil.isDebug() ? 0 : 1, PWRContextUtil.getApplication());
        log.cleanLog();
        PWRLogUtil.initLog(log);
        if (isOpen) {
            regionLayout.setVisibility(View.VISIBLE);
            initRegion();
        } else {
            regionLayout.setVisibility(View.GONE);
        }
    }
}
