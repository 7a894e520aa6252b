/*
 * Drives a live-room product detail page over a list of partner goods. A polling task asks the
 * model for market info on every good. Each reply comes back through onMarketInfo, is cached per
 * good and is shown at that good's index. Separately, one socket topic is kept subscribed for the
 * selected good, and its quote pushes are copied into the shared info object and shown at
 * mPosition. getCurrentPosition switches the selection and resubscribes, while the lifecycle
 * callbacks start polling and subscribing on attach, pause and resume the subscription, and stop
 * both on destroy.
 */
package com.netease.pluginliveroom.liveroommvp.presenter;

import android.os.Handler;

import com.netease.galaxy.Galaxy;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.PollingDevice;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.socket.Subscriber;
import com.netease.pluginbasiclib.socket.Topic;
import com.netease.pluginliveroom.http.response.MarketInfoResponse;
import com.netease.pluginliveroom.liveroommvp.contract.MarketContract;
import com.netease.pluginliveroom.liveroommvp.model.LiveRoomProductDetailModel;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomProductDetailView;
import com.netease.pluginliveroom.model.LiveRoomNPMFullMarketInfo;
import com.netease.pluginliveroom.model.PartnerGood;
import com.netease.pluginliveroom.util.RoomLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoomProductDetailPresenter extends Presenter<LiveRoomProductDetailView> implements MarketContract.MarketModel.MarketCallback {
    private LiveRoomProductDetailModel model;

    /**
     * Delay in milliseconds handed to the polling device for the market-info task, so five
     * seconds.
     */
    private static final int REAL_TIME_PRICE_REFRESH_DELAY_TIME = 5000;

    /**
     * Holds the socket subscriptions. initSubscriptions clears it before adding, so it carries at
     * most one topic, which pause and resume reuse without rebuilding it.
     */
    protected Map<Topic, Subscriber> mSubscriptionMap = new HashMap<>();

    private List<PartnerGood> goodList;

    //last query product info
    private LiveRoomNPMFullMarketInfo info;

    /**
     * The Handler is built without a Looper argument, so it binds to the constructing thread's
     * Looper; the presenter must be created on a thread that has one.
     */
    private PollingDevice pollingDevice;
    /**
     * Index of the selected good; quote pushes update the view at this index.
     */
    private int mPosition;

    public LiveRoomProductDetailPresenter() {
        super();
        pollingDevice = new PollingDevice(new Handler());
        model = new LiveRoomProductDetailModel();
        model.addCallBack(this);
    }

    /**
     * A null or empty list is ignored and any earlier list is kept, so goodList stays null until a
     * non-empty list arrives.
     */
    public void init(List<PartnerGood> goodList) {
        if (goodList != null && goodList.size() != 0) {
            this.goodList = goodList;
        }
    }

    /**
     * Polled task that does nothing while no view is attached or the list is empty. Otherwise it
     * fires one market-info request per good, and the replies return through onMarketInfo.
     */
    private Runnable marketInfoRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                if (goodList == null || goodList.size() == 0) {
                    return;
                }
                for (PartnerGood good : goodList) {
                    model.requestMarketInfo(good.getPartnerId(), good.getWareId());
                }

            }
        }
    };

    // to deserialize quote info, and update view
    class QuoteSubscriber implements Subscriber {
        /**
         * A push is only applied while info exists and a view is attached. The JSON array is read
         * by position. Element 0 is a timestamp string: its first 8 characters become the date,
         * the rest the time, and the first 12 the minute time, so a 14-character stamp splits into
         * 8 and 6. Elements 1 and 2 must match the selected partner and goods ids, 3 to 9 fill the
         * price fields, and 10 is cast to Integer for the trade flag. A push for another good is
         * only logged as an analytics event.
         */
        private void updateQuoteInfo(String quoteString) {
            if (info != null && getView() != null) {
                List list = JsonSerializer.getInstance().deserialize(quoteString, ArrayList.class,Object.class);
                //目前用json字符串传递，在list的第二个和第三个位置。
                if (info.getPartnerId().equals(String.valueOf(list.get(1))) && info.getGoodsId().equals(String.valueOf(list.get(2)))) {
                    info.setFdate(String.valueOf(list.get(0)).substring(0, 8));
                    info.setFtime(String.valueOf(list.get(0)).substring(8));
                    info.setNewPrice(String.valueOf(list.get(3)));
                    info.setRaiseLoss(String.valueOf(list.get(4)));
                    info.setUpRate(String.valueOf(list.get(5)));
                    info.setLastClosePrice(String.valueOf(list.get(6)));
                    info.setOpenPrice(String.valueOf(list.get(7)));
                    info.setHighPrice(String.valueOf(list.get(8)));
                    info.setLowerPrice(String.valueOf(list.get(9)));
                    info.setTradeFlag((Integer) (list.get(10)));
                    info.setMinTime(String.valueOf(list.get(0)).substring(0, 12));
                    getView().updatePage(mPosition, info);
                } else {
                    Galaxy.doEvent("PRODUCT_ACTION_PULL_MULTIPLE_GOOD", "推送多个商品信息");
                }
                list.clear();
            }
        }

        @Override
        public void onReceive(String s) {
            updateQuoteInfo(s);
        }
    }

    /**
     * Drops any earlier subscription first. It then subscribes to the topic built from the
     * selected partner and goods ids and records it, so pause, resume and clear can find it.
     */
    public void initSubscriptions() {
        if (info != null) {
            clearSubscriptions();
            Topic topic = new Topic("HQ_" + info.getPartnerId() + "_" + info.getGoodsId() + "_R_S");
            QuoteSubscriber quoteSubscriber = new QuoteSubscriber();
            SocketPushManager.getInstance().subscribeTopic(topic, quoteSubscriber);
            mSubscriptionMap.put(topic, quoteSubscriber);
        }
    }

    /**
     * Unsubscribes every recorded topic and then forgets them, unlike pauseSubscriptions, so
     * resumeSubscriptions has nothing to restore afterwards.
     */
    public void clearSubscriptions() {
        if (mSubscriptionMap != null) {
            for (Map.Entry<Topic, Subscriber> entry : mSubscriptionMap.entrySet()) {
                SocketPushManager.getInstance().unsubscribeTopic(entry.getKey(), entry.getValue());
            }
            mSubscriptionMap.clear();
        }
    }

    /**
     * info is created before initSubscriptions because that method does nothing while info is
     * null. Polling starts here so market data begins loading as soon as the page is shown.
     */
    @Override
    protected void onTakeView(LiveRoomProductDetailView liveRoomProductDetailView) {
        super.onTakeView(liveRoomProductDetailView);
        if (getView() == null) {
            RoomLogger.warn("wareInfo", "getView is null!");
            return;
        }
        info = new LiveRoomNPMFullMarketInfo();
        getView().initPage(goodList);
        pollingDevice.startPolling(marketInfoRunnable, REAL_TIME_PRICE_REFRESH_DELAY_TIME, true);
        initSubscriptions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseSubscriptions();
    }

    /**
     * Stops the polled task and drops the subscription so no further request or push reaches the
     * detached view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pollingDevice.endPolling(marketInfoRunnable);
        clearSubscriptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeSubscriptions();
    }

    /**
     * Unsubscribes but keeps the map entries, so resumeSubscriptions can subscribe the same topic
     * and subscriber again.
     */
    public void pauseSubscriptions() {
        if (mSubscriptionMap != null) {
            for (Map.Entry<Topic,Subscriber> entry:mSubscriptionMap.entrySet()) {
                SocketPushManager.getInstance().unsubscribeTopic(entry.getKey(), entry.getValue());
            }
        }
    }

    public void resumeSubscriptions() {
        if (mSubscriptionMap != null) {
            for (Map.Entry<Topic,Subscriber> entry:mSubscriptionMap.entrySet()) {
                SocketPushManager.getInstance().subscribeTopic(entry.getKey(), entry.getValue());
            }
        }
    }

    public void endPolling() {
        pollingDevice.endPolling(marketInfoRunnable);
    }

    public void startPolling() {
        pollingDevice.startPolling(marketInfoRunnable, REAL_TIME_PRICE_REFRESH_DELAY_TIME, true);
    }

    /**
     * Returns the cached market reply for the good at position. It returns null when position is
     * past the list or when no reply for that good has arrived yet. A found entry also logs a tab
     * event whose name gets a prefix chosen by partner id (njs, sge, pmec), or no prefix for any
     * other id.
     */
    public LiveRoomNPMFullMarketInfo getCurrentProductInfo(int position){
        LiveRoomNPMFullMarketInfo info = null;
        if (position < goodList.size()) {
            info = map.get(goodList.get(position));
            if (info != null) {
                if ("njs".equals(info.getPartnerId())) {
                    Galaxy.doEvent("LIVE_ROOM_TAB", "[南]" +info.getWareName() );
                } else if("sge".equals(info.getPartnerId())) {
                    Galaxy.doEvent("LIVE_ROOM_TAB", "[上]" + info.getWareName());
                } else if("pmec".equals(info.getPartnerId())) {
                    Galaxy.doEvent("LIVE_ROOM_TAB", "[粤]" + info.getWareName());
                } else {
                    Galaxy.doEvent("LIVE_ROOM_TAB", info.getWareName());
                }
            }
        }
        return info;
    }

    /**
     * Sets the selection. It stores the index for quote pushes and requests that good's market
     * info at once instead of waiting for the next poll. It then points info at the good's ids and
     * resubscribes to its topic. Indexes past the end of the list are ignored.
     */
    public  void getCurrentPosition(int position) {
        if (position < goodList.size()) {
            mPosition = position;
            model.requestMarketInfo(goodList.get(position).getPartnerId(), goodList.get(position).getWareId());
            if (info == null) {
                info = new LiveRoomNPMFullMarketInfo();
            }
            info.setPartnerId(goodList.get(position).getPartnerId());
            info.setGoodsId(goodList.get(position).getWareId());
            initSubscriptions();
        }
    }

    //用于记录是否已经查询过该产品交易信息的哈希表
    private HashMap<PartnerGood,LiveRoomNPMFullMarketInfo> map = new HashMap<>();
    /**
     * Compares the reply's partner id and ware id with each good in list order. The first match is
     * cached in map, which getCurrentProductInfo reads, and is shown at that index. A reply with
     * no body, or one that matches no good, changes nothing.
     */
    @Override
    public void onMarketInfo(MarketInfoResponse response) {
        if (getView() == null) {
            RoomLogger.warn("wareInfo", "getView is null!");
            return;
        }

        for (int i = 0; i < goodList.size();i++) {
            PartnerGood key = goodList.get(i);
            LiveRoomNPMFullMarketInfo fullInfo = response.getRet();
            if (fullInfo != null && key.getPartnerId().equals(fullInfo.getPartnerId())
                    && key.getWareId().equals(fullInfo.getWareID())) {
                map.put(key,fullInfo);
                getView().updatePage(i, fullInfo);
                break;
            }
        }
    }

}
