// Stand-in for the host library's push topic: a named channel of the quote push.
package com.netease.pluginbasiclib.socket;

public class Topic {
    private final String name;

    public Topic(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
