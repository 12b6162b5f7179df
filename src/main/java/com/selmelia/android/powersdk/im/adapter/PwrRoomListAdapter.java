/*
 * Shows a list of group chats, each row with a divider, a single room logo and the room name, and
 * reports taps through Callback. onBindViewHolder runs initLine, initIcon and initName in turn on
 * the holder, whose views are looked up once in its constructor. The nine-grid avatar view is in
 * the row layout but is hidden on every bind in favour of the single logo.
 */
package com.selmelia.android.powersdk.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PwrNineGridImageView;
import com.selmelia.android.powersdk.im.R;

import java.util.List;

/**
 * 群聊adapter
 */
public class PwrRoomListAdapter extends RecyclerView.Adapter<PwrRoomListAdapter.ViewHolder> {

    private Context context;

    private List<PwrRoomInfo> roomList;

    private LayoutInflater mInflater;

    private Callback callback;

    public PwrRoomListAdapter(Context context, List<PwrRoomInfo> roomList, Callback callback) {
        this.context = context;
        this.roomList = roomList;
        this.callback = callback;

        mInflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int positon) {
        // Inflated with a null parent, so the row is not attached here; RecyclerView adds it
        // itself.
        return new ViewHolder(mInflater.inflate(
                R.layout.pwr_room_list_item, null));
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        PwrRoomInfo roomInfo = roomList.get(position);

        initLine(viewHolder, position);

        initIcon(viewHolder, roomInfo);

        initName(viewHolder, roomInfo);

        // The room and position are captured at bind time and handed to the callback on tap.
        viewHolder.itemView.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(callback != null){
                    callback.onClick(roomInfo, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows.
        return PwrValidateUtil.isEmpty(roomList) ? 0 : roomList.size();
    }


    private void initLine(ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // The first row's divider is hidden and every other row shows it; both cases are set each
        // time because holders are recycled.
        if(position == 0) {
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    private void initIcon(ViewHolder holder, PwrRoomInfo roomInfo) {
        if (holder == null || roomInfo == null) {
            return;
        }

        // Forces single-logo mode on each bind, so a recycled holder never shows the nine-grid
        // view; the group placeholder image is passed as the fallback.
        holder.nineAvatarIv.setVisibility(View.GONE);
        holder.logoIv.setVisibility(View.VISIBLE);
        PWRGlideLoader.loadRoundPic(context, "roomInfo.get", R.mipmap.pwr_img_default_group, 4, holder.logoIv);
    }

    private void initName(ViewHolder holder, PwrRoomInfo roomInfo) {
        if (holder == null || roomInfo == null) {
            return;
        }

        holder.nameTv.setText(roomInfo.getRoomName());
    }


    /**
     * Receives the tapped room and the position it had when its row was bound.
     */
    public interface Callback {
        void onClick(PwrRoomInfo roomInfo, int position);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        protected View line;
        protected ImageView logoIv;// 单群头像
        protected PwrNineGridImageView nineAvatarIv;// 多群头像（九宫格）
        protected TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are resolved once per holder so binding does no repeated lookups.
            line = itemView.findViewById(R.id.line);
            logoIv = (ImageView)itemView.findViewById(R.id.logoIv);
            nineAvatarIv = (PwrNineGridImageView)itemView.findViewById(R.id.nineAvatarIv);
            nameTv = (TextView)itemView.findViewById(R.id.nameTv);
        }
    }
}
