/*
 * Builds the form-encoded POST for the getTop endpoint. The body holds the login fields from
 * LoginFormEncodingBuilder, when present, followed by one roomId field.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 用来请求置顶数据
 */
public class GetTopRequest extends RequestBuilder {

    private int roomId;

    public GetTopRequest(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getPath() {
        return "https://live.example/room/getTop.do";
    }

    @Override
    public RequestBody post() {
        // The room id is sent as decimal text.
        FormBody.Builder builder =
                new LoginFormEncodingBuilder().add("roomId", String.valueOf(roomId));
        return builder.build();
    }
}
