/*
 * Stores and queries chat-group members through greenDAO's PwrGroupMemberDao. Members are found by
 * GroupId, and a single member by GroupId plus UserId. Reads return null, not an empty list, when
 * inputs are blank or nothing matches. Large id lists are split with
 * PwrStringUtils.splitListForSql, queried piece by piece, and joined. Deletes first load the
 * matching entities and then remove them.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrGroupMember;
import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.base.bean.PwrSearchGroupDto;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * @category 群成员DB
 */
public class PwrGroupMemberDb {

    private static volatile PwrGroupMemberDb mInstance;

    /**
     * Same lazy double-checked singleton as PwrContactDb; volatile makes the constructed instance
     * visible to other threads.
     */
    public static PwrGroupMemberDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrGroupMemberDb.class) {
                if (mInstance == null)
                    mInstance = new PwrGroupMemberDb();
            }
        }
        return mInstance;
    }

    private PwrGroupMemberDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrGroupMemberDao();
    }

    /**
     * Sorted by RoleType, then PinYin, both ascending. An empty result becomes null, so a group
     * with no members looks the same as a blank groupId.
     */
    public List<PwrGroupMember> getMembers(String groupId) {
        if (PwrValidateUtil.isBlank(groupId)) {
            return null;
        }
        List<PwrGroupMember> list = getDao().queryBuilder()
            .where(PwrGroupMemberDao.Properties.GroupId.eq(groupId))
            .orderAsc(PwrGroupMemberDao.Properties.RoleType, PwrGroupMemberDao.Properties.PinYin)
            .list();

        if (PwrValidateUtil.isEmpty(list)) {
            return null;
        }
        return list;
    }

    public void addMembers(List<PwrGroupMember> members) {
        if (PwrValidateUtil.isEmpty(members)) {
            return;
        }
        // Replaces rows that share a primary key, all in one transaction.
        getDao().insertOrReplaceInTx(members);
    }

    public PwrGroupMember getMemberById(String groupId, String memberId) {
        if (PwrValidateUtil.isBlank(groupId) || PwrValidateUtil.isBlank(memberId)) {
            return null;
        }
        // unique() returns null when no row matches and throws a DaoException if more than one
        // does.
        return getDao().queryBuilder()
            .where(PwrGroupMemberDao.Properties.GroupId.eq(groupId),
                PwrGroupMemberDao.Properties.UserId.eq(memberId))
            .unique();
    }

    /**
     * Gives one result per matching member, not per group: a group with two matching names yields
     * two DTOs, each carrying the query as its highlight word.
     */
    public List<PwrSearchGroupDto> searchMemberByKeyWord(String queryString, List<String> groupIds, Map<String, PwrRoomInfo> pwrRoomMap) {
        if (PwrValidateUtil.isBlank(queryString) || PwrValidateUtil.isEmpty(groupIds)) {
            return null;
        }
        // splits
        List<List<String>> splits = PwrStringUtils.splitListForSql(groupIds);
        if (splits == null) {
            return null;
        }

        List<PwrGroupMember> list = new ArrayList<>();
        for (List<String> split : splits) {
            // A Name LIKE %query% condition is ANDed with the GroupId IN filter for each piece of
            // group ids.
            WhereCondition.StringCondition condition = new WhereCondition.StringCondition(
                PwrGroupMemberDao.Properties.Name.columnName + " like ?", "%" + queryString + "%");
            List<PwrGroupMember> result = getDao().queryBuilder()
                .where(PwrGroupMemberDao.Properties.GroupId.in(split), condition)
                .list();

            if (result != null) {
                list.addAll(result);
            }
        }
        if (PwrValidateUtil.isEmpty(list)) {
            return null;
        }
        List<PwrSearchGroupDto> searchResultDtos = new ArrayList<>();
        for (PwrGroupMember member : list) {
            if (member == null) {
                continue;
            }
            String groupId = member.getGroupId();
            PwrRoomInfo room = null;
            if (pwrRoomMap != null) {
                room = pwrRoomMap.get(groupId);
            }
            // A group missing from pwrRoomMap, or a null map, gets an empty group name; the member
            // is still listed.
            String groupName = room != null ? room.getRoomName() : "";

            PwrSearchGroupDto dto = new PwrSearchGroupDto();
            dto.setHighLightWord(queryString);
            dto.setGroupId(groupId);
            dto.setGroupName(groupName);
            dto.setIcon("");
            dto.setMemberName(member.getName());

            searchResultDtos.add(dto);
        }
        return searchResultDtos;
    }

    /**
     * The delete and the insertInTx run as separate transactions, so if the insert throws, the old
     * members are already gone. insertInTx does plain inserts, not replaces.
     */
    public void deleteAndAddMembers(String groupId, List<PwrGroupMember> members) {
        if (PwrValidateUtil.isBlank(groupId) || PwrValidateUtil.isEmpty(members)) {
            return;
        }

        // 删除所有
        deleteMemberByGroupId(groupId);

        // 添加

        getDao().insertInTx(members);
    }

    public void deleteMemberByGroupId(String groupId) {
        if (PwrValidateUtil.isBlank(groupId)) {
            return;
        }
        // Loads all rows of the group and removes them by entity in one transaction.
        List<PwrGroupMember> members = getDao().queryBuilder()
            .where(PwrGroupMemberDao.Properties.GroupId.eq(groupId))
            .list();
        getDao().deleteInTx(members);
    }

    public void deleteMemberByIds(String groupId, List<String> memberIds) {
        if (PwrValidateUtil.isBlank(groupId) || PwrValidateUtil.isEmpty(memberIds)) {
            return;
        }

        List<List<String>> splits = PwrStringUtils.splitListForSql(memberIds);
        if (splits == null) {
            return;
        }
        List<PwrGroupMember> list = new ArrayList<>();
        for (List<String> split : splits) {
            // The two where() calls are ANDed, so only the listed users of this group match.
            List<PwrGroupMember> members = getDao().queryBuilder()
                .where(PwrGroupMemberDao.Properties.GroupId.eq(groupId))
                .where(PwrGroupMemberDao.Properties.UserId.in(split))
                .list();
            if (members != null) {
                list.addAll(members);
            }
        }
        getDao().deleteInTx(list);
    }

    public void deleteMemberById(String groupId, String memberId) {
        if (PwrValidateUtil.isBlank(groupId) || PwrValidateUtil.isBlank(memberId)) {
            return;
        }
        // 查询当前人员
        PwrGroupMember member = getMemberById(groupId, memberId);
        if (member == null) {
            return;
        }
        // Deletes by the loaded entity's key; the lookup throws first if the group and user pair
        // matches more than one row.
        getDao().delete(member);
    }
}
