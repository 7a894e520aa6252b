/*
 * Fetches the replay list for one program and hands it to every registered ReplayCallback.
 * getVideoList enqueues an asynchronous request and returns at once. A success passes the parsed
 * QueryReplayProgramResponse to onGetVideoList. A failure replaces the exception with an empty
 * response marked by setNetworkError and sends it through the same dispatch, so listeners handle
 * both outcomes in onGetVideoList.
 */
package com.netease.pluginliveroom.liveroommvp.model;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginliveroom.http.request.QueryReplayProgramRequest;
import com.netease.pluginliveroom.http.response.QueryReplayProgramResponse;
import com.netease.pluginliveroom.liveroommvp.contract.ReplayContract;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 获得录播列表的代理
 * */
public class LiveRoomProgramListModel extends BaseModel<ReplayContract.ReplayModel.ReplayCallback> implements ReplayContract.ReplayModel {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * programId is sent as given, with no range check. Callers must wait for onGetVideoList on
     * their callback, since nothing is returned here.
     */
    public void getVideoList(int programId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1246874567, new Object[]{new Integer(programId)})) {
            $ledeIncementalChange.accessDispatch(this, -1246874567, new Object[]{new Integer(programId)});
            return;
        }
        HttpHelper.getInstance().newCall(new QueryReplayProgramRequest(programId))
            .enqueue(new JsonCallback<QueryReplayProgramResponse>(QueryReplayProgramResponse.class) {
                // This static hook belongs to the anonymous callback class alone and is
                // independent of the model's own field.
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onSuccess(QueryReplayProgramResponse response, Response httpResponse, Call call) {

                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -424227595, new Object[]{response, httpResponse, call})) {
                        $ledeIncementalChange.accessDispatch(this, -424227595, new Object[]{response, httpResponse, call});
                        return;
                    }
                    // The parsed response is forwarded unchanged. Checking its content for an
                    // empty list or a server-side error is left to listeners.
                    onGetVideoList(response);
                }

                @Override
                public void onFailure(Exception error, Call call) {

                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{error, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{error, call});
                        return;
                    }
                    // The exception is not passed on. Listeners get a fresh response whose only
                    // marked state is setNetworkError.
                    QueryReplayProgramResponse response = new QueryReplayProgramResponse();
                    response.setNetworkError();
                    onGetVideoList(response);
                }
            });
    }

    private void onGetVideoList(QueryReplayProgramResponse response) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1057483064, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 1057483064, new Object[]{response});
            return;
        }
        // All listeners share one response instance. When getCallBacks() yields none, the replay
        // list is discarded.
        for (ReplayContract.ReplayModel.ReplayCallback resultListener : getCallBacks()) {
            resultListener.onGetVideoList(response);
        }
    }
}
