/*
 * Builds a GET for the queryNewLiveNum endpoint by adding query parameters to the URL instead of
 * posting a form. Because it does not use LoginFormEncodingBuilder, no login fields are sent. The
 * target URL is plain http rather than https.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.HttpUrl;

/**
 * 获取直播新数据
 */
public class LiveNumberRequest extends RequestBuilder {

    private int roomId;
    private int sinceId;//新的数据时使用 0时全量数据
    private int liveType;
    private int showQa;// 1 验证回答问题， 0 不用验证
    private String topUpTime;

    /**
     * Delegates with sinceId, liveType and showQa set to 0 and topUpTime set to "", so by the
     * sinceId comment the server returns full data.
     */
    public LiveNumberRequest(int roomId) {
        this(roomId, 0, 0, 0, "");

    }

    /**
     * @param sinceId   新的数据时使用 0时全量数据
     */
    public LiveNumberRequest(int roomId, int sinceId, int liveType, int showQa, String topUpTime) {

        this.roomId = roomId;
        this.sinceId = sinceId;
        this.liveType = liveType;
        this.showQa = showQa;
        this.topUpTime = topUpTime;

    }

    @Override
    public void get(HttpUrl.Builder urlBuilder) {
        // All five parameters are always appended, including zeros. topUpTime is passed through
        // unchanged, while the ints are converted to decimal text. HttpUrl.Builder percent-encodes
        // each value.
        urlBuilder.addQueryParameter("roomId", String.valueOf(roomId))
                .addQueryParameter("sinceId", String.valueOf(sinceId))
                .addQueryParameter("liveType", String.valueOf(liveType))
                .addQueryParameter("showQa", String.valueOf(showQa))
                .addQueryParameter("topUpTime", topUpTime);
    }


    @Override
    public String getPath() {
        return "http://live.example/room/nginx/queryNewLiveNum.do";
    }

}
