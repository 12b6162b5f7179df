/*
 * Binds each PwrSearchAppBean to the search item layout: name, description and icon loaded through
 * PWRGlideLoader. The adapter registers itself as its own item click listener, so a tap opens the
 * bean's redirect URI through PwrRouteUtil.jumpWebView without the activity wiring any click
 * handling.
 */
package com.selmelia.android.powersdk.page.search;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrSearchAppBean;

public class SearchAdapter extends BaseQuickAdapter<PwrSearchAppBean,BaseViewHolder> implements OnItemClickListener {

    public SearchAdapter(int layoutResId) {
        super(layoutResId);
        // Done in the constructor so every instance handles taps as soon as it is created.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, PwrSearchAppBean workTableBean) {
        holder.setText(R.id.tv_title, workTableBean.getAppName());
        holder.setText(R.id.tv_desc, workTableBean.getDescription());
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        PWRGlideLoader.loadPic(getContext(), workTableBean.getIconUrl(),
                R.mipmap.pwr_icon_more, ivIcon);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PwrSearchAppBean workTableBean = getItem(position);
        // getItem may return null for a position outside the list; such taps are ignored.
        if (workTableBean == null) return;
        // The second argument is true unless showHeadNaviBar equals 1, e.g. 0 gives true and 1
        // gives false.
        PwrRouteUtil.jumpWebView(workTableBean.getRedirectAppUri(), workTableBean.getShowHeadNaviBar() != 1);
    }
}
