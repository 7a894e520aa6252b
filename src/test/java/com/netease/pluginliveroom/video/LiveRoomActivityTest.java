/*
 * Checks the live room activity on the video test host. It covers tab order and the tab an intent
 * asks for, the question dot and the network banner. It covers playback of the live stream and of
 * replays, with full screen, errors and the no-live state, plus mobile-data confirmation. It also
 * covers the replay list and its replacement, a strategy's quick-trade button, and the events the
 * reporters pass to data collection. Most tests open room 7, give it a surface and wait for its
 * live stream before acting.
 */
package com.netease.pluginliveroom.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.http.response.QueryReplayProgramResponse;
import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.pluginliveroom.liveroommvp.presenter.LiveRoomPresenter;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomProgramListFragment;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomStrategyFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LiveRoomActivityTest extends VideoHostSupport {
    private static final String LIVE = "http://live.example/stream/7.m3u8";
    /**
     * The replay that the program list's second row plays.
     */
    private static final String REPLAY = "http://live.example/replay/71.m3u8";

    @Test
    public void roomShowsItsNameTabsInConfigOrderAndTheRequestedTab() throws Exception {
        // The intent constant picks the 提问 tab, index 2.
        LiveRoomActivity room = open(7, LiveRoomPresenter.INTENT_IS_TO_QUESTION);
        assertEquals("黄金直播间", room.getToolbar().getTitle());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs(room).getTabCount(); i++) {
            titles.add(((TextView) tabs(room).getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title)).getText().toString());
        }
        // Titles are read from each tab's custom view, in config order.
        assertEquals(Arrays.asList("直播", "策略", "提问", "节目", "介绍"), titles);
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_room_ware_info).getVisibility());
        assertEquals(2, tabs(room).getSelectedTabPosition());
        assertEquals(1, tabs(open(7, LiveRoomPresenter.INTENT_IS_TO_STRATEGY)).getSelectedTabPosition());
        // Room 8 hides the ware info bar that room 7 shows.
        assertEquals(View.GONE, open(8, null).findViewById(R.id.live_room_ware_info).getVisibility());
        assertEquals(2, room(9).getAllowed());
        // Room 9 is refused, so opening it finishes the activity at once.
        assertTrue(open(9, null).isFinishing());
    }

    @Test
    public void newAnswersDotTheQuestionTabAndALostNetworkShowsTheBanner() throws Exception {
        LiveRoomActivity room = open(7, null);
        View dot = tabs(room).getTabAt(2).getCustomView().findViewById(R.id.tv_tab_new_dot);
        // New answers put a dot on the question tab, and selecting the tab hides it.
        waitFor("the question dot", () -> dot.getVisibility() == View.VISIBLE);
        tabs(room).getTabAt(2).select();
        assertEquals(View.GONE, dot.getVisibility());
        // With network type -1 the top banner shows, and Wi-Fi hides it again.
        network(-1);
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_top_network_error).getVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(View.GONE, room.findViewById(R.id.tv_top_network_error).getVisibility());
    }

    @Test
    public void liveRoomPlaysItsStreamFullScreenOrFromTheLiveButtonAlertsErrorsAndShowsNoLiveWhenOff() throws Exception {
        LiveRoomActivity room = open(7, null);
        surfaceCreated(room.getWindow().getDecorView());
        waitForPlaying(LIVE);
        room.findViewById(R.id.video_control_expand).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        ViewGroup.LayoutParams surface = room.findViewById(R.id.video_view).getLayoutParams();
        // Full screen sizes the surface 16:9 from its height, dividing first: a height of 360
        // gives 360 / 9 * 16 = 640.
        assertEquals(surface.height / 9 * 16, surface.width);
        room.findViewById(R.id.video_control_exit).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        // The same LayoutParams object, read during full screen, has its height back at
        // MATCH_PARENT after exit.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, surface.height);
        room.findViewById(R.id.video_control_close).performClick();
        idle(Duration.ofSeconds(1));
        // Closing stops playback to READY; the live group then starts the stream again.
        assertEquals(NpmVideoPlayer.STATUS_READY, player.getStatus());
        room.findViewById(R.id.live_room_title_video_live_group).performClick();
        idle(Duration.ofSeconds(1));
        waitForPlaying(LIVE);
        room.onListClick("http://live.example/replay/none.m3u8", false);
        // An unplayable URL played in the room raises the error dialog.
        waitFor("the error alert", () -> dialogText().contains("视频播放出错了"));

        LiveRoomActivity quiet = open(8, null);
        quiet.findViewById(R.id.live_room_title_video_live_group).performClick();
        idle(Duration.ofSeconds(1));
        // Room 8 has no live stream, so the live group shows the no-live view and playback never
        // starts.
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.video_control_no_live).getVisibility());
        assertEquals(NpmVideoPlayer.STATUS_READY, player.getStatus());
        ((NPMLiveRoomVideoView) quiet.findViewById(R.id.live_room_video_view)).showNoLive(NpmVideoPlayer.PlayType.Record, false);
        // Showing no-live for a recording makes the upper control panel INVISIBLE, so it keeps its
        // space.
        assertEquals(View.INVISIBLE, quiet.findViewById(R.id.video_control_panel_up).getVisibility());
    }

    @Test
    public void mobileDataStopsTheRoomsStreamUntilConfirmedAndNoNetworkStopsIt() throws Exception {
        LiveRoomActivity room = open(7, null);
        surfaceCreated(room.getWindow().getDecorView());
        waitForPlaying(LIVE);
        network(ConnectivityManager.TYPE_MOBILE);
        waitFor("the mobile-data dialog", () -> dialogText().contains("确定播放"));
        // Mobile data holds playback until the dialog's 确定播放, and losing the network stops it
        // again.
        assertNotEquals(NpmVideoPlayer.STATUS_PLAYING, player.getStatus());
        press("确定播放");
        waitForPlaying(LIVE);
        network(-1);
        waitFor("the stop", () -> player.getStatus() != NpmVideoPlayer.STATUS_PLAYING);
    }

    @Test
    public void replayTabListsTheLiveHeadAndReplaysAndPlaysTheTappedOne() throws Exception {
        LiveRoomActivity room = open(7, null);
        surfaceCreated(room.getWindow().getDecorView());
        waitForPlaying(LIVE);
        tabs(room).getTabAt(3).select();
        RecyclerView list = room.findViewById(R.id.live_room_program_list_recycler);
        // The program tab loads three rows: the live head and two replays.
        waitFor("the replays", () -> list.getAdapter().getItemCount() == 3);
        // A short idle lets the list lay out its child rows before they are read.
        idle(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_liveing).getVisibility());
        assertEquals("晚间复盘", ((TextView) list.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(1).findViewById(R.id.click).performClick();
        waitForPlaying(REPLAY);
        idle(Duration.ofSeconds(3));
        // After three seconds of replay the start label has moved on, and the end label shows the
        // replay's 25:00 length.
        assertNotEquals("00:00", ((TextView) room.findViewById(R.id.video_label_record_start)).getText().toString());
        assertEquals("25:00", ((TextView) room.findViewById(R.id.video_label_record_end)).getText().toString());

        // a new list, shorter and with a program that has no time yet, replaces the rows
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveRoomProgramListFragment) {
                ((LiveRoomProgramListFragment) fragment).getPresenter().onGetVideoList(JSON.parseObject(
                        "{\"result\":100,\"programs\":[{\"programName\":\"午间快评\",\"videoUrl\":\"" + REPLAY + "\"}]}", QueryReplayProgramResponse.class));
            }
        }
        idle(Duration.ofMillis(100));
        // The new list has one program with no time, so the rows drop to two: the live head and
        // that program.
        assertEquals(2, list.getChildCount());
        assertEquals("午间快评", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void quickTradeButtonOfAStrategyAsksTheTradeServiceForItsProductAndDirection() throws Exception {
        LiveRoomActivity room = open(7, LiveRoomPresenter.INTENT_IS_TO_STRATEGY);
        waitFor("the strategies", () -> quickTrade(room) != null);
        quickTrade(room).performClick();
        // One click sends exactly one order to the host's trade service.
        assertEquals(Arrays.asList("买入 QUICK hht/LSAG100g 粤贵银 strategy 110 up 4320 down 4220"), host.trade.orders);
    }

    @Test
    public void reportersHandRoomVideoBufferingAndErrorEventsToDataCollection() throws Exception {
        LiveRoomActivity room = open(7, null);
        surfaceCreated(room.getWindow().getDecorView());
        waitForPlaying(LIVE);
        // 31 seconds of live playback come before the switch, so a heartBeat event is among the
        // records checked below.
        idle(Duration.ofSeconds(31));
        room.onListClick(REPLAY, false);
        waitForPlaying(REPLAY);
        idle(Duration.ofSeconds(2));
        SeekBar bar = room.findViewById(R.id.video_control_record_seek);
        bar.setProgress(50);
        // The seek is finished through the listener that Robolectric's shadow exposes, which leads
        // to the buffering start and end events.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor("the buffering events", () -> events().contains("kLiveVideoBufferEvent end"));
        room.onListClick("http://live.example/replay/none.m3u8", false);
        // The error event has no eventType, so events() writes it as the text null.
        waitFor("the error event", () -> events().contains("LiveRoomVideoError null"));
        assertTrue(events().toString(), events().containsAll(Arrays.asList("LiveRoomDetailEvent start", "LiveRoomVideoEvent start",
                "LiveRoomVideoEvent heartBeat", "LiveRoomVideoEvent end", "kLiveVideoBufferEvent start")));
        // The first video start event carries the room, user, video type and URL.
        Map<String, String> first = host.events.records.get(events().indexOf("LiveRoomVideoEvent start")).getInfo();
        assertEquals(Arrays.asList("7", "10001", "live", LIVE), Arrays.asList(first.get("roomId"), first.get("userName"), first.get("kVideoType"), first.get("kVideoUrl")));
    }

    private List<String> events() {
        // Maps each record to its name and eventType joined by a space; string concatenation turns
        // a missing eventType into the text null.
        List<String> events = new ArrayList<>();
        for (BusinessEvent event : host.events.records) {
            events.add(event.getEventName() + " " + event.getInfo().get("eventType"));
        }
        return events;
    }

    /**
     * Builds each row of the strategy list through the adapter's getView with no recycled view,
     * and returns the first visible quick-trade button. It returns null until a strategy fragment
     * has a view and a row with that button, which is what waitFor polls for.
     */
    private static View quickTrade(LiveRoomActivity room) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveRoomStrategyFragment && fragment.getView() != null) {
                ListView list = fragment.getView().findViewById(R.id.list_view);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View button = list.getAdapter().getView(i, null, list).findViewById(R.id.layout_strategy_quick_trade);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        return button;
                    }
                }
            }
        }
        return null;
    }

    private static TabLayout tabs(LiveRoomActivity room) {
        return room.findViewById(R.id.live_room_slide_tab);
    }
}
