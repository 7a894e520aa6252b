// Stand-in for the Galaxy click-analytics SDK: records each event (and logs it) instead of sending it.
package com.netease.galaxy;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Galaxy {
    /** The events recorded so far, as "eventId:label". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void doEvent(String eventId, String label) {
        EVENTS.add(eventId + ":" + label);
        Log.i("Galaxy", eventId + ":" + label);
    }
}
