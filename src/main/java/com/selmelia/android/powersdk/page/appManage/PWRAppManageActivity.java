/*
 * Screen for editing a list of app groups and saving the order of the first group. initParam reads
 * owerType from the intent, and initView wires the header buttons, the list and the view-model
 * observers. initData asks the view model for the groups of that owerType, and the result reaches
 * the adapter through getGroupBeans. Tapping the header's right text joins the first group's app
 * ids and passes them to saveAction.
 */
package com.selmelia.android.powersdk.page.appManage;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrAppBean;
import com.selmelia.android.powersdk.page.bean.PwrAppGroupBean;
import com.selmelia.android.powersdk.page.databinding.PwrAcManageAppBinding;

import java.util.List;

/**
 * 应用管理：编辑"我常用的"应用（添加、移除、长按拖动排序），保存到服务端
 */
@Route(path = "/page/manageApp")
public class PWRAppManageActivity extends PWRBaseActivity<PwrAcManageAppBinding, PWRAppManageVM> {

    /**
     * Holds the groups shown; save reads its data, so what is saved is the adapter's current
     * order.
     */
    private ManageAppAdapter manageAppAdapter;

    /**
     * 当前用户身份类型，由工作台传入
     */
    private String owerType;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_manage_app;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();
        // Null when the extra is absent; it is passed to getMyAppGroup unchanged.
        owerType = getIntent().getStringExtra("owerType");
    }

    @Override
    public void initView() {
        super.initView();
        // Header events are wired only when the layout provides a header view.
        if (binding.header != null) {
            binding.header.setPageHeaderEvent(new PwrPageHeaderView.PageHeaderEvent() {
                @Override
                public void onRightTextClick() {
                    save();
                }

                // The other header buttons do nothing on this screen.
                @Override
                public void onRightBtnClick() {
                }

                @Override
                public void onRightBtnTwoClick() {
                }

                @Override
                public void onNavBackClick() {
                    finish();
                }
            });
        }
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        manageAppAdapter = new ManageAppAdapter(R.layout.pwr_item_list);
        binding.rvList.setAdapter(manageAppAdapter);

        // The view model's live data exist only once their getters have run, so the observers
        // are set up before initData starts the load.
        viewModel.getLoadingStatus().observe(this, status -> {
            // Status 0 shows the loading state; any other value, null included, hides it.
            if (status != null && status == 0) {
                startLoading();
            } else {
                endLoading();
            }
        });
        // Each new group list replaces the adapter's whole data.
        viewModel.getGroupBeans().observe(this, groupBeans -> manageAppAdapter.setList(groupBeans));
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.getMyAppGroup(owerType);
    }

    /**
     * "我常用的"分组（第0组）里的应用按当前顺序逗号连接后保存
     */
    private void save() {
        List<PwrAppGroupBean> groups = manageAppAdapter.getData();
        StringBuilder appIds = new StringBuilder();
        // Only group 0 is saved; e.g. apps with ids a, b and c give "a,b,c". With no groups or a
        // null app list the empty string is sent.
        if (!groups.isEmpty() && groups.get(0).getAppVoList() != null) {
            for (PwrAppBean app : groups.get(0).getAppVoList()) {
                // A comma goes before every id except the first.
                if (appIds.length() > 0) {
                    appIds.append(",");
                }
                appIds.append(app.getAppId());
            }
        }
        viewModel.saveAction(appIds.toString());
    }
}
