/*
 * Renders a flat list of PwrContact records in a RecyclerView, picking a user row, organization
 * row, subordinate-units header or blank spacer from each record's book type. In select mode,
 * checkbox state comes from static lists on PwrLaunchGroupChatActivity: init lists lock entries as
 * checked, and selected lists mark current picks. Every tap is forwarded to the OnItemClickLitener
 * set through setOnItemClickLitener. The payload overload of onBindViewHolder updates single
 * fields from a Bundle and falls back to a full bind when no payload arrives.
 */
package com.selmelia.android.powersdk.contact.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.database.greendao.PwrContactDb;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.enums.PwrBookTypeEnum;

import java.util.List;

/**
 *@Description: 通讯录通用列表适配器
 */
public class PwrAddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private boolean isSelectMode;   // 是否选人模式
    /**
     * Avatar size in pixels for 40dp, computed once from the display density and passed to every
     * avatar load.
     */
    private int dp40;
    private PwrLoginedUser loginedUser;

    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder and both bind
     * methods.
     */
    protected static final int TYPE_ORGANIZATION = 0;
    protected static final int TYPE_USER = 1;
    protected static final int TYPE_OTHER_ORGANIZATION = 2;
    protected static final int TYPE_BLANK = 3;

    /**
     * Held by reference, not copied, so changes by the caller or through setDatas show only after
     * a notify call on the adapter.
     */
    private List<PwrContact> addressList;
    /**
     * Only its emptiness is checked: when non-empty, a unit at position 0 is shown as the
     * subordinate-units header.
     */
    private List<PwrContact> otherOrgList;

    public PwrAddressListAdapter(Context context,
                                 List<PwrContact> addressList,
                                 boolean isSelectMode,
                                 PwrLoginedUser loginedUser,
                                 List<PwrContact> otherOrgList) {
        this.context = context;
        this.addressList = addressList;
        this.isSelectMode = isSelectMode;
        this.loginedUser = loginedUser;
        this.otherOrgList = otherOrgList;
        dp40 = (int)PwrDisplayUtils.getPxByDp(context, 40f);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_ORGANIZATION;
        if (addressList.get(position).getBookType() == PwrBookTypeEnum.USER.getValue()) {
            viewType = TYPE_USER;
        } else if (addressList.get(position).getBookType() == PwrBookTypeEnum.UNIT.getValue()
                || addressList.get(position).getBookType() == PwrBookTypeEnum.OTHER_UNIT.getValue()) {
            if (!PwrValidateUtil.isEmpty(otherOrgList) && position == 0) {
                viewType = TYPE_OTHER_ORGANIZATION;
            } else {
                viewType = TYPE_ORGANIZATION;
            }
        } else if (addressList.get(position).getBookType() == 0) {
            viewType = TYPE_BLANK;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder baseHolder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_USER) {
            final UserViewHolder viewHolder = (UserViewHolder) baseHolder;
            // 获取数据
            final PwrContact contact = addressList.get(position);
            String headUrl = contact.getHeadUrl();
            int defaultImg = R.mipmap.pwr_img_list_user_default;
            viewHolder.nameTv.setText(contact.getBookName());

            final String userId = contact.getUserId();
            // The status icon and offline label are hidden on every full bind.
            viewHolder.stateIv.setVisibility(View.GONE);
            viewHolder.offLineState.setVisibility(View.GONE);
            int labelColor = PWRUiUtil.getResources().getColor(R.color.pwr_75b1ff);
            // 设置头像
            PwrIconUtil.setUserIconImage(context, viewHolder.ownerIv, dp40, 1, headUrl, contact.getBookName(), 4.0f, defaultImg, false, labelColor);

            // cancelable turns false only for users already in initMemberIdList. Their checkbox is
            // disabled and shown checked.
            boolean cancelable = true;
            // 选人模式
            if (isSelectMode) {
                viewHolder.selectCb.setVisibility(View.VISIBLE);       // 显示多选按钮

                // 已存在群成员，不能取消选择
                if (PwrLaunchGroupChatActivity.initMemberIdList.contains(userId)) {
                    viewHolder.selectCb.setEnabled(false);
                    viewHolder.selectCb.setChecked(true);
                    cancelable = false;
                }

                // Unlocked rows always set the check from selectedUserList, so a recycled view
                // never keeps the previous row's check.
                if (cancelable) {
                    viewHolder.selectCb.setEnabled(true);
                    if (PwrLaunchGroupChatActivity.selectedUserList.contains(userId)) {
                        viewHolder.selectCb.setChecked(true);
                    } else {
                        viewHolder.selectCb.setChecked(false);
                    }
                }
            } else {
                viewHolder.selectCb.setVisibility(View.GONE);
            }

            // 用户业务区域点击事件
            final boolean finalCancelable = cancelable;
            viewHolder.ownerArea.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // 选人模式已存在群成员，不能取消选择
                    if (isSelectMode && !finalCancelable) {
                        return;
                    }
                    if (isSelectMode) {
                        // Toggling before notifying means the listener gets the new state: tapping
                        // an unchecked row reports checked as true.
                        viewHolder.selectCb.setChecked(!viewHolder.selectCb.isChecked());
                    }
                    mOnItemClickLitener.onItemClick(contact, false, viewHolder.selectCb.isChecked());
                }
            });
            // 通讯录用户选人模式，复选框事件
            viewHolder.selectCb.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!finalCancelable) {
                        return;
                    }
                    mOnItemClickLitener.onItemClick(contact, false, viewHolder.selectCb.isChecked());
                }
            });

            // 用户业务区域点击事件
            viewHolder.ownerArea.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // 选人模式已存在群成员，不能取消选择
                    if (isSelectMode && !finalCancelable) {
                        return;
                    }
                    if (isSelectMode) {
                        viewHolder.selectCb.setChecked(!viewHolder.selectCb.isChecked());
                    }
                    mOnItemClickLitener.onItemClick(contact, false, viewHolder.selectCb.isChecked());
                }
            });

            final PwrContact userBook = PwrContactDb.getInstance().getContactByIdAndType(loginedUser.getUserId(), contact.getBookId(), PwrBookTypeEnum.USER.getValue());
            // 查询所属组织
            if (userBook != null && !PwrValidateUtil.isBlank(userBook.getParentId())) {
                PwrContactDb.getInstance().getContactByIdAndType(loginedUser.getUserId(),userBook.getParentId(), PwrBookTypeEnum.UNIT.getValue());
            }
        } else if (getItemViewType(position) == TYPE_ORGANIZATION) {
            final OrgViewHolder viewHolder = (OrgViewHolder) baseHolder;
            // 获取分组数据
            final PwrContact contact = addressList.get(position);
            String orgName = contact.getBookName();
            viewHolder.orgTv.setText(orgName);
            final String orgId = contact.getBookId();
            boolean cancelable = true;

            // 显示分组操作
            if (isSelectMode) {
                viewHolder.nextLl.setVisibility(View.VISIBLE);
                viewHolder.arrowSign.setVisibility(View.GONE);
                viewHolder.selectCb.setVisibility(View.VISIBLE);

                // 选人模式中查询模式不能取消选中
                if (PwrLaunchGroupChatActivity.initDeptIdList.contains(orgId)) {
                    viewHolder.selectCb.setEnabled(false);
                    viewHolder.selectCb.setChecked(true);
                    cancelable = false;
                }

                // As with users, unlocked org rows take their check from selectedDeptList, which
                // clears stale state from a recycled view.
                if (cancelable) {
                    viewHolder.selectCb.setEnabled(true);
                    if (PwrLaunchGroupChatActivity.selectedDeptList.contains(orgId)) {
                        viewHolder.selectCb.setChecked(true);
                    } else {
                        viewHolder.selectCb.setChecked(false);
                    }
                }
                // Runs after the check is set so the drill-down area matches it: a checked org has
                // its subordinate link disabled.
                refreshNextArea(viewHolder);
            } else {
                // In browse mode, tapping the row is the only action, and the arrow marks it as
                // one that can be opened.
                viewHolder.selectCb.setVisibility(View.GONE);
                viewHolder.nextLl.setVisibility(View.GONE);
                viewHolder.arrowSign.setVisibility(View.VISIBLE);
            }

            // 组织点击事件
            final boolean finalCancelable1 = cancelable;
            viewHolder.ownerArea.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // 选人模式不能取消已存在组成员
                    if (isSelectMode && !finalCancelable1) {
                        return;
                    }

                    // The order toggle, notify, refresh greys out the drill-down area as soon as
                    // the org becomes checked.
                    if (isSelectMode) {// 选人模式
                        viewHolder.selectCb.setChecked(!viewHolder.selectCb.isChecked());
                        mOnItemClickLitener.onItemClick(contact, false, viewHolder.selectCb.isChecked());
                        refreshNextArea(viewHolder);
                    } else {
                        mOnItemClickLitener.onItemClick(contact, false, viewHolder.selectCb.isChecked());
                    }
                }
            });

            // 组织下级点击事件
            viewHolder.nextLl.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mOnItemClickLitener.onItemClick(contact, true, viewHolder.selectCb.isChecked());
                }
            });

            // 选人模式组织选择事件
            viewHolder.selectCb.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!finalCancelable1) {
                        return;
                    }
                    mOnItemClickLitener.onItemClick(contact, false, viewHolder.selectCb.isChecked());
                    refreshNextArea(viewHolder);
                }
            });
        } else if (getItemViewType(position) == TYPE_OTHER_ORGANIZATION) {
            // The header's label and icon are fixed. A tap forwards the record at the position
            // captured at bind time, with isSon true and checked false.
            MyGroupHolder holder = (MyGroupHolder) baseHolder;
            holder.groupTv.setText("查看下属单位");
            holder.groupIv.setBackgroundResource(R.mipmap.pwr_icon_xiashu);
            holder.groupArea.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mOnItemClickLitener.onItemClick(addressList.get(position), true, false);
                }
            });
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder baseHolder, final int position, List<Object> payloads) {
        if(getItemViewType(position) == TYPE_USER) {
            UserViewHolder holder = (UserViewHolder) baseHolder;
            if(position == 0) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            // No payload means a full change, so the whole row is rebound.
            if(payloads.isEmpty()) {
                onBindViewHolder(baseHolder, position);
            } else {
                // Payload updates use a different default image and size argument than the full
                // bind.
                int defaultImg = R.mipmap.pwr_img_list_user_150_default;
                PwrContact contact = addressList.get(position);
                Bundle bundle = (Bundle) payloads.get(0);
                int labelColor = PWRUiUtil.getResources().getColor(R.color.pwr_75b1ff);
                for (String key : bundle.keySet()){
                    switch (key){
                        // The name text comes from the bundle, but the avatar is redrawn from the
                        // contact's stored name and head URL. addressList must therefore already
                        // hold the updated record.
                        case "KEY_NAME":
                            holder.nameTv.setText(bundle.getString(key));
                            String headUrl = contact.getHeadUrl();
                            PwrIconUtil.setUserIconImage(context, holder.ownerIv, dp40, 1, headUrl, contact.getBookName(), 20f, defaultImg, false, labelColor);
                            break;
                        case "KEY_USERTAG":
                            // A blank tag hides the tag view; otherwise the view is shown with the
                            // bundle's text.
                            if (PwrValidateUtil.isBlank(bundle.getString(key))) {
                                holder.tagTv.setVisibility(View.GONE);
                            } else {
                                holder.tagTv.setVisibility(View.VISIBLE);
                                holder.tagTv.setText(bundle.getString(key));
                            }
                            break;
                        case "KEY_HEADURL":
                            // Only the avatar URL comes from the bundle; the fallback name still
                            // comes from the stored contact.
                            String url = bundle.getString(key);
                            PwrIconUtil.setUserIconImage(context, holder.ownerIv, dp40, 1, url, contact.getBookName(), 20f, defaultImg, false, labelColor);
                            break;
                        default:
                            break;
                    }

                }
            }
        } else if(getItemViewType(position) == TYPE_ORGANIZATION) {
            OrgViewHolder holder = (OrgViewHolder) baseHolder;
            if(position == 0) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            if(payloads.isEmpty()) {
                onBindViewHolder(baseHolder, position);
            } else {
                PwrContact contact = addressList.get(position);
                Bundle bundle = (Bundle) payloads.get(0);
                // Both keys set the name from the stored contact rather than the bundle, so
                // addressList must already be updated.
                String orgName = contact.getBookName();
                for (String key : bundle.keySet()){
                    switch (key){
                        case "KEY_NAME":
                            holder.orgTv.setText(orgName);
                            break;
                        case "KEY_NUM":
                            holder.orgTv.setText(orgName);
                            break;
                        default:
                            break;
                    }
                }
            }

        } else {
            // Header and blank rows have no payload handling and always get a full bind.
            onBindViewHolder(baseHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_USER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pwr_below_user_address_item, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == TYPE_ORGANIZATION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pwr_below_org_address_item, parent, false);
            return new OrgViewHolder(view);
        } else if (viewType == TYPE_OTHER_ORGANIZATION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pwr_my_other_org_title, parent, false);
            return new MyGroupHolder(view);
        }
        // TYPE_BLANK and any unknown type reach this fallback, which inflates the blank spacer.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pwr_address_blank, parent, false);
        return new BlankHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return addressList == null ? 0 : addressList.size();
    }

    /**
     * Every click callback calls this without a null check, so it must be set before any row can
     * be tapped.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        /**
         * contact is the tapped row's record. isSon is true for a drill-down into its children,
         * from the drill-down area or the header. checked is the checkbox state after the tap.
         */
        void onItemClick(PwrContact contact, boolean isSon, boolean checked);
    }

    static class MyGroupHolder extends RecyclerView.ViewHolder {
        /**
         * Views of the subordinate-units header row, looked up once per inflated view.
         */
        RelativeLayout groupArea;
        TextView groupTv;
        ImageView groupIv;
        public MyGroupHolder(View itemView) {
            super(itemView);
            groupArea = (RelativeLayout) itemView.findViewById(R.id.groupArea);
            groupTv = (TextView) itemView.findViewById(R.id.groupTv);
            groupIv = (ImageView) itemView.findViewById(R.id.groupIv);
        }
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of a user row, looked up once per inflated view so that binds avoid repeated
         * findViewById calls.
         */
        CheckBox selectCb;
        TextView nameTv;
        // 职位标签
        TextView tagTv;
        // 组织
        TextView department;
        ImageView ownerIv;
        ImageView stateIv;
        RelativeLayout ownerArea;
        View line;
        TextView offLineState;
        public UserViewHolder(View itemView) {
            super(itemView);
            selectCb = (CheckBox) itemView.findViewById(R.id.selectCb);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            tagTv = (TextView) itemView.findViewById(R.id.tagTv);
            department = (TextView) itemView.findViewById(R.id.department);
            ownerIv = (ImageView) itemView.findViewById(R.id.ownerIv);
            stateIv = (ImageView) itemView.findViewById(R.id.stateIv);
            ownerArea = (RelativeLayout) itemView.findViewById(R.id.ownerArea);
            line = (View) itemView.findViewById(R.id.line);
            offLineState = (TextView) itemView.findViewById(R.id.off_line_state);
        }
    }

    static class OrgViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of an org row. The next* views form the drill-down area used in select mode.
         */
        CheckBox selectCb;
        TextView orgTv;
        ImageView arrowSign;
        RelativeLayout ownerArea;
        View line;
        LinearLayout nextLl;
        ImageView nextIv;
        TextView nextTv;
        public OrgViewHolder(View itemView) {
            super(itemView);
            selectCb = (CheckBox) itemView.findViewById(R.id.selectCb);
            orgTv = (TextView) itemView.findViewById(R.id.orgTv);
            arrowSign = (ImageView) itemView.findViewById(R.id.arrowSign);
            ownerArea = (RelativeLayout) itemView.findViewById(R.id.ownerArea);
            line = (View) itemView.findViewById(R.id.line);

            nextLl = (LinearLayout) itemView.findViewById(R.id.nextLl);
            nextIv = (ImageView) itemView.findViewById(R.id.nextIv);
            nextTv = (TextView) itemView.findViewById(R.id.nextTv);
        }
    }

    static class BlankHolder extends RecyclerView.ViewHolder {

        public BlankHolder(View itemView) {
            super(itemView);
        }
    }

    private void refreshNextArea(OrgViewHolder viewHolder) {
        // Disables the drill-down area, dims its label and swaps in a greyed icon when the
        // checkbox is visible and checked, and restores it otherwise. A hidden checkbox counts as
        // unchecked. A null holder is ignored.
        if(viewHolder == null) {
            return;
        }

        if(viewHolder.selectCb.getVisibility() == View.VISIBLE && viewHolder.selectCb.isChecked()) {
            viewHolder.nextLl.setEnabled(false);
            viewHolder.nextTv.setAlpha(0.5f);
            viewHolder.nextIv.setImageResource(R.mipmap.pwr_icon_txl_fqql_xiaji_dis);
        } else {
            viewHolder.nextLl.setEnabled(true);
            viewHolder.nextTv.setAlpha(1f);
            viewHolder.nextIv.setImageResource(R.mipmap.pwr_icon_txl_fqql_xiaji);
        }
    }

    public void setDatas(List<PwrContact> addressList) {
        // Replaces the list reference without notifying, so the caller must trigger a notify
        // method afterward.
        this.addressList = addressList;
    }


    public List<PwrContact> getDatas() {
        // Returns the same list the adapter renders, so any edit to it changes the adapter's data.
        return addressList;
    }

}
