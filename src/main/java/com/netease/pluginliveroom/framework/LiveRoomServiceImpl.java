/*
 * Implements LiveRoomService by handing out the live room list screen. Each call to
 * getRoomListFragment builds a new RoomListFragment unless the patch dispatcher answers instead.
 */
package com.netease.pluginliveroom.framework;

import android.support.v4.app.Fragment;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.plugin.liveroom.service.LiveRoomService;
import com.netease.pluginliveroom.roomlist.view.RoomListFragment;

public class LiveRoomServiceImpl implements LiveRoomService {
    static LedeIncementalChange $ledeIncementalChange;

    public Fragment getRoomListFragment() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -1185537176, new Object[0]))) {
            return (Fragment) $ledeIncementalChange.accessDispatch(this, -1185537176, new Object[0]);
        }
        return new RoomListFragment();
    }
}
