/*
 * Reports a viewer's stay in one live room as a start event, a heartbeat every 30 seconds and an
 * end event. Each is sent through RoomEventReporter under the same event name, with the room id,
 * start timestamp, user and permission. setRoomId must supply a nonzero id and a non-empty user
 * and permission before startReport, or no session begins. liveRoomStatus 1 marks an active
 * session: the handler loop keeps rescheduling while it is 1, and endReport sends the end event
 * and resets it. All state is static, so only one session exists at a time.
 */
package com.netease.pluginliveroom.util;

import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间上报工具
 */

public class RoomDetailReporter {
    private static long liveRoomTimeStamp = 0;
    private static int liveRoomStatus = 0;
    /**
     * Created when the class loads, so it binds to the Looper of the thread that first uses this
     * class; that thread must have a Looper.
     */
    private static Handler handler = new Handler();
    private static int roomId = 0;
    private static String userName;
    private static String permission;

    private static Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
            // Each tick sends one heartbeat before the check. Once status is no longer 1, the loop
            // stops through endReport instead of rescheduling.
            if (handler != null && liveRoomStatus == 1) {
                handler.postDelayed(heartbeatRunnable, 30 * 1000);
            } else {
                endReport();
            }
        }
    };

    public static void setRoomId(int id, String user, String isPermit) {
        RoomLogger.verbose("DetailData", "setRoomId:" + id);
        // Invalid arguments are ignored and the previous room data stays. Switching rooms during
        // an active session first sends an end event for the old room.
        if (id != 0 && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(isPermit)) {
            if (liveRoomStatus == 1) {
                RoomLogger.verbose("DetailData", "setRoomId liveRoomStatus error!");
                endReport();
            }
            roomId = id;
            userName = user;
            permission = isPermit;
        }
    }

    public static void startReport() {
        // A running session is ended first, so calling startReport twice sends an end event and
        // then a fresh start with a new timestamp.
        if (liveRoomStatus == 1) {
            endReport();
        }

        if (handler != null) {
            handler.removeCallbacks(heartbeatRunnable);
        }
        // Without valid room data nothing is sent and the status stays 0.
        if (roomId == 0 || TextUtils.isEmpty(userName) || TextUtils.isEmpty(permission)) {
            RoomLogger.verbose("DetailData", "fatal error room id is 0");
            return;
        }

        liveRoomTimeStamp = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        RoomLogger.verbose("DetailData", "report start id:" + roomId + " liveRoomTimeStamp:" + liveRoomTimeStamp + " currentTime:" + currentTime);

        Map<String, String> params = new HashMap<>();
        params.put("roomId", "" + roomId);
        params.put("startTime", "" + liveRoomTimeStamp);
        params.put("eventType", "start");
        params.put("userName", userName);
        params.put("allowed", permission);
        RoomEventReporter.sendEvent("LiveRoomDetailEvent", params);
        // Status becomes 1 only together with scheduling the heartbeat, so endReport later sends
        // an end event only for a session that really started.
        if (handler != null) {
            handler.postDelayed(heartbeatRunnable, 30 * 1000);
            liveRoomStatus = 1;
        }
    }

    public static void sendHeartbeat() {
        long currentTime = System.currentTimeMillis();
        RoomLogger.verbose("DetailData", "report heartbeat id:" + roomId + " liveRoomTimeStamp:" + liveRoomTimeStamp + " currentTime:" + currentTime);
        Map<String, String> params = new HashMap<>();
        params.put("roomId", "" + roomId);
        params.put("startTime", "" + liveRoomTimeStamp);
        params.put("eventType", "heartBeat");
        params.put("userName", userName);
        params.put("allowed", permission);
        RoomEventReporter.sendEvent("LiveRoomDetailEvent", params);
    }

    public static void endReport() {
        if (handler != null) {
            handler.removeCallbacks(heartbeatRunnable);
        }
        // The end event is sent only for an active session, but the reset below runs every time;
        // calling endReport twice sends one end event.
        if (liveRoomStatus == 1) {
            long currentTime = System.currentTimeMillis();
            RoomLogger.verbose("DetailData", "report end id:" + roomId + " liveRoomTimeStamp:" + liveRoomTimeStamp + " currentTime:" + currentTime);
            Map<String, String> params = new HashMap<>();
            params.put("roomId", "" + roomId);
            params.put("startTime", "" + liveRoomTimeStamp);
            params.put("eventType", "end");
            params.put("userName", userName);
            params.put("allowed", permission);
            RoomEventReporter.sendEvent("LiveRoomDetailEvent", params);
        }
        liveRoomStatus = 0;
        liveRoomTimeStamp = 0;
    }
}
