/*
 * Screen where the user types a new password and its confirmation, plus the old password when
 * hasOld is set, then submits. The type field chooses which of four view-model calls handles the
 * submission. initView sets the title from the type and wires both inputs to inputChanged, so the
 * confirm button is enabled only while both are non-empty. It also fills the subtitle from the
 * rule bean that initData requests.
 */
package com.selmelia.android.powersdk.page.setPwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.constant.SetPasswordType;
import com.selmelia.android.powersdk.component.interfaces.PWRInputChangeEvent;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.databinding.PwrAcSetPwdBinding;

@Route(path = "/page/settings/account/pwd")
public class PWRSetPwdActivity extends PWRBaseActivity<PwrAcSetPwdBinding, PWRSetPwdVM> implements PWRInputChangeEvent {
    /**
     * Compared against SetPasswordType values in clickConfirm; any value other than forget, SMS or
     * reset falls through to the plain setPwd call.
     */
    int type;

    String uuid;

    String account;

    boolean isPhone;

    String Authorization;

    String oldPwd;

    boolean hasOld;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_set_pwd;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        // Only the first-time type gets the "login password" title; every other type shows "set
        // new password".
        binding.tvTitle.setText(type == SetPasswordType.PASSWORD_BY_FIRST.getValue() ? "登录密码" : "设置新密码");
        binding.inputPwd.setInputChangedEvent(this);
        binding.inputConfirmPwd.setInputChangedEvent(this);
        viewModel.getPwdRuleBeanMutableLiveData().observe(this, pwrPwdRuleBean -> {
            if (pwrPwdRuleBean != null) {
                // index makes the separator go between tips only, so tips ["a","b"] produce the
                // prefix followed by "a、b", with no leading separator.
                int index = 0;
                StringBuilder builder = new StringBuilder();
                builder.append("密码格式：");
                for (String tip : pwrPwdRuleBean.getTips()) {
                    if (index > 0) {
                        builder.append("、");
                    }
                    builder.append(tip);
                    index++;
                }

                binding.tvSubTitle.setText(builder.toString());
            }
        });
        // The old-password input is visible only with hasOld, matching clickConfirm, which reads
        // that input only in the same case.
        binding.inputOldPwd.setVisibility(hasOld ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.pwdRule();
    }


    /**
     * 校验操作性
     */
    private boolean isEnable() {
        return (!TextUtils.isEmpty(binding.inputPwd.getInput())) && !TextUtils.isEmpty(binding.inputConfirmPwd.getInput());
    }

    @Override
    public void inputChanged() {
        binding.btnConfirm.setEnabled(isEnable());
    }

    @OnClick(R.id.btn_confirm)
    public void clickConfirm() {
        hintKeyBoard();
        if (type == SetPasswordType.PASSWORD_BY_FORGET.getValue()) {
            viewModel.setForgetPwd(isPhone, account, uuid, this.binding.inputPwd.getInput(), this.binding.inputConfirmPwd.getInput());
        } else if (type == SetPasswordType.PASSWORD_BY_SMS.getValue()) {
            viewModel.setPwdBySMs(isPhone, account, uuid, this.binding.inputPwd.getInput(), this.binding.inputConfirmPwd.getInput());
        } else if(type == SetPasswordType.PASSWORD_BY_RESET.getValue()) {
            if (hasOld) {
                // Without hasOld, the oldPwd value supplied at launch is sent unchanged.
                oldPwd = this.binding.inputOldPwd.getInput();
            }
            viewModel.setNewPwd(this, Authorization, getLoginedUser(), oldPwd, this.binding.inputPwd.getInput(), this.binding.inputConfirmPwd.getInput());
        } else {
            viewModel.setPwd(this.binding.inputPwd.getInput(), this.binding.inputConfirmPwd.getInput());
        }
    }
}
