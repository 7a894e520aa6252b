package com.netease.plugin.liveroom.service;

// Stand-in for the host's video-manager service interface, which the plug-in publishes: the
// members the host calls on NPMVideoManagerImpl (app going to/coming from background, closing
// the floating video, current state).

public interface NPMVideoManager {

    void onAppBackGround();

    void onAppForeGround();

    void onTerminateFloatVideo();

    int getCurrentPlayType();

    String getRoomInfoJson();

    void dropManager();
}
