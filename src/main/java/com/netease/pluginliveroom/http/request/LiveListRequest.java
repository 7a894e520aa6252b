/*
 * Builds the form-encoded POST for the getLive endpoint. After the login fields from
 * LoginFormEncodingBuilder, the body carries seven integer fields taken straight from the
 * constructor. Unlike GetQaRequest, no field is skipped, so zero values are sent as "0".
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class LiveListRequest extends RequestBuilder {

    private int roomId;
    private int maxId;
    private int sinceId;
    private int liveType;
    private int count;
    private int showQa;
    private int showSelf;

    public LiveListRequest(int roomId, int maxId, int sinceId, int liveType, int count, int showQa, int showSelf) {
        this.roomId = roomId;
        this.maxId = maxId;
        this.sinceId = sinceId;
        this.liveType = liveType;
        this.count = count;
        this.showQa = showQa;
        this.showSelf = showSelf;
    }

    @Override
    public String getPath() {
        return "https://live.example/room/getLive.do";
    }

    @Override
    public RequestBody post() {
        // After the first add, the chain continues on the FormBody.Builder that add returns, so
        // the fields appear in this order, roomId first and showSelf last. Each int becomes
        // decimal text, for example maxId 0 becomes "0".
        FormBody.Builder builder = new LoginFormEncodingBuilder().add("roomId", String.valueOf(roomId)).add("maxId",
                String.valueOf(maxId)).add("sinceId", String.valueOf(sinceId)).add("liveType",
                String.valueOf(liveType)).add("count", String.valueOf(count)).add("showQa",
                String.valueOf(showQa)).add("showSelf", String.valueOf(showSelf));
        return builder.build();
    }
}
