/*
 * Checks the plug-in as the host sees it. LiveRoomHost starts the plug-in with a given login,
 * services are then looked up by class name in the framework's system registry, and links are sent
 * through host.open. Each test reads the outcome from the host's recorders: started activities in
 * host.starter, links handed back in host.bus.hostLinks, routers in host.bus.routers and toasts in
 * host.screen. The @After method stops whichever host was last started.
 */
package com.netease.pluginliveroom.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.netease.evvilix.liveroom.R;
import com.netease.evvilix.publicservice.UIRouter;
import com.netease.plugin.liveroom.service.LiveRoomService;
import com.netease.plugin.liveroom.service.NPMVideoManager;
import com.netease.pluginliveroom.host.HostLogin;
import com.netease.pluginliveroom.host.LiveRoomHost;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.pluginliveroom.roomlist.view.RoomListFragment;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;

import java.util.Arrays;
import java.util.Collections;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The plug-in started by the host, its services, and links through the UI bus. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEntryTest {
    private LiveRoomHost host;

    /**
     * The account is passed to HostLogin together with signedIn; the tests use an id:token form or
     * null. Storing the host in the field lets stop shut it down later.
     */
    private LiveRoomHost start(String account, boolean signedIn) throws Exception {
        host = new LiveRoomHost(new HostLogin(account, signedIn));
        host.start(true);
        return host;
    }

    @After
    public void stop() {
        host.stop();
    }

    private static Object service(String className) {
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        // Returns whatever object the system registry currently holds under that class name.
        return system.getService(system.getServiceReference(className));
    }

    @Test
    public void startPublishesServicesAndRouterAndStopLeavesLinksClaimedButUnanswered() throws Exception {
        start("10001:tok-10001", true);
        assertSame(NPMVideoManagerImpl.getInstance(), service(NPMVideoManager.class.getName()));
        LiveRoomService liveRoomService = (LiveRoomService) service(LiveRoomService.class.getName());
        assertTrue(liveRoomService.getRoomListFragment() instanceof RoomListFragment);
        // Two calls return two different fragments, so the service builds a new one on every call.
        assertNotSame(liveRoomService.getRoomListFragment(), liveRoomService.getRoomListFragment());
        assertEquals(1, host.bus.routers.size());
        UIRouter router = host.bus.routers.get(0);

        // Once stopped, the router is gone from the bus, yet called directly it still returns true
        // for a room link and a plain web link. Nothing is started and no toast appears.
        host.stop();
        assertTrue(host.bus.routers.isEmpty());
        assertTrue(router.openUri("ntesfa://liveRoom?roomId=7", null));
        assertTrue(router.openUri("http://example.org/", null));
        // settle runs before the empty checks so that any work those links queued has already had
        // its chance to start a room or show a toast.
        LiveRoomHost.settle();
        assertTrue(host.starter.started.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void roomLinkOpensTheLiveRoomOnTheRequestedTab() throws Exception {
        start("10001:tok-10001", true);
        host.open("ntesfa://liveRoom?roomId=7&question=1");
        assertEquals(1, host.starter.started.size());
        Activity room = host.starter.started.get(0);
        assertTrue(room instanceof LiveRoomActivity);
        assertTrue(room.getIntent().getStringExtra("init_room_info_key").contains("黄金直播间"));
        assertTrue(room.getIntent().getBooleanExtra("intent_is_to_question", false));
        // The default here is true, so this check passes only when the extra is present and false.
        assertFalse(room.getIntent().getBooleanExtra("intent_is_to_strategy", true));
        // moduleConfig 0,1,2,3,5,4: tabs live, strategy, questions, programmes, about
        assertEquals(2, ((ViewPager) room.findViewById(R.id.live_room_viewpager)).getCurrentItem());
    }

    @Test
    public void roomLinkToastsWhenTheRoomIsUnknownRefusedOrUnreachable() throws Exception {
        start("10001:tok-10001", true);
        // Room 99 is unknown, 007 does not resolve to room 7, the bridge link for room 9 is
        // refused, and room 7 is unreachable once the server is stopped. The four toasts must
        // appear in exactly this order.
        host.open("ntesfa://liveRoom?roomId=99");
        host.open("ntesfa://liveRoom?roomId=007");
        host.open("ntesfa://liveRoomBridge?roomId=9");
        host.server.stop();
        host.open("ntesfa://liveRoom?roomId=7");
        assertTrue(host.starter.started.isEmpty());
        assertEquals(Arrays.asList("直播室不存在!", "直播室不存在!", "无直播间权限，请进入直播间列表页处理。", "网络错误，请检查网络设置"),
                host.screen.toasts());
    }

    @Test
    public void liveBoardOpensTheHostsRoomListTab() throws Exception {
        start("10001:tok-10001", true);
        host.open("ntesfa://liveBoard?fromNavigation=1");
        host.open("ntesfa://liveBoard?fromNavigation=2");
        // Both fromNavigation values are handed back to the host as the same room-list link.
        assertEquals(Arrays.asList("ntesfa://home?tab=liveRoomList", "ntesfa://home?tab=liveRoomList"), host.bus.hostLinks);
        // With the server stopped, the board link is neither handed back nor toasted, so
        // forwarding it depends on a server reply.
        host.server.stop();
        host.open("ntesfa://liveBoard?fromNavigation=1");
        assertEquals(2, host.bus.hostLinks.size());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void routerTakesOnlyNtesfaLinksWhoseHostStartsWithLive() throws Exception {
        start("10001:tok-10001", true);
        UIRouter router = host.bus.routers.get(0);
        // Only the http link and the home link come back to the host; the liveXYZ and bare live
        // links neither come back nor start a room.
        host.open("http://liveRoom?roomId=7");
        host.open("ntesfa://home?tab=liveRoomList");
        host.open("ntesfa://liveXYZ?roomId=7");
        host.open("ntesfa://live");
        assertEquals(Arrays.asList("http://liveRoom?roomId=7", "ntesfa://home?tab=liveRoomList"), host.bus.hostLinks);
        assertTrue(host.starter.started.isEmpty());
        assertFalse(router.openUri((Uri) null, null));

        // verifyUri is checked on its own: it accepts an http liveBoard link and the bridge link,
        // and rejects liveXYZ and home.
        assertTrue(router.verifyUri(Uri.parse("http://liveBoard")));
        assertTrue(router.verifyUri(Uri.parse("ntesfa://liveRoomBridge?roomId=7")));
        assertFalse(router.verifyUri(Uri.parse("ntesfa://liveXYZ")));
        assertFalse(router.verifyUri(Uri.parse("ntesfa://home")));
    }

    @Test
    public void signedOutUserSignsInBeforeTheRoomOpens() throws Exception {
        // Signed out but with an account available: opening a room signs in first and then starts
        // it.
        start("10001:tok-10001", false);
        host.open("ntesfa://liveRoom?roomId=7");
        assertTrue(host.login.hasUserLogin());
        assertEquals(1, host.starter.started.size());
        host.stop();

        // With no account at all, the room link starts nothing and shows no toast.
        start(null, false);
        host.open("ntesfa://liveRoom?roomId=8");
        assertTrue(host.starter.started.isEmpty());
        assertEquals(Collections.emptyList(), host.screen.toasts());
    }
}
