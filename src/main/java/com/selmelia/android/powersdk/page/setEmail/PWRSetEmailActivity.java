/*
 * Runs the screen for setting or changing the account email, routed at
 * "/page/settings/account/email". Route extras fill email and preEmail, and initView hands email
 * to the view model as the existing address, which locks the input when one is present. Each text
 * change is copied into the view model and recolors the header's right text. That right text
 * drives a two-step flow: with an existing email, the first tap enters modify mode, relabels the
 * button and unlocks the field. Later taps validate the input and ask the view model to send a
 * verification code.
 */
package com.selmelia.android.powersdk.page.setEmail;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.databinding.PwrAcSetEmailBinding;

@Route(path = "/page/settings/account/email")
public class PWRSetEmailActivity extends PWRBaseActivity<PwrAcSetEmailBinding, PWRSetEmailViewModel> implements PwrPageHeaderView.PageHeaderEvent {

    String email;

    String preEmail;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_set_email;
    }

    @Override
    protected int initVariableId() {
        return BR.emailViewModel;
    }

    @Override
    public void initView() {
        super.initView();
        // isHasEmail is derived from this value, so it must be set before the enabled state is
        // decided at the end of initView.
        binding.getEmailViewModel().setPreEmail(email);
        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // inputEmail is updated before the recolor because isHeaderRightEnable reads it.
                binding.getEmailViewModel().setInputEmail(s.toString());
                setEnableHeaderRight();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.header.setPageHeaderEvent(this);
        // The field starts editable only when no email is set; with one, it stays locked until the
        // modify tap.
        binding.etInput.setEnabled(!binding.getEmailViewModel().isHasEmail());
    }
    private void setEnableHeaderRight() {
        // Only the color changes here; taps still reach onRightTextClick, which therefore rechecks
        // isHeaderRightEnable itself.
        binding.header.updateRightTxtBtn(getResources().getColor(binding.getEmailViewModel().isHeaderRightEnable() ? R.color.pwr_main : R.color.pwr_main_disable));
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onRightTextClick() {
        // This branch is taken once: setModify(true) at its end sends every later tap to the else
        // branch.
        if(binding.getEmailViewModel().isHasEmail() && !binding.getEmailViewModel().isModify()) { //已设置邮箱 && 点击修改按钮
            Log.d("SetEmail","has email->modify");
            binding.header.createRightTextBtn("下一步");
            binding.etInput.setEnabled(true);
            binding.etInput.requestFocus();
            // Puts the cursor after the existing text so the user can edit from the end.
            binding.etInput.setSelection(binding.etInput.getText().toString().length());
            binding.getEmailViewModel().setModify(true);
        } else { //已设置邮箱 && 修改邮箱 || 未设置邮箱
            // Here either no email exists or modify mode is on, so this is true only for non-empty
            // input that passes checkEmail; empty or malformed input just logs and does nothing.
            if(binding.getEmailViewModel().isHeaderRightEnable()) { //输入框不为空
                if(PwrValidateUtil.checkEmail(binding.etInput.getText().toString())) {
                    // The activity's preEmail extra is passed as the old address, not the value
                    // given to the view model in initView.
                    viewModel.sendEmailCode(binding.etInput.getText().toString(),preEmail);
                    return;
                } else {
                    PWRToastUtil.showToastLong(this,"邮箱格式输入错误");
                }
            } else {
                Log.d("SetEmail","has no input");
            }
        }
    }

    @Override
    public void onNavBackClick() {
        finish();
    }

    @Override
    public void onRightBtnTwoClick() {

    }

}
