/*
 * These tests drive the process-wide player held by VideoHostSupport with start and stop calls,
 * and check the statuses and errors it reports to a listener installed before each test. Requests
 * that arrive while a source is preparing or stopping are expected to wait for that step to
 * finish, and only the newest request is kept. Sources that never prepare, and releases that are
 * never confirmed, are expected to end by timeout. Each of these timeouts is logged as a
 * LiveRoomVideoError record whose reason lastError reads back.
 */
package com.netease.pluginliveroom.video;

import static com.netease.pluginliveroom.video.NpmVideoPlayer.STATUS_PLAYING;
import static com.netease.pluginliveroom.video.NpmVideoPlayer.STATUS_PREPARING;
import static com.netease.pluginliveroom.video.NpmVideoPlayer.STATUS_READY;
import static com.netease.pluginliveroom.video.NpmVideoPlayer.STATUS_STOPPING;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.pluginliveroom.video.NpmVideoPlayer.PlayType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player's state rules, with the manager's receiver passing on the release confirmation. */
public class NpmVideoPlayerTest extends VideoHostSupport {
    private static final String A = "http://live.example/replay/71.m3u8";
    private static final String B = "http://live.example/replay/70.m3u8";
    private static final String C = "http://live.example/replay/81.m3u8";
    /**
     * Robolectric gives this holder no real surface; every start call passes the same one.
     */
    private final SurfaceHolder holder = new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();
    /**
     * Each status reported, in order; tests clear it so that it holds only the transitions of the
     * step they check.
     */
    private final List<Integer> statuses = new ArrayList<>();
    /**
     * Counts onError calls; each failed source should add exactly one.
     */
    private int errors;

    @Before
    public void listen() {
        // Replaces the manager as the player's listener for the test's length.
        player.setListener(new VideoCallbacks.PlaybackListener() {
            public void onError() {
                errors++;
            }

            public void onRecordFinished() {
            }

            public void onStatusChange(PlayType type, int oldStatus, int status, String lastCommand) {
                statuses.add(status);
            }
        });
    }

    /**
     * JUnit runs this before the superclass's stopPlugin, so that stop and its wait for READY have
     * the manager's receiver confirming the release again.
     */
    @After
    public void giveBackToManager() {
        player.setListener(manager);
    }

    @Test
    public void requestsWhilePreparingWaitForPrepared() {
        // B arrives while A is still preparing: the status must not change yet.
        player.start(PlayType.Record, A, holder, 0);
        player.start(PlayType.Record, B, holder, 0);
        assertEquals(STATUS_PREPARING, player.getStatus());
        waitForPlaying(B);
        // A never reaches PLAYING: it is stopped and released (STOPPING, READY) before B prepares.
        assertEquals(Arrays.asList(STATUS_PREPARING, STATUS_STOPPING, STATUS_READY, STATUS_PREPARING, STATUS_PLAYING), statuses);

        player.stop();
        waitFor("ready", () -> player.getStatus() == STATUS_READY);
        statuses.clear();
        player.start(PlayType.Record, A, holder, 0);
        // A stop while preparing also waits for the prepare, then releases.
        player.stop();
        assertEquals(STATUS_PREPARING, player.getStatus());
        waitFor("ready", () -> player.getStatus() == STATUS_READY);
        assertEquals(Arrays.asList(STATUS_PREPARING, STATUS_STOPPING, STATUS_READY), statuses);
    }

    @Test
    public void requestsWhileStoppingKeepOnlyTheLastAndAStopDropsIt() {
        player.start(PlayType.Record, A, holder, 0);
        waitForPlaying(A);
        statuses.clear();
        player.stop();
        // Both starts arrive during STOPPING; B is replaced by C, and the 1000 offset goes with C.
        player.start(PlayType.Record, B, holder, 0);
        player.start(PlayType.Record, C, holder, 1000);
        assertEquals(STATUS_STOPPING, player.getStatus());
        waitForPlaying(C);
        // Only the first four are checked: C's transitions after PLAYING are not part of the rule.
        assertEquals(Arrays.asList(STATUS_STOPPING, STATUS_READY, STATUS_PREPARING, STATUS_PLAYING), statuses.subList(0, 4));

        player.stop();
        player.start(PlayType.Record, A, holder, 0);
        // The last stop drops the parked A start, so nothing plays once the release is done.
        player.stop();
        idle(Duration.ofSeconds(1));
        assertEquals(STATUS_READY, player.getStatus());
    }

    @Test
    public void aSourceThatNeverPreparesIsStoppedAsAnErrorAfter15s() throws Exception {
        // Port 0 picks a free port, with a backlog of one, on loopback. The socket accepts the
        // connection but never answers, so preparing never completes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            player.start(PlayType.Live, "http://localhost:" + silent.getLocalPort() + "/live.m3u8", holder, 0);
            // At 14 s the source is still preparing; by 16 s the 15 s limit has passed.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(14));
            assertEquals(STATUS_PREPARING, player.getStatus());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(1, errors);
            assertEquals(STATUS_READY, player.getStatus());
            assertEquals("prepareDefence", lastError());
        }
        // The space in the path makes the player refuse the source. By 16 s it must also end as
        // one error, back at READY.
        player.start(PlayType.Record, "http://live.example/replay/7 1.m3u8", holder, 0); // a source the player refuses
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(2, errors);
        assertEquals(STATUS_READY, player.getStatus());
    }

    @Test
    public void anUnconfirmedReleaseEndsAfter10sAndStartsTheParkedSource() {
        player.start(PlayType.Record, A, holder, 0);
        waitForPlaying(A);
        // With the manager dropped, the release that the stop starts is expected to stay
        // unconfirmed.
        manager.dropManager();
        player.stop();
        player.start(PlayType.Record, B, holder, 0);
        // At 9 s the release is still pending; by 11 s the 10 s limit has ended it and B, parked
        // meanwhile, starts.
        idle(Duration.ofSeconds(9));
        assertEquals(STATUS_STOPPING, player.getStatus());
        idle(Duration.ofSeconds(2));
        waitForPlaying(B);
        assertEquals("releaseDefence", lastError());
    }

    /**
     * Scans all records and keeps the reason of the last LiveRoomVideoError. It returns null when
     * there is none.
     */
    private String lastError() {
        String info = null;
        for (BusinessEvent event : host.events.records) {
            if ("LiveRoomVideoError".equals(event.getEventName())) {
                info = event.getInfo().get("kVideoErrorInfo");
            }
        }
        return info;
    }
}
