/*
 * Response carrying a list of RoomReplayProgramVo replay programs, with the result code and error
 * description inherited from LiveBasicResponse.
 */
package com.netease.pluginliveroom.http.response;

import com.netease.pluginliveroom.model.RoomReplayProgramVo;

import java.util.List;

public class QueryReplayProgramResponse extends LiveBasicResponse {
    public List<RoomReplayProgramVo> getPrograms() {
        return programs;
    }

    public void setPrograms(List<RoomReplayProgramVo> programs) {
        this.programs = programs;
    }

    private List<RoomReplayProgramVo> programs;
}
