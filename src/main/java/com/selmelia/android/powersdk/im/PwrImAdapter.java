/*
 * Shows a list of PwrMsg items in RecyclerView rows built from pwr_item_msg, filling each row
 * through data binding. A binding is attached once per holder when the holder is created, and
 * convert then sets the message on that binding for each item shown.
 */
package com.selmelia.android.powersdk.im;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.im.bean.PwrMsg;
import com.selmelia.android.powersdk.im.databinding.PwrItemMsgBinding;

import java.util.List;

public class PwrImAdapter extends BaseQuickAdapter<PwrMsg, PwrImAdapter.ViewHolder> {

    public PwrImAdapter(List<PwrMsg> data) {
        super(R.layout.pwr_item_msg, data);
    }

    @Override
    protected void onItemViewHolderCreated(PwrImAdapter.ViewHolder viewHolder, int viewType) {
        super.onItemViewHolderCreated(viewHolder, viewType);
        // Attaches the generated binding to the row view now, so holder.getBinding() in convert
        // can find it later.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(PwrImAdapter.ViewHolder holder, PwrMsg item) {
        ViewDataBinding viewDataBinding = holder.getBinding();
        // A row with no binding, or with a binding of another type, is left unchanged.
        if (viewDataBinding instanceof PwrItemMsgBinding) {
            PwrItemMsgBinding pwrItemMsgBinding = (PwrItemMsgBinding) viewDataBinding;
            pwrItemMsgBinding.setMsg(item);
            // Applies the new message at once instead of on the next frame, so a reused row does
            // not briefly show the previous item.
            pwrItemMsgBinding.executePendingBindings();
        }
    }

    static class ViewHolder extends BaseViewHolder {
        /**
         * Keeps the row view passed in at construction.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
