/*
 * Presenter for a room's live feed that keeps one ordered list of holders, polls for newer items,
 * fetches them at the head, loads older items at the tail, tracks a pinned top item and routes
 * clicks. The polling task calls requestNewLiveNum; onGetLiveNumber then either pulls new items
 * (answered in onPullGetLiveList) or fetches the top item (answered in onGetTop). Load-more goes
 * through requestPushLiveList and comes back as onPushGetLiveList, which hands the page to
 * onPushLoadMore. Each list change runs addDataGap, refreshes labels and display times, and
 * notifies the view. Polling is started in onResume and ended in onPause.
 */
package com.netease.pluginliveroom.liveroommvp.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.liveroom.R;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.common.util.PollingDevice;
import com.netease.pluginliveroom.framework.ServiceLookup;
import com.netease.pluginliveroom.http.response.GetTopResponse;
import com.netease.pluginliveroom.http.response.LiveListResponse;
import com.netease.pluginliveroom.http.response.LiveNumberResponse;
import com.netease.pluginliveroom.liveroommvp.contract.LiveListContract;
import com.netease.pluginliveroom.liveroommvp.model.LiveRoomLiveModel;
import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.model.NoticeVo;
import com.netease.pluginliveroom.prefs.LiveRoomPreference;
import com.netease.pluginliveroom.util.LiveRoomUtils;
import com.netease.pluginliveroom.util.RoomLogger;
import com.netease.pluginliveroom.util.StrategyHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveRoomLivePresenter extends Presenter<LiveListContract.LiveListView> implements LiveListContract.LiveListModel.LiveListCallback {

    /**
     * isPulling is true from a user refresh until the next response, and it decides whether
     * failures show a toast; isOnLoadMoreLoading blocks a second load-more while one is in flight;
     * needClear makes the next pull replace the whole list.
     */
    private boolean isPulling,isOnLoadMoreLoading,needClear;
    private Runnable mLiveListRunnable;
    private LiveRoomLiveModel model;
    /**
     * Pinned item from the last accepted onGetTop; null when there is none. Its create time
     * anchors the polling request.
     */
    private LiveHolder currentTop;
    private int roomId;
    private String roomName;
    private static final int LIVE_LIST_REFRESH_DELAY_TIME = 5000;
    /**
     * Holders in display order, with the newer content at index 0 and date dividers mixed in.
     * getLiveHolders hands this same instance to the view, so every change must be followed by
     * notifyListViewDataChange.
     */
    private final List<LiveHolder> mLiveHolders = new ArrayList<>();
    private PollingDevice mPollingDevice;
    private EventWatcherService eventWatcherService;
    /**
     * Parses only the day part of create times, so addDataGap compares items by calendar day.
     */
    private final SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    // Polls the number of new live items newer than the first non-gap item
    private class PollTask implements Runnable {
        @Override
        public void run() {
            // The view can be detached while a poll is still scheduled, so the poll is skipped
            // rather than sending a request whose result has nowhere to go.
            if (getView() == null) {
                RoomLogger.warn("liveRoom", "fatal error on getView() == null");
                return;
            }
            int topLiveId = 0;
            int topLiveType = 0;
            // Anchors on the first holder that is not a divider of type 1001. If every holder is a
            // divider, the last one's id and type are used; an empty list sends 0 and 0.
            if (mLiveHolders.size() != 0) {
                for (int i=0;i<=mLiveHolders.size()-1;i++) {
                    topLiveId = mLiveHolders.get(i).getContentId();
                    topLiveType = mLiveHolders.get(i).getLiveType();
                    if (topLiveType!=1001)
                        break;
                }
            }
            model.requestNewLiveNum(roomId, topLiveId,topLiveType,
                    1, getTopUpTime());
        }
    }

    /**
     * Registers itself with the model so every response comes back through the callback methods
     * below. The no-argument Handler binds to the looper of the thread that calls this, so
     * construction must happen on a looper thread.
     */
    public LiveRoomLivePresenter() {
        model = new LiveRoomLiveModel();
        model.addCallBack(this);
        mPollingDevice = new PollingDevice(new Handler());
        mLiveListRunnable = new PollTask();
        // The event watcher is looked up once here; the click handlers skip their event logging if
        // the lookup returned null.
        if (eventWatcherService == null){
            eventWatcherService = (EventWatcherService) ServiceLookup.lookupService(EventWatcherService.class.getName());
        }
    }

    /**
     * Must be called before polling starts, because every model request sends roomId; until then
     * it is 0.
     */
    public void setInfo(int roomId, String roomName) {
        this.roomId = roomId;
        this.roomName = roomName;
    }

    public List<LiveHolder> getLiveHolders() {
        return mLiveHolders;
    }

    /**
     * 推模式加载更多数据
     * @param mLiveHolders
     * @param isPushSuccess
     */
    private void onPushLoadMore(List<LiveHolder> mLiveHolders, boolean isPushSuccess) {
        if (getView() == null) {
            RoomLogger.warn("liveRoom", "fatal error on getView() == null");
            return;
        }
        // The flag is cleared before any early return, so a failed or empty response does not
        // leave load-more blocked.
        isOnLoadMoreLoading = false;
        //如果接口请求失败
        if (!isPushSuccess) {
            getView().listViewStopLoadMore();
            getView().liveRoomShowShortToast(R.string.toast_network_error);
            return;
        }

        if(null == mLiveHolders) {
            return;
        }

        // The page is filtered and given create times before it is appended at the tail, because
        // addDataGap parses those times.
        StrategyHelper.removeInvalidHolders(mLiveHolders);
        StrategyHelper.fillCreateTimes(mLiveHolders);
        for(int i = 0; i<mLiveHolders.size(); i++) {
            this.mLiveHolders.add(mLiveHolders.get(i));
        }

        addDataGap();
        StrategyHelper.markQuickTradeLabels(this.mLiveHolders);
        StrategyHelper.updateRelativeDisplayTimes(this.mLiveHolders);

        // Here the size is the filtered page's. An empty page tells the view there is nothing
        // older to load, and a non-empty one only ends the loading indicator.
        if (mLiveHolders.size() < 1) {
            getView().listViewSetFull();
        } else {
            getView().listViewStopLoadMore();
        }
        showLiveInfoCheck();
        getView().notifyListViewDataChange();
    }

    /**
     * 检测是否加载成功
     */
    private void showLiveInfoCheck(){
        if (getView() == null) {
            RoomLogger.warn("liveRoom", "fatal error on getView() == null");
            return;
        }
        // Decides between the list and the empty state, and is called after every list change.
        if(mLiveHolders!=null&&mLiveHolders.size()>0){
            getView().showLiveInfo();
        } else {
            getView().showEmptyContent();
        }
    }

    public void handleLiveItemClick(LiveHolder holder, View item) {
        if (getView() == null) {
            RoomLogger.warn("liveRoom", "fatal error on getView() == null");
            return;
        }
        // Every branch below needs the UI bus, so no branch runs if the service is not found.
        UIBusService ui = (UIBusService) ServiceLookup.lookupService(UIBusService.class.getName());
        if (ui != null) {
            // The display code decides the action. 1 opens the item's redirect URL. 2 and 3 log
            // buy or sell analytics, with 2 moving to the quick-trade entry and 3 trading on this
            // item. 1001 and 1004 only show the adjustment toast.
            switch (StrategyHelper.getDisplayCode(holder)) {
                case 1:
                    ui.openUri(holder.getLiveVo().getRedirectUrl(), null);
                    break;
                case 2:
                    Galaxy.doEvent("LIVE_ROOM", "策略" + roomName);
                    String actStr = "卖出";
                    if (holder.getStrategyVo().getOpType() == 1) {
                        actStr = "买入";
                        Galaxy.doEvent("LIVE_ROOM", "买入" + roomName);
                    } else {
                        Galaxy.doEvent("LIVE_ROOM", "卖出" + roomName);
                    }
                    if (eventWatcherService!=null){
                        eventWatcherService.addEvent("LIVE_ROOM_POST_STRATEGY_OP", "帖子界面，策略-"+actStr);
                    }
                    // Looks up the index in the displayed list and passes the holder found there
                    // to the view, so the view acts on the list entry and not on the clicked copy.
                    int idx = StrategyHelper.findQuickTradeIndex(mLiveHolders, holder);
                    getView().onQuickTradeMove(idx, mLiveHolders.get(idx));
                    break;
                case 3:
                    Galaxy.doEvent("LIVE_ROOM", "策略" + roomName);
                    // actStr was declared under case 2, which is legal because a switch body is
                    // one scope; it is set again here before it is used.
                    actStr = "卖出";
                    if (holder.getStrategyVo().getOpType() == 1) {
                        actStr = "买入";
                        Galaxy.doEvent("LIVE_ROOM", "买入" + roomName);
                        Galaxy.doEvent("LIVE_ROOM_TAB", "快速买入");
                    } else {
                        Galaxy.doEvent("LIVE_ROOM", "卖出" + roomName);
                        Galaxy.doEvent("LIVE_ROOM_TAB", "快速卖出");
                    }
                    if (eventWatcherService!=null){
                        eventWatcherService.addEvent("LIVE_ROOM_POST_STRATEGY_OP", "帖子界面，策略-"+actStr);
                    }
                    getView().onItemQuickTrade(holder,item);
                    break;
                case 1001:
                    getView().liveRoomShowShortToast(R.string.strategy_operation_adjust);
                    break;
                case 1004:
                    getView().liveRoomShowShortToast(R.string.strategy_operation_adjust);
                    break;
                default:
                    break;
            }
        }
    }

    public void onBtnRefresh(){
        if (getView() == null) {
            RoomLogger.warn("liveRoom", "fatal error on getView() == null");
            return;
        }
        getView().showCommonLoading();
        // Marks the refresh as user-started so the next count or pull failure shows a toast, then
        // starts polling with the 5000 ms constant.
        isPulling = true;
        mPollingDevice.startPolling(mLiveListRunnable, LIVE_LIST_REFRESH_DELAY_TIME, true);
    }

    //item间添加一个时间分界数据
    private void addDataGap(){
        // Walks from the tail to the head so that inserting a divider at i only shifts items that
        // were already checked. A divider goes before any item whose day differs from the day of
        // the item above it. For example, days [A, A, B] become [A, A, div(B), B], and a further
        // divider is put at index 0 when A is not today.
        if(mLiveHolders.size()==0)
            return;
        for(int i=mLiveHolders.size()-1;i>=0;i--){
            Date dt2 = null,dt1 = null;
            // The head item has no neighbour above it, so it only gets a divider when its day is
            // not today.
            if(i==0){
                if(mLiveHolders.get(i).getLiveType()==1001)
                    continue;
                try {
                    dt2 = sdfDay.parse(mLiveHolders.get(i).getCreateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A create time that cannot be parsed ends the whole pass, leaving the items
                    // above it without dividers.
                    return;
                }
                if(!DateUtils.isToday(dt2.getTime())){
                    LiveHolder holder = new LiveHolder();
                    holder.setLiveType(1001);
                    holder.setCreateTime(mLiveHolders.get(i).getCreateTime());
                    mLiveHolders.add(i,holder);
                }
            } else {
                // Skipping when either the item or its upper neighbour is already a divider lets
                // this run after every merge without doubling the dividers.
                if(mLiveHolders.get(i).getLiveType()==1001)
                    continue;
                if(mLiveHolders.get(i-1).getLiveType()==1001)
                    continue;
                try {
                    dt1 = sdfDay.parse(mLiveHolders.get(i-1).getCreateTime());
                    dt2 = sdfDay.parse(mLiveHolders.get(i).getCreateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                if(dt1.compareTo(dt2) != 0){
                    LiveHolder holder = new LiveHolder();
                    holder.setLiveType(1001);
                    holder.setCreateTime(mLiveHolders.get(i).getCreateTime());
                    mLiveHolders.add(i,holder);
                }
            }
        }
    }

    /**
     * Falls back to a fixed timestamp string when there is no pinned item or it has no create
     * time, so the poll request always carries a time.
     */
    private String getTopUpTime() {
        if (currentTop != null)
            return TextUtils.isEmpty(currentTop.getCreateTime()) ? "2000-01-01 00:00:00" : currentTop.getCreateTime();
        else
            return "2000-01-01 00:00:00";
    }

    @Override
    public void onGetLiveNumber(LiveNumberResponse response) {
        if (getView() == null) {
            RoomLogger.warn("liveRoom", "fatal error on getView() == null");
            return;
        }
        getView().onLiveNumberNotify(response);
        getView().refreshViewFinishRefresh();
        // The refresh indicator is stopped and the count is handed to the view before the success
        // check, so both also happen when the call fails.
        if (response.isSuccess()) {
            LiveRoomPreference.getInstance().setLastRefreshTime(System.currentTimeMillis());
            boolean dataChange = false;
            if (response.getNotice() != null) {
                for (NoticeVo vo : response.getNotice()) {
                    if (vo.getType() == 1) {
                        // Each type-1 notice carries comma-separated content ids; strategy holders
                        // (type 2) with a matching id get status 2. For content "12,,x,7", ids 12
                        // and 7 are applied, the empty piece is skipped, and the parse error for
                        // "x" is caught so the loop goes on.
                        String [] ids = vo.getContent().split(",");
                        for (String id : ids) {
                            if (TextUtils.isEmpty(id)) {
                                continue;
                            }
                            try {
                                int strId = Integer.parseInt(id);
                                for (LiveHolder holder : mLiveHolders) {
                                    if (holder.getLiveType() == 2
                                            && holder.getContentId() == strId
                                            && holder.getStrategyVo().getStatus() != 2) {
                                        holder.getStrategyVo().setStatus(2);
                                        dataChange = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Only redraws when a status actually changed, since the loop above skips holders that
            // already have status 2.
            if (dataChange) {
                StrategyHelper.markQuickTradeLabels(mLiveHolders);
                showLiveInfoCheck();
                getView().notifyListViewDataChange();
            }

            if (response.getTopContent() == 1) {
                //需要做出改变
                model.getTop(roomId);
            }

            // The count decides the fetch. A count below 1 needs no pull. A count of 1 to 20 pulls
            // that many items newer than the first non-divider holder; for example, 5 leads to
            // requestPullLiveList(roomId, 0, id, type, 5, 1, 0).
            final long newNum = response.getRet();
            if (newNum < 1) {
                //没有新数据
                isPulling = false;
                showLiveInfoCheck();
            } else {
                int topLiveId = 0;
                int topLiveType = 0;
                long len = 0;
                if (mLiveHolders.size() > 0) {
                    if (newNum <= 20) {
                        for (int i=0;i<=mLiveHolders.size()-1;i++) {
                            topLiveId = mLiveHolders.get(i).getContentId();
                            topLiveType = mLiveHolders.get(i).getLiveType();
                            if (topLiveType!=1001)
                                break;
                        }
                        len = newNum;
                    } else {
                        needClear = true;
                    }
                }
                model.requestPullLiveList(roomId, 0, topLiveId, topLiveType, (int) len, 1, 0);
            }
        } else {
            // On failure the error screen is shown only when nothing is displayed, so existing
            // content stays visible; a toast is added only for a user-started refresh.
            if (mLiveHolders.size() == 0) {
                getView().showNetworkError(true);
            }
            if (isPulling) {
                if (response.getResult() == 404) {
                    //说明当前房间没有任何直播
                    getView().showEmptyContent();
                    getView().liveRoomShowShortToast(response.getResultDesc());
                } else {
                    getView().liveRoomShowShortToast("网络错误，请检查网络设置");
                }
                isPulling = false;
            }
        }
    }

    @Override
    public void onGetTop(GetTopResponse response) {
        if (getView() == null) {
            RoomLogger.warn("liveRoom", "fatal error on getView() == null");
            return;
        }
        // A successful response whose item is null is accepted and clears the pin; a non-null item
        // is accepted only if StrategyHelper.isDisplayable allows it. A rejected response keeps
        // the previous pin.
        if (response.isSuccess() && (response.getRet() == null || (response.getRet() != null && StrategyHelper.isDisplayable(response.getRet())))) {
            currentTop = response.getRet();
            //重新设置快速交易标记
            if(currentTop != null) {
                currentTop.setQuickTradeLabel(1);
                currentTop.setDisplayTime(LiveRoomUtils.formatRelativeTime(currentTop.getCreateTime()));
            }
            getView().onTopViewStatusChange(currentTop);
        }
    }

    /**
     * Recomputes the relative times of the pinned item and the list for the current moment, and
     * then redraws.
     */
    public void refreshTime() {
        if (currentTop != null && !TextUtils.isEmpty(currentTop.getCreateTime()) && getView() != null) {
            String displayTime = LiveRoomUtils.formatRelativeTime(currentTop.getCreateTime());
            currentTop.setDisplayTime(displayTime);
            getView().onTopViewUpdateTime(displayTime);
        }
        if (getView()!=null){
            StrategyHelper.updateRelativeDisplayTimes(mLiveHolders);
            getView().notifyListViewDataChange();
        }
    }

    @Override
    public void onPullGetLiveList(LiveListResponse response) {
        if (getView() == null) {
            RoomLogger.warn("liveRoom", "fatal error on getView() == null");
            return;
        }
        if (response.isSuccess()) {
            isPulling = false;
            List<LiveHolder> liveList = response.getRoomLiveList();
            StrategyHelper.removeInvalidHolders(liveList);
            StrategyHelper.fillCreateTimes(liveList);
            // The helpers above run before this null check, so they are handed the raw response
            // list.
            if(null == liveList) {
                return;
            }

            // A replacement after a count above 20 also turns load-more back on, because the list
            // now has a new tail.
            if (needClear) {
                mLiveHolders.clear();
                getView().listViewSetPullLoadEnable(true);
                mLiveHolders.addAll(liveList);
                needClear = false;
            } else {
                // Goes through the new items from the last to the first, putting each at index 0,
                // so the response order is kept at the head: [n1, n2, n3] becomes [n1, n2, n3,
                // old...]. Items inserted earlier in this loop are already in the list, so a new
                // item can also update the status of items later in the same response.
                for (int i = liveList.size()-1;i>=0;i--) {
                    if (liveList.get(i).getLiveType() == 2){
                        // update the status of existing strategies that the new item refers to
                        switch (liveList.get(i).getStrategyVo().getOpType()) {
                            // A strategy item with op type 3 sets status 0 on op type 5 holders
                            // that refer to the same content and on the op type 1 or 2 holder
                            // whose id is the referred one. Op type 5 does the same with status 4.
                            case 3:
                                int cancelId = liveList.get(i).getReferVo().getContentId();
                                for (int j=0;j<mLiveHolders.size();j++) {
                                    LiveHolder holder = mLiveHolders.get(j);
                                    if (holder.getLiveType() == 2) {
                                        if (holder.getStrategyVo().getOpType() == 5 && holder.getReferVo().getContentId() == cancelId)
                                            holder.getStrategyVo().setStatus(0);

                                        if (holder.getContentId() == liveList.get(i).getReferVo().getContentId() && (holder.getStrategyVo().getOpType() == 1 || holder.getStrategyVo().getOpType() == 2)) {
                                            holder.getStrategyVo().setStatus(0);
                                        }
                                    }
                                }
                                break;
                            case 5:
                                int amendedId = liveList.get(i).getReferVo().getContentId();
                                for (int j=0;j<mLiveHolders.size();j++) {
                                    LiveHolder holder = mLiveHolders.get(j);
                                    if (holder.getLiveType() == 2) {

                                        if (holder.getStrategyVo().getOpType() == 5 && holder.getReferVo().getContentId() == amendedId)
                                            holder.getStrategyVo().setStatus(4);

                                        if ((holder.getStrategyVo().getOpType() == 1 || holder.getStrategyVo().getOpType() == 2)
                                                && holder.getContentId() == amendedId) {
                                            holder.getStrategyVo().setStatus(4);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                    mLiveHolders.add(0,liveList.get(i));
                }
            }

            // Dividers are added again after the merge, because the new head items may start a new
            // day.
            addDataGap();
            StrategyHelper.updateRelativeDisplayTimes(mLiveHolders);
            StrategyHelper.markQuickTradeLabels(mLiveHolders);
            showLiveInfoCheck();
            getView().notifyListViewDataChange();
        } else {
            // A failed pull shows a toast after a user-started refresh; a failed background pull
            // shows the error screen only when the list is empty.
            if (isPulling) {
                getView().liveRoomShowShortToast(R.string.toast_network_error);
                isPulling = false;
            } else if (mLiveHolders.size() == 0 ){
                getView().showNetworkError(true);
            }
        }
    }

    @Override
    public void onPushGetLiveList(LiveListResponse response) {
        onPushLoadMore(response.getRoomLiveList(), response.isSuccess());
    }

    public void onListViewRefresh() {
        // The same as onBtnRefresh, except that the pull-to-refresh view shows its own indicator,
        // so no loading view is shown.
        isPulling = true;
        mPollingDevice.startPolling(mLiveListRunnable, LIVE_LIST_REFRESH_DELAY_TIME, true);
    }

    public void onListViewLoadMore() {
        if (getView() == null) {
            RoomLogger.warn("liveRoom", "fatal error on getView() == null");
            return;
        }
        // Ignores repeated scroll triggers until onPushLoadMore clears the flag.
        if(isOnLoadMoreLoading) {
            return;
        }

        if (mLiveHolders.size()>0){
            // Anchors on the tail holder. addDataGap only inserts before an existing item, so the
            // tail is never one of its dividers.
            int topLiveId = mLiveHolders.get(mLiveHolders.size()-1).getContentId();
            int topLiveType = mLiveHolders.get(mLiveHolders.size()-1).getLiveType();
            isOnLoadMoreLoading = true;
            model.requestPushLiveList(roomId, topLiveId,0,topLiveType,0,
                    1, 0);
        } else {
            // With nothing shown there is no anchor to load older items from, so the list is
            // marked full.
            getView().listViewSetFull();
            isOnLoadMoreLoading = false;
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Polling runs only while the screen is resumed; onPause stops it with the same runnable.
        mPollingDevice.startPolling(mLiveListRunnable, LIVE_LIST_REFRESH_DELAY_TIME, true);
    }

    @Override
    protected void onPause(){
        super.onPause();
        mPollingDevice.endPolling(mLiveListRunnable);
    }

    public void onTopViewClick() {
        // With no pinned item nothing happens, not even the top-item event.
        if (currentTop == null) {
            return;
        }
        UIBusService ui = (UIBusService) ServiceLookup.lookupService(UIBusService.class.getName());
        if (ui != null) {
            if (getView() == null) {
                RoomLogger.warn("liveRoom", "fatal error on getView() == null");
                return;
            }
            // Same dispatch as an item click, except that there is no case 2, and the trade is
            // started with no item view.
            switch (StrategyHelper.getDisplayCode(currentTop)) {
                case 1:
                    ui.openUri(currentTop.getLiveVo().getRedirectUrl(),null);
                    break;
                case 3:
                    if (currentTop.getStrategyVo().getOpType() == 1) {
                        Galaxy.doEvent("LIVE_ROOM_TAB","快速买入");
                    } else {
                        Galaxy.doEvent("LIVE_ROOM_TAB","快速卖出");
                    }
                    getView().onItemQuickTrade(currentTop,null);
                    break;
                case 1001:
                    getView().liveRoomShowShortToast(R.string.strategy_operation_adjust);
                    break;
                case 1004:
                    getView().liveRoomShowShortToast(R.string.strategy_operation_adjust);
                    break;
                default:
                    break;
            }
            // The top-item event is logged after any branch, including codes that do nothing, as
            // long as the UI bus and the view are present.
            Galaxy.doEvent("LIVE_ROOM", "置顶");
        }
    }
}
