/*
 * Response for a room listing: a list of RoomInfo entries, an int login value and two separate tip
 * strings, showTips and tips. Each has plain accessors next to the inherited result fields.
 */
package com.netease.pluginliveroom.http.response;

import com.netease.pluginliveroom.model.RoomInfo;

import java.util.List;

public class RoomListResponse extends LiveBasicResponse {
    public int getLogin() {
        return login;
    }

    public List<RoomInfo> getRooms() {
        return rooms;
    }

    public String getShowTips() {
        return showTips;
    }

    public String getTips() {
        return tips;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * showTips is held as a String, not as a boolean flag.
     */
    private String showTips;
    private List<RoomInfo> rooms;
    private int login;
    private String tips;
}
