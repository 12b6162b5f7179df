/*
 * Pages through a grade's data groups in a banner, each page a bare RecyclerView that lists one
 * group's entries vertically through a new TimetableSchoolAdapter. onCreateHolder builds only the
 * RecyclerView, and onBindView attaches the layout manager and adapter for the group at that
 * position.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTimetableBBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TimetableSchoolBannerAdapter extends BannerAdapter<PwrTimetableBBean.OptionsBean.GradeBean.DataBean, TimetableSchoolBannerAdapter.BannerViewHolder> {

    public TimetableSchoolBannerAdapter(List<PwrTimetableBBean.OptionsBean.GradeBean.DataBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView view = new RecyclerView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, PwrTimetableBBean.OptionsBean.GradeBean.DataBean data, int position, int size) {
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.recyclerView.setNestedScrollingEnabled(false);
        // The inner adapter reuses the same pwr_item_time_table row layout as TimetableAdapter. A
        // new adapter is made on every bind, with nested scrolling turned off.
        TimetableSchoolAdapter adapter = new TimetableSchoolAdapter(R.layout.pwr_item_time_table, data.getData());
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
