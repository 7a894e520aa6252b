/*
 * Response for a room's live state: live and video status codes, a topContent value, a list of
 * NoticeVo notices and a count held in ret. All are plain fields set and read through bean
 * accessors, next to the inherited result handling.
 */
package com.netease.pluginliveroom.http.response;

import com.netease.pluginliveroom.model.NoticeVo;

import java.util.List;

public class LiveNumberResponse extends LiveBasicResponse{
    public int getLiveStatus() {
        return liveStatus;
    }

    public List<NoticeVo> getNotice() {
        return notice;
    }

    /**
     * The count is a long, unlike the int status fields beside it.
     */
    public long getRet() {
        return ret;
    }

    public int getTopContent() {
        return topContent;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setNotice(List<NoticeVo> notice) {
        this.notice = notice;
    }

    public void setRet(long ret) {
        this.ret = ret;
    }

    public void setTopContent(int topContent) {
        this.topContent = topContent;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    /**
     * 直播状态
     */
    private int liveStatus;

    private int topContent;

    /**
     * 视频状态
     */
    private int videoStatus;

    /**
     * Stays null unless setNotice is called, so callers of getNotice must handle null.
     */
    private List<NoticeVo> notice;

    /**
     * 人数
     */
    private long ret;
}
