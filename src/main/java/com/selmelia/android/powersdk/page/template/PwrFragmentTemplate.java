/*
 * Shows one tab's page as a vertical stack of template views built from server data. newInstance
 * stores the tab tag in the arguments and initParam reads it back. initView then sets up
 * pull-to-refresh, starts an automatic refresh and observes the view model's template list. Each
 * list the LiveData emits clears the container and rebuilds it, mapping every module code to a
 * PwrBaseTemplateView subclass that gets that module's JSON.
 */
package com.selmelia.android.powersdk.page.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTemplate;
import com.selmelia.android.powersdk.page.template.banner.PwrTemplateBannerView;
import com.selmelia.android.powersdk.page.template.card.PwrTemplateCardView;
import com.selmelia.android.powersdk.page.template.head.PwrTemplateHeadView;
import com.selmelia.android.powersdk.page.template.news.PwrTemplateNewsView;
import com.selmelia.android.powersdk.page.template.notice.PwrTemplateNoticeView;
import com.selmelia.android.powersdk.page.template.tab.PwrTemplateTabView;

import java.util.List;

/**
 * 模板的fragment
 *
 */
public class PwrFragmentTemplate extends PWRBaseFragment<ViewDataBinding, PwrTemplateVM> {

    private static final String TAB_TAG = "tabTag";

    private String tabTag;

    @BindView(R.id.container_ll)
    LinearLayout containerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Use this factory rather than the constructor, so the tab tag is kept in the arguments Bundle
     * when Android recreates the fragment; initParam reads it back under the same key.
     */
    public static PwrFragmentTemplate newInstance(String tabTag) {
        PwrFragmentTemplate fragmentTemplate = new PwrFragmentTemplate();
        Bundle bundle = new Bundle();
        bundle.putString(TAB_TAG, tabTag);
        fragmentTemplate.setArguments(bundle);
        return fragmentTemplate;
    }

    @Override
    public void initParam() {
        super.initParam();
        Bundle bundle = getArguments();

        // Without arguments tabTag stays null, and that null is what PwrTemplateHeadView receives.
        if (bundle != null) {
            tabTag = bundle.getString(TAB_TAG);
        }
    }

    @Override
    public void initView() {
        // The refresh listener must be attached before requestDatas, because autoRefresh triggers
        // that listener to start the load.
        initSmartRefreshLayout();
        requestDatas();

        // Clearing first means each emission replaces the whole page instead of appending a second
        // copy of every module.
        viewModel.getTemplateMutableLiveData().observe(this, (list) -> {
            removeAllViews();
            handleTemplate(list);
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pwr_fm_template;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    private void removeAllViews() {
        containerLl.removeAllViews();
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ending the refresh as failed stops the spinner from running forever when there
                // is no view model.
                if (viewModel == null) {
                    refreshLayout.finishRefresh(false);
                    return;
                }

                // The list passed to onSuccess is ignored; this listener only ends the refresh
                // animation, and the page is built from the LiveData observed in initView.
                viewModel.getDataFromServer(new PWRBaseApiListener<List<PwrTemplate>>() {
                    @Override
                    public void onSuccess(List<PwrTemplate> object) {
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onFail(String failMsg) {
                        refreshLayout.finishRefresh(false);
                    }
                });
            }
        });
    }


    /**
     * Runs the first load through the refresh layout, so it uses the same spinner and listener as
     * a pull-down.
     */
    private void requestDatas() {
        if (refreshLayout == null) {
            return;
        }

        // Skips starting a second request while one is still in progress.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    private void handleTemplate(List<PwrTemplate> list) {
        // A null list leaves the container empty, because the observer has already cleared it.
        if (list == null) {
            return;
        }
        // Modules are added top to bottom in list order; codes public-head-1, an unknown code and
        // public-text-list give a head view above a notice view, with the unknown one dropped.
        for (PwrTemplate temp : list) {
            if (temp == null) {
                continue;
            }
            String code = temp.getModuleCode();
            PwrBaseTemplateView templateView = getTemplateView(getContext(), code);
            if (templateView == null) {
                continue;
            }
            templateView.setData(temp.getModuleData());
            containerLl.addView(templateView);
        }
    }

    /**
     * Builds a new view for a module code; blank or unrecognized codes give null, which
     * handleTemplate skips.
     */
    private PwrBaseTemplateView getTemplateView(Context context, String templateCode) {
        if (PwrValidateUtil.isBlank(templateCode)) {
            return null;
        }
        switch (templateCode) {
            case PwrTemplateConstant.PUBLIC_HEAD_ONE:
                // Only the head template receives the tab tag.
                return new PwrTemplateHeadView(context, tabTag);
            case PwrTemplateConstant.PUBLIC_CAROUSEL_C:
                return new PwrTemplateBannerView(context);
            case PwrTemplateConstant.PUBLIC_MIX_TAB_LIST:
                return new PwrTemplateTabView(context);
            case PwrTemplateConstant.PUBLIC_QUICKENTRY:
                return new PwrTemplateCardView(context);
            case PwrTemplateConstant.PUBLIC_TEXT_LIST:
                return new PwrTemplateNoticeView(context);
            case PwrTemplateConstant.PUBLIC_IMAGE_TEXT_LIST:
                return new PwrTemplateNewsView(context);
            default:
                return null;
        }
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
