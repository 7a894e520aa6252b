/*
 * Declares the strategy list's view operations: loading, data refresh, toasts by text or code,
 * empty and error states and two quick-trade hooks. It also declares one callback that delivers a
 * StrategyListResponse.
 */
package com.netease.pluginliveroom.liveroommvp.contract;

import android.view.View;

import com.netease.pluginliveroom.http.response.StrategyListResponse;
import com.netease.pluginliveroom.model.LiveHolder;

public interface StrategyContract {

    interface StrategyView {

        void showLoading();

        void hideLoading();

        void notifyDataChange();

        void showShortToastStrategy(String info);

        void showShortToastStrategy(int code);

        void showEmptyContent();

        void showNetworkError();

        /**
         * This hook receives a y position with the holder, while onItemQuickTrade receives the
         * tapped View instead.
         */
        void onQuickTradeMove(int y, LiveHolder liveHolder);

        void onItemQuickTrade(LiveHolder liveHolder, View view);
    }


    interface StrategyModel {

        interface StrategyCallback {

            void onRefreshData(StrategyListResponse response);
        }
    }
}
