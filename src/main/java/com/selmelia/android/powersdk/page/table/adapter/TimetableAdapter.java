/*
 * Renders one timetable page as a row per time slot, marking the slots that have a course.
 * setCourseList builds a map from course time to course. convert looks up each slot's time in that
 * map and shows either the course text with the slot icon, or a grey dot with a no-class label.
 * Call setCourseList before rows bind, as TimetableBannerAdapter does.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTimetableABean;

import java.util.HashMap;
import java.util.List;

public class TimetableAdapter extends BaseQuickAdapter<PwrTimetableABean.OptionsBean.DaytimeBean, BaseViewHolder> implements OnItemClickListener {

    private List<PwrTimetableABean.OptionsBean.DayBean.DataBean> courseList;

    /**
     * Keyed by course time; when two courses share a time, the later one in the list replaces the
     * earlier one, so only the later course is shown.
     */
    private HashMap<String, PwrTimetableABean.OptionsBean.DayBean.DataBean> hashMap = new HashMap<>();

    public void setCourseList(List<PwrTimetableABean.OptionsBean.DayBean.DataBean> courseList) {
        this.courseList = courseList;
        hashMap.clear();
        // The map is cleared first so courses from an earlier call never match; a null list would
        // fail here.
        for (PwrTimetableABean.OptionsBean.DayBean.DataBean bean : courseList) {
            hashMap.put(bean.getTime(), bean);
        }
    }

    public TimetableAdapter(int layoutResId, List<PwrTimetableABean.OptionsBean.DaytimeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PwrTimetableABean.OptionsBean.DaytimeBean item) {
        // Colors and the icon are set in both branches because row views are reused between slots.
        helper.setTextColor(R.id.tv_content, this.getContext().getResources().getColor(R.color.pwr_third_title));
        helper.setText(R.id.tv_content, item.getTimeRage() + "·" + item.getTime());

        if (hashMap.containsKey(item.getTime())) {
            helper.setBackgroundResource(R.id.iv_icon, item.getIconRes());

            PwrTimetableABean.OptionsBean.DayBean.DataBean dataBean = hashMap.get(item.getTime());
            helper.setTextColor(R.id.tv_time, this.getContext().getResources().getColor(R.color.pwr_title));
            helper.setText(R.id.tv_time, dataBean.getCourse() + "-" + dataBean.getClassX());
        } else {
            helper.setBackgroundResource(R.id.iv_icon, R.drawable.pwr_dot_999999);

            helper.setTextColor(R.id.tv_time, this.getContext().getResources().getColor(R.color.pwr_third_title));
            helper.setText(R.id.tv_time, "无课");
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PwrTimetableABean.OptionsBean.DaytimeBean data = getItem(position);
    }
}
