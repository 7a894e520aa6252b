package com.netease.pluginliveroom.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.EventRecordService;
import com.netease.plugin.login.service.LoginCallbackListener;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginliveroom.LocalServerSupport;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.host.HostTradeService;
import com.netease.pluginliveroom.http.request.RoomListRequest;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.liveroommvp.presenter.LiveRoomPresenter;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.pluginliveroom.model.RoomInfo;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;

import org.elteria.apkplug.framework.Framework;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.service.StartActivityService;
import org.junit.After;
import org.junit.Before;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part around each test: the local server, user 10001 signed in, the plug-in's bundle context and video
 * manager as the plug-in's start sets them up, activities started the way the host does, trade and event records
 * kept, on Wi-Fi. A larger screen lets the lists lay out their rows.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class VideoHostSupport extends LocalServerSupport {
    protected final NpmVideoPlayer player = NpmVideoPlayer.getInstance();
    protected final NPMVideoManagerImpl manager = NPMVideoManagerImpl.getInstance();
    protected final HostTradeService trade = new HostTradeService();
    protected final List<BusinessEvent> records = new ArrayList<>();
    protected final List<Activity> started = new ArrayList<>();
    protected ActivityController<LiveRoomActivity> roomController;

    @Before
    public void startPlugin() {
        Context app = RuntimeEnvironment.getApplication();
        Framework framework = FrameworkFactory.getInstance().getFramework();
        BundleContext system = framework.getSystemBundleContext();
        system.registerService(LoginUserService.class.getName(), new LoginUserService() {
            public String getLoginId() {
                return "10001";
            }

            public String getLoginToken() {
                return "tok-10001";
            }

            public NPMUser getUser() {
                return new NPMUser(true, "10001", null);
            }

            public boolean hasUserLogin() {
                return true;
            }

            public void launchLogin(LoginCallbackListener listener) {
                listener.callback(1);
            }
        }, null);
        system.registerService(StartActivityService.class.getName(), (StartActivityService) (packageName, intent) ->
                new Handler(getMainLooper()).post(() -> started.add(Robolectric.buildActivity(activityClass(intent), intent).setup().get())), null);
        system.registerService(UIBusService.class.getName(), Proxy.newProxyInstance(UIBusService.class.getClassLoader(),
                new Class<?>[]{UIBusService.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null), null);
        system.registerService(NPMTradePublicService.class.getName(), trade, null);
        system.registerService(EventRecordService.class.getName(), (EventRecordService) records::add, null);
        PluginHost.getInstance().setBundleContext(framework.newBundleContext(new Bundle() {
            public Dictionary<String, String> getHeaders() {
                return new Hashtable<>();
            }

            public String getVersion() {
                return "1";
            }

            public String getPackageName() {
                return app.getPackageName();
            }
        }, app));
        manager.init(app);
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** The player and the manager are process-wide: leave them at rest for the next test. */
    @After
    public void stopPlugin() {
        manager.closeFloatVideo();
        player.onReceive();
        idle(Duration.ofSeconds(30));
        waitFor("the player at rest", () -> player.getStatus() == NpmVideoPlayer.STATUS_READY);
        manager.reset();
        manager.setModeNone();
        manager.setKeepPlaying(false);
        manager.setAssistWindowShown(false);
        manager.setAssistWindowExists(false);
        network(ConnectivityManager.TYPE_WIFI);
        PluginHost.getInstance().setBundleContext(null);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A LiveRoomActivity started with the room as getSortedRoomList gives it, and the extra flag set. */
    protected LiveRoomActivity open(int roomId, String flag) throws Exception {
        Intent intent = new Intent().putExtra(LiveRoomPresenter.INIT_ROOM_INFO_KEY, JsonSerializer.getInstance().serialize(room(roomId)));
        if (flag != null) {
            intent.putExtra(flag, true);
        }
        roomController = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        settle();
        return roomController.get();
    }

    protected static RoomInfo room(int roomId) throws Exception {
        String body = HttpHelper.getInstance().newCall(new RoomListRequest()).execute().body().string();
        for (RoomInfo room : JsonSerializer.getInstance().deserialize(body, RoomListResponse.class).getRooms()) {
            if (room.getRoomId() == roomId) {
                return room;
            }
        }
        throw new AssertionError("no room " + roomId);
    }

    /** The last activity the plug-in started that is still open, or null. */
    protected Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return null;
    }

    /** Sets the active network (-1: none) and tells the receivers, as the system does. */
    protected static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /** Robolectric makes no display surfaces: hands the video view's holder to its callbacks as Android does. */
    protected static void surfaceCreated(View root) {
        SurfaceView view = root.findViewById(R.id.video_view);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    /** Clicks the view of the dialog on top that shows this text. */
    protected static void press(String text) {
        assertTrue("no " + text, click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        settle();
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until nothing is posted to it and no HTTP call is in flight. */
    protected static void settle() {
        for (long quiet = System.currentTimeMillis(), end = quiet + 15000; System.currentTimeMillis() - quiet < 100 && System.currentTimeMillis() < end; ) {
            if (!shadowOf(getMainLooper()).isIdle() || httpInFlight()) {
                shadowOf(getMainLooper()).idle();
                quiet = System.currentTimeMillis();
            }
            pause();
        }
    }

    private static boolean httpInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Lets this much time pass on the main looper, answering the HTTP calls on the way. */
    protected static void idle(Duration time) {
        for (long step = 0; step < time.toMillis(); step += 5000) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(5000, time.toMillis() - step)));
            settle();
        }
    }

    /** Runs the main looper (the player answers from other threads) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); pause()) {
            assertTrue("no " + what + " within 10 s", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }

    protected void waitForPlaying(String url) {
        waitFor("playing " + url, () -> player.getStatus() == NpmVideoPlayer.STATUS_PLAYING && url.equals(player.getCurrentUrl()));
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
