/*
 * Hosts the workbench screen: a header with organization and user pickers, a banner, and a list of
 * app tables inside a pull-to-refresh layout, all fed by PWRWorkTableVM live data. initData sends
 * the first workbench info request. Observers then show or hide a loading dialog, refill the
 * banner and table adapter, rebuild the search index in AppsInWorkTable, and broadcast the unread
 * total for the workbench tab. Tab selection, later resumes and activity calls refresh the my-app
 * data when flush-work is on, and the "event_manage_app" bus event refreshes it unconditionally.
 * Header clicks open popups whose choices come back through onSelected.
 */
package com.selmelia.android.powersdk.page.table;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bus.event.PwrLiveDataBus;
import com.selmelia.android.powersdk.base.constant.PWRConstant;
import com.selmelia.android.powersdk.base.enums.PWRTabCodeEnum;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrLoadingUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PwrPopupView;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrAppBean;
import com.selmelia.android.powersdk.page.bean.PwrAppGroupBean;
import com.selmelia.android.powersdk.page.bean.PwrBannerBean;
import com.selmelia.android.powersdk.page.bean.PwrOrgBean;
import com.selmelia.android.powersdk.page.bean.PwrTableBean;
import com.selmelia.android.powersdk.page.bean.PwrWorkbenchUserBean;
import com.selmelia.android.powersdk.page.databinding.PwrFmWorkTableBinding;
import com.selmelia.android.powersdk.page.table.adapter.TableBannerAdapter;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 功能：工作台
 *
 */
public class PWRWorkTableFragment extends PWRBaseFragment<PwrFmWorkTableBinding, PWRWorkTableVM> implements WorkbenchClickListener, PopSelectListener {
    private static final String TAG = "PWRWorkTableFragment";

    private BannerAdapter bannerAdapter;

    private WorkTableAdapter workTableAdapter;
    /**
     * true 表示 第一次执行
     */
    private boolean isFirst = true;
    private Dialog loading;

    private PwrPopupView pwrPopupView;

    public PWRWorkTableFragment() {

    }

    public static PWRWorkTableFragment newInstance() {
        return new PWRWorkTableFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation so the first onViewResume that follows is skipped.
        isFirst = true;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pwr_fm_work_table;
    }

    @Override
    public int initVariableId() {
        return BR.tableVM;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected ViewGroup initErrorViewContainer() {
        return (ViewGroup) rootView;
    }

    @Override
    public boolean tabSelected() {
        // Refreshes only when the base class accepts the selection; otherwise it returns false.
        boolean result = super.tabSelected();
        if (!result) {
            return false;
        }
        requestUnreadNum();
        return true;
    }

    @Override
    public void onViewResume() {
        super.onViewResume();
        // The first resume follows initData's own request, so it is skipped to avoid a second
        // load. Every later resume refreshes.
        if (isFirst) {
            isFirst = false;
            return;
        }
        requestUnreadNum();
    }

    @Override
    public boolean callByActivity(int reqCode, Object... objects) {
        // Request code 1 refreshes app data. Code 17 re-logs in, taking a boolean from the first
        // argument or false when no argument is given. Both codes still pass on to the base class,
        // whose result is returned.
        if (1 == reqCode) {
            requestUnreadNum();
        } else if (17 == reqCode) {
            boolean isRelogin = objects != null && objects.length > 0 && (boolean) objects[0];
            reLogin(isRelogin);
        }
        return super.callByActivity(reqCode, objects);
    }

    @Override
    public void initView() {
        initHeader();
        initSmartRefresh();
        initTableList();
        observe();
        observeEvent();
    }

    /**
     * Refreshes my-app data only when flush-work is enabled, no load is running and the top info
     * has already arrived. Loading status 0 is the state in which the observer shows the loading
     * dialog, so it counts as a request in progress. A null status is read as 0 and also returns
     * early.
     */
    private void requestUnreadNum() {
        if (PwrEnvConfigManager.getInstance().getFlushWork() == 0) {
            return;
        }
        MutableLiveData<Integer> liveData;
        if (viewModel != null) {
            liveData = viewModel.getLoadingStatus();
        } else {
            liveData = new MutableLiveData<>();
        }
        int loading = liveData.getValue() == null ? 0 : liveData.getValue();
        if (loading == 0) {
            PWRLogUtil.info(TAG, "正在请求应用列表接口，无需重复请求");
            return;
        }
        // updateMyApp runs only after the top info requested by getWorkbenchTopInfo has arrived.
        if (viewModel.getPwrWorkbenchTopBeanMutableLiveData().getValue() != null) {
            viewModel.updateMyApp();
        }
    }

    /**
     * 刷新tab角标
     */
    private void notifyRefreshTabNum(List<PwrTableBean> tableBeans) {
        if (PwrEnvConfigManager.getInstance().getFlushWork() == 0) {
            return;
        }
        // Sums counts only from group apps that show a marker of type "digit" with a positive
        // number. For example, apps (digit, 3, shown), (digit, 2, hidden) and (another type, 5,
        // shown) give 3. Null beans, null groups and empty app lists are skipped.
        int totalUnreadNum = 0;
        if (!PwrValidateUtil.isEmpty(tableBeans)) {
            for (PwrTableBean pwrTableBean : tableBeans) {
                if (pwrTableBean == null) {
                    continue;
                }
                PwrAppGroupBean pwrAppGroupBean = pwrTableBean.getGroupBean();
                List<PwrAppBean> appList = pwrAppGroupBean != null ? pwrAppGroupBean.getAppVoList() : null;
                if (pwrAppGroupBean == null || PwrValidateUtil.isEmpty(appList)) {
                    continue;
                }
                for (PwrAppBean pwrAppBean : appList) {
                    if (pwrAppBean == null) {
                        continue;
                    }
                    String msgType = pwrAppBean.getMsgType();
                    boolean showDot = pwrAppBean.isMsgShow();
                    int msgNum = pwrAppBean.getMsgNum();
                    if (showDot && "digit".equals(msgType)
                            && msgNum > 0) {
                        totalUnreadNum = totalUnreadNum + msgNum;
                    }
                }
            }
        }

        // The broadcast is sent even when the total is 0, so a zero count is also delivered. It
        // carries the workbench tab code along with the count.
        Intent intent = new Intent(PWRConstant.ACTION_REFRESH_TAB_UNREAD_NUM);
        intent.putExtra("unreadNum", totalUnreadNum);
        intent.putExtra("tabCode", PWRTabCodeEnum.WORKBENCH.getCode());
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    private void observe() {
        viewModel.getBannerBeans().observe(this, this::initBanner);
        // Status 0 shows the loading dialog and any other value dismisses it. Any value other than
        // 1 also ends the pull-to-refresh animation.
        viewModel.getLoadingStatus().observe(this, integer -> {
            PWRLogUtil.info(">>>>loading", "status==" + integer);
            if (integer == 0) {
                startLoading();
            }
            if (integer != 0) {
                endLoading();
            }
            if (integer != 1) {
                binding.refreshView.finishRefresh();
            }
        });
        viewModel.getPwrTableBeanMutableLiveData().observe(this, tableBeans -> {
            notifyRefreshTabNum(tableBeans);
            // The adapter reads the new list back from the live data. It is refreshed after the
            // badge broadcast and before the search index is rebuilt.
            initTableList();
            //更新应用的时候重置AppsInWorkTable信息，用于搜索
            AppsInWorkTable.getInstance().updateAppsInWorkTable(tableBeans);
        });
        viewModel.getPwrWorkbenchTopBeanMutableLiveData().observe(this, workbenchTopBean -> {
            if (workbenchTopBean != null) {
                // The header shows the formatted organization name whenever non-null top info
                // arrives.
                binding.benchHeader.tvAgency.setText(workbenchTopBean.getFormatOrgName());
            }
        });
    }

    private void observeEvent() {
        (PwrLiveDataBus.get().with("event_manage_app")).observe(this, o -> {
            // Reloads my-app data each time the bus event is posted, without the flush-work check
            // that requestUnreadNum applies.
            viewModel.updateMyApp();
        });
    }

    private void startLoading() {
        // Stores the newest dialog, and endLoading dismisses whichever dialog is stored here at
        // that moment.
        loading = PwrLoadingUtil.showLoading(getContext(), "");
    }

    private void endLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    private void initHeader() {
        binding.setClickListener(this);
    }

    private void initSmartRefresh() {
        binding.refreshView.setEnableLoadMore(false);
        binding.refreshView.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh requests top info with true, while initData passes false. The
            // spinner stops once the loading status becomes anything other than 1.
            viewModel.getWorkbenchTopInfo(true);
        });
    }

    /**
     * Hides the banner area for a null or empty list. The adapter and indicator are created once
     * and bound to this fragment's lifecycle; later updates only replace the adapter's data.
     */
    private void initBanner(List<PwrBannerBean> pwrBannerBeans) {
        if (PwrValidateUtil.isEmpty(pwrBannerBeans)) {
            binding.bannerViewContainer.setVisibility(View.GONE);
        } else {
            binding.bannerViewContainer.setVisibility(View.VISIBLE);
            if (bannerAdapter == null) {
                CustomRectangleIndicator indicator = new CustomRectangleIndicator(getContext());
                bannerAdapter = new TableBannerAdapter(pwrBannerBeans);
                binding.bannerView.setAdapter(bannerAdapter)
                        .addBannerLifecycleObserver(this)
                        .setIndicator(indicator);
            } else {
                bannerAdapter.setDatas(pwrBannerBeans);
            }
        }
    }

    /**
     * Called once from initView and again on every table-list change. The first call sets up a
     * linear list with nested scrolling off and creates the adapter; later calls pass it the
     * current list. The owner type is passed as a string whenever top info is present.
     */
    private void initTableList() {
        if (workTableAdapter == null) {
            binding.rvList.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            binding.rvList.setLayoutManager(layoutManager);
            workTableAdapter = new WorkTableAdapter(viewModel.getPwrTableBeanMutableLiveData().getValue());
            binding.rvList.setAdapter(workTableAdapter);
        } else {
            workTableAdapter.setList(viewModel.getPwrTableBeanMutableLiveData().getValue());
        }
        if (viewModel.workbenchTopBean != null) {
            workTableAdapter.setOwerType(viewModel.workbenchTopBean.getOwnerType() + "");
        }
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.getWorkbenchTopInfo(false);
    }

    @Override
    public void onSelected(String type, String id) {
        if (pwrPopupView != null) {
            pwrPopupView.dismiss();
        }
        if ("user".equals(type) &&
                !id.equals(viewModel.workbenchTopBean.getBaseUserId())) {
            viewModel.switchUserOwnerType(id);
        }
        if ("org".equals(type) &&
                !id.equals(viewModel.workbenchTopBean.getOrgId())) {
            viewModel.selectOrgForLogin(id);
        }
    }

    @Override
    public void onSearch(View view) {
        // Opens the page registered at the router path "/page/search".
        ARouter.getInstance()
                .build("/page/search")
                .navigation();
    }

    @Override
    public void onAgencySelect(View view) {
        if (pwrPopupView != null) {
            pwrPopupView.dismiss();
        }
        // No popup opens when the organization list is null or empty; any popup already open has
        // been dismissed above.
        if (viewModel.orgListBean == null || PwrValidateUtil.isEmpty(viewModel.orgListBean)) {
            return;
        }
        // The organization popup spans the screen width and is as tall as the refresh view plus
        // 55dp. It is anchored to the header root, with one row per organization built from the
        // current org id.
        pwrPopupView = PwrPopupView.with(getContext(), R.layout.pwr_popup_view_full,
                PWRUiUtil.getScreenWidth(),
                binding.refreshView.getMeasuredHeight() + PWRUiUtil.dp2px(55));

        for (PwrOrgBean pwrOrgBean : viewModel.orgListBean) {
            pwrPopupView.addView(
                    viewModel.getOrgView(getContext(), viewModel.workbenchTopBean.getOrgId(),
                            pwrOrgBean, this));
        }
        pwrPopupView.show(binding.benchHeader.getRoot());
    }

    @Override
    public void onUserSelect(View view) {
        if (pwrPopupView != null) {
            pwrPopupView.dismiss();
        }
        if (viewModel.workbenchTopBean == null
                || PwrValidateUtil.isEmpty(viewModel.workbenchTopBean.getUserList())) {
            return;
        }
        // The user popup is created with 0 for its layout and both sizes and is anchored to the
        // clicked view. Each row is built from the current owner type.
        pwrPopupView = PwrPopupView.with(getContext(), 0, 0, 0);

        for (PwrWorkbenchUserBean pwrWorkbenchUserBean : viewModel.workbenchTopBean.getUserList()) {
            pwrPopupView.addView(
                    viewModel.getUserView(getContext(), viewModel.workbenchTopBean.getOwnerType(),
                            pwrWorkbenchUserBean, this));
        }
        pwrPopupView.show(view);
    }

}
