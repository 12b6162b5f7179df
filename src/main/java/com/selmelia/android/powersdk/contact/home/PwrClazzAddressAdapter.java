/*
 * Builds a sectioned RecyclerView list of class members: a teacher title row, the teachers, a
 * parent title row, then the parents, with a section left out when its list is empty. getItemCount
 * and getItemViewType work out the row layout from the two list sizes, and onBindViewHolder maps
 * each member row back to a list index using the same offsets. Member rows show an avatar and a
 * name and, in select mode, a checkbox whose checked and enabled states come from the static
 * selectedUserList and initMemberIdList of PwrLaunchGroupChatActivity. Taps on a row or its
 * checkbox are reported through OnItemClickListener with the member and the checkbox state.
 */
package com.selmelia.android.powersdk.contact.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.R;

import java.util.List;

public class PwrClazzAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied: sizes and items are read from these lists on every call, so
     * giving the screen new list objects needs a new adapter.
     */
    private final List<PwrContact> teacherList;
    private final List<PwrContact> parentList;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder. Both member types share one row layout and holder class, and both title
     * types share another.
     */
    protected static final int TYPE_TEACHER_TITLE = 0;
    protected static final int TYPE_PARENT_TITLE = 1;
    protected static final int TYPE_TEACHER = 2;
    protected static final int TYPE_PARENT = 3;
    private final boolean isSelectMode;
    /**
     * Avatar size in pixels, converted from 40 dp once in the constructor and passed to
     * PwrIconUtil for every row.
     */
    private final int dp40;
    private PwrLoginedUser loginedUser;
    // 类型
    private int type;
    // 接口回调
    private PwrClazzAddressAdapter.OnItemClickListener onItemClickListener;

    public PwrClazzAddressAdapter(Context context, List<PwrContact> teacherList, List<PwrContact> parentList, PwrLoginedUser loginedUser, boolean isSelectMode, int type, PwrClazzAddressAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.teacherList = teacherList;
        this.parentList = parentList;
        this.loginedUser = loginedUser;
        this.isSelectMode = isSelectMode;
        this.type = type;
        this.onItemClickListener = onItemClickListener;
        dp40 = (int) PwrDisplayUtils.getPxByDp(context, 40);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Teacher and parent rows get pwr_clazz_list_item with ViewHolder, and every other type
        // gets pwr_common_small_title with TitleHolder. The casts in onBindViewHolder rely on this
        // pairing.
        if (viewType == TYPE_PARENT || viewType == TYPE_TEACHER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pwr_clazz_list_item, viewGroup, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pwr_common_small_title, viewGroup, false);
            return new TitleHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TEACHER_TITLE) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // The title shows the list size, so three teachers give 老师（3人）.
            titleHolder.title.setText("老师（" + teacherList.size() + "人）");
        } else if (getItemViewType(position) == TYPE_PARENT_TITLE) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.title.setText("家长（" + parentList.size() + "人）");
        } else if (getItemViewType(position) == TYPE_TEACHER) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.line.setVisibility(View.VISIBLE);
            // Teacher rows start at position 1, after the teacher title, so position 1 maps to
            // index 0.
            PwrContact clazzMember = teacherList.get(position - 1);
            setIcon(clazzMember, viewHolder);
            setTitle(clazzMember, viewHolder);
            if (isSelectMode) {
                viewHolder.selectCb.setVisibility(View.VISIBLE);
                // Members already in initMemberIdList are disabled only when type is below 3 or
                // equals 5, so they cannot be ticked. For other types the row's enabled state is
                // not set here.
                if (type < 3 || type == 5) {
                    boolean enableState = !PwrLaunchGroupChatActivity.initMemberIdList.contains(clazzMember.getUserId());
                    viewHolder.selectCb.setEnabled(enableState);
                    viewHolder.ownerArea.setEnabled(enableState);
                }
            } else {
                viewHolder.selectCb.setVisibility(View.GONE);
                viewHolder.ownerArea.setEnabled(true);
            }
            setClick(clazzMember, viewHolder);
        } else if (getItemViewType(position) == TYPE_PARENT) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.line.setVisibility(View.VISIBLE);
            PwrContact clazzMember;
            // With no teachers the parent title sits at 0, so the index is position minus 1.
            // Otherwise the teacher title, the teachers and the parent title come first: with 3
            // teachers, position 5 gives 5 - 3 - 2 = 0, the first parent.
            if (PwrValidateUtil.isEmpty(teacherList)) {
                clazzMember = parentList.get(position - 1);
            } else {
                clazzMember = parentList.get(position - teacherList.size() - 2);
            }
            setIcon(clazzMember, viewHolder);
            setClick(clazzMember, viewHolder);
            if (isSelectMode) {
                viewHolder.selectCb.setVisibility(View.VISIBLE);
                if (type < 3 || type == 5) {
                    boolean enableState = !PwrLaunchGroupChatActivity.initMemberIdList.contains(clazzMember.getUserId());
                    viewHolder.selectCb.setEnabled(enableState);
                    viewHolder.ownerArea.setEnabled(enableState);
                }
            } else {
                viewHolder.selectCb.setVisibility(View.GONE);
                viewHolder.ownerArea.setEnabled(true);
            }
        }
    }

    /**
     * Sets the name text and loads the avatar from headUrl through PwrIconUtil, passing the book
     * name, the default image and a default colour resource. A null contact or holder makes it
     * return without changes.
     */
    private void setIcon(PwrContact pwrContact, ViewHolder viewHolder) {
        if (pwrContact == null || viewHolder == null) {
            return;
        }

        String headUrl = pwrContact.getHeadUrl();
        int defaultImageRes = R.mipmap.pwr_img_list_user_default;
        viewHolder.nameTv.setText(pwrContact.getBookName());
        // 头像设置
        int defaultColorId = PWRUiUtil.getResources().getColor(R.color.pwr_75b1ff);
        PwrIconUtil.setUserIconImage(context, viewHolder.ownerIv, dp40, 1, headUrl, pwrContact.getBookName(), 4, defaultImageRes, false, defaultColorId);
    }

    /**
     * Sets only the name text, which setIcon has already set. Teacher rows call both methods, and
     * parent rows call only setIcon.
     */
    private void setTitle(PwrContact clazzMemberAndType, ViewHolder viewHolder) {
        if (clazzMemberAndType == null || viewHolder == null) {
            return;
        }
        viewHolder.nameTv.setText(clazzMemberAndType.getBookName());
    }

    private void setClick(PwrContact clazzMember, ViewHolder holder) {
        // The checkbox is ticked from the shared selectedUserList on every bind, so a recycled row
        // shows the current selection rather than its previous member's.
        holder.selectCb.setChecked(PwrLaunchGroupChatActivity.selectedUserList.contains(clazzMember.getUserId()));
        holder.ownerArea.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // In select mode a row tap flips the checkbox by hand, so the reported state is
                // the new one. Outside select mode the hidden checkbox's state is reported
                // unchanged.
                if (isSelectMode) { // 勾选
                    holder.selectCb.setChecked(!holder.selectCb.isChecked());
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(clazzMember, holder.selectCb.isChecked());
                }
            }
        });
        // CompoundButton toggles itself before the click listener runs, so isChecked is already
        // the new state when a direct checkbox tap is reported.
        holder.selectCb.setOnClickListener(new PwrSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(clazzMember, holder.selectCb.isChecked());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox selectCb;
        RelativeLayout ownerArea;
        ImageView ownerIv;
        ImageView stateIv;
        TextView nameTv;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            selectCb = itemView.findViewById(R.id.selectCb);
            ownerArea = itemView.findViewById(R.id.ownerArea);
            ownerIv = itemView.findViewById(R.id.ownerIv);
            stateIv = itemView.findViewById(R.id.stateIv);
            nameTv = itemView.findViewById(R.id.nameTv);
            line = itemView.findViewById(R.id.line);
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * 回调函数
     */
    public interface OnItemClickListener {
        /**
         * clazzMember is the tapped row's contact, and isSelect is the checkbox state after the
         * tap.
         */
        void onItemClick(PwrContact clazzMember, boolean isSelect);
    }

    /**
     * With 3 teachers and 2 parents, position 0 is the teacher title, 1 to 3 are teachers, 4 (size
     * + 1) is the parent title and 5 to 6 are parents. The size + 1 test must come before the
     * greater-than test, or the parent title would be typed as a parent.
     */
    @Override
    public int getItemViewType(int position) {
        if (!PwrValidateUtil.isEmpty(teacherList)) {
            if (PwrValidateUtil.isEmpty(parentList)) {
                // 老师 有，家长没有
                return position == 0 ? TYPE_TEACHER_TITLE : TYPE_TEACHER;
            } else {
                // 老师有，家长有
                if (position == 0) {
                    return TYPE_TEACHER_TITLE;
                } else if (position == teacherList.size() + 1) {
                    return TYPE_PARENT_TITLE;
                } else if (position > teacherList.size()) {
                    return TYPE_PARENT;
                } else {
                    return TYPE_TEACHER;
                }
            }
        } else {
            // Both lists empty returns the teacher title type, but getItemCount gives 0 rows in
            // that case.
            if (PwrValidateUtil.isEmpty(parentList)) {
                // 老师 没有，家长没有
                return TYPE_TEACHER_TITLE;
            } else {
                // 老师没有，家长有
                return position == 0 ? TYPE_PARENT_TITLE : TYPE_PARENT;
            }
        }
    }

    /**
     * Counts one title row per non-empty list plus its members: 3 teachers and 2 parents give 3 +
     * 1 + 2 + 1 = 7 rows, and both lists empty give 0.
     */
    @Override
    public int getItemCount() {
        // 由于传进来的数据，自己添加了标题，所以这里不能只返回总数量，要根据逻辑处理
        if (PwrValidateUtil.isEmpty(teacherList)) {
            // 老师没有
            if (PwrValidateUtil.isEmpty(parentList)) {
                // 家长没有
                return 0;
            } else {
                // 家长有：家长标题+家长数
                return parentList.size() + 1;
            }
        } else {
            // 老师有
            if (PwrValidateUtil.isEmpty(parentList)) {
                // 家长没有 老师标题+老师数
                return teacherList.size() + 1;
            } else {
                // 家长有 老师标题+老师数+家长标题+家长数
                return teacherList.size() + 1 + parentList.size() + 1;
            }
        }
    }
}
