package com.netease.pluginliveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;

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
        LiveRoomStrategyFragment strategies = new LiveRoomStrategyFragment();
        strategies.setRoomId(7);
        List<LiveHolder> traded = new ArrayList<>();
        strategies.setCallback((holder, view) -> traded.add(holder));
        show(strategies);
        List<LiveHolder> shown = strategies.getPresenter().getLiveHolders();
        waitFor("the strategies", () -> !shown.isEmpty());

        List<Integer> ids = new ArrayList<>();
        for (LiveHolder holder : shown) {
            ids.add(holder.getContentId());
        }
        assertEquals(List.of(newest, 110, 107, 106, 105, 103, 101), ids);
        assertEquals(1, shown.get(0).getQuickTradeLabel()); // the newest active buy of 粤贵银 only
        assertEquals(0, shown.get(1).getQuickTradeLabel());

        ListView list = (ListView) strategies.getView().findViewById(R.id.list_view);
        View older = list.getChildAt(1);
        assertEquals(shown.get(1), ((StrategyHelper.ItemViewTag) older.getTag()).getHolder());
        older.performClick();
        settle();
        assertEquals(List.of(shown.get(0)), traded);
    }
}
