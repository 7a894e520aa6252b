/*
 * Pairs an int roomId and a roomName with a list of RoomForecastProgramVo entries, each accessor
 * guarded by the class-wide $ledeIncementalChange hook. The setters test the negated condition and
 * assign in the if branch. By De Morgan's law this behaves like the getters' form: the field is
 * written only when the hook is null or isNeedPatch returns false.
 */
package com.netease.pluginliveroom.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class RoomCommonProgramVo {
    static LedeIncementalChange $ledeIncementalChange;
    private List<RoomForecastProgramVo> forecastList;
    private int roomId;
    private String roomName;

    /**
     * Returns the stored list reference itself, not a copy; before setForecastList runs it is
     * null, not an empty list.
     */
    public List<RoomForecastProgramVo> getForecastList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1043230417, new Object[0])) {
            // The cast to raw List is unchecked, so a dispatched list with other element types
            // fails only later, when an element is used as a RoomForecastProgramVo.
            return (List) ($ledeIncementalChange.accessDispatch(this, 1043230417, new Object[0]));
        }
        return this.forecastList;
    }

    public int getRoomId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 326328518, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 326328518, new Object[0])).intValue();
        }
        return this.roomId;
    }

    public String getRoomName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -941544195, new Object[0])) {
            return (String) ($ledeIncementalChange.accessDispatch(this, -941544195, new Object[0]));
        }
        return this.roomName;
    }

    public void setForecastList(List<RoomForecastProgramVo> forecastList) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 880967347, new Object[]{forecastList})) {
            // Keeps the caller's list reference as is, so later edits made through that reference
            // show up here too.
            this.forecastList = forecastList;
        } else {
            $ledeIncementalChange.accessDispatch(this, 880967347, new Object[]{forecastList});
        }
    }

    public void setRoomId(int roomId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -245456892, new Object[]{new Integer(roomId)})) {
            this.roomId = roomId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -245456892, new Object[]{new Integer(roomId)});
        }
    }

    public void setRoomName(String roomName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1088303847, new Object[]{roomName})) {
            this.roomName = roomName;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1088303847, new Object[]{roomName});
        }
    }
}
