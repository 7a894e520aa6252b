/*
 * Base for Robolectric tests that talk to a local LiveRoomServer. Before each test it starts a
 * fresh server and registers a sign-in service for account 10001. After each test it registers a
 * signed-out service and stops the server. Replies turns a callback interface into a recorder, so
 * a test can fire an asynchronous model request and pull each result with next, in arrival order.
 */
package com.netease.pluginliveroom;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginliveroom.host.LiveRoomServer;

import org.elteria.apkplug.framework.FrameworkFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Starts the local live-room server (and signs in seed user 10001) around each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class LocalServerSupport {
    protected LiveRoomServer server;

    @Before
    public void startServer() throws Exception {
        server = new LiveRoomServer();
        server.start();
        signIn("10001", "tok-10001");
    }

    @After
    public void stopServer() {
        signIn(null, null);
        server.stop();
    }

    /** Registers a sign-in service holding this account (null: nobody signed in). */
    protected void signIn(String loginId, String token) {
        // The proxy answers only getLoginId, getLoginToken and hasUserLogin, and returns null for
        // every other method. hasUserLogin is true exactly when loginId is non-null, so
        // signIn(null, null) reads as signed out.
        FrameworkFactory.getInstance().getFramework().getSystemBundleContext().registerService(LoginUserService.class.getName(),
                Proxy.newProxyInstance(LoginUserService.class.getClassLoader(), new Class<?>[]{LoginUserService.class},
                        (proxy, m, args) -> m.getName().equals("getLoginId") ? loginId
                                : m.getName().equals("getLoginToken") ? token
                                : m.getName().equals("hasUserLogin") ? (Object) (loginId != null) : null), null);
    }

    /** A model callback that records each call; next() idles the main looper until one arrives. */
    protected static class Replies<C> {
        public final C callback;
        private final List<Object[]> calls = new ArrayList<>();
        /**
         * How many recorded calls next has already handed out; any call past this index is still
         * unread.
         */
        private int taken;

        public Replies(Class<C> type) {
            callback = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
                // equals, hashCode and toString are answered here so that these Object methods are
                // not recorded as callback calls.
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : "Replies";
                }
                // Only the method name and first argument are kept, so each callback is expected
                // to carry its result as argument one.
                calls.add(new Object[]{m.getName(), args[0]});
                return null;
            }));
        }

        /** The first argument of the next call, which must come through the named method. */
        @SuppressWarnings("unchecked")
        public <T> T next(String method) throws InterruptedException {
            // Idles the main looper in 5 ms steps for at most 10 s so results posted to the main
            // thread get delivered; the loop stops as soon as an unread call exists.
            for (long end = System.currentTimeMillis() + 10000; calls.size() <= taken && System.currentTimeMillis() < end; ) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no " + method + " within 10 s", calls.size() > taken);
            Object[] call = calls.get(taken++);
            assertEquals(method, call[0]);
            return (T) call[1];
        }
    }
}
