/*
 * Password-change screen: three input fields drive a confirm button that is enabled only when all
 * of them are filled. initView registers the input listeners and a LiveData observer that turns
 * the loaded password rules into a hint line. initData then asks the view model to fetch those
 * rules. A click on confirm hands the three raw inputs to PWRModifyPwdVM.modifyPwd.
 */
package com.selmelia.android.powersdk.page.modifyPwd;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import butterknife.OnClick;

import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.component.interfaces.PWRInputChangeEvent;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.bean.PwrPwdRuleBean;
import com.selmelia.android.powersdk.page.databinding.PwrAcModifyPwdBinding;

/**
 * 修改密码
 *
 */
@Route(path = "/page/settings/modify/pwd")
public class PWRModifyPwdActivity extends PWRBaseActivity<PwrAcModifyPwdBinding, PWRModifyPwdVM> implements PWRInputChangeEvent {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_modify_pwd;
    }

    @Override
    protected int initVariableId() {
        return BR.modifyPwd;
    }

    @Override
    public void initView() {
        super.initView();
        // Each input calls back inputChanged when edited, which re-evaluates whether the button is
        // enabled.
        binding.inputOldPwd.setInputChangedEvent(this);
        binding.inputNewPwd.setInputChangedEvent(this);
        binding.inputConfirmPwd.setInputChangedEvent(this);
        viewModel.getPwdRuleBeanMutableLiveData().observe(this, new Observer<PwrPwdRuleBean>() {
            @Override
            public void onChanged(PwrPwdRuleBean pwrPwdRuleBean) {
                // Example: tips ["A", "B", "C"] produce "新密码格式：A、B、C"; the counter i keeps the
                // separator off the front of the list.
                if (pwrPwdRuleBean != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("新密码格式：");

                    int i = 0;
                    for (String rule : pwrPwdRuleBean.getTips()) {
                        if (i > 0) {
                            stringBuilder.append("、");
                        }
                        stringBuilder.append(rule);
                        i++;
                    }
                    binding.tvNewPwd.setText(stringBuilder.toString());
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.pwdRule();
    }

    /**
     * True only when none of the three inputs is empty. Whether new and confirm match is not
     * checked here but in the view model.
     */
    private boolean isEnable() {
        return !TextUtils.isEmpty(binding.inputOldPwd.getInput()) && !TextUtils.isEmpty(binding.inputNewPwd.getInput()) && !TextUtils.isEmpty(binding.inputConfirmPwd.getInput());
    }

    @Override
    public void inputChanged() {
        binding.btnConfirm.setEnabled(isEnable());
    }

    @OnClick(R2.id.btn_confirm)
    public void clickToModify() {
        // The keyboard is hidden first. The raw inputs then go to the view model, which checks
        // that the new and confirm values match before making any request.
        hintKeyBoard();
        viewModel.modifyPwd(binding.inputOldPwd.getInput(), binding.inputNewPwd.getInput(), binding.inputConfirmPwd.getInput());
    }

}
