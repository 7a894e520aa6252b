/*
 * Reports video buffering start and end events for a live room to RoomEventReporter, with at most
 * one buffer open at a time, held in static fields. setRoomId must first supply a non-zero room id
 * and a non-empty user name; until then startBuffer and endBuffer do nothing. startBuffer opens a
 * buffer, and sendBufferStart records that buffer's url and video type. sendBufferEnd compares the
 * url and type it is given against them and flags the event when they differ. Each method first
 * asks the static LedeIncementalChange hook whether to hand the call to accessDispatch, and runs
 * its own body only when the hook is null or declines.
 */
package com.netease.pluginliveroom.util;

import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginliveroom.framework.PluginHost;

import java.util.HashMap;
import java.util.Map;

public class BufferReporter {
    /**
     * When set, each method passes its integer key and arguments to isNeedPatch, and on true the
     * call goes to accessDispatch instead of the method body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private static int roomId;
    private static String userName;
    /**
     * True between a start event and its end event; startBuffer uses it to close a leftover buffer
     * and endBuffer uses it to ignore an end that has no start.
     */
    private static boolean bufferStarted;
    /**
     * Url of the last started buffer, stored as an empty string when the caller passed null;
     * sendBufferEnd compares against it.
     */
    private static String bufferUrl;
    private static int bufferVideoType;

    /**
     * Maps the code from LiveRoomUtils.getNetworkType to a label: 0 gives "None", 1 "Wifi", 2
     * "Mobile", and any other value also gives "None".
     */
    private static String getNetworkState() {
        String state;
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1743637280, new Object[0]))) {
            state = (String) $ledeIncementalChange.accessDispatch(null, 1743637280, new Object[0]);
        } else {
            int networkType = LiveRoomUtils.getNetworkType(PluginHost.getInstance().getAppContext());
            if (networkType == 0) {
                state = "None";
            } else if (networkType == 1) {
                state = "Wifi";
            } else if (networkType != 2) {
                state = "None";
            } else {
                state = "Mobile";
            }
        }
        return state;
    }

    public static void setRoomId(int id, String name) {
        if (($ledeIncementalChange == null
                || !$ledeIncementalChange.isNeedPatch(null, 1888665590, new Object[]{new Integer(id), name}))) {
            // Id and name are stored only together, so a zero id or a null or empty name leaves
            // the previous room and user in place.
            if (id != 0 && !TextUtils.isEmpty(name)) {
                roomId = id;
                userName = name;
                RoomLogger.verbose("BufferData", "setRoomId:" + roomId + userName);
            }
        } else {
            $ledeIncementalChange.accessDispatch(null, 1888665590, new Object[]{new Integer(id), name});
        }
    }

    public static void startBuffer(String url, int videoType) {
        if (($ledeIncementalChange == null
                || !$ledeIncementalChange.isNeedPatch(null, 1619463440, new Object[]{url, new Integer(videoType)}))) {
            // Proceeds only once setRoomId has given a room id and a user name.
            if (roomId != 0 && !TextUtils.isEmpty(userName)) {
                // A previous buffer that was never closed gets its end event first.
                if (bufferStarted) {
                    RoomLogger.verbose("BufferData", "last buffer not close, must be error!");
                    // Uses the stored url and type, so this forced end always matches its own
                    // start and is not flagged.
                    sendBufferEnd(bufferUrl, bufferVideoType);
                }
                bufferStarted = true;
                sendBufferStart(url, videoType);
            }
        } else {
            $ledeIncementalChange.accessDispatch(null, 1619463440, new Object[]{url, new Integer(videoType)});
        }
    }

    private static void sendBufferStart(String url, int videoType) {
        if (($ledeIncementalChange == null
                || !$ledeIncementalChange.isNeedPatch(null, 1438021304, new Object[]{url, new Integer(videoType)}))) {
            // A null url is stored as "", while kVideoUrl below gets the raw url; a later end call
            // that passes null again fails the equals check in sendBufferEnd and is flagged.
            bufferUrl = url == null ? "" : url;
            bufferVideoType = videoType;
            Map<String, String> params = new HashMap<>();
            params.put("eventType", "start");
            params.put("kLoginUserName", userName);
            params.put("kBufferStartTime", String.valueOf(System.currentTimeMillis()));
            params.put("kNetworkState", getNetworkState());
            params.put("kLiveRoomID", String.valueOf(roomId));
            // Type 0 reports "live"; any other value reports "demand".
            params.put("kVideoType", videoType == 0 ? "live" : "demand");
            params.put("kVideoQuality", "high");
            params.put("kVideoUrl", url);
            params.put("kVideoPosition", "APP");
            RoomEventReporter.sendEvent("kLiveVideoBufferEvent", params);
            RoomLogger.verbose("BufferData", "send start:" + roomId + userName + url);
        } else {
            $ledeIncementalChange.accessDispatch(null, 1438021304, new Object[]{url, new Integer(videoType)});
        }
    }

    public static void endBuffer(String url, int videoType) {
        if (($ledeIncementalChange == null
                || !$ledeIncementalChange.isNeedPatch(null, -1479284937, new Object[]{url, new Integer(videoType)}))) {
            // The flag is cleared only after the event is sent, so a second endBuffer with no new
            // start sends nothing.
            if ((roomId != 0 && !TextUtils.isEmpty(userName)) && bufferStarted) {
                sendBufferEnd(url, videoType);
                bufferStarted = false;
            }
        } else {
            $ledeIncementalChange.accessDispatch(null, -1479284937, new Object[]{url, new Integer(videoType)});
        }
    }

    /**
     * Builds the end event from the url and type it is given, not the stored ones, and leaves
     * bufferStarted to its callers.
     */
    private static void sendBufferEnd(String url, int videoType) {
        if (($ledeIncementalChange == null
                || !$ledeIncementalChange.isNeedPatch(null, -643720481, new Object[]{url, new Integer(videoType)}))) {
            Map<String, String> params = new HashMap<>();
            params.put("eventType", "end");
            params.put("kLoginUserName", userName);
            params.put("kBufferEndTime", String.valueOf(System.currentTimeMillis()));
            params.put("kNetworkState", getNetworkState());
            params.put("kLiveRoomID", String.valueOf(roomId));
            params.put("kVideoType", videoType == 0 ? "live" : "demand");
            params.put("kVideoQuality", "high");
            params.put("kVideoUrl", url);
            params.put("kVideoPosition", "APP");
            // The end event must belong to the buffer that was started last.
            if (bufferUrl == null || !bufferUrl.equals(url) || bufferVideoType != videoType) {
                RoomLogger.verbose("BufferData", "save not match something wrong!");
                // Example: startBuffer("a", 0) then endBuffer("b", 0) still sends the end event,
                // with notMatch set to "true".
                params.put("notMatch", "true");
            }
            RoomEventReporter.sendEvent("kLiveVideoBufferEvent", params);
            RoomLogger.verbose("BufferData", "send end:" + roomId + userName + url);
        } else {
            $ledeIncementalChange.accessDispatch(null, -643720481, new Object[]{url, new Integer(videoType)});
        }
    }
}
