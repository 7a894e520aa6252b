/*
 * Builds the form-encoded POST for the tasteRoom endpoint. The body holds the login fields from
 * LoginFormEncodingBuilder, when present, followed by one roomId field.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 申请试读房间
 */
public class ApplyTasteRoomRequest extends RequestBuilder {

    private int roomId;

    public ApplyTasteRoomRequest(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getPath() {
        return "https://live.example/room/tasteRoom.do";
    }

    @Override
    public RequestBody post() {
        // Only the room id is sent; any per-user state comes from the login fields.
        FormBody.Builder builder =
                new LoginFormEncodingBuilder().add("roomId", String.valueOf(roomId));
        return builder.build();
    }
}
