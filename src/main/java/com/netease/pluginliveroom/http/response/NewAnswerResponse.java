/*
 * Response adding a single int ret to the inherited result code and description.
 */
package com.netease.pluginliveroom.http.response;

public class NewAnswerResponse extends LiveBasicResponse{
    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    private int ret;
}
