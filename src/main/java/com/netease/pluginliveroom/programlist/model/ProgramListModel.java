/*
 * Fetches the program list for a set of room ids over HTTP and passes the result to every
 * registered LoadCallback. A request is built from the ids and enqueued asynchronously. A
 * transport failure becomes a synthesized response marked as a network error. A parsed response
 * goes to onLoadedSucess or onLoadedFail according to its own success flag. Callbacks must be
 * registered on the model before getProgramList is called to receive that call's result.
 */
package com.netease.pluginliveroom.programlist.model;

import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginliveroom.http.request.ProgramListRequest;
import com.netease.pluginliveroom.http.response.ProgramListResponse;
import com.netease.pluginliveroom.programlist.contract.ProgramListContract;

import okhttp3.Call;
import okhttp3.Response;

/**
 * ClassName: ProgramListModel
 * <p>
 * Description: 节目表
 */
public class ProgramListModel extends BaseModel<ProgramListContract.Model.LoadCallback> implements ProgramListContract.Model {
    /**
     * roomIds is passed through unchanged, so the presenter sends null if setRoomIds was never
     * called.
     */
    public void getProgramList(String roomIds) {
        ProgramListRequest programListRequest = new ProgramListRequest();
        programListRequest.setmRoomIds(roomIds);

        HttpHelper.getInstance().newCall(programListRequest).enqueue(new JsonCallback<ProgramListResponse>(ProgramListResponse.class) {
            @Override
            public void onFailure(Exception e, Call call) {
                if (getCallBacks() != null) {
                    for (LoadCallback mLoadCallback : getCallBacks()) {
                        // A fresh response is built for each callback, so each listener gets its
                        // own network-error instance.
                        ProgramListResponse response = new ProgramListResponse();
                        response.setNetworkError();
                        mLoadCallback.onLoadedFail(response);
                    }
                }
            }

            @Override
            public void onSuccess(ProgramListResponse response, Response httpResponse, Call call) {
                handleResponse(response, httpResponse, call);
            }

            public void handleResponse(final ProgramListResponse response, Response httpResponse, Call call) {
                // A response that parsed but reports failure still goes to onLoadedFail.
                if (response.isSuccess()) {
                    if (getCallBacks() != null) {
                        for (LoadCallback mLoadCallback : getCallBacks()) {
                            mLoadCallback.onLoadedSucess(response);
                        }
                    }
                } else {
                    if (getCallBacks() != null) {
                        for (LoadCallback mLoadCallback : getCallBacks()) {
                            mLoadCallback.onLoadedFail(response);
                        }
                    }
                }
            }
        });
    }
}
