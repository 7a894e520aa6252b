/*
 * Lazily creates a single shared preference object and writes the live room's last refresh time
 * into the preferences held by the base class.
 */
package com.netease.pluginliveroom.prefs;

import android.content.SharedPreferences;

import com.netease.pluginbasiclib.common.preference.BasePreference;

/**
 * 直播间偏好设置
 */

public class LiveRoomPreference extends BasePreference {

    private static LiveRoomPreference instance;

    public static LiveRoomPreference getInstance() {
        if (instance == null) {
            instance = new LiveRoomPreference();
        }
        return instance;
    }

    public void setLastRefreshTime(long refreshTime) {
        // The write is skipped if prefs is still null after checkPrefs; apply saves without
        // blocking the caller.
        checkPrefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("live_room_last_refresh_time", refreshTime);
            editor.apply();
        }
    }

}
