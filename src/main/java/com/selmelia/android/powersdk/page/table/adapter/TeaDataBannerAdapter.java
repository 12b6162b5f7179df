/*
 * Pages through data groups in a banner, where each page is a bare RecyclerView that shows one
 * group's tiles in a grid through a fresh TeaDataAdapter. onCreateHolder only builds the
 * RecyclerView, and onBindView sets its layout manager and adapter for the group at that position.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrDigitalBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TeaDataBannerAdapter extends BannerAdapter<PwrDigitalBean.OptionsBean.GroupBean, TeaDataBannerAdapter.BannerViewHolder> {


    public TeaDataBannerAdapter(List<PwrDigitalBean.OptionsBean.GroupBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView view = new RecyclerView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, PwrDigitalBean.OptionsBean.GroupBean data, int position, int size) {
        // The grid uses two columns when the group has more than one item, otherwise one. For
        // example, three items give two columns over two rows, which TeaDataAdapter pairs with its
        // short 157:75 tiles.
        GridLayoutManager manager = new GridLayoutManager(holder.itemView.getContext(), data.getList().size()>1 ?2:1);
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.setNestedScrollingEnabled(false);
        TeaDataAdapter adapter = new TeaDataAdapter(R.layout.pwr_item_data, data.getList());
        holder.recyclerView.setAdapter(adapter);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public BannerViewHolder(RecyclerView itemView) {
            super(itemView);
            recyclerView = itemView;
        }
    }
}
