package com.netease.plugin.datacollection.service;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the host's data collection event: a name, a time and its fields. */
public class BusinessEvent {
    private String eventName;
    private long time;
    private final Map<String, String> info = new HashMap<>();

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, String> getInfo() {
        return info;
    }
}
