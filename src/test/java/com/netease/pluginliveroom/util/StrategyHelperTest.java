/*
 * Checks the static strategy rules in StrategyHelper on hand-built LiveHolder entries. It covers
 * the display code chosen by entry type, operation and status, and the in-place filtering of feed
 * lists. It also covers the quick-trade label, which goes to the newest active entry of a group,
 * and the text a bound strategy row shows. The strategy and text builders set just the fields the
 * assertions vary.
 */
package com.netease.pluginliveroom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;

import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.model.StrategyLive;
import com.netease.pluginliveroom.model.TextLive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrategyHelperTest {

    /**
     * Builds a liveType 2 entry with partner hht; the tests vary analyst, ware, operation type,
     * status and create time.
     */
    private static LiveHolder strategy(int analystId, String wareId, int opType, int status, String createTime) {
        StrategyLive strategyLive = new StrategyLive();
        strategyLive.setPartnerId("hht");
        strategyLive.setWareId(wareId);
        strategyLive.setOpType(opType);
        strategyLive.setStatus(status);
        LiveHolder holder = new LiveHolder();
        holder.setLiveType(2);
        holder.setAnalystId(analystId);
        holder.setCreateTime(createTime);
        holder.setStrategyVo(strategyLive);
        return holder;
    }

    /**
     * Builds a liveType 1 entry whose only varying field is the redirect URL.
     */
    private static LiveHolder text(String redirectUrl) {
        TextLive textLive = new TextLive();
        textLive.setContent("正文");
        textLive.setRedirectUrl(redirectUrl);
        LiveHolder holder = new LiveHolder();
        holder.setLiveType(1);
        holder.setLiveVo(textLive);
        return holder;
    }

    @Test
    public void displayCodesFollowTypeAndStatus() {
        // Text entries get 0 without a redirect URL and 1 with one.
        assertEquals(0, StrategyHelper.getDisplayCode(text("")));
        assertEquals(1, StrategyHelper.getDisplayCode(text("ntesfa://transfer")));
        // Strategy codes: opType 1 with status 1 gives 2, opType 2 with status 0 gives 1001,
        // status 4 gives 1004 and status 2 gives 9999.
        assertEquals(2, StrategyHelper.getDisplayCode(strategy(1, "AG", 1, 1, "2024-01-02 09:00:00")));
        assertEquals(1001, StrategyHelper.getDisplayCode(strategy(1, "AG", 2, 0, "2024-01-02 09:00:00")));
        assertEquals(1004, StrategyHelper.getDisplayCode(strategy(1, "AG", 1, 4, "2024-01-02 09:00:00")));
        assertEquals(9999, StrategyHelper.getDisplayCode(strategy(1, "AG", 1, 2, "2024-01-02 09:00:00")));
        LiveHolder otherPartner = strategy(1, "AG", 1, 1, "2024-01-02 09:00:00");
        otherPartner.getStrategyVo().setPartnerId("sge");
        // The same active entry under partner sge gets code 0 and is not displayable.
        assertEquals(0, StrategyHelper.getDisplayCode(otherPartner));
        assertFalse(StrategyHelper.isDisplayable(otherPartner));
    }

    @Test
    public void filteringDropsUnsupportedAndNonStrategyEntries() {
        LiveHolder cover = strategy(1, "AG", 3, 1, "2024-01-02 09:00:00");
        LiveHolder active = strategy(1, "AG", 1, 1, "2024-01-02 09:00:00");
        LiveHolder badStatus = strategy(1, "AG", 1, 7, "2024-01-02 09:00:00");
        LiveHolder post = text("");
        // Both remove methods change the list in place, so it is wrapped in an ArrayList; a bare
        // Arrays.asList list cannot shrink.
        List<LiveHolder> feed = new ArrayList<>(Arrays.asList(post, cover, active, badStatus));
        StrategyHelper.removeInvalidHolders(feed);
        // removeInvalidHolders keeps the text post and drops the opType 3 and status 7 strategies.
        assertEquals(Arrays.asList(post, active), feed);

        List<LiveHolder> strategies = new ArrayList<>(Arrays.asList(post, active, badStatus));
        StrategyHelper.removeUnsupportedHolders(strategies);
        // removeUnsupportedHolders also drops the text post, leaving only the active strategy.
        assertEquals(Arrays.asList(active), strategies);
    }

    @Test
    public void onlyTheNewestActiveStrategyPerGroupGetsTheQuickTradeLabel() {
        LiveHolder older = strategy(1, "AG", 1, 1, "2024-01-02 09:00:00");
        LiveHolder newer = strategy(1, "AG", 1, 1, "2024-01-02 10:00:00");
        LiveHolder otherWare = strategy(1, "CU", 1, 1, "2024-01-02 08:00:00");
        LiveHolder closed = strategy(1, "AG", 1, 0, "2024-01-02 11:00:00");
        // All four share analyst 1, so here the groups differ by ware: three AG entries and one CU
        // entry.
        List<LiveHolder> holders = Arrays.asList(older, newer, otherWare, closed);
        StrategyHelper.fillCreateTimes(holders);
        // Labels are marked after the create times are filled, since the label goes to the newest
        // entry.
        StrategyHelper.markQuickTradeLabels(holders);
        assertEquals(0, older.getQuickTradeLabel());
        // The 10:00 AG entry gets 1. The 11:00 AG entry is newer but has status 0 and gets 0. The
        // CU entry is alone in its group and gets 1.
        assertEquals(1, newer.getQuickTradeLabel());
        assertEquals(1, otherWare.getQuickTradeLabel());
        assertEquals(0, closed.getQuickTradeLabel());
        // The label lifts the code from 2 to 3.
        assertEquals(3, StrategyHelper.getDisplayCode(newer));
        assertEquals(2, StrategyHelper.getDisplayCode(older));
        // For older it returns 1, the position of its group's labelled entry rather than its own
        // position 0; for the closed entry the result is negative.
        assertEquals(1, StrategyHelper.findQuickTradeIndex(holders, older));
        assertTrue(StrategyHelper.findQuickTradeIndex(holders, closed) < 0);
    }

    @Test
    public void aModifyEntryWithoutAnUpPriceShowsAnEmptyOne() {
        LiveHolder modify = strategy(1, "AG", 5, 1, "2024-01-02 10:00:00");
        modify.getStrategyVo().setAmendUpPrice("4380");
        modify.getStrategyVo().setDownPrice("4250");
        modify.getStrategyVo().setAmendDownPrice("4250");
        modify.setReferVo(strategy(1, "AG", 1, 4, "2024-01-02 09:00:00"));
        Context context = RuntimeEnvironment.getApplication();
        // The row is inflated without a parent, and its tag holds the row's text views.
        StrategyHelper.ItemViewTag tag = (StrategyHelper.ItemViewTag) StrategyHelper.inflateStrategyView(LayoutInflater.from(context), null, null).getTag();
        StrategyHelper.bindStrategyItem(context, tag, modify, null, false);
        // The opType 5 entry has amendUpPrice 4380 but no upPrice, so the up line shows its label
        // with nothing after it; the down line shows downPrice 4250.
        assertEquals("上沿：", tag.text00.getText().toString());
        assertEquals("下沿：4250", tag.text10.getText().toString());
    }
}
