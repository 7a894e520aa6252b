/*
 * Turns player status callbacks and user actions on a live-room video view into view updates and
 * player commands, through one shared instance. Play type, URL and start position are read from
 * NPMVideoManagerImpl on each use. startVideo sets a surface-ready listener, and the player is
 * started only when the view reports its surface. For recordings, a polled runnable refreshes the
 * time labels and seek bar once a second, and the bar value it records decides whether a later
 * resume or drag counts as a jump. Controls auto-hide through a delayed main-looper task. Every
 * method other than the constructor first lets the patch dispatcher take the call.
 */
package com.netease.pluginliveroom.video;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.PollingDevice;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;

import java.lang.ref.WeakReference;

/**
 * Implements PlaybackListener, so the player's status, error and end callbacks arrive here. All
 * view work goes through getLiveWindow, which can return null, so each path checks it and logs
 * instead of touching the view.
 */
public class LiveRoomViewManager implements VideoCallbacks.PlaybackListener {
    // Hot-patch dispatcher; when set, patched methods are routed through it.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Created on the first getInstance call; the private constructor means no other code path
     * creates one.
     */
    private static LiveRoomViewManager instance = null;
    /**
     * Weak, so this static singleton does not keep a discarded view alive. It stays null until
     * setLiveWindow is first called with a non-null view.
     */
    private WeakReference<NPMLiveRoomVideoView> liveWindow = null;
    /**
     * Passed to every view call that takes an orientation; only transformToPortrait and
     * transformToLandscape change it.
     */
    private boolean landscape = false;
    /**
     * Drives progressUpdater on the main looper, so the runnable can touch views. It is started
     * with a 1000 ms period when a recording's surface is ready and ended in stopVideo.
     */
    private PollingDevice pollingDevice = new PollingDevice(new Handler(Looper.getMainLooper()));

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static LiveRoomViewManager getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1141898922, new Object[0])) {
            return (LiveRoomViewManager) $ledeIncementalChange.accessDispatch(null, -1141898922, new Object[0]);
        }
        if (instance == null) {
            instance = new LiveRoomViewManager();
        }
        return instance;
    }

    /**
     * Formats milliseconds as MM:SS with two-digit padding. Anything under 1000 gives "00:00".
     * Exactly 1000, or 60000 and above, takes the minutes branch: 125000 gives 2 minutes 5
     * seconds, "02:05", and 1000 gives "00:01". Minutes are not capped, so 6000000 gives "100:00".
     */
    private String formatTime(long millis) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1358122243, new Object[]{new Long(millis)})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1358122243, new Object[]{new Long(millis)});
        } else if (millis < 1000) {
            return "00:00";
        } else {
            if (millis <= 1000 || millis >= 60000) {
                // Minutes come from the int-cast millis; seconds come from the remainder after
                // whole minutes.
                int minutes = ((int) millis) / (60 * 1000);
                int seconds = (int) ((millis % (60 * 1000)) / 1000);
                StringBuilder sb = new StringBuilder();
                sb.append(minutes >= 10 ? "" + minutes : "0" + minutes);
                sb.append(":");
                sb.append(seconds >= 10 ? "" + seconds : "0" + seconds);
                return sb.toString();
            }
            // Here millis is 1001 to 59999, so totalSeconds is 1 to 59 and only seconds need
            // padding: 9000 gives "00:09" and 42500 gives "00:42".
            int totalSeconds = ((int) millis) / 1000;
            return totalSeconds >= 10 ? "00:" + totalSeconds : "00:0" + totalSeconds;
        }
    }

    /**
     * Shows the spinner right after start if the player already reports STATUS_STOPPING.
     */
    private void checkLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 43044685, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 43044685, new Object[0]);
            return;
        }
        // Called right after NpmVideoPlayer.start in onSurfaceReady, so it sees whatever status
        // start left behind.
        if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else if (NpmVideoPlayer.getInstance().getStatus() == NpmVideoPlayer.STATUS_STOPPING) {
            showLoading();
        }
    }

    /**
     * Read fresh from NPMVideoManagerImpl on every call, like the URL and position, so values set
     * there just before startVideo take effect.
     */
    private NpmVideoPlayer.PlayType getPlayMode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -623124002, new Object[0])) {
            return (NpmVideoPlayer.PlayType) $ledeIncementalChange.accessDispatch(this, -623124002, new Object[0]);
        }
        return NPMVideoManagerImpl.getInstance().getPlayType();
    }

    private String getPlayUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1648651057, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1648651057, new Object[0]);
        }
        return NPMVideoManagerImpl.getInstance().getVideoUrl();
    }

    /**
     * Read inside onSurfaceReady, so whichever setPlayPosition call came last before the surface
     * was ready decides where playback begins.
     */
    private long getPlayPosition() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2105738600, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2105738600, new Object[0])).longValue();
        }
        // The play position stored in the manager is handed to start as the start point. A value
        // of -1 is stored when resuming without a jump.
        return NPMVideoManagerImpl.getInstance().getPlayPosition();
    }

    /**
     * Applies the playing layout for the current play type and orientation. It is used on surface
     * ready and when READY follows a new start command.
     */
    private void setupVideoView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 321426624, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 321426624, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            getLiveWindow().setPlayingState(getPlayMode(), this.landscape);
        }
    }

    /**
     * Shared by the pause, stop, error and record-finished paths. It shows the stopped layout and
     * removes any pending hideControlsTask, so an old timer cannot later hide the stopped
     * controls.
     */
    private void onPlaybackStopped() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1941729871, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1941729871, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            getLiveWindow().showStoppedState(getPlayMode(), this.landscape);
            this.handler.removeCallbacks(this.hideControlsTask);
        }
    }

    /**
     * The spinner follows player status: onStatusChange shows it on PREPARING and BUFFERING and
     * hides it on PLAYING.
     */
    private void showLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1791436234, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1791436234, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            getLiveWindow().showLoading();
        }
    }

    private void hideLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1565692343, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1565692343, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            getLiveWindow().hideLoading();
        }
    }

    /**
     * showControls and hideControls pass the current play type and orientation to the view. They
     * are called from onControlPanelToggle and hideControlsTask.
     */
    private void showControls() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1620974389, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1620974389, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            getLiveWindow().showControls(getPlayMode(), this.landscape);
        }
    }

    private void hideControls() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1613692328, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1613692328, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            getLiveWindow().hideControls(getPlayMode(), this.landscape);
        }
    }

    /**
     * Returns null both before any setLiveWindow call and after the referenced view has been
     * garbage collected, which is why every caller checks the result.
     */
    public NPMLiveRoomVideoView getLiveWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 333977541, new Object[0])) {
            return (NPMLiveRoomVideoView) $ledeIncementalChange.accessDispatch(this, 333977541, new Object[0]);
        }
        // No window has been set yet.
        if (this.liveWindow == null) {
            return null;
        }
        return this.liveWindow.get();
    }

    /**
     * A non-null view replaces any earlier reference. A null argument is only logged, leaving the
     * earlier window in place.
     */
    public void setLiveWindow(NPMLiveRoomVideoView videoView) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1727720567, new Object[]{videoView})) {
            $ledeIncementalChange.accessDispatch(this, 1727720567, new Object[]{videoView});
        } else if (videoView != null) {
            this.liveWindow = new WeakReference<>(videoView);
        } else {
            Log.e("NPMLiveRoomViewManager", "setLiveWindow: setting an null window!");
        }
    }

    /**
     * Maps each player status to spinner, layout and seek-bar changes. For Record playback the bar
     * is disabled and reset to 0 on READY, PREPARING and STOPPING, and enabled on PLAYING,
     * BUFFERING and PAUSING. Live playback gets only the spinner and layout changes, and unknown
     * statuses are ignored.
     */
    @Override
    public void onStatusChange(NpmVideoPlayer.PlayType playType, int oldStatus, int status, String lastCommand) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1154985919,
                new Object[]{playType, new Integer(oldStatus), new Integer(status), lastCommand})) {
            $ledeIncementalChange.accessDispatch(this, -1154985919,
                    new Object[]{playType, new Integer(oldStatus), new Integer(status), lastCommand});
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            Log.d("NPMLiveRoomViewManager", "onStatusChange: " + status);
            switch (status) {
                case NpmVideoPlayer.STATUS_READY:
                    Log.d("NPMLiveRoomViewManager", "onStatusChange: STATUS_READY");
                    // Only a READY reached through a new start command re-applies the playing
                    // layout; other READY transitions leave the view as it is.
                    if ("LAST_CMD_NEW".equals(lastCommand)) {
                        setupVideoView();
                    }
                    if (getPlayMode() == NpmVideoPlayer.PlayType.Record) {
                        getLiveWindow().setSeekBarEnabled(false);
                        getLiveWindow().setSeekBar(0);
                        return;
                    }
                    return;
                case NpmVideoPlayer.STATUS_PREPARING:
                    Log.d("NPMLiveRoomViewManager", "onStatusChange: STATUS_PREPARING");
                    showLoading();
                    if (getPlayMode() == NpmVideoPlayer.PlayType.Record) {
                        getLiveWindow().setSeekBarEnabled(false);
                        getLiveWindow().setSeekBar(0);
                        return;
                    }
                    return;
                case NpmVideoPlayer.STATUS_PLAYING:
                    Log.d("NPMLiveRoomViewManager", "onStatusChange: STATUS_PLAYING");
                    hideLoading();
                    if (getPlayMode() == NpmVideoPlayer.PlayType.Record) {
                        getLiveWindow().setSeekBarEnabled(true);
                        return;
                    }
                    return;
                case NpmVideoPlayer.STATUS_BUFFERING:
                    Log.d("NPMLiveRoomViewManager", "onStatusChange: STATUS_BUFFERING");
                    showLoading();
                    if (getPlayMode() == NpmVideoPlayer.PlayType.Record) {
                        getLiveWindow().setSeekBarEnabled(true);
                        return;
                    }
                    return;
                case NpmVideoPlayer.STATUS_PAUSING:
                    Log.d("NPMLiveRoomViewManager", "onStatusChange: STATUS_PAUSING");
                    if (getPlayMode() == NpmVideoPlayer.PlayType.Record) {
                        getLiveWindow().setSeekBarEnabled(true);
                        return;
                    }
                    return;
                // This is the only status that also shows the stopped layout through
                // onPlaybackStopped, which cancels any pending auto-hide.
                case NpmVideoPlayer.STATUS_STOPPING:
                    if (getPlayMode() == NpmVideoPlayer.PlayType.Record) {
                        getLiveWindow().setSeekBarEnabled(false);
                        getLiveWindow().setSeekBar(0);
                    }
                    Log.d("NPMLiveRoomViewManager", "onStatusChange: STATUS_STOPPING");
                    onPlaybackStopped();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Without force, the stop is skipped while the view reports its no-live state as visible.
     * Otherwise it shows the stopped layout and pause mask, ends progress polling for recordings,
     * and then stops the player.
     */
    public void stopVideo(boolean force) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 396593460, new Object[]{new Boolean(force)})) {
            $ledeIncementalChange.accessDispatch(this, 396593460, new Object[]{new Boolean(force)});
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else if (force || !getLiveWindow().isNoLiveVisible()) {
            onPlaybackStopped();
            getLiveWindow().setPauseMaskVisible(true);
            if (getPlayMode() == NpmVideoPlayer.PlayType.Record) {
                this.pollingDevice.endPolling(this.progressUpdater);
            }
            NpmVideoPlayer.getInstance().stop();
        }
    }

    /**
     * Handles the view's centre button. It returns false only for Play when it cannot resume a
     * paused recording, leaving that case to the caller. Every other path, including a missing
     * window or a failed jump, returns true.
     */
    public boolean operateMiddleBtn(NPMLiveRoomVideoView.PlayState playState) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1774737411, new Object[]{playState})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 1774737411, new Object[]{playState});
        }
        if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
            return true;
        }
        Log.d("NPMLiveRoomViewManager", "onVideoViewMiddleBtn");
        if (playState == NPMLiveRoomVideoView.PlayState.Play) {
            // Play here only resumes a paused recording. Live video, or any status other than pausing,
            // is left to the caller.
            if (getPlayMode() != NpmVideoPlayer.PlayType.Record || NpmVideoPlayer.getInstance().getStatus() != NpmVideoPlayer.STATUS_PAUSING) {
                return false;
            }
            // A bar within 3 points of the last polled percent counts as unmoved, so play resumes
            // with position -1. With lastProgress 40, a bar at 42 resumes in place and a bar at 60
            // jumps.
            if (Math.abs(this.lastProgress - getLiveWindow().getSeekBarProgress()) < 3) {
                NPMVideoManagerImpl.getInstance().setPlayPosition(-1L);
                startVideo();
            } else {
                long[] progress = NpmVideoPlayer.getInstance().getProgress();
                // A jump needs a two-element progress array whose position and total are both
                // positive. Otherwise only an error is logged and playback is not restarted.
                if (progress.length != 2 || progress[0] <= 0 || progress[1] <= 0) {
                    Log.e("NPMLiveRoomViewManager", "onClick: fatal error on jump");
                } else {
                    // The target is the bar's percent of the total: 60 on a 200000 ms recording
                    // gives 120000.0 ms, stored as 120000.
                    double position = progress[1] * (getLiveWindow().getSeekBarProgress() / 100.0d);
                    StringBuilder sb = new StringBuilder();
                    sb.append("operateMiddleBtn: jump:");
                    sb.append(position);
                    sb.append(" ");
                    sb.append(progress[1]);
                    Log.d("NPMLiveRoomViewManager", sb.toString());
                    NPMVideoManagerImpl.getInstance().setPlayPosition((long) position);
                    startVideo();
                }
            }
        } else if (playState == NPMLiveRoomVideoView.PlayState.Pause) {
            pauseVideo();
        } else if (playState == NPMLiveRoomVideoView.PlayState.Stop) {
            // Stop stores network type 0 before stopping; startVideo stores 1 and pauseVideo
            // stores 2.
            NPMVideoManagerImpl.getInstance().setNetworkType(0);
            stopVideo(true);
        } else {
            Log.e("NPMLiveRoomViewManager", "fatal error on operateMiddleBtn!");
        }
        return true;
    }

    /**
     * Seek-bar percent from 0 to 100, last written by progressUpdater or by a completed drag jump.
     * operateMiddleBtn and onUserSeekEnd compare the bar against it to tell a real move from a
     * small one.
     */
    private int lastProgress = 0;
    /**
     * Main-looper handler used for the auto-hide timer and for one-off progressUpdater posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 5000 ms after controls are shown during playback or after a drag ends. It is removed
     * wherever controls must stay, such as pause, stop, start, switching to live, or a drag in
     * progress.
     */
    private Runnable hideControlsTask = new Runnable() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void run() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
            } else if (LiveRoomViewManager.this.getLiveWindow() == null) {
                Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
            } else {
                LiveRoomViewManager.this.hideControls();
            }
        }
    };
    /**
     * True between onUserSeekStart and onUserSeekEnd. While it is set, progressUpdater still
     * updates the time labels but leaves the seek bar to the user's drag.
     */
    private boolean seeking = false;

    /**
     * Needs a non-empty URL, a play type other than None, and a window; if any is missing, it logs
     * and starts nothing. Time labels reset to 00:00 unless a recording is resuming from PAUSING.
     * The pause mask stays up until onSurfaceReady clears it.
     */
    public void startVideo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 977407296, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 977407296, new Object[0]);
        } else if (TextUtils.isEmpty(getPlayUrl()) || getPlayMode() == NpmVideoPlayer.PlayType.None) {
            Log.e("NPMLiveRoomViewManager", "startVideo: fatal error wrong params");
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            if (getPlayMode() == NpmVideoPlayer.PlayType.Record && NpmVideoPlayer.getInstance().getStatus() != NpmVideoPlayer.STATUS_PAUSING) {
                getLiveWindow().setTimeLabels("00:00", "00:00");
            }
            getLiveWindow().setPauseMaskVisible(true);
            NPMVideoManagerImpl.getInstance().setNetworkType(1);
            // Playback begins only when the surface is ready, because start needs the
            // SurfaceHolder. Each call replaces the previous listener.
            getLiveWindow().setSurfaceReadyListener(new NPMLiveRoomVideoView.SurfaceReadyListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onSurfaceReady(SurfaceHolder surfaceHolder) {
                    if ($ledeIncementalChange != null
                            && $ledeIncementalChange.isNeedPatch(this, -2103665910, new Object[]{surfaceHolder})) {
                        $ledeIncementalChange.accessDispatch(this, -2103665910, new Object[]{surfaceHolder});
                        return;
                    }
                    // Progress polling for recordings starts here, once playback is about to
                    // begin, with a 1000 ms period.
                    if (LiveRoomViewManager.this.getPlayMode() == NpmVideoPlayer.PlayType.Record) {
                        LiveRoomViewManager.this.pollingDevice.startPolling(LiveRoomViewManager.this.progressUpdater, 1000L, false);
                    }
                    LiveRoomViewManager.this.setupVideoView();
                    LiveRoomViewManager.this.getLiveWindow().setPauseMaskVisible(false);
                    LiveRoomViewManager.this.getLiveWindow().setVideoMaskVisible(false);
                    // Any pending auto-hide is removed before start, so an earlier timer cannot
                    // hide the controls of the new playback.
                    LiveRoomViewManager.this.handler.removeCallbacks(LiveRoomViewManager.this.hideControlsTask);
                    // The position passed is whatever setPlayPosition stored last: -1 to resume in
                    // place, or a jump target in milliseconds.
                    NpmVideoPlayer.getInstance().start(LiveRoomViewManager.this.getPlayMode(), LiveRoomViewManager.this.getPlayUrl(), surfaceHolder, LiveRoomViewManager.this.getPlayPosition());
                    LiveRoomViewManager.this.checkLoading();
                }
            });
        }
    }

    /**
     * Shows the stopped layout for either play type, but only a recording is told to pause; for
     * live video only an error is logged. Polling is not ended here, and progressUpdater does
     * nothing while the status is PAUSING.
     */
    public void pauseVideo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1083755988, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1083755988, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            onPlaybackStopped();
            NPMVideoManagerImpl.getInstance().setNetworkType(2);
            if (getPlayMode() == NpmVideoPlayer.PlayType.Record) {
                NpmVideoPlayer.getInstance().pause();
                this.handler.removeCallbacks(this.hideControlsTask);
                return;
            }
            Log.e("NPMLiveRoomViewManager", "stopVideoView: fatal error pasing on not record");
        }
    }

    /**
     * Shows the no-live state with the Live play type and covers the video without stopping the
     * player. stopVideo(false) checks isNoLiveVisible and skips when it is true.
     */
    public void switchToLive() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -125378767, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -125378767, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            getLiveWindow().showNoLive(NpmVideoPlayer.PlayType.Live, this.landscape);
            getLiveWindow().setVideoMaskVisible(true);
            this.handler.removeCallbacks(this.hideControlsTask);
        }
    }

    /**
     * A player error only shows the stopped layout; neither polling nor the player is stopped
     * here.
     */
    @Override
    public void onError() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 297553776, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 297553776, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            Log.d("NPMLiveRoomViewManager", "onError");
            onPlaybackStopped();
        }
    }

    /**
     * Handled the same way as onError, apart from the log line.
     */
    @Override
    public void onRecordFinished() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1463761705, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1463761705, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            Log.d("NPMLiveRoomViewManager", "onRecordFinished");
            onPlaybackStopped();
        }
    }

    /**
     * Acts only while the status lies numerically from PREPARING to PAUSING, so it relies on the
     * order of those constants. While paused, controls are shown and stay with no auto-hide.
     * Otherwise a tap hides visible controls, or shows them and schedules hideControlsTask for
     * 5000 ms later.
     */
    public void onControlPanelToggle() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -134653610, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -134653610, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else if (NpmVideoPlayer.getInstance().getStatus() >= NpmVideoPlayer.STATUS_PREPARING && NpmVideoPlayer.getInstance().getStatus() <= NpmVideoPlayer.STATUS_PAUSING) {
            Log.d("NPMLiveRoomViewManager", "onVideoViewControlPanel");
            // Any earlier auto-hide is removed first, so only the latest tap's timer can fire.
            this.handler.removeCallbacks(this.hideControlsTask);
            if (NpmVideoPlayer.getInstance().getStatus() == NpmVideoPlayer.STATUS_PAUSING) {
                if (!getLiveWindow().isControlsShown()) {
                    showControls();
                }
            } else if (getLiveWindow().isControlsShown()) {
                hideControls();
            } else {
                showControls();
                this.handler.postDelayed(this.hideControlsTask, 5000);
            }
        }
    }

    /**
     * Removes the auto-hide so controls stay visible during the drag, and sets seeking so
     * progressUpdater stops moving the bar.
     */
    public void onUserSeekStart() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1769039430, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1769039430, new Object[0]);
            return;
        }
        this.handler.removeCallbacks(this.hideControlsTask);
        this.seeking = true;
    }

    /**
     * Re-arms the auto-hide, then jumps only for a recording that is PLAYING or BUFFERING whose
     * bar moved more than 3 points from lastProgress. A difference of exactly 3 is no jump here,
     * though operateMiddleBtn treats it as one. A drag on a paused recording is applied later by
     * operateMiddleBtn.
     */
    public void onUserSeekEnd() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1555220097, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1555220097, new Object[0]);
            return;
        }
        this.handler.postDelayed(this.hideControlsTask, 5000);
        if (getPlayMode() == NpmVideoPlayer.PlayType.Record && (NpmVideoPlayer.getInstance().getStatus() == NpmVideoPlayer.STATUS_PLAYING || NpmVideoPlayer.getInstance().getStatus() == NpmVideoPlayer.STATUS_BUFFERING)) {
            int seekBarProgress = getLiveWindow().getSeekBarProgress();
            if (Math.abs(this.lastProgress - seekBarProgress) > 3) {
                long[] progress = NpmVideoPlayer.getInstance().getProgress();
                if (progress.length != 2 || progress[0] <= 0 || progress[1] <= 0) {
                    Log.e("NPMLiveRoomViewManager", "userSeekEnd: fatal error on jump");
                } else {
                    double position = progress[1] * (seekBarProgress / 100.0d);
                    StringBuilder sb = new StringBuilder();
                    sb.append("userSeekEnd: jump:");
                    sb.append(position);
                    sb.append(" ");
                    sb.append(progress[1]);
                    Log.d("NPMLiveRoomViewManager", sb.toString());
                    NPMVideoManagerImpl.getInstance().setPlayPosition((long) position);
                    startVideo();
                    // Records the new bar value and posts progressUpdater once, so the labels
                    // refresh without waiting for the next 1000 ms poll if the player is already
                    // PLAYING by then.
                    this.lastProgress = seekBarProgress;
                    this.handler.post(this.progressUpdater);
                }
            }
        }
        // Cleared on every path, including when no jump happens.
        this.seeking = false;
    }

    public void transformToPortrait() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1252440247, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1252440247, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            Log.d("NPMLiveRoomViewManager", "transformToPortrait");
            // The layout is set before the flag changes; in portrait the surface fills the 16:9
            // window, so no aspect adjustment follows.
            getLiveWindow().setFullScreenLayout();
            this.landscape = false;
        }
    }

    public void transformToLandscape() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -252843525, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -252843525, new Object[0]);
        } else if (getLiveWindow() == null) {
            Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
        } else {
            Log.d("NPMLiveRoomViewManager", "transformToLandscape");
            getLiveWindow().setFullScreenLayout();
            this.landscape = true;
            // The aspect adjustment runs after landscape becomes true; later view calls also
            // receive the landscape flag.
            getLiveWindow().adjustVideoAspect();
        }
    }

    /**
     * Runs on the main looper. It updates the time labels and seek bar only while a recording is
     * playing (STATUS_PLAYING) and the progress array is valid.
     */
    private Runnable progressUpdater = new Runnable() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void run() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                return;
            }
            if (LiveRoomViewManager.this.getPlayMode() == NpmVideoPlayer.PlayType.Record && NpmVideoPlayer.getInstance().getStatus() == NpmVideoPlayer.STATUS_PLAYING) {
                long[] progress = NpmVideoPlayer.getInstance().getProgress();
                // A zero position is skipped too, so the labels keep the 00:00 set by startVideo
                // until the first positive position arrives.
                if (progress.length == 2 && progress[0] > 0 && progress[1] > 0) {
                    // Percent of the recording played, capped at 100: position 30000 of 120000
                    // gives 25.0, stored in lastProgress as 25.
                    double percent = ((double) progress[0] / progress[1]) * 100.0d;
                    if (percent > 100.0d) {
                        percent = 100.0d;
                    }
                    LiveRoomViewManager.this.lastProgress = (int) percent;
                    StringBuilder sb = new StringBuilder();
                    sb.append("run: ");
                    sb.append(progress[0]);
                    sb.append(":");
                    sb.append(progress[1]);
                    sb.append(" p:");
                    sb.append(percent);
                    Log.d("NPMLiveRoomViewManager", sb.toString());
                    if (LiveRoomViewManager.this.getLiveWindow() == null) {
                        Log.e("NPMLiveRoomViewManager", "fatal error window is null!");
                    } else {
                        LiveRoomViewManager.this.getLiveWindow().setTimeLabels(LiveRoomViewManager.this.formatTime(progress[0]), LiveRoomViewManager.this.formatTime(progress[1]));
                        if (!LiveRoomViewManager.this.seeking) {
                            LiveRoomViewManager.this.getLiveWindow().setSeekBar(LiveRoomViewManager.this.lastProgress);
                        }
                    }
                }
            }
        }
    };

    /**
     * Private, so instances come only from getInstance.
     */
    private LiveRoomViewManager() {
    }
}
