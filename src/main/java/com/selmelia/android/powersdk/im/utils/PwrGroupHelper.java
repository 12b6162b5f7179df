/*
 * Opens the group member screen through ARouter and builds a sorted member list for an XMPP chat
 * room. getMembers reads the room's owners, admins and members, maps each user id to a role code,
 * then takes profiles from local storage and asks the server only for ids with no local profile.
 * When every profile is local, the list is built and returned at once. Otherwise the server
 * callback passes the merged profiles to initMember, which also replaces the room's stored
 * members. Both paths sort by pinyin and report through the caller's callback.
 */
package com.selmelia.android.powersdk.im.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.PwrAccountInfoManager;
import com.selmelia.android.powersdk.base.bean.PwrAccountInfo;
import com.selmelia.android.powersdk.base.bean.PwrGroupMember;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.database.greendao.PwrGroupMemberDb;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MUCAffiliation;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class PwrGroupHelper {
    private static final String TAG = PwrGroupHelper.class.getSimpleName();

    /**
     * Returns without navigating when the context is null or is a finishing Activity.
     */
    public static void goGroupMemberPage(Context context, String chatId, String title, String chatName, int businessType, int maxCount, List<String> selectedMemberIds, int requestCode) {
        if (context == null) {
            return;
        }

        final boolean activityContext = context instanceof Activity;
        if (activityContext && ((Activity) context).isFinishing()) {
            return;
        }

        // selectedMemberIds is cast to ArrayList, so a caller passing another List implementation
        // gets a ClassCastException here.
        Postcard groupMemberPostcard = ARouter.getInstance()
                .build("/im/chat/groupMember")
                .withString("chatId", chatId)
                .withString("title", title)
                .withInt("businessType", businessType)
                .withInt("maxCount", maxCount)
                .withStringArrayList("selectedMemberIds", (ArrayList<String>) selectedMemberIds)
                .withString("chatName", chatName);

        if (activityContext) {
            // A request code of -1 means no result is wanted; only an Activity context can start
            // the page for a result.
            if (requestCode != -1) {
                groupMemberPostcard.navigation((Activity) context, requestCode);
            } else {
                groupMemberPostcard.navigation(context);
            }
        } else {
            groupMemberPostcard.navigation(context);
        }

        PWRLogUtil.debug("跳转群成员页面");
    }

    /**
     * 功能描述:获取群成员数据(本地缓存与服务器同步)
     */
    public static void getMembers(final String roomId, final String MobileCookie, final PwrCommonCallBack callBack) {
        List<Affiliate> originMemberList = new ArrayList<>();
        Set<String> userIds = new HashSet<>();
        List<PwrAccountInfo> members = new ArrayList<>();
        List<PwrGroupMember> groupMembers = new ArrayList<>();
        // Any exception while fetching affiliations is swallowed, so lists already added, such as
        // owners before a failing admin query, are kept and processing continues.
        try {
            MultiUserChat multiUserChat = PwrXmppHelper.getXmppClient().getRoom(roomId);
            List<Affiliate> owners = multiUserChat.getOwners();
            List<Affiliate> admins = multiUserChat.getAdmins();
            List<Affiliate> members1 = multiUserChat.getMembers();

            if (!PwrValidateUtil.isEmpty(owners)) {
                originMemberList.addAll(owners);
            }
            if (!PwrValidateUtil.isEmpty(admins)) {
                originMemberList.addAll(admins);
            }
            if (!PwrValidateUtil.isEmpty(members1)) {
                originMemberList.addAll(members1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Role code per user id: 1 owner, 2 admin, 3 anything else; it is filled from the
        // affiliations and read when building PwrGroupMember entries.
        final Map<String, Integer> memberTypes = new HashMap<>();
        if (!PwrValidateUtil.isEmpty(originMemberList)) {
            for (Affiliate affiliate : originMemberList) {
                if (affiliate == null) {
                    continue;
                }

                // The user id is the part of the jid before the last '@', e.g. "alice@host" gives
                // "alice"; every jid is expected to contain '@'.
                String jid = affiliate.getJid().toString();
                String userId = jid.substring(0, jid.lastIndexOf("@"));
                // The set removes duplicate ids, so a user listed in several affiliation lists is
                // looked up only once.
                userIds.add(userId);
                int tempType = MUCAffiliation.owner == affiliate.getAffiliation() ? 1 : (MUCAffiliation.admin == affiliate.getAffiliation() ? 2 : 3);
                memberTypes.put(userId, tempType);
            }
        }

        if (!PwrValidateUtil.isEmpty(userIds)) {
            // 群成员信息
            List<PwrAccountInfo> localMembers = PwrAccountInfoManager.getLocalUserList(userIds);
            if (!PwrValidateUtil.isEmpty(localMembers)) {
                members.addAll(localMembers);
                for (PwrAccountInfo member : localMembers) {
                    // Dropping ids that have a local profile leaves only the ids that still need a
                    // server lookup.
                    userIds.remove(member.getUserId());
                }
            }

            if (!PwrValidateUtil.isEmpty(userIds)) {
                // 本地群成员资料不全则通过接口再去更新
                PwrAccountInfoManager.getUsersFromServer(MobileCookie, new ArrayList<String>(userIds), new PwrCommonCallBack() {
                    @Override
                    public void onSuccess(PwrResults pwrResults) {
                        PWRLogUtil.debug(TAG, "用户资料更新成功");
                        List<PwrAccountInfo> temp = (List<PwrAccountInfo>) pwrResults.getObject();
                        if (!PwrValidateUtil.isEmpty(temp)) {
                            // Server profiles are appended to the local ones, giving the full list
                            // handed to initMember.
                            members.addAll(temp);
                        }
                        initMember(members, memberTypes, roomId, callBack);
                    }

                    @Override
                    public void onFailed(PwrResults pwrResults) {
                        PWRLogUtil.error(TAG, "用户资料更新失败");
                        // A server failure reports failure for the whole call, even when some
                        // profiles were found locally.
                        if (callBack != null) {
                            callBack.onFailed(new PwrResults(false, "用户资料更新失败"));
                        }
                    }
                });
            } else {
                // Every profile was found locally, so the list is built and sorted without writing
                // to the member database.
                for (PwrAccountInfo member : members) {
                    String userId = member.getUserId();
                    // A profile whose id has no role entry gets the plain member code 3.
                    int type = memberTypes.get(userId) == null ? 3 : memberTypes.get(userId);
                    groupMembers.add(new PwrGroupMember(roomId, userId, member.getImgPath(), member.getName(), type, member.getPinyin()));
                }
                sortMembers(groupMembers);
                if (callBack != null) {
                    callBack.onSuccess(new PwrResults(true, "", groupMembers));
                }
            }
        } else {
            // Reached when no affiliation could be read, including when the XMPP query threw.
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "未获取到群成员数据"));
            }
        }
    }


    /**
     * Turns merged profiles into PwrGroupMember entries with their role codes, replaces the room's
     * stored members, then sorts and delivers the list.
     */
    private static void initMember(List<PwrAccountInfo> members, Map<String, Integer> memberTypes, String roomId, final PwrCommonCallBack callBack) {
        List<PwrGroupMember> groupMembers = new ArrayList<>();

        for (PwrAccountInfo member : members) {
            String userId = member.getUserId();
            int type = memberTypes.get(userId) == null ? 3 : memberTypes.get(userId);
            // Members built here carry the profile's pinyin.
            groupMembers.add(new PwrGroupMember(roomId, userId, member.getImgPath(), member.getName(), type, member.getPinyin()));
        }

        // An empty result skips the delete-and-add, so the room's stored members are not cleared.
        if (!PwrValidateUtil.isEmpty(groupMembers)) {
            PwrGroupMemberDb.getInstance().deleteAndAddMembers(roomId, groupMembers);
        }

        // Sorting happens only when there is a callback to receive the list.
        if (callBack != null) {
            sortMembers(groupMembers);
            callBack.onSuccess(new PwrResults(true, "", groupMembers));
        }
    }

    /**
     * Sorts on the pinYin property; nothing is returned, so callers use the list they passed in.
     */
    private static void sortMembers(List<PwrGroupMember> pwrGroupMembers) {
        ListSortUtils.sort(pwrGroupMembers, new String[]{"pinYin"}, new boolean[]{true});
    }
}
