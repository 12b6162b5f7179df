/*
 * Binds each PwrTemplateGrid to one grid cell: convert puts the item's name into the text view and
 * hands its icon URL to the shared Glide loader for the image view.
 */
package com.selmelia.android.powersdk.page.template.grid;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTemplateGrid;

import java.util.List;

public class PwrTemplateGridAdapter extends BaseQuickAdapter<PwrTemplateGrid, BaseViewHolder> {

    public PwrTemplateGridAdapter(int layoutResId, List<PwrTemplateGrid> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, PwrTemplateGrid gridItem) {
        holder.setText(R.id.nameTv, gridItem.getName());
        setIcon(holder, gridItem);
    }

    private void setIcon(BaseViewHolder holder, PwrTemplateGrid gridItem) {
        ImageView iconIv = (ImageView) holder.findView(R.id.iconIv);
        // The pwr_icon_more mipmap goes to the loader as the fallback image resource along with
        // the item's icon URL.
        PWRGlideLoader.loadPic(getContext(), gridItem.getIcon(), R.mipmap.pwr_icon_more, iconIv);
    }

}
