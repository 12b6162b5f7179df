/*
 * Lays out the statistic tiles of one data group, each showing a number, an optional unit and a
 * label, and opens the tile's URL in a web view when tapped. convert also resizes every tile by
 * the group size, matching the one- or two-column grid that TeaDataBannerAdapter sets up.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrDigitalBean;

import java.util.List;

public class TeaDataAdapter extends BaseQuickAdapter<PwrDigitalBean.OptionsBean.GroupBean.ListBean, BaseViewHolder> implements OnItemClickListener {

    public TeaDataAdapter(int layoutResId, List<PwrDigitalBean.OptionsBean.GroupBean.ListBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(this);
    }


    @Override
    protected void convert(BaseViewHolder holder, PwrDigitalBean.OptionsBean.GroupBean.ListBean pwrAppBean) {

        //动态改变数字item的高度(动态修改ConstraintLayout约束的宽高比例)
        ConstraintLayout view = (ConstraintLayout) holder.getView(R.id.cl_bg);
        // The ratio follows the whole list size, not the position, so all tiles in a group share
        // one shape. The h prefix sizes height from width: one tile 323 wide is 160 high, two
        // tiles 157 wide are 160 high each, and three or more tiles get a height of 75 per 157 of
        // width.
        ConstraintSet set = new ConstraintSet();
        set.clone(view);
        if (getData().size() == 1) {
            set.setDimensionRatio(R.id.rl_bg, "h,323:160");
        } else if (getData().size() == 2) {
            set.setDimensionRatio(R.id.rl_bg, "h,157:160");
        } else {
            set.setDimensionRatio(R.id.rl_bg, "h,157:75");

        }
        set.applyTo(view);

        holder.setText(R.id.tv_number, pwrAppBean.getValue());
        holder.setText(R.id.tv_unit, PwrValidateUtil.isBlank(pwrAppBean.getUnit()) ? "" : pwrAppBean.getUnit());
        holder.setText(R.id.tv_desc, pwrAppBean.getName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PwrDigitalBean.OptionsBean.GroupBean.ListBean data = getItem(position);
        if (data == null) return;
        if (PwrValidateUtil.isBlank(data.getUrl())) {
            return;
        }
        PwrRouteUtil.jumpWebView(data.getUrl());
    }
}
