// Stand-in for the host library's push subscriber: receives each message of a subscribed topic.
package com.netease.pluginbasiclib.socket;

public interface Subscriber {
    void onReceive(String message);
}
