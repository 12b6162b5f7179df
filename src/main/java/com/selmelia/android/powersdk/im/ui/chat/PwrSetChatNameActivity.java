/*
 * Lets the user rename a group chat. initView inflates the binding, then builds a header whose
 * done text button starts disabled, and fills the name field. A text watcher re-runs
 * checkChangeBtn after each edit, so done is enabled only for a non-empty name that differs from
 * chatName. Pressing done sends the name with chatId through PwrXmppHelper.changeMultiRoom and
 * finishes with the name as the result; back finishes without setting one.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.databinding.PwrSetGroupNameActivityBinding;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;

import java.util.Objects;

/**
 * 设置组名称
 */
@Route(path = "/im/chat/setGroupName")
public class PwrSetChatNameActivity extends PWRBaseActivity {

    /**
     * Created in initView; initTitle, initChatName and checkChangeBtn all read it, so it must be
     * set before any of them runs.
     */
    private PwrSetGroupNameActivityBinding pwrSetGroupNameBinding;

    /**
     * Room id handed to changeMultiRoom when the done button is pressed.
     */
    String chatId;
    /**
     * Original name: it is put in the field when not blank and compared with the typed text to
     * decide whether done is enabled.
     */
    String chatName;


    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_set_group_name_activity;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        pwrSetGroupNameBinding = PwrSetGroupNameActivityBinding.inflate(getLayoutInflater());
        setContentView(pwrSetGroupNameBinding.getRoot());

        // Runs after the binding is set because both steps reach their views through it.
        initTitle();
        initChatName();

    }

    private void initTitle() {
        pwrSetGroupNameBinding.headView.createTitle("群名称");
        pwrSetGroupNameBinding.headView.createRightTextBtn("完成");
        // Done starts disabled with the disabled color; only checkChangeBtn turns it on, after the
        // first edit.
        pwrSetGroupNameBinding.headView.getRightTextBtn().setEnabled(false);
        pwrSetGroupNameBinding.headView.updateRightTxtBtn(getResources().getColor(R.color.pwr_main_disable));
        pwrSetGroupNameBinding.headView.setPageHeaderEvent(new PwrPageHeaderView.PageHeaderEvent() {
            @Override
            public void onRightTextClick() {
                // This local chatName shadows the field, so the field keeps the original name
                // while the typed text is what gets sent.
                String chatName = Objects.requireNonNull(pwrSetGroupNameBinding.chatName.getText()).toString();
                // A second gate: the button only needs a length above zero, while this uses
                // PwrValidateUtil.isBlank before anything is sent.
                if (PwrValidateUtil.isBlank(chatName)) {
                    PWRToastUtil.showToastShort(PwrSetChatNameActivity.this, "群名称不能为空");
                    return;
                }
                PWRLogUtil.debug("修改群名称");
                try {
                    PwrXmppHelper.changeMultiRoom(chatId, chatName);
                } catch (Exception e) {
                    e.printStackTrace();
                    PWRToastUtil.showToastShort(PwrSetChatNameActivity.this, "修改群名称失败");
                    return;
                }
                // The edited name goes back under the "chatName" extra with RESULT_OK, only after
                // changeMultiRoom returned without throwing.
                Intent intent = new Intent();
                intent.putExtra("chatName",chatName);
                PwrSetChatNameActivity.this.setResult(RESULT_OK,intent);
                PwrSetChatNameActivity.this.finish();;
            }

            @Override
            public void onRightBtnClick() {

            }

            @Override
            public void onRightBtnTwoClick() {

            }

            @Override
            public void onNavBackClick() {
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // gets no new name.
                PwrSetChatNameActivity.this.finish();
            }
        });
    }


    private void initChatName() {
        if (!PwrValidateUtil.isBlank(chatName)) {
            // Set before the watcher is attached, so prefilling does not call checkChangeBtn and
            // done stays disabled.
            pwrSetGroupNameBinding.chatName.setText(chatName);
        }
        pwrSetGroupNameBinding.chatName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkChangeBtn();
            }
        });
    }

    private void checkChangeBtn() {
        String chatName = Objects.requireNonNull(pwrSetGroupNameBinding.chatName.getText()).toString();
        // Example with original "Team": typing "Team" back or clearing the field disables done,
        // and "Team A" enables it. With a null original, equals is false, so any non-empty text
        // enables it.
        if (!chatName.equals(this.chatName) && chatName.length() > 0) {
            pwrSetGroupNameBinding.headView.getRightTextBtn().setEnabled(true);
            pwrSetGroupNameBinding.headView.updateRightTxtBtn(getResources().getColor(R.color.pwr_main));
        } else {
            pwrSetGroupNameBinding.headView.getRightTextBtn().setEnabled(false);
            pwrSetGroupNameBinding.headView.updateRightTxtBtn(getResources().getColor(R.color.pwr_main_disable));
        }
    }

}
