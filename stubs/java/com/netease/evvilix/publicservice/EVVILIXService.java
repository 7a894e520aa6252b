package com.netease.evvilix.publicservice;

import java.util.Map;

/** Stands in for the host's public service that reads the host's extend.ini; null for an absent section. */
public interface EVVILIXService {
    Map<String, String> getExtendIniProperty(String sectionName);
}
