/*
 * Drives the room list inside a Robolectric host. show builds a LiveRoomHost with a given sign-in,
 * starts it with or without its server and opens the list activity. tap and press act on the
 * screen, call settle, and read the topmost dialog's text lines. Results on the host side are
 * checked through the host's recorders: started activities, toasts, host links and login state.
 * Each test keeps one host in a field that @After stops, so a test that shows a second host must
 * stop the first itself.
 */
package com.netease.pluginliveroom.roomlist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginliveroom.host.HostActivity;
import com.netease.pluginliveroom.host.HostLogin;
import com.netease.pluginliveroom.host.HostScreen;
import com.netease.pluginliveroom.host.LiveRoomHost;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.pluginliveroom.roomlist.model.RoomListModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room list the host shows, tapping a room, and the refusal dialogs' buttons. */
@RunWith(RobolectricTestRunner.class)
public class RoomListFragmentTest {
    private LiveRoomHost host;
    private HostActivity list;

    private void show(String account, boolean signedIn, boolean withServer) throws Exception {
        host = new LiveRoomHost(new HostLogin(account, signedIn));
        host.start(withServer);
        list = host.showRoomList();
    }

    @After
    public void stop() {
        host.stop();
    }

    private List<String> tap(String room) {
        assertTrue(HostScreen.tap(list, room));
        LiveRoomHost.settle();
        Dialog dialog = HostScreen.topDialog();
        // With no dialog the tap returns an empty list, which is how tests assert that a tap
        // entered a room directly.
        return dialog == null ? Collections.<String>emptyList() : HostScreen.lines(dialog.getWindow().getDecorView());
    }

    private void press(String button) {
        assertTrue(HostScreen.press(button));
        LiveRoomHost.settle();
    }

    private String enteredRoom() {
        // Requires exactly one started activity, so each test can enter a room only once; a
        // blocked entry is checked through this same count.
        assertEquals(1, host.starter.started.size());
        assertTrue(host.starter.started.get(0) instanceof LiveRoomActivity);
        return HostScreen.title(host.starter.started.get(0));
    }

    @Test
    public void listShowsTheServersRoomsWithTheirLabelsAndTheTips() throws Exception {
        show("10001:tok-10001", true, true);
        List<String> lines = HostScreen.lines(list.getWindow().getDecorView());
        assertEquals("bar: 直播", lines.get(0));
        assertEquals(Arrays.asList("row: 我参与的 | 直播 | 黄金直播间 | 每日早盘解读", "row: 可参与的 | 直播 | 原油直播间 | 原油实时解读",
                "row: 直播 | 贵金属VIP直播间 | VIP专享", "row: 休息 | 白银直播间 | 白银波段操作"), lines.subList(1, 5));
        assertTrue(lines.contains("text: 今晚20:00 黄金直播间有视频直播"));
    }

    @Test
    public void listShowsTheNetworkErrorWhenTheServerIsDownAndToastsAnExpiredLogin() throws Exception {
        show("10001:tok-10001", true, false);
        // An unreachable server shows the error layout in place of the list and adds no toast.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_common_network_error).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.list_view).getVisibility());
        assertEquals(Collections.emptyList(), host.screen.toasts());
        // show overwrites host, so the first host must be stopped here; the @After stops only the
        // second.
        host.stop();

        show("10001:expired", true, true);
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_common_network_error).getVisibility());
        // An expired token also ends on the error layout, but adds the login toast.
        assertTrue(host.screen.toasts().contains("登陆状态失效，请重新登录"));
    }

    @Test
    public void tappingARoomRereadsTheListAndEntersIt() throws Exception {
        show("10001:tok-10001", true, true);
        new RoomListModel().applyTasteRoom(9); // the trial starts after the list was drawn
        LiveRoomHost.settle();
        // The row on screen still holds the refused state. Yet no dialog appears and the room is
        // entered with allowed 1 in the JSON under init_room_info_key, so the tap fetched the list
        // again instead of using the drawn row.
        assertEquals(Collections.emptyList(), tap("白银直播间"));
        assertEquals("白银直播间", enteredRoom());
        assertTrue(host.starter.started.get(0).getIntent().getStringExtra("init_room_info_key").contains("\"allowed\":1"));
    }

    @Test
    public void signedOutTapSignsInFirst() throws Exception {
        show("10002:tok-10002", false, true);
        tap("原油直播间");
        // The tap on a signed-out host signs in before entering.
        assertTrue(host.login.hasUserLogin());
        assertEquals("原油直播间", enteredRoom());
    }

    @Test
    public void applyingLeavesTheRoomPendingAndChoosingEntersIt() throws Exception {
        show("10001:tok-10001", true, true);
        // subList skips the dialog's first line; the refused room offers a trial button and an
        // apply button.
        assertEquals(Arrays.asList("text: 您暂无该直播间权限", "button: 免费试看", "button: 申请加入"), tap("白银直播间").subList(1, 4));
        press("申请加入");
        assertTrue(HostScreen.lines(HostScreen.topDialog().getWindow().getDecorView()).contains("text: 申请已提交，请等待审核"));
        press("确认");
        // After applying, a new tap shows the pending notice that the server now sends for this
        // room.
        assertTrue(tap("白银直播间").contains("text: 申请已提交，请等待审核"));
        press("确认");

        tap("贵金属VIP直播间");
        press("选择该直播间");
        // Choosing on a choosable room enters it at once.
        assertEquals("贵金属VIP直播间", enteredRoom());
    }

    @Test
    public void trialEntersTheRoomAndAFailedActionToasts() throws Exception {
        show("10001:tok-10001", true, true);
        tap("白银直播间");
        press("免费试看");
        assertEquals("白银直播间", enteredRoom());

        tap("贵金属VIP直播间");
        host.server.stop();
        press("选择该直播间");
        // With the server stopped, the choice starts no second activity, and the network-error
        // toast is the only toast in the whole test.
        assertEquals(1, host.starter.started.size());
        assertEquals(Collections.singletonList("网络错误，请检查网络设置"), host.screen.toasts());
    }

    @Test
    public void otherButtonsAndRefusalsGoToTheHostOrShowANotice() throws Exception {
        show("10001:tok-10001", true, true);
        // This tap opens no dialog; it sends the evaluate link with roomId 12 straight to the
        // host.
        tap("期货直播间");
        tap("新手直播间");
        press("立即开户");
        tap("新手直播间");
        press("意见反馈");
        tap("资金直播间");
        press("转入资金");
        // Four links in tap order; the open-account button adds from=liveroom.
        assertEquals(Arrays.asList("http://live.example/pcroom/evaluate?&roomId=12", "ntesfa://openAccount?from=liveroom",
                "ntesfa://feedback", "ntesfa://transfer"), host.bus.hostLinks);

        tap("新手直播间"); // the same refusal answered with an open-account value that names no channel
        ((RoomListFragment) list.getSupportFragmentManager().getFragments().get(0)).getPresenter().onRoomList(JsonSerializer.getInstance().deserialize(
                "{\"result\":100,\"rooms\":[{\"roomId\":13,\"allowed\":2,\"tips\":{\"type\":2,\"tips\":\"开户后即可进入\",\"lbDesc\":\"立即开户\",\"lbType\":6,\"lbUrl\":\"liveroom\"}}]}",
                RoomListResponse.class), false);
        // The list was handed straight to the presenter's onRoomList rather than fetched, and the
        // press now sends the bare open-account link as the fifth recorded link.
        press("立即开户");
        assertEquals("ntesfa://openAccount", host.bus.hostLinks.get(4));

        // The upgrade notice is read from resources, so the check follows the string's current
        // text.
        String upgrade = "text: " + list.getString(R.string.authorized_dialog_update_notice);
        tap("资金直播间");
        press("了解更多");
        assertTrue(HostScreen.lines(HostScreen.topDialog().getWindow().getDecorView()).contains(upgrade));
        press("确认");
        // 高端直播间 shows that notice on its first dialog, while 资金直播间 needs 了解更多 first.
        assertTrue(tap("高端直播间").contains(upgrade));
        press("确认");
        assertTrue(tap("外汇直播间").containsAll(Arrays.asList("text: 该直播间仅对签约用户开放", "button: 确认")));
        // None of these refusals or host actions started an activity.
        assertTrue(host.starter.started.isEmpty());
    }
}
