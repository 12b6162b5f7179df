/*
 * Displays the current user's chat sessions from the local session database in a RecyclerView,
 * under a header that can show a network or connection banner, a notification-permission banner
 * and a PC-login banner. Data moves one way: getLocalSession fills sessionList, and
 * refreshRecyclerView posts to the main thread, where it either builds the adapter or swaps in the
 * new data. If the list is being scrolled, the swap waits for a scroll listener and the static
 * scrollState to see the list stop. Once registerReceiver has run, broadcasts and XMPP callbacks
 * drive updates: session-refresh intents go to notifyDataSetChanged, and connection events
 * recompute a 0/1/2 status for the network banner. curUserId should be set before loading, and
 * onDestroy undoes the registrations.
 */
package com.selmelia.android.powersdk.im.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.database.greendao.PwrSessionDb;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrNotificationUtils;
import com.selmelia.android.powersdk.base.util.ReceiverUtils;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRNetworkUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.adapter.PwrSessionAdapter;
import com.selmelia.android.powersdk.im.constant.PwrConstant;
import com.selmelia.android.powersdk.im.enums.ChatTypeEnum;
import com.selmelia.android.powersdk.im.interfaces.XmppCallback;
import com.selmelia.android.powersdk.im.manager.ChatHelper;
import com.selmelia.android.powersdk.im.manager.PwrXmppClient;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.im.receiver.NetworkBroadcastReceiver;
import com.selmelia.android.powersdk.im.utils.ListSortUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jxmpp.jid.EntityJid;
import org.jxmpp.jid.Jid;

/**
 * Acts as the adapter's group-dismiss callback and as an XMPP connection listener, registered in
 * registerReceiver and removed in unregisterReceiver.
 */
public class PwrSessionPage extends RelativeLayout implements PwrSessionAdapter.DismissGroupCallback, XmppCallback {

    private static final String TAG = PwrSessionPage.class.getSimpleName();

    private static final String NO_NETWORK_TIP = "网络不可用，请检查网络设置";
    private static final String CONNECTING_TIP = "连接中";

    /**
     * 列表刷新状态：0 无需刷新，2 滑动中有待刷新
     */
    private static volatile int scrollState = 0;

    private String appName;

    /**
     * 应用的网络图标资源id
     */
    private int errorNetIvResId;
    private int connectingResId;
    /**
     * Set only by connectionClosedOnError from its conflict flag, and reset to false in
     * initResource; while true, getSocketNetStatus reports status 2 and the network banner stays
     * hidden.
     */
    private boolean isKickOut;
    private String curUserId;
    /**
     * The same list object is passed to the adapter and is refilled in place, never reassigned; it
     * may contain null entries, which is why every loop over it skips nulls.
     */
    private List<PwrSession> sessionList = new ArrayList<PwrSession>();

    private View headerView;
    private View netHeaderView;
    private View notificationView;
    private View pcLoginHeaderView;

    /**
     * Guards addScrollListener so at most one scroll listener is attached at a time;
     * removeScrollListener clears it again.
     */
    private boolean isAddScrollListener = false;
    /**
     * 相关广播
     */
    private BroadcastReceiver refreshReceiver;
    private BroadcastReceiver commonReceiver;
    protected NetworkBroadcastReceiver networkReceiver;
    private BroadcastReceiver refreshUserStateReceiver;

    private Animation connectingAnimation;

    /**
     * Bound to the main looper, so anything posted through it touches views on the UI thread
     * whatever thread the caller is on.
     */
    private Handler mHandler;

    private RecyclerView recyclerView;
    private PwrSessionAdapter sessionAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private RecyclerView.OnScrollListener onScrollListener;


    public PwrSessionPage (Context context) {
        this(context, null);
    }

    public PwrSessionPage (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwrSessionPage (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init () {
        // The layout is inflated without a parent and then added as this view's only child, so
        // recyclerView must be looked up before any refresh runs.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pwr_session_page, null);
        findViewById(view);
        addView(view);
        initResource();
    }

    private void findViewById (View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initResource () {
        appName = PwrEnvConfigManager.getInstance().getAppName();

        isKickOut = false;

        errorNetIvResId = R.mipmap.pwr_img_tips_fail;
        connectingResId = R.mipmap.pwr_gif_loading;
        connectingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pwr_connecting_rotate_repeat);

        mHandler = new Handler(Looper.getMainLooper());

        // The first scroll listener is attached 100 ms after construction rather than immediately;
        // if the list is idle with nothing pending at its first idle event, it removes itself
        // again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run () {
                addScrollListener();
            }
        }, 100);
    }

    public void updateUserId (String userId) {
        curUserId = userId;
    }

    public String getCurUserId () {
        return curUserId;
    }

    /**
     * Idempotent through isAddScrollListener. The listener acts only when scrolling stops: with
     * state 2 it pushes the current sessionList into the adapter and resets the state to 0; with
     * state 0 it detaches itself, so it lives only while a refresh is pending.
     */
    private void addScrollListener () {
        if (this.isAddScrollListener) {
            return;
        }
        this.isAddScrollListener = true;
        PWRLogUtil.info(TAG, "addScrollListener");
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged (RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE && 2 == scrollState) {
                    PWRLogUtil.info(TAG, "recyclerView静止了，之前有需要刷新adapter，现在刷新adapter");
                    if (sessionAdapter != null) {
                        sessionAdapter.replaceData(sessionList);
                    }

                    scrollState = 0;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && 0 == scrollState) {
                    removeScrollListener();
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Does nothing when recyclerView is null, in which case the flag also stays set.
     */
    private void removeScrollListener () {
        PWRLogUtil.info(TAG, "removeScrollListener");
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
            this.isAddScrollListener = false;
        }
    }

    /**
     * Reads the user's undeleted sessions for curUserId and drops those that
     * ChatHelper.needDeleteSession rejects. It leaves null entries in place. Only the data is
     * replaced; the view is not refreshed until refreshRecyclerView runs.
     */
    public void getLocalSession () {
        PWRLogUtil.info(TAG, "查找本地会话");
        List<PwrSession> sessions = PwrSessionDb.getInstance().getUnDeleteSessions(curUserId, true);
        PWRLogUtil.debug(TAG, "本地聊天列表数据：" + JSON.toJSONString(sessions));
        Set<String> sessionIdSet = new HashSet<String>();
        if (!PwrValidateUtil.isEmpty(sessions)) {
            List<String> sessionIds = new ArrayList<String>();
            for (PwrSession localSession : sessions) {
                sessionIds.add(localSession.getSessionId());
            }

            Iterator<PwrSession> listIterator = sessions.listIterator();
            while (listIterator.hasNext()) {
                PwrSession session = listIterator.next();
                if (null == session) {
                    continue;
                }

                // 去掉需要删除的会话
                if (ChatHelper.needDeleteSession(curUserId, session)) {
                    // Removing through the iterator is what lets entries be deleted while the loop
                    // walks the list.
                    listIterator.remove();
                    continue;
                }

                String sessionId = session.getSessionId();
                int sessionType = session.getSessionType();

                if (SessionTypeEnum.SINGLE.getValue() == sessionType) {
                    sessionIdSet.add(sessionId);
                }
            }


            PWRLogUtil.debug(TAG, "本地聊天列表数据过滤完成");

            // Clearing and refilling, rather than assigning a new list, keeps the object the
            // adapter was built with.
            this.sessionList.clear();
            this.sessionList.addAll(sessions);
        } else {
            // An empty or missing database result leaves an empty list, so the adapter falls back
            // to its empty view.
            this.sessionList.clear();
        }
    }

    /**
     * On the first call it builds the adapter, layout manager, header and empty view; until then
     * mLinearLayoutManager is null, so scrolling and in-place row updates return early. On later
     * calls it replaces the adapter data at once if the list is idle. Otherwise it marks state 2
     * and leaves the update to the scroll listener.
     */
    public void refreshRecyclerView () {
        mHandler.post(new Runnable() {
            @Override
            public void run () {
                if (sessionAdapter == null) {
                    sessionAdapter = new PwrSessionAdapter(getContext(), sessionList, null, PwrSessionPage.this);
                    sessionAdapter.bindToRecyclerView(recyclerView);

                    mLinearLayoutManager = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(mLinearLayoutManager);

                    initHeaderView();
                    refreshNotificationView();
                    refreshPcLoginHeaderView();
                    sessionAdapter.setHeaderView(headerView);
                    sessionAdapter.setEmptyView(getEmptyView());
                    // Disabling header-with-empty means the header banners are not shown while the
                    // list has no sessions.
                    sessionAdapter.setHeaderWithEmptyEnable(false);
                    PWRLogUtil.debug(TAG, "刷新adapter完成");
                } else {
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollState = 0;
                        sessionAdapter.replaceData(sessionList);
                        // An immediate refresh leaves nothing pending, so the listener is no
                        // longer needed.
                        removeScrollListener();
                        PWRLogUtil.debug(TAG, "刷新adapter完成");
                    } else {
                        addScrollListener();
                        scrollState = 2;
                        PWRLogUtil.debug(TAG, "recyclerView正在滑动，不刷新adapter");
                    }
                }
            }
        });
    }

    /**
     * The empty area's height is the screen height less dp2px(50) and dp2px(66). For example, on a
     * 2000-pixel screen where those return 150 and 198, the area is 1652 pixels tall. Falls back
     * to a bundled icon when the configured icon id is 0, and to a default text when the
     * configured tip is blank.
     */
    private View getEmptyView () {
        View noDataView = LayoutInflater.from(getContext()).inflate(R.layout.pwr_session_empty_item, null);
        LinearLayout noDataLayout = (LinearLayout) noDataView.findViewById(R.id.noDataLayout);
        ViewGroup.LayoutParams layoutParams = noDataLayout.getLayoutParams();
        // 屏幕高度减去上方栏位占用的高度
        layoutParams.height = PWRUiUtil.getScreenHeight() - PWRUiUtil.dp2px(50) - PWRUiUtil.dp2px(66);
        String tip = PwrEnvConfigManager.getInstance().getEmptyTip();
        int icon = PwrEnvConfigManager.getInstance().getEmptyIcon();

        TextView noDataText = noDataView.findViewById(R.id.noDataText);
        ImageView noDataImage = noDataView.findViewById(R.id.noDataImage);
        noDataImage.setImageResource(icon == 0 ? R.mipmap.pwr_img_xx_nodate : icon);
        noDataText.setText(PwrValidateUtil.isBlank(tip) ? "暂无消息" : tip);

        return noDataView;
    }

    /**
     * Runs once; later calls return early, so the three banner views are found only when the
     * header is first built, and all start hidden.
     */
    private void initHeaderView () {
        if (headerView != null) {
            return;
        }

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.pwr_session_header, null);

        netHeaderView = headerView.findViewById(R.id.netHeaderLl);
        notificationView = headerView.findViewById(R.id.notificationHeaderLl);
        pcLoginHeaderView = headerView.findViewById(R.id.pcLoginHeaderLl);

        netHeaderView.setVisibility(View.GONE);
        notificationView.setVisibility(View.GONE);
        pcLoginHeaderView.setVisibility(View.GONE);
    }

    /**
     * Read only by refreshPcLoginHeaderView; the banner is visible only while this is true.
     */
    private boolean showPcLoginHeaderView;

    /**
     * Returns without effect until initHeaderView has created the header.
     */
    private void refreshPcLoginHeaderView () {
        if (null == pcLoginHeaderView) {
            return;
        }

        if (!showPcLoginHeaderView) {
            pcLoginHeaderView.setVisibility(View.GONE);
            return;
        }

        pcLoginHeaderView.setVisibility(View.VISIBLE);
    }


    /**
     * Public so callers can recheck permission, for example after returning from system settings.
     * It is a no-op before the header exists. The banner is hidden when the config turns the check
     * off or notifications are already enabled; otherwise it is shown and tapping it opens the
     * notification settings. The click listener is reset on every visible refresh.
     */
    public void refreshNotificationView () {
        if (null == notificationView) {
            return;
        }

        if (!PwrEnvConfigManager.getInstance().isNotificationCheck()) {
            notificationView.setVisibility(View.GONE);
            return;
        }

        if (PwrNotificationUtils.isNotificationEnabled(getContext(), "")) {
            notificationView.setVisibility(View.GONE);
        } else {
            notificationView.setVisibility(View.VISIBLE);
            notificationView.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick (View v) {
                    PwrNotificationUtils.goToSetting(getContext(), true, "");
                }
            });
        }
    }

    /**
     * Status is computed on the calling thread, but the banner change is posted to the main
     * handler, so broadcast and XMPP callbacks can call this directly. Status 2 hides the banner;
     * 0 and 1 show it with matching content.
     */
    private void refreshNetHeaderView () {
        if (null == netHeaderView) {
            return;
        }

        final int socketNetStatus = getSocketNetStatus();
        mHandler.post(new Runnable() {
            @Override
            public void run () {
                if (2 == socketNetStatus) {
                    netHeaderView.setVisibility(View.GONE);
                } else {
                    netHeaderView.setVisibility(View.VISIBLE);
                    refreshNetContent(socketNetStatus);
                }
            }
        });
    }

    /**
     * Any status other than 0 or 1 leaves the icon and text as they were.
     */
    private void refreshNetContent (int socketNetStatus) {
        if (null == netHeaderView) {
            return;
        }

        ImageView netIv = (ImageView) netHeaderView.findViewById(R.id.netIv);
        TextView netTipTv = (TextView) netHeaderView.findViewById(R.id.netTipTv);

        // Status 0 shows the no-network tip. Status 1 shows the connecting icon, animation and
        // tip, so a lost connection on a working network is reported as connecting.
        if (socketNetStatus == 0) {
            netIv.setImageResource(errorNetIvResId);
            netIv.clearAnimation();
            netTipTv.setText(NO_NETWORK_TIP);
        } else if (1 == socketNetStatus) {
            netIv.setImageResource(connectingResId);
            netIv.startAnimation(connectingAnimation);
            netTipTv.setText(CONNECTING_TIP);
        }
    }

    /**
     * Returns 0 with no network, 2 when kicked out or connected, and 1 when the network is up but
     * the XMPP connection is down. Network is checked first, so being kicked out without a network
     * still gives 0. For example, network on, not kicked out and not connected gives 1, the
     * connecting banner. needConnectSocket is only logged.
     */
    private int getSocketNetStatus () {
        boolean needConnectSocket = true;

        boolean hasNetWork = PWRNetworkUtil.isConnected(getContext());

        boolean socketConnected = PwrXmppHelper.isConnect();

        boolean socketKickOut = isKickOut;

        PWRLogUtil.debug(TAG, "needConnectSocket：" + needConnectSocket
                + "，hasNetWork：" + hasNetWork + "，socketConnected：" + socketConnected
                + "，socketKickOut：" + socketKickOut);
        if (!hasNetWork) {
            return 0;
        } else if (socketKickOut) {
            return 2;
        } else if (!socketConnected) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Position 0 in the adapter is the header row when a header is set, so this shows the banners
     * at the top.
     */
    public void scrollToTop () {
        scrollToPosition(0);
    }


    /**
     * The position is an adapter position that counts the header rows. It returns early before the
     * adapter is built or when the list is empty. The scroll is applied at once and again 200 ms
     * later through the RecyclerView's queue. Exceptions are caught and printed, not thrown.
     */
    private void scrollToPosition (int position) {
        try {
            if (mLinearLayoutManager == null || sessionList == null || PwrValidateUtil.isEmpty(sessionList)) {
                return;
            }
            mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
            if (recyclerView != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run () {
                        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters first, so calling this twice never leaves duplicate receivers or a duplicate
     * XMPP callback.
     */
    public void registerReceiver () {
        unregisterReceiver();
        PWRLogUtil.debug(TAG, "注册广播");

        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive (Context context, Intent intent) {
                PWRLogUtil.debug(TAG, "ChatListLayout--onReceive--");
                String sessionId = intent.getStringExtra("sessionId");
                // Missing extras default to an UNKNOWN session type, no sessionId and no
                // reordering; a missing sessionId leads notifyDataSetChanged to a full reload.
                int sessionType = intent.getIntExtra("sessionType", SessionTypeEnum.UNKNOWN.getValue());
                boolean needOrder = intent.getBooleanExtra("needOrder", false);
                notifyDataSetChanged(sessionType, sessionId, needOrder);
            }
        };
        ReceiverUtils.registerReceiver(getContext(), refreshReceiver, PwrConstant.ACTION_SESSION_REFRESH);

        commonReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive (Context context, Intent intent) {
                int command = intent.getIntExtra("commandCode", 0);
                PWRLogUtil.debug(TAG, "ChatListLayout--commonReceiver--command：" + command);
                // Only command code 1 is handled: it reloads the user id from the logged-in user
                // and passes it on to the adapter. Any other code is ignored.
                if (1 == command) {
                    PWRLogUtil.debug(TAG, "刷新当前用户id");
                    updateUserId();
                    if (sessionAdapter != null) {
                        sessionAdapter.updateUserId();
                    }
                }
            }
        };
        ReceiverUtils.registerReceiver(getContext(), commonReceiver, PwrConstant.ACTION_COMMON_SESSION_REFRESH);

        // Any connectivity change, whether it is a gain or a loss, just recomputes the banner
        // status.
        networkReceiver = new NetworkBroadcastReceiver(new NetworkBroadcastReceiver.NetworkCallback() {
            @Override
            public void callback (boolean connected) {
                PWRLogUtil.debug(TAG, "网络是否连接：" + connected);
                refreshNetHeaderView();
            }
        });
        ReceiverUtils.registerReceiver(getContext(), networkReceiver, "android.net.conn.CONNECTIVITY_CHANGE");

        // Registered so the action has a listener, but its handler only logs.
        refreshUserStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive (Context context, Intent intent) {
                PWRLogUtil.debug(TAG, "ChatListLayout--refreshUserStateReceiver--");
            }
        };
        ReceiverUtils.registerReceiver(getContext(), refreshUserStateReceiver, PwrConstant.ACTION_REFRESH_USER_STATE);

        PwrXmppClient.addXmppCallback(this);
    }


    /**
     * Nulls each receiver after unregistering it, so repeated calls, including the one at the
     * start of registerReceiver, are harmless.
     */
    public void unregisterReceiver () {
        PWRLogUtil.debug(TAG, "注销广播");

        if (refreshReceiver != null) {
            ReceiverUtils.unregisterReceiver(getContext(), refreshReceiver);
            refreshReceiver = null;
        }

        if (commonReceiver != null) {
            ReceiverUtils.unregisterReceiver(getContext(), commonReceiver);
            commonReceiver = null;
        }

        if (networkReceiver != null) {
            ReceiverUtils.unregisterReceiver(getContext(), networkReceiver);
            networkReceiver = null;
        }

        if (refreshUserStateReceiver != null) {
            ReceiverUtils.unregisterReceiver(getContext(), refreshUserStateReceiver);
            refreshUserStateReceiver = null;
        }

        PwrXmppClient.removeXmppCallback(this);
    }


    /**
     * Falls back to an empty id when no user is logged in.
     */
    public void updateUserId () {
        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(getContext());
        curUserId = (loginedUser != null) ? loginedUser.getUserId() : "";
    }


    /**
     * 更新数据
     *
     * @param sessionType
     * @param sessionId
     */
    public void notifyDataSetChanged (int sessionType, String sessionId, boolean needOrder) {
        PWRLogUtil.debug(TAG, "需要更新的sessionType：" + sessionType + "，sessionId：" + sessionId + "，needOrder：" + needOrder);
        // 全局刷新
        if (PwrValidateUtil.isBlank(sessionId)) {
            runThreadOrRefresh();
            // 数据为空的时候，全局刷新
        } else if (PwrValidateUtil.isEmpty(sessionList)) {
            runThreadOrRefresh();
        } else {
            // 根据sessionType和sessionId获取需要更新数据的position
            int position = findItem(sessionType, sessionId);
            PWRLogUtil.debug(TAG, "需要刷新的position：" + position);
            if (position < 0) {
                PWRLogUtil.debug(TAG, "position小于0，全局刷新");
                runThreadOrRefresh();
                return;
            }

            // 根据position获取需要跟新的数据
            PwrSession s = PwrSessionDb.getInstance().getUnDeleteSession(curUserId, sessionId, sessionType);
            if (s == null) {
                return;
            }
            sessionList.set(position, s);
            // 判断刚刚更新的item是否可见，不可见的话刷新adapter，可见的话setData
            if (needOrder) {
                PWRLogUtil.debug(TAG, "需要重新排序，chatListAdapter.notifyDataSetChanged()");
                listSort(sessionList);
                // Goes through refreshRecyclerView, so a reorder during a scroll is deferred like
                // any other full refresh.
                refreshRecyclerView();
            } else {
                // Before the first refresh there is no adapter or layout manager; the list has
                // still been updated and will show on the next refresh.
                if (sessionAdapter == null || mLinearLayoutManager == null) {
                    return;
                }

                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int headerCount = sessionAdapter.getHeaderLayoutCount();
                int footerCount = 0;
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();

                PWRLogUtil.debug(TAG, "firstVisiblePos：" + firstVisibleItemPosition
                        + "，lastVisiblePos：" + lastVisibleItemPosition
                        + "，headerCount：" + headerCount
                        + "，footerCount：" + footerCount
                );

                // The layout manager reports adapter positions, which count the header row. The
                // code shifts them back to sessionList indices. Example: one header row, first
                // visible 0 and last visible 5 give a range of 0 to 4. Session index 3 is then
                // updated in place, while index 7 triggers a full notify.
                if (headerCount > 0 && firstVisibleItemPosition < headerCount) {
                    firstVisibleItemPosition = 0;
                } else if (headerCount > 0) {
                    firstVisibleItemPosition = firstVisibleItemPosition - headerCount;
                }

                if (lastVisibleItemPosition >= headerCount) {
                    lastVisibleItemPosition = lastVisibleItemPosition - headerCount;
                }

                // footerCount is fixed at 0, so the range ends at the shifted last visible index,
                // clamped to no less than 0.
                int displayItemCount = lastVisibleItemPosition - footerCount;
                if (firstVisibleItemPosition <= position && position <= (displayItemCount >= 0 ? displayItemCount : 0)) {
                    sessionAdapter.setData(position, s);
                    PWRLogUtil.debug(TAG, "notifyDataSetChanged--setData(" + position + ")");
                } else {
                    sessionAdapter.notifyDataSetChanged();
                    PWRLogUtil.debug(TAG, "notifyDataSetChanged--notifyDataSetChanged");
                }
            }
        }
    }


    private boolean completeRefreshAllTask;

    /**
     * 查本地会话并更新界面
     */
    public void runThreadOrRefresh () {
        completeRefreshAllTask = true;
        if (completeRefreshAllTask) {
            refreshAllView();
        }
    }


    private void refreshAllView () {
        getLocalSession();
        refreshRecyclerView();
    }


    /**
     * 要跳转到第一条未读数非零且非免打的item
     */
    public void jumpToUnreadItem () {
        if (PwrValidateUtil.isEmpty(sessionList)) {
            PWRLogUtil.debug(TAG, "列表数据为空，不处理");
            return;
        }

        PWRLogUtil.debug(TAG, "第一次循环，查找上一次定位点后的未读消息会话");
        boolean beenFindTo = false;
        boolean findIt = false;
        boolean found = false;
        String lastVisibleId = "";
        int pos = 0;
        for (int i = 0; i < sessionList.size(); i++) {
            PwrSession session = sessionList.get(i);
            if (session == null) {
                continue;
            }
            String sessionId = session.getSessionId();
            int sessionType = session.getSessionType();
            String combineId = sessionId + "_" + sessionType;

            // beenFindTo is set after this check, so the remembered session itself is skipped and
            // the search starts at the entry after it.
            if (beenFindTo) {
                findIt = true;
            }

            // An empty remembered id means no previous jump, so every entry from the top is a
            // candidate.
            if (PwrValidateUtil.isBlank(PwrSessionPage.combineId)) {
                PWRLogUtil.debug(TAG, "未跳转过未读item，从头开始处理");
                findIt = true;
            } else {
                if (PwrSessionPage.combineId.equals(combineId)) {
                    beenFindTo = true;
                }
            }

            if (findIt) {
                boolean isNoAlert = session.isNoAlert();
                int unReadNum = session.getUnReadNum();
                PWRLogUtil.debug(TAG, "sessionId为：" + sessionId + "，sessionType为：" + sessionType + "，未读数：" + unReadNum + "，是否免打扰：" + isNoAlert);
                if (!isNoAlert && unReadNum > 0) {
                    PWRLogUtil.debug(TAG, "非免打扰的未读数大于0，找到了未读消息会话");
                    lastVisibleId = combineId;
                    pos = i;
                    PwrSessionPage.combineId = lastVisibleId;
                    found = true;
                    break;
                }
            }
        }


        if (found) {
            PWRLogUtil.debug(TAG, "第一次循环已经找到未读消息会话，无需再循环，position为：" + pos);
            int headerCount = sessionAdapter != null ? sessionAdapter.getHeaderLayoutCount() : 0;
            // Adds the header row count to turn a list index into an adapter position.
            scrollToPosition(pos + headerCount);
        } else {
            PWRLogUtil.debug(TAG, "第一次循环没有找到未读消息会话，需要第二次循环");
            // 从头查找，最多查到上一次定位点为止
            boolean reachedLastPoint = false;
            for (int i = 0; i < sessionList.size() && !reachedLastPoint; i++) {
                PwrSession session = sessionList.get(i);
                if (session == null) {
                    continue;
                }
                String sessionId = session.getSessionId();
                int sessionType = session.getSessionType();
                String combineId = sessionId + "_" + sessionType;
                // The remembered session is still checked before the loop ends, so a single unread
                // session is found again on every call.
                if (combineId.equals(PwrSessionPage.combineId)) {
                    PWRLogUtil.debug(TAG, "已经查找到上一次定位点了，跳出循环");
                    reachedLastPoint = true;
                }
                boolean isNoAlert = session.isNoAlert();
                int unReadNum = session.getUnReadNum();
                PWRLogUtil.debug(TAG, "sessionId为：" + sessionId + "，sessionType为：" + sessionType + "，未读数：" + unReadNum + "，是否免打扰：" + isNoAlert);
                if (!isNoAlert && unReadNum > 0) {
                    PWRLogUtil.debug(TAG, "非免打扰的未读数大于0，找到了未读消息会话");
                    pos = i;
                    PwrSessionPage.combineId = combineId;
                    break;
                }
            }
            PWRLogUtil.debug(TAG, "jumpToUnreadItem--最终的position：" + pos);
            int headerCount = sessionAdapter != null ? sessionAdapter.getHeaderLayoutCount() : 0;
            scrollToPosition(pos + headerCount);
        }
    }

    /**
     * Holds the last jump target as sessionId plus an underscore and the session type. Being
     * static, it is shared by all instances and survives the page being recreated.
     */
    private static String combineId = "";


    /**
     * Removes receivers, the XMPP callback and any scroll listener; the main handler's
     * already-posted tasks are not cancelled here.
     */
    public void onDestroy () {
        unregisterReceiver();
        removeScrollListener();
    }

    /**
     * 根据sessionType和sessionId定位需要更新数据在adapter中的position
     *
     * @param sessionType 会话类型
     * @param sessionId   会话ID
     * @return
     */
    private int findItem (int sessionType, String sessionId) {
        int position = -1;
        for (int i = 0; i < sessionList.size(); i++) {
            PwrSession livingSession = sessionList.get(i);
            if (livingSession == null) {
                continue;
            }
            if (sessionType == livingSession.getSessionType() && sessionId.equals(livingSession.getSessionId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Sorts the given list in place with topTime as the first key and time as the second, passing
     * false for each key's flag. Null or empty lists are left alone.
     */
    public static void listSort (List<PwrSession> data) {
        if (PwrValidateUtil.isEmpty(data)) {
            return;
        }

        ListSortUtils.sort(data, new String[]{"topTime", "time"}, new boolean[]{false, false});
    }

    @Override
    public void dismissGroup (PwrSession session) {
        String sessionId = session.getSessionId();
        String tagCode = session.getTagCode();
        int sessionType = session.getSessionType();
        int chatType = SessionTypeEnum.GROUP.getValue() == sessionType ? ChatTypeEnum.GROUP.getValue() : ChatTypeEnum.SINGLE.getValue();
        boolean isNoAlter = session.isNoAlert();
        String channelId = session.getChannelId();
    }

    @Override
    public void receiveStanza (Stanza packet) {

    }

    @Override
    public void invitationReceived (XMPPConnection conn, MultiUserChat room, EntityJid inviter, String reason, String password, Message message, MUCUser.Invite invite) {

    }

    @Override
    public void initConnection (boolean flag) {
        // Each connection-state callback below only recomputes the banner through
        // refreshNetHeaderView, which posts its view change to the main thread.
        refreshNetHeaderView();
    }

    @Override
    public void connect (boolean flag, String message) {
        refreshNetHeaderView();
    }

    @Override
    public void disconnect (boolean flag) {
    }

    @Override
    public void connecting () {
        refreshNetHeaderView();
    }

    @Override
    public void login (boolean flag, String message) {
        refreshNetHeaderView();
    }

    @Override
    public void offlineMessage (List<Message> msgList) {
    }

    @Override
    public void connectionClosed () {
        refreshNetHeaderView();
    }

    @Override
    public void connectionClosedOnError (Exception exception, boolean conflict) {
        // Records whether the error was a conflict before refreshing, so getSocketNetStatus sees
        // the new kick-out state; the value stays until another error callback overwrites it.
        isKickOut = conflict;
        refreshNetHeaderView();
    }

    @Override
    public void onReceiptReceived (Jid fromJid, Jid toJid, String receiptId, Stanza receipt) {

    }
}
