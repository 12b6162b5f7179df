/*
 * Retrofit interface for the chat server. It returns the room list for an app and a user ID,
 * wrapped in PWRBaseResponse around a fastjson object, and the request is sent when the returned
 * Observable is subscribed.
 */
package com.selmelia.android.powersdk.im;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PwrImApiService {

    /**
     * 获取聊天室列表
     */
    @GET("power/chat/getRoomList")
    Observable<PWRBaseResponse<JSONObject>> getRoomList(@Header("Authorization") String authToken,
                                                              @Query("appId") String appId,
                                                              @Query("jid") String jid);

}
