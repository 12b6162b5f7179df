/*
 * Binds conversation rows for a RecyclerView on top of BRVAH's BaseQuickAdapter. convert fills
 * each row from a PwrSession; a tap goes either to a caller-supplied listener or, by default, to
 * openSession, which routes by session type. A session's sendStatus carries two meanings at once:
 * the remainder modulo 10 is the last message's sending state, and any value of 10 or more marks a
 * dismissed group. The logged-in user id is read in the constructor and can be re-read through
 * updateUserId.
 */
package com.selmelia.android.powersdk.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PwrBadgeView;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.manager.ChatHelper;

import java.util.List;

/**
 * 会话列表：one row per session (avatar, name, last message, time, unread count, mute and top
 * marks). A tap opens the session: a group or single chat, or the channel's assistant page; a tap
 * on a dismissed group hands it to the DismissGroupCallback.
 */
public class PwrSessionAdapter extends BaseQuickAdapter<PwrSession, BaseViewHolder> {

    /**
     * sendStatus of a session is raised by 10 once its group has been dismissed.
     */
    private static final int DISMISS_GROUP_STATUS = 10;

    /**
     * Used for image loading, icon drawing and the navigation helpers.
     */
    private final Context context;
    private final DismissGroupCallback dismissGroupCallback;
    /**
     * Avatar size in pixels for single chats, converted once from 40dp so convert does not redo it
     * for every row.
     */
    private final int dp40;
    /**
     * Empty string, not null, when no user is logged in.
     */
    private String curUserId;

    public PwrSessionAdapter(Context context, List<PwrSession> sessionList, OnItemClickListener onItemClickListener, DismissGroupCallback dismissGroupCallback) {
        super(R.layout.pwr_session_item, sessionList);
        this.context = context;
        this.dismissGroupCallback = dismissGroupCallback;
        this.dp40 = PWRUiUtil.dp2px(40);
        updateUserId();
        // A caller's listener fully replaces the default. With one supplied, taps never reach
        // openSession or the dismissed-group callback.
        setOnItemClickListener(onItemClickListener != null ? onItemClickListener : new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                openSession(getItem(position));
            }
        });
    }

    /**
     * BRVAH 2 form: attaches this adapter to the list.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Only sets the adapter; a layout manager must be set on the RecyclerView separately.
        recyclerView.setAdapter(this);
    }

    /**
     * Re-reads the logged-in user (the owner of the sessions).
     */
    public void updateUserId() {
        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(context);
        curUserId = loginedUser != null ? loginedUser.getUserId() : "";
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PwrSession session) {
        int sessionType = session.getSessionType();
        boolean isGroup = SessionTypeEnum.GROUP.getValue() == sessionType;
        boolean isSingle = SessionTypeEnum.SINGLE.getValue() == sessionType;

        // 头像
        ImageView avatarIv = holder.getView(R.id.avatarIv);
        // Rows are recycled, so every view whose state depends on the session is set explicitly on
        // each bind. The nine-grid avatar and the state icon are always hidden here.
        holder.getView(R.id.nineAvatarIv).setVisibility(View.GONE);
        holder.getView(R.id.stateIv).setVisibility(View.GONE);
        avatarIv.setVisibility(View.VISIBLE);
        // Groups and any type other than single load a rounded picture with a type-specific
        // placeholder. Single chats draw through PwrIconUtil in its NAME_TYPE mode, with the name
        // passed alongside the avatar.
        if (isGroup) {
            PWRGlideLoader.loadRoundPic(context, session.getAvatar(), R.mipmap.pwr_img_default_group, 4, avatarIv);
        } else if (isSingle) {
            PwrIconUtil.setUserIconImage(context, avatarIv, dp40, PwrIconUtil.NAME_TYPE, session.getAvatar(), session.getName(), 4, R.mipmap.pwr_img_list_user_default);
        } else {
            PWRGlideLoader.loadRoundPic(context, session.getAvatar(), R.mipmap.pwr_img_list_user_default, 4, avatarIv);
        }

        // 名称、时间
        holder.setText(R.id.nameTv, session.getName());
        holder.setText(R.id.timeTv, PWRDateUtil.getMsgLatestTimeString(session.getTime(), 0));
        holder.getView(R.id.tagTv).setVisibility(View.GONE);
        // Any positive topTime shows the pin mark.
        holder.getView(R.id.topLogoIv).setVisibility(session.getTopTime() > 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.noAlertIv).setVisibility(session.isNoAlert() ? View.VISIBLE : View.GONE);

        // 最新消息：发送状态、@提醒
        int sendStatus = session.getSendStatus() % DISMISS_GROUP_STATUS;
        TextView sendStatusTv = holder.getView(R.id.sendStatusTv);
        if (PwrSession.SENDING == sendStatus) {
            sendStatusTv.setVisibility(View.VISIBLE);
            sendStatusTv.setText("[发送中]");
        } else if (PwrSession.SEND_FAILURE == sendStatus) {
            sendStatusTv.setVisibility(View.VISIBLE);
            sendStatusTv.setText("[发送失败]");
        } else {
            sendStatusTv.setVisibility(View.GONE);
        }
        String content = session.getContent() == null ? "" : session.getContent();
        // The @ prefix shows only while unread messages remain. Once the count is 0, leftover
        // atMsgIds no longer change the text.
        if (!PwrValidateUtil.isBlank(session.getAtMsgIds()) && session.getUnReadNum() > 0) {
            content = "[有人@我]" + content;
        }
        holder.setText(R.id.contentTv, content);

        // 未读数：免打扰只显示红点
        int unReadNum = session.getUnReadNum();
        PwrBadgeView unReadNumTv = holder.getView(R.id.unReadNumTv);
        ImageView unReadStateIv = holder.getView(R.id.unReadStateIv);
        // Examples: 120 unread in an unmuted session shows "99+"; 5 unread in a muted session
        // hides the number and shows only the dot; 0 unread hides both.
        if (unReadNum > 0 && !session.isNoAlert()) {
            unReadNumTv.setVisibility(View.VISIBLE);
            unReadNumTv.setText(unReadNum > 99 ? "99+" : String.valueOf(unReadNum));
            unReadStateIv.setVisibility(View.GONE);
        } else {
            unReadNumTv.setVisibility(View.GONE);
            unReadStateIv.setVisibility(unReadNum > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void openSession(PwrSession session) {
        // Guards against a missing item at the tapped position.
        if (session == null) {
            return;
        }
        int sessionType = session.getSessionType();
        if (SessionTypeEnum.GROUP.getValue() == sessionType) {
            // Any status of 10 or more means the group is dismissed, so the chat is not opened.
            // The callback decides what happens, and without a callback the tap does nothing.
            if (session.getSendStatus() >= DISMISS_GROUP_STATUS) {
                if (dismissGroupCallback != null) {
                    dismissGroupCallback.dismissGroup(session);
                }
                return;
            }
            ChatHelper.jumpGroupChat(context, session.getSessionId(), session.getName(), session.getAvatar(), false, true, session.getUnReadNum());
        } else if (SessionTypeEnum.SINGLE.getValue() == sessionType) {
            ChatHelper.jumpSingleChat(context, session.getSessionId(), session.getName(), session.getAvatar(), false, true, session.getUnReadNum());
        } else {
            // Every type other than group and single opens the assistant page by its channel id.
            ChatHelper.jumpAssistant(session.getName(), session.getChannelId(), false);
        }
    }

    /**
     * Supplied by the list's owner to handle taps on dismissed groups.
     */
    public interface DismissGroupCallback {
        void dismissGroup(PwrSession session);
    }
}
