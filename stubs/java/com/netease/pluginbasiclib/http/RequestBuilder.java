package com.netease.pluginbasiclib.http;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/** Stands in for the host library's request description: a POST when post() gives a body, else a GET. */
public abstract class RequestBuilder {
    public abstract String getPath();

    public RequestBody post() {
        return null;
    }

    public void get(HttpUrl.Builder urlBuilder) {
    }
}
