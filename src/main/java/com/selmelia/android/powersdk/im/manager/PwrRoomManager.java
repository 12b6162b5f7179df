/*
 * Looks up chat rooms for an environment and owner pair, reading a local room table first and
 * falling back to the joined-room info from the XMPP client when that table has no match.
 * getRoomListFromServer validates envId and ownerId, fetches the room list over HTTP on an IO
 * thread, and turns the JSON into PwrRoomInfo rows through dealRoomList. It then replaces that
 * owner's stored rows and reports the outcome through PwrCommonCallBack on the main thread. Room
 * ids are stored in their session-id form, which is the form getRoomInfo compares against.
 */
package com.selmelia.android.powersdk.im.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.base.constant.PwrAppConstant;
import com.selmelia.android.powersdk.base.database.greendao.PwrRoomInfoDb;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.PwrImApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smackx.muc.RoomInfo;

public class PwrRoomManager {

    private static final String TAG = "PwrRoomManager";


    /**
     * 获取房间信息，先查本地数据库，没有再从 tigase 获取
     *
     * @param roomId 房间号
     * @return 房间信息
     */
    public static PwrRoomInfo getRoomInfo(String envId, String ownerId, String roomId) {
        // A blank roomId returns null before any database or network work is done.
        if (PwrValidateUtil.isBlank(roomId)) {
            PWRLogUtil.debug(TAG, "房间号为空，获取不到聊天室信息");
            return null;
        }
        List<PwrRoomInfo> roomInfoList = getLocalRoomList(envId, ownerId, false);
        RoomInfo roomInfo = null;
        PwrRoomInfo localRoomInfo = null;
        if (!PwrValidateUtil.isEmpty(roomInfoList)) {
            for (PwrRoomInfo roomInfo1 : roomInfoList) {
                // The match compares the stored session-id form, so roomId must already be
                // converted the same way dealRoomList converts it.
                if (roomInfo1.getRoomId() != null && roomInfo1.getRoomId().equals(roomId)) {
                    localRoomInfo = roomInfo1;
                    break;
                }
            }
        }
        if (localRoomInfo != null) {
            PWRLogUtil.debug(TAG, "本地数据库里有聊天室信息");
            return localRoomInfo;
        } else {
            PwrXmppClient xmppClient = PwrXmppHelper.getXmppClient();
            PWRLogUtil.debug(TAG, "本地没有聊天室信息，从tigase获取信息");
            try {
                // Any exception here, including a null client from the helper, is caught and
                // leaves roomInfo null, so the method then returns null.
                roomInfo = xmppClient.getJoinedRoomInfo(roomId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fallback result carries only roomId and name and is not written to the database,
            // so later calls query the XMPP client again.
            if (roomInfo != null) {
                localRoomInfo = new PwrRoomInfo();
                localRoomInfo.setRoomId(roomId);
                localRoomInfo.setRoomName(roomInfo.getName());
            }
            return localRoomInfo;
        }
    }

    /**
     * @param authorization 鉴权码
     * @param ownerId       所属人id
     * @param callBack      联系人返回
     */
    public static void getRoomListByCheck(String authorization, String envId, String ownerId, PwrCommonCallBack callBack) {
        // A blank ownerId is reported through callBack when one is given; otherwise nothing is
        // reported.
        if (PwrValidateUtil.isBlank(ownerId)) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "用户ID为空"));
            }
            return;
        }
    }

    /**
     * 获取本地的房间列表
     *
     * @param ownerId 房间所有者
     * @return
     */
    public static List<PwrRoomInfo> getLocalRoomList(String envId, String ownerId, boolean needOrder) {
        // needOrder is passed through to the database query.
        return PwrRoomInfoDb.getInstance().getRoomByOwnerId(envId, ownerId, needOrder);
    }

    /**
     * 从服务器获取房间列表
     *
     * @param authorization 鉴权码
     * @param ownerId       所属用户id
     * @param callBack      联系人返回
     */
    public static void getRoomListFromServer(String authorization, String envId, final String ownerId,
                                             final PwrCommonCallBack callBack) {
        // One PwrResults instance is shared by every branch and the async observer, starting as
        // success and flipped to failure where needed.
        PwrResults results = new PwrResults(true);
        if (PwrValidateUtil.isBlank(envId)) {
            if (callBack != null) {
                results.setSuccess(false);
                results.setMessage("环境id为空");
                callBack.onFailed(results);
            }
            return;
        }
        if (PwrValidateUtil.isBlank(ownerId)) {
            if (callBack != null) {
                results.setSuccess(false);
                results.setMessage("用户id为空");
                callBack.onFailed(results);
            }
            return;
        }
        // The request runs on the IO scheduler and both observer methods are delivered on the
        // Android main thread, so the callback may touch UI.
        PWRBaseHttpUtil.getLdApiService(PwrImApiService.class)
                .getRoomList("", PwrAppConstant.APP_ID, ownerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> value) throws Exception {
                        JSONObject myJsonData = value.getData();
                        if (myJsonData == null) {
                            if (callBack != null) {
                                results.setSuccess(false);
                                results.setMessage("服务器返回数据错误");
                                callBack.onFailed(results);
                            }
                            return;
                        }
                        List<PwrRoomInfo> roomInfos = dealRoomList(myJsonData, envId, ownerId);
                        // The owner's stored rows are deleted before insertion, so the server list
                        // fully replaces the local one. For example, if the server returns no
                        // rooms, the local list ends up empty and the callback object is null.
                        PwrRoomInfoDb.getInstance().deleteRoomByOwnerId(envId, ownerId);
                        if (!PwrValidateUtil.isEmpty(roomInfos)) {
                            PwrRoomInfoDb.getInstance().addOrUpdateBatch(roomInfos);
                        }
                        if (callBack != null) {
                            results.setObject(roomInfos);
                            callBack.onSuccess(results);
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        if (callBack != null) {
                            results.setSuccess(false);
                            results.setMessage(e.message);
                            callBack.onFailed(results);
                        }
                    }
                });
    }

    /**
     * 解析服务器给的 roomList，结构为
     * {
     * 'roomList': [
     * { id, roomName, ext, creationTime },
     * ...
     * ],
     * ...
     * }
     *
     * @param myJsonData
     * @return
     */
    private static List<PwrRoomInfo> dealRoomList(JSONObject myJsonData, String envId, String ownerId) {
        if (myJsonData == null) {
            return null;
        }
        // A missing or empty roomList yields null rather than an empty list, which the caller
        // treats as nothing to insert.
        JSONArray myJsonArray = myJsonData.getJSONArray("roomList");
        if (PwrValidateUtil.isEmpty(myJsonArray)) {
            return null;
        }
        List<PwrRoomInfo> roomInfos = new ArrayList<>();
        //循环房间列表
        for (int i = 0; i < myJsonArray.size(); i++) {
            JSONObject roomInfo = myJsonArray.getJSONObject(i);
            if (roomInfo != null) {
                PwrRoomInfo room = new PwrRoomInfo();
                room.setEnvId(envId);
                room.setOwnerId(ownerId);
                //转换roomId
                String roomId = PwrJsonUtil.getNotNullString(roomInfo, "id");
                // The raw server id is converted to the session-id form used as the local roomId
                // key.
                String sessionId = PwrXmppHelper.getSessionId(roomId);
                room.setRoomId(sessionId);
                room.setRoomName(PwrJsonUtil.getNotNullString(roomInfo, "roomName"));
                JSONObject ext = roomInfo.getJSONObject("ext");
                // ext is kept as serialized JSON text, or an empty string when the field is
                // absent.
                room.setExt(ext == null ? "" : ext.toJSONString());
                // fastjson's getLongValue gives 0 when creationTime is missing.
                room.setTime(roomInfo.getLongValue("creationTime"));
                roomInfos.add(room);
            }
        }
        return roomInfos;
    }

}
