/*
 * Shows a live room's items in a pull-to-refresh ListView with a header top view and a hidden "no
 * more" footer, and serves as the view for LiveRoomLivePresenter. Pull-to-refresh, load more, the
 * retry button and item or header clicks are passed to the presenter. The presenter calls back the
 * show* and list-control methods to switch among loading, network error, empty and content states.
 * The adapter reads the presenter's holder list, and notifyListViewDataChange is the call that
 * redraws it. screenWidth is only read when the view is first built, so setInfo must come before
 * onCreateView for the width to apply; quick-trade and live-number events are passed on to the
 * Callback set by setCallback.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;
import com.netease.pluginbasiclib.view.pulltorefreshview.LoadMoreBottom;
import com.netease.pluginbasiclib.view.pulltorefreshview.NoMoreFooterView;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshListenerAdapter;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.netease.pluginliveroom.util.StrategyHelper;
import com.netease.pluginliveroom.http.response.LiveNumberResponse;
import com.netease.pluginliveroom.liveroommvp.contract.LiveListContract;
import com.netease.pluginliveroom.liveroommvp.presenter.LiveRoomLivePresenter;
import com.netease.pluginliveroom.liveroommvp.view.adapter.LiveInfoAdapter;
import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.view.CustomTopNoticeView;

@RequiresPresenter(LiveRoomLivePresenter.class)
public class LiveRoomLiveFragment extends EVVILIXBaseFragment<LiveRoomLivePresenter> implements StrategyHelper.StrategyClickListener, LiveListContract.LiveListView, LiveRoomTopView.TopViewCallback {

    /**
     * Read only in bindViews and init, so changing it after the view exists does not resize the
     * adapter or the top view.
     */
    private int screenWidth;   // 屏幕宽度由外部通过setInfo()传入


    private RefreshView mRefreshView;
    private ListView mListView;
    private View mViewLoading;
    private View mViewException;
    private View mViewNetworkError;
    private CustomTopNoticeView mTvTopNotice;

    private LiveRoomTopView mTopView;

    private LiveInfoAdapter mAdapter;
    private NoMoreFooterView mFooterView;
    private LoadMoreBottom mBottomView;
    private View rootView;

    private Callback callback;

    /**
     * Needs the presenter to exist already, since the room id and name go straight to it.
     */
    public void setInfo(int roomId, String roomName, int screenWidth) {
        this.screenWidth = screenWidth;
        getPresenter().setInfo(roomId, roomName);
    }

    /**
     * Runs after bindViews, so the header and footer are added before the adapter is set, which
     * older ListView versions require.
     */
    protected void init() {
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(true);
        mAdapter = new LiveInfoAdapter(getContext(), screenWidth, this);
        // The adapter takes the presenter's holder list, so the presenter updates the data and
        // then calls notifyListViewDataChange.
        mAdapter.setHolders(getPresenter().getLiveHolders());
        mListView.setAdapter(mAdapter);
    }

    protected void setListener() {
        mRefreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore() {
                // The load-more indicator is closed right after the request is passed on, so it
                // does not wait for data; the presenter can also call listViewStopLoadMore.
                super.onLoadMore();
                getPresenter().onListViewLoadMore();
                mRefreshView.finishLoadMore();
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                // Unlike load more, the refresh stays open until the presenter calls
                // refreshViewFinishRefresh.
                getPresenter().onListViewRefresh();
            }
        });
        // The retry button sits inside the network-error layout and starts the presenter's reload.
        mViewNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onBtnRefresh();
            }
        });

        mTvTopNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the header is already on screen, the notice is simply hidden; otherwise the
                // list first jumps to the top.
                if (isTopViewInFirstScreen()) {
                    mTvTopNotice.hideNotice();
                } else {
                    // The jump is posted so it runs after pending layout, and the hide is posted
                    // again so it is queued after the jump.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(0);
                            mTvTopNotice.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTvTopNotice.hideNotice();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    protected void bindViews(View view) {
        // This group wraps the loading and network-error layouts, and the state methods toggle it
        // with them.
        mViewException = view.findViewById(R.id.layout_exception_group);
        mRefreshView = (RefreshView) view.findViewById(R.id.refresh_view);
        mBottomView = new LoadMoreBottom(getContext());
        mRefreshView.setBottomView(mBottomView);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mViewLoading = view.findViewById(R.id.layout_common_loading);
        mViewNetworkError = view.findViewById(R.id.layout_common_network_error);
        mTvTopNotice = (CustomTopNoticeView) view.findViewById(R.id.tv_live_top_notice);
        mTopView = new LiveRoomTopView(getContext());
        mTopView.setup(this, screenWidth);
        // The top view is the list's only header, so adapter positions are shifted by one in
        // onQuickTradeMove.
        mListView.addHeaderView(mTopView);
        mFooterView = new NoMoreFooterView(getContext());
        mFooterView.setTvShowMsg(getResources().getString(2131230899));
        // The footer stays hidden until listViewSetFull shows it.
        mFooterView.setVisibility(View.GONE);
        mListView.addFooterView(mFooterView);
    }

    /**
     * Set by the host through setCallback; without it, quick-trade and live-number events are
     * dropped.
     */
    public interface Callback {
        void onItemQuickTradeLiveModel(LiveHolder holder, View view);
        void onLiveNumberNotify(LiveNumberResponse response);   // 直播人数通知
    }

    public void refreshData() {
        getPresenter().onListViewRefresh();
    }

    public void refreshTime() {
        getPresenter().refreshTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is built, bound and wired only once per fragment instance and then reused.
        // A view that still has a parent cannot be added to a new container, so the cached view is
        // detached from its old parent first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_room_live, container, false);
            bindViews(rootView);
            setListener();
            init();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public boolean isTopViewInFirstScreen() {
        boolean ret;
        // Only attached children are checked. For example, if the list is scrolled so its children
        // are items 3 to 8, the header is not among them and the result is false.
        int count = mListView.getChildCount();
        if (count != 0) {
            ret = false;
            for (int i = 0; i < count; ++i) {
                View childView = mListView.getChildAt(i);
                if (childView instanceof LiveRoomTopView) {
                    ret = true;
                    break;
                }
            }
        } else {
            // With no children yet, for example before the first layout, the list counts as being
            // at the top.
            ret = true;
        }
        return ret;
    }

    @Override
    public void showCommonLoading() {
        mViewException.setVisibility(View.VISIBLE);
        mViewLoading.setVisibility(View.VISIBLE);
        // An animation already set on the icon is restarted; otherwise the loading animation is
        // loaded from resources.
        View loadingIcon = mViewLoading.findViewById(R.id.iv_loading);
        if (loadingIcon != null) {
            Animation animation = loadingIcon.getAnimation();
            loadingIcon.startAnimation(animation == null ? AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim) : animation);
        }
        mViewNetworkError.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        // Refresh is disabled so a pull gesture cannot start a second load while this one runs.
        mRefreshView.setEnableRefresh(false);
    }

    @Override
    public void showNetworkError(boolean isShowToast) {
        // Skipped when the error screen is already up, so repeated failures do not repeat the
        // toast or the state changes.
        if (!(mViewNetworkError.getVisibility() == View.VISIBLE && mViewException.getVisibility() == View.VISIBLE)) {
            // 之前并非已经显示网络错误
            mViewException.setVisibility(View.VISIBLE);
            mViewLoading.setVisibility(View.GONE);
            mViewNetworkError.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mRefreshView.setEnableRefresh(false);
            mListView.setEnabled(false);
            if (isShowToast) {
                liveRoomShowShortToast(R.string.toast_network_error);
            }
        }
    }

    @Override
    public void showEmptyContent() {
        // The list stays visible so the header can show its empty state, but refresh and touches
        // are turned off.
        mViewException.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mTopView.setEmptyVisible(true);
        mRefreshView.setEnableRefresh(false);
        mListView.setEnabled(false);
    }

    @Override
    public void showLiveInfo() {
        // Every state view is reset here, so this call undoes any earlier loading, error or empty
        // state.
        mViewException.setVisibility(View.GONE);
        mViewLoading.setVisibility(View.GONE);
        mViewNetworkError.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mTopView.setEmptyVisible(false);
        mRefreshView.setEnableRefresh(true);
        mListView.setEnabled(true);
    }


    public boolean isNetworkErrorShowing() {
        // Only the error layout is checked, not the surrounding exception group.
        return mViewNetworkError.getVisibility() == View.VISIBLE;
    }

    @Override
    public void liveRoomShowShortToast(int resId) {
        showShortToast(resId);
    }

    @Override
    public void liveRoomShowShortToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void notifyListViewDataChange() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshViewFinishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public void listViewStopLoadMore() {
        mRefreshView.finishLoadMore();
    }

    @Override
    public void listViewSetPullLoadEnable(boolean enable) {
        mRefreshView.setEnableLoadMore(enable);
    }

    @Override
    public void listViewSetFull() {
        // Once the list is full, load more is turned off and the footer message is shown instead.
        if (mFooterView != null) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        mRefreshView.setEnableLoadMore(false);
    }

    @Override
    public void showTopViewNoticeYellowTip(String tip) {
        if (mTvTopNotice != null) {
            mTvTopNotice.showNotice(tip);
        }
    }


    @Override
    public void onInnerStrategyClick(LiveHolder holder, View view) {
        getPresenter().handleLiveItemClick(holder, view);
    }

    @Override
    public void onItemQuickTrade(LiveHolder holder, View view) {
        if (callback != null) {
            // With no view from the caller, the top view serves as the anchor view.
            callback.onItemQuickTradeLiveModel(holder, view == null ? mTopView : view);
        }
    }

    @Override
    public void onTopViewStatusChange(LiveHolder holder) {
        if (mTopView != null) {
            mTopView.bind(holder);
        }
    }

    @Override
    public void onTopViewUpdateTime(String timeTxt) {
        if (mTopView != null) {
            mTopView.setTimeText(timeTxt);
        }
    }

    @Override
    public void onTopViewClick() {
        getPresenter().onTopViewClick();
    }

    @Override
    public void onQuickTradeMove(int anchorPosition, final LiveHolder holder) {
        // A negative position means there is no item to move to. For example, anchor 2 selects
        // list position 3 because of the header.
        if (anchorPosition > -1) {
            mListView.setSelection(anchorPosition + 1);  // 由于有一个header，所以此处需要+1
            // Posted so the children reflect the new selection after layout before they are
            // searched.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    if (holder != null) {
                        for (int i = 0; i < mListView.getChildCount(); ++i) {
                            View childView = mListView.getChildAt(i);
                            if (childView == null || childView.getTag() == null ||
                                    !(childView.getTag() instanceof StrategyHelper.ItemViewTag)) {
                                continue;
                            }
                            StrategyHelper.ItemViewTag tag = (StrategyHelper.ItemViewTag) childView.getTag();
                            // The holder is matched by identity, and each matching child with a
                            // quick-trade view gets a simulated click.
                            if (tag.getHolder() == holder && tag.getQuickTrade() != null) {
                                StrategyHelper.performStrategyClick(tag.getQuickTrade());
                            }
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onLiveNumberNotify(LiveNumberResponse response) {
        if (callback != null) {
            callback.onLiveNumberNotify(response);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

}
