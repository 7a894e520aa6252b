// The host example (the start): does the host app's part for the live-room plug-in under Robolectric
// and no more. It starts the local server, registers the host services in the framework, hands the
// plug-in its bundle context through LiveRoomActivator.onStart, shows LiveRoomService's room-list
// fragment in a host activity, then acts out each command-line argument and prints what appears:
//   a link (ntesfa://..., http://...)  handed to the UI bus
//   tap:<text>                         taps the list row showing that text on the top screen
//   press:<text>                       presses what shows that text (or has an id of that name) in the top
//                                      dialog, else on the top screen
//   type:<text>                        types into the edit field of the top dialog, else of the top screen
//   wait:<seconds>                     lets that much time pass
//   back                               presses the Back key on the top screen
//   --server-down                      the local server is not reachable from the start
// Each step ends with a person's moment (a second) passing, after the shown video surfaces appear, and a
// frame drawn on the display.
// It ends with LiveRoomActivator.onStop. The signed-in account is the setting liveroom.login=id:token.
package com.netease.pluginliveroom.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.charts.service.ChartsService;
import com.netease.plugin.datacollection.service.EventRecordService;
import com.netease.plugin.liveroom.service.LiveRoomService;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginliveroom.framework.LiveRoomActivator;

import org.elteria.apkplug.framework.Framework;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.service.StartActivityService;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

public class LiveRoomHost {
    public final LiveRoomServer server = new LiveRoomServer();
    public final HostUIBus bus = new HostUIBus();
    public final HostLogin login;
    public final HostActivityStarter starter = new HostActivityStarter();
    public final HostScreen screen = new HostScreen();
    public final HostEvents events = new HostEvents();
    public final HostTradeService trade = new HostTradeService();
    public final LiveRoomActivator activator = new LiveRoomActivator();
    public BundleContext context;
    public HostActivity home;
    private int reported;
    private final Set<SurfaceView> surfaced = new HashSet<>();

    public LiveRoomHost(HostLogin login) {
        this.login = login;
    }

    /** Starts the local server (or leaves it unreachable), registers the host services, starts the plug-in. */
    public void start(boolean withServer) throws IOException {
        server.start();
        if (!withServer) {
            server.stop();
        }
        Framework framework = FrameworkFactory.getInstance().getFramework();
        BundleContext system = framework.getSystemBundleContext();
        system.registerService(UIBusService.class.getName(), bus, null);
        system.registerService(LoginUserService.class.getName(), login, null);
        system.registerService(StartActivityService.class.getName(), starter, null);
        system.registerService(EventWatcherService.class.getName(), events, null);
        system.registerService(EventRecordService.class.getName(), events, null);
        system.registerService(EVVILIXService.class.getName(), new HostExtendIni(), null);
        system.registerService(ChartsService.class.getName(), new HostChartsService(), null);
        system.registerService(NPMTradePublicService.class.getName(), trade, null);
        // The plug-in's APK context carries the theme its manifest gives the application.
        Application apk = RuntimeEnvironment.getApplication();
        apk.setTheme(apk.getApplicationInfo().theme);
        final Hashtable<String, String> headers = new Hashtable<>();
        context = framework.newBundleContext(new Bundle() {
            public Dictionary<String, String> getHeaders() {
                return headers;
            }

            public String getVersion() {
                return "1.0.0";
            }

            public String getPackageName() {
                return apk.getPackageName();
            }
        }, apk);
        activator.onStart(context);
    }

    /** Shows the plug-in's room-list fragment as the host's home tab. */
    public HostActivity showRoomList() {
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        LiveRoomService service = (LiveRoomService) system.getService(system.getServiceReference(LiveRoomService.class.getName()));
        home = Robolectric.buildActivity(HostActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(HostActivity.CONTAINER, service.getRoomListFragment()).commitNow();
        settle();
        return home;
    }

    /** Hands a link to the UI bus, as any host component does, and waits for what follows. */
    public void open(String link) {
        bus.openUri(link, null);
        settle();
    }

    public void stop() {
        activator.onStop(context);
        server.stop();
    }

    /** The screen on top: the last started activity still open, else the host's home. */
    public Activity top() {
        for (int i = starter.started.size() - 1; i >= 0; i--) {
            if (!starter.started.get(i).isFinishing()) {
                return starter.started.get(i);
            }
        }
        return home;
    }

    /** Closes finished screens, prints the screens opened since the last report, then new toasts and dialogs. */
    public void report() {
        starter.closeFinished();
        for (; reported < starter.started.size(); reported++) {
            if (!starter.started.get(reported).isFinishing()) {
                screen.screen(starter.started.get(reported));
            }
        }
        screen.news();
    }

    /** Runs the main looper until no HTTP call or picture load is in flight and nothing more is posted to it. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 15000;
        while (System.currentTimeMillis() - quietSince < 150 && System.currentTimeMillis() < deadline) {
            if (!main.isIdle() || httpInFlight()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Lets this much time pass on the main looper, a second at a time, answering the HTTP calls on the way. */
    public static void pass(long millis) {
        for (long step = 0; step < millis; step += 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, millis - step)));
            settle();
        }
    }

    /**
     * Android hands a SurfaceView's holder to its callbacks when its surface appears; Robolectric makes no
     * surfaces. Does it for each shown SurfaceView of the top screen and of the windows above the apps.
     */
    public void showSurfaces() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                roots.add(window);
            }
        }
        for (View root : roots) {
            SurfaceView view = HostScreen.first(root, SurfaceView.class);
            if (view != null && view.isShown() && surfaced.add(view)) {
                surfaceCreated(view);
            }
        }
    }

    /** Hands the view's holder to its callbacks, as Android does when its surface appears. */
    public static void surfaceCreated(SurfaceView view) {
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    private static boolean httpInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // okhttp's calls, and Glide's picture loads (its pool threads while they run)
            if (thread.getName().startsWith("OkHttp http")
                    || thread.getName().startsWith("fifo-pool-thread") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            String joined = System.getProperty("liveroom.host.args", "");
            List<String> args = joined.isEmpty() ? Arrays.<String>asList() : Arrays.asList(joined.split("\n"));
            LiveRoomHost host = new LiveRoomHost(HostLogin.fromSettings());
            File[] old = new File("target/screens").listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
            boolean withServer = !args.contains("--server-down");
            host.start(withServer);
            System.out.println("[host] local server " + (withServer ? "on " + System.getProperty(HttpHelper.SERVER_PROPERTY) : "down")
                    + "; signed in: " + (host.login.hasUserLogin() ? host.login.getLoginId() : "no"));
            System.out.println("[host] plug-in started; its room list is the home tab");
            host.showRoomList();
            host.screen.screen(host.home);
            host.report();
            for (String arg : args) {
                if (arg.startsWith("--")) {
                    continue;
                }
                System.out.println("> " + arg);
                boolean done = true;
                if (arg.startsWith("tap:")) {
                    done = HostScreen.tap(host.top(), arg.substring(4));
                } else if (arg.startsWith("press:")) {
                    done = HostScreen.press(host.top(), arg.substring(6));
                } else if (arg.startsWith("type:")) {
                    done = HostScreen.type(host.top(), arg.substring(5));
                } else if (arg.startsWith("wait:")) {
                    pass(Math.round(Double.parseDouble(arg.substring(5)) * 1000));
                } else if ("back".equals(arg)) {
                    host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    host.bus.openUri(arg, null);
                }
                if (!done) {
                    System.out.println("  (nothing on screen shows that)");
                }
                settle();
                host.showSurfaces();
                pass(1000);
                HostScreen.frame(host.top());
                settle();
                host.report();
                if ("back".equals(arg)) {
                    host.screen.screen(host.top());
                }
            }
            host.stop();
            System.out.println("[host] plug-in stopped");
        }
    }

    public static void main(String[] args) {
        System.setProperty("liveroom.host.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves non-daemon threads behind; without the exit the JVM would not end.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
