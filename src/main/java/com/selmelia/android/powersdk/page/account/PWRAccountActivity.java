/*
 * Shows the logged-in account's details and sends the user to the password, phone, email and
 * unsubscribe pages. The view model loads user info in initView and again on every resume. The
 * user observer binds that data and keeps the visible pieces of the phone and email. Changing a
 * phone or email that is already bound takes two steps. A dialog collects the full value and the
 * view model verifies it, then a true value on the matching close LiveData makes the observer here
 * dismiss the dialog and open the edit page with that value.
 */
package com.selmelia.android.powersdk.page.account;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrVerifyEmailUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrVerifyPhoneUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.databinding.PwrAcSettingAccountBinding;
import com.selmelia.android.powersdk.page.setPhone.AuthPhoneType;

@Route(path = "/page/settings/account")
public class PWRAccountActivity extends PWRBaseActivity<PwrAcSettingAccountBinding, PWRAccountViewModel> {
    /**
     * Full email typed into the verify dialog, sent on as preEmail once the server accepts it.
     */
    private String email;
    /**
     * First three and last four characters of the bound phone, shown in the phone verify dialog;
     * null until a user with a phone arrives.
     */
    private String phoneStart;
    private String phoneEnd;
    /**
     * Email from the @ onward, the only part the email dialog shows.
     */
    private String emailEnd;
    /**
     * Full number typed into the verify dialog, sent on as prePhone once the server accepts it.
     */
    private String phone;
    /**
     * Open verify dialogs, set when shown and cleared by the close observers, which treat null as
     * nothing to close.
     */
    private Dialog phoneDialog;
    private Dialog emailDialog;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_setting_account;
    }

    @Override
    protected int initVariableId() {
        return BR.accountViewModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on each resume so changes made on the phone, email or password pages show up
        // when the user returns.
        viewModel.getUcUserInfo();
    }

    @Override
    public void initView() {
        super.initView();
        viewModel.getUser().observe(this, user -> {
            PWRLogUtil.error("PWRAccountActivity", user.getUserName());
            binding.setAccount(user);

            // Keep the visible parts of phone and email for the verify dialogs
            if (!PwrValidateUtil.isBlank(user.getPhone())) {
                // For 12345678901, phoneStart becomes 123 and phoneEnd becomes 8901.
                phoneStart = user.getPhone().substring(0, 3);
                phoneEnd = user.getPhone().substring(user.getPhone().length() - 4);
            }

            if (!PwrValidateUtil.isBlank(user.getEmail())) {
                emailEnd = user.getEmail().substring(user.getEmail().indexOf("@"));
            }
        });

        viewModel.getClosePhoneDialog().observe(this, isClose -> {
            // LiveData keeps the true value, so checking the dialog and then nulling it stops a
            // re-delivered value from navigating a second time.
            if (isClose && phoneDialog != null) {
                phoneDialog.dismiss();
                phoneDialog = null;
                // Opens the phone page in bind mode with the verified number as prePhone.
                ARouter.getInstance().build("/page/settings/account/phone").withInt("type", AuthPhoneType.AUTH_PHONE_BY_BIND_PHONE.getValue()).withString("prePhone", phone).navigation();
            }
        });
        viewModel.getCloseEmailDialog().observe(this, isClose -> {
            if (isClose && emailDialog != null) {
                emailDialog.dismiss();
                emailDialog = null;
                // The current email comes from the bound account; the newly typed one goes as
                // preEmail.
                ARouter.getInstance().build("/page/settings/account/email").withString("email", binding.getAccount().getEmail()).withString("preEmail", email).navigation();
            }
        });
        viewModel.getUcUserInfo();
    }

    @OnClick(R2.id.tv_password)
    public void clickToPassword(View view) {
        // With no user loaded yet or no bound phone, the user goes straight to password change;
        // otherwise an auth page comes first.
        if (viewModel.getUser().getValue() == null || PwrValidateUtil.isBlank(viewModel.getUser().getValue().getPhone())) {
            ARouter.getInstance().build("/page/settings/modify/pwd").navigation();
        } else {
            ARouter.getInstance().build("/page/settings/auth").navigation();
        }
    }

    @OnClick(R2.id.tv_phone)
    public void clickToPhone(View view) {
        // No phone bound, so the bind page opens directly, with no prePhone and no verification.
        if (binding.getAccount() == null || TextUtils.isEmpty(binding.getAccount().getPhone())) {
            ARouter.getInstance().build("/page/settings/account/phone").withInt("type", AuthPhoneType.AUTH_PHONE_BY_BIND_PHONE.getValue()).navigation();
        } else {
            // The callback hides the keyboard, stores the typed number for the later navigation,
            // then asks the server to verify it.
            phoneDialog = PwrVerifyPhoneUtil.showDialog(this, phoneStart, phoneEnd, phone -> {
                hintKeyBoard();
                this.phone = phone;
                viewModel.verifyPhone(phone);
            });
        }
    }

    @OnClick(R2.id.tv_email)
    public void clickToEmail(View view) {
        if (binding.getAccount() == null || TextUtils.isEmpty(binding.getAccount().getEmail())) {
            // No email bound, so the email page opens with no extras and no verification.
            ARouter.getInstance().build("/page/settings/account/email").navigation();
        } else {
            emailDialog = PwrVerifyEmailUtil.showDialog(this, emailEnd, email -> {
                hintKeyBoard();
                this.email = email;
                viewModel.verifyEmail(email);
            });
        }
    }

    @OnClick(R2.id.tv_unsubscribe)
    public void clickToUnsubscribe(View view) {
        ARouter.getInstance().build("/page/settings/account/unsubscribe").navigation();
    }
}
