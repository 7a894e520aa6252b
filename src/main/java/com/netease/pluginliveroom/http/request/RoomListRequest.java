/*
 * Posts to the getSortedRoomList endpoint with a form that holds only the login fields. When no
 * credentials are available, the form is empty.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.RequestBody;

public class RoomListRequest extends RequestBuilder {

    @Override
    public String getPath() {
        return "https://live.example/room/getSortedRoomList.do";
    }

    @Override
    public RequestBody post() {
        LoginFormEncodingBuilder builder = new LoginFormEncodingBuilder();
        return builder.build();
    }
}
