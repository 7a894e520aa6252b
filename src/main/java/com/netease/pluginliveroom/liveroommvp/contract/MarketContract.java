/*
 * Declares a single callback through which a market model hands back a MarketInfoResponse, with no
 * view interface.
 */
package com.netease.pluginliveroom.liveroommvp.contract;

import com.netease.pluginliveroom.http.response.MarketInfoResponse;

public interface MarketContract {

    interface MarketModel {

        interface MarketCallback {

            void onMarketInfo(MarketInfoResponse response);
        }
    }
}
