/*
 * Reads the logged-in user's chat sessions from an older local SQLite database named "msg" and
 * logs them as JSON. run checks the context and the user id, shows a non-cancelable loading dialog
 * and builds a fresh helper; transformSession then queries chat_category, maps each row with
 * getSession, and closes the cursor, database and dialog in its finally block. The fields
 * curUserId, the helper and the dialog are shared across calls, and run must set them before
 * transformSession reads them. The callback receives only onFailed, for a blank user id, a
 * database that cannot be opened, or a query error.
 */
package com.selmelia.android.powersdk.im.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrLoadingUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据迁移
 *
 */
@Route(path = "/im/transformData")
public class PwrTransformDataImpl implements PwrRouteService {

    private static final String TAG = "PwrTransformDataImpl";

    /**
     * Assigned by run only when a logged-in user is returned; getSession copies it into every
     * session's ownerId.
     */
    private String curUserId;//当前用户id
    /**
     * Rebuilt by each run through initSqliteHelper and closed in transformSession's finally block.
     */
    private SQLiteOpenHelper oldSessionSqLiteOpenHelper;
    /**
     * Cleared through dismissDialog, which drops the reference only while the dialog is showing.
     */
    private Dialog dialog;//提示框
    private boolean isSessionDone = false;//个人会话是否完成
    private boolean isMsgDone = false;//消息是否完成

    @Override
    public void run(Context context, String method, JSONObject jsonObject, PwrCommonCallBack callback) {
        // A null context or a destroyed activity returns silently, without a callback, because the
        // loading dialog needs a live window.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        PwrLoginedUser pwrLoginedUser = LoginedUserUtils.getLoginedUser(context);
        if (pwrLoginedUser != null) {
            curUserId = pwrLoginedUser.getUserId();
        }
        // isBlank also covers a null id, for example when no logged-in user was found on a first
        // run.
        if (PwrValidateUtil.isBlank(curUserId)) {
            PWRLogUtil.error(TAG,"当前用户id为空，不进行聊天数据迁移");
            if (callback != null) {
                callback.onFailed(new PwrResults(false, "当前用户id为空，不进行聊天数据迁移"));
            }
            return;
        }
        // Any dialog still showing from an earlier run is dismissed before the field is
        // overwritten, so it cannot stay on screen with nothing left to close it.
        dismissDialog();
        dialog = PwrLoadingUtil.showLoading(context,"聊天数据迁移中。。。");
        // Back presses and outside taps cannot close the dialog; only dismissDialog closes it,
        // once the read finishes or fails.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // This must come before transformSession, which dereferences the helper without a null
        // check.
        initSqliteHelper(context);

        //同步个人会话
        String extractOwnerId = curUserId;
        // Runs on the calling thread, so the loading dialog stays up for the whole query.
        transformSession(extractOwnerId,callback);

    }

    /**
     * 初始化数据库
     *
     * @param context
     */
    private void initSqliteHelper(Context context) {

        // A failure while closing the previous helper is only printed, so a fresh helper is still
        // built.
        try {
            if (oldSessionSqLiteOpenHelper != null) {
                oldSessionSqLiteOpenHelper.close();
                oldSessionSqLiteOpenHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because onCreate and onUpgrade are empty, a missing "msg" file is created with no
        // tables. The later rawQuery then throws "no such table", and the catch block reports that
        // instead of the null check.
        oldSessionSqLiteOpenHelper = new SQLiteOpenHelper(context, "msg", null, 21) {
            @Override
            public void onCreate(SQLiteDatabase db) {

            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }

        };
    }

    /**
     * 关闭Loading
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 关闭Cursor查询
     *
     * @param cursor
     */
    private void closeCursor(Cursor cursor) {
        // A null or already-closed cursor makes this a no-op, so the finally block can call it
        // whether or not the query ran.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
    /**
     * 关闭数据库
     *
     * @param oldSessionSqLiteOpenHelper
     */
    private void closeSQLiteDatabase(SQLiteOpenHelper oldSessionSqLiteOpenHelper) {
        // Closes the helper's open database; the field itself stays set until initSqliteHelper
        // replaces it on the next run.
        if (oldSessionSqLiteOpenHelper != null) {
            oldSessionSqLiteOpenHelper.close();
        }
    }

    /**
     * 读取旧库中的会话
     *
     */
    private void transformSession(String extractOwnerId, PwrCommonCallBack callback) {

        Cursor cursor = null;
        // An open failure leaves oldDB null and is reported below like a missing database.
        SQLiteDatabase oldDB = null;
        try {
            oldDB = oldSessionSqLiteOpenHelper.getWritableDatabase();
        } catch (Exception e) {
            PWRLogUtil.error(TAG,e.getMessage());
        }
        if (oldDB == null) {
            PWRLogUtil.error(TAG,"没有对应的数据库");
            dismissDialog();
            if (callback != null) {
                callback.onFailed(new PwrResults(false, "没有对应的数据库"));
            }
            return;
        }

        // Selects undeleted rows owned by the user, newest pinned first. For example, rows with
        // top_time 5, 0 and 0 come out as 5 first, and the two 0 rows are ordered by creation_time
        // descending. The owner id is bound as a parameter, not concatenated into the query.
        String sql = "SELECT * FROM chat_category WHERE jyt_id = ?" + " AND is_delete = 0" + " ORDER BY top_time DESC " + " , creation_time DESC";

        try {
            cursor = oldDB.rawQuery(sql, new String[]{extractOwnerId});
            List<PwrSession> oldSessionList = new ArrayList<>();
            List<String> sessionIdAllList = new ArrayList<>();
            List<String> type1SessionIdList = new ArrayList<>();
            List<String> type0SessionIdList = new ArrayList<>();


            // Each list keeps every id in row order, duplicates included. Each matching map holds
            // the same ids as keys with an empty value, so it keeps only one copy of each.
            Map<String, String> sessionIdAllMap = new HashMap<>();
            Map<String, String> type1SessionIdMap = new HashMap<>();
            Map<String, String> type0SessionIdMap = new HashMap<>();

            while (cursor.moveToNext()) {

                String jytId = cursor.getString(cursor.getColumnIndex("jyt_id"));
                String id = cursor.getString(cursor.getColumnIndex("id"));
                int categoryType = cursor.getInt(cursor.getColumnIndex("category_type"));

                // Category types 0 and 1 fill their own collections, and 2 goes into the "all"
                // collections. Any other type adds nothing here, and blank ids are skipped.
                if (categoryType == 0) {
                    if (!PwrValidateUtil.isBlank(id)) {
                        type0SessionIdMap.put(id, "");
                        type0SessionIdList.add(id);
                    }
                } else if (categoryType == 1) {
                    if (!PwrValidateUtil.isBlank(id)) {
                        type1SessionIdMap.put(id, "");
                        type1SessionIdList.add(id);
                    }
                } else if (categoryType == 2) {
                    if (!PwrValidateUtil.isBlank(id)) {
                        sessionIdAllMap.put(id, "");
                        sessionIdAllList.add(id);
                    }
                }

                // The query already fixes jyt_id to the owner id, so every row adds the same
                // value. For three rows, sessionIdAllList gains three copies while sessionIdAllMap
                // holds one key.
                if (!PwrValidateUtil.isBlank(jytId)) {
                    sessionIdAllMap.put(jytId, "");
                    sessionIdAllList.add(jytId);
                }

                // getSession returns null only for a null or closed cursor, so inside this loop
                // every row yields a session.
                PwrSession session = getSession(cursor);
                if (session != null) {
                    oldSessionList.add(session);
                }
            }
            PWRLogUtil.info(TAG,"蓝叮的会话列表：" + JSON.toJSONString(oldSessionList));

        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error(TAG,e.getMessage());
            if (callback != null) {
                // String.valueOf turns a null exception message into the text "null", so the
                // result always carries a string.
                callback.onFailed(new PwrResults(false, String.valueOf(e.getMessage())));
            }
        } finally {
            // Runs on success and on every failure after the open. The cursor is closed before the
            // database, and the dialog is closed last.
            closeCursor(cursor);
            closeSQLiteDatabase(oldSessionSqLiteOpenHelper);
            dismissDialog();
        }


    }

    /**
     * 适配
     *
     * @param cursor cursor
     * @return PwrSession
     */
    private PwrSession getSession(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }

        PwrSession session = new PwrSession();

        // ownerId comes from the field set by run, not from the row's own jyt_id column.
        session.setOwnerId(curUserId);
        // If a column is missing, getColumnIndex returns -1 and the read throws.
        // transformSession's catch block then reports that error through onFailed.
        session.setSessionId(cursor.getString(cursor.getColumnIndex("id")));
        session.setSessionType(cursor.getInt(cursor.getColumnIndex("category_type")));
        session.setChannelCode(cursor.getInt(cursor.getColumnIndex("channel_code")));
        session.setChannelId(cursor.getString(cursor.getColumnIndex("channel_id")));
        session.setTagCode(cursor.getString(cursor.getColumnIndex("tag_code")));
        session.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
        session.setName(cursor.getString(cursor.getColumnIndex("title")));

        session.setContent(cursor.getString(cursor.getColumnIndex("content")));

        // Both timestamps are copied as raw longs with no unit conversion.
        session.setTime(cursor.getLong(cursor.getColumnIndex("creation_time")));
        session.setTopTime(cursor.getLong(cursor.getColumnIndex("top_time")));
        session.setUnReadNum(cursor.getInt(cursor.getColumnIndex("unread_num")));
        session.setUnReadStatus(cursor.getInt(cursor.getColumnIndex("unread_state")));
        session.setSendStatus(cursor.getInt(cursor.getColumnIndex("send_status")));
        // This is fixed at 0 because the query selects only rows with is_delete = 0.
        session.setIsDelete(0);
        session.setAtMsgIds(cursor.getString(cursor.getColumnIndex("at_msg_ids")));

        session.setConferencingId(cursor.getString(cursor.getColumnIndex("conferencing_id")));
        session.setConferencingState(cursor.getInt(cursor.getColumnIndex("conferencing_state")));

        session.setGroupType(cursor.getInt(cursor.getColumnIndex("group_type")));
        session.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));

        return session;
    }


    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshLocalData() {

    }
}
