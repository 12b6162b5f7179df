/*
 * Fills course cards with a picture, subject, teacher and title, plus a status tag computed from
 * the course's start and end times at bind time. Before the start, the tag counts down; inside the
 * window, it shows a live animation; after the end, it is hidden. Tapping a card opens its course
 * URL in the web view. Taps on the goto button are routed separately to onItemChildClick.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.text.PWRSpannableUtil;
import com.selmelia.android.powersdk.component.widget.PWRLivingView;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrCourseBean;

import java.util.List;

/**
 * 热门课程适配器
 *
 */
public class HotClassAdapter extends BaseQuickAdapter<PwrCourseBean.OptionsBean.ListBean, BaseViewHolder>
        implements OnItemClickListener, OnItemChildClickListener {

    public HotClassAdapter(int layoutResId, List<PwrCourseBean.OptionsBean.ListBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(this);
        // Registering tv_goto as a child click id routes taps on that view to onItemChildClick
        // instead of onItemClick.
        addChildClickViewIds(R.id.tv_goto);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, PwrCourseBean.OptionsBean.ListBean item) {
        PWRGlideLoader.loadPic(getContext(), item.getCoursePic(), R.mipmap.pwr_bg_hot_class, (ImageView) helper.getView(R.id.iv_course));
        helper.setText(R.id.tv_label, item.getSubjectInfo());
        helper.setText(R.id.tv_name, item.getCoursePerson());


        if (PwrValidateUtil.isBlank(item.getSubjectName())) {
            helper.setText(R.id.tv_title, item.getCourseName());
            helper.setGone(R.id.tv_title_tag, true);
        } else {
            helper.setVisible(R.id.tv_title_tag, true);
            helper.setText(R.id.tv_title_tag, item.getSubjectName());

            // The span runs from 0 to the subject length plus 1, covering the leading "科" and the
            // subject name. For a two-character subject it covers characters 0 to 2 and leaves the
            // course name unstyled.
            String courseName = "科" + item.getSubjectName() + item.getCourseName();
            CharSequence spannableString = PWRSpannableUtil.getBgSP(courseName,
                    getContext().getResources().getColor(R.color.pwr_white), 13, 0, item.getSubjectName().length() + 1);
            helper.setText(R.id.tv_title, spannableString);
        }

        //时间控制
        long courseStartMillis = PWRDateUtil.getLongFromString("yyyyMMddHHmm", item.getCourseStartTime());
        // Both times are parsed with the pattern yyyyMMddHHmm, so they are expected as twelve
        // digits from year down to minute. The tv_time line shows the raw start string.
        long courseEndMillis = PWRDateUtil.getLongFromString("yyyyMMddHHmm", item.getCourseEndTime());
        long currentMillis = System.currentTimeMillis();

        helper.setText(R.id.tv_time, item.getCourseStartTime() + "开课");


        // The live window is inclusive at both ends. With a start of 1000 and an end of 2000, a
        // current time of 1000, 1500 or 2000 shows the live tag and animation.
        if (currentMillis >= courseStartMillis && currentMillis <= courseEndMillis) {//直播中
            helper.setVisible(R.id.ll_tag, true);
            helper.setBackgroundResource(R.id.ll_tag, R.drawable.pwr_bg_tag_orange_solid_r8);

            PWRLivingView living = (PWRLivingView) helper.getView(R.id.living);
            living.setVisibility(View.VISIBLE);
            living.start();

            helper.setText(R.id.tv_tag, "直播中");

        } else if (currentMillis < courseStartMillis) {//距开课时长

            helper.setVisible(R.id.ll_tag, true);
            helper.setBackgroundResource(R.id.ll_tag, R.drawable.pwr_bg_tag_blue_solid_r8);

            // The living view is hidden explicitly because a recycled holder may still show it
            // from an earlier live row.
            helper.setGone(R.id.living, true);
            long millis = courseStartMillis - currentMillis;//毫秒差
            String videoDurationFormat = PWRDateUtil.videoDurationFormat(millis);
            helper.setText(R.id.tv_tag, "距开课" + videoDurationFormat);

        } else {//结束了
            helper.setGone(R.id.ll_tag, true);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        PwrCourseBean.OptionsBean.ListBean item = getItem(position);
        // Taps on rows with no course URL do nothing.
        if (item == null || PwrValidateUtil.isBlank(item.getCourseUrl())) {
            return;
        }

        PwrRouteUtil.jumpWebView(item.getCourseUrl());

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PWRLogUtil.info(">>>>", "去上课啦");
    }
}
