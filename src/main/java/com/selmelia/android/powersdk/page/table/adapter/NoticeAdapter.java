/*
 * Feeds a banner carousel with notice items. onCreateHolder inflates one page view per holder, the
 * holder caches that page's image, title and time views, and onBindView fills them from a
 * PwrCarouselBean list entry. The image loads through PWRGlideLoader with a default picture.
 * Tapping a page opens its target URL in a web view through PwrRouteUtil, unless that URL is
 * blank.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PWRRatioImageView;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrCarouselBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class NoticeAdapter extends BannerAdapter<PwrCarouselBean.OptionsBean.ListBean, NoticeAdapter.BannerViewHolder> {


    public NoticeAdapter(List<PwrCarouselBean.OptionsBean.ListBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is not attached on inflate because the banner adds the page itself; the layout
        // params are then replaced so the page fills the banner in both directions.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pwr_item_notice_info, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, PwrCarouselBean.OptionsBean.ListBean data, int position, int size) {
        holder.title.setText(data.getName());
        holder.time.setText(data.getTime());
        PWRGlideLoader.loadPic(holder.itemView.getContext(), data.getImgUrl(), R.mipmap.pwr_bg_hot_class, holder.imageView);
        // The listener is set again on every bind so that it captures the current item; a blank
        // target URL makes the tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (PwrValidateUtil.isBlank(data.getToUrl())) {
                return;
            }
            PwrRouteUtil.jumpWebView(data.getToUrl());
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        PWRRatioImageView imageView;

        TextView title;

        TextView time;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
