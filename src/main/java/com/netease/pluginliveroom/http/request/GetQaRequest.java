/*
 * Builds the form-encoded POST for the getQa endpoint. The body carries the login fields from
 * LoginFormEncodingBuilder, when present, then roomId and isNew, which are always sent. updateTime
 * and count are added only when they are positive.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.RequestBody;

/**
 * 获取房间问答
 */
public class GetQaRequest extends RequestBuilder {

    private int roomId;

    private int isNew;

    private long updateTime;

    private int count;

    public GetQaRequest(int roomId, int isNew, long updateTime, int count) {
        this.roomId = roomId;
        this.isNew = isNew;
        this.updateTime = updateTime;
        this.count = count;
    }

    @Override
    public String getPath() {
        return "https://live.example/room/getQa.do";
    }

    @Override
    public RequestBody post() {
        LoginFormEncodingBuilder builder = new LoginFormEncodingBuilder();
        builder.add("roomId", String.valueOf(roomId));
        builder.add("isNew", String.valueOf(isNew));

        // A zero or negative updateTime leaves the field out entirely, so no "0" is ever sent for
        // it.
        if (updateTime > 0) {
            builder.add("updateTime", String.valueOf(updateTime));
        }

        // count follows the same rule: for example, count 20 adds "20", while count 0 omits the
        // field.
        if (count > 0) {
            builder.add("count", String.valueOf(count));
        }

        return builder.build();
    }
}
