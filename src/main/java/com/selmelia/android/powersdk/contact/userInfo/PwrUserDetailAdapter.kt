/*
 * Renders each PwrKeyValueDto as one list row through data binding on top of BaseQuickAdapter.
 * onItemViewHolderCreated attaches a binding to every new row view, and convert later reads it
 * back from the holder to set the item.
 */
package com.selmelia.android.powersdk.contact.userInfo

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmelia.android.powersdk.contact.R
import com.selmelia.android.powersdk.contact.bean.PwrKeyValueDto
import com.selmelia.android.powersdk.contact.databinding.PwrItemUserDetailBinding

/**
 * 用户详情列表
 */
class PwrUserDetailAdapter (data: MutableList<PwrKeyValueDto>)
    : BaseQuickAdapter<PwrKeyValueDto, PwrUserDetailAdapter.ViewHolder>(
        R.layout.pwr_item_user_detail,
        data
    ) {

    override fun onItemViewHolderCreated(viewHolder: ViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Without this bind, convert finds no PwrItemUserDetailBinding on the holder and leaves
        // the row unfilled.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.rootView)
    }

    /**
     * 使用DataBinding设置数据
     * @param holder
     * @param item
     */
    override fun convert(holder: ViewHolder, item: PwrKeyValueDto) {
        val binding = holder.binding
        if (binding is PwrItemUserDetailBinding) {
            binding.keyValueDto= item
            // Applies the new item right away instead of on the next frame, so reused rows never
            // show stale values.
            binding.executePendingBindings()
        }
    }

    class ViewHolder(view: View): BaseViewHolder(view) {

        /**
         * The same view that was handed to BaseViewHolder; onItemViewHolderCreated binds it.
         */
        var rootView: View = view
    }

}
