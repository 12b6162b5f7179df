/*
 * Turns each PwrContact in a list into a row of one shared item layout, choosing the icon, title
 * weight, arrow, divider and click handling from the contact's numeric type. onBindViewHolder
 * reads that type through getItemViewType and then runs five setters in a fixed order, each
 * writing one part of the ViewHolder's cached views. A null entry counts as TYPE_GROUP for its
 * view type but is skipped when binding. Only rows that lead somewhere get a click listener, which
 * reports the type, position and contact through OnItemClick.
 */
package com.selmelia.android.powersdk.contact.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.R;

import java.util.ArrayList;
import java.util.List;

public class PwrContactAdapter extends RecyclerView.Adapter<PwrContactAdapter.ViewHolder> {
    /**
     * Receives the type, position and contact of a clicked row; may be null, in which case clicks
     * are ignored.
     */
    private final OnItemClick itemClick;
    /**
     * Held by reference, so changes the owner makes to this list show up after a notify call.
     */
    private List<PwrContact> contactList;
    /**
     * 是否选择模式
     */
    private boolean isSelectMode;
    private final LayoutInflater mInflater;

    /**
     * Row type codes compared against PwrContact.getType(); any other code binds like
     * TYPE_OTHER_UNIT for its icon and arrow but gets no click listener.
     */
    public static final int TYPE_GROUP=0;
    public static final int TYPE_UNIT=1;
    public static final int TYPE_UNIT_ORG=2;
    public static final int TYPE_UNIT_DEPT=3;
    public static final int TYPE_UNIT_CLAZZ_TIP=4;
    public static final int TYPE_CLAZZ_ITEM=5;
    public static final int TYPE_CLAZZ=6;//单位下班级item
    public static final int TYPE_OTHER_UNIT = 7;//下属单位

    /**
     * Top margins for the icon, converted once from 9.5dp and 15.5dp to pixels.
     */
    private final int dp9;
    private final int dp15;

    public PwrContactAdapter(Context context, List<PwrContact> contactList, boolean isSelectMode, OnItemClick itemClick){
        this.contactList = contactList;
        // A null list is swapped for an empty one, so later get and size calls need no null check.
        if (contactList == null) {
            this.contactList = new ArrayList<>();
        }
        this.isSelectMode = isSelectMode;
        this.itemClick = itemClick;
        mInflater = LayoutInflater.from(context);
        dp9 = PWRUiUtil.dp2px(9.5f);
        dp15 = PWRUiUtil.dp2px(15.5f);
    }

    public interface OnItemClick {
        void onClick(int type, int position, PwrContact pwrContact);
    }


    /**
     * All row types share one layout; what differs per type is set later in onBindViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.pwr_contact_home_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        PwrContact contact = contactList.get(position);
        if (contact == null){
            return;
        }

        // Each setter writes every view it owns on every bind, because recycled holders keep
        // whatever the last row set.
        setIcon(viewHolder, contact, position, viewType);
        setTitle(viewHolder, contact, position, viewType);
        setArrow(viewHolder, position, viewType);
        setDivider(viewHolder, position, viewType);
        setOnClick(viewHolder, contact, position, viewType);

    }

    @Override
    public int getItemCount() {
        // The list is never null after the constructor, so this only maps an empty list to zero.
        return PwrValidateUtil.isEmpty(contactList) ? 0 : contactList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries report TYPE_GROUP, while onBindViewHolder skips binding them.
        PwrContact contact = contactList.get(position);
        if (contact == null) {
            return TYPE_GROUP;
        }
        return contact.getType();
    }

    /**
     * 设置 图标
     */
    private void setIcon(ViewHolder viewHolder, PwrContact contact, int position, int viewType) {
        if (viewHolder == null || contact == null) {
            return;
        }

        // Types with a picture icon show iconIv; TYPE_UNIT_DEPT, TYPE_CLAZZ_ITEM and unknown codes
        // instead show the orgIconLl block.
        if (TYPE_GROUP == viewType || TYPE_UNIT == viewType || TYPE_UNIT_ORG == viewType || TYPE_UNIT_CLAZZ_TIP == viewType
                || TYPE_CLAZZ == viewType || TYPE_OTHER_UNIT == viewType) {
            viewHolder.iconIv.setVisibility(View.VISIBLE);
            viewHolder.orgIconLl.setVisibility(View.GONE);

            // Reset to the default on each bind so a recycled holder does not keep the larger
            // margin from an org row.
            int marginTop = dp9;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.iconIv.getLayoutParams();

            int res = R.mipmap.pwr_img_logo_else;
            if (TYPE_GROUP == viewType) {
                res = R.mipmap.pwr_img_logo_group;
            } else if (TYPE_UNIT == viewType) {
                res = R.mipmap.pwr_img_logo_jigou;
            } else if (TYPE_UNIT_ORG == viewType || TYPE_UNIT_CLAZZ_TIP == viewType) {
                res = R.mipmap.pwr_img_organization;
                marginTop = dp15;
            } else if (TYPE_CLAZZ == viewType) {
                res = R.mipmap.pwr_img_logo_class;
            } else {
                res = R.mipmap.pwr_img_logo_else;
            }
            viewHolder.iconIv.setImageResource(res);
            // The layout params object is changed in place and not set back on the view.
            layoutParams.topMargin = marginTop;
        } else {
            viewHolder.iconIv.setVisibility(View.GONE);
            viewHolder.orgIconLl.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 设置 标题
     */
    private void setTitle(ViewHolder viewHolder, PwrContact contact, int position, int viewType) {
        if (viewHolder == null || contact == null) {
            return;
        }
        // Unit and class rows are drawn bold; every other row is explicitly set back to normal
        // weight.
        boolean isBold = (TYPE_UNIT == viewType || TYPE_CLAZZ == viewType);
        viewHolder.titleTv.getPaint().setFakeBoldText(isBold);
        viewHolder.titleTv.setText(contact.getBookName());
    }

    /**
     * 设置 箭头
     */
    private void setArrow(ViewHolder viewHolder, int position, int viewType) {
        if (viewHolder == null) {
            return;
        }
        // Rows that are headers or tips (unit, class, class tip) hide the arrow because they have
        // no click handler.
        boolean isHideArrow = (TYPE_UNIT == viewType || TYPE_CLAZZ == viewType || TYPE_UNIT_CLAZZ_TIP == viewType);
        viewHolder.arrowIv.setVisibility(isHideArrow ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置 分割线
     */
    private void setDivider(ViewHolder viewHolder, int position, int viewType) {
        if (viewHolder == null) {
            return;
        }
        // The divider is shown only under group rows.
        boolean isShowDivider = (TYPE_GROUP == viewType);
        viewHolder.divider.setVisibility(isShowDivider ? View.VISIBLE : View.GONE);
    }

    /**
     * 子项点击事件
     */
    private void setOnClick(ViewHolder viewHolder, PwrContact contact, int position, int viewType) {
        if (viewHolder == null) {
            return;
        }
        // Clearing first is needed because holders are recycled; without it, a non-clickable row
        // would keep the previous row's listener.
        viewHolder.itemView.setOnClickListener(null);

        if (TYPE_GROUP == viewType || TYPE_UNIT_ORG == viewType || TYPE_UNIT_DEPT == viewType || TYPE_CLAZZ_ITEM == viewType
                || TYPE_OTHER_UNIT == viewType) {
            viewHolder.itemView.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (itemClick != null) {
                        // The bound position, type and contact are captured here, so the callback
                        // reports the values from the last bind of this holder.
                        itemClick.onClick(viewType, position, contact);
                    }
                }
            });
        }
    }

    /**
     * Caches the five child views found once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconIv;
        LinearLayout orgIconLl;
        TextView titleTv;
        ImageView arrowIv;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iconIv);
            orgIconLl = itemView.findViewById(R.id.orgIconLl);
            titleTv = itemView.findViewById(R.id.titleTv);
            arrowIv = itemView.findViewById(R.id.arrowIv);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
