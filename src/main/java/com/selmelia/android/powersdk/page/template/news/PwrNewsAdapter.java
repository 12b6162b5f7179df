/*
 * Binds each news item into a list row: title and time text, a cover image loaded through the
 * Glide loader with a default notice image, and a divider hidden on the last row.
 */
package com.selmelia.android.powersdk.page.template.news;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrNews;

import java.util.List;

public class PwrNewsAdapter extends BaseQuickAdapter<PwrNews, BaseViewHolder> {

    public PwrNewsAdapter(int layoutResId, List<PwrNews> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, PwrNews data) {
        helper.setText(R.id.titleTv, data.getName());
        helper.setText(R.id.timeTv, data.getTime());
        ImageView coverIv = (ImageView) helper.findView(R.id.coverIv);
        PWRGlideLoader.loadPic(getContext(), data.getImgUrl(), R.mipmap.pwr_img_defalut_notice, coverIv);
        // Position comes from indexOf, the first equal item; with three items only index 2 reaches
        // size - 1 and loses its divider.
        int position = getData().indexOf(data);
        helper.setGone(R.id.line, position >= getData().size() - 1);
    }
}
