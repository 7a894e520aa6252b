/*
 * Fetches three kinds of live-room data over HTTP: the room list used for the video address, the
 * question currently being asked, and the viewer count. Each request method enqueues an
 * asynchronous call through the shared HttpHelper instance and returns at once. When the call
 * succeeds, the parsed response goes to a private dispatch method. When it fails, a fresh response
 * is built, marked with setNetworkError, and sent through the same dispatch method. Each dispatch
 * method then passes the response to every LiveRoomResultListener returned by getCallBacks().
 * Listeners therefore learn of both outcomes through a single callback per request type.
 */
package com.netease.pluginliveroom.liveroommvp.model;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginliveroom.http.request.LiveNumberRequest;
import com.netease.pluginliveroom.http.request.QueryNewAnswerRequest;
import com.netease.pluginliveroom.http.request.RoomListRequest;
import com.netease.pluginliveroom.http.response.LiveNumberResponse;
import com.netease.pluginliveroom.http.response.QueryNewAnswerResponse;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.liveroommvp.contract.LiveRoomContract;

import okhttp3.Call;
import okhttp3.Response;

public class LiveRoomModel extends BaseModel<LiveRoomContract.LiveRoomCallback.LiveRoomResultListener> implements LiveRoomContract.LiveRoomCallback {
    /**
     * Static hook shared by all instances. While it is null, every method below runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * 请求房间列表以获取直播地址
     */
    public void requestRoomListForVideoUrl() {
        // If the hook is set and isNeedPatch accepts this method's constant, the arguments go to
        // accessDispatch and the request below is never sent. The same guard opens every method in
        // these files.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1646043132, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1646043132, new Object[0]);
            return;
        }
        // enqueue makes the call asynchronous, so this method returns before any result exists.
        // Callers must wait for onGetRoomListForVideoUrl on their listener rather than read
        // anything back here.
        HttpHelper.getInstance().newCall(new RoomListRequest())
            .enqueue(new JsonCallback<RoomListResponse>(RoomListResponse.class) {
                // The anonymous callback has its own static hook, separate from the outer class's
                // field. Setting one does not redirect the other.
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onSuccess(RoomListResponse response, Response httpResponse, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1645169681, new Object[]{response, httpResponse, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1645169681, new Object[]{response, httpResponse, call});
                        return;
                    }
                    // The parsed response is forwarded as is. Any error state carried inside the
                    // body is left for listeners to check.
                    onGetRoomList(response);
                }

                @Override
                public void onFailure(Exception error, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{error, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{error, call});
                        return;
                    }
                    // The exception is dropped. Listeners only see a new RoomListResponse flagged
                    // by setNetworkError, so failure arrives through the same listener method as
                    // success.
                    RoomListResponse response = new RoomListResponse();
                    response.setNetworkError();
                    onGetRoomList(response);
                }
            });
    }

    /**
     * 请求正在提问的信息
     */
    public void requestNewAnswer(int answerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1235990797, new Object[]{new Integer(answerId)})) {
            $ledeIncementalChange.accessDispatch(this, 1235990797, new Object[]{new Integer(answerId)});
            return;
        }
        // answerId is forwarded to the request unchecked. Any int, including zero or negative
        // values, is sent as given.
        HttpHelper.getInstance().newCall(new QueryNewAnswerRequest(answerId))
            .enqueue(new JsonCallback<QueryNewAnswerResponse>(QueryNewAnswerResponse.class) {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onSuccess(QueryNewAnswerResponse response, Response httpResponse, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1893048180, new Object[]{response, httpResponse, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1893048180, new Object[]{response, httpResponse, call});
                        return;
                    }
                    onGetNewAnswer(response);
                }

                @Override
                public void onFailure(Exception error, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{error, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{error, call});
                        return;
                    }
                    // Same failure pattern as the room list: an empty QueryNewAnswerResponse with
                    // setNetworkError replaces the exception before dispatch.
                    QueryNewAnswerResponse response = new QueryNewAnswerResponse();
                    response.setNetworkError();
                    onGetNewAnswer(response);
                }
            });
    }

    /**
     * 查询直播人数
     */
    public void requestNewLiveNum(int liveId, int managerId, int ntesNumber, int isFakeData, String roomSession) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 269169594, new Object[]{new Integer(liveId), new Integer(managerId), new Integer(ntesNumber), new Integer(isFakeData), roomSession})) {
            $ledeIncementalChange.accessDispatch(this, 269169594, new Object[]{new Integer(liveId), new Integer(managerId), new Integer(ntesNumber), new Integer(isFakeData), roomSession});
            return;
        }
        // All five arguments go into LiveNumberRequest without checks. The isFakeData int and
        // roomSession string are passed through exactly as the caller supplies them.
        HttpHelper.getInstance().newCall(new LiveNumberRequest(liveId, managerId, ntesNumber, isFakeData, roomSession))
            .enqueue(new JsonCallback<LiveNumberResponse>(LiveNumberResponse.class) {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onSuccess(LiveNumberResponse response, Response httpResponse, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -387539371, new Object[]{response, httpResponse, call})) {
                        $ledeIncementalChange.accessDispatch(this, -387539371, new Object[]{response, httpResponse, call});
                        return;
                    }
                    onGetLiveNumber(response);
                }

                @Override
                public void onFailure(Exception error, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{error, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{error, call});
                        return;
                    }
                    // On failure, listeners receive an empty LiveNumberResponse marked by
                    // setNetworkError instead of the exception.
                    LiveNumberResponse response = new LiveNumberResponse();
                    response.setNetworkError();
                    onGetLiveNumber(response);
                }
            });
    }

    /**
     * 将房间服务返回数据分发给注册方
     */
    private void onGetRoomList(RoomListResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 16779110, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 16779110, new Object[]{response});
            return;
        }
        // Every registered listener receives the same response instance, so a listener that
        // changes it affects those called after it. If no listener is registered, the result is
        // discarded.
        for (LiveRoomContract.LiveRoomCallback.LiveRoomResultListener resultListener : getCallBacks()) {
            resultListener.onGetRoomListForVideoUrl(response);
        }
    }

    /**
     * 将正在提问的问答信息返回数据分发给注册方
     */
    private void onGetNewAnswer(QueryNewAnswerResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1736484334, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -1736484334, new Object[]{response});
            return;
        }
        // Delivers the question response, real or network-error, to each listener in the order
        // getCallBacks() yields them.
        for (LiveRoomContract.LiveRoomCallback.LiveRoomResultListener resultListener : getCallBacks()) {
            resultListener.onGetNewAnswer(response);
        }
    }

    /**
     * 将直播人数返回数据分发给注册方
     */
    private void onGetLiveNumber(LiveNumberResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1313980754, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -1313980754, new Object[]{response});
            return;
        }
        // Delivers the viewer-count response to each listener in turn. With no listeners the
        // response is simply dropped.
        for (LiveRoomContract.LiveRoomCallback.LiveRoomResultListener resultListener : getCallBacks()) {
            resultListener.onGetLiveNumber(response);
        }
    }
}
