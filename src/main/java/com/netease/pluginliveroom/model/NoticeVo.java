/*
 * Holds a notice's content text and an int type, each behind a getter and setter. When the static
 * $ledeIncementalChange is set and its isNeedPatch agrees for this instance and arguments, each
 * accessor is routed to accessDispatch instead of the field.
 */
package com.netease.pluginliveroom.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class NoticeVo {
    static LedeIncementalChange $ledeIncementalChange;
    private String content;
    private int type;

    public String getContent() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -236153194, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -236153194, new Object[0])
                : this.content;
    }

    public int getType() {
        // The dispatch result is unboxed through Number; a new instance returns 0.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506, new Object[0])).intValue()
                : this.type;
    }

    public void setContent(String content) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1386857736, new Object[]{content})) {
            this.content = content;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1386857736, new Object[]{content});
        }
    }

    public void setType(int type) {
        // Any int is stored, and type is not linked to content.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            this.type = type;
        } else {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Object[]{new Integer(type)});
        }
    }
}
