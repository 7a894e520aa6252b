/*
 * Builds a GET for the real-time price endpoint on the quotes host. The partner and goods ids are
 * added as query parameters, and no login fields are sent.
 */
package com.netease.pluginliveroom.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.HttpUrl;

/**
 * 获取实时行情价格
 */
public class MarketInfoRequest extends RequestBuilder {

    private String partnerId;
    private String goodsId;

    public MarketInfoRequest(String partnerId, String goodsId) {
        this.partnerId = partnerId;
        this.goodsId = goodsId;
    }

    @Override
    public String getPath() {
        return "http://quotes.example/interfaces/ngxcache/priceinfo/getRealTimePrice.do";
    }

    @Override
    public void get(HttpUrl.Builder urlBuilder) {
        // Both strings are passed through unchanged; HttpUrl.Builder percent-encodes them.
        urlBuilder.addQueryParameter("partnerId", partnerId)
                .addQueryParameter("goodsId", goodsId);

    }
}
