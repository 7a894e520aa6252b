/*
 * Base response holding the server result code, its description and an optional network failure
 * message. Success and error reporting are derived from these. Once setNetworkError is called,
 * that message overrides both the code and the description.
 */
package com.netease.pluginliveroom.http.response;

/**
 * 功能：data 没有其他子节点时, Response 可直接继承此类
 */

public class LiveBasicResponse {
    /**
     * 对应服务端接口的result字段
     */
    private int result;

    /**
     * 对应服务端接口的resultDesc
     */
    private String resultDesc;

    /**
     * 网络请求失败时的错误消息，通过getResultDesc()返回给外层
     */
    private String networkError;

    public String getErrorDesc() {
        if (networkError != null) {
            return networkError;
        } else {
            return resultDesc;
        }
    }

    public String getNetworkError() {
        return networkError;
    }

    /**
     * Returns -100 whenever a network error is set, hiding any code taken from the server.
     */
    public int getResult() {
        if (networkError != null) {
            return -100;
        } else {
            return result;
        }
    }

    public String getResultDesc() {
        return getErrorDesc();
    }

    /**
     * 无网络错误且返回码在 [100, 200) 之间时视为成功
     */
    public boolean isSuccess() {
        // For example, result 150 with no network error succeeds, while 99 or 200 fails.
        return networkError == null && (result >= 100 && result < 200);
    }

    public void setNetworkError() {
        networkError = "网络请求失败";
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

}
