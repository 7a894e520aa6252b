package com.netease.plugin.datacollection.service;

/** Stands in for the host's data collection service. */
public interface EventRecordService {
    void addEvent(BusinessEvent event);
}
