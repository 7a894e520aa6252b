/*
 * Holds the live room's strategy list, refreshes it through the model, and turns taps on items
 * into quick-trade actions on the view. pollingControl starts or stops a task that calls getData
 * every minute. Each successful response replaces the whole list, removes unsupported holders, and
 * marks and sorts what remains. The event watcher service is looked up once in the constructor and
 * may be null, so each use of it is checked first.
 */
package com.netease.pluginliveroom.liveroommvp.presenter;

import android.os.Handler;
import android.view.View;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.liveroom.R;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.common.util.PollingDevice;
import com.netease.pluginliveroom.framework.ServiceLookup;
import com.netease.pluginliveroom.http.response.StrategyListResponse;
import com.netease.pluginliveroom.liveroommvp.contract.StrategyContract;
import com.netease.pluginliveroom.liveroommvp.model.LiveRoomStrategyModel;
import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.util.RoomLogger;
import com.netease.pluginliveroom.util.StrategyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟单的logic
 */

public class LiveRoomStrategyPresenter extends Presenter<StrategyContract.StrategyView> implements StrategyContract.StrategyModel.StrategyCallback {
    private static final int STRATEGY_LIST_REFRESH_DELAY_TIME = 60 * 1000;
    /**
     * final and handed to the view by getLiveHolders, so each refresh clears and refills it in
     * place and the view's reference stays valid.
     */
    private final List<LiveHolder> mLiveHolders = new ArrayList<>();
    private EventWatcherService eventWatcherService;
    private int roomId;
    private LiveRoomStrategyModel model = new LiveRoomStrategyModel();
    private Runnable mStrategyListRunnable;
    private PollingDevice mPollingDevice;

    public LiveRoomStrategyPresenter(){
        model.addCallBack(this);
        mStrategyListRunnable = new StrategyPollTask();
        mPollingDevice = new PollingDevice(new Handler());
        // May be null; every addEvent call below checks it first.
        eventWatcherService = (EventWatcherService) ServiceLookup.lookupService(EventWatcherService.class.getName());
    }

    public void getData(){
        if(getView() == null){ return; }
        // Requests on every call but shows the loader only for an empty list, so a poll over a
        // shown list refreshes quietly.
        model.refreshData(roomId);
        if (mLiveHolders.size() == 0) {
            getView().showLoading();
        }
    }

    public List<LiveHolder> getLiveHolders(){
        return mLiveHolders;
    }

    public void handleStrategyItemClick(LiveHolder holder, View view){
        if (getView() == null) {
            RoomLogger.warn("liveRoom", "fatal error on getView() == null");
            return;
        }

        UIBusService bus = (UIBusService)ServiceLookup.lookupService(UIBusService.class.getName());
        if(bus == null){ return; }

        // Branches on the display code from StrategyHelper; any code other than 2, 3, 1001 and
        // 1004 does nothing.
        switch (StrategyHelper.getDisplayCode(holder)){
            case 2:
            {
                // （策略）点击快速交易（注释：买入或卖出）
                Galaxy.doEvent("LIVE_ROOM", "策略");
                // Op type 1 is recorded as a buy and any other value as a sell.
                String operation = "卖出";
                if (holder.getStrategyVo().getOpType() == 1)
                    operation = "买入";
                if(eventWatcherService != null){eventWatcherService.addEvent("LIVE_ROOM_STRATEGY_OP","策略界面，策略-"+operation);}

                // For code 2 the view moves to the holder's quick-trade position and receives both
                // the index and the holder stored at that index.
                int index = StrategyHelper.findQuickTradeIndex(mLiveHolders, holder);
                getView().onQuickTradeMove(index, mLiveHolders.get(index));
                break;
            }
            // For code 3 a separate buy or sell tracking event is also recorded, and the view
            // trades directly on the tapped item and its view.
            case 3: {
                // （策略）点击快速交易（注释：买入或卖出）
                Galaxy.doEvent("LIVE_ROOM", "策略");
                String operation = "卖出";
                if (holder.getStrategyVo().getOpType() == 1) {
                    operation = "买入";
                    Galaxy.doEvent("LIVE_ROOM_TAB", "快速买入");
                } else {
                    Galaxy.doEvent("LIVE_ROOM_TAB", "快速卖出");
                }
                if(eventWatcherService != null){eventWatcherService.addEvent("LIVE_ROOM_STRATEGY_OP","策略界面，策略-"+operation);}
                getView().onItemQuickTrade(holder, view);
                break;
            }
            // Codes 1001 and 1004 show the same adjustment toast.
            case 1001:
                getView().showShortToastStrategy(R.string.strategy_operation_adjust);
                break;
            case 1004:
                getView().showShortToastStrategy(R.string.strategy_operation_adjust);
                break;
        }
    }

    @Override
    public void onRefreshData(StrategyListResponse response) {
        if(getView() == null){ return; }
        getView().hideLoading();
        if (response.isSuccess()) {
            // A null body is treated as an empty list, so a success with no data shows the empty
            // state.
            final List<LiveHolder> list = response.getRet() == null ? new ArrayList<LiveHolder>() : response.getRet();
            StrategyHelper.removeUnsupportedHolders(list);
            mLiveHolders.clear();
            mLiveHolders.addAll(list);
            if (mLiveHolders.size() == 0) {
                getView().showEmptyContent();
            } else {
                // Times are filled before the marking reads them; the shown list is sorted.
                StrategyHelper.fillCreateTimes(list);
                StrategyHelper.markQuickTradeLabels(list);
                StrategyHelper.sortHolders(mLiveHolders);
            }
            getView().notifyDataChange();
        } else if (response.getResult() == 404) {
            getView().showShortToastStrategy(response.getResultDesc());
        } else if (mLiveHolders.size() == 0) {
            getView().showNetworkError();
        } else {
            getView().showShortToastStrategy(R.string.network_error_hint1);
        }
    }

    public void pollingControl(boolean on){
        if (on) {
            // The caller turns polling on and off; nothing in this presenter starts it by itself.
            mPollingDevice.startPolling(mStrategyListRunnable, STRATEGY_LIST_REFRESH_DELAY_TIME, true);
        }else {
            mPollingDevice.endPolling(mStrategyListRunnable);
        }
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    private class StrategyPollTask implements Runnable {
        @Override
        public void run() {
            // Runs getData, which returns early when no view is attached, so a poll after the view
            // is detached sends no request.
            getData();
        }
    }

}
