package com.netease.pluginliveroom.liveroommvp.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginliveroom.LocalServerSupport;
import com.netease.pluginliveroom.framework.PluginHost;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.junit.After;
import org.junit.Before;
import org.osgi.framework.Bundle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The plug-in started in its host stand-in, a plain FragmentActivity to show a tab in, and the links the host was asked to open. */
public abstract class TabTestSupport extends LocalServerSupport {
    protected FragmentActivity activity;
    protected final List<String> openedUris = new ArrayList<>();

    @Before
    public void startPlugin() {
        // the framework's "today" (day separators) is the server's today
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The plug-in's bundle context hangs off a bare Bundle: no headers, version "1.0", and the
        // test application's package name.
        PluginHost.getInstance().setBundleContext(FrameworkFactory.getInstance().getFramework().newBundleContext(new Bundle() {
            public Hashtable<String, String> getHeaders() {
                return new Hashtable<>();
            }

            public String getVersion() {
                return "1.0";
            }

            public String getPackageName() {
                return RuntimeEnvironment.getApplication().getPackageName();
            }
        }, RuntimeEnvironment.getApplication()));
        // openUri records the link and answers true. Every other method answers null, so one with
        // a primitive result would fail on unboxing.
        FrameworkFactory.getInstance().getFramework().getSystemBundleContext().registerService(UIBusService.class.getName(),
                Proxy.newProxyInstance(UIBusService.class.getClassLoader(), new Class<?>[]{UIBusService.class}, (proxy, m, args) -> {
                    if (m.getName().equals("openUri")) {
                        openedUris.add((String) args[0]);
                        return true;
                    }
                    return null;
                }), null);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a phone: lists keep no selection
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The signed-in account, with its user (avatar shown on my questions). */
    @Override
    protected void signIn(String loginId, String token) {
        // A null loginId means signed out: there is no user, and hasUserLogin answers false.
        NPMUser user = loginId == null ? null : new NPMUser(true, loginId, "http://live.example/u/" + loginId + ".png");
        // Each method answers from the values captured by this call; any other method answers
        // null.
        FrameworkFactory.getInstance().getFramework().getSystemBundleContext().registerService(LoginUserService.class.getName(),
                Proxy.newProxyInstance(LoginUserService.class.getClassLoader(), new Class<?>[]{LoginUserService.class},
                        (proxy, m, args) -> m.getName().equals("getLoginId") ? loginId
                                : m.getName().equals("getLoginToken") ? token
                                : m.getName().equals("getUser") ? user
                                : m.getName().equals("hasUserLogin") ? (Object) (loginId != null) : null), null);
    }

    @After
    public void stopPlugin() {
        // The bundle context is cleared so the next test's startPlugin sets up a new one.
        activity.finish();
        PluginHost.getInstance().setBundleContext(null);
    }

    /** Sets the tab up as LiveRoomActivity's pager does: made visible to the user, then attached. */
    protected <F extends Fragment> F show(F fragment) {
        // The hint is set before attaching, in the pager's order. The paging test shows the
        // fragment decides from this hint whether to load.
        fragment.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** Runs what is due on the main looper and lays the screen out. */
    protected void settle() {
        // 50 ms of looper time covers short posted delays; longer ones need advance.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets time pass on the main looper: polls and delayed work that are due run. */
    protected void advance(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; server replies arrive on it. */
    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The 10 s limit is real time, not looper time. Replies are posted to the main looper as
        // they come in, so each round idles it and then sleeps 5 ms to let more arrive.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more settle, so whatever the reply posted is also laid out before the check.
        settle();
        assertTrue("no " + what + " within 10 s", condition.getAsBoolean());
    }
}
