/*
 * Presenter for a live-room screen that reads a serialized RoomInfo and jump flags from the view's
 * intent, builds the room's tab list from the module config, and keeps two polls running while the
 * screen is resumed. One poll fetches the viewer count and video status every five seconds, and
 * the other checks for new answers every sixty seconds. Requests go to LiveRoomModel, and its
 * results return through the listener methods, which update the view. When the status says video
 * is on but no URL is stored, the room list is fetched to get the URL, and then the count poll is
 * restarted or the view is asked to refresh.
 */
package com.netease.pluginliveroom.liveroommvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.PollingDevice;
import com.netease.pluginliveroom.framework.ServiceLookup;
import com.netease.pluginliveroom.http.response.LiveNumberResponse;
import com.netease.pluginliveroom.http.response.QueryNewAnswerResponse;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.liveroommvp.contract.LiveRoomContract;
import com.netease.pluginliveroom.liveroommvp.contract.LiveRoomContract.RoomTab;
import com.netease.pluginliveroom.liveroommvp.model.LiveRoomModel;
import com.netease.pluginliveroom.model.RoomInfo;
import com.netease.pluginliveroom.util.BufferReporter;
import com.netease.pluginliveroom.util.RoomDetailReporter;
import com.netease.pluginliveroom.util.RoomEventReporter;
import com.netease.pluginliveroom.util.RoomLogger;
import com.netease.pluginliveroom.util.VideoHeartbeatReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 直播间页面的主presenter
 */

public class LiveRoomPresenter extends Presenter<LiveRoomContract.LiveRoomView> implements LiveRoomContract.LiveRoomCallback.LiveRoomResultListener{
    /**
     * 传入intent时的key, intent的value是序列化后的RoomInfo类
     */
    public static final String INIT_ROOM_INFO_KEY = "init_room_info_key";
    /**
     * 判断是否为跳转至问策界面的key，value时boolean型
     */
    public static final String INTENT_IS_TO_QUESTION = "intent_is_to_question";
    /**
     * 判断是否为跳转至研究界面的key，value时boolean型
     */
    public static final String INTENT_IS_TO_STRATEGY = "intent_is_to_strategy";
    /**
     * 按天格式化日期
     */
    private final SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * 是否由本presenter轮询请求人数
     */
    private boolean useInnerGetNum = true;

    //服务
    private EventWatcherService eventWatcherService;
    //数据仓库
    private LiveRoomModel model;
    //轮训相关
    private PollingDevice mPollingDevice;
    private Runnable mNewAnswerRunnable;        //轮询刷新问答新答案
    private Runnable mLiveListRunnable;         //轮询刷新人数

    //重要外部传入的参数
    /**
     * 房间内部信息，进入房间由上层提供
     */
    private RoomInfo mRoomInfo;
    /**
     * 是否需要跳转到问策界面、研究界面
     */
    private boolean isToQuestion;
    private boolean isToStrategy;

    //轮询器
    /**
     * 每60秒请求一次问策的新答案
     */
    private static final int RED_POINT_REFRESH_DELAY_TIME = 60000;
    /**
     * 每5秒请求一次直播人数及视频状态
     */
    private static final int LIVE_LIST_REFRESH_DELAY_TIME = 5000;
    /**
     * 成功获取直播人数的次数，为0时请求竖屏处理，为1时视为首次通知视频状态
     */
    private int liveNumResCount;
    /**
     * 标志是否有产品模块，用于界面判断。
     */
    private boolean hasWareInfo;
    /**
     * Tab order parsed from the module config, or null when the config was empty or no room info
     * was loaded; getModels hides the null as an empty array.
     */
    private RoomTab[] roomModels;

    /**
     * Registers this presenter as the model's result listener, so the on-Get methods below receive
     * the answers to requests made here; both poll runnables are built once and reused by every
     * start and stop.
     */
    public LiveRoomPresenter(){
        super();
        model = new LiveRoomModel();
        model.addCallBack(this);
        //初始化轮询相关
        mPollingDevice = new PollingDevice(new Handler());
        mNewAnswerRunnable = new NewAnswerRunnable();
        mLiveListRunnable = new LiveListRunnable();
        //初始化服务，后期需要用到，放在初始阶段初始化
        if(eventWatcherService == null)
            eventWatcherService =
                    (EventWatcherService) ServiceLookup.lookupService(EventWatcherService.class.getName());
    }

    /**
     * Switches to the requested tab at most once: a question jump wins over a strategy jump, the
     * index comes from the position of that tab in roomModels, and both flags are cleared so a
     * later attach does not jump again; with a null view the flags stay set.
     */
    public void onAttachedToWindow() {
        if(getView() == null){
            RoomLogger.e("liveRoom","fatal error on getView() == null");
        }else {
            if(isToQuestion){
                // Opening the question tab directly also clears its red point.
                getView().setQuestionRed(false);
                if(roomModels != null){
                    for(int i = 0; i < roomModels.length; i ++){
                        if(roomModels[i] == RoomTab.QUESTION){
                            getView().requestTab(i);
                        }
                    }
                }
            } else {
                if(isToStrategy){
                    if(roomModels != null){
                        for(int i = 0; i < roomModels.length; i ++){
                            if(roomModels[i] == RoomTab.STRATEGY){
                                getView().requestTab(i);
                            }
                        }
                    }
                }
            }
            isToQuestion = false;
            isToStrategy = false;
        }
    }

    /**
     * 根据通知设置界面视频状态
     * @param videoStatus 视频状态，0为无视频
     * @param needError 是否为首次成功获取人数后的通知
     */
    private void notifyVideo(int videoStatus,boolean needError){
        if(getView() == null) {
            RoomLogger.e("liveRoom","fatal error on getView() == null");
            return;
        }
        if(videoStatus == 0) {
            getView().onVideoStatusChange(videoStatus, null, needError);
            mRoomInfo.setVideoUrl(null);
            return;
        }
        String url = mRoomInfo.getVideoUrl();
        // With no URL yet the count is moved back by one before the room list is requested, so
        // this success does not count as the first notice; for example, a first success gives 1,
        // drops back to 0, and the next success with a URL gives 1 again and passes needError
        // true.
        if(TextUtils.isEmpty(url)){
            liveNumResCount--;
            model.requestRoomListForVideoUrl();
        }else {
            getView().onVideoStatusChange(videoStatus,url,needError);
        }
    }

    /**
     * 绑定视图时根据intent初始化直播间
     */
    @Override
    protected void onTakeView(LiveRoomContract.LiveRoomView view) {
        // Reads the intent only after the base class has stored the view; an empty or unparsable
        // room string, or an allowed value of 2, starts the room in its not-allowed state with no
        // room info.
        super.onTakeView(view);
        if(getView() == null){
            RoomLogger.e("liveRoom","fatal error on getView() == null");
        } else {
            Intent intent = getView().getActivityIntent();
            String roomInfo = intent.getStringExtra(INIT_ROOM_INFO_KEY);
            isToQuestion = intent.getBooleanExtra(INTENT_IS_TO_QUESTION,false);
            isToStrategy = intent.getBooleanExtra(INTENT_IS_TO_STRATEGY,false);
            if(TextUtils.isEmpty(roomInfo)){
                getView().initLiveRoomBasic(false,null,null);
            }else {
                // mRoomInfo stays null on the failing paths, which the later poll runnables and
                // getAboutUrl depend on.
                mRoomInfo = JsonSerializer.getInstance().deserialize(roomInfo,RoomInfo.class);
                if(mRoomInfo != null && mRoomInfo.getAllowed() != 2){
                    getView().initLiveRoomBasic(true,mRoomInfo,roomInfo);
                    LoginUserService userService =
                            (LoginUserService) ServiceLookup.lookupService(LoginUserService.class.getName());
                    //解析出视图需要的model
                    parseModel(mRoomInfo.getModuleConfig());
                    // Reporters receive the room id and user only when the login service is found;
                    // the allowed value is passed as its decimal string.
                    if(userService != null){
                        String userId = userService.getUser().getUrsMainUserName();
                        String allowed = "" + mRoomInfo.getAllowed();
                        RoomDetailReporter.setRoomId(mRoomInfo.getRoomId(),userId,allowed);
                        VideoHeartbeatReporter.setRoomInfo(mRoomInfo.getRoomId(),userId,allowed);
                        BufferReporter.setRoomId(mRoomInfo.getRoomId(),userId);
                        RoomEventReporter.setRoomUser(mRoomInfo.getRoomId(),userId);
                    }
                }else {
                    getView().initLiveRoomBasic(false,null,null);
                }
            }
        }
    }

    /**
     * 界面响应上层新的intent
     * @param intent 标准新intent
     */
    @Override
    public void newIntent(Intent intent){
        super.onNewIntent(intent);
    }



    // presenter生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Restarts the polls that onPause stopped; the count poll is skipped when an outside
        // source supplies the count.
        super.onResume();
        RoomDetailReporter.startReport();
        if(getView() == null){
            RoomLogger.e("liveRoom", "fatal error on getView() == null");
        }else {
            if(useInnerGetNum){
                mPollingDevice.startPolling(mLiveListRunnable, LIVE_LIST_REFRESH_DELAY_TIME,true);
            }
            mPollingDevice.startPolling(mNewAnswerRunnable,RED_POINT_REFRESH_DELAY_TIME,true);
            // A count still at 0 means no success with a usable URL yet, so the portrait request
            // is repeated on each resume until then.
            if(liveNumResCount == 0){
                //还没有请求过时开启视频区域的竖屏处理
                getView().requestScreenDirection(true);
            }
            return;
        }
    }

    @Override
    protected void onPause() {
        // Stops both polls before the view check, so they halt even without a view.
        super.onPause();
        RoomDetailReporter.endReport();
        mPollingDevice.endPolling(mLiveListRunnable);
        mPollingDevice.endPolling(mNewAnswerRunnable);
        if(getView() == null){
            RoomLogger.e("liveRoom", "fatal error on getView() == null");
            return;
        }
    }

    @Override
    protected void onDropView() {
        super.onDropView();
    }

    /**
     * 网络状态发生变化，上层响应
     * @param state 0为网络不可用
     */
    public void onNetworkStateChange(int state){
        if(getView() == null) {
            RoomLogger.e("liveRoom","fatal error on getView() == null");
        }else if (state == 0) {
            //网络断开,显示错误界面
            getView().notifyTopError(true);
        }else {                //网络恢复
            getView().notifyTopError(false);
        }
    }


    //model 的 LiveRoomResult回调暴露的响应，对外暴露，主要响应model处理的数据业务的结果

    /**
     * 根据人数接口返回的视频状态通知界面，视频地址为空时从model处重新请求房间数据
     * @param liveNumberResponse 人数的业务返回
     */
    @Override
    public void onGetLiveNumber(LiveNumberResponse liveNumberResponse) {
        if(getView() == null){
            RoomLogger.e("liveRoom","fatal error on getView() == null");
            return;
        }
        // Each success raises the count; a count of exactly 1 marks the first video notice.
        if(liveNumberResponse.isSuccess()){
            liveNumResCount ++;
            //判断是否为mips,如果是则不做直播
            String arch = System.getProperty("os.arch");
            // On MIPS devices the status is forced to 0, so the video is always shown as off and
            // its URL cleared.
            if ("mips".equals(arch) || "mips64".equals(arch)) {
                liveNumberResponse.setVideoStatus(0);
            }
            notifyVideo(liveNumberResponse.getVideoStatus(),liveNumResCount == 1);
        }else if(liveNumberResponse.getResult() == 404) {
            getView().liveRoomShowShortToast(liveNumberResponse.getResultDesc());
        }
    }

    /**
     * 问策有新回答时显示红点
     * @param queryNewAnswerResponse 问策是否有新回答的标记
     */
    @Override
    public void onGetNewAnswer(QueryNewAnswerResponse queryNewAnswerResponse) {
        if(getView() == null){
            RoomLogger.e("liveRoom","fatal error on getView() == null");
            return;
        }
        // Only a positive ret value shows the red point; nothing here hides it again, which
        // happens in onAttachedToWindow.
        if(queryNewAnswerResponse.isSuccess() && queryNewAnswerResponse.getRet() > 0){
            getView().setQuestionRed(true);
        }
    }

    /**
     * 获取到房间内房间视频的URl
     * @param roomListResponse 包含视频URL的返回
     */
    @Override
    public void onGetRoomListForVideoUrl(RoomListResponse roomListResponse) {
        // A failed response is dropped without retrying; the next count poll that still finds no
        // URL will request again.
        if(getView() == null) {
            RoomLogger.e("liveRoom","fatal error on getView() == null");
            return;
        }
        //如果这次请求失败丢掉本次请求
        if(roomListResponse.isSuccess()){
            // Copying into a new list makes a null room list loop zero times instead of failing.
            List<RoomInfo> liveRooms = new ArrayList<>();
            if(roomListResponse.getRooms()!=null && roomListResponse.getRooms().size()>0){
                liveRooms.addAll(roomListResponse.getRooms());
            }
            for(RoomInfo roomInfo : liveRooms){
                // The stored room is replaced by the listed entry with the same id, so every
                // field, not only the URL, comes from this list; with no match mRoomInfo is kept.
                if(roomInfo.getRoomId() ==  mRoomInfo.getRoomId()){
                    //如果存在这次的列表就替换上次的，获取到此次的URL
                    mRoomInfo = roomInfo;
                    break;
                }
            }
            // Polling resumes only when a URL is now present; otherwise the next count success
            // sees the empty URL and asks for the list again.
            if(!TextUtils.isEmpty(mRoomInfo.getVideoUrl())){
                if(useInnerGetNum){
                    mPollingDevice.startPolling(mLiveListRunnable, LIVE_LIST_REFRESH_DELAY_TIME, true) ;
                }else {
                    getView().requestLiveModelRefresh();
                }
            }
        }
    }

    public int getLiveNumResCount() {
        return liveNumResCount;
    }

    /**
     * 解析房间内能使用哪些model
     */
    private void parseModel(String moduleConfig) {
        if(TextUtils.isEmpty(moduleConfig)){
            return;
        }
        List<RoomTab> liveRoomModels = new ArrayList<>();
        String[] roomModelString = moduleConfig.split(",");
        for(String modelString : roomModelString){
            if(TextUtils.equals("0",modelString)) {
                hasWareInfo = true;
            } else if(TextUtils.equals("1",modelString)) {
                if(!liveRoomModels.contains(RoomTab.LIVE)) {
                    liveRoomModels.add(RoomTab.LIVE);
                }
            } else if (TextUtils.equals("2",modelString)){
                if(!liveRoomModels.contains(RoomTab.STRATEGY)) {
                    liveRoomModels.add(RoomTab.STRATEGY);
                }
            } else if(TextUtils.equals("3",modelString)) {
                if(!liveRoomModels.contains(RoomTab.QUESTION)) {
                    liveRoomModels.add(RoomTab.QUESTION);
                }
            } else if(TextUtils.equals("4",modelString)) {
                if(!liveRoomModels.contains(RoomTab.ABOUT)) {
                    liveRoomModels.add(RoomTab.ABOUT);
                }
            } else if(TextUtils.equals("5",modelString)) {
                if(!liveRoomModels.contains(RoomTab.PROGRAM_LIST)){
                    liveRoomModels.add(RoomTab.PROGRAM_LIST);
                }
            }
        }
        // Copies the list into the array that onAttachedToWindow and getModels index.
        roomModels = new RoomTab[liveRoomModels.size()];
        int i = 0;
        for(RoomTab model : liveRoomModels){
            roomModels[i] = model;
            i ++;
        }
    }


    /**
     * 控件间的交互过程,暴露给上层，即view层
     */
    public RoomTab[] getModels(){
        if(roomModels == null){
            return new RoomTab[0];
        }
        return roomModels;
    }

    public boolean hasWareInfo(){
        return hasWareInfo;
    }

    /**
     * Unlike getLiveVideoUrl this has no null check, so it needs room info loaded in onTakeView.
     */
    public String getAboutUrl(){
        return mRoomInfo.getRoomAboutUrl();
    }

    public String getLiveVideoUrl(){
        return (mRoomInfo == null) ? null : mRoomInfo.getVideoUrl();
    }

    public void onProductWindow(){
        if(eventWatcherService != null)
            eventWatcherService.addEvent("LIVE_ROOM_TAB","直播间详情页-底部行情按钮");
    }

    /**
     * Can only turn inner polling off; passing false leaves the current setting unchanged, and an
     * already running count poll is not stopped here.
     */
    public void setUseOuterGetNum(boolean useOuterGetNum) {
        if(useOuterGetNum) useInnerGetNum = false;
    }

    //下面是轮询的处理
    private class LiveListRunnable implements Runnable{

        @Override
        public void run() {
            // A missing view skips this round only.
            if(getView() == null){
                RoomLogger.e("liveRoom","fatal error on getView() == null");
                return;
            }
            // Uses the room id from mRoomInfo, so it relies on room info having been loaded; the
            // other arguments are fixed for every request.
            model.requestNewLiveNum(mRoomInfo.getRoomId(),0,0,1,"2000-01-01 00:00:00");
        }
    }

    private class NewAnswerRunnable implements Runnable{
        @Override
        public void run() {
            // Runs without a view check, unlike the count poll, and also needs mRoomInfo to be
            // set.
            model.requestNewAnswer(mRoomInfo.getRoomId());
            //在轮询时纠正人数刷新的时间
            if(getView() != null)
                getView().notifyLiveModelToRefreshTime();
        }
    }
}
