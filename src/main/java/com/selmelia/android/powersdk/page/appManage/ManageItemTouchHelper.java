/*
 * Drag callback for one group's app grid: it allows dragging in all four directions, turns swipe
 * off and forwards each move to an ItemTouchListener.
 */
package com.selmelia.android.powersdk.page.appManage;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

public class ManageItemTouchHelper extends ItemTouchHelper.Callback {

    private ItemTouchListener listener;
    private boolean canDrag;

    /**
     * @param listener touch事件监听，用于adapter中的元素拖动完更新列表，交换循序
     * @param canDrag  是否可以拖动（不可拖动表示“我常用的”分组以外的区域）
     */
    public ManageItemTouchHelper(ItemTouchListener listener, boolean canDrag) {
        this.listener = listener;
        this.canDrag = canDrag;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // All four directions are needed because the apps sit in a grid, so a tile can move
        // sideways as well as between rows.
        int dragFlags = ItemTouchHelper.UP|ItemTouchHelper.DOWN|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
        int swipeFlags = 0;//不允许侧滑删除
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        PWRLogUtil.info(">>>>ManageApp", "onMove");
        // Absolute adapter positions are passed on, and the listener's answer is returned as
        // whether the move took place.
        return listener.onItemMove(viewHolder.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        //不处理，表示不允许侧滑删除
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return canDrag;
    }
}
