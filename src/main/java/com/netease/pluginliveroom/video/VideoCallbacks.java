/*
 * Groups the listener contracts for playback status changes, errors and recording completion;
 * LiveRoomViewManager implements PlaybackListener.
 */
package com.netease.pluginliveroom.video;

public interface VideoCallbacks {

    public interface PlaybackListener {

        void onError();

        void onRecordFinished();

        void onStatusChange(NpmVideoPlayer.PlayType playType, int oldStatus, int status, String lastCommand);
    }

    public interface RecordListener {

        void onRecordFinished();
    }

}
