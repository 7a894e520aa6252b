/*
 * Response holding a list of LiveHolder records as roomHistoryList, plus the inherited result
 * fields.
 */
package com.netease.pluginliveroom.http.response;

import com.netease.pluginliveroom.model.LiveHolder;

import java.util.List;

public class HistoryListResponse extends LiveBasicResponse {

    public List<LiveHolder> getRoomHistoryList() {
        return roomHistoryList;
    }

    /**
     * Despite its name, this setter assigns roomHistoryList, which is the field read by
     * getRoomHistoryList.
     */
    public void setRoomLiveList(List<LiveHolder> roomHistoryList) {
        this.roomHistoryList = roomHistoryList;
    }

    private List<LiveHolder> roomHistoryList;
}
