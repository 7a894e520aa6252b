// Stand-in for the host library's HTTP helper: turns a RequestBuilder into an okhttp call.
package com.netease.pluginbasiclib.http;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpHelper {
    /**
     * Setting: host:port or a base URL. When set, requests to the code's hosts live.example and
     * quotes.example go there instead (scheme, host and port rewritten; path and query kept).
     */
    public static final String SERVER_PROPERTY = "liveroom.server";

    private static final HttpHelper instance = new HttpHelper();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpHelper getInstance() {
        return instance;
    }

    /** POST with post() when it is non-null, else GET on getPath() with the parameters get() adds. */
    public Call newCall(RequestBuilder builder) {
        HttpUrl.Builder url = HttpUrl.get(builder.getPath()).newBuilder();
        RequestBody body = builder.post();
        if (body == null) {
            builder.get(url);
        }
        Request.Builder request = new Request.Builder().url(redirect(url.build()));
        if (body != null) {
            request.post(body);
        }
        return client.newCall(request.build());
    }

    private static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()
                || !("live.example".equals(url.host()) || "quotes.example".equals(url.host()))) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server.contains("://") ? server : "http://" + server);
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
