/*
 * Response carrying a list of NPMGetQa entries, plus the result code and error description
 * inherited from LiveBasicResponse.
 */
package com.netease.pluginliveroom.http.response;

import com.netease.pluginliveroom.model.NPMGetQa;

import java.util.List;

public class GetQaResponse extends LiveBasicResponse{

    public List<NPMGetQa> getQaList() {
        return qaList;
    }

    public void setQaList(List<NPMGetQa> qaList) {
        this.qaList = qaList;
    }

    private List<NPMGetQa> qaList;
}
