/*
 * Describes one forecast entry with four strings and two ints, each exposed by a getter and a
 * setter. These defer to the class-wide $ledeIncementalChange hook when it is set and isNeedPatch
 * accepts the method's id. RoomCommonProgramVo holds these entries in its forecastList. Both
 * classes carry a roomId whose accessors pass the same ids: 326328518 for reading and -245456892
 * for writing.
 */
package com.netease.pluginliveroom.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class RoomForecastProgramVo {
    /**
     * Separate from RoomCommonProgramVo's field of the same name, since each static field belongs
     * to its own class; setting one leaves the other class on plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String analysts;
    /**
     * startTime and endTime are free text; nothing here parses them or checks that the end follows
     * the start.
     */
    private String endTime;
    private int programId;
    private String programName;
    private int roomId;
    private String startTime;

    public String getAnalysts() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1130240946, new Object[0])) {
            return (String) ($ledeIncementalChange.accessDispatch(this, 1130240946, new Object[0]));
        }
        return this.analysts;
    }

    public String getEndTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -977967065, new Object[0])) {
            return (String) ($ledeIncementalChange.accessDispatch(this, -977967065, new Object[0]));
        }
        return this.endTime;
    }

    public int getProgramId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -947953661, new Object[0])) {
            // A dispatched result must be a Number; it is unboxed with intValue, so null throws
            // NullPointerException and a Long beyond int range wraps, for example 2147483648
            // becomes -2147483648.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -947953661, new Object[0])).intValue();
        }
        return this.programId;
    }

    public String getProgramName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 806281888, new Object[0])) {
            return (String) ($ledeIncementalChange.accessDispatch(this, 806281888, new Object[0]));
        }
        return this.programName;
    }

    public int getRoomId() {
        // Same id as RoomCommonProgramVo.getRoomId; isNeedPatch also receives this, whose class
        // differs between the two.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 326328518, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 326328518, new Object[0])).intValue();
        }
        return this.roomId;
    }

    public String getStartTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2146409728, new Object[0])) {
            return (String) ($ledeIncementalChange.accessDispatch(this, 2146409728, new Object[0]));
        }
        return this.startTime;
    }

    public void setAnalysts(String analysts) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1287473916, new Object[]{analysts})) {
            this.analysts = analysts;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1287473916, new Object[]{analysts});
        }
    }

    public void setEndTime(String endTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -134535785, new Object[]{endTime})) {
            this.endTime = endTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, -134535785, new Object[]{endTime});
        }
    }

    public void setProgramId(int programId) {
        // In the dispatched branch programId keeps its old value, which is 0 if it was never set.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -261915393, new Object[]{new Integer(programId)})) {
            this.programId = programId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -261915393, new Object[]{new Integer(programId)});
        }
    }

    public void setProgramName(String programName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -377184194, new Object[]{programName})) {
            this.programName = programName;
        } else {
            $ledeIncementalChange.accessDispatch(this, -377184194, new Object[]{programName});
        }
    }

    public void setRoomId(int roomId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -245456892, new Object[]{new Integer(roomId)})) {
            this.roomId = roomId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -245456892, new Object[]{new Integer(roomId)});
        }
    }

    public void setStartTime(String startTime) {
        // On the non-dispatched path the value is assigned directly, null included.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 4308702, new Object[]{startTime})) {
            this.startTime = startTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, 4308702, new Object[]{startTime});
        }
    }
}
