/*
 * Drives each live-room model against the local server of LocalServerSupport and checks the
 * responses its callbacks receive. Every test builds a model, attaches a Replies recorder with
 * addCallBack and issues requests. It then pulls each answer with next in call order, naming the
 * callback method it expects. The expected ids, texts and statuses come from the server's seed
 * data for room 7, such as feed entries numbered from 101 upward.
 */
package com.netease.pluginliveroom.liveroommvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginliveroom.LocalServerSupport;
import com.netease.pluginliveroom.http.response.GetQaResponse;
import com.netease.pluginliveroom.http.response.GetTopResponse;
import com.netease.pluginliveroom.http.response.LiveBasicResponse;
import com.netease.pluginliveroom.http.response.LiveListResponse;
import com.netease.pluginliveroom.http.response.LiveNumberResponse;
import com.netease.pluginliveroom.http.response.MarketInfoResponse;
import com.netease.pluginliveroom.http.response.QueryNewAnswerResponse;
import com.netease.pluginliveroom.http.response.QueryReplayProgramResponse;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.http.response.StrategyListResponse;
import com.netease.pluginliveroom.liveroommvp.contract.LiveListContract.LiveListModel.LiveListCallback;
import com.netease.pluginliveroom.liveroommvp.contract.LiveRoomContract.LiveRoomCallback.LiveRoomResultListener;
import com.netease.pluginliveroom.liveroommvp.contract.MarketContract.MarketModel.MarketCallback;
import com.netease.pluginliveroom.liveroommvp.contract.QaContract.QaModel.QaCallback;
import com.netease.pluginliveroom.liveroommvp.contract.ReplayContract.ReplayModel.ReplayCallback;
import com.netease.pluginliveroom.liveroommvp.contract.StrategyContract.StrategyModel.StrategyCallback;
import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.model.LiveRoomNPMFullMarketInfo;
import com.netease.pluginliveroom.model.NPMGetQa;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomModelsTest extends LocalServerSupport {
    /**
     * A create time far in the past, passed where the newest known top entry's time is expected,
     * so the server reports the current top entry as changed.
     */
    private static final String NO_TOP = "2000-01-01 00:00:00";

    /**
     * Maps holders to their content ids so that whole lists can be compared in order.
     */
    private static List<Integer> ids(List<LiveHolder> holders) {
        List<Integer> ids = new ArrayList<>();
        for (LiveHolder holder : holders) {
            ids.add(holder.getContentId());
        }
        return ids;
    }

    @Test
    public void feedPagesNewerAndOlderThanAnEntry() throws Exception {
        LiveRoomLiveModel model = new LiveRoomLiveModel();
        Replies<LiveListCallback> replies = new Replies<>(LiveListCallback.class);
        model.addCallBack(replies.callback);

        // Counting from entry 109 with NO_TOP as the known top time gives 3 newer entries, a top
        // change flag of 1 and a notice whose content is 107.
        model.requestNewLiveNum(7, 109, 1, 1, NO_TOP);
        LiveNumberResponse number = replies.next("onGetLiveNumber");
        assertEquals(3, number.getRet());
        assertEquals(1, number.getTopContent());
        assertEquals("107", number.getNotice().get(0).getContent());

        // The push request anchored at entry 109 returns 112 then 111, newest first.
        model.requestPushLiveList(7, 0, 109, 1, 2, 1, 0);
        assertEquals(List.of(112, 111), ids(replies.<LiveListResponse>next("onPushGetLiveList").getRoomLiveList()));
        // The pull request anchored at 105 returns the older entries, again newest first.
        model.requestPullLiveList(7, 105, 0, 2, 0, 1, 0);
        List<LiveHolder> older = replies.<LiveListResponse>next("onPullGetLiveList").getRoomLiveList();
        assertEquals(List.of(104, 103, 102, 101), ids(older));
        assertEquals(4, older.get(3).getStrategyVo().getStatus()); // modified by 105
        // Picture links come back prefixed with the server address held in the
        // HttpHelper.SERVER_PROPERTY system property.
        assertEquals("http://" + System.getProperty(HttpHelper.SERVER_PROPERTY) + "/i/1.jpg", older.get(2).getLiveVo().getImageList().get(0).getOriginalUrl());

        model.getTop(7);
        GetTopResponse top = replies.next("onGetTop");
        assertEquals(109, top.getRet().getContentId());
        // Passing the newest id 112 and the real top entry's create time yields no new entries and
        // no top change.
        model.requestNewLiveNum(7, 112, 3, 1, top.getRet().getCreateTime());
        LiveNumberResponse none = replies.next("onGetLiveNumber");
        assertEquals(0, none.getRet());
        assertEquals(0, none.getTopContent());
    }

    @Test
    public void questionIsStoredThenAnswered() throws Exception {
        LiveRoomQuestionAndAnswerModel model = new LiveRoomQuestionAndAnswerModel();
        Replies<QaCallback> replies = new Replies<>(QaCallback.class);
        model.addCallBack(replies.callback);

        // An empty question comes back as a failed response carrying a message.
        model.sendNewQuestion("", 7);
        LiveBasicResponse refused = replies.next("onSendNewQuestion");
        assertFalse(refused.isSuccess());
        assertEquals("问题不能为空", refused.getResultDesc());
        model.sendNewQuestion("白银怎么看？", 7);
        assertTrue(replies.<LiveBasicResponse>next("onSendNewQuestion").isSuccess());
        model.getHistoryQa(7, 0);
        NPMGetQa asked = replies.<GetQaResponse>next("onGetHistoryQa").getQaList().get(0);
        assertEquals("白银怎么看？", asked.getQuestion());
        // Status 0 marks a question not yet answered; the same question later comes back with a
        // non-zero status.
        assertEquals(0, asked.getStatus());

        QueryNewAnswerResponse news;
        // The loop polls every 100 ms for at most 10 s until queryNewAnswer reports a count other
        // than 0. Each round consumes exactly one onQueryNewAnswer call.
        long end = System.currentTimeMillis() + 10000;
        do { // the analyst answers after a short delay
            Thread.sleep(100);
            model.queryNewAnswer(7);
            news = replies.next("onQueryNewAnswer");
        } while (news.getRet() == 0 && System.currentTimeMillis() < end);
        assertEquals(1, news.getRet());
        // Asking for changes since the question's update time returns only that question, now
        // answered and with a later update time.
        model.getNewQa(7, asked.getUpdateTime());
        List<NPMGetQa> answered = replies.<GetQaResponse>next("onGetNewQa").getQaList();
        assertEquals(1, answered.size());
        assertEquals(asked.getQaId(), answered.get(0).getQaId());
        assertNotEquals(0, answered.get(0).getStatus());
        assertEquals("张三", answered.get(0).getAnswerUserName());
        assertTrue(answered.get(0).getUpdateTime() > asked.getUpdateTime());
    }

    @Test
    public void callBackRequestIsRecordedOnce() throws Exception {
        LiveRoomQuestionAndAnswerModel model = new LiveRoomQuestionAndAnswerModel();
        Replies<QaCallback> replies = new Replies<>(QaCallback.class);
        model.addCallBack(replies.callback);
        model.applyCallMeBack(7);
        assertTrue(replies.<LiveBasicResponse>next("onApplyCallMeBack").isSuccess());
        // A second request for the same room is answered with a duplicate-submission message.
        model.applyCallMeBack(7);
        assertEquals("已提交，请勿重复提交", replies.<LiveBasicResponse>next("onApplyCallMeBack").getResultDesc());
    }

    @Test
    public void strategiesAndReplaysOfTheRoom() throws Exception {
        LiveRoomStrategyModel strategies = new LiveRoomStrategyModel();
        Replies<StrategyCallback> strategyReplies = new Replies<>(StrategyCallback.class);
        strategies.addCallBack(strategyReplies.callback);
        strategies.refreshData(7);
        List<LiveHolder> list = strategyReplies.<StrategyListResponse>next("onRefreshData").getRet();
        // The strategy list returns six entries, newest first.
        assertEquals(List.of(110, 107, 106, 105, 103, 101), ids(list));
        assertEquals(0, list.get(2).getReferVo().getStrategyVo().getStatus()); // 106 closes 103

        LiveRoomProgramListModel replays = new LiveRoomProgramListModel();
        Replies<ReplayCallback> replayReplies = new Replies<>(ReplayCallback.class);
        replays.addCallBack(replayReplies.callback);
        replays.getVideoList(7);
        QueryReplayProgramResponse programs = replayReplies.next("onGetVideoList");
        // Room 7 has two replay programmes, and the first one carries an m3u8 video link.
        assertEquals(2, programs.getPrograms().size());
        assertEquals("http://live.example/replay/71.m3u8", programs.getPrograms().get(0).getVideoUrl());
    }

    @Test
    public void roomRequestsOfTheLiveRoomScreen() throws Exception {
        LiveRoomModel model = new LiveRoomModel();
        Replies<LiveRoomResultListener> replies = new Replies<>(LiveRoomResultListener.class);
        model.addCallBack(replies.callback);
        // The room screen's count request also returns the room's video status, 1 for room 7.
        model.requestNewLiveNum(7, 0, 0, 1, NO_TOP);
        assertEquals(1, replies.<LiveNumberResponse>next("onGetLiveNumber").getVideoStatus());
        // The room list is requested without a room id, and its first room carries room 7's stream
        // link.
        model.requestRoomListForVideoUrl();
        assertEquals("http://live.example/stream/7.m3u8",
                replies.<RoomListResponse>next("onGetRoomListForVideoUrl").getRooms().get(0).getVideoUrl());
        model.requestNewAnswer(7);
        assertTrue(replies.<QueryNewAnswerResponse>next("onGetNewAnswer").isSuccess());
    }

    @Test
    public void quotesMoveOnEachCall() throws Exception {
        LiveRoomProductDetailModel model = new LiveRoomProductDetailModel();
        Replies<MarketCallback> replies = new Replies<>(MarketCallback.class);
        model.addCallBack(replies.callback);
        // Two requests in a row for SP100g must return different prices; an unknown ware id gives
        // a failed response with a null ret.
        model.requestMarketInfo("hht", "SP100g");
        LiveRoomNPMFullMarketInfo first = replies.<MarketInfoResponse>next("onMarketInfo").getRet();
        assertEquals("SP100g", first.getWareID());
        model.requestMarketInfo("hht", "SP100g");
        assertNotEquals(first.getNewPrice(), replies.<MarketInfoResponse>next("onMarketInfo").getRet().getNewPrice());
        model.requestMarketInfo("hht", "nothing");
        MarketInfoResponse unknown = replies.next("onMarketInfo");
        assertFalse(unknown.isSuccess());
        assertNull(unknown.getRet());
    }
}
