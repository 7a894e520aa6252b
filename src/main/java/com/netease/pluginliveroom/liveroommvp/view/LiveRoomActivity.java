/*
 * Runs a live-room screen built from three parts: a tab pager whose pages the presenter picks, a
 * product info bar, and a video area that slides open above the tabs and closed again. Playback
 * state lives in the NPMVideoManagerImpl singleton, which other screens also use. This activity
 * writes the URL, play type and position there, then tells the LiveRoomViewManager attached to its
 * video view to start or stop. Before playing, it checks the network type and may show a confirm
 * dialog. Broadcast actions trigger dialogs, toasts, restarts and network-state refreshes.
 * bindViews reads roomId, roomName and partnerGoodList, and only initLiveRoomBasic sets those
 * fields.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.plugin.charts.interfaces.IProductDetail;
import com.netease.plugin.charts.service.ChartsService;
import com.netease.plugin.trade.service.IQuickTrade;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.plugin.trade.service.QuickTradeService;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginbasiclib.view.ScrollViewPager;
import com.netease.pluginbasiclib.view.SlideTab;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.framework.ServiceLookup;
import com.netease.pluginliveroom.util.LiveRoomUtils;
import com.netease.pluginliveroom.http.response.LiveNumberResponse;
import com.netease.pluginliveroom.liveroommvp.contract.LiveRoomContract;
import com.netease.pluginliveroom.liveroommvp.presenter.LiveRoomPresenter;
import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.model.LiveRoomNPMFullMarketInfo;
import com.netease.pluginliveroom.model.PartnerGood;
import com.netease.pluginliveroom.model.RoomInfo;
import com.netease.pluginliveroom.model.StrategyLive;
import com.netease.pluginliveroom.video.NPMLiveRoomVideoView;
import com.netease.pluginliveroom.video.LiveRoomViewManager;
import com.netease.pluginliveroom.video.NpmVideoPlayer;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;
import com.netease.pluginliveroom.view.BasePopupWindow;
import com.netease.pluginliveroom.view.strategyinfo.StrategyInfoPanel;

import java.util.List;

/**
 * The annotation ties this activity to LiveRoomPresenter, which the code reaches through
 * getPresenter(). getModels() on that presenter decides which tabs exist and in what order.
 */
@RequiresPresenter(LiveRoomPresenter.class)
public class LiveRoomActivity extends EVVILIXBaseActivity<LiveRoomPresenter> implements LiveRoomContract.LiveRoomView, LiveRoomLiveFragment.Callback, LiveRoomProductDetailView.ProductDetailCallback, LiveRoomProgramListFragment.ListClickListener, LiveRoomStrategyFragment.StrategyItemQuickTradeListener, NPMLiveRoomVideoView.VideoViewListener {

    private static final String TAG = "LiveRoomActivity";
    /**
     * Passed with both settings-page launches in requestFloatingWindowPermission. onActivityResult
     * matches it to know it should retry the floating window.
     */
    private static final int REQUEST_CODE = 1234;
    /**
     * Compared with the status reported to onVideoStatusChange. Only changes between these two
     * values trigger handleLiveOn or handleLiveOff.
     */
    private static final int STATE_LIVE_ON = 1;
    private static final int STATE_LIVE_OFF = 0;
    /**
     * Duration in milliseconds used by each of the three parallel animators in
     * videoViewTransformMode, so they all finish together.
     */
    private static final int VIDEO_TRANSFORM_DURATION = 500;
    /**
     * Values of videoWindowStatus. OPEN means the video area has its 16:9 height and the toolbar
     * is pushed up off screen; CLOSE means the video height is 0 and the toolbar is back in place.
     */
    private static final int STATE_MODE_OPEN = 1;
    private static final int STATE_MODE_CLOSE = 0;
    private DialogManager dialogManager;
    private ScrollViewPager viewPager;
    private SlideTab tab;
    private LiveRoomProductDetailView wareInfoView;
    private View titleLiveGroup;
    private BroadcastReceiver liveRoomReceiver;
    private LiveRoomLiveFragment liveRoomLiveFragment;
    private LiveRoomQuestionAndAnswerFragment liveRoomQuestionAndAnswerFragment;
    private LiveRoomAboutFragment liveRoomAboutFragment;
    private LiveRoomStrategyFragment liveRoomStrategyFragment;
    private LiveRoomProgramListFragment liveRoomProgramListFragment;
    private View statusBarStaff;
    private View toolBarGroup;
    private View mViewTopError;
    private View mViewTopErrorStaff;
    private NPMLiveRoomVideoView mVideoView;
    private LiveRoomViewManager liveRoomViewManager;
    /**
     * Filled from getScreenWidthAndHeight, so screenWidth is always the shorter side whatever the
     * orientation. It is the base for the 16:9 portrait height and the video height in landscape.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Set in onAttachedToWindow. Until then it is 0, so spacer sizes and animations computed
     * earlier would use 0.
     */
    private int statusBarHeight;
    /**
     * Starts at 0, which is STATE_MODE_CLOSE. It changes only at the end of a
     * videoViewTransformMode animation or in the instant open and close methods.
     */
    private int videoWindowStatus;

    /**
     * True while a videoViewTransformMode animation runs. Calls made during that time are ignored,
     * including the Runnable they pass.
     */
    private boolean isInVideoTransform;
    /**
     * Starts at 0, which is STATE_LIVE_OFF, so a first report of the off state counts as no change
     * in onVideoStatusChange.
     */
    private int videoStatus;
    /**
     * Non-null only while the product detail popup is up. The popup's dismiss listener clears it,
     * and onResume and onPause resume or stop its refresh only while it exists.
     */
    private IProductDetail liveProductDetailView;
    /**
     * Fetched again for each quick-trade tap when the trade service is available, and destroyed in
     * onResume.
     */
    private IQuickTrade quickTradeUtil = null;
    private String roomName;
    private int roomId;
    /**
     * Goods list from initLiveRoomBasic, passed to the product info bar in bindViews.
     */
    private List<PartnerGood> partnerGoodList;


    // Screen size in portrait order (x is the shorter side).
    private Point getScreenWidthAndHeight() {
        Point point = new Point();
        // getSize is used from this API level on; older levels fall back to the display's separate
        // width and height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            getWindowManager().getDefaultDisplay().getSize(point);
        } else {
            point.set(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        }

        // Swaps so x is the short side. For example, a 1920x1080 landscape reading becomes (1080,
        // 1920).
        if (point.x > point.y)
            point.set(point.y, point.x);

        return point;
    }

    /**
     * Builds the custom view for each tab. The title is picked from the presenter's model array by
     * position, the same array the pager adapter and getModelPos index, so titles, pages and red
     * dots stay aligned.
     */
    private SlideTab.SlideTabAdapter slideAdapter = new SlideTab.SlideTabAdapter() {
        @Override
        public void setItemView(int position, TabLayout.Tab tab) {
            // Inflated without a parent; the tab takes ownership through setCustomView just below.
            LinearLayout tabView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_liveroom_tab, null);
            tabView.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
            tab.setCustomView(tabView);
            TextView tvName = (TextView) tabView.findViewById(R.id.tv_tab_title);
            String tabTitle = "";
            switch (getPresenter().getModels()[position]) {

                case PROGRAM_LIST:
                    tabTitle = "节目";
                    break;
                case LIVE:

                    tabTitle = "直播";

                    break;
                case ABOUT:
                    tabTitle = "介绍";
                    break;
                case STRATEGY:
                    tabTitle = "策略";
                    break;
                case QUESTION:
                    tabTitle = "提问";
                    break;
            }
            // The layout lookup may fail; in that case the tab keeps its custom view with no
            // title.
            if (tvName != null) {
                tvName.setText(tabTitle);
            }
        }
    };

    /**
     * Measures with the width capped at screenWidth and an unbounded height. The result is the
     * view's natural height, whatever top margin it currently has. videoViewTransformMode relies
     * on this to know how far to slide the toolbar.
     */
    private int getViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Same measurement as getViewHeight, returning the measured width instead; the width can be at
     * most screenWidth.
     */
    private int getViewWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    // 16:9 video height for the portrait screen width.
    private int videoHeightScale() {
        // Divides before multiplying, so the result is truncated. For example, a width of 1080
        // gives 1080/16 = 67, then 67*9 = 603 rather than 607.5.
        return screenWidth / 16 * 9;
    }

    protected void bindViews() {
        // Recomputed here because the fields are still 0 at this point; the null check never fails
        // since the method always returns a new Point.
        Point point = getScreenWidthAndHeight();
        if (point != null) {
            screenWidth = point.x;
            screenHeight = point.y;
        }
        statusBarStaff = findViewById(R.id.live_room_status_staff);
        toolBarGroup = findViewById(R.id.live_room_tool_bar_group);
        mViewTopError = findViewById(R.id.tv_top_network_error);
        mViewTopErrorStaff = findViewById(R.id.live_room_network_error_staff);
        titleLiveGroup = findViewById(R.id.live_room_title_video_live_group);
        tab = (SlideTab) findViewById(R.id.live_room_slide_tab);
        viewPager = (ScrollViewPager) findViewById(R.id.live_room_viewpager);
        viewPager.setScrollable(false);
        wareInfoView = (LiveRoomProductDetailView) findViewById(R.id.live_room_ware_info);

        // The info bar is either hidden for good or initialised with the goods list. Only in the
        // second case do onResume and onPause start and stop its polling.
        if (!getPresenter().hasWareInfo()) {
            wareInfoView.setVisibility(View.GONE);
        } else {
            wareInfoView.init(partnerGoodList);
            wareInfoView.setProductDetailCallback(this);
        }

        // With no models the tab strip is hidden; the pager adapter then reports a count of 0.
        if (getPresenter().getModels().length == 0) {
            tab.setVisibility(View.GONE);
        }

        // Creates one fragment per tab type present. Fields for absent types stay null, which is
        // why later code null-checks liveRoomLiveFragment and liveRoomProgramListFragment before
        // use. The LIVE case also switches the presenter to use an outside source for the viewer
        // count.
        for (LiveRoomContract.RoomTab model : getPresenter().getModels()) {
            switch (model) {
                case LIVE:
                    liveRoomLiveFragment = new LiveRoomLiveFragment();
                    liveRoomLiveFragment.setInfo(roomId, roomName, screenWidth);
                    liveRoomLiveFragment.setCallback(this);
                    getPresenter().setUseOuterGetNum(true);
                    break;
                case STRATEGY:
                    liveRoomStrategyFragment = new LiveRoomStrategyFragment();
                    liveRoomStrategyFragment.setRoomId(roomId);
                    liveRoomStrategyFragment.setCallback(this);
                    break;
                case QUESTION:
                    liveRoomQuestionAndAnswerFragment = new LiveRoomQuestionAndAnswerFragment();
                    liveRoomQuestionAndAnswerFragment.setRoomId(roomId);
                    liveRoomQuestionAndAnswerFragment.setScreenWidth(screenWidth);
                    break;
                case ABOUT:
                    liveRoomAboutFragment = new LiveRoomAboutFragment();
                    liveRoomAboutFragment.setUrl(getPresenter().getAboutUrl());
                    break;
                case PROGRAM_LIST:
                    liveRoomProgramListFragment = new LiveRoomProgramListFragment();
                    liveRoomProgramListFragment.setRoomId(roomId);
                    liveRoomProgramListFragment.setCallback(this);
                    break;
            }
        }

        // Returns the fragments built above instead of creating new ones. Each switch uses the
        // same model array, so page positions match tab positions.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return getPresenter().getModels().length;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (getPresenter().getModels()[position]) {

                    case PROGRAM_LIST:
                        fragment = liveRoomProgramListFragment;
                        break;
                    case LIVE:
                        fragment = liveRoomLiveFragment;
                        break;
                    case ABOUT:
                        fragment = liveRoomAboutFragment;
                        break;
                    case STRATEGY:
                        fragment = liveRoomStrategyFragment;
                        break;
                    case QUESTION:
                        fragment = liveRoomQuestionAndAnswerFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String tabTitle = "";
                switch (getPresenter().getModels()[position]) {

                    case LIVE:
                        tabTitle = "直播";
                        break;
                    case ABOUT:
                        tabTitle = "介绍";
                        break;
                    case STRATEGY:
                        tabTitle = "策略";
                        break;
                    case QUESTION:
                        tabTitle = "提问";
                        break;
                    case PROGRAM_LIST:
                        tabTitle = "节目";
                        break;
                }
                return tabTitle;
            }
        });

        // Keeps every page alive: with 4 tabs the limit is 3, so no fragment is torn down when its
        // tab is off screen.
        viewPager.setOffscreenPageLimit(getPresenter().getModels().length - 1);
        tab.setupWithViewPager(viewPager);
        tab.setAdapter(slideAdapter, viewPager);

        mVideoView = (NPMLiveRoomVideoView) findViewById(R.id.live_room_video_view);
        // Passed a fresh portrait-ordered size, with this activity as the listener for the view's
        // buttons and seek events.
        mVideoView.setVideoSize(getScreenWidthAndHeight(), this);
        // Binds the video view to the shared manager. The returned view manager is the handle all
        // later start, stop, seek and rotate calls go through.
        liveRoomViewManager = NPMVideoManagerImpl.getInstance().attachVideoView(mVideoView);
    }

    @Override
    public Intent getActivityIntent() {
        return getIntent();
    }

    /**
     * Must run after bindViews, because the receiver it registers touches views and fields bound
     * there.
     */
    protected void init() {
        toolbar = (Toolbar) findViewById(R.id.liveroom_title);
        toolbar.setTitle(TextUtils.isEmpty(roomName) ? "" : roomName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button runs the base class's onBack hook, then closes the screen.
                onBack();
                finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.nav_btn_back);
        getToolbar().setFitsSystemWindows(false);

        // Registered here and unregistered in onDestroy, so the pair depends on init being called
        // from onCreate.
        initReceiver();
        dialogManager = new DialogManager(this);
        // If the shared manager is in mode 2, it saves the play position, then closes the floating
        // video as this screen opens. onNewIntent does the same.
        if (NPMVideoManagerImpl.getInstance().getVideoMode() == 2) {
            NPMVideoManagerImpl.getInstance().updatePlayPosition();
            NPMVideoManagerImpl.getInstance().closeFloatVideo();
        }
    }

    @Override
    public void initLiveRoomBasic(boolean isSuccess, RoomInfo roomInfo, String requestString) {
        if (isSuccess) {
            roomName = roomInfo.getRoomName();
            roomId = roomInfo.getRoomId();
            partnerGoodList = roomInfo.getShowGoodsList();
            NPMVideoManagerImpl.getInstance().setRoomInfoJson(requestString);
        } else {
            finish();
        }
    }

    /**
     * Checks the requested orientation, not the current one. It flips as soon as
     * setRequestedOrientation is called, before the rotation actually happens.
     */
    boolean isInFullScreen() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Toasts are suppressed while in landscape full screen; the String overload below follows the
     * same rule.
     */
    public void liveRoomShowShortToast(int idResStr) {
        if (!isInFullScreen()) {
            showShortToast(idResStr);
        }
    }

    @Override
    public void liveRoomShowShortToast(String string) {
        if (!isInFullScreen()) {
            showShortToast(string);
        }
    }


    @Override
    public void notifyLiveModelToRefreshTime() {
        if (liveRoomLiveFragment != null) {
            liveRoomLiveFragment.refreshTime();
        }
    }

    /**
     * Only requests a new orientation when it differs from the current request, so repeat calls do
     * not trigger another rotation.
     */
    @Override
    public void requestScreenDirection(boolean isNeedPortrait) {
        if (isNeedPortrait) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void requestLiveModelRefresh() {
        if (liveRoomLiveFragment != null) {
            liveRoomLiveFragment.refreshData();
        }
    }

    /**
     * The error banner appears only in portrait. Its status-bar-sized spacer is shown only on
     * KitKat and later, and only while the video area is open. A show request in landscape, or any
     * hide request, hides both.
     */
    @Override
    public void notifyTopError(boolean isShown) {
        if (isShown) {
            if (!isInFullScreen()) {
                if (isVideoWindowStatusInOpen()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mViewTopErrorStaff.setVisibility(View.VISIBLE);
                    }
                }
                mViewTopError.setVisibility(View.VISIBLE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mViewTopErrorStaff.setVisibility(View.GONE);
                }
                mViewTopError.setVisibility(View.GONE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mViewTopErrorStaff.setVisibility(View.GONE);
            }
            mViewTopError.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            showShortToast("尝试打开悬浮窗...");
            toolBarGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onVideoViewFloat();
                }
            }, 2000);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getPresenter().onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = getStatusBarHeight();
            statusBarStaff.getLayoutParams().height = statusBarHeight;
            statusBarStaff.requestLayout();
            mViewTopErrorStaff.getLayoutParams().height = statusBarHeight;
            mViewTopErrorStaff.requestLayout();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            int statusBarHeightId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            }
        }
        NPMVideoManagerImpl.getInstance().setVideoSize(screenWidth, screenHeight, statusBarHeight);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SwipeBackHelper.getCurrentPage(this)
                    .setSwipeBackEnable(false)
                    .setNonConvertion(true);
        }
        // Layout first, then bindViews, init and setListener in that order. Each later step uses
        // views or fields set by the earlier ones.
        setContentView(R.layout.activity_live_room);
        bindViews();
        init();
        setListener();
        Log.d("xxxxxxx", "LiveRoomActivity_onCreate: ");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (NPMVideoManagerImpl.getInstance().getVideoMode() == 1) {
            stopVideoOnDirect(true);
            if (NPMVideoManagerImpl.getInstance().getVideoMode() != 2) {
                NPMVideoManagerImpl.getInstance().reset();
            }
        } else if (NPMVideoManagerImpl.getInstance().getVideoMode() == 0) {
            if (NPMVideoManagerImpl.getInstance().getVideoMode() != 2) {
                NPMVideoManagerImpl.getInstance().reset();
            }
        }
        // Pairs with the registration in initReceiver.
        unregisterReceiver(liveRoomReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!isInFullScreen()) {
                    finish();
                } else {
                    videoViewTransformToPortrait();
                }
                result = true;
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onListClick(String url, boolean isLive) {
        NPMVideoManagerImpl.getInstance().setVideoUrl(url);
        NPMVideoManagerImpl.getInstance().setPlayType(isLive ? NpmVideoPlayer.PlayType.Live : NpmVideoPlayer.PlayType.Record);
        NPMVideoManagerImpl.getInstance().setPlayPosition(0L);
        if (isVideoWindowStatusInOpen()) {
            openVideoOnCheckingGSMPermission();
        } else {
            if (NPMVideoManagerImpl.getInstance().getVideoMode() == 2) {
                floatingWindowCheckGSMPermission();
            } else {
                stopVideoOnDirect(true);
                videoViewTransformMode(new Runnable() {
                    @Override
                    public void run() {
                        openVideoOnCheckingGSMPermission();
                    }
                });
            }
        }
    }


    /**
     * Dispatches on the intent action. Apart from the custom actions, only CONNECTIVITY_ACTION is
     * registered, so the final else effectively handles connectivity changes by refreshing the
     * network state.
     */
    private class LiveRoomReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.netease.evvilix.action.live_room_video_cmd_show_error_dialog".equals(intent.getAction())) {
                dialogManager.showAlertDialog("视频播放出错了", "视频播放出错了,请在直播间中点击“提问”反馈给直播间助理", "关闭", null, "我知道了", null, true);
            } else if ("com.netease.evvilix.action.live_room_video_cmd_show_finish_toast".equals(intent.getAction())) {
                showShortToast("视频播放完毕！");
            } else if ("com.netease.evvilix.action.live_room_video_cmd_show_list_icon".equals(intent.getAction())) {
                // Shows the title's live button again and clears the highlighted URL in the
                // program list.
                titleLiveGroup.setVisibility(View.VISIBLE);
                if (liveRoomProgramListFragment != null) {
                    liveRoomProgramListFragment.setCurrentVideoUrl(null);
                    liveRoomProgramListFragment.refreshData();
                }
            } else if ("com.netease.evvilix.action.live_room_video_cmd_on_disconnected".equals(intent.getAction())) {
                // On disconnect it stops, passing false to the view manager.
                stopVideoOnDirect(false);
            } else if ("com.netease.evvilix.action.live_room_video_cmd_on_gsm".equals(intent.getAction())) {

                // When mobile-data playback was already allowed, it only warns. Otherwise, if a
                // URL is loaded, it stops and re-runs the check, which brings up the mobile-data
                // prompt.
                if (NPMVideoManagerImpl.getInstance().isKeepPlaying()) {
                    liveRoomShowShortToast("当前正在移动网络下播放视频!");
                } else {
                    if (NPMVideoManagerImpl.getInstance().hasVideoUrl()) {
                        stopVideoOnDirect(true);
                        openVideoOnCheckingGSMPermission();
                    }
                }

            } else if ("com.netease.evvilix.action.live_room_video_cmd_on_wifi".equals(intent.getAction())) {
                // Restarts only when the manager's network type is 1. Code here sets it to 0 when
                // playback is held back for the mobile-data prompt, so those holds are not undone
                // here.
                if (NPMVideoManagerImpl.getInstance().getNetworkType() == 1) {
                    openVideoOnCheckingGSMPermission();
                } else {
                    Log.d(TAG, "onResume: keep stop");
                }
            } else {
                refreshNetState();
            }
        }
    }

    private void initReceiver() {
        liveRoomReceiver = new LiveRoomReceiver();
        // The connectivity action plus the six custom player actions handled in LiveRoomReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.netease.evvilix.action.live_room_video_cmd_show_error_dialog");
        filter.addAction("com.netease.evvilix.action.live_room_video_cmd_show_finish_toast");
        filter.addAction("com.netease.evvilix.action.live_room_video_cmd_show_list_icon");
        filter.addAction("com.netease.evvilix.action.live_room_video_cmd_on_disconnected");
        filter.addAction("com.netease.evvilix.action.live_room_video_cmd_on_gsm");
        filter.addAction("com.netease.evvilix.action.live_room_video_cmd_on_wifi");
        registerReceiver(liveRoomReceiver, filter);
    }

    /**
     * Linear search for the first tab of that type. Returns -1 when the presenter has no such tab.
     */
    private int getModelPos(LiveRoomContract.RoomTab roomTab) {
        for (int i = 0; i < getPresenter().getModels().length; i++) {
            if (getPresenter().getModels()[i] == roomTab) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Toggles the dot in the tab's custom layout. It does nothing when the tab, its custom view or
     * the dot view is missing.
     */
    private void setNewMsgVisible(int index, int visible) {
        TabLayout.Tab tab = this.tab.getTabAt(index);
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                View newView = view.findViewById(R.id.tv_tab_new_dot);
                if (newView != null) {
                    newView.setVisibility(visible);
                }
            }
        }
    }

    /**
     * Drives the dot on the PROGRAM_LIST tab. It shows only when asked, when that tab exists, and
     * when it is not selected; every other case hides it.
     */
    public void setLiveRed(boolean isShow) {
        int pos = getModelPos(LiveRoomContract.RoomTab.PROGRAM_LIST);
        if (isShow && pos != -1 && tab.getSelectedTabPosition() != pos) {
            setNewMsgVisible(pos, View.VISIBLE);
        } else {
            setNewMsgVisible(pos, View.GONE);
        }
    }

    /**
     * Same rule as setLiveRed, applied to the QUESTION tab.
     */
    @Override
    public void setQuestionRed(boolean isShow) {
        int pos = getModelPos(LiveRoomContract.RoomTab.QUESTION);
        if (isShow && pos != -1 && tab.getSelectedTabPosition() != pos) {
            setNewMsgVisible(pos, View.VISIBLE);
        } else {
            setNewMsgVisible(pos, View.GONE);
        }
    }

    protected void setListener() {
        // Acts only while the video area is closed. When live is on and a live URL exists, it
        // loads that URL, highlights it in the list, slides the area open and plays. When live is
        // off, it sets network type 0, switches the view to live and opens the area without
        // starting playback.
        titleLiveGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isVideoWindowStatusInOpen()) {
                    if (videoStatus == STATE_LIVE_ON) {
                        Log.d("xxxxxxx", "LiveRoomActivity_onClick: ");
                        String liveVideoUrl = getPresenter().getLiveVideoUrl();
                        if (!TextUtils.isEmpty(liveVideoUrl)) {
                            NPMVideoManagerImpl.getInstance().setVideoUrl(liveVideoUrl);
                            NPMVideoManagerImpl.getInstance().setPlayType(NpmVideoPlayer.PlayType.Live);
                            NPMVideoManagerImpl.getInstance().setPlayPosition(0L);
                            if (liveRoomProgramListFragment != null) {
                                liveRoomProgramListFragment.setCurrentVideoUrl(liveVideoUrl);
                                liveRoomProgramListFragment.refreshData();
                            }
                            if (isVideoWindowStatusInOpen()) {
                                Log.d("xxxxxxx", "LiveRoomActivity_onClick: fatal error2");
                                openVideoOnCheckingGSMPermission();
                            } else {
                                videoViewTransformMode(new Runnable() {
                                    @Override
                                    public void run() {
                                        openVideoOnCheckingGSMPermission();
                                    }
                                });
                            }
                        }
                    } else {
                        NPMVideoManagerImpl.getInstance().setNetworkType(0);
                        NPMVideoManagerImpl.getInstance().setPlayType(NpmVideoPlayer.PlayType.Live);
                        NPMVideoManagerImpl.getInstance().setPlayPosition(0L);
                        liveRoomViewManager.switchToLive();
                        videoViewTransformMode(null);
                    }
                } else {
                    Log.d("xxxxxxx", "LiveRoomActivity_onClick: fatal error");
                }
            }
        });

        // Opening the question or program list tab clears its own red dot. Other tabs do nothing.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                switch (getPresenter().getModels()[pos]) {
                    case QUESTION:
                        setQuestionRed(false);
                        break;
                    case PROGRAM_LIST:
                        setLiveRed(false);
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void requestTab(int index) {
        if (index > -1 && index <= viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Builds the product detail view through the charts plugin service and shows it in a popup at
     * the bottom, anchored to the pager. It does nothing when the bean, the service or the
     * returned view is null.
     */
    private void onWareInfo(LiveRoomNPMFullMarketInfo bean) {
        if (bean != null) {
            getPresenter().onProductWindow();
            ChartsService chartsService = (ChartsService) ServiceLookup.lookupService(ChartsService.class.getName());
            if (chartsService != null) {
                // The wrapper keeps this activity as the base context but returns the
                // application's resources and layout inflater. Only those two lookups go to the
                // application context.
                liveProductDetailView = chartsService.getLiveProductDetailView(new ContextWrapper(this) {
                    @Override
                    public Resources getResources() {
                        return getApplicationContext().getResources();
                    }

                    @Override
                    public Object getSystemService(String name) {
                        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
                            return getApplicationContext().getSystemService(name);
                        }
                        return super.getSystemService(name);
                    }
                }, bean.getPartnerId(), bean.getGoodsId(), bean.getWareName());
                if (liveProductDetailView != null) {
                    liveProductDetailView.setAnchorView(viewPager);
                    BasePopupWindow window = new BasePopupWindow(this);
                    window.setContainerView(liveProductDetailView);
                    window.showAtBottom(viewPager);
                    // Dismissal stops the refresh and clears the field, so onResume and onPause no
                    // longer touch the dismissed view.
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (liveProductDetailView != null) {
                                liveProductDetailView.stopRefresh();
                                liveProductDetailView = null;
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onItemQuickTradeLiveModel(LiveHolder liveHolder, View item) {
        onItemQuickTrade(liveHolder, item);
    }

    @Override
    public void onItemQuickTradeStrategyModel(LiveHolder liveHolder, View item) {
        onItemQuickTrade(liveHolder, item);
    }

    /**
     * Handles only op types 1 (buy) and 2 (sell). Anything else, or a missing strategy, does
     * nothing.
     */
    public void onItemQuickTrade(LiveHolder liveHolder, View item) {
        if (liveHolder != null && liveHolder.getStrategyVo() != null) {
            if (liveHolder.getStrategyVo().getOpType() == 1 || liveHolder.getStrategyVo().getOpType() == 2) {
                int[] locations = new int[2];
                int targetY = 0;
                // The panel's target Y is the item's screen Y, plus the inner view's top margin
                // when that view uses FrameLayout params. For example, an item at y=800 with a 24
                // px margin gives 824; a null item gives 0.
                if (item != null) {
                    item.getLocationOnScreen(locations);
                    targetY = locations[1];
                    View view = item.findViewById(R.id.layout_strategy_parent_get_margin);
                    if (view != null && view.getLayoutParams() != null && view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        targetY = locations[1] + layoutParams.topMargin;
                    }
                }
                StrategyLive strategyLive = liveHolder.getStrategyVo();
                // Takes a fresh helper from the trade service when the service exists.
                NPMTradePublicService service = PluginHost.getInstance().getTradePublicService();
                if (service != null) {
                    quickTradeUtil = service.getQuickTrade(this);
                }

                if (quickTradeUtil != null) {
                    // Clears earlier order state, sets the product from the strategy, and attaches
                    // a strategy panel and the pager anchor. Only then does it start a quick buy
                    // or sell.
                    quickTradeUtil.clearQuickOrderManager();
                    quickTradeUtil.initProduct(strategyLive.getPartnerId(),
                            strategyLive.getWareId(),
                            strategyLive.getWareDesc());

                    StrategyInfoPanel strategyInfoPanel = new StrategyInfoPanel(this);
                    strategyInfoPanel.setmTargetY(targetY);
                    strategyInfoPanel.setStrategyInfo(liveHolder);
                    quickTradeUtil.setStrategyInfo(true, strategyInfoPanel);
                    quickTradeUtil.setAnchorView(viewPager);
                    if (strategyLive.getOpType() == 1) {
                        quickTradeUtil.buy(QuickTradeService.TradeType.QUICK);
                    } else if (strategyLive.getOpType() == 2) {
                        quickTradeUtil.sell(QuickTradeService.TradeType.QUICK);
                    }
                }
            }
        }
    }

    @Override
    public void onProductDetail(LiveRoomNPMFullMarketInfo liveRoomNPMFullMarketInfo) {
        onWareInfo(liveRoomNPMFullMarketInfo);
    }

    @Override
    public void onVideoStatusChange(int status, String url, boolean isForceOn) {
        if (status != videoStatus) {
            videoStatus = status;
            if (videoStatus == STATE_LIVE_ON) {
                handleLiveOn(url, isForceOn);
            } else if (videoStatus == STATE_LIVE_OFF) {
                handleLiveOff();
            }
        } else {
            if (isForceOn) {
                if (!TextUtils.isEmpty(NPMVideoManagerImpl.getInstance().getVideoUrl())) {
                    if (NPMVideoManagerImpl.getInstance().getPlayType() == NpmVideoPlayer.PlayType.Record) {
                        videoViewTransformToOpenVideo();
                        if (NPMVideoManagerImpl.getInstance().getNetworkType() == 1) {
                            openVideoOnCheckingGSMPermission();
                        } else {
                            stopVideoOnDirect(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onUserSeekStart() {
        liveRoomViewManager.onUserSeekStart();
    }

    @Override
    public void onUserSeekEnd() {
        liveRoomViewManager.onUserSeekEnd();
    }

    @Override
    public void onVideoViewFloat() {
        if (NPMVideoManagerImpl.getInstance().canShowFloatWindow()) {
            if (NPMVideoManagerImpl.getInstance().isPlayingVideo()) {
                NPMVideoManagerImpl.getInstance().updatePlayPosition();
                stopVideoOnDirect(true);
                videoViewTransformMode(null);
                NPMVideoManagerImpl.getInstance().switchFloatingVideo(true);
            } else {
                videoViewTransformMode(null);
                NPMVideoManagerImpl.getInstance().switchFloatingVideo(false);
            }
            // Hides the title's live button while the video is floating; the show_list_icon
            // broadcast makes it visible again.
            titleLiveGroup.setVisibility(View.GONE);
        } else {
            showPermissionDialog();
        }
    }

    @Override
    public void onVideoViewMiddleBtn(NPMLiveRoomVideoView.PlayState playState) {
        if (!liveRoomViewManager.operateMiddleBtn(playState)) {
            openVideoOnCheckingGSMPermission();
        }
    }

    @Override
    public void onVideoViewExit() {
        if (isInFullScreen()) {
            videoViewTransformToPortrait();
        } else {
            finish();
        }
    }

    @Override
    public void onVideoViewExpand() {
        if (isInFullScreen()) {
            videoViewTransformToPortrait();
        } else {
            videoViewTransformToLandscape();
        }
    }

    @Override
    public void onVideoViewClose() {
        stopVideoOnDirect(false);
        videoViewTransformMode(null);
        if (liveRoomProgramListFragment != null) {
            liveRoomProgramListFragment.setCurrentVideoUrl(null);
            liveRoomProgramListFragment.refreshData();
        }
    }

    @Override
    public void onVideoViewControlPanel() {
        liveRoomViewManager.onControlPanelToggle();
    }


    /**
     * With isForceOn, the area opens instantly. If no URL is loaded or the current one is not a
     * recording, it switches to the live URL at position 0 and plays. A recording in progress is
     * kept instead: it plays on network type 1, otherwise it stops and the type is set to 0.
     * Without isForceOn, only the dot on the program list tab is shown.
     */
    private void handleLiveOn(String url, boolean isForceOn) {
        if (isForceOn) {
            videoViewTransformToOpenVideo();
            if (TextUtils.isEmpty(NPMVideoManagerImpl.getInstance().getVideoUrl())
                    || NPMVideoManagerImpl.getInstance().getPlayType() != NpmVideoPlayer.PlayType.Record) {
                NPMVideoManagerImpl.getInstance().setVideoUrl(url);
                NPMVideoManagerImpl.getInstance().setPlayType(NpmVideoPlayer.PlayType.Live);
                NPMVideoManagerImpl.getInstance().setPlayPosition(0L);
                openVideoOnCheckingGSMPermission();
            } else {
                if (NPMVideoManagerImpl.getInstance().getNetworkType() == 1) {
                    openVideoOnCheckingGSMPermission();
                } else {
                    stopVideoOnDirect(true);
                    NPMVideoManagerImpl.getInstance().setNetworkType(0);
                }
                setLiveRed(true);
            }
        } else {
            setLiveRed(true);
        }
        // The program list is always told about the live URL, whichever branch ran.
        if (liveRoomProgramListFragment != null) {
            liveRoomProgramListFragment.setLiveInfo(true, url);
        }
    }

    /**
     * Clears the dot and acts only if the loaded video is live. With the area open, it closes it
     * (instantly from landscape, animated from portrait), stops, sets network type 1 and announces
     * the end. With the area closed and a URL loaded, it announces the end and closes the floating
     * video.
     */
    private void handleLiveOff() {
        setLiveRed(false);
        if (NPMVideoManagerImpl.getInstance().getPlayType() == NpmVideoPlayer.PlayType.Live) {
            if (isVideoWindowStatusInOpen()) {
                if (isInFullScreen()) {
                    videoViewTransformToCloseVideo();
                } else {
                    videoViewTransformMode(null);
                }
                stopVideoOnDirect(true);
                NPMVideoManagerImpl.getInstance().setNetworkType(1);
                showShortToast("直播已结束！");
            } else {
                if (NPMVideoManagerImpl.getInstance().hasVideoUrl()) {
                    showShortToast("直播已结束！");
                    NPMVideoManagerImpl.getInstance().closeFloatVideo();
                }
            }
        }
        if (liveRoomProgramListFragment != null) {
            liveRoomProgramListFragment.setLiveInfo(false, null);
        }
    }

    private boolean isVideoWindowStatusInOpen() {
        return videoWindowStatus == STATE_MODE_OPEN;
    }

    /**
     * The settings path in the message depends on the device manufacturer: two manufacturers get
     * specific paths, all others a generic one. Confirming dismisses the dialog and opens the
     * settings page.
     */
    private void showPermissionDialog() {
        String brand = android.os.Build.MANUFACTURER;
        String appName = getString(R.string.app_name);
        String result;
        if ("Xiaomi".equalsIgnoreCase(brand)) {
            result = "小米手机或者MIUI系统若无法显示悬浮窗请到：\n更多应用-已下载-" + appName + "-权限管理-显示悬浮窗  设置允许使用悬浮窗即可";
        } else if ("Huawei".equalsIgnoreCase(brand)) {
            result = "华为手机或者EMUI系统若无法显示悬浮窗请到：\n手机管家-悬浮窗管理-" + appName + "  设置允许使用悬浮窗即可";
        } else {
            result = "若无法显示悬浮窗请到：\n应用管理-" + appName + "-权限管理-悬浮窗  设置允许使用悬浮窗即可";
        }
        dialogManager.showPersistentDialog("", result, "取消", null, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogManager.dismissPersistentDialog();
                requestFloatingWindowPermission();
            }
        }, false);
    }

    /**
     * One manufacturer is sent to its own system manager screen; every other device gets this
     * app's details page. Both launches use REQUEST_CODE so onActivityResult can retry. Only the
     * manufacturer-specific launch is wrapped to catch a missing screen and show a toast.
     */
    private void requestFloatingWindowPermission() {
        if (!"Huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            try {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
                intent.setComponent(comp);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception e) {
                Monitor.showToast(Toast.makeText(this, "进入设置页面失败，请手动设置", Toast.LENGTH_SHORT));
            }
        }
    }

    /**
     * Sets keep-screen-on before starting; stopVideoOnDirect clears the flag again.
     */
    private void openVideoOnDirect() {
        Log.d(TAG, "openVideoOnDirect: " + NPMVideoManagerImpl.getInstance().getVideoUrl() + " " + NPMVideoManagerImpl.getInstance().getPlayType());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        liveRoomViewManager.startVideo();
    }

    // Network type 1 plays directly; 2 asks before using mobile data unless already allowed.
    private void openVideoOnCheckingGSMPermission() {
        int netState = LiveRoomUtils.getNetworkType(this);
        // For example, type 2 with keep-playing already set plays at once and adds a mobile-data
        // toast.
        if (netState == 1 || (netState == 2 && NPMVideoManagerImpl.getInstance().isKeepPlaying())) {
            openVideoOnDirect();
            if (netState == 2)
                showShortToast("当前正在移动网络下播放视频!");
        } else if (netState == 2) {
            // On mobile data without prior consent, it stops, sets the manager's network type to 0
            // and asks. The worker plays only if the user confirms.
            stopVideoOnDirect(true);
            NPMVideoManagerImpl.getInstance().setNetworkType(0);
            videoCheckDialogInActivity(new Runnable() {
                @Override
                public void run() {
                    openVideoOnDirect();
                }
            });
        } else {
            // Any other network type stops playback and shows the network error toast.
            stopVideoOnDirect(true);
            liveRoomShowShortToast(R.string.toast_network_error);
        }
    }

    /**
     * Same network gate as openVideoOnCheckingGSMPermission, but it resumes the manager's own
     * playback instead of this screen's view and never calls stop. Confirming the prompt sets the
     * network type back to 1 before resuming.
     */
    private void floatingWindowCheckGSMPermission() {
        int netState = LiveRoomUtils.getNetworkType(this);
        if (netState == 1 || (netState == 2 && NPMVideoManagerImpl.getInstance().isKeepPlaying())) {
            NPMVideoManagerImpl.getInstance().resumePlayback();
            if (netState == 2)
                showShortToast("当前正在移动网络下播放视频!");
        } else if (netState == 2) {
            NPMVideoManagerImpl.getInstance().setNetworkType(0);
            videoCheckDialogInActivity(new Runnable() {
                @Override
                public void run() {
                    NPMVideoManagerImpl.getInstance().setNetworkType(1);
                    NPMVideoManagerImpl.getInstance().resumePlayback();
                }
            });
        } else {
            liveRoomShowShortToast(R.string.toast_network_error);
        }
    }

    /**
     * Always clears keep-screen-on on the window; the boolean only goes to the view manager.
     */
    private void stopVideoOnDirect(boolean isKeepScreenOn) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        liveRoomViewManager.stopVideo(isKeepScreenOn);
    }

    /**
     * Reads the current network type and passes it to the presenter.
     */
    private void refreshNetState() {
        int netState = LiveRoomUtils.getNetworkType(this);
        getPresenter().onNetworkStateChange(netState);
    }


    // Animates between the video window and the toolbar layout, then runs the callback.
    public void videoViewTransformMode(final Runnable runnable) {
        // Drops the call if an animation is already running. Otherwise it toggles based on
        // videoWindowStatus.
        if (!isInVideoTransform) {
            isInVideoTransform = true;
            // Opening: the status spacer shrinks from statusBarHeight to 0. The toolbar's top
            // margin goes from 0 to minus its height, sliding it up, and the video grows from 0 to
            // the 16:9 height. For example, with a 168 px toolbar and a width of 1080, the margin
            // ends at -168 and the video at 603.
            if (!isVideoWindowStatusInOpen()) {
                int height = getViewHeight(toolBarGroup);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ValueAnimator statusAnimator = ValueAnimator.ofInt(statusBarHeight, 0);
                    statusAnimator.setDuration(VIDEO_TRANSFORM_DURATION);
                    statusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            statusBarStaff.getLayoutParams().height = value;
                            statusBarStaff.requestLayout();
                        }
                    });
                    statusAnimator.start();
                }
                ValueAnimator toolbarAnimator = ValueAnimator.ofInt(0, height);
                toolbarAnimator.setDuration(VIDEO_TRANSFORM_DURATION);
                toolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams();
                        layoutParams.setMargins(0, -value, 0, 0);
                        toolBarGroup.requestLayout();
                    }
                });
                toolbarAnimator.start();
                ValueAnimator videoItemAnimator = ValueAnimator.ofInt(0, videoHeightScale());
                videoItemAnimator.setDuration(VIDEO_TRANSFORM_DURATION);
                videoItemAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        mVideoView.getLayoutParams().height = value;
                        mVideoView.requestLayout();
                    }
                });
                // Only the video animator has an end listener. Because all three animators share
                // one duration, it marks the area open, sets live mode and runs the Runnable once
                // the whole change is done.
                videoItemAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isInVideoTransform = false;
                        videoWindowStatus = STATE_MODE_OPEN;
                        NPMVideoManagerImpl.getInstance().setModeLive();
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
                videoItemAnimator.start();
            } else {
                // Closing sets mode none at the start, while opening sets live mode only at the
                // end. It also hides the error spacer, then runs the opening animations in
                // reverse.
                NPMVideoManagerImpl.getInstance().setModeNone();
                int height = getViewHeight(toolBarGroup);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mViewTopErrorStaff.setVisibility(View.GONE);
                    ValueAnimator statusAnimator = ValueAnimator.ofInt(0, statusBarHeight);
                    statusAnimator.setDuration(VIDEO_TRANSFORM_DURATION);
                    statusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            statusBarStaff.getLayoutParams().height = value;
                            statusBarStaff.requestLayout();
                        }
                    });
                    statusAnimator.start();
                }
                ValueAnimator toolbarAnimator = ValueAnimator.ofInt(height, 0);
                toolbarAnimator.setDuration(VIDEO_TRANSFORM_DURATION);
                toolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams();
                        layoutParams.setMargins(0, -value, 0, 0);
                        toolBarGroup.requestLayout();
                    }
                });
                toolbarAnimator.start();
                ValueAnimator videoItemAnimator = ValueAnimator.ofInt(videoHeightScale(), 0);
                videoItemAnimator.setDuration(VIDEO_TRANSFORM_DURATION);
                videoItemAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        mVideoView.getLayoutParams().height = value;
                        mVideoView.requestLayout();
                    }
                });
                // Clears the busy flag, marks the area closed and runs the Runnable once the video
                // height reaches 0.
                videoItemAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isInVideoTransform = false;
                        videoWindowStatus = STATE_MODE_CLOSE;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
                videoItemAnimator.start();
            }
        }
    }

    /**
     * Jumps straight to the open layout that the animation would produce. It ignores
     * isInVideoTransform and runs no callback.
     */
    public void videoViewTransformToOpenVideo() {
        if (!isVideoWindowStatusInOpen()) {
            int height = getViewHeight(toolBarGroup);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBarStaff.getLayoutParams().height = 0;
                statusBarStaff.requestLayout();
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams();
            layoutParams.setMargins(0, -height, 0, 0);
            toolBarGroup.requestLayout();
            mVideoView.getLayoutParams().height = videoHeightScale();
            mVideoView.requestLayout();
            videoWindowStatus = STATE_MODE_OPEN;
            NPMVideoManagerImpl.getInstance().setModeLive();
        }
    }

    /**
     * Returns to portrait first when needed, then restores the closed layout at once and sets mode
     * none.
     */
    public void videoViewTransformToCloseVideo() {
        if (isVideoWindowStatusInOpen()) {
            if (isInFullScreen()) {
                videoViewTransformToPortrait();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBarStaff.getLayoutParams().height = statusBarHeight;
                statusBarStaff.requestLayout();
                mViewTopErrorStaff.setVisibility(View.GONE);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            toolBarGroup.requestLayout();
            mVideoView.getLayoutParams().height = 0;
            mVideoView.requestLayout();
            videoWindowStatus = STATE_MODE_CLOSE;
            NPMVideoManagerImpl.getInstance().setModeNone();
        }
    }

    /**
     * Sets the full-screen flag on KitKat and later and hides the error banner. The video height
     * becomes the screen's short side. Below KitKat the status bar height is subtracted, for
     * example 1080 - 63 = 1017.
     */
    private void videoViewTransformToLandscape() {
        Log.d(TAG, "videoViewTransformToLandscape: " + statusBarHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        notifyTopError(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = screenWidth;
        } else {
            layoutParams.height = screenWidth - statusBarHeight;
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoView.requestLayout();
        liveRoomViewManager.transformToLandscape();
    }

    /**
     * Restores the 16:9 portrait height and shows the error banner again if the network type is 0.
     * On KitKat and later the full-screen flag is cleared even when already in portrait.
     */
    private void videoViewTransformToPortrait() {
        if (isInFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
            layoutParams.height = videoHeightScale();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoView.requestLayout();
            liveRoomViewManager.transformToPortrait();
            if (LiveRoomUtils.getNetworkType(this) == 0) {
                notifyTopError(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Skipped entirely while another persistent dialog is showing, so that call's worker is
     * dropped.
     */
    private void videoCheckDialogInActivity(final Runnable worker) {
        if (!dialogManager.isPersistentDialogShowing()) {
            dialogManager.showPersistentDialog("", "您当前网络环境下将产生流量费用， 是否继续观看？", "取消播放", null, "确定播放", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming re-checks the network. If it is not type 0, it records consent
                    // (so later checks skip the prompt), closes the dialog and runs the worker. If
                    // it is type 0, it shows the network error and the dialog stays open.
                    if (LiveRoomUtils.getNetworkType(LiveRoomActivity.this) != 0) {
                        NPMVideoManagerImpl.getInstance().setKeepPlaying(true);
                        dialogManager.dismissPersistentDialog();
                        if (worker != null) {
                            worker.run();
                        }
                    } else {
                        liveRoomShowShortToast(R.string.toast_network_error);
                    }
                }

            }, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent: ");
        super.onNewIntent(intent);
        if (NPMVideoManagerImpl.getInstance().getVideoMode() == 2) {
            NPMVideoManagerImpl.getInstance().updatePlayPosition();
            NPMVideoManagerImpl.getInstance().closeFloatVideo();
        }
        if (videoWindowStatus == STATE_MODE_CLOSE) {
            toolBarGroup.post(new Runnable() {
                @Override
                public void run() {
                    videoViewTransformMode(new Runnable() {
                        @Override
                        public void run() {
                            if (NPMVideoManagerImpl.getInstance().getNetworkType() == 1) {
                                openVideoOnCheckingGSMPermission();
                            } else {
                                Log.d(TAG, "onResume: keep stop");
                            }
                        }
                    });
                }
            });
        } else {
            Log.d(TAG, "onNewIntent: give to onResume");
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
        if (getPresenter().hasWareInfo()) {
            wareInfoView.startPolling();
        }
        NPMVideoManagerImpl.getInstance().setAssistWindowShown(true);
        if (liveProductDetailView != null) {
            liveProductDetailView.startRefresh();
        }
        if (getPresenter().getLiveNumResCount() > 0) {
            if (isInFullScreen()) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            if (videoWindowStatus == STATE_MODE_OPEN) {
                if (NPMVideoManagerImpl.getInstance().getVideoMode() == 2) {
                    NPMVideoManagerImpl.getInstance().updatePlayPosition();
                    NPMVideoManagerImpl.getInstance().closeFloatVideo();
                }
                NPMVideoManagerImpl.getInstance().setModeLive();
                if (NPMVideoManagerImpl.getInstance().getNetworkType() == 1) {
                    openVideoOnCheckingGSMPermission();
                } else {
                    Log.d(TAG, "onResume: keep stop");
                }
            }
        }
        if (quickTradeUtil != null) {
            quickTradeUtil.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (liveProductDetailView != null) {
            liveProductDetailView.stopRefresh();
        }
        if (getPresenter().hasWareInfo()) {
            wareInfoView.endPolling();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NPMVideoManagerImpl.getInstance().setAssistWindowShown(false);
        Log.d(TAG, "onStop: ");
        if (isVideoWindowStatusInOpen()) {
            if (NPMVideoManagerImpl.getInstance().isAppInForeground()) {
                if (NPMVideoManagerImpl.getInstance().canShowFloatWindow()) {
                    if (NPMVideoManagerImpl.getInstance().isPlayingVideo()) {
                        NPMVideoManagerImpl.getInstance().updatePlayPosition();
                        stopVideoOnDirect(true);
                        NPMVideoManagerImpl.getInstance().switchFloatingVideo(true);
                    } else {
                        stopVideoOnDirect(false);
                        NPMVideoManagerImpl.getInstance().switchFloatingVideo(false);
                    }
                } else {
                    stopVideoOnDirect(false);
                }
            } else {
                stopVideoOnDirect(false);
                Log.d(TAG, "onStop: background no need for floating window!");
            }
        }
    }

    @Override
    public void onLiveNumberNotify(LiveNumberResponse numberResponse) {
        getPresenter().onGetLiveNumber(numberResponse);
    }



}
