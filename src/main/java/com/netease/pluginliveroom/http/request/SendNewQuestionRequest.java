/*
 * Builds the form-encoded POST for the sendNewQuestion endpoint. The body holds the login fields
 * from LoginFormEncodingBuilder, when present, then roomId and the question text.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class SendNewQuestionRequest extends RequestBuilder {

    private int roomId;
    private String question;

    public SendNewQuestionRequest(int roomId, String question) {
        this.roomId = roomId;
        this.question = question;
    }

    @Override
    public String getPath() {
        return "https://live.example/room/sendNewQuestion.do";
    }

    @Override
    public RequestBody post() {
        // The question text is added as given; FormBody.Builder form-encodes it, so spaces and
        // non-ASCII characters are escaped.
        FormBody.Builder builder =
                new LoginFormEncodingBuilder().add("roomId", String.valueOf(roomId)).add("question", question);
        return builder.build();
    }
}
