/*
 * Fetches the strategy list for a live-room program and forwards the result to every registered
 * StrategyCallback. refreshData enqueues a StrategyListRequest on the shared HttpHelper client.
 * Its JsonCallback parses the body into StrategyListResponse on success, or builds one marked by
 * setNetworkError on failure, and both go through onGetStrategyList. Each method first checks the
 * static patch hook and dispatches there instead when a patch claims the call.
 */
package com.netease.pluginliveroom.liveroommvp.model;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginliveroom.http.request.StrategyListRequest;
import com.netease.pluginliveroom.http.response.StrategyListResponse;
import com.netease.pluginliveroom.liveroommvp.contract.StrategyContract;

import okhttp3.Call;
import okhttp3.Response;

public class LiveRoomStrategyModel extends BaseModel<StrategyContract.StrategyModel.StrategyCallback> implements StrategyContract.StrategyModel {
    // Set by the hot-patch framework; when present, calls may be redirected to a patch.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Calls onRefreshData on each listener, the only callback method this model uses, so success
     * and failure both arrive there.
     */
    private void onGetStrategyList(StrategyListResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 409013174, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 409013174, new Object[]{response});
            return;
        }
        for (StrategyContract.StrategyModel.StrategyCallback callback : getCallBacks()) {
            callback.onRefreshData(response);
        }
    }

    /**
     * Returns at once; the list arrives asynchronously through onGetStrategyList.
     */
    public void refreshData(int program_id) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1546035881, new Object[]{new Integer(program_id)})) {
            $ledeIncementalChange.accessDispatch(this, -1546035881, new Object[]{new Integer(program_id)});
            return;
        }
        HttpHelper.getInstance().newCall(new StrategyListRequest(program_id)).enqueue(new JsonCallback<StrategyListResponse>(StrategyListResponse.class) {
            // This static hook belongs to the anonymous callback, not to LiveRoomStrategyModel.
            static LedeIncementalChange $ledeIncementalChange;

            public void onSuccess(StrategyListResponse t, Response response, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1248856967, new Object[]{t, response, call})) {
                    $ledeIncementalChange.accessDispatch(this, -1248856967, new Object[]{t, response, call});
                } else {
                    LiveRoomStrategyModel.this.onGetStrategyList(t);
                }
            }

            public void onFailure(Exception e, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{e, call});
                    return;
                }
                // Failure still delivers a non-null StrategyListResponse, marked by
                // setNetworkError, to the same handler as success.
                StrategyListResponse response = new StrategyListResponse();
                response.setNetworkError();
                LiveRoomStrategyModel.this.onGetStrategyList(response);
            }
        });
    }
}
