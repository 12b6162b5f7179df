package com.selmelia.android.powersdk.page.appManage;

/**
 * Callbacks from one group's grid to the adapter holding all groups.
 */
public interface ManageItemListener {
    /**
     * 子项目拖动事件
     *
     * @return 是否拖动成功
     */
    boolean onItemMove();

    /**
     * 移除到已收藏
     * @param groupId 应用列表所属分组id
     */
    public void onItemAdd(String groupId, int position);

    /**
     * 从已收藏移除
     * @param groupId 应用列表所属分组id
     */
    public void onItemDel(String groupId, int position);

}
