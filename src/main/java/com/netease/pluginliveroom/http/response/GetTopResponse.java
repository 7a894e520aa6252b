/*
 * Response whose ret field holds a single LiveHolder, alongside the inherited result code and
 * error description.
 */
package com.netease.pluginliveroom.http.response;

import com.netease.pluginliveroom.model.LiveHolder;

public class GetTopResponse extends LiveBasicResponse{
    public LiveHolder getRet() {
        return ret;
    }

    public void setRet(LiveHolder ret) {
        this.ret = ret;
    }

    private LiveHolder ret;
}
