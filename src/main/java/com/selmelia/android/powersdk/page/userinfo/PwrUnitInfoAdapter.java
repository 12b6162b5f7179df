/*
 * Adapter that inflates pwr_item_unit_info for each PwrUnitInfo in the list it is given. When a
 * holder is created, a data binding is attached to its item view. convert later gets that binding
 * back from the holder, sets the row's item and runs the pending bindings at once, so the row
 * shows the new values straight away.
 */
package com.selmelia.android.powersdk.page.userinfo;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.databinding.PwrItemUnitInfoBinding;

import java.util.List;

public class PwrUnitInfoAdapter
        extends BaseQuickAdapter<PwrUnitInfo, PwrUnitInfoAdapter.ViewHolder>
{
    public PwrUnitInfoAdapter(List<PwrUnitInfo> data)
    {
        super(R.layout.pwr_item_unit_info, data);
    }

    @Override protected void onItemViewHolderCreated(ViewHolder viewHolder, int i)
    {
        super.onItemViewHolderCreated(viewHolder, i);
        // The returned binding is not kept here; convert gets it back through holder.getBinding.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override protected void convert(ViewHolder holder, PwrUnitInfo unitInfo)
    {
        ViewDataBinding binding = holder.getBinding();
        // Rows without a PwrItemUnitInfoBinding, including a null binding, are left as they are.
        if (binding instanceof PwrItemUnitInfoBinding) {
            PwrItemUnitInfoBinding binding1 = (PwrItemUnitInfoBinding)binding;
            binding1.setUnitInfo(unitInfo);
            binding1.executePendingBindings();
        }
    }

    static class ViewHolder
            extends BaseViewHolder
    {
        View itemView;

        public ViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
