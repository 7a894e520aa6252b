/*
 * Keeps one shared video player and sends its playback events either to the in-room view or to the
 * floating-window controller, according to videoMode (1 = room, 2 = floating). init makes this
 * object the player's listener and registers a receiver for connectivity changes and a release
 * action; dropManager unregisters it. For each event, the receiver or player callback first
 * forwards it to the component for the current mode, then shows toasts, sends broadcasts or starts
 * the assist activity. It also holds state that the room and floating screens share: URL, play
 * type, saved position, room JSON, video size and assist-window flags. When the app goes to the
 * background it removes the floating window and restores it on return. init must run before any
 * method that uses the context.
 */
package com.netease.pluginliveroom.video.manager;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.plugin.liveroom.service.NPMVideoManager;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.pluginliveroom.model.RoomInfo;
import com.netease.pluginliveroom.util.LiveRoomUtils;
import com.netease.pluginliveroom.video.FloatingWindowAssistActivity;
import com.netease.pluginliveroom.video.LiveRoomViewManager;
import com.netease.pluginliveroom.video.NPMLiveRoomVideoView;
import com.netease.pluginliveroom.video.NpmVideoPlayer;
import com.netease.pluginliveroom.video.PlayerController;
import com.netease.pluginliveroom.video.VideoCallbacks;

import java.lang.reflect.Method;

public class NPMVideoManagerImpl implements NPMVideoManager, VideoCallbacks.PlaybackListener {

    private boolean keepPlaying = false;//是否在移动网络下保持继续播放状态
    /**
     * Starts at -1, a value the network status never takes, so the first connectivity broadcast
     * always passes the duplicate check in handleNetworkStatus.
     */
    private int lastNetworkStatus = -1;
    private String videoUrl;
    private NpmVideoPlayer.PlayType playType;//当前的视频类型
    private long playPosition;//当前视频播放位置
    private String roomInfoJson;
    private int videoWidth;
    private int videoHeight;
    private int statusBarHeight;
    private int networkType;//当前的网络类型
    /**
     * Together with assistWindowShown, lets onError choose between broadcasting to a visible
     * assist window, only logging when one exists but is hidden, and launching a new one.
     */
    private boolean assistWindowExists;
    private boolean assistWindowShown;
    /**
     * Set only by onAppBackGround and onAppForeGround.
     */
    private boolean appInForeground = true;
    // 0: none, 1: live room, 2: floating window
    private int videoMode;
    /**
     * Set when going to the background removes the floating window. onAppForeGround consumes it,
     * and onTerminateFloatVideo clears it so the window is not restored.
     */
    private boolean pendingResume;
    /**
     * Refers to the player itself. The release broadcast calls it, and dropManager nulls it so
     * later release broadcasts are ignored.
     */
    private VideoCallbacks.RecordListener videoCallback;

    private Context context;
    private LiveRoomViewManager roomVideoPlayer;
    private PlayerController playerController;
    private VideoReceiver videoReceiver;

    /**
     * Private, so the only instance comes from SingletonHolder. The two collaborating singletons
     * are fetched once here.
     */
    private NPMVideoManagerImpl() {
        this.roomVideoPlayer = LiveRoomViewManager.getInstance();
        playerController = PlayerController.getInstance();

    }

    /**
     * The holder class creates the instance on first call, and the JVM's class initialization
     * makes that creation happen once even across threads.
     */
    public static NPMVideoManagerImpl getInstance() {
        return NPMVideoManagerImpl.SingletonHolder.instance;
    }


    public void init(Context context) {
        this.context = context;
        NpmVideoPlayer.getInstance().setContext(context);
        // From here on, all player callbacks arrive at onStatusChange, onError and
        // onRecordFinished below.
        NpmVideoPlayer.getInstance().setListener(this);
        videoCallback = NpmVideoPlayer.getInstance();

        videoReceiver = new VideoReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("NELP_RELEASE_SUCCESS");
        // The receiver stays registered on this context until dropManager runs.
        context.registerReceiver(videoReceiver, intentFilter);
    }

    /**
     * Hands the view to the shared room view manager and returns that manager so the caller can
     * drive it.
     */
    public LiveRoomViewManager attachVideoView(NPMLiveRoomVideoView view) {
        roomVideoPlayer.setLiveWindow(view);
        return roomVideoPlayer;
    }


    public void startLiveRoomActivity() {
        Intent mIntent = new Intent();
        // Passes whatever JSON was last stored, which is null if setRoomInfoJson has not been
        // called.
        mIntent.putExtra("init_room_info_key", getRoomInfoJson());
        PluginHost.getInstance().startActivity(mIntent, LiveRoomActivity.class.getName());
    }

    public void resumePlayback() {
        playerController.startVideo();
    }

    public void pausePlayback() {
        playerController.pause();
    }

    /**
     * Below KITKAT this returns true without any check.
     */
    public boolean canShowFloatWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 24: system alert window app-op
            return checkAppOp(24);
        } else {
            return true;
        }
    }

    public boolean isPlayingVideo() {
        // Reads the live status and URL from the player, not the playType or videoUrl fields of
        // this class.
        return hasVideoUrl() && getCurrentPlayType() != 4;
    }

    public boolean hasVideoUrl() {
        return getCurrentUrl() != null;
    }

    public void setVideoSize(int width, int height, int statusBarHeight) {
        videoWidth = width;
        videoHeight = height;
        this.statusBarHeight = statusBarHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setPlayPosition(long position) {
        playPosition = position;
    }

    /**
     * Skipped when init never ran. Calling it twice after one init would make unregisterReceiver
     * throw, because the receiver is then no longer registered.
     */
    public void dropManager() {
        if (context != null && videoReceiver != null) {
            context.unregisterReceiver(videoReceiver);
        }
        this.videoCallback = null;
    }

    public int getCurrentPlayType() {
        return NpmVideoPlayer.getInstance().getStatus();
    }

    public void switchFloatingVideo(boolean shouldPlay) {
        // Uses the context stored by init; shouldPlay is forwarded unchanged.
        playerController.showFloatingWindow(context, shouldPlay);
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCurrentUrl() {
        return NpmVideoPlayer.getInstance().getCurrentUrl();
    }

    public NpmVideoPlayer.PlayType getPlayType() {
        return playType;
    }

    public void setPlayType(NpmVideoPlayer.PlayType playType) {
        this.playType = playType;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    /**
     * A position is kept only for Record playback that has a URL. A progress of -1 becomes 0 so
     * the stored position is never negative; any other case, such as Live, gives 0.
     */
    public void updatePlayPosition() {
        if (getPlayType() == NpmVideoPlayer.PlayType.Record && hasVideoUrl()) {
            playPosition = NpmVideoPlayer.getInstance().getProgress()[0];
            if (playPosition == -1) {
                playPosition = 0;
            }
        } else {
            playPosition = 0;
        }
    }

    public boolean isKeepPlaying() {
        return keepPlaying;
    }

    public void setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int type) {
        networkType = type;
    }

    public String getRoomInfoJson() {
        return roomInfoJson;
    }

    public void setRoomInfoJson(String roomInfoJson) {
        // The comparison runs only when both the old and new JSON are non-empty. If the room id
        // differs, the type is forced to Live, which makes updatePlayPosition set the position to
        // 0. A null or empty argument skips the check but still overwrites the stored JSON.
        if (!TextUtils.isEmpty(roomInfoJson)) {
            if (!TextUtils.isEmpty(this.roomInfoJson)) { //not first time
                RoomInfo oldRoomInfo = (RoomInfo) JsonSerializer.getInstance().deserialize(this.roomInfoJson, RoomInfo.class);
                RoomInfo newRoomInfo = (RoomInfo) JsonSerializer.getInstance().deserialize(roomInfoJson, RoomInfo.class);
                if (oldRoomInfo != null && newRoomInfo != null && oldRoomInfo.getRoomId() != newRoomInfo.getRoomId()) {
                    setPlayType(NpmVideoPlayer.PlayType.Live);
                    updatePlayPosition();
                }
            }
        }
        this.roomInfoJson = roomInfoJson;
    }

    public void setAssistWindowExists(boolean exists) {
        assistWindowExists = exists;
    }

    public boolean isAssistWindowExists() {
        return assistWindowExists;
    }

    public void setAssistWindowShown(boolean shown) {
        assistWindowShown = shown;
    }

    public boolean isAssistWindowShown() {
        return assistWindowShown;
    }

    /**
     * Clears URL, type and position and sets networkType back to 1. videoMode, roomInfoJson and
     * keepPlaying are left as they are.
     */
    public void reset() {
        videoUrl = null;
        playType = NpmVideoPlayer.PlayType.None;
        playPosition = 0;
        networkType = 1;
    }

    public void setModeLive() {
        videoMode = 1;
    }

    public void setModeFloat() {
        videoMode = 2;
    }

    public void setModeNone() {
        videoMode = 0;
    }

    /**
     * Acts only in floating mode. The position is saved before the window is removed, and
     * pendingResume lets onAppForeGround bring the window back.
     */
    public void onAppBackGround() {
        Log.d("NPMVideoManagerImpl", "onAppBackGround: ");
        appInForeground = false;
        if (getVideoMode() == 2) {
            updatePlayPosition();
            pendingResume = true;
            playerController.removeFloatingWindow();
        }
    }

    public void onAppForeGround() {
        Log.d("NPMVideoManagerImpl", "onAppForeGround: ");
        appInForeground = true;
        if (pendingResume) {
            // Restores the floating window and starts playing only when the stored networkType is
            // 1; otherwise the window returns without playing.
            switchFloatingVideo(getNetworkType() == 1);
            pendingResume = false;
        }
    }

    /**
     * Outside floating mode there is no window to close, so only the pending restore is dropped
     * and returning to the foreground will not reopen it.
     */
    public void onTerminateFloatVideo() {
        Log.d("NPMVideoManagerImpl", "onTerminateFloatVideo: ");
        if (videoMode == 2) {
            closeFloatVideo();
        } else if (pendingResume) {
            pendingResume = false;
        }
    }

    public boolean isAppInForeground() {
        return appInForeground;
    }

    /**
     * Needs the context from init. The broadcast asks listeners to show the list icon again.
     */
    public void closeFloatVideo() {
        playerController.removeFloatingWindow();
        context.sendBroadcast(new Intent("com.netease.evvilix.action.live_room_video_cmd_show_list_icon"));
    }

    /**
     * In mode 0 the event is dropped.
     */
    @Override
    public void onStatusChange(NpmVideoPlayer.PlayType type, int oldStatus, int status, String lastCommand) {
        switch (videoMode) {
            case 1:
                roomVideoPlayer.onStatusChange(type, oldStatus, status, lastCommand);
                break;
            case 2:
                playerController.onStatusChange(type, oldStatus, status, lastCommand);
                break;
        }
    }

    @Override
    public void onError() {
        switch (videoMode) {
            case 1:
                roomVideoPlayer.onError();
                break;
            case 2:
                playerController.onError();
                break;
        }

        // After the mode-specific handler runs, a missing network (type 0) only gets a toast.
        // Otherwise the error goes to a shown assist window, is only logged if one exists but is
        // hidden, or opens a new assist activity.
        if (LiveRoomUtils.getNetworkType(context) == 0) {
            Monitor.showToast(Toast.makeText(context, "网络错误,请检查网络设置", Toast.LENGTH_SHORT));
        } else {
            if (isAssistWindowShown()) {
                context.sendBroadcast(new Intent("com.netease.evvilix.action.live_room_video_cmd_show_error_dialog"));
            } else {
                if (isAssistWindowExists()) {
                    Log.e("NPMVideoManagerImpl", "onError: assist window already exist!");
                } else {
                    FloatingWindowAssistActivity.startActivityForAlert(context);
                }
            }
        }
    }

    @Override
    public void onRecordFinished() {
        switch (videoMode) {
            case 1:
                roomVideoPlayer.onRecordFinished();
                break;
            case 2:
                playerController.onRecordFinished();
                break;
        }

        // The finish notice goes to the assist window when it is shown, and a toast is used
        // otherwise.
        if (isAssistWindowShown()) {
            context.sendBroadcast(new Intent("com.netease.evvilix.action.live_room_video_cmd_show_finish_toast"));
        } else {
            Monitor.showToast(Toast.makeText(context, "视频播放完毕！", Toast.LENGTH_SHORT));
        }

        // For Record playback the saved position is reset so a later restore does not start at the
        // end.
        if (getPlayType() == NpmVideoPlayer.PlayType.Record) {
            playPosition = 0;
        }
    }

    private class VideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    Log.d("NPMVideoManagerImpl", "onReceive: CONNECTIVITY_ACTION");
                    // The network type is read again from the system, not from the intent extras.
                    int networkType = LiveRoomUtils.getNetworkType(context);
                    handleNetworkStatus(networkType);
                } else if ("NELP_RELEASE_SUCCESS".equals(intent.getAction())) {
                    Log.d("NPMVideoManagerImpl", "onReceive: NELP_RELEASE_SUCCESS");
                    // Null after dropManager, in which case the release action is ignored.
                    if (videoCallback != null) {
                        videoCallback.onRecordFinished();
                    }
                }
            }
        }
    }

    // network status: 0 = disconnected, 1 = wifi, 2 = mobile
    private void handleNetworkStatus(int networkStatus) {
        Log.d("NPMVideoManagerImpl", "onVideoNetworkStatusChange: " + networkStatus);
        // Repeated broadcasts with the same status are ignored; for example, two wifi broadcasts
        // in a row act only once.
        if (networkStatus != lastNetworkStatus) {
            lastNetworkStatus = networkStatus;
            if (networkStatus == 0) {
                switch (videoMode) {
                    case 1:
                        context.sendBroadcast(new Intent("com.netease.evvilix.action.live_room_video_cmd_on_disconnected"));
                        break;
                    case 2:
                        pausePlayback();
                        break;
                }
            } else if (networkStatus == 2) {
                // Switching to mobile is handled only while the stored networkType is 1. In
                // floating mode, keepPlaying just shows a warning toast; otherwise playback pauses
                // and the assist activity opens for permission.
                if (getNetworkType() == 1) {
                    switch (videoMode) {
                        case 1:
                            context.sendBroadcast(new Intent("com.netease.evvilix.action.live_room_video_cmd_on_gsm"));
                            break;
                        case 2:
                            if (isKeepPlaying()) {
                                Monitor.showToast(Toast.makeText(context, "当前正在移动网络下播放视频!", Toast.LENGTH_SHORT));
                            } else {
                                pausePlayback();
                                FloatingWindowAssistActivity.startActivityForPermission(context);
                            }
                            break;
                    }
                }
            } else if (networkStatus == 1) {
                switch (videoMode) {
                    case 1:
                        context.sendBroadcast(new Intent("com.netease.evvilix.action.live_room_video_cmd_on_wifi"));
                        break;
                    case 2:
                        // Floating playback resumes on wifi only when the stored networkType is 1.
                        if (getNetworkType() == 1) {
                            resumePlayback();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Calls the hidden AppOpsManager.checkOp(int, int, String) through reflection. If the op is
     * not allowed, on M and later it falls back to Settings.canDrawOverlays. A null context or any
     * reflection failure gives false.
     */
    private boolean checkAppOp(int index) {
        if (context == null) return false;
        AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class<?> appOpClass = appOpsMgr.getClass();
            Method checkOp = appOpClass.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            // Outside a binder call, Binder.getCallingUid returns this process's own uid, so the
            // check is made for this app.
            if ((Integer) checkOp.invoke(appOpsMgr, index, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                return true;
            } else {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Holder class, loaded only when getInstance first reads instance.
     */
    private static class SingletonHolder {
        private static final NPMVideoManagerImpl instance = new NPMVideoManagerImpl();
    }
}
