/*
 * Shows image-and-text info items as a title, a time string and a rounded picture. A tap opens the
 * item's target URL in the web view.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrImageTextBean;

import java.util.List;

public class InfoAdapter extends BaseQuickAdapter<PwrImageTextBean.OptionsBean.ListBean, BaseViewHolder> implements OnItemClickListener {
    public InfoAdapter(int layoutResId, List<PwrImageTextBean.OptionsBean.ListBean> data) {
        super(layoutResId, data);

        setOnItemClickListener(this);

    }

    @Override
    protected void convert(BaseViewHolder helper, PwrImageTextBean.OptionsBean.ListBean pwrInfoBean) {
        helper.setText(R.id.tv_title, pwrInfoBean.getName());
        helper.setText(R.id.tv_time, pwrInfoBean.getTime());

        PWRGlideLoader.loadRoundPic(getContext(), pwrInfoBean.getImgUrl(), R.mipmap.pwr_bg_hot_class, 2.0F, (ImageView) helper.getView(R.id.iv_pic));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PwrImageTextBean.OptionsBean.ListBean pwrInfoBean = getItem(position);

        // A missing bean or a blank target URL makes the tap do nothing; otherwise the URL opens
        // directly, with no server request.
        if (pwrInfoBean == null || PwrValidateUtil.isBlank(pwrInfoBean.getToUrl())) {
            return;
        }

        PwrRouteUtil.jumpWebView(pwrInfoBean.getToUrl());

    }
}
