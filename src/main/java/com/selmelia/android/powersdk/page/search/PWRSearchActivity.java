/*
 * Runs the "/page/search" screen, where a keyword typed into accountEt is looked up when the
 * keyboard's search action fires. search() hides the keyboard and clears any earlier error view.
 * It then passes the trimmed text to PWRSearchVM.getSearchResult. A result replaces the adapter's
 * list, and a failure shows an empty-state prompt with an image instead. Cancel simply finishes
 * the activity.
 */
package com.selmelia.android.powersdk.page.search;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrSearchAppBean;
import com.selmelia.android.powersdk.page.databinding.PwrAcPageSearchBinding;

import java.util.List;

@Route(path = "/page/search")
public class PWRSearchActivity extends PWRBaseActivity<PwrAcPageSearchBinding, PWRSearchVM> {

    private SearchAdapter searchAdapter;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_page_search;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected ViewGroup initErrorViewContainer() {
        return binding.rlSearchContent;
    }

    @Override
    public void initView() {
        super.initView();
        binding.accountEt.requestFocus();
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(R.layout.pwr_item_search_app);
        binding.rvList.setAdapter(searchAdapter);

        // Returning true consumes only the search action; any other action returns false so the
        // editor's default handling still runs.
        binding.accountEt.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        binding.tvCancel.setOnClickListener(v -> finish());
    }

    private void search() {
        hintKeyBoard();
        // Dismissing first keeps a "no results" view from a previous search from covering fresh
        // results.
        getErrorView().dismiss();
        String key = binding.accountEt.getText().toString().trim();
        viewModel.getSearchResult(key, new PWRBaseApiListener<List<PwrSearchAppBean>>() {
            @Override
            public void onSuccess(List<PwrSearchAppBean> data) {
                searchAdapter.setNewInstance(data);
            }

            @Override
            public void onFail(String error) {
                // setNewInstance is not called here, so the adapter keeps whatever list the
                // previous successful search left under this empty view.
                showEmpty("无搜索结果，换个关键词试试~", R.mipmap.pwr_img_search_empty);
            }
        });
    }
}
