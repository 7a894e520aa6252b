/*
 * Checks the floating video window through VideoHostSupport. floatLive opens room 7, gives the
 * room its surface, and waits for its live stream. It then presses the float button and gives the
 * floating window its surface so playback resumes there. The tests go back to the room and close
 * the window. They send the host's background, foreground and terminate signals to the manager,
 * and drive the assist activity that shows alerts outside the room. Each move to a new window is
 * followed by surfaceCreated before the wait for playing.
 */
package com.netease.pluginliveroom.video;

import static com.netease.pluginliveroom.host.LiveRoomHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;

import com.netease.evvilix.liveroom.R;
import com.netease.plugin.liveroom.service.NPMVideoManager;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomActivity;

import org.junit.Test;

import java.time.Duration;

public class FloatingVideoTest extends VideoHostSupport {
    private static final String LIVE = "http://live.example/stream/7.m3u8";

    @Test
    public void floatButtonMovesPlaybackToTheFloatingWindowWhoseTapReturnsToTheRoomAndCloseStopsIt() throws Exception {
        LiveRoomActivity room = floatLive();
        // Floating sets video mode 2 and hides the room's live-title group.
        assertEquals(2, manager.getVideoMode());
        assertEquals(View.GONE, room.findViewById(R.id.live_room_title_video_live_group).getVisibility());
        floatingWindow().performClick();
        settle();
        // Tapping the window brings the room back to the top, removes the window and shows the
        // live group again.
        assertTrue(host.top() instanceof LiveRoomActivity);
        assertEquals("黄金直播间", ((LiveRoomActivity) host.top()).getToolbar().getTitle());
        assertNull(floatingWindow());
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_room_title_video_live_group).getVisibility());

        room = floatLive();
        floatingWindow().findViewById(R.id.video_control_exit).performClick();
        // The close is checked after one second of idle time; by then the mode is 0 and the player
        // is back at READY.
        idle(Duration.ofSeconds(1));
        assertNull(floatingWindow());
        assertEquals(0, manager.getVideoMode());
        assertEquals(NpmVideoPlayer.STATUS_READY, player.getStatus());
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_room_title_video_live_group).getVisibility());
    }

    @Test
    public void hostBackgroundStopsTheFloatingVideoForegroundResumesItAndTerminateClosesIt() throws Exception {
        floatLive();
        NPMVideoManager service = manager;
        service.onAppBackGround();
        idle(Duration.ofSeconds(1));
        // Going to the background removes the window and leaves the play type at READY.
        assertNull(floatingWindow());
        assertEquals(NpmVideoPlayer.STATUS_READY, service.getCurrentPlayType());
        service.onAppForeGround();
        // Coming to the foreground brings the window back, and it needs a new surface before
        // playback resumes.
        surfaceCreated(floatingWindow());
        waitForPlaying(LIVE);
        assertEquals(NpmVideoPlayer.STATUS_PLAYING, service.getCurrentPlayType());
        // The manager still holds room 7's info as JSON.
        assertTrue(service.getRoomInfoJson().contains("\"roomId\":7"));
        service.onTerminateFloatVideo();
        assertNull(floatingWindow());
        assertEquals(0, manager.getVideoMode());
    }

    @Test
    public void assistScreenAlertsAnErrorOutsideTheRoomAndAsksBeforePlayingOnMobileData() throws Exception {
        floatLive();
        // The room is paused and stopped, so the next alerts must come from the assist activity
        // and not from the room.
        roomController.pause().stop();
        manager.setVideoUrl("http://live.example/replay/none.m3u8");
        manager.resumePlayback();
        // An unplayable URL opens the error alert.
        waitFor("the error alert", () -> host.top() instanceof FloatingWindowAssistActivity);
        Activity alert = host.top();
        assertTrue(dialogText().contains("视频播放出错了"));
        press("我知道了");
        assertTrue(alert.isFinishing());

        manager.setVideoUrl(LIVE);
        manager.resumePlayback();
        waitForPlaying(LIVE);
        // Mobile data opens a second assist activity. The player stays at READY until 确定播放 is
        // pressed, which sets keepPlaying and finishes that activity.
        network(ConnectivityManager.TYPE_MOBILE);
        Activity ask = host.top();
        assertTrue(ask != alert && ask instanceof FloatingWindowAssistActivity);
        assertEquals(NpmVideoPlayer.STATUS_READY, player.getStatus());
        press("确定播放");
        assertTrue(manager.isKeepPlaying());
        assertTrue(ask.isFinishing());
        waitForPlaying(LIVE);
    }

    /** Room 7 playing its live stream, then moved to the floating window by the float button and playing there. */
    private LiveRoomActivity floatLive() throws Exception {
        LiveRoomActivity room = open(7, null);
        surfaceCreated(room.getWindow().getDecorView());
        waitForPlaying(LIVE);
        room.findViewById(R.id.video_control_float).performClick();
        surfaceCreated(floatingWindow());
        waitForPlaying(LIVE);
        return room;
    }
}
