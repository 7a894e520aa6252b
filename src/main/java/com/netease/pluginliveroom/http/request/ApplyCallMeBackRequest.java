/*
 * Builds the form-encoded POST for the applyCallMeBack endpoint. The body holds the login fields
 * added by LoginFormEncodingBuilder, when present, followed by the room id.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ApplyCallMeBackRequest extends RequestBuilder {

    private int roomId;

    public ApplyCallMeBackRequest(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getPath() {
        return "https://live.example/room/applyCallMeBack.do";
    }

    @Override
    public RequestBody post() {
        // The int id is sent as decimal text, so 42 becomes "42".
        FormBody.Builder builder =
                new LoginFormEncodingBuilder().add("roomId", String.valueOf(roomId));
        return builder.build();
    }
}
