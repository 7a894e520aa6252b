/*
 * Keeps one floating video view added through the WindowManager and links it to the shared
 * NpmVideoPlayer. showFloatingWindow creates and attaches the view, then either starts playback or
 * leaves the view masked. startVideo waits for the view's surface before starting the player with
 * the play type, URL and position held by NPMVideoManagerImpl. Player status callbacks then drive
 * the view's loading indicator, mask and reset state. pause and removeFloatingWindow stop the
 * player; removeFloatingWindow also detaches the view and clears both fields so a later show
 * builds everything again.
 */
package com.netease.pluginliveroom.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.netease.pluginliveroom.video.NpmVideoPlayer.PlayType;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;

/**
 * Acts as the view's listener and the player's listener at once, so view taps and player status
 * changes both come back to this one object.
 */
public class PlayerController implements NPMFloatingVideoView.FloatingViewListener, VideoCallbacks.PlaybackListener {
    /**
     * Non-null only between showFloatingWindow and removeFloatingWindow; most methods check it and
     * just log when it is missing.
     */
    private NPMFloatingVideoView floatingVideoView;

    /**
     * Set on the first show from the application context and cleared again on removal, so each new
     * window gets a fresh lookup.
     */
    private WindowManager windowManager;

    /**
     * These getters read the manager on every call instead of caching, so each use sees the type,
     * URL and position current at that moment.
     */
    private PlayType getPlayType() {
        return NPMVideoManagerImpl.getInstance().getPlayType();
    }

    private String getVideoUrl() {
        return NPMVideoManagerImpl.getInstance().getVideoUrl();
    }

    private long getPlayPosition() {
        return NPMVideoManagerImpl.getInstance().getPlayPosition();
    }

    private static PlayerController instance;

    private PlayerController() {

    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static PlayerController getInstance() {
        if (instance == null) {
            instance = new PlayerController();
        }
        return instance;
    }

    // Syncs the floating view with the player's current status once playback has been started.
    private void updateFloatingView() {
        // Only STOPPING and PLAYING change the view here; any other status leaves it as startVideo
        // set it.
        int status = NpmVideoPlayer.getInstance().getStatus();
        if (status == NpmVideoPlayer.STATUS_STOPPING) {
            if (floatingVideoView != null) {
                floatingVideoView.showLoading();
            } else {
                Log.e("NPMFloatingViewManager", "fatal error window is null!");
            }
        } else if (status == NpmVideoPlayer.STATUS_PLAYING) {
            floatingVideoView.setMaskVisible(false);
        }
    }

    @Override
    public void onExit() {
        // Clearing the URL makes a later startVideo fail its empty-URL check until the manager is
        // given a new URL.
        Log.d("NPMFloatingViewManager", "onClose: ");
        NPMVideoManagerImpl.getInstance().closeFloatVideo();
        NPMVideoManagerImpl.getInstance().setVideoUrl(null);
    }

    public void showFloatingWindow(Context context, boolean canAnim) {
        if (windowManager == null) {
            // A repeated call keeps the existing manager and only logs.
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        } else {
            Log.d("NPMFloatingViewManager", "showFloatingWindow: second time to call this");
        }
        // Only one view exists at a time; calling again while it is attached logs an error and
        // changes nothing, canAnim included.
        if (floatingVideoView == null) {
            NPMVideoManagerImpl.getInstance().setModeFloat();
            floatingVideoView = new NPMFloatingVideoView(context);
            // Passing this registers the controller for the view's onExit and onClick callbacks.
            floatingVideoView.attachToWindow(windowManager, this);
            // With canAnim false, playback is not started; the view shows the reset state under a
            // mask, and startVideo must start it later.
            if (canAnim) {
                startVideo();
            } else {
                floatingVideoView.resetPlayState(getPlayType());
                floatingVideoView.setMaskVisible(true);
            }
        } else {
            Log.e("NPMFloatingViewManager", "showFloatingWindow: window exist error!");

        }
    }

    @Override
    public void onStatusChange(PlayType playType, int oldStatus, int status, String lastCommand) {
        Log.d("NPMFloatingViewManager", "onStatusChange: " + status);
        // READY and PAUSING only log, and statuses not listed are ignored; PREPARING shows loading
        // under the mask, and PLAYING removes both.
        switch (status) {
            case NpmVideoPlayer.STATUS_READY:
                Log.d("NPMFloatingViewManager", "onStatusChange: STATUS_READY");
                break;
            case NpmVideoPlayer.STATUS_STOPPING:
                Log.d("NPMFloatingViewManager", "onStatusChange: STATUS_STOPPING");
                if (floatingVideoView != null) {
                    floatingVideoView.resetPlayState(getPlayType());
                } else {
                    Log.e("NPMFloatingViewManager", "fatal error window is null!");
                }
                break;
            case NpmVideoPlayer.STATUS_BUFFERING:
                Log.d("NPMFloatingViewManager", "onStatusChange: STATUS_BUFFERING");
                if (floatingVideoView != null) {
                    floatingVideoView.showLoading();
                } else {
                    Log.e("NPMFloatingViewManager", "fatal error window is null!");
                }
                break;
            case NpmVideoPlayer.STATUS_PLAYING:
                Log.d("NPMFloatingViewManager", "onStatusChange: STATUS_PLAYING");
                if (floatingVideoView != null) {
                    floatingVideoView.hideLoading();
                    floatingVideoView.setMaskVisible(false);
                } else {
                    Log.e("NPMFloatingViewManager", "fatal error window is null!");
                }
                break;
            case NpmVideoPlayer.STATUS_PAUSING:
                Log.d("NPMFloatingViewManager", "onStatusChange: STATUS_PAUSING");
                break;
            case NpmVideoPlayer.STATUS_PREPARING:
                Log.d("NPMFloatingViewManager", "onStatusChange: STATUS_PREPARING");
                if (floatingVideoView != null) {
                    floatingVideoView.showLoading();
                    floatingVideoView.setMaskVisible(true);
                } else {
                    Log.e("NPMFloatingViewManager", "fatal error window is null!");
                }
                break;
        }
    }

    public void startVideo() {
        if (floatingVideoView != null) {
            // The start UI is shown before the checks, so it stays on screen even when the
            // parameters are rejected below.
            floatingVideoView.showStartUi(getPlayType());
            // Needs a non-empty URL and a type other than None; after onExit has set the URL to
            // null, this goes to the error branch and no playback starts.
            if (!TextUtils.isEmpty(getVideoUrl()) && getPlayType() != PlayType.None) {
                NPMVideoManagerImpl.getInstance().setNetworkType(1);
                // Playback is deferred until the surface exists, since start needs a valid
                // SurfaceHolder to render into.
                floatingVideoView.setSurfaceReadyListener(new NPMFloatingVideoView.SurfaceReadyListener() {
                    @Override
                    public void onSurfaceReady(SurfaceHolder holder) {

                        NpmVideoPlayer.getInstance().start(getPlayType(), getVideoUrl(), holder, getPlayPosition());
                        // Status is checked right after start because the player may already be
                        // stopping or playing before any onStatusChange arrives.
                        updateFloatingView();
                    }
                });

            } else {
                Log.e("NPMFloatingViewManager", "startVideo: fatal error wrong params");
            }
        } else {
            Log.e("NPMFloatingViewManager", "continuePlay: window not exist!");
        }
    }

    public void pause() {
        // Calls stop rather than a pause, then shows the same masked reset state as a show with
        // canAnim false; startVideo later starts again from the manager's stored position.
        if (floatingVideoView != null) {
            NpmVideoPlayer.getInstance().stop();
            floatingVideoView.resetPlayState(getPlayType());
            floatingVideoView.setMaskVisible(true);
        } else {
            Log.e("NPMFloatingViewManager", "continuePlay: window not exist!");
        }
    }

    public void removeFloatingWindow() {
        // The player is stopped and the animation cancelled before the view is removed, so nothing
        // keeps drawing into the removed surface; the two fields are cleared last.
        if (floatingVideoView != null) {
            NPMVideoManagerImpl.getInstance().setModeNone();
            NpmVideoPlayer.getInstance().stop();
            floatingVideoView.cancelAnimation();
            windowManager.removeView(floatingVideoView);
            floatingVideoView = null;
            windowManager = null;
        } else {
            Log.e("NPMFloatingViewManager", "removeFloatingWindow: on null window");
        }
    }

    @Override
    public void onError() {
        // An error and a finished recording both return the view to the reset state for the
        // current type, leaving the mask unchanged.
        Log.d("NPMFloatingViewManager", "onError: ");
        if (floatingVideoView != null) {
            floatingVideoView.resetPlayState(getPlayType());
        } else {
            Log.e("NPMFloatingViewManager", "fatal error window is null!");
        }
    }

    @Override
    public void onRecordFinished() {
        if (floatingVideoView != null) {
            floatingVideoView.resetPlayState(getPlayType());
        } else {
            Log.e("NPMFloatingViewManager", "fatal error window is null!");
        }
    }

    @Override
    public void onClick() {
        Log.d("NPMFloatingViewManager", "onClick: ");

        // A tap opens the live room through the manager; the floating window itself is not removed
        // here.
        NPMVideoManagerImpl.getInstance().startLiveRoomActivity();
    }
}
