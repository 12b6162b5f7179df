/*
 * Reads and writes address-book rows (PwrContact) for an owner through greenDAO's PwrContactDao,
 * fetched from PwrDbManager's DaoSession on each call. Every query filters by ownerId and by
 * BookType, either one value or a list; the file's comments use 1 for contacts and 2 for
 * departments or units. Each delete method first loads rows through the matching read method and
 * then removes them with deleteInTx, so the delete uses the same filters as that query. Long id
 * lists are queried in the pieces that PwrStringUtils.splitListForSql returns, and the results are
 * joined. Blank-input guards return null in some methods and an empty list in others, so callers
 * see both.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import android.database.Cursor;

import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * @category 通讯录DB
 */
public class PwrContactDb {

    /**
     * Log tag for the debug output of the cached keyword search and the department-user lookup.
     */
    private static final String TAG = "PwrContactDb";

    // 单例
    private static volatile PwrContactDb mInstance;

    /**
     * Creates the single shared instance lazily with double-checked locking; the volatile field
     * lets other threads that skip the lock see a fully constructed object.
     */
    public static PwrContactDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrContactDb.class) {
                if (mInstance == null)
                    mInstance = new PwrContactDb();
            }
        }
        return mInstance;
    }

    /**
     * Not cached, so each method works on whatever session getDaoSession returns at the time of
     * the call.
     */
    private PwrContactDao getContactDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrContactDao();
    }

    /**
     * A null contact is ignored; insertOrReplace overwrites any existing row with the same primary
     * key.
     */
    public void insertOrReplaceContact(PwrContact pwrContact) {
        if (pwrContact == null) {
            return;
        }
        getContactDao().insertOrReplace(pwrContact);
    }

    /**
     * 批量保存
     * @param list
     */
    public void insertOrReplaceBatch(List<PwrContact> list) {
        if (PwrValidateUtil.isEmpty(list)) {
            return;
        }
        // insertOrReplaceInTx writes the whole batch in one transaction and replaces rows that
        // share a primary key.
        getContactDao().insertOrReplaceInTx(list);
    }

    /**
     * ownerId, BookId and BookType must all match. If several rows match, the first one returned
     * is used; there is no ORDER BY, so which one is not fixed. Null means no row matched.
     */
    public PwrContact getContactByIdAndType(String ownerId, String id, int type) {
        List<PwrContact> list = getContactDao()
            .queryBuilder()
            .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.BookId.eq(id),
                PwrContactDao.Properties.BookType.eq(type))
            .list();
        if (PwrValidateUtil.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * The owner's rows of one type whose BookId is in unitIds. All of unitIds goes into a single
     * IN clause without splitting.
     */
    public List<PwrContact> getOwnerUnitList(String ownerId, List<String> unitIds, int type) {
        return getContactDao().queryBuilder()
            .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.BookId.in(unitIds),
                PwrContactDao.Properties.BookType.eq(type))
            .list();
    }

    /**
     * 根据类型查询
     * @param ownerId
     * @param type :1-联系人， 2-部门-单位
     * @return
     */
    public List<PwrContact> getContactByType(String ownerId, int type, boolean isOrder) {
        // A blank ownerId yields null, not an empty list.
        if (PwrValidateUtil.isBlank(ownerId)) {
            return null;
        }
        QueryBuilder<PwrContact> builder = getContactDao().queryBuilder()
            .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.BookType.eq(type));
        // Without isOrder the rows come in SQLite's order; with it they are sorted by DisplayOrder
        // ascending.
        if (isOrder) {
            // order by
            builder.orderAsc(PwrContactDao.Properties.DisplayOrder);
        }
        return builder.list();
    }

    /**
     * 获取额外的单位列表
     * @param ownerId
     * @param type
     * @return
     */
    public List<PwrContact> getOtherUnits(String ownerId, int type, List<String> unitIdList, boolean isOrder) {
        if (PwrValidateUtil.isBlank(ownerId)) {
            return null;
        }
        // The complement of getOwnerUnitList for the same owner and type. For example, with
        // unitIdList ["u1","u2"] and rows u1, u2 and u3, only u3 is returned.
        QueryBuilder<PwrContact> builder = getContactDao().queryBuilder()
            .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.BookType.eq(type),
                PwrContactDao.Properties.BookId.notIn(unitIdList));
        if (isOrder) {
            // order by
            builder.orderAsc(PwrContactDao.Properties.DisplayOrder);
        }
        return builder.list();
    }

    /**
     * 根据类型查询
     * @param ownerId
     * @param unitId
     * @param typeList :1-联系人， 2-部门-单位
     * @return
     */
    public List<PwrContact> getContactByUIdAndTypes(String ownerId, String unitId, List<Integer> typeList,
                                                    boolean isOrder) {
        // A blank owner or unit, or an empty type list, returns null before any query runs.
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(unitId) || PwrValidateUtil.isEmpty(typeList)) {
            return null;
        }
        QueryBuilder<PwrContact> builder = getContactDao().queryBuilder()
            .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.UnitId.eq(unitId),
                PwrContactDao.Properties.BookType.in(typeList));
        // Higher BookType comes first, then DisplayOrder within each type. For typeList [1, 2],
        // all type-2 rows come before the type-1 rows.
        if (isOrder) {
            // order by
            builder.orderDesc(PwrContactDao.Properties.BookType);
            builder.orderAsc(PwrContactDao.Properties.DisplayOrder);
        }
        return builder.list();
    }

    /**
     * Defaults to the full-entity search (isCache false).
     */
    public List<PwrContact> searchContactByKeyWord(String ownerId, int type, String keyword) {
        return searchContactByKeyWord(ownerId, type, keyword, false);
    }

    public List<PwrContact> searchContactByKeyWord(String ownerId, int type, String keyword, boolean isCache) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(keyword)) {
            return null;
        }

        // The % wildcards make LIKE match the keyword anywhere in the value, so "li" becomes
        // "%li%". Any % or _ typed inside the keyword also acts as a wildcard.
        String likeKeyword = "%" + keyword + "%";
        PwrContactDao contactDao = getContactDao();
        // Without isCache the query returns full PwrContact entities matched on BookName or Pinyin
        // and sorted by DisplayOrder. With isCache, a raw DISTINCT query returns only the user id,
        // name and avatar.
        if (!isCache) {

            // 构建条件
            WhereCondition.StringCondition condition = new WhereCondition.StringCondition(
                PwrContactDao.Properties.BookName.columnName + " like ?" + " or "
                    + PwrContactDao.Properties.Pinyin.columnName + " like ?", likeKeyword, likeKeyword);

            // The StringCondition goes into the same WHERE after the ownerId and type conditions,
            // and the two likeKeyword values are bound to its placeholders.
            List<PwrContact> list = contactDao.queryBuilder()
                .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.BookType.eq(type),
                    condition)
                .orderAsc(PwrContactDao.Properties.DisplayOrder)
                .list();
            return list;
        } else {

            // 去重查询 userId、名称、头像
            String tabName = "PWR_CONTACT";
            // DISTINCT applies over just these three columns, so rows that repeat the same userId,
            // name and avatar but differ in other columns come back once.
            String[] columns = new String[]{PwrContactDao.Properties.UserId.columnName, PwrContactDao.Properties.BookName.columnName, PwrContactDao.Properties.HeadUrl.columnName};
            // createSqlSelect builds a SELECT DISTINCT of the listed columns from PWR_CONTACT,
            // aliased T. The WHERE appended next uses bare column names.
            String sql = SqlUtils.createSqlSelect(tabName, "T", columns, true);
            // The keyword and ownerId go through ? placeholders. The int type is concatenated into
            // the SQL directly because it cannot carry text.
            sql += " where (" + PwrContactDao.Properties.BookName.columnName + " like ? or "
                + PwrContactDao.Properties.Pinyin.columnName + " like ?) and "
                + PwrContactDao.Properties.OwnerId.columnName + " = ? and "
                + PwrContactDao.Properties.BookType.columnName + " = " + type + " order by "
                + PwrContactDao.Properties.DisplayOrder.columnName;

            PWRLogUtil.debug(TAG, "搜索用户：" + sql);

            List<PwrContact> result = new ArrayList<>();
            Cursor cursor = null;
            try {

                // Arguments bind in placeholder order: the two LIKE patterns, then ownerId.
                cursor = contactDao.getDatabase().rawQuery(sql, new String[]{likeKeyword, likeKeyword, ownerId});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Each result is a partial PwrContact built by hand. Only ownerId,
                        // bookType, userId, headUrl and bookName are set; the other fields keep
                        // their defaults.
                        PwrContact contact = new PwrContact();
                        contact.setOwnerId(ownerId);
                        contact.setBookType(type);
                        contact.setUserId(cursor.getString(cursor.getColumnIndex(PwrContactDao.Properties.UserId.columnName)));
                        contact.setHeadUrl(cursor.getString(cursor.getColumnIndex(PwrContactDao.Properties.HeadUrl.columnName)));
                        contact.setBookName(cursor.getString(cursor.getColumnIndex(PwrContactDao.Properties.BookName.columnName)));
                        result.add(contact);
                    }
                }
            } catch (Exception e) {
                // A failure is only printed. The contacts read before it are still returned, so an
                // error gives a partial or empty list rather than an exception.
                e.printStackTrace();
            } finally {
                // Runs on every path, including after an exception, so the cursor is always
                // released.
                if (cursor != null) {
                    cursor.close();
                }
            }

            return result;
        }
    }

    /**
     * 查询子单位或部门数据
     * @param ownerId
     * @param parentId
     * @param type :1-联系人，2-部门-单位
     * @return
     */
    public List<PwrContact> getAddressbookListByOwnerIdParentIdType(String ownerId, String parentId, int type) {
        // When ownerId or parentId is blank this returns Collections.emptyList(), which cannot be
        // modified. Only rows with Display true are listed, sorted by DisplayOrder.
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(parentId)) {
            return Collections.emptyList();
        }
        return getContactDao().queryBuilder()
            .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.ParentId.eq(parentId),
                PwrContactDao.Properties.BookType.eq(type), PwrContactDao.Properties.Display.eq(true))
            .orderAsc(PwrContactDao.Properties.DisplayOrder)
            .list();
    }

    /**
     * 获取联系人的常用单位/部门
     * @param ownerId
     * @param parentId
     * @param type :1-联系人，2-部门-单位
     * @return
     */
    public List<PwrContact> getAddressbookListByOwnerIdParentIdTop(String ownerId, String parentId, int type, int top) {
        if (PwrValidateUtil.isBlank(ownerId)) {
            return Collections.emptyList();
        }
        // 常用为0时，parentId为空
        if (PwrValidateUtil.isBlank(parentId) && top == 0) {
            return Collections.emptyList();
        }
        // Top and Display are always filtered. With a blank parentId and a non-zero top, the
        // parent filter is dropped: top 1 then returns every displayed top-1 row of the owner and
        // type, under any parent.
        QueryBuilder<PwrContact> builder = getContactDao().queryBuilder()
            .where(PwrContactDao.Properties.OwnerId.eq(ownerId),
                PwrContactDao.Properties.BookType.eq(type), PwrContactDao.Properties.Top.eq(top),
                PwrContactDao.Properties.Display.eq(true));
        if (!PwrValidateUtil.isBlank(parentId)) {
            // This second where() is ANDed with the conditions above.
            builder.where(PwrContactDao.Properties.ParentId.eq(parentId));
        }
        return builder.orderAsc(PwrContactDao.Properties.DisplayOrder)
            .list();
    }

    /**
     * 根据用户UserId集合，查询用户头像数据
     * @param ownerId
     * @param userIds
     * @param type
     * @return
     */
    public List<PwrContact> getContactsByOwnerIdUserIds(String ownerId, Set<String> userIds, int type) {
        // A blank owner or empty id set gives a new, modifiable list.
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isEmpty(userIds)) {
            return new ArrayList<>();
        }

        // The Set is copied into a list so it can be split. Each piece is queried on its own and
        // its rows appended, so the DisplayOrder sort holds within a piece but not across the
        // whole result.
        List<List<String>> splits = PwrStringUtils.splitListForSql(new ArrayList<>(userIds));
        if (splits == null) {
            return new ArrayList<>();
        }

        List<PwrContact> result = new ArrayList<>();
        PwrContactDao contactDao = getContactDao();
        for (List<String> split : splits) {
            List<PwrContact> list = contactDao.queryBuilder()
                .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.UserId.in(split),
                    PwrContactDao.Properties.BookType.eq(type))
                .orderAsc(PwrContactDao.Properties.DisplayOrder)
                .list();
            if (list != null) {
                result.addAll(list);
            }
        }
        return result;
    }

    /**
     * Loads every row of the owner and type through getContactByType, then deletes those entities
     * in one transaction.
     */
    public void deleteAllByType(String ownerId, int type) {
        List<PwrContact> contacts = getContactByType(ownerId, type, false);
        if (PwrValidateUtil.isEmpty(contacts)) {
            return;
        }
        getContactDao().deleteInTx(contacts);
    }

    /**
     * The stored catalogList (JSON path, root first) of the entry; null when none matches. A unit
     * can have two rows: the dept list's one has neither catalog nor unit class, so the row that
     * holds a catalog is taken whatever unitClass the caller's copy has.
     */
    public String getCatalogStrByOwnerIdBookId(String ownerId, String bookId, int bookType, int unitClass) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(bookId)) {
            return null;
        }
        // The CatalogList isNotNull filter picks a row that has a catalog, and limit(1) keeps just
        // one if several do.
        List<PwrContact> list = getContactDao().queryBuilder()
            .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.BookId.eq(bookId),
                PwrContactDao.Properties.BookType.eq(bookType), PwrContactDao.Properties.CatalogList.isNotNull())
            .limit(1).list();
        return PwrValidateUtil.isEmpty(list) ? null : list.get(0).getCatalogList();
    }

    /**
     * Keeps only the listed units: every row of the owner and type whose BookId is not in unitIds
     * is deleted. For example, unitIds ["u1"] removes the u2 and u3 rows of that type.
     */
    public void deleteOtherUnits(String ownerId, int type, List<String> unitIds) {
        if (PwrValidateUtil.isBlank(ownerId)) {
            return;
        }
        PwrContactDao contactDao = getContactDao();
        List<PwrContact> contacts = getOtherUnits(ownerId, type, unitIds, false);
        if (PwrValidateUtil.isEmpty(contacts)) {
            return;
        }
        contactDao.deleteInTx(contacts);
    }

    /**
     * Deletes the unit's rows whose type is in typeList, using the same filters as
     * getContactByUIdAndTypes.
     */
    public void deleteByUIdAndTypes(String ownerId, String unitId, List<Integer> typeList) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(unitId) || PwrValidateUtil.isEmpty(typeList)) {
            return;
        }
        PwrContactDao contactDao = getContactDao();
        List<PwrContact> contacts = getContactByUIdAndTypes(ownerId, unitId, typeList, false);
        if (PwrValidateUtil.isEmpty(contacts)) {
            return;
        }
        contactDao.deleteInTx(contacts);
    }

    /**
     * The reverse of deleteOtherUnits: removes only the owner's rows of the type whose BookId is
     * in unitIds.
     */
    public void deleteOwnerUnitList(String ownerId, List<String> unitIds, int type) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isEmpty(unitIds)) {
            return;
        }

        List<PwrContact> contacts = getOwnerUnitList(ownerId, unitIds, type);
        if (PwrValidateUtil.isEmpty(contacts)) {
            return;
        }
        getContactDao().deleteInTx(contacts);
    }

    /**
     * 获取人员-部门数据
     * @param ownerId
     * @param deptIds
     * @param type
     * @return
     */
    public List<PwrContact> getDeptList(String ownerId, List<String> deptIds, int type) {
        // Blank owner or empty deptIds returns null, but a null split returns an empty list.
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isEmpty(deptIds)) {
            return null;
        }

        List<List<String>> splits = PwrStringUtils.splitListForSql(deptIds);
        if (splits == null) {
            return new ArrayList<>();
        }
        List<PwrContact> result = new ArrayList<>();
        // Each piece of ids gets its own BookId IN query, and the rows are joined unsorted.
        for (List<String> split : splits) {
            List<PwrContact> list = getContactDao().queryBuilder()
                .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.BookType.eq(type),
                    PwrContactDao.Properties.BookId.in(split))
                .list();

            if (list != null) {
                result.addAll(list);
            }
        }
        return result;
    }

    /**
     * Finds the contacts of a department and of every department in unitId whose deptCode starts
     * with its code. It reads the department's deptCode, gathers the BookIds of departments with
     * that code prefix, then loads the type-1 rows whose DeptId is in that set.
     */
    public List<PwrContact> getAllUserIdsByDeptIdAndUnitId(String ownerId, String deptId, String unitId) {
        PWRLogUtil.debug(TAG, "ownerId：" + ownerId + "，deptId：" + deptId + "，unitId：" + unitId);
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(deptId)) {
            return null;
        }
        // Without limit(1), unique() would throw whenever more than one row of deptId holds a
        // code.
        PwrContactDao contactDao = getContactDao();

        // Takes the first department row that holds a deptCode, and returns null if none
        // matches.
        PwrContact askDeptContact = contactDao.queryBuilder()
            .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.BookId.eq(deptId),
                PwrContactDao.Properties.BookType.eq(2), PwrContactDao.Properties.DeptCode.isNotNull())
            .limit(1).unique();
        // deptCode
        String deptCode = askDeptContact == null ? null : askDeptContact.getDeptCode();
        PWRLogUtil.debug(TAG, "部门code：" + deptCode);
        // Without a code the prefix query cannot run, so null is returned.
        if (PwrValidateUtil.isBlank(deptCode)) {
            PWRLogUtil.debug(TAG, "部门code为空，不处理");
            return null;
        }

        // The prefix LIKE matches the department itself and any department whose code extends it,
        // within unitId. For example, code "0102" matches "0102" and "010203" but not "0103". The
        // HashSet drops repeated BookIds.
        Set<String> deptIds = new HashSet<>();
        // 获取deptCode相关的部门
        List<PwrContact> dps = contactDao.queryBuilder()
            .where(PwrContactDao.Properties.OwnerId.eq(ownerId), PwrContactDao.Properties.BookType.eq(2),
                PwrContactDao.Properties.UnitId.eq(unitId), PwrContactDao.Properties.DeptCode.like(deptCode + "%"))
            .list();
        // 获取部门的bookId
        List<String> allBookIds = new ArrayList<>();
        // Null rows are skipped.
        if (!PwrValidateUtil.isEmpty(dps)) {
            for (PwrContact dp : dps) {
                if (dp == null) {
                    continue;
                }
                allBookIds.add(dp.getBookId());
            }
        }

        if (!PwrValidateUtil.isEmpty(allBookIds)) {
            deptIds.addAll(allBookIds);
        }
        // An empty set means the prefix query found no departments, so null is returned and no
        // users are queried.
        if (!PwrValidateUtil.isEmpty(deptIds)) {
            // 获取userId
            List<List<String>> splits = PwrStringUtils.splitListForSql(new ArrayList<>(deptIds));
            if (splits == null) {
                return new ArrayList<>();
            }
            List<PwrContact> result = new ArrayList<>();

            // Type-1 rows are loaded for each piece of department ids and appended, with no
            // ordering.
            for (List<String> split : splits) {
                List<PwrContact> users = contactDao.queryBuilder()
                    .where(PwrContactDao.Properties.DeptId.in(split), PwrContactDao.Properties.OwnerId.eq(ownerId),
                        PwrContactDao.Properties.BookType.eq(1))
                    .list();
                if (users != null) {
                    result.addAll(users);
                }
            }

            return result;
        } else {
            PWRLogUtil.debug(TAG, "部门列表为空，不处理");
            return null;
        }
    }
}
