/*
 * Declares the replay list's view operations, including scrolling the list to a given position,
 * and one callback that delivers a QueryReplayProgramResponse.
 */
package com.netease.pluginliveroom.liveroommvp.contract;

import com.netease.pluginliveroom.http.response.QueryReplayProgramResponse;

public interface ReplayContract {

    interface ReplayView {

        void notifyDataChange();

        void recyclerViewScrollTo(int position);

        void showNetworkError();

        void showLiveInfo();

        void liveRoomShowShortToast(int code);
    }

    interface ReplayModel {

        interface ReplayCallback {

            void onGetVideoList(QueryReplayProgramResponse response);
        }
    }
}
