package com.netease.pluginliveroom.video;

import static android.os.Looper.getMainLooper;
import static com.netease.pluginliveroom.host.LiveRoomHost.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginliveroom.host.HostLogin;
import com.netease.pluginliveroom.host.HostScreen;
import com.netease.pluginliveroom.host.LiveRoomHost;
import com.netease.pluginliveroom.http.request.RoomListRequest;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.liveroommvp.presenter.LiveRoomPresenter;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.pluginliveroom.model.RoomInfo;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The plug-in started by the host example with user 10001 signed in, on Wi-Fi; what is left here is the video's part
 * under Robolectric. A larger screen lets the lists lay out their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class VideoHostSupport {
    /**
     * Both are process-wide singletons shared by every test, which is why stopPlugin puts them
     * back at rest.
     */
    protected final NpmVideoPlayer player = NpmVideoPlayer.getInstance();
    protected final NPMVideoManagerImpl manager = NPMVideoManagerImpl.getInstance();
    /**
     * User 10001 is the userName the recorded events carry.
     */
    protected final LiveRoomHost host = new LiveRoomHost(new HostLogin("10001:tok-10001", true));
    protected ActivityController<LiveRoomActivity> roomController;

    @Before
    public void startPlugin() throws Exception {
        host.start(true);
        // Start on Wi-Fi, so playing asks no mobile-data question.
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** The player and the manager are process-wide: leave them at rest for the next test. */
    @After
    public void stopPlugin() {
        // Close the floating window before stopping the player. Thirty seconds of looper time
        // outlast the 10 s release and 15 s prepare limits, so no timeout fires in the next test.
        manager.closeFloatVideo();
        player.stop();
        idle(Duration.ofSeconds(30));
        waitFor("the player at rest", () -> player.getStatus() == NpmVideoPlayer.STATUS_READY);
        // Manager flags are cleared only after the player is ready, so no late callback sets them
        // again.
        manager.reset();
        manager.setModeNone();
        manager.setKeepPlaying(false);
        manager.setAssistWindowShown(false);
        manager.setAssistWindowExists(false);
        // The network goes back to Wi-Fi for the next test's start.
        network(ConnectivityManager.TYPE_WIFI);
        host.stop();
    }

    /** A LiveRoomActivity started with the room as getSortedRoomList gives it, and the extra flag set. */
    protected LiveRoomActivity open(int roomId, String flag) throws Exception {
        // The room is passed the way getSortedRoomList gives it: serialized into the intent.
        Intent intent = new Intent().putExtra(LiveRoomPresenter.INIT_ROOM_INFO_KEY, JsonSerializer.getInstance().serialize(room(roomId)));
        if (flag != null) {
            intent.putExtra(flag, true);
        }
        roomController = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        settle();
        return roomController.get();
    }

    protected static RoomInfo room(int roomId) throws Exception {
        // Each call fetches the room list again through the plug-in's HTTP client.
        String body = HttpHelper.getInstance().newCall(new RoomListRequest()).execute().body().string();
        for (RoomInfo room : JsonSerializer.getInstance().deserialize(body, RoomListResponse.class).getRooms()) {
            if (room.getRoomId() == roomId) {
                return room;
            }
        }
        // An unknown room id fails the test.
        throw new AssertionError("no room " + roomId);
    }

    /** Sets the active network (-1: none) and tells the receivers, as the system does. */
    protected static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        // A negative type leaves no active network. Any other type is reported as connected.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast reaches the registered receivers, as a real network change would.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /** Robolectric makes no display surfaces: hands the video view's holder to its callbacks as Android does. */
    protected static void surfaceCreated(View root) {
        LiveRoomHost.surfaceCreated(root.findViewById(R.id.video_view));
    }

    /** The floating video window, or null. */
    protected static View floatingWindow() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof NPMFloatingVideoView) {
                return view;
            }
        }
        return null;
    }

    /** The texts of the dialog on top ("" when none is showing). */
    protected static String dialogText() {
        Dialog dialog = HostScreen.topDialog();
        return dialog == null ? "" : String.join("\n", HostScreen.lines(dialog.getWindow().getDecorView()));
    }

    /** Clicks the view of the dialog on top that shows this text. */
    protected static void press(String text) {
        assertTrue("no " + text, HostScreen.press(text));
        settle();
    }

    /** Lets this much time pass on the main looper, answering the HTTP calls on the way. */
    protected static void idle(Duration time) {
        LiveRoomHost.pass(time.toMillis());
    }

    /** Runs the main looper (the player answers from other threads) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The player answers from other threads, so the looper is run repeatedly with short sleeps
        // between. The limit is 10 s of wall-clock time.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); pause()) {
            assertTrue("no " + what + " within 10 s", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }

    protected void waitForPlaying(String url) {
        // The URL is checked as well, so a source still playing from before does not count.
        waitFor("playing " + url, () -> player.getStatus() == NpmVideoPlayer.STATUS_PLAYING && url.equals(player.getCurrentUrl()));
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
