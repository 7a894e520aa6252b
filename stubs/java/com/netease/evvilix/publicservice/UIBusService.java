package com.netease.evvilix.publicservice;

import android.os.Bundle;

/** Stands in for the host's UI bus: it hands each link to the first registered router that takes it. */
public interface UIBusService {
    boolean openUri(String uri, Bundle extras);

    void register(UIRouter router);

    void unregister(UIRouter router);
}
