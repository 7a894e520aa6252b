/*
 * Response carrying the current live rooms as a list of LiveHolder entries, with the result code
 * and description inherited from LiveBasicResponse.
 */
package com.netease.pluginliveroom.http.response;

import com.netease.pluginliveroom.model.LiveHolder;

import java.util.List;

public class LiveListResponse extends LiveBasicResponse {

    public List<LiveHolder> getRoomLiveList() {
        return roomLiveList;
    }

    public void setRoomLiveList(List<LiveHolder> roomLiveList) {
        this.roomLiveList = roomLiveList;
    }

    private List<LiveHolder> roomLiveList;
}
