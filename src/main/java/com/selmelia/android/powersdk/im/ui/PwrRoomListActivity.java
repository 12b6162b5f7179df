/*
 * Lists the logged-in user's group rooms for the current environment and is reachable through the
 * ARouter path "/im/room/list". It shows locally stored rooms at once, then fetches rooms from the
 * server. On success, the server's result replaces the list, which is sorted by "time" and
 * redrawn. Tapping a row opens that room's group chat.
 */
package com.selmelia.android.powersdk.im.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.R2;
import com.selmelia.android.powersdk.im.adapter.PwrRoomListAdapter;
import com.selmelia.android.powersdk.im.manager.ChatHelper;
import com.selmelia.android.powersdk.im.manager.PwrRoomManager;
import com.selmelia.android.powersdk.im.utils.ListSortUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房间列表
 */
@Route(path = "/im/room/list")
public class PwrRoomListActivity extends PWRBaseActivity implements PwrRoomListAdapter.Callback {

    @BindView(R2.id.headView)
    PwrPageHeaderView headerView;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read once in initParam and used for both the local and the server room queries.
     */
    private String envId;
    /**
     * The server callback changes this same list in place with clear and addAll, instead of
     * assigning a new list, and then calls notifyDataSetChanged.
     */
    private List<PwrRoomInfo> roomList =new ArrayList<>();
    private PwrRoomListAdapter roomListAdapter;

    @Override
    public void initParam() {
        super.initParam();
        envId = PwrEnvConfigManager.getInstance().getEnvId();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        // The local list is loaded before refreshRecyclerView first runs, so the adapter is built
        // over local data. The server request comes last and reuses that adapter.
        getLocalRoomList();
        refreshRecyclerView();
        getRoomList();
    }

    private void getLocalRoomList() {
        roomList = PwrRoomManager.getLocalRoomList(envId, getLoginedUser().getUserId(), true);
    }

    private void getRoomList() {
        PwrRoomManager.getRoomListFromServer(getLoginedUser().getAccess_token(), envId, getLoginedUser().getUserId(), new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults results) {
                // The local variable shadows the field, so the field is reached through
                // PwrRoomListActivity.this.
                List<PwrRoomInfo> roomList = (List<PwrRoomInfo>) results.getObject();
                // Clearing first means an empty or null server result leaves the screen empty
                // rather than still showing local rooms.
                PwrRoomListActivity.this.roomList.clear();
                if(!PwrValidateUtil.isEmpty(roomList)) {
                    PwrRoomListActivity.this.roomList.addAll(roomList);
                }
                // Sorted on the "time" key after merging, so local order is never carried over.
                ListSortUtils.sort(PwrRoomListActivity.this.roomList, false, "time");
                refreshRecyclerView();

            }

            // On failure the local rooms stay on screen unchanged.
            @Override
            public void onFailed(PwrResults results) {

            }
        });
    }

    private void initTitle() {
        headerView.createTitle("我的群组");
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_romm_list;
    }

    private void refreshRecyclerView() {
        // The adapter and layout manager are created on the first call only; later calls just
        // notify the existing adapter.
        if (roomListAdapter == null) {
            roomListAdapter = new PwrRoomListAdapter(this, roomList,this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(roomListAdapter);
        } else {
            roomListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(PwrRoomInfo item, int position) {
        String title = item.getRoomName();
        // Opens a group chat with the room's id and name as the title; the remaining arguments are
        // fixed values.
        ChatHelper.jumpGroupChat(this, item.getRoomId(), title, "", true, false, 0);
    }
}
