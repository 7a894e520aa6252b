/*
 * Builds the form-encoded POST for the applyRoom endpoint. The body holds the login fields from
 * LoginFormEncodingBuilder, when present, followed by a single roomId field.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 申请加入直播间
 */
public class ApplyRoomRequest extends RequestBuilder {

    private int roomId;

    public ApplyRoomRequest(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getPath() {
        return "https://live.example/room/applyRoom.do";
    }

    @Override
    public RequestBody post() {
        // The chained add returns the inner FormBody.Builder, which is then built directly.
        FormBody.Builder builder =
                new LoginFormEncodingBuilder().add("roomId", String.valueOf(roomId));
        return builder.build();
    }
}
