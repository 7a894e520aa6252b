/*
 * Issues the live list's HTTP requests and fans each result out to every LiveListCallback
 * registered with BaseModel. Each public method builds a request object and enqueues it
 * asynchronously on the HttpHelper instance. Both outcomes go to one private dispatcher: on
 * success the parsed response, on failure a newly built response marked with setNetworkError.
 * Receivers therefore get one entry point per request kind. They must check the response for the
 * network-error mark instead of expecting a separate failure call.
 */
package com.netease.pluginliveroom.liveroommvp.model;

import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginliveroom.http.request.GetTopRequest;
import com.netease.pluginliveroom.http.request.LiveListRequest;
import com.netease.pluginliveroom.http.request.LiveNumberRequest;
import com.netease.pluginliveroom.http.response.GetTopResponse;
import com.netease.pluginliveroom.http.response.LiveListResponse;
import com.netease.pluginliveroom.http.response.LiveNumberResponse;
import com.netease.pluginliveroom.liveroommvp.contract.LiveListContract;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The generic argument fixes the callback type that getCallBacks returns to the dispatchers below.
 */
public class LiveRoomLiveModel extends BaseModel<LiveListContract.LiveListModel.LiveListCallback> implements LiveListContract.LiveListModel {

    /**
     * type goes unchanged into GetTopRequest, and the result reaches callbacks through onGetTop
     * whether the call succeeds or fails.
     */
    public void getTop(int type) {
        HttpHelper.getInstance().newCall(new GetTopRequest(type)).enqueue(new JsonCallback<GetTopResponse>(GetTopResponse.class) {
            @Override
            public void onSuccess(GetTopResponse response, Response httpResponse, Call call) {
                onGetTop(response);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // A failure still yields a response so that callbacks run; the exception e is not
                // used, and only the network-error mark carries the failure.
                GetTopResponse response = new GetTopResponse();
                response.setNetworkError();
                onGetTop(response);
            }
        });
    }

    /**
     * The last ids, minimum sequences and vLiveIds are forwarded unchanged to LiveNumberRequest,
     * and every outcome goes to onGetLiveNumber.
     */
    public void requestNewLiveNum(int lastTopId, int lastNormalId, int minTopSeq, int minNormalSeq, String vLiveIds) {
        HttpHelper.getInstance().newCall(new LiveNumberRequest(lastTopId, lastNormalId, minTopSeq, minNormalSeq, vLiveIds)).enqueue(new JsonCallback<LiveNumberResponse>(LiveNumberResponse.class) {
            @Override
            public void onSuccess(LiveNumberResponse response, Response httpResponse, Call call) {
                onGetLiveNumber(response);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                LiveNumberResponse response = new LiveNumberResponse();
                response.setNetworkError();
                onGetLiveNumber(response);
            }
        });
    }

    /**
     * Builds exactly the same LiveListRequest as requestPushLiveList from the same seven
     * parameters. Only the dispatcher differs, so the caller's choice of method is what marks a
     * result as pull or push.
     */
    public void requestPullLiveList(int topLoadSeq, int tradeLoadSeq, int topNum, int tradeNum, int type, int effectiveId, int direction) {
        HttpHelper.getInstance().newCall(new LiveListRequest(topLoadSeq, tradeLoadSeq, topNum, tradeNum, type, effectiveId, direction)).enqueue(new JsonCallback<LiveListResponse>(LiveListResponse.class) {
            @Override
            public void onSuccess(LiveListResponse response, Response httpResponse, Call call) {
                onPullGetLiveList(response);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                LiveListResponse response = new LiveListResponse();
                response.setNetworkError();
                onPullGetLiveList(response);
            }
        });
    }

    /**
     * Same request as the pull variant; every outcome, network errors included, is routed to
     * onPushGetLiveList instead.
     */
    public void requestPushLiveList(int topLoadSeq, int tradeLoadSeq, int topNum, int tradeNum, int type, int effectiveId, int direction) {
        HttpHelper.getInstance().newCall(new LiveListRequest(topLoadSeq, tradeLoadSeq, topNum, tradeNum, type, effectiveId, direction)).enqueue(new JsonCallback<LiveListResponse>(LiveListResponse.class) {
            @Override
            public void onSuccess(LiveListResponse response, Response httpResponse, Call call) {
                onPushGetLiveList(response);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                LiveListResponse response = new LiveListResponse();
                response.setNetworkError();
                onPushGetLiveList(response);
            }
        });
    }

    /**
     * Calls each callback, in the order getCallBacks yields them, with the same response object,
     * so a change one callback makes to it is seen by the next. With no callbacks registered, the
     * response is simply discarded.
     */
    private void onGetLiveNumber(LiveNumberResponse response){
        for (LiveListContract.LiveListModel.LiveListCallback callback : getCallBacks()){
            callback.onGetLiveNumber(response);
        }
    }

    /**
     * Same fan-out as onGetLiveNumber, for GetTopResponse results.
     */
    private void onGetTop(GetTopResponse response){
        for (LiveListContract.LiveListModel.LiveListCallback callback : getCallBacks()){
            callback.onGetTop(response);
        }
    }

    /**
     * Receives only results started by requestPullLiveList.
     */
    private void onPullGetLiveList(LiveListResponse response){
        for (LiveListContract.LiveListModel.LiveListCallback callback : getCallBacks()){
            callback.onPullGetLiveList(response);
        }
    }

    /**
     * Receives only results started by requestPushLiveList.
     */
    private void onPushGetLiveList(LiveListResponse response){
        for (LiveListContract.LiveListModel.LiveListCallback callback : getCallBacks()){
            callback.onPushGetLiveList(response);
        }
    }
}
