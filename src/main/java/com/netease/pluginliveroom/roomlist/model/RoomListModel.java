/*
 * Sends the room list, apply-room, apply-taste-room and choose-room requests through HttpHelper's
 * queue and reports each result to the listeners returned by BaseModel's getCallBacks. A failed
 * call does not reach listeners as an exception. The failure handler builds an empty response,
 * marks it with setNetworkError and sends it through the same dispatcher as a success, so both
 * outcomes end in the listener method of the matching kind.
 */
package com.netease.pluginliveroom.roomlist.model;

import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginliveroom.http.request.ApplyRoomRequest;
import com.netease.pluginliveroom.http.request.ApplyTasteRoomRequest;
import com.netease.pluginliveroom.http.request.ChooseRoomRequest;
import com.netease.pluginliveroom.http.request.RoomListRequest;
import com.netease.pluginliveroom.http.response.LiveBasicResponse;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.roomlist.contract.RoomListContract;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implementing RoomCallbacks lets the class name the nested RoomListener without qualification.
 */
public class RoomListModel extends BaseModel<RoomListContract.RoomCallbacks.RoomListener> implements RoomListContract.RoomCallbacks {

    /**
     * The refresh flag is captured by the callback and handed back unchanged in onRoomList, on
     * success and on failure alike.
     */
    public void requestRoomList(final boolean refresh) {
        HttpHelper.getInstance().
                newCall(new RoomListRequest()).
                enqueue(new JsonCallback<RoomListResponse>(RoomListResponse.class) {
                    @Override
                    public void onSuccess(RoomListResponse result, Response response, Call call) {
                        onGetRoomList(result, refresh);
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        // Listeners receive a RoomListResponse on both paths, so they handle one
                        // callback shape instead of an exception.
                        RoomListResponse response = new RoomListResponse();
                        response.setNetworkError();
                        onGetRoomList(response, refresh);
                    }
                });
    }

    public void applyRoom(int roomId) {
        HttpHelper.getInstance().
                newCall(new ApplyRoomRequest(roomId)).
                enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
                    @Override
                    public void onSuccess(LiveBasicResponse result, Response response, Call call) {
                        onApplyRoom(result);
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        // Same failure pattern as the room list: an error-marked LiveBasicResponse
                        // stands in for the missing server reply.
                        LiveBasicResponse response = new LiveBasicResponse();
                        response.setNetworkError();
                        onApplyRoom(response);
                    }
                });
    }

    public void applyTasteRoom(int roomId) {
        HttpHelper.getInstance().
                newCall(new ApplyTasteRoomRequest(roomId)).
                enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
                    @Override
                    public void onSuccess(LiveBasicResponse result, Response response, Call call) {
                        onApplyTasteRoom(result);
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        LiveBasicResponse response = new LiveBasicResponse();
                        response.setNetworkError();
                        onApplyTasteRoom(response);
                    }
                });
    }

    public void chooseRoom(int roomId) {
        HttpHelper.getInstance().
                newCall(new ChooseRoomRequest(roomId)).
                enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
                    @Override
                    public void onSuccess(LiveBasicResponse result, Response response, Call call) {
                        onChooseRoom(result);
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        LiveBasicResponse response = new LiveBasicResponse();
                        response.setNetworkError();
                        onChooseRoom(response);
                    }
                });

    }

    /**
     * Only this dispatcher checks getCallBacks for null; the other three iterate it directly and
     * need a non-null collection.
     */
    private void onGetRoomList(RoomListResponse response, boolean refresh) {
        if (getCallBacks() != null) {
            for (RoomListener callBack : getCallBacks()) {
                callBack.onRoomList(response, refresh);
            }
        }
    }

    private void onApplyRoom(LiveBasicResponse response) {
        for (RoomListener callBack : getCallBacks()) {
            callBack.onApplyRoom(response);
        }
    }

    private void onApplyTasteRoom(LiveBasicResponse response) {
        for (RoomListener callBack : getCallBacks()) {
            callBack.onApplyTasteRoom(response);
        }
    }

    private void onChooseRoom(LiveBasicResponse response) {
        for (RoomListener callBack : getCallBacks()) {
            callBack.onChooseRoom(response);
        }
    }
}
