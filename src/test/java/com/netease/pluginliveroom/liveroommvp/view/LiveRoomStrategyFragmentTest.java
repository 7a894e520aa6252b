/*
 * Tests the strategy tab of room 7 against the local server. Strategies are listed newest first by
 * their time, and only the newest active buy of a ware carries the quick trade label. A tap on an
 * older signal hands the callback the labelled one. A tab shown and then hidden before it is
 * attached loads nothing until it is shown again.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.util.StrategyHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomStrategyFragmentTest extends TabTestSupport {
    @Test
    public void listsTheRoomsStrategiesAndAnOlderSignalOpensTheNewestOnesQuickTrade() throws Exception {
        int newest = server.post(7, "{\"liveType\":2,\"strategyVo\":{\"partnerId\":\"hht\",\"wareId\":\"LSAG100g\",\"wareDesc\":\"粤贵银\","
                + "\"opType\":1,\"status\":1,\"price\":\"4262\",\"upPrice\":\"4330\",\"downPrice\":\"4230\"}}");
        // an earlier signal of the same kind that reaches the server last: shown by its time, not marked
        int earlier = server.post(7, "{\"liveType\":2,\"createTime\":\"2024-01-02 09:00:00\",\"strategyVo\":{\"partnerId\":\"hht\","
                + "\"wareId\":\"LSAG100g\",\"wareDesc\":\"粤贵银\",\"opType\":1,\"status\":1,\"price\":\"4250\",\"upPrice\":\"4300\",\"downPrice\":\"4200\"}}");
        LiveRoomStrategyFragment strategies = new LiveRoomStrategyFragment();
        strategies.setRoomId(7);
        List<LiveHolder> traded = new ArrayList<>();
        // The callback records each holder it receives.
        strategies.setCallback((holder, view) -> traded.add(holder));
        show(strategies);
        List<LiveHolder> shown = strategies.getPresenter().getLiveHolders();
        waitFor("the strategies", () -> !shown.isEmpty());

        List<Integer> ids = new ArrayList<>();
        for (LiveHolder holder : shown) {
            ids.add(holder.getContentId());
        }
        // Ordered by time, not by posting: the earlier post goes after the seeded 101.
        assertEquals(List.of(newest, 110, 107, 106, 105, 103, 101, earlier), ids);
        assertEquals(1, shown.get(0).getQuickTradeLabel()); // the newest active buy of 粤贵银 only
        assertEquals(0, shown.get(1).getQuickTradeLabel());
        assertEquals(0, shown.get(7).getQuickTradeLabel());

        ListView list = (ListView) strategies.getView().findViewById(R.id.list_view);
        View older = list.getChildAt(1);
        // Each row's tag holds its holder, so row 1 is shown.get(1).
        assertEquals(shown.get(1), ((StrategyHelper.ItemViewTag) older.getTag()).getHolder());
        older.performClick();
        settle();
        // The tap on the older signal passes the labelled newest one.
        assertEquals(List.of(shown.get(0)), traded);
    }

    @Test
    public void aTabPagedPastBeforeItsViewExistsLoadsOnlyOnceShown() throws Exception {
        LiveRoomStrategyFragment strategies = new LiveRoomStrategyFragment();
        strategies.setRoomId(7);
        // Made visible, then hidden, before the view exists.
        strategies.setUserVisibleHint(true);
        strategies.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, strategies).commitNow();
        List<LiveHolder> shown = strategies.getPresenter().getLiveHolders();
        // Up to 100 rounds of 10 ms looper time and 10 ms real time give a load every chance to
        // happen.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            advance(10);
            Thread.sleep(10);
        }
        assertTrue(shown.isEmpty());
        // Showing the tab now starts the load.
        strategies.setUserVisibleHint(true);
        waitFor("the strategies", () -> !shown.isEmpty());
    }
}
