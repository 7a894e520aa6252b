// Stands in for the host app's UI bus (UIBusService): routers registered by plug-ins get each link
// first; links no router takes are the host's own screens and web pages, which it records and prints.
package com.netease.pluginliveroom.host;

import android.os.Bundle;

import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;

import java.util.ArrayList;
import java.util.List;

public class HostUIBus implements UIBusService {
    /** Routers registered by plug-ins, in order. */
    public final List<UIRouter> routers = new ArrayList<>();
    /** Links the host opened itself, in order. */
    public final List<String> hostLinks = new ArrayList<>();

    public boolean openUri(String uri, Bundle extras) {
        for (UIRouter router : new ArrayList<>(routers)) {
            if (router.openUri(uri, extras)) {
                return true;
            }
        }
        hostLinks.add(uri);
        System.out.println("[host opens] " + uri + (extras == null ? "" : " " + extras));
        return true;
    }

    public void register(UIRouter router) {
        routers.add(router);
    }

    public void unregister(UIRouter router) {
        routers.remove(router);
    }
}
