/*
 * Drives the main image banner, where each PwrBannerBean becomes one page with a picture and a
 * title, inflated in onCreateHolder and filled in onBindView. Pictures load through PWRGlideLoader
 * with a default banner image. A tap opens the item's URL in a web view only when that URL is not
 * blank.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TableBannerAdapter extends BannerAdapter<PwrBannerBean, TableBannerAdapter.BannerViewHolder> {


    public TableBannerAdapter(List<PwrBannerBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is not attached on inflate because the banner adds the page; the params are
        // then overwritten so each page fills the whole banner area.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pwr_item_banner, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, PwrBannerBean data, int position, int size) {
        // The title comes from getFormatName rather than a raw name, and the click listener is
        // rebound on each bind so it uses this item's URL.
        holder.title.setText(data.getFormatName());

        PWRGlideLoader.loadPic(holder.itemView.getContext(), data.getPath(), R.mipmap.pwr_img_banner_default, holder.imageView);
        holder.itemView.setOnClickListener(v -> {
            if (!PwrValidateUtil.isBlank(data.getUrl())) {
                PwrRouteUtil.jumpWebView(data.getUrl());
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
