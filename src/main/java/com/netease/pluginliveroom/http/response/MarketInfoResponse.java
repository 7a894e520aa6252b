/*
 * Standalone response for market information that does not extend LiveBasicResponse. It keeps its
 * own retCode, retDesc and success flag, and has no network error handling.
 */
package com.netease.pluginliveroom.http.response;

import com.netease.pluginliveroom.model.LiveRoomNPMFullMarketInfo;

public class MarketInfoResponse {
    public LiveRoomNPMFullMarketInfo getRet() {
        return ret;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public boolean isSuccess() {
        // Success needs both the success flag and a 2xx code. For example, retCode 200 with the
        // flag set passes, while 300 or a false flag fails.
        return success && (retCode >= 200 && retCode < 300);
    }

    public void setRet(LiveRoomNPMFullMarketInfo ret) {
        this.ret = ret;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetDesc(String retDesc) {
        this.retDesc = retDesc;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private LiveRoomNPMFullMarketInfo ret;
    private int retCode;
    private String retDesc;
    private boolean success;
}
