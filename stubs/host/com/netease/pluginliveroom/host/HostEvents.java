// Stands in for the host's event watching service (EventWatcherService) and the data collection
// plug-in (EventRecordService): both print what they get.
package com.netease.pluginliveroom.host;

import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.EventRecordService;

public class HostEvents implements EventWatcherService, EventRecordService {
    public void addEvent(String eventId, String label) {
        System.out.println("[event] " + eventId + " " + label);
    }

    public void addEvent(BusinessEvent event) {
        System.out.println("[record] " + event.getEventName() + " " + event.getInfo());
    }
}
