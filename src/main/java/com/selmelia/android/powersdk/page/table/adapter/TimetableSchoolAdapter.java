/*
 * Lists the inner entries of one grade data group, each row showing the entry's own icon, the
 * course and class joined by a dash, and its time. Unlike TimetableAdapter there is no slot
 * lookup: every row is a course, with the course text in the title color and the time in the
 * lighter third-title color.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTimetableBBean;

import java.util.List;

public class TimetableSchoolAdapter extends BaseQuickAdapter<PwrTimetableBBean.OptionsBean.GradeBean.DataBean.DataBeanInner, BaseViewHolder> implements OnItemClickListener {

    public TimetableSchoolAdapter(int layoutResId, List<PwrTimetableBBean.OptionsBean.GradeBean.DataBean.DataBeanInner> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PwrTimetableBBean.OptionsBean.GradeBean.DataBean.DataBeanInner item) {
        helper.setImageResource(R.id.iv_icon,item.getIconRes());

        helper.setTextColor(R.id.tv_content, this.getContext().getResources().getColor(R.color.pwr_title));
        helper.setText(R.id.tv_content, item.getCourse()+"-"+item.getClassX());

        helper.setTextColor(R.id.tv_time, this.getContext().getResources().getColor(R.color.pwr_third_title));
        helper.setText(R.id.tv_time, item.getTime());
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Looks up the tapped entry and takes no further action.
        PwrTimetableBBean.OptionsBean.GradeBean.DataBean.DataBeanInner data = getItem(position);
    }
}
