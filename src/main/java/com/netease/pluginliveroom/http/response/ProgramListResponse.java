/*
 * Response carrying a list of RoomCommonProgramVo programs, with success and error reporting
 * inherited from LiveBasicResponse.
 */
package com.netease.pluginliveroom.http.response;

import com.netease.pluginliveroom.model.RoomCommonProgramVo;

import java.util.List;

public class ProgramListResponse extends LiveBasicResponse{
    public List<RoomCommonProgramVo> getPrograms() {
        return programs;
    }

    public void setPrograms(List<RoomCommonProgramVo> programs) {
        this.programs = programs;
    }

    private List<RoomCommonProgramVo> programs;
}
