/*
 * Declares the live room screen's view operations, a listener for three kinds of server responses,
 * and the tabs a room can show. The view also exposes getActivityIntent and requestTab, so other
 * code can read the launching Intent and switch tabs through the interface alone.
 */
package com.netease.pluginliveroom.liveroommvp.contract;

import android.content.Intent;

import com.netease.pluginliveroom.http.response.LiveNumberResponse;
import com.netease.pluginliveroom.http.response.QueryNewAnswerResponse;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.model.RoomInfo;

public interface LiveRoomContract {

    interface LiveRoomView {

        void liveRoomShowShortToast(String info);

        void requestScreenDirection(boolean toLandscape);

        void onVideoStatusChange(int status,String url,boolean isBackground);

        void initLiveRoomBasic(boolean playingMaster,RoomInfo roomInfo,String urlToDecode);

        void notifyLiveModelToRefreshTime();

        void notifyTopError(boolean first);

        void setQuestionRed(boolean show);

        void requestLiveModelRefresh();

        Intent getActivityIntent();

        void requestTab(int tab);
    }

    interface LiveRoomCallback {

        interface LiveRoomResultListener {
            void onGetLiveNumber(LiveNumberResponse response);

            void onGetRoomListForVideoUrl(RoomListResponse response);

            void onGetNewAnswer(QueryNewAnswerResponse response);
        }
    }

    /**
     * Each constant's ordinal follows this declaration order, so inserting or reordering constants
     * changes any value derived from ordinal().
     */
    enum RoomTab {
        LIVE,//直播
        STRATEGY,//攻略
        QUESTION,//Q&A
        ABOUT,//关于
        PROGRAM_LIST//直播间的节目列表
    }
}
