/*
 * Lists one channel's notice messages from the local database. initParam reads the title and
 * channel id. initView collects the channel's tag codes, builds the adapter with the time that
 * separates old messages from new ones, loads the newest page, marks everything read and registers
 * a receiver. Pulling down prepends the page before the oldest shown message. Each
 * ACTION_NEW_MSG_ASSISTANT broadcast reloads the newest page and marks read again, and onDestroy
 * unregisters the receiver.
 */
package com.selmelia.android.powersdk.im.ui.assistant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrChannelTag;
import com.selmelia.android.powersdk.base.bean.PwrMsg;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.database.greendao.PwrChannelTagDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrMsgDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrSessionDb;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.constant.PwrConstant;
import com.selmelia.android.powersdk.im.databinding.PwrAcAssistantBinding;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息助手：the app-notice messages of one channel (the messages carrying one of the channel's
 * tags), newest at the bottom, older pages by pulling down. Opened by ChatHelper.jumpAssistant with
 * the extras title, channelId and showPop; a long press on a row deletes it.
 */
@Route(path = "/im/assistant")
public class PwrAssistantActivity extends PWRBaseActivity<ViewDataBinding, PwrAssistantViewModel> {

    /**
     * Maximum rows per database read, both for the first load and for each pull-down.
     */
    private static final int PAGE_SIZE = 20;

    private PwrAcAssistantBinding assistantBinding;
    private String title;
    private String channelId;
    private String curUserId;
    /**
     * Filled once in initView, and every page query matches messages against these codes. A
     * channel with no usable tags passes an empty list.
     */
    private final List<String> tagCodes = new ArrayList<>();
    /**
     * Final and handed to the adapter, so loads edit it in place and then notify the adapter.
     */
    private final List<PwrMsg> msgList = new ArrayList<>();
    private PwrAssistantAdapter assistantAdapter;
    private BroadcastReceiver refreshReceiver;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_assistant;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();
        title = getIntent().getStringExtra("title");
        channelId = getIntent().getStringExtra("channelId");
    }

    @Override
    public void initView() {
        super.initView();
        // Binds the generated binding class to the first child of the content frame, which is the
        // layout returned by initContentView.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        assistantBinding = PwrAcAssistantBinding.bind(root);
        assistantBinding.headerView.createTitle(title);
        // Empty string when no user is logged in, so database queries get a non-null owner.
        curUserId = getLoginedUser() != null ? getLoginedUser().getUserId() : "";

        List<PwrChannelTag> channelTags = PwrChannelTagDb.getInstance().getTagsByChannelId(PwrEnvConfigManager.getInstance().getEnvId(), channelId, false);
        if (channelTags != null) {
            for (PwrChannelTag channelTag : channelTags) {
                // Null tags and blank tag codes are skipped.
                if (channelTag != null && !PwrValidateUtil.isBlank(channelTag.getTagCode())) {
                    tagCodes.add(channelTag.getTagCode());
                }
            }
        }

        // Must be read before markRead runs, because markRead zeroes the unread count and this
        // would then return 0.
        long newMsgLatestTime = getNewMsgLatestTime();
        assistantAdapter = new PwrAssistantAdapter(this, getLoginedUser(), channelId, msgList, true, false, newMsgLatestTime,
                new PwrAssistantAdapter.OnItemClickListener() {
                    @Override
                    public void onItemDelete(PwrMsg contentMsg, int position) {
                        // Removes the message from the database first, then removes the shown row.
                        PwrMsgDb.getInstance().deleteMsgById(curUserId, contentMsg.getMsgId());
                        assistantAdapter.remove(contentMsg);
                    }
                });
        assistantBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        assistantBinding.recyclerView.setAdapter(assistantAdapter);
        // Only pull-down paging is used; pulling up loads nothing.
        assistantBinding.smartRefreshLayout.setEnableLoadMore(false);
        assistantBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadOlder();
                // The load runs synchronously, so the indicator can close right after it.
                refreshLayout.finishRefresh();
            }
        });

        // The newest page is shown before the messages are marked read, and the receiver is
        // registered last, so broadcasts only arrive once the adapter and list exist.
        loadLatest();
        markRead();
        registerRefreshReceiver();
    }

    /**
     * Messages sent after this time are marked as new: the time of the oldest unread message.
     */
    private long getNewMsgLatestTime() {
        PwrSession session = PwrSessionDb.getInstance().getSession(curUserId, channelId, SessionTypeEnum.APP_NOTICE.getValue());
        // Returns the session's time only while it has unread messages. For example, 3 unread at
        // time T returns T, and 0 unread returns 0, so nothing is marked new.
        return session != null && session.getUnReadNum() > 0 ? session.getTime() : 0L;
    }

    private void loadLatest() {
        // loadLatest passes 0 as the time cutoff, whereas loadOlder passes the oldest shown send
        // time.
        List<PwrMsg> list = PwrMsgDb.getInstance().getMsgListByTagsAndPage(curUserId, tagCodes, 0L, PAGE_SIZE);
        msgList.clear();
        if (list != null) {
            msgList.addAll(list);
        }
        assistantAdapter.notifyDataSetChanged();
        if (!msgList.isEmpty()) {
            // Scrolls to the newest row at the end. An empty list is not scrolled, since position
            // -1 is invalid.
            assistantBinding.recyclerView.scrollToPosition(msgList.size() - 1);
        }
    }

    private void loadOlder() {
        // With nothing shown, there is no send time to page back from.
        if (msgList.isEmpty()) {
            return;
        }
        List<PwrMsg> list = PwrMsgDb.getInstance().getMsgListByTagsAndPage(curUserId, tagCodes, msgList.get(0).getSendTime(), PAGE_SIZE);
        if (PwrValidateUtil.isEmpty(list)) {
            return;
        }
        // Older rows go in front, and the scroll then keeps the previously first row at the top.
        // For example, 20 added rows move old row 0 to index 20, which is scrolled to.
        msgList.addAll(0, list);
        assistantAdapter.notifyDataSetChanged();
        ((LinearLayoutManager) assistantBinding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(list.size(), 0);
    }

    /**
     * 消息置为已读，会话未读数清零，扣减频道（消息页签）未读数
     */
    private void markRead() {
        int sessionType = SessionTypeEnum.APP_NOTICE.getValue();
        // Every message of the channel is marked read, even when the session shows no unread
        // count.
        PwrMsgDb.getInstance().modifyAssistantReadStatus(curUserId, channelId);
        PwrSession session = PwrSessionDb.getInstance().getSession(curUserId, channelId, sessionType);
        // With no session, or nothing unread, the counts need no change.
        if (session == null || session.getUnReadNum() <= 0) {
            return;
        }
        // Captured before the count is zeroed, so the channel total can drop by the same amount;
        // for example, 7 unread subtracts 7.
        int unread = session.getUnReadNum();
        PwrSessionDb.getInstance().modifyUnreadNum(curUserId, channelId, sessionType, 0);
        // A muted session leaves the channel count untouched.
        if (!session.isNoAlert()) {
            PwrXmppHelper.modifyChannelSessionAndNotifyTab(this, PwrEnvConfigManager.getInstance().getEnvId(), curUserId, channelId, true, -unread, 0L, "", true);
        }
        PwrXmppHelper.noticeChatSession(this, channelId, sessionType, false);
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadLatest();
                markRead();
            }
        };
        IntentFilter filter = new IntentFilter(PwrConstant.ACTION_NEW_MSG_ASSISTANT);
        // From API 33, a runtime receiver must declare whether it is exported. This one is
        // registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering when the receiver was never registered.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }
}
