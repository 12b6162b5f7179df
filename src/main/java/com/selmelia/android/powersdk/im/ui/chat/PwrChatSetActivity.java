/*
 * Shows a group chat's settings: name, member count, member icons and a leave button. initView
 * first calls refreshMember through getIntentData, which reads the room's owners, admins and
 * members over XMPP into shared lists, a role map and the isAdmin/isOwner flags. It then inflates
 * the binding and runs getRoomInfo for the name and permission-dependent controls. Next,
 * getMemberInfo loads profiles locally or from the server and hands them to initMemberImgs, which
 * saves them to the database and fills the icon grid. Roles must be collected before any
 * permission check, and a successful remove-member result clears every list and repeats the member
 * steps.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.selmelia.android.powersdk.base.PwrAccountInfoManager;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrAccountInfo;
import com.selmelia.android.powersdk.base.bean.PwrGroupMember;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.base.database.greendao.PwrGroupMemberDb;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrConfirmUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.adapter.PwrGroupMemberIconAdapter;
import com.selmelia.android.powersdk.im.databinding.PwrChatSettingActivityBinding;
import com.selmelia.android.powersdk.im.manager.PwrRoomManager;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.im.utils.PwrGroupHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MUCAffiliation;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jxmpp.stringprep.XmppStringprepException;

@Route(path = "/im/chat/groupSet")
public class PwrChatSetActivity extends PWRBaseActivity {
    private static final String TAG = PwrChatSetActivity.class.getSimpleName();

    /**
     * Compared with SessionTypeEnum.GROUP in getRoomInfo; any other value skips all room setup
     * there.
     */
    @Autowired
    int sessionType;

    @Autowired
    String fromUserId;

    @Autowired
    String chatId;

    String envId;

    private String chatName;

    /**
     * Owners, admins and plain members are appended in that order. A user returned in more than
     * one list appears more than once, and the count shown in memberNum is this list's size.
     */
    private List<Affiliate> groupMembers = new ArrayList<>();//所有群组成员

    private List<Affiliate> adminMemberList = new ArrayList<>();
    private List<Affiliate> ownerMemberList = new ArrayList<>();
    /**
     * Starts as every member id, but getMemberInfo removes ids whose local profile already has
     * pinyin. What remains is the set requested from the server.
     */
    private Set<String> memberIds = new HashSet<>();//群成员用户id
    private List<PwrAccountInfo> members = new ArrayList<>();//群头像成员
    private List<PwrAccountInfo> showMembers = new ArrayList<>();//群成员
    private PwrGroupMemberIconAdapter groupMemberIconAdapter;

    /**
     * Maps a user id to 1 for owner, 2 for admin and 3 otherwise. A later put for the same id
     * overwrites an earlier one.
     */
    Map<String, Integer> memberRoles = new HashMap<>();
    private boolean isAdmin;
    private boolean isOwner;
    /**
     * Set to 6, or 4 when the logged-in user is an admin or owner.
     */
    private int showCount;//群聊设置中群成员头像显示数
    private PwrChatSettingActivityBinding pwrChatSetBinding;

    private PwrRoomInfo roomInfo;

    @Override
    protected ImmersionBar initImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarColor(R.color.pwr_bg)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_chat_setting_activity;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current member data as is.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 23 is the request code deleteMember passes to the member page. Every collection is
        // cleared first because refreshMember and getMemberInfo only append. getRoomInfo is not
        // re-run, so the name and leave button stay unchanged.
        if (requestCode == 23) {      //删除成员
            groupMembers.clear();
            ownerMemberList.clear();
            adminMemberList.clear();
            memberIds.clear();
            memberRoles.clear();
            members.clear();
            showMembers.clear();
            refreshMember();
            getMemberInfo();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Must come before getRoomInfo: it sets envId and fills memberRoles, which the
        // isAdmin/isOwner checks there depend on.
        getIntentData();

        // Every view touched later is reached through pwrChatSetBinding, so this must run before
        // getRoomInfo and getMemberInfo.
        pwrChatSetBinding = PwrChatSettingActivityBinding.inflate(getLayoutInflater());
        setContentView(pwrChatSetBinding.getRoot());
        initTitle();
        getRoomInfo(); //更新群名,群主
        getMemberInfo();
    }


    private void getMemberInfo() {
        //获取成员资料
        if (!PwrValidateUtil.isEmpty(memberIds)) {
            // With no member ids, nothing below runs and the count and icon grid are left
            // untouched.
            List<PwrAccountInfo> users = PwrAccountInfoManager.getLocalUserList(memberIds);
            if (!PwrValidateUtil.isEmpty(users)) {
                members.addAll(users);
                for (PwrAccountInfo user : users) {
                    // A profile with pinyin counts as complete. Ids without it stay in memberIds
                    // to be fetched from the server.
                    if (!PwrValidateUtil.isBlank(user.getPinyin())) {
                        memberIds.remove(user.getUserId());
                    }
                }
            }

            if (!PwrValidateUtil.isEmpty(memberIds)) {
                // The failure callback still renders with whatever local profiles were found.
                PwrAccountInfoManager.getUsersFromServer(getLoginedUser().getMobileCookie(), new ArrayList<>(memberIds), new PwrCommonCallBack() {
                    @Override
                    public void onFailed(PwrResults result) {
                        PWRLogUtil.error(TAG, "用户资料更新失败");
                        initMemberImgs();
                    }

                    @Override
                    public void onSuccess(PwrResults result) {
                        PWRLogUtil.debug(TAG, "用户资料更新成功");
                        List<PwrAccountInfo> users = (List<PwrAccountInfo>) result.getObject();
                        if (!PwrValidateUtil.isEmpty(users)) {
                            for (PwrAccountInfo user : users) {
                                // Walks backwards so removal does not skip entries, dropping every
                                // local copy of a returned user before the fresh one is added. For
                                // example, [A, B, A] with A returned removes indexes 2 and 0 and
                                // ends as [B, A].
                                for (int i = members.size() - 1; i >= 0; i--) {
                                    if (Objects.equals(user.getUserId(), members.get(i).getUserId())) {
                                        members.remove(i);
                                    }
                                }
                            }
                            members.addAll(users);
                        }
                        initMemberImgs();
                    }
                });
            } else {
                // Reached when every local profile already has pinyin, so no server call is
                // needed.
                initMemberImgs();
            }
        }
    }

    private void initMemberImgs() {
        //群成员数据
        if (!PwrValidateUtil.isEmpty(groupMembers)) {
            pwrChatSetBinding.memberNum.setText(groupMembers.size() + "人");
        }
        //群成员保存入库
        List<PwrGroupMember> groupMembers = new ArrayList<>();
        for (PwrAccountInfo member : members) {
            int role;
            // Owner wins over admin, matching the 1/2/3 codes stored in memberRoles.
            boolean admin = isAdmin(member.getUserId());
            if (isOwner(member.getUserId())) {
                role = 1;
            } else if (admin) {
                role = 2;
            } else {
                role = 3;
            }
            groupMembers.add(new PwrGroupMember(chatId, member.getUserId(),
                    member.getImgPath(), member.getName(), role, member.getPinyin()));
        }
        if (!PwrValidateUtil.isEmpty(groupMembers)) {
            // Skipped when there are no profiles, so stored rows for this chatId stay as they
            // were.
            PwrGroupMemberDb.getInstance().deleteAndAddMembers(chatId, groupMembers);
        }
        //只显示前showCount个群成员
        showCount = 6; //显示6个头像
        if (isAdmin || isOwner) {
            showCount = showCount - 2;
        }

        // The grid stays hidden unless at least one profile exists.
        pwrChatSetBinding.memImgView.setVisibility(View.GONE);
        if (PwrValidateUtil.isEmpty(members)) return;
        // For example, 10 profiles with showCount 4 show members 0 to 3, while 3 profiles are all
        // shown.
        if (members.size() > showCount) {
            for (int i = 0; i < showCount; i++) {
                showMembers.add(members.get(i));
            }
        } else {
            showMembers.addAll(members);
        }
        pwrChatSetBinding.memImgView.setVisibility(View.VISIBLE);
        // Also serves as the target of the adapter's plain icon click, which calls performClick on
        // this layout.
        pwrChatSetBinding.memberNumLayout.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ARouter.getInstance().build("/im/chat/groupMember")
                        .withString("chatId", chatId)
                        .withString("chatName", chatName)
                        .navigation();
            }
        });

        refreshMemberAdapter();
    }


    private void refreshMember() {
        try {
            // Any failure while fetching the room or its lists is only printed. Lists added before
            // the failure stay, and the role pass below works on whatever was collected.
            MultiUserChat multiUserChat = PwrXmppHelper.getXmppClient().getRoom(chatId);
            List<Affiliate> owners = multiUserChat.getOwners();
            List<Affiliate> admins = multiUserChat.getAdmins();
            List<Affiliate> members = multiUserChat.getMembers();
            if (!PwrValidateUtil.isEmpty(owners)) {
                groupMembers.addAll(owners);
                ownerMemberList.addAll(owners);
            }
            if (!PwrValidateUtil.isEmpty(admins)) {
                groupMembers.addAll(admins);
                adminMemberList.addAll(admins);
            }
            if (!PwrValidateUtil.isEmpty(members)) {
                groupMembers.addAll(members);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String userId;
        if (!PwrValidateUtil.isEmpty(groupMembers)) {
            for (Affiliate affiliate : groupMembers) {
                if (affiliate == null) continue;
                userId = affiliate.getJid().toString();
                // The user id is the JID text before the last '@', so "abc@host" becomes "abc". A
                // JID with no '@' makes substring throw here.
                userId = userId.substring(0, userId.lastIndexOf("@"));
                memberIds.add(userId);
                int role = -1;
                if (MUCAffiliation.owner == affiliate.getAffiliation()) {
                    role = 1;
                } else if (MUCAffiliation.admin == affiliate.getAffiliation()) {
                    role = 2;
                } else {
                    role = 3;
                }
                memberRoles.put(userId, role);
            }
        }

        // Both flags depend on memberRoles having just been rebuilt above.
        isAdmin = isAdmin(getLoginedUser().getUserId());
        isOwner = isOwner(getLoginedUser().getUserId());
    }

    private void refreshMemberAdapter() {
        // The adapter is created once around the showMembers list. Later refreshes pass the same
        // list and flags to notifyDataSetChanged.
        if (groupMemberIconAdapter == null) {
            groupMemberIconAdapter = new PwrGroupMemberIconAdapter(
                    PwrChatSetActivity.this, showMembers, isAdmin || isOwner, isAdmin || isOwner,
                    (isAdd, isMinus, position) -> {
                        // Adding sends the ids of all current affiliates along with the room name
                        // and id, which fall back to empty strings when roomInfo is null.
                        if (isAdd) {
                            PWRLogUtil.debug(TAG, "加人操作");
                            String roomId = roomInfo != null ? roomInfo.getRoomId() : "";
                            String roomName = roomInfo != null ? roomInfo.getRoomName() : "";
                            ArrayList<String> jids = new ArrayList<>();
                            String userId;
                            for (Affiliate affiliate : groupMembers) {
                                if (affiliate == null) continue;
                                userId = affiliate.getJid().toString();
                                userId = userId.substring(0, userId.lastIndexOf("@"));
                                jids.add(userId);
                            }
                            PwrXmppHelper.addMemberToRoom(roomName, roomId, jids);
                        } else if (isMinus) {
                            PWRLogUtil.debug(TAG, "减人操作");
                            deleteMember();
                        } else { //点击成员头像，进入成员界面
                            pwrChatSetBinding.memberNumLayout.performClick();
                        }
                    });
            pwrChatSetBinding.memImgView.setAdapter(groupMemberIconAdapter);
        } else {
            groupMemberIconAdapter.notifyDataSetChanged(showMembers, isAdmin || isOwner, isAdmin || isOwner);
        }
    }


    private void getIntentData() {
        // getRoomInfo needs envId to look up the room.
        envId = PwrEnvConfigManager.getInstance().getEnvId();
        refreshMember();
    }

    private void initTitle() {
        pwrChatSetBinding.headView.createTitle("群设置");
    }

    private void getRoomInfo() {
        //判断是否为群聊
        if (SessionTypeEnum.GROUP.getValue() != sessionType) return;

        // When no room info is found, chatName stays null and the name views keep their layout
        // text.
        roomInfo = PwrRoomManager.getRoomInfo(envId, fromUserId, chatId);
        String showName = roomInfo != null ? roomInfo.getRoomName() : "";
        PWRLogUtil.debug(TAG, "聊天室名称：" + showName);
        if (!PwrValidateUtil.isBlank(showName)) {
            chatName = showName;
            pwrChatSetBinding.chatName.setText(chatName);
            pwrChatSetBinding.groupName.setText(chatName);
        }

        // Recomputed from memberRoles filled earlier by refreshMember, giving the same result as
        // there.
        isAdmin = isAdmin(getLoginedUser().getUserId());
        isOwner = isOwner(getLoginedUser().getUserId());
        if (isAdmin || isOwner) {
            pwrChatSetBinding.groupNameLayout.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ARouter.getInstance().build("/im/chat/setGroupName")
                            .withString("chatId", chatId)
                            .withString("chatName", chatName)
                            .navigation();
                }
            });
        }
        // A null drawable clears any end arrow, so only admins and owners see it.
        Drawable rightArrow = null;
        if (isAdmin || isOwner) {
            rightArrow = getResources().getDrawable(R.mipmap.pwr_res_arrow);
        }
        pwrChatSetBinding.groupName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);
        //退出群按钮
        if (!isOwner) { //群主以外的成员可以退出该群
            pwrChatSetBinding.leaveBtn.setVisibility(View.VISIBLE);
            pwrChatSetBinding.leaveBtn.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PwrConfirmUtil.showConfirm(PwrChatSetActivity.this, "退出群聊", "退出后将不会再接受不了此群消息", new PwrSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            try {
                                PwrXmppHelper.getXmppClient().leaveMultiRoom(chatId);
                            } catch (XmppStringprepException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } else {
            pwrChatSetBinding.leaveBtn.setVisibility(View.GONE);
        }
    }

    private boolean isAdmin(String userId) {
        // containsKey runs first because get on a missing id returns null, and unboxing that for
        // the comparison would throw.
        return memberRoles.containsKey(userId) && 2 == memberRoles.get(userId);
    }

    private boolean isOwner(String userId) {
        return memberRoles.containsKey(userId) && 1 == memberRoles.get(userId);
    }

    private void deleteMember() {
        // Passes request code 23, which onActivityResult watches to reload members.
        PwrGroupHelper.goGroupMemberPage(this, chatId, "删除成员", chatName, 1, 0, null, 23);
    }
}
