/*
 * Declares the contract between a live list screen and its model: a view interface of UI
 * operations and one model callback interface. The view covers toasts by text or code, loading,
 * refresh and load-more control, empty and network-error states, top-item status and time updates,
 * quick-trade events and live-number notices. Each model result comes back through
 * LiveListCallback as a single response object.
 */
package com.netease.pluginliveroom.liveroommvp.contract;

import android.view.View;

import com.netease.pluginliveroom.http.response.GetTopResponse;
import com.netease.pluginliveroom.http.response.LiveListResponse;
import com.netease.pluginliveroom.http.response.LiveNumberResponse;
import com.netease.pluginliveroom.model.LiveHolder;

public interface LiveListContract {

    interface LiveListView {

        void liveRoomShowShortToast(String info);

        void liveRoomShowShortToast(int code);

        void showLiveInfo();

        void showCommonLoading();

        void listViewSetFull();

        void refreshViewFinishRefresh();

        void listViewStopLoadMore();

        void listViewSetPullLoadEnable(boolean enable);

        void notifyListViewDataChange();

        void showNetworkError(boolean fromUser);

        void showEmptyContent();

        void onTopViewStatusChange(LiveHolder holder);

        void onTopViewUpdateTime(String timeString);

        void onQuickTradeMove(int y,LiveHolder liveHolder);

        void onItemQuickTrade(LiveHolder liveHolder,View view);

        void onLiveNumberNotify(LiveNumberResponse response);
    }


    interface LiveListModel {
        interface LiveListCallback {

            void onGetLiveNumber(LiveNumberResponse response);

            void onGetTop(GetTopResponse response);

            /**
             * Pull and push results arrive on separate methods, so a receiver can tell which
             * request produced a LiveListResponse even though both carry the same response type.
             */
            void onPullGetLiveList(LiveListResponse response);

            void onPushGetLiveList(LiveListResponse response);
        }
    }
}
