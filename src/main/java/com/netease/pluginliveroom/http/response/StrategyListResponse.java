/*
 * Response holding a list of LiveHolder entries, inheriting the result fields from
 * LiveBasicResponse. Its getRet and setRet accessors read and write the field named roomLiveList.
 */
package com.netease.pluginliveroom.http.response;

import com.netease.pluginliveroom.model.LiveHolder;

import java.util.List;

public class StrategyListResponse  extends LiveBasicResponse {

    public List<LiveHolder> getRet() {
        return roomLiveList;
    }

    public void setRet(List<LiveHolder> roomLiveList) {
        this.roomLiveList = roomLiveList;
    }

    private List<LiveHolder> roomLiveList;
}
