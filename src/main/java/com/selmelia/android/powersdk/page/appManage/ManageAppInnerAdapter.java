/*
 * Binds one group's apps as icon tiles with an add or delete button and passes taps and drags to a
 * ManageItemListener. It is built from the group bean and shows that group's app list; the
 * constructor registers this class for item clicks and for clicks on the add and delete buttons.
 * canDrag chooses between the edit mode used for the favourites group and the add mode used for
 * the other groups. ManageItemTouchHelper calls onItemMove while a tile is dragged.
 */
package com.selmelia.android.powersdk.page.appManage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrAppBean;
import com.selmelia.android.powersdk.page.bean.PwrAppGroupBean;


public class ManageAppInnerAdapter extends BaseQuickAdapter<PwrAppBean, BaseViewHolder> implements OnItemClickListener, OnItemChildClickListener, ItemTouchListener {

    private boolean canDrag;
    private ManageItemListener manageItemListener;
    private PwrAppGroupBean groupBean;

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setManageItemListener(ManageItemListener listener) {
        this.manageItemListener = listener;
    }

    public ManageAppInnerAdapter(int layoutResId, PwrAppGroupBean groupBean) {
        super(layoutResId, groupBean.getAppVoList());
        this.groupBean = groupBean;
        setOnItemClickListener(this);
        addChildClickViewIds(R.id.iv_add, R.id.iv_del);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, PwrAppBean item) {
        ImageView iv = holder.getView(R.id.iv_icon);

        PWRGlideLoader.loadPic(getContext(), item.getIconUrl(), R.mipmap.pwr_icon_more, iv);
        holder.setText(R.id.tv_title, item.getFormatAppName());

        // In edit mode every tile gets a delete button; otherwise the add button shows only for
        // apps whose id is not yet in AppsInCommon, so an app already in the favourites is not
        // offered again.
        if (canDrag) {//编辑模式下，入参都是“我常用的”
            holder.setGone(R.id.iv_add, true);
            holder.setVisible(R.id.iv_del, true);
        } else {//非编辑模式下，入参都是具体应用分组
            holder.setGone(R.id.iv_del, true);
            holder.setGone(R.id.iv_add, AppsInCommon.getInstance().getAppsInCommon().contains(item.getAppId()));//该应用是否在“我常用的”中已添加
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        PwrAppBean app = getItem(position);
        if(app == null){
            return;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the two ids registered in the constructor reach this method; the group's id and the
        // tapped position go to the listener, and with no listener the tap is only logged.
        if (view.getId() == R.id.iv_add) {
            PWRLogUtil.info(">>>>ManageApp", "onItemAdd position " + position);
            if (manageItemListener != null) {
                manageItemListener.onItemAdd(groupBean.getGroupId(), position);
            }
        } else if (view.getId() == R.id.iv_del) {
            PWRLogUtil.info(">>>>ManageApp", "onItemDel position " + position);
            if (manageItemListener != null) {
                manageItemListener.onItemDel(groupBean.getGroupId(), position);
            }
        }
    }

    @Override
    public boolean onItemMove(int source, int target) {
        // The item is moved in the list and the move notified at once, so the dragged view follows the
        // finger.
        getData().add(target, getData().remove(source));
        notifyItemMoved(source, target);
        // With no listener the move still stands, but false is reported to the touch helper.
        if (manageItemListener == null) {
            return false;
        }
        PWRLogUtil.info(">>>>ManageApp", "onItemMove from " + source + " to " + target);
        return manageItemListener.onItemMove();
    }
}
