/*
 * Builds the form-encoded POST for the chooseRoom endpoint. The body holds the login fields from
 * LoginFormEncodingBuilder, when present, followed by one roomId field.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 检查是否属于该房间
 */
public class ChooseRoomRequest extends RequestBuilder {

    private int roomId;

    public ChooseRoomRequest(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getPath() {
        return "https://live.example/room/chooseRoom.do";
    }

    @Override
    public RequestBody post() {
        // The room id is sent as decimal text, for example 7 becomes "7".
        FormBody.Builder builder =
                new LoginFormEncodingBuilder().add("roomId", String.valueOf(roomId));
        return builder.build();
    }
}
