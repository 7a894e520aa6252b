package com.netease.evvilix.publicservice;

/** Stands in for the host's event watching service. */
public interface EventWatcherService {
    void addEvent(String eventId, String label);
}
