/*
 * Renders each key/value row of the user detail list through data binding. A binding is attached
 * to every row view when its holder is created. convert reads that binding back, sets the row's
 * item and flushes pending bindings so the values appear at once.
 */
package com.selmelia.android.powersdk.contact.userInfo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.bean.PwrKeyValueDto;
import com.selmelia.android.powersdk.contact.databinding.PwrItemUserDetailBinding;

import java.util.List;

public class PwrUserDetailAdapter extends BaseQuickAdapter<PwrKeyValueDto, PwrUserDetailAdapter.ViewHolder> {

    public PwrUserDetailAdapter(List<PwrKeyValueDto> data) {
        // Every row inflates this one item layout, so the adapter has a single item view type.
        super(R.layout.pwr_item_user_detail, data);
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull ViewHolder viewHolder, int viewType) {
        super.onItemViewHolderCreated(viewHolder, viewType);
        DataBindingUtil.bind(viewHolder.itemView);
    }


    @Override
    protected void convert(@NonNull ViewHolder viewHolder, PwrKeyValueDto item) {
        ViewDataBinding binding = viewHolder.getBinding();

        // Rows whose binding is missing or belongs to another layout are left unchanged.
        if (binding instanceof PwrItemUserDetailBinding) {
            PwrItemUserDetailBinding pwrItemUserDetailBinding = (PwrItemUserDetailBinding) binding;
            pwrItemUserDetailBinding.setKeyValueDto(item);
            //调用executePendingBindings()方法刷新数据，否则item中的数据显示不出来
            pwrItemUserDetailBinding.executePendingBindings();
        }

    }

    static class ViewHolder extends BaseViewHolder {
        /**
         * Holds its own reference to the row view passed to the constructor.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
