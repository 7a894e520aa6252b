/*
 * The outer interface declares no methods of its own; only its nested listener interfaces carry
 * callbacks.
 */
package com.netease.neliveplayer;

// Stand-in for the NetEase live player SDK's player interface and its listener interfaces.

public interface NELivePlayer {

    interface OnPreparedListener {
        void onPrepared(NELivePlayer mp);
    }

    /** what 701: buffering started, 702: buffering ended. */
    interface OnInfoListener {
        boolean onInfo(NELivePlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(NELivePlayer mp, int percent);
    }

    interface OnErrorListener {
        boolean onError(NELivePlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(NELivePlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(NELivePlayer mp);
    }

    interface OnVideoParseErrorListener {
        void onVideoParseError(NELivePlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(NELivePlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
