package com.netease.plugin.liveroom.service;

// Stand-in for the host's live-room service interface, which the plug-in publishes.

import android.support.v4.app.Fragment;

public interface LiveRoomService {

    Fragment getRoomListFragment();
}
