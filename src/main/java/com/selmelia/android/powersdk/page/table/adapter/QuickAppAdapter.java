/*
 * Shows quick-entry shortcuts as a list of icon-and-title cells and handles their taps itself. The
 * constructor registers the adapter as its own item click listener, convert fills each cell, and
 * onItemClick opens the tapped entry's target URL in a web view.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.util.PWRUrlUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrQuickEnteryBean;

import java.util.List;

public class QuickAppAdapter extends BaseQuickAdapter<PwrQuickEnteryBean.OptionsBean.ListBean, BaseViewHolder> implements OnItemClickListener {

    //明确归属者
    private String more;

    public void setOwerType(String more) {
        this.more = more;
    }

    public QuickAppAdapter(int layoutResId, List<PwrQuickEnteryBean.OptionsBean.ListBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(this);
    }


    @Override
    protected void convert(BaseViewHolder holder, PwrQuickEnteryBean.OptionsBean.ListBean pwrAppBean) {
        holder.setText(R.id.tv_title, pwrAppBean.getName());
        // The icon address is passed through PWRUrlUtil.getUriEncodeStr before loading, with the
        // more icon as the placeholder image.
        PWRGlideLoader.loadPic(getContext(), PWRUrlUtil.getUriEncodeStr(pwrAppBean.getIcon()), R.mipmap.pwr_icon_more, (ImageView) holder.getView(R.id.iv_icon));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PwrQuickEnteryBean.OptionsBean.ListBean data = getItem(position);

        // Returns early for a missing item or a blank target URL, so only entries that have a link
        // navigate.
        if (data == null) return;
        if (PwrValidateUtil.isBlank(data.getToUrl())) {
            return;
        }

        PwrRouteUtil.jumpWebView(data.getToUrl());
    }
}
