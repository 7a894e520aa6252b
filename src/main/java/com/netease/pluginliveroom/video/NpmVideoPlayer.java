/*
 * Runs one shared video player for live streams or recordings as a state machine on an int status:
 * READY, PREPARING, then PLAYING, BUFFERING or PAUSING, then STOPPING and back to READY. Public
 * start, stop and pause calls and the player's callbacks drive each transition, and every change
 * is passed to the PlaybackListener with its old and new status. A request that arrives while
 * preparing or stopping is not acted on at once: it is stored in lastCommand and the pending
 * fields, then applied in onPrepared or onRecordFinished. A stop releases the player, and status
 * returns to READY only when onRecordFinished runs. Two main-thread timeouts, 15 s for prepare and
 * 10 s for release, keep the machine moving if the player never reports back. setContext must be
 * called before the first start.
 */
package com.netease.pluginliveroom.video;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;
import com.netease.pluginliveroom.util.BufferReporter;
import com.netease.pluginliveroom.util.RoomEventReporter;
import com.netease.pluginliveroom.util.VideoHeartbeatReporter;

/**
 * Also acts as the RecordListener whose onRecordFinished ends the STOPPING state, so a stop only
 * completes once that callback runs or the release timeout calls it.
 */
public class NpmVideoPlayer implements VideoCallbacks.RecordListener {
    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes sure only one is created.
     */
    private static class SingletonHolder {
        static final NpmVideoPlayer instance = new NpmVideoPlayer();
    }

    public static NpmVideoPlayer getInstance() {
        return SingletonHolder.instance;
    }

    // Finishes the stopping state if the release was never confirmed in time.
    private Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("NPMVideoPlayer", "run: releaseDefence call, the player can't be trusted!");
            // The report maps Live to 0 and any other type to 1, using playType and url as they
            // are now, which stopPlayer has already reset.
            RoomEventReporter.reportVideoError(playType == PlayType.Live ? 0 : 1, url, "releaseDefence", "releaseDefence");
            // Goes through the normal completion path. It cancels this callback and, if status is
            // still STOPPING, moves to READY and starts any source queued meanwhile.
            onRecordFinished();
        }
    };

    // Stops the player if it never reports being prepared.
    private Runnable prepareTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("NPMVideoPlayer", "run: prepareDefence call, the player can't be trusted!");
            RoomEventReporter.reportVideoError(playType == PlayType.Live ? 0 : 1, url, "prepareDefence", "prepareDefence");
            // The listener hears about the error first, and only then about the STOPPING
            // transition.
            if (listener != null) {
                listener.onError();
            }
            int oldStatus = status;
            status = STATUS_STOPPING;
            if (listener != null) {
                listener.onStatusChange(playType, oldStatus, status, "");
            }
            // stopPlayer posts releaseRunnable, so even a player that never prepared ends up back
            // at READY.
            stopPlayer();
        }
    };

    private NELivePlayer.OnPreparedListener preparedListener = new NELivePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(NELivePlayer mp) {
            Log.d("NPMVideoPlayer", "onPrepared: lastCommand" + lastCommand);
            // Prepared in time, so the 15 s guard must not fire later against a playing player.
            handler.removeCallbacks(prepareTimeoutRunnable);
            // A stop or a different source (start) requested while preparing was only
            // recorded in lastCommand; it is honoured here, because the player cannot be stopped
            // cleanly before it is prepared.
            if (lastCommand == LAST_CMD_STOP || lastCommand == LAST_CMD_NEW) {
                int oldStatus = status;
                status = STATUS_STOPPING;
                if (listener != null) {
                    listener.onStatusChange(playType, oldStatus, status, "");
                }
                // With LAST_CMD_NEW the pending fields are left alone here; onRecordFinished later
                // starts them.
                stopPlayer();
            } else {
                int oldStatus = status;
                status = STATUS_PLAYING;
                if (listener != null) {
                    listener.onStatusChange(playType, oldStatus, status, "");
                }
                mediaPlayer.start();
                // The heartbeat is started only once playback has actually begun; stopPlayer stops
                // it.
                VideoHeartbeatReporter.start(url, playType == PlayType.Live ? 0 : 1);
                // Only recordings seek. A position of 0 or less plays from the beginning. The seek
                // is issued after start(), so a Record start at 30000 begins playing and then
                // jumps there.
                if (seekPosition > 0 && playType == PlayType.Record) {
                    mediaPlayer.seekTo(seekPosition);
                }
            }
        }
    };

    private NELivePlayer.OnInfoListener infoListener = new NELivePlayer.OnInfoListener() {
        @Override
        public boolean onInfo(NELivePlayer mp, int what, int extra) {
            // 701: buffering started, 702: buffering ended
            if (what == 701) {
                // Buffering time is measured between the 701 and 702 events, keyed by url and the
                // type index (Live 0, other 1).
                BufferReporter.startBuffer(url, playType == PlayType.Live ? 0 : 1);
                int oldStatus = status;
                status = STATUS_BUFFERING;
                if (listener != null) {
                    listener.onStatusChange(playType, oldStatus, status, "");
                }
            } else if (what == 702) {
                BufferReporter.endBuffer(url, playType == PlayType.Live ? 0 : 1);
                int oldStatus = status;
                status = STATUS_PLAYING;
                if (listener != null) {
                    listener.onStatusChange(playType, oldStatus, status, "");
                }
            }
            // Returning true tells the player the info event was handled.
            return true;
        }
    };

    /**
     * Registered with the player but takes no action on percentage updates.
     */
    private NELivePlayer.OnBufferingUpdateListener bufferingListener = new NELivePlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(NELivePlayer mp, int percent) {
        }
    };

    private NELivePlayer.OnErrorListener errorListener = new NELivePlayer.OnErrorListener() {
        @Override
        public boolean onError(NELivePlayer mp, int what, int extra) {
            Log.d("NPMVideoPlayer", "onError: ");
            RoomEventReporter.reportVideoError(playType == PlayType.Live ? 0 : 1, url, "onError", "onError, what:" + what + " extra:" + extra);
            // Without this, the timeout could later fire and stop a player that is already being
            // torn down here.
            handler.removeCallbacks(prepareTimeoutRunnable);
            if (listener != null) {
                listener.onError();
            }
            beginStopping();
            return false;
        }
    };

    private NELivePlayer.OnCompletionListener completionListener = new NELivePlayer.OnCompletionListener() {
        @Override
        public void onCompletion(NELivePlayer mp) {
            // Called for live streams as well as recordings; the listener is told before the stop
            // begins.
            if (listener != null) {
                listener.onRecordFinished();
            }
            beginStopping();
        }
    };

    private NELivePlayer.OnSeekCompleteListener seekCompleteListener = new NELivePlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(NELivePlayer mp) {
            Log.d("NPMVideoPlayer", "onSeekComplete: ");
        }
    };

    private NELivePlayer.OnVideoParseErrorListener parseErrorListener = new NELivePlayer.OnVideoParseErrorListener() {
        @Override
        public void onVideoParseError(NELivePlayer mp) {
            Log.e("NPMVideoPlayer", "onVideoParseError: ");
            RoomEventReporter.reportVideoError(playType == PlayType.Live ? 0 : 1, url, "onVideoParseError", "onVideoParseError");
            handler.removeCallbacks(prepareTimeoutRunnable);
            if (listener != null) {
                listener.onError();
            }
            // Handled like onError: cancel the prepare guard, notify, then stop.
            beginStopping();
        }
    };

    private NELivePlayer.OnVideoSizeChangedListener videoSizeListener = new NELivePlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(NELivePlayer mp, int width, int height, int sar_num, int sar_den) {
            Log.d("NPMVideoPlayer", "onVideoSizeChanged: ");
        }
    };

    /**
     * Returns true when a switch was issued. That happens when the type, the url (compared by
     * equals) or the surface (compared by reference) differs. For example, the same url on a new
     * SurfaceHolder still counts as a new source. The new source is queued, the current player is
     * stopped, and onRecordFinished starts the queued source.
     */
    private boolean requestSwitch(PlayType playType, String url, SurfaceHolder surfaceHolder, long seekPosition) {
        boolean ret = false;
        if (playType != this.playType || !url.equals(this.url) || surfaceHolder != this.surfaceHolder) {
            this.pendingPlayType = playType;
            this.pendingUrl = url;
            this.pendingSurfaceHolder = surfaceHolder;
            this.pendingSeekPosition = seekPosition;
            // LAST_CMD_NEW is what makes onRecordFinished start the pending source instead of just
            // going idle.
            lastCommand = LAST_CMD_NEW;
            int oldStatus = status;
            status = STATUS_STOPPING;
            if (listener != null) {
                // this.playType is reported here because stopPlayer clears it on the next line.
                listener.onStatusChange(this.playType, oldStatus, status, "");
            }
            stopPlayer();
            ret = true;
        } else {
            Log.e("NPMVideoPlayer", "start: request same source no problem, but this should not be happened");
        }
        return ret;
    }

    private Context context;
    private Handler handler;
    private long seekPosition;
    private PlayType playType;
    private String url;
    private SurfaceHolder surfaceHolder;
    private NEMediaPlayer mediaPlayer;
    private VideoCallbacks.PlaybackListener listener;
    /**
     * One of LAST_CMD_START, LAST_CMD_STOP or LAST_CMD_NEW. The default 0 is LAST_CMD_START,
     * meaning no deferred work.
     */
    private int lastCommand;
    /**
     * The pending* fields hold the source requested while preparing or stopping. onRecordFinished
     * consumes them and resets them.
     */
    private long pendingSeekPosition;
    private PlayType pendingPlayType;
    private String pendingUrl;
    private SurfaceHolder pendingSurfaceHolder;
    /**
     * Starts at 0, which is STATUS_READY.
     */
    private int status;

    private NpmVideoPlayer() {
        // The handler is bound to the main looper, so both timeout Runnables run on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Requires context set via setContext and playType/url/surfaceHolder already assigned.
     * Exceptions are only logged, so status stays PREPARING until prepareTimeoutRunnable, posted
     * before the setup, fires 15 s later and stops the player.
     */
    private void startPlayer() {
        Log.d("NPMVideoPlayer", "doStart: enter");
        // Broadcasts the standard music-service pause command so other audio playback pauses
        // before the video starts.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);
        // A player should already be null here. If one is left over, it is released so two players
        // never run at once.
        if (mediaPlayer != null) {
            Log.d("NPMVideoPlayer", "doStart: shouldn't be here");
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.postDelayed(prepareTimeoutRunnable, 15000);
        try {
            mediaPlayer = new NEMediaPlayer();
            if (playType == PlayType.Live) {
                mediaPlayer.setBufferStrategy(0);
                mediaPlayer.setPlaybackTimeout(10000);
            } else {
                mediaPlayer.setBufferStrategy(3);
                mediaPlayer.setPlaybackTimeout(10000);
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.setHardwareDecoder(true);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnVideoParseErrorListener(parseErrorListener);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous. The outcome arrives through preparedListener,
            // errorListener or the 15 s timeout.
            mediaPlayer.prepareAsync(context);
        } catch (Exception e) {
            Log.e("NPMVideoPlayer", "doStart fatal error" + url, e);
        }
    }

    /**
     * Shared path for error, completion, parse error and an explicit stop.
     */
    private void beginStopping() {
        int oldStatus = status;
        status = STATUS_STOPPING;
        if (listener != null) {
            listener.onStatusChange(playType, oldStatus, status, "");
        }
        stopPlayer();
    }

    /**
     * Clearing playType to None also makes pause and getProgress refuse until the next start. If
     * mediaPlayer is already null, nothing is released and no release timeout is posted.
     */
    private void stopPlayer() {
        Log.d("NPMVideoPlayer", "doStop: enter");
        if (mediaPlayer != null) {
            VideoHeartbeatReporter.stop();
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playType = PlayType.None;
            url = null;
            surfaceHolder = null;
            seekPosition = 0;
            // If onRecordFinished runs first, it removes this callback.
            handler.postDelayed(releaseRunnable, 10000);
        } else {
            Log.e("NPMVideoPlayer", "doStop: fatal error something goes wrong!");
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void start(PlayType playType, String url, SurfaceHolder surfaceHolder, long seekPosition) {
        // A bad request is dropped without any status change or listener call.
        if (playType == PlayType.None || TextUtils.isEmpty(url) || surfaceHolder == null) {
            Log.e("NPMVideoPlayer", "start: fatal error on params check!");
            return;
        }
        switch (status) {
            case STATUS_READY: {
                Log.d("NPMVideoPlayer", "start: STATUS_READY");
                this.playType = playType;
                this.url = url;
                this.surfaceHolder = surfaceHolder;
                this.seekPosition = seekPosition;
                int oldStatus = status;
                status = STATUS_PREPARING;
                if (listener != null) {
                    listener.onStatusChange(this.playType, oldStatus, status, "");
                }
                startPlayer();
            }
            break;
            case STATUS_PREPARING: {
                Log.d("NPMVideoPlayer", "start: STATUS_PREPARING");
                // The player cannot be stopped cleanly before it is prepared, so a different
                // source is only recorded here. A matching source sets LAST_CMD_START. That also
                // cancels an earlier stop, so stop() followed by the same start() while preparing
                // ends up playing.
                if (playType != this.playType || !url.equals(this.url) || surfaceHolder != this.surfaceHolder) {
                    this.pendingPlayType = playType;
                    this.pendingUrl = url;
                    this.pendingSurfaceHolder = surfaceHolder;
                    this.pendingSeekPosition = seekPosition;
                    lastCommand = LAST_CMD_NEW;
                } else {
                    Log.d("NPMVideoPlayer", "start: request same source no problem");
                    lastCommand = LAST_CMD_START;
                }
            }
            break;
            case STATUS_PLAYING:
            case STATUS_BUFFERING: {
                Log.d("NPMVideoPlayer", "start: STATUS_PLAYING or STATUS_BUFFERING");
                // requestSwitch returns false only for the same source. In that case a recording
                // is seeked to the requested position; live has nothing to seek.
                if (!requestSwitch(playType, url, surfaceHolder, seekPosition)) {
                    if (this.playType == PlayType.Record) {
                        if (mediaPlayer.getCurrentPosition() != seekPosition) {
                            Log.d("NPMVideoPlayer", "start: player seeking");
                            mediaPlayer.seekTo(seekPosition);
                        } else {
                            Log.e("NPMVideoPlayer", "start: no need to seek wired");
                        }
                    } else {
                        Log.e("NPMVideoPlayer", "start: fatal error live double start! same source");
                    }
                }
            }
            break;
            case STATUS_PAUSING: {
                Log.d("NPMVideoPlayer", "start: STATUS_PAUSING");
                if (!requestSwitch(playType, url, surfaceHolder, seekPosition)) {
                    if (this.playType == PlayType.Record) {
                        int oldStatus = status;
                        status = STATUS_PLAYING;
                        if (listener != null) {
                            listener.onStatusChange(this.playType, oldStatus, status, "");
                        }
                        mediaPlayer.start();
                        // Here -1 means resume where paused without seeking.
                        if (seekPosition != -1) {
                            mediaPlayer.seekTo(seekPosition);
                        }
                    } else {
                        Log.e("NPMVideoPlayer", "start: fatal error pausing on not record");
                    }
                }
            }
            break;
            case STATUS_STOPPING: {
                Log.d("NPMVideoPlayer", "start: STATUS_STOPPING");
                // Each start during STOPPING overwrites the previous pending request, so only the
                // last one is started.
                this.pendingPlayType = playType;
                this.pendingUrl = url;
                this.pendingSurfaceHolder = surfaceHolder;
                this.pendingSeekPosition = seekPosition;
                lastCommand = LAST_CMD_NEW;
            }
            break;
        }
    }

    public void setListener(VideoCallbacks.PlaybackListener listener) {
        this.listener = listener;
    }

    public void stop() {
        switch (status) {
            // Nothing is playing, so stop is a no-op.
            case STATUS_READY: {
                Log.d("NPMVideoPlayer", "onReceive: STATUS_READY");
            }
            break;
            case STATUS_PREPARING: {
                Log.d("NPMVideoPlayer", "onReceive: STATUS_PREPARING");
                // The stop is deferred until onPrepared, which sees LAST_CMD_STOP and stops the
                // player.
                lastCommand = LAST_CMD_STOP;
            }
            break;
            case STATUS_PLAYING: {
                Log.d("NPMVideoPlayer", "onReceive: STATUS_PLAYING");
                beginStopping();
            }
            break;
            case STATUS_BUFFERING: {
                Log.d("NPMVideoPlayer", "onReceive: STATUS_BUFFERING");
                beginStopping();
            }
            break;
            case STATUS_PAUSING: {
                Log.d("NPMVideoPlayer", "onReceive: STATUS_PAUSING");
                beginStopping();
            }
            break;
            case STATUS_STOPPING:
                Log.d("NPMVideoPlayer", "onReceive: STATUS_STOPPING");
                // Replacing LAST_CMD_NEW with STOP cancels any queued source, because
                // onRecordFinished starts the pending source only on LAST_CMD_NEW.
                lastCommand = LAST_CMD_STOP;
                break;
        }
    }

    public void pause() {
        // Only recordings can pause, and only from PLAYING or BUFFERING. Resuming goes through
        // start() in the PAUSING branch.
        if (playType == PlayType.Record && mediaPlayer != null && (status == STATUS_PLAYING || status == STATUS_BUFFERING)) {
            int oldStatus = status;
            status = STATUS_PAUSING;
            if (listener != null) {
                listener.onStatusChange(playType, oldStatus, status, "");
            }
            mediaPlayer.pause();
        } else {
            Log.e("NPMVideoPlayer", "pause: fatal error can't call pause here");
        }
    }

    public int getStatus() {
        return status;
    }

    public String getCurrentUrl() {
        Log.d("NPMVideoPlayer", "getCurrentUrl: ");
        switch (status) {
            case STATUS_PREPARING:
            case STATUS_PLAYING:
            case STATUS_BUFFERING:
            case STATUS_PAUSING:
                return this.url;
            case STATUS_STOPPING:
                // While switching, the source about to play is reported instead of null.
                if (lastCommand == LAST_CMD_NEW) {
                    return pendingUrl;
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * Returns {position, duration} from the player for a recording that is playing, buffering or
     * paused. Otherwise it returns {-1, -1}, including for live streams.
     */
    public long[] getProgress() {
        if (playType == PlayType.Record && mediaPlayer != null) {
            if (status == STATUS_PLAYING || status == STATUS_BUFFERING || status == STATUS_PAUSING) {
                return new long[]{mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()};
            }
        }
        return new long[]{-1, -1};
    }

    @Override
    public void onRecordFinished() {
        // Removed first so that a confirmation arriving here is not followed by a second,
        // timeout-driven completion 10 s later.
        handler.removeCallbacks(releaseRunnable);
        switch (status) {
            case STATUS_READY: {
                Log.e("NPMVideoPlayer", "onReceive: STATUS_READY");
            }
            break;
            case STATUS_PREPARING: {
                Log.e("NPMVideoPlayer", "onReceive: STATUS_PREPARING");
            }
            break;
            case STATUS_PLAYING: {
                Log.e("NPMVideoPlayer", "onReceive: STATUS_PLAYING");
            }
            break;
            case STATUS_BUFFERING: {
                Log.e("NPMVideoPlayer", "onReceive: STATUS_BUFFERING");
            }
            break;
            case STATUS_PAUSING: {
                Log.e("NPMVideoPlayer", "onReceive: STATUS_PAUSING");
            }
            break;
            case STATUS_STOPPING: {
                int oldStatus = status;
                status = STATUS_READY;
                if (listener != null) {
                    // The message tells the listener that a new source is about to start right
                    // after this READY. playType is usually None here, because stopPlayer cleared
                    // it.
                    String message = (lastCommand == LAST_CMD_NEW) ? "LAST_CMD_NEW" : "";
                    listener.onStatusChange(playType, oldStatus, status, message);
                }
                // The pending fields are copied and cleared before start is called, so the new
                // cycle begins with no leftover pending request.
                PlayType tPlayType = pendingPlayType;
                String tUrl = pendingUrl;
                SurfaceHolder tSurfaceHolder = pendingSurfaceHolder;
                long tSeekPosition = pendingSeekPosition;
                pendingPlayType = PlayType.None;
                pendingUrl = null;
                pendingSurfaceHolder = null;
                pendingSeekPosition = 0;
                // Start the source that was requested while stopping
                if (lastCommand == LAST_CMD_NEW) {
                    // status is READY now, so start takes the READY branch and begins preparing
                    // the queued source.
                    start(tPlayType, tUrl, tSurfaceHolder, tSeekPosition);
                }
                // Reset only after the check above, so the new PREPARING cycle starts with no
                // deferred command.
                lastCommand = LAST_CMD_START;
                Log.d("NPMVideoPlayer", "onReceive: STATUS_STOPPING");
            }
            break;
        }
    }

    /**
     * None means no source is loaded; start rejects it.
     */
    public enum PlayType {
        None,
        Live,
        Record
    }

    /**
     * These statuses are package-visible so callers can interpret getStatus and the values passed
     * to onStatusChange.
     */
    static final int STATUS_READY = 0;
    static final int STATUS_PREPARING = 1;
    static final int STATUS_PLAYING = 2;
    static final int STATUS_BUFFERING = 3;
    static final int STATUS_PAUSING = 4;
    static final int STATUS_STOPPING = 5;

    private static final int LAST_CMD_START = 0;
    private static final int LAST_CMD_STOP = 1;
    private static final int LAST_CMD_NEW = 2;
}
