// Stands in for the host's event watching service (EventWatcherService) and the data collection
// plug-in (EventRecordService): both print what they get; the records are kept.
package com.netease.pluginliveroom.host;

import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.EventRecordService;

import java.util.ArrayList;
import java.util.List;

public class HostEvents implements EventWatcherService, EventRecordService {
    /** The records handed to data collection, in order. */
    public final List<BusinessEvent> records = new ArrayList<>();

    public void addEvent(String eventId, String label) {
        System.out.println("[event] " + eventId + " " + label);
    }

    public void addEvent(BusinessEvent event) {
        records.add(event);
        System.out.println("[record] " + event.getEventName() + " " + event.getInfo());
    }
}
