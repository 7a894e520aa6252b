/*
 * Packs event parameters into a business event and hands it to the event record service found
 * through ServiceLookup. Video playback errors are reported this way, tagged with the room id and
 * user name stored by setRoomUser. Until setRoomUser receives a nonzero id and a non-empty name,
 * reports carry room 0 and the default name.
 */
package com.netease.pluginliveroom.util;

import android.text.TextUtils;

import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.EventRecordService;
import com.netease.pluginliveroom.framework.ServiceLookup;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间事件上报
 */

public class RoomEventReporter {

    private static String userName = "unKnown";
    private static int roomId = 0;

    public static void setRoomUser(int liveRoomId, String userNick) {
        // Invalid input is ignored, so the last valid room and user are kept.
        if (liveRoomId != 0 && !TextUtils.isEmpty(userNick)) {
            roomId = liveRoomId;
            userName = userNick;
        }
    }

    /**
     * 视频播放错误上报
     *
     * @param videoType  视频类型（直播，点播）
     * @param videoUrl   视频链接
     * @param errorInfo  错误类型
     * @param errorEvent 错误信息
     */
    public static void reportVideoError(int videoType, String videoUrl, String errorInfo,
                                        String errorEvent) {
        Map<String, String> params = new HashMap<>();
        params.put("kLoginUserName", userName);
        params.put("kErrorTime", String.valueOf(System.currentTimeMillis()));
        params.put("kLiveRoomID", String.valueOf(roomId));
        // Only 0 is reported as live; any other type value becomes demand.
        params.put("kVideoType", videoType == 0 ? "live" : "demand");
        params.put("kVideoUrl", videoUrl);
        params.put("kVideoErrorInfo", errorInfo);
        params.put("kVideoErrorDetail", errorEvent);
        sendEvent("LiveRoomVideoError", params);
    }

    /**
     * 埋点事件通用发送接口
     *
     * @param eventName   事件名
     * @param eventParams 事件参数
     */
    public static void sendEvent(String eventName, Map<String, String> eventParams) {
        // Events with an empty name or null params are dropped without notice, and so are events
        // when the lookup returns null. Any Throwable from the lookup or from recording is caught
        // and printed.
        if (!TextUtils.isEmpty(eventName) && eventParams != null) {
            try {
                EventRecordService logService = (EventRecordService) ServiceLookup.lookupService
                        (EventRecordService.class.getName());
                if (logService != null) {
                    BusinessEvent event = new BusinessEvent();
                    event.setEventName(eventName);
                    // The event time is the moment of sending, separate from any timestamps inside
                    // the parameters.
                    event.setTime(System.currentTimeMillis());
                    for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                        event.getInfo().put(entry.getKey(), entry.getValue());
                    }
                    logService.addEvent(event);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
