/*
 * Shows a group's members as a RecyclerView list in which PwrSplitMenuDto entries (and null
 * entries) become section-header rows and every other entry becomes a member row with name, avatar
 * and, in multi-select mode, a checkbox. getItemViewType sorts each position into one of the two
 * types, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it and wires
 * clicks. The adapter never records selections itself: each tap goes to SelectMemberCallBack,
 * while the max-count check reads selectedIds, so the limit only takes effect if the caller
 * updates that same list. notifyDataSetChanged(int) switches selectMode and rebinds every row.
 */
package com.selmelia.android.powersdk.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;
import com.selmelia.android.powersdk.base.bean.PwrGroupMember;
import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.base.bean.PwrSplitMenuDto;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.databinding.PwrBlankBinding;
import com.selmelia.android.powersdk.im.databinding.PwrGroupMemberItemBinding;
import com.selmelia.android.powersdk.im.databinding.PwrSplitLetterItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员adapter
 */
public class PwrGroupMemberAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PwrGroupMemberAdpter";
    /**
     * View types returned by getItemViewType; LETTER_TYPE is also used for null entries.
     */
    private static final int LETTER_TYPE = 0;
    private static final int MEMBER_TYPE = 1;

    /**
     * Holds the caller's own list reference, replaced with a new empty list only when null is
     * passed, so ids the caller adds after a callback are seen by the limit check in the checkbox
     * listener.
     */
    private List<String> selectedIds;// 已选择的成员
    /**
     * User ids here get a disabled checkbox and no row click handler; whether they show as checked
     * still depends on selectedIds.
     */
    private List<String> initSelectedIds;// 初始禁止选择的成员，不可变更
    private List<PwrEmptyDto> baseMenuDtoList;
    /**
     * 0 or 1 gives a tap-to-pick list without checkboxes; any other value turns on multi-select
     * checkboxes.
     */
    private int selectMode;
    private Context context;
    private PwrRoomInfo roomInfo;
    private int dp40;// 头像尺寸


    private LayoutInflater mInflater;
    /**
     * Zero or a negative value means there is no limit on the number of selected members.
     */
    private int maxCount = 0;

    private SelectMemberCallBack memberCallBack;


    /**
     * @param context
     * @param roomInfo
     * @param baseMenuDtoList 待选择的成员
     * @param selectMode
     * @param selectedIds     已选择的成员
     * @param initSelectedIds 初始禁止选择的成员，不可变更
     * @param maxCount        最大选择数量
     */
    public PwrGroupMemberAdpter(Context context, PwrRoomInfo roomInfo, List<PwrEmptyDto> baseMenuDtoList,
                                int selectMode, List<String> selectedIds, List<String> initSelectedIds, int maxCount, SelectMemberCallBack memberCallBack) {
        this.context = context;
        this.roomInfo = roomInfo;
        this.baseMenuDtoList = baseMenuDtoList;
        this.selectMode = selectMode;
        this.selectedIds = selectedIds;
        this.initSelectedIds = initSelectedIds;

        // Null lists are replaced so the later contains() and size() calls need no null checks.
        if (selectedIds == null) {
            this.selectedIds = new ArrayList<>();
        }

        if (this.initSelectedIds == null) {
            this.initSelectedIds = new ArrayList<>();
        }

        this.maxCount = maxCount;

        this.memberCallBack = memberCallBack;

        // Avatar size in pixels, converted once here rather than on every bind.
        this.dp40 = (int) PwrDisplayUtils.getPxByDp(context, 40);

        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LETTER_TYPE) {
            PwrSplitLetterItemBinding binding = PwrSplitLetterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            RelativeLayout root = binding.getRoot();
            SplitHolder holder = new SplitHolder(root, binding);
            return holder;
        } else if (viewType == MEMBER_TYPE) {
            PwrGroupMemberItemBinding binding = PwrGroupMemberItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            RelativeLayout root = binding.getRoot();
            MemberHolder holder = new MemberHolder(root, binding);
            return holder;
        } else {
            PwrBlankBinding binding = PwrBlankBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            View root = binding.getRoot();
            BlankHolder holder = new BlankHolder(root);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                 int position) {

        // The item may be null; getItemViewType reports null as LETTER_TYPE, so it reaches the
        // header branch, where the null check on the cast value yields an empty title.
        PwrEmptyDto dto = baseMenuDtoList.get(position);
        if (getItemViewType(position) == LETTER_TYPE) {
            SplitHolder holder = (SplitHolder) viewHolder;
            PwrSplitMenuDto menuDto = (PwrSplitMenuDto) dto;
            holder.binding.nameTv.setText(menuDto == null ? "" : menuDto.getName());
        } else if (getItemViewType(position) == MEMBER_TYPE) {
            MemberHolder holder = (MemberHolder) viewHolder;
            PwrGroupMember groupMember = (PwrGroupMember) dto;
            String userId = groupMember.getUserId();
            //line的显示
            holder.binding.line.setVisibility(View.VISIBLE);
            // The divider under a member row is hidden for the last row and when the next entry is
            // a header or null, so lines appear only between consecutive members. Example:
            // [A-header, Ann, Bob, B-header, Ben] shows a line only under Ann.
            if (position == baseMenuDtoList.size() - 1) {
                holder.binding.line.setVisibility(View.GONE);
            } else {
                PwrEmptyDto nextDto = baseMenuDtoList.get(position + 1);
                if (nextDto == null || nextDto instanceof PwrSplitMenuDto) {
                    holder.binding.line.setVisibility(View.GONE);
                }
            }

            // A user id of "all" marks the whole-group entry, which later gets icon type 0 instead
            // of 1 and the group placeholder image.
            boolean isAllUser = "all".equals(userId);

            groupMember.getRoleType();

            // 名字
            holder.binding.nameTv.setText(groupMember.getName());

            //单选,非选择联系人
            if (selectMode == 0 || selectMode == 1) {
                // In the single-pick modes the whole row reports the member with isChecked false,
                // leaving what to do with it to the callback.
                holder.binding.selectCb.setVisibility(View.GONE);
                holder.binding.layout.setOnClickListener(new PwrSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (memberCallBack != null) {
                            memberCallBack.selectOneMember(false, groupMember);
                        }
                    }
                });
            } else {
                //多选，选择联系人
                holder.binding.selectCb.setVisibility(View.VISIBLE);
                // Reset before reapplying state because holders are recycled; without it a row
                // would keep the previous member's check mark.
                holder.binding.selectCb.setChecked(false);// 设置初始状态

                // 是否在已选中列表中
                if (selectedIds.contains(userId)) {
                    holder.binding.selectCb.setChecked(true);
                }

                // 该用户在初始选择的列表中
                if (initSelectedIds.contains(userId)) {
                    // Listeners are cleared as well as the box disabled, so a recycled holder does
                    // not keep a handler bound to another member.
                    holder.binding.selectCb.setEnabled(false);
                    holder.binding.selectCb.setOnClickListener(null);
                    holder.binding.layout.setOnClickListener(null);
                } else {
                    // Re-enabled explicitly, since this holder may last have shown a locked
                    // member.
                    holder.binding.selectCb.setEnabled(true);

                    holder.binding.selectCb.setOnClickListener(new PwrSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            boolean limitMember = maxCount > 0;

                            CheckBox cb = (CheckBox) v;
                            // A CheckBox toggles itself before its click listener runs, so
                            // isChecked is the state the user is asking for.
                            boolean isChecked = cb.isChecked();



                            // Only new selections are blocked once the list is full; unchecking
                            // always passes. Example: maxCount 3 with three ids selected —
                            // checking a fourth reverts the box, shows a toast, and the callback
                            // is not called.
                            if (limitMember && selectedIds.size() == maxCount && isChecked) {
                                cb.setChecked(false);
                                PWRToastUtil.showToastShort(context, "选择的人数不能超过" + (maxCount) + "人");
                                return;
                            }else{
                                if (memberCallBack != null) {
                                    memberCallBack.selectOneMember(isChecked, groupMember);
                                }
                            }

                        }
                    });

                    holder.binding.layout.setOnClickListener(new PwrSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Row taps go through the checkbox's own click, so they toggle it and
                            // pass the same limit check.
                            holder.binding.selectCb.performClick();
                        }
                    });
                }
            }

            //头像
            String imgPath = groupMember.getUserIcon();
            int type = isAllUser ? 0 : 1;
            int defaultImg = R.mipmap.pwr_img_list_user_default;
            if (isAllUser) {
                defaultImg = R.mipmap.pwr_img_default_group;
            }

            int bgColor = PWRUiUtil.getResources().getColor(R.color.pwr_75b1ff);
            PwrIconUtil.setUserIconImage(context, holder.binding.iconIv, dp40, type, imgPath, groupMember.getName(), 4, defaultImg, false, bgColor);

        }
    }


    @Override
    public int getItemCount() {
        // Null or empty data yields no rows.
        return PwrValidateUtil.isEmpty(baseMenuDtoList) ? 0 : baseMenuDtoList.size();
    }


    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // An empty list or a null entry falls back to the header type.
        if (PwrValidateUtil.isEmpty(baseMenuDtoList)) return type;

        PwrEmptyDto pwrEmptyDto = baseMenuDtoList.get(position);
        if (pwrEmptyDto == null) return LETTER_TYPE;

        if (pwrEmptyDto instanceof PwrSplitMenuDto) type = LETTER_TYPE;
        else type = MEMBER_TYPE;
        return type;
    }


    private static class SplitHolder extends RecyclerView.ViewHolder {

        PwrSplitLetterItemBinding binding;

        public SplitHolder(View view, PwrSplitLetterItemBinding binding) {
            super(view);
            this.binding = binding;
        }
    }

    private static class MemberHolder extends RecyclerView.ViewHolder {

        PwrGroupMemberItemBinding binding;

        public MemberHolder(View view, PwrGroupMemberItemBinding binding) {
            super(view);
            this.binding = binding;
        }
    }

    static class BlankHolder extends RecyclerView.ViewHolder {
        public BlankHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface SelectMemberCallBack {
        void selectOneMember(boolean isChecked, PwrGroupMember groupMember);
    }

    /**
     * Changes the mode for every row at once; checkbox visibility and click handlers are rebuilt
     * during the full rebind.
     */
    public void notifyDataSetChanged(int selectMode) {
        this.selectMode = selectMode;

        notifyDataSetChanged();
    }

}
