/*
 * Binds PwrBanner entries to the pages of the youth Banner widget. onCreateHolder inflates
 * pwr_item_banner and caches its views in a BannerViewHolder. onBindView hides the title and shows
 * only the entry's image.
 */
package com.selmelia.android.powersdk.page.template.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrBanner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner
 */
public class PwrTemplateBannerAdapter extends BannerAdapter<PwrBanner, PwrTemplateBannerAdapter.BannerViewHolder> {

    public PwrTemplateBannerAdapter(List<PwrBanner> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pwr_item_banner, parent, false);
        // The inflated root's own size is replaced so that every page fills the whole banner area.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, PwrBanner data, int position, int size) {
        holder.title.setVisibility(View.GONE);
        // A transparent background keeps the image area from showing any color behind the picture.
        holder.imageView.setBackgroundColor(holder.imageView.getContext().getResources().getColor(R.color.pwr_transparent));
        // The URL is passed to PWRGlideLoader together with a default banner drawable and the
        // target view.
        PWRGlideLoader.loadPic(holder.itemView.getContext(),
                data.getImgUrl(), R.mipmap.pwr_img_banner_default, holder.imageView);
    }

    /**
     * Looks up the image and title views once for each page, so binding does not search the layout
     * again.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_title);
        }
    }

}
