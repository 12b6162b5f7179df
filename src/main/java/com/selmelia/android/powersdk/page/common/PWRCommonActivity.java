/*
 * Settings screen that shows the cache size and offers two clearing actions. Both actions share
 * one loading-dialog field. Each dismisses any dialog still open before storing a new one, and
 * onDestroy dismisses whatever is left. Views and clicks are wired by the generated
 * PWRCommonActivity_ViewBinding, not by data binding.
 */
package com.selmelia.android.powersdk.page.common;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrConfirmUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrLoadingUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrWarnUtil;
import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.account.PWRAccountViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/page/settings/common")
public class PWRCommonActivity extends PWRBaseActivity<ViewDataBinding, PWRAccountViewModel> {
    /**
     * Assigned by PWRCommonActivity_ViewBinding, which also routes this item's clicks to
     * clearCache.
     */
    @BindView(3295)
    PWRSettingItem spaceItem;

    /**
     * The one dialog for both actions. It is replaced on each click and released in onDestroy.
     */
    private Dialog dialog;

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_common;
    }

    @Override
    public void initView() {
        super.initView();
        // The formatted size is read once when the screen opens.
        refreshCacheView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field stops later delayed callbacks from dismissing a dialog a second time.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void refreshCacheView() {
        spaceItem.setContent(PWRFileUtil.getFormatCacheSize());
    }

    @OnClick({3295})
    public void clearCache(View view) {
        // Without this, a fast second click would orphan the first dialog, and nothing could
        // dismiss it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = PwrLoadingUtil.showDoing(this, "清理中...");
        List<String> list = new ArrayList<>();
        list.add("unitListTime");
        list.add("deptListTime");
        list.add("clazzListTime");
        // The cache is cleared for the logged-in user, together with the three stored names above.
        PWRFileUtil.clearCaches(getLoginedUser().getUserId(), list);
        // The runnable runs after a fixed 1000 ms and does not wait on clearCaches. It writes "0B"
        // instead of reading the size again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                spaceItem.setContent("0B");
                if (dialog != null) {
                    dialog.dismiss();
                }
                PwrWarnUtil.showSuccess(PWRCommonActivity.this, "清理完成");
            }
        }, 1000);

    }

    @OnClick({3251})
    public void clickToClearConversations(View view) {
        PwrConfirmUtil.showConfirm(this, "清空聊天记录", "你确定清空本地的缓存记录吗", v -> {
            // The dialog is kept in the field so onDestroy can dismiss it.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = PwrLoadingUtil.showDoing(this, "清理中…");
            // This posts through PWRUiUtil rather than the activity's handler. After 2000 ms it
            // closes the dialog and shows a long toast.
            PWRUiUtil.postDelayed(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                PWRToastUtil.showToastLong(this, "清理完成");
            }, 2000);
        });

    }
}
