/*
 * Renders group members in a RecyclerView, and each member's item type picks one of four layouts.
 * Letter headers and admin tips share one layout and differ only in height and background. Member
 * rows show an icon, name, divider and, in multi mode, a checkbox. In multi mode the checkbox
 * mirrors selectedList and checking is capped by maxSelectNum; in single mode a row tap is
 * reported directly. Changes leave only through OnItemSelectListener, and the adapter never edits
 * selectedList, so the caller owns it.
 */
package com.selmelia.android.powersdk.im.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.bean.PwrGroupMember;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;

import java.util.List;

/**
 * @ 人列表实现类
 */
public class PwrAtMemberAdapter extends BaseMultiItemQuickAdapter<PwrGroupMember, BaseViewHolder> {
    /**
     * Values returned by PwrGroupMember.getItemType(); the constructor maps each one to a layout.
     */
    public static final int SEARCH_TYPE = 0;
    public static final int ITEM_TYPE = 2;
    public static final int LETTER_TYPE = 1;
    public static final int ADMIN_TIP_TYPE = 3;

    /**
     * Only read here, for checkbox state and the limit check; null counts as nothing selected.
     */
    private List<PwrGroupMember> selectedList;
    private boolean isMultiMode;
    /**
     * Zero or negative means no limit.
     */
    private final int maxSelectNum;
    private final OnItemSelectListener itemSelectListener;

    public interface OnItemSelectListener{
        /**
         * 设置选择状态
         */
        void onItemSelect(boolean isSelect, PwrGroupMember groupMember);
    }

    /**
     * Pixel sizes converted once at construction.
     */
    private final int dp30;
    private final int dp36;
    private final int dp38;

    public PwrAtMemberAdapter(List<PwrGroupMember> data,
                              List<PwrGroupMember> selectedList,
                              boolean isMultiMode,
                              int maxSelectNum,
                              OnItemSelectListener itemSelectListener) {
        super(data);

        this.selectedList = selectedList;
        this.isMultiMode = isMultiMode;
        this.maxSelectNum = maxSelectNum;
        this.itemSelectListener = itemSelectListener;

        addItemType(SEARCH_TYPE, R.layout.pwr_item_at_member_search);
        addItemType(LETTER_TYPE, R.layout.pwr_item_letter);
        addItemType(ITEM_TYPE, R.layout.pwr_item_at_member);
        // Admin tips reuse the letter layout; convertLetter tells them apart by height and colour.
        addItemType(ADMIN_TIP_TYPE, R.layout.pwr_item_letter);

        dp30 = PWRUiUtil.dp2px(30);
        dp36 = PWRUiUtil.dp2px(36);
        dp38 = PWRUiUtil.dp2px(38);
    }

    /**
     * 设置选择的联系人列表
     */
    public void setSelectedList(List<PwrGroupMember> selectedList, boolean needRefresh) {
        // Stored by reference; without needRefresh, rows already shown keep their old checkbox
        // state until they are rebound.
        this.selectedList = selectedList;

        if(needRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新模式
     */
    public void refreshMode(boolean isMultiMode, boolean needRefresh) {
        // Rows already shown only switch mode when needRefresh is true or when they are rebound.
        this.isMultiMode = isMultiMode;

        if(needRefresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, PwrGroupMember item) {
        // SEARCH_TYPE has no case, so search rows are shown as inflated.
        switch (item.getItemType()) {
            case LETTER_TYPE:
                convertLetter(true, holder, item.getName());
                break;
            case ITEM_TYPE:
                convertMember(holder, item);
                break;
            case ADMIN_TIP_TYPE:
                convertLetter(false, holder, item.getName());
                break;
        }
    }

    private void convertMember(BaseViewHolder holder, final PwrGroupMember groupMember) {
        if(holder == null || groupMember == null) {
            return;
        }
        // A member whose user id is "all" gets a fixed icon instead of a user picture.
        final boolean isAllMember = "all".equals(groupMember.getUserId());

        ImageView iconIv = holder.getView(R.id.iconIv);

        if(isAllMember) {
            iconIv.setImageResource(R.mipmap.pwr_img_remind);
        } else {
            int defaultResId = R.mipmap.pwr_img_list_user_default;
            int borderColor = PWRUiUtil.getResources().getColor(R.color.pwr_75b1ff);
            PwrIconUtil.setUserIconImage(getContext(), iconIv, dp36, 1,
                    groupMember.getUserIcon(), groupMember.getName(), 4, defaultResId, false, borderColor);
        }

        holder.setText(R.id.nameTv, groupMember.getName());

        final RelativeLayout layout = holder.getView(R.id.layout);
        final CheckBox checkBox = holder.getView(R.id.selectCb);
        if(isMultiMode) {
            checkBox.setVisibility(View.VISIBLE);
            // Holders are recycled, so the checked state is reset from selectedList on every bind;
            // contains relies on PwrGroupMember equality.
            checkBox.setChecked(selectedList != null && selectedList.contains(groupMember));

            checkBox.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The checkbox has already toggled when this runs. With maxSelectNum 3 and
                    // three members selected, checking a fourth sees size 3 >= 3 with isChecked
                    // true, so it is unchecked again and a toast says no more than 3 may be
                    // chosen. Unchecking always reaches the listener.
                    boolean isMaxMode = maxSelectNum > 0;
                    CheckBox cb = (CheckBox) v;
                    boolean isChecked = cb.isChecked();

                    if(isMaxMode && selectedList != null && selectedList.size() >= maxSelectNum && isChecked) {
                        cb.setChecked(false);
                        PWRToastUtil.showToastShort(getContext(), "选择的人数不能超过" + maxSelectNum + "人");
                    } else if(itemSelectListener != null){
                        itemSelectListener.onItemSelect(isChecked, groupMember);
                    }
                }
            });

            layout.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A tap anywhere on the row toggles the checkbox and runs its listener, so the
                    // limit applies here too.
                    checkBox.performClick();
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
            layout.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(itemSelectListener != null){
                        // Single mode always reports isSelect as false, together with the tapped
                        // member.
                        itemSelectListener.onItemSelect(false, groupMember);
                    }
                }
            });
        }

        //隐藏Line
        int index = getData().indexOf(groupMember);
        boolean isGone = false;
        // Reset first, because a recycled holder may still have the divider hidden from an earlier
        // row.
        holder.setGone(R.id.line, false);
        // The divider is hidden when the member is last or the next row has another type. For
        // letter A, member X, member Y, letter B, member Z, Y is hidden because B follows, Z is
        // hidden because it is last, and X keeps it. A member not found in the data keeps its
        // divider.
        if(index >= 0) {
            if(index != getData().size() - 1) {
                PwrGroupMember nextMember = getData().get(index + 1);
                isGone = nextMember != null && nextMember.getItemType() != groupMember.getItemType();
            } else {
                isGone = true;
            }
            holder.setGone(R.id.line, isGone);
        }
    }

    /**
     * 设置字母
     */
    private void convertLetter(boolean isLetter, BaseViewHolder holder, String letter) {
        RelativeLayout layout = holder.getView(R.id.layout);
        TextView nameTv = holder.getView(R.id.nameTv);

        // A blank label returns before height and background are set, so a recycled row keeps
        // whatever its previous bind applied.
        if(PwrValidateUtil.isBlank(letter)) {
            nameTv.setText("");
            return;
        }

        // Letter rows are 30dp on the page background colour; admin tips are 38dp on white.
        int letterHeight = isLetter ? dp30 : dp38;
        int bgColor = getContext().getResources().getColor(isLetter ? R.color.pwr_bg : R.color.pwr_white);
        layout.setBackgroundColor(bgColor);
        // Writes the height into the row's existing layout params object.
        layout.getLayoutParams().height = letterHeight;

        nameTv.setText(letter);
    }
}
