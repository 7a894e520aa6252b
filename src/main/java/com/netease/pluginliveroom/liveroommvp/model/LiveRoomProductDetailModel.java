/*
 * Requests market information for one goods and SKU pair, then hands the result to every
 * registered MarketCallback. A success callback whose parsed body has a null getRet() is turned
 * into a failure by setting success to false. A failed call builds an empty response with success
 * false. Both cases still go through onMarketInfo, so listeners use one method for every outcome.
 */
package com.netease.pluginliveroom.liveroommvp.model;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginliveroom.http.request.MarketInfoRequest;
import com.netease.pluginliveroom.http.response.MarketInfoResponse;
import com.netease.pluginliveroom.liveroommvp.contract.MarketContract;

import okhttp3.Call;
import okhttp3.Response;

public class LiveRoomProductDetailModel extends BaseModel<MarketContract.MarketModel.MarketCallback> implements MarketContract.MarketModel {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * goodsId and skuId are forwarded unchecked. The method returns right after enqueueing, and
     * results arrive only through onMarketInfo on the listeners.
     */
    public void requestMarketInfo(String goodsId, String skuId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2029005844, new Object[]{goodsId, skuId})) {
            $ledeIncementalChange.accessDispatch(this, 2029005844, new Object[]{goodsId, skuId});
            return;
        }
        HttpHelper.getInstance().newCall(new MarketInfoRequest(goodsId, skuId))
            .enqueue(new JsonCallback<MarketInfoResponse>(MarketInfoResponse.class) {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onSuccess(MarketInfoResponse response, Response httpResponse, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -586881152, new Object[]{response, httpResponse, call})) {
                        $ledeIncementalChange.accessDispatch(this, -586881152, new Object[]{response, httpResponse, call});
                        return;
                    }
                    // A non-null ret passes the response through untouched. For example, if the
                    // body parsed but ret came back null, success is forced to false and the same
                    // object, with whatever other fields it parsed, is still dispatched.
                    if (response.getRet() != null) {
                        onMarketInfo(response);
                    } else {
                        response.setSuccess(false);
                        onMarketInfo(response);
                    }
                }

                @Override
                public void onFailure(Exception error, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{error, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{error, call});
                        return;
                    }
                    // Unlike the null-ret case, this response carries no parsed fields. Both
                    // failure paths here set only the success flag, so that flag alone cannot tell
                    // a network error from a missing ret.
                    MarketInfoResponse response = new MarketInfoResponse();
                    response.setSuccess(false);
                    onMarketInfo(response);
                }

            });
    }

    private void onMarketInfo(MarketInfoResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -816311076, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -816311076, new Object[]{response});
            return;
        }
        // Each registered MarketCallback receives the same response instance in turn. If none is
        // registered, nothing happens.
        for (MarketContract.MarketModel.MarketCallback resultListener : getCallBacks()) {
            resultListener.onMarketInfo(response);
        }
    }
}
