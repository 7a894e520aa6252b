package com.netease.pluginliveroom.video;

/**
 * Callbacks from the video player to the UI layer.
 */
public interface VideoCallbacks {

    public interface PlaybackListener {

        void onError();

        void onRecordFinished();

        void onStatusChange(NpmVideoPlayer.PlayType mode, int networkType, int status, String lastCMD);
    }

    public interface RecordListener {

        void onRecordFinished();
    }

}
