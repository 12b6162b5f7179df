/*
 * Lists members in an editable list where each row shows avatar and name, plus a delete button
 * that drops that member from the adapter's data. Built on BaseQuickAdapter, which calls convert
 * once per bound row with that row's item.
 */
package com.selmelia.android.powersdk.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.bean.PwrGroupMember;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.im.R;

import java.util.List;

public class PwrMemberEditAdapter extends BaseQuickAdapter<PwrGroupMember, BaseViewHolder> {

    /**
     * Avatar size converted to pixels once per adapter rather than on every bind.
     */
    private final int dp36 = PWRUiUtil.dp2px(36);

    public PwrMemberEditAdapter(List<PwrGroupMember> groupMemberList) {
        super(R.layout.pwr_item_member_edit, groupMemberList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PwrGroupMember groupMember) {
        ImageView iconIv = baseViewHolder.getView(R.id.iconIv);
        int defaultRes = R.mipmap.pwr_img_list_user_default;
        int bgColor = PWRUiUtil.getResources().getColor(R.color.pwr_75b1ff);
        PwrIconUtil.setUserIconImage(getContext(), iconIv, dp36, 1, groupMember.getUserIcon(), groupMember.getName(),  4, defaultRes, false, bgColor);

        baseViewHolder.setText(R.id.nameTv, groupMember.getName());

        baseViewHolder.getView(R.id.deleteBtn).setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Removes by object rather than by the bound position, so the listener still
                // targets the right member after earlier rows have been deleted.
                PwrMemberEditAdapter.this.remove(groupMember);
            }
        });
    }
}
