/*
 * Builds a grid of member avatars followed by optional add and remove buttons, as a BaseAdapter.
 * getCount adds one slot for each enabled button after the members, and getView decides from the
 * position whether to draw a member icon, the plus button or the minus button. Each cell's click
 * is reported through OnItemClickListener with two flags that tell member, add and remove apart,
 * plus the position. notifyDataSetChanged(List, boolean, boolean) swaps the list and both button
 * flags together before redrawing.
 */
package com.selmelia.android.powersdk.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmelia.android.powersdk.base.bean.PwrAccountInfo;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.databinding.PwrGridviewMemberIconBinding;

import java.util.List;

public class PwrGroupMemberIconAdapter extends BaseAdapter {

    private Context context;
    private List<PwrAccountInfo> groupMemberList;


    /**
     * Each flag adds one trailing cell in getCount and decides which button getView draws there.
     */
    private boolean canAdd;
    private boolean canMinus;

    private OnItemClickListener onItemClickListener;

    public PwrGroupMemberIconAdapter(Context context, List<PwrAccountInfo> groupMemberList,
                                  boolean canAdd, boolean canMinus, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.groupMemberList = groupMemberList;
        this.canAdd = canAdd;
        this.canMinus = canMinus;

        this.onItemClickListener = onItemClickListener;

    }

    public void notifyDataSetChanged(List<PwrAccountInfo> groupMemberList, boolean canAdd,
                                      boolean canMinus){
        this.groupMemberList = groupMemberList;
        this.canAdd = canAdd;
        this.canMinus = canMinus;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // With no members no cells appear at all, not even the add or remove buttons.
        if (PwrValidateUtil.isEmpty(groupMemberList)) {
            return 0;
        }else {
            // Example: 3 members with both buttons enabled gives 5 cells: 0–2 are members, 3 is
            // add, 4 is remove.
            int count = groupMemberList.size();
            if(canAdd) {
                count += 1;
            }
            if(canMinus) {
                count += 1;
            }
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than an account object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new binding is inflated on every call and convertView is not used, so each cell starts
        // with fresh listeners.
        PwrGridviewMemberIconBinding binding = PwrGridviewMemberIconBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        RelativeLayout root = binding.getRoot();
        AlbumViewHolder holder = new AlbumViewHolder();
        holder.memberItemLayout = binding.memberItemLayout;
        holder.image = binding.memberItemPhoto;

        holder.memberItemLayout.setOnClickListener(null);

        // Positions below the member count are members; the first slot after them is add if
        // enabled, otherwise remove; a second extra slot exists only when both buttons are enabled
        // and is always remove.
        if(position < groupMemberList.size()) {
            setUserIcon(holder, position);
        }else if(position == groupMemberList.size()) {
            if(canAdd) {
                setAddBtn(holder, position);
            }else if(canMinus) {
                setMinusBtn(holder, position);
            }
        }else  {
            setMinusBtn(holder, position);
        }

        return root;
    }


    private void setUserIcon(AlbumViewHolder holder, final int position) {
        if(holder == null) {
            return;
        }

        PwrAccountInfo groupMember = groupMemberList.get(position);

        final int defaultPic = R.mipmap.pwr_img_list_user_default;

        int textColor = PWRUiUtil.getResources().getColor(R.color.pwr_75b1ff);
        // Size is read from the ImageView's current width; icon type 1 and the default user image
        // are passed as for ordinary members.
        PwrIconUtil.setUserIconImage(context, holder.image, holder.image.getWidth(), 1, groupMember.getImgPath(), groupMember.getName(),  4, defaultPic, false, textColor);

        holder.image.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onItemClickListener != null) {
                    // Both flags false marks a member tap.
                    onItemClickListener.onItemClick(false,false, position);
                }

            }
        });
    }

    private void setAddBtn(AlbumViewHolder holder, final int position) {
        if(holder == null) {
            return;
        }

        holder.image.setImageResource(R.drawable.pwr_btn_cor_plus);

        holder.image.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onItemClickListener != null) {
                    // First flag true marks the add button.
                    onItemClickListener.onItemClick(true,false, position);
                }
            }
        });
    }

    private void setMinusBtn(AlbumViewHolder holder, final int position) {
        if(holder == null) {
            return;
        }

        holder.image.setImageResource(R.drawable.pwr_btn_cor_minus);

        holder.image.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onItemClickListener != null) {
                    // Second flag true marks the remove button; the position is the grid slot,
                    // equal to the member count or one past it.
                    onItemClickListener.onItemClick(false,true, position);
                }
            }
        });
    }


    private static class AlbumViewHolder {
        RelativeLayout memberItemLayout;
        ImageView image;

    }

    public interface OnItemClickListener {
        /**
         * flag is true for the add cell, flag2 for the remove cell, and both are false for a
         * member.
         */
        void onItemClick(boolean flag,boolean flag2, int position);
    }
}
