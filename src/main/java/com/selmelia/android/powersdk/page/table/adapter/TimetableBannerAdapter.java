/*
 * Shows a timetable banner with one page per DayBean, each page a bare RecyclerView that lists the
 * slots through a new TimetableAdapter. The slot list comes from setDaytime and is shared by every
 * page, while each page's courses are handed to its own inner adapter. For this reason setDaytime
 * must run before pages bind.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTimetableABean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TimetableBannerAdapter extends BannerAdapter<PwrTimetableABean.OptionsBean.DayBean, TimetableBannerAdapter.BannerViewHolder> {

    private List<PwrTimetableABean.OptionsBean.DaytimeBean> daytime;


    public void setDaytime(List<PwrTimetableABean.OptionsBean.DaytimeBean> daytime) {

        this.daytime = daytime;
    }

    public TimetableBannerAdapter(List<PwrTimetableABean.OptionsBean.DayBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView view = new RecyclerView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, PwrTimetableABean.OptionsBean.DayBean data, int position, int size) {
        // A fresh layout manager and adapter are made on each bind. Nested scrolling is turned off
        // so the inner list does not take part in nested scrolling with its parents.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.recyclerView.setNestedScrollingEnabled(false);
        TimetableAdapter adapter = new TimetableAdapter(R.layout.pwr_item_time_table, daytime);
        adapter.setCourseList(data.getData());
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
