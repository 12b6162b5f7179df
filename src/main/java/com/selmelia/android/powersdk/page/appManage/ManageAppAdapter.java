/*
 * Lists the app groups, each as a titled row with its own four-column grid of apps, and moves apps
 * into and out of the favourites group. Every bind builds a new inner adapter and drag helper for
 * the group, with this adapter as their listener. Adds and deletes edit the list of the group at
 * index 0, which PWRAppManageVM fills with the favourites. They then refresh AppsInCommon from
 * that list and rebind both affected rows, so the add buttons match the new set.
 */
package com.selmelia.android.powersdk.page.appManage;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrAppBean;
import com.selmelia.android.powersdk.page.bean.PwrAppGroupBean;

public class ManageAppAdapter extends BaseQuickAdapter<PwrAppGroupBean, BaseViewHolder> implements ManageItemListener{

    public ManageAppAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PwrAppGroupBean item) {
        holder.setText(R.id.tv_title, item.getGroupName());
        holder.setText(R.id.tv_desc_end, PwrValidateUtil.isBlank(item.getGroupIntroduce())? "":item.getGroupIntroduce());
        holder.setVisible(R.id.tv_desc_end, item.isCanDrag());//可长按拖动的时候展示描述
        holder.setGone(R.id.iv_arrow, true);

        RecyclerView itemRecyclerView = holder.getView(R.id.rv_item_list);
        itemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ManageAppInnerAdapter itemAdapter = new ManageAppInnerAdapter(R.layout.pwr_item_app_with_edit, item);
        itemAdapter.setCanDrag(item.isCanDrag());
        itemAdapter.setManageItemListener(this);
        itemRecyclerView.setAdapter(itemAdapter);

        // Any helper left from an earlier bind of this recycled grid is detached first, so one
        // grid never has two helpers answering the same touches; the view tag holds the current
        // one.
        ManageItemTouchHelper touchHelper = new ManageItemTouchHelper(itemAdapter, item.isCanDrag());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelper);
        Object oldHelper = itemRecyclerView.getTag(R.id.rv_item_list);
        if (oldHelper instanceof ItemTouchHelper) {
            ((ItemTouchHelper) oldHelper).attachToRecyclerView(null);
        }
        itemTouchHelper.attachToRecyclerView(itemRecyclerView);
        itemRecyclerView.setTag(R.id.rv_item_list, itemTouchHelper);
    }

    @Override
    public boolean onItemMove() {
        return true;
    }

    @Override
    public void onItemAdd(String groupId, int position) {
        // For a groupId found at row 2 and position 1, the second app of row 2 is appended to the
        // favourites list and rows 0 and 2 are rebound; if no row has groupId, nothing changes.
        PwrAppBean item = null;
        int inGroupIndex = 0;
        for (int i = 0; i < getData().size(); i++) {
            if(groupId.equals(getData().get(i).getGroupId())){
                item = getData().get(i).getAppVoList().get(position);
                inGroupIndex = i;
                break;
            }
        }
        if(item != null){
            getData().get(0).getAppVoList().add(item);
            AppsInCommon.getInstance().updateAppsInCommon(getData().get(0).getAppVoList());
            notifyItemChanged(0);
            notifyItemChanged(inGroupIndex);
        }
    }

    @Override
    public void onItemDel(String groupId, int position) {
        // position indexes the favourites list; the app is removed only when some row carries the
        // app's own group id, and that row is rebound so its add button shows again.
        PwrAppBean item = getData().get(0).getAppVoList().get(position);
        if (item == null){
            return;
        }
        // 只有找到该应用所属分组时才移除
        for (int i = 0; i < getData().size(); i++) {
            if(item.getGroupId().equals(getData().get(i).getGroupId())){
                getData().get(0).getAppVoList().remove(position);
                AppsInCommon.getInstance().updateAppsInCommon(getData().get(0).getAppVoList());
                notifyItemChanged(0);
                notifyItemChanged(i);
                break;
            }
        }

    }
}
