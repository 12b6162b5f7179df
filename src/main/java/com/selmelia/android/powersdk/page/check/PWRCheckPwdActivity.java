/*
 * Password check shown before an account is deleted. The password field reports each edit, and the
 * confirm button is enabled only while the field holds text. A click brings up a warning dialog,
 * and the view model's password check runs only when that dialog is confirmed. No call goes out
 * until the user has both typed something and accepted the warning.
 */
package com.selmelia.android.powersdk.page.check;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.component.interfaces.PWRInputChangeEvent;
import com.selmelia.android.powersdk.component.ui.dialog.PwrConfirmUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.databinding.PwrAcCheckPwdBinding;

/**
 * 注销-身份验证
 */
@Route(path = "/page/settings/account/checkPwd")
public class PWRCheckPwdActivity extends PWRBaseActivity<PwrAcCheckPwdBinding, PWRCheckPwdVM> implements View.OnClickListener, PWRInputChangeEvent {

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_check_pwd;
    }

    @Override
    public void initData() {
        super.initData();
        // Two registrations are needed here. The first keeps the button state in step with the
        // field. The second hands this activity to the layout as its click listener, which is the
        // only way onClick is reached.
        binding.inputPwd.setInputChangedEvent(this);
        binding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The app name from the environment config is put into the warning text. The password is
        // read when the dialog's confirm is pressed, so edits made while the dialog is open are
        // included.
        PwrConfirmUtil.showConfirm(this, "确定要注销该账号吗？", String.format("注销后，账号将无法恢复使用。点击“确定”后，你将完成注销并退出%s，请谨慎操作。", PwrEnvConfigManager.getInstance().getAppName()), v1 -> viewModel.checkPassword(binding.inputPwd.getInput()));
    }

    @Override
    public void inputChanged() {
        // Any non-empty text enables the button, and clearing the field disables it again.
        binding.btnConfirm.setEnabled(!TextUtils.isEmpty(binding.inputPwd.getInput()));
    }


}
