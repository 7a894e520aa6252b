/*
 * Tracks one video-watching session at a time and reports its start, heartbeat and end as
 * "LiveRoomVideoEvent" through RoomEventReporter. setRoomInfo must supply a non-zero room id, a
 * user name and an allowed value; without them start only records the url and type. start sends
 * the start event, posts heartbeatRunnable on a static Handler and sets liveRoomStatus to 1. The
 * runnable reposts itself while the status stays 1 and the video manager reports playing, and
 * otherwise calls stop. stop cancels any pending heartbeat, sends the end event only for a running
 * session, and resets the status and start time.
 */
package com.netease.pluginliveroom.util;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;

import java.util.HashMap;
import java.util.Map;

public class VideoHeartbeatReporter {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Start time in milliseconds of the running session, sent as startTime with the start,
     * heartbeat and end events so they share one value; reset to 0 by stop.
     */
    private static long liveRoomTimeStamp;
    /**
     * 1 while a session is running, 0 otherwise.
     */
    private static int liveRoomStatus = 0;
    private static int roomId = 0;
    private static String userName = null;
    private static String allowed = null;
    private static int videoType = 0;
    private static String videoUrl = null;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that first loads
     * this class; the Handler constructor throws if that thread has none.
     */
    private static Handler handler = new Handler();
    // Sends a heartbeat every 30 seconds while the video keeps playing.
    private static Runnable heartbeatRunnable = new Runnable() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void run() {
            if (($ledeIncementalChange == null
                    || !$ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0]))) {
                VideoHeartbeatReporter.sendHeartbeat();
                // The heartbeat above has already been sent, so one last heartbeat goes out even
                // when the session ends here.
                if (VideoHeartbeatReporter.handler == null || VideoHeartbeatReporter.liveRoomStatus != 1) {
                    VideoHeartbeatReporter.stop();
                    return;
                } else if (NPMVideoManagerImpl.getInstance().isPlayingVideo()) {
                    // Reposting from inside run spaces heartbeats 30 seconds from the end of each
                    // run.
                    VideoHeartbeatReporter.handler.postDelayed(VideoHeartbeatReporter.heartbeatRunnable, 30000L);
                    return;
                } else {
                    VideoHeartbeatReporter.stop();
                    return;
                }
            }
            $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
        }
    };

    /**
     * Input with a zero id or an empty user name or allowed value is ignored and the old values
     * stay. A running session is ended first, so its end event carries the old room's values.
     */
    public static void setRoomInfo(int newRoomId, String newUserName, String newAllowed) {
        if (($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(null, 1937774656,
                new Object[]{new Integer(newRoomId), newUserName, newAllowed}))) {
            RoomLogger.verbose("VideoData", "setRoomId:" + newRoomId);
            if (newRoomId != 0 && !TextUtils.isEmpty(newUserName) && !TextUtils.isEmpty(newAllowed)) {
                if (liveRoomStatus == 1) {
                    RoomLogger.verbose("VideoData", "setRoomId liveRoomStatus error!");
                    stop();
                }
                roomId = newRoomId;
                userName = newUserName;
                allowed = newAllowed;
                return;
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(null, 1937774656,
                new Object[]{new Integer(newRoomId), newUserName, newAllowed});
    }

    public static void start(String url, int type) {
        if (($ledeIncementalChange == null
                || !$ledeIncementalChange.isNeedPatch(null, -1703921419, new Object[]{url, new Integer(type)}))) {
            if (url == null) {
                url = "";
            }
            // Url and type are stored after stop() runs, so an end event for a running session
            // carries its own url and type.
            if (liveRoomStatus == 1) {
                stop();
            }
            videoUrl = url;
            videoType = type;
            if (handler != null) {
                // Clears a pending heartbeat even when no session was running and the room check
                // below fails.
                handler.removeCallbacks(heartbeatRunnable);
            }
            // The url and type are already stored at this point, but no session starts and the
            // status stays 0.
            if (roomId == 0 || TextUtils.isEmpty(userName) || TextUtils.isEmpty(allowed)) {
                RoomLogger.verbose("VideoData", "fatal error room id is 0");
                return;
            }
            liveRoomTimeStamp = System.currentTimeMillis();
            long currentTimeMillis = System.currentTimeMillis();
            RoomLogger.verbose("VideoData", "report start id:" + roomId + " liveRoomTimeStamp:" + liveRoomTimeStamp + " currentTime:" + currentTimeMillis);
            Map<String, String> params = new HashMap<>();
            params.put("roomId", "" + roomId);
            params.put("startTime", "" + liveRoomTimeStamp);
            params.put("eventType", "start");
            params.put("userName", userName);
            params.put("allowed", allowed);
            params.put("kVideoType", videoType == 0 ? "live" : "demand");
            params.put("kVideoQuality", "high");
            params.put("kVideoUrl", videoUrl);
            RoomEventReporter.sendEvent("LiveRoomVideoEvent", params);
            // The status becomes 1 only when the heartbeat could be scheduled, so without a
            // handler stop later sends no end event.
            if (handler != null) {
                handler.postDelayed(heartbeatRunnable, 30000L);
                liveRoomStatus = 1;
                return;
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(null, -1703921419, new Object[]{url, new Integer(type)});
    }

    public static void stop() {
        if (($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(null, 492354365, new Object[0]))) {
            if (handler != null) {
                handler.removeCallbacks(heartbeatRunnable);
            }
            // A stop while no session is running only cancels and resets; it sends no event.
            if (liveRoomStatus == 1) {
                if (roomId != 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    RoomLogger.verbose("VideoData", "report end id:" + roomId + " liveRoomTimeStamp:" + liveRoomTimeStamp + " currentTime:" + currentTimeMillis);
                    Map<String, String> params = new HashMap<>();
                    params.put("roomId", "" + roomId);
                    params.put("startTime", "" + liveRoomTimeStamp);
                    params.put("eventType", "end");
                    params.put("userName", userName);
                    params.put("allowed", allowed);
                    params.put("kVideoType", videoType == 0 ? "live" : "demand");
                    params.put("kVideoQuality", "high");
                    params.put("kVideoUrl", videoUrl);
                    RoomEventReporter.sendEvent("LiveRoomVideoEvent", params);
                } else {
                    RoomLogger.verbose("VideoData", "fatal error room id is 0 on end");
                    roomId = 0;
                }
            }
            liveRoomStatus = 0;
            liveRoomTimeStamp = 0L;
            return;
        }
        $ledeIncementalChange.accessDispatch(null, 492354365, new Object[0]);
    }

    /**
     * Sends with whatever the static fields hold at that moment, whatever the status; called while
     * no session is running, it reports startTime "0".
     */
    public static void sendHeartbeat() {
        if (($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(null, -1524810466, new Object[0]))) {
            long currentTimeMillis = System.currentTimeMillis();
            RoomLogger.verbose("VideoData", "report heartbeat id:" + roomId + " liveRoomTimeStamp:" + liveRoomTimeStamp + " currentTime:" + currentTimeMillis);
            Map<String, String> params = new HashMap<>();
            params.put("roomId", "" + roomId);
            params.put("startTime", "" + liveRoomTimeStamp);
            params.put("eventType", "heartBeat");
            params.put("userName", userName);
            params.put("allowed", allowed);
            params.put("kVideoType", videoType == 0 ? "live" : "demand");
            params.put("kVideoQuality", "high");
            params.put("kVideoUrl", videoUrl);
            RoomEventReporter.sendEvent("LiveRoomVideoEvent", params);
            return;
        }
        $ledeIncementalChange.accessDispatch(null, -1524810466, new Object[0]);
    }
}
