/*
 * Builds the form-encoded POST for the queryForecastProgram endpoint. It sends the login fields
 * plus an optional roomIds string that is set through a setter rather than the constructor.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.RequestBody;

/**
 * 获取节目单
 */
public class ProgramListRequest extends RequestBuilder {
    private String mRoomIds;
    @Override
    public String getPath() {
        return "https://live.example/room/queryForecastProgram.do";
    }

    @Override
    public RequestBody post() {
        LoginFormEncodingBuilder builder = new LoginFormEncodingBuilder();
        // When the setter was never called, or was given null, the body carries only the login
        // fields.
        if(mRoomIds != null) {
            builder.add("roomIds", mRoomIds);
        }
        return builder.build();
    }

    /**
     * Must be called before post() for the ids to be included in the form.
     */
    public void setmRoomIds(String roomIds) {
        this.mRoomIds = roomIds;
    }
}
