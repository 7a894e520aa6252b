/*
 * Lists the live room's strategies (LiveHolder rows) held by the presenter, with a footer text,
 * loading, empty and network-error states, and quick-trade actions. The root view is inflated once
 * and reused on later onCreateView calls. Polling through the presenter follows
 * setUserVisibleHint: it starts when the fragment becomes visible and stops when it is hidden. A
 * start requested before any view exists is deferred to onStart. Item clicks go to the presenter,
 * and quick-trade clicks go to an optional external callback.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.netease.pluginliveroom.util.StrategyHelper;
import com.netease.pluginliveroom.liveroommvp.contract.StrategyContract;
import com.netease.pluginliveroom.liveroommvp.presenter.LiveRoomStrategyPresenter;
import com.netease.pluginliveroom.liveroommvp.view.adapter.LiveHolderAdapter;
import com.netease.pluginliveroom.model.LiveHolder;

@RequiresPresenter(LiveRoomStrategyPresenter.class)
public class LiveRoomStrategyFragment extends EVVILIXBaseFragment<LiveRoomStrategyPresenter> implements StrategyHelper.StrategyClickListener, StrategyContract.StrategyView {

    private RefreshView mRefreshView;
    private ListView mListView;
    private LiveHolderAdapter mAdapter;
    private View mViewLoading;
    private View mViewNetworkError;
    private View mLayoutEmpty;

    private View rootView;
    private StrategyItemQuickTradeListener callback;
    private Runnable postLoad;

    /**
     * Must run before setListener and init, which use the views found here.
     */
    protected void bindViews(View view) {
        mRefreshView = view.findViewById(R.id.refresh_view);
        mListView = view.findViewById(R.id.list_view);
        mViewLoading = view.findViewById(R.id.layout_common_loading);
        mViewNetworkError = view.findViewById(R.id.layout_common_network_error);
        mLayoutEmpty = view.findViewById(R.id.layout_empty);

        ((TextView) mLayoutEmpty.findViewById(R.id.tv_empty_desc)).setText(R.string.strategy_list_empty_information);
        ((ImageView) mLayoutEmpty.findViewById(R.id.iv_empty_icon)).setImageResource(R.drawable.live_content_empty);

    }

    /**
     * Pull-to-refresh and load-more are both turned off, so rows change only through polling and
     * notifyDataChange.
     */
    protected void init() {
        // Inflated with no parent and added as a list footer, so the strategy description always
        // shows below the last row.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_no_more_data, null);
        ((TextView) v.findViewById(R.id.tv_no_more_data)).setText(mContext.getString(R.string.strategy_desc));
        mRefreshView.setEnableRefresh(false);//永久关闭
        mRefreshView.setEnableLoadMore(false);
        mListView.addFooterView(v);
        mAdapter = new LiveHolderAdapter(mContext, this);
        // notifyDataChange only calls notifyDataSetChanged and never sets a new list, so rows come
        // from what the adapter is given here.
        mAdapter.setLiveHolders(getPresenter().getLiveHolders());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Avoid creating the views again when they have already been created
        if (rootView == null) {//第一次进入时创建
            // Inflate the view
            rootView = inflater.inflate(R.layout.fragment_live_room_strategy, container, false);
            // Runs only on the first creation: binding, then listeners, then init, in the order
            // their field use requires.
            bindViews(rootView);
            setListener();
            init();
        }
        // If our view was already created, we must detach it from its parent before returning it
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before the first onCreateView, the presenter's polling start waits for onStart.
            if(rootView == null){
                postLoad = new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().pollingControl(true);
                    }
                };
            }else {
                // With views already created, polling starts at once.
                getPresenter().pollingControl(true);
            }
        } else {
            // Polling stops whenever the fragment leaves the user's sight, including before its
            // views exist, and a start deferred to onStart is dropped.
            postLoad = null;
            getPresenter().pollingControl(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (postLoad != null) {
            // The field is cleared before the run, so a deferred start runs at most once.
            Runnable postLoad = this.postLoad;
            this.postLoad = null;
            postLoad.run();//执行视图创建前 setUserVisibleHint 推迟的加载
        }
    }

    protected void setListener() {
        //网络错误时，注册点击事件，点击后重新加载数据
        mViewNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping retry on the error view restarts polling instead of reloading once.
                getPresenter().pollingControl(true);
            }
        });
    }

    public void setRoomId(int roomId) {
        getPresenter().setRoomId(roomId);
    }

    @Override
    public void hideLoading() {
        // Each state method shows exactly one of loading, error, empty or list, and hides the
        // other three.
        mViewLoading.setVisibility(View.GONE);
        mViewNetworkError.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyContent() {
        mViewLoading.setVisibility(View.GONE);
        mViewNetworkError.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        mViewLoading.setVisibility(View.VISIBLE);
        // The spinner image may be absent from the loading layout. When present, its current
        // animation is reused, or the loading animation is loaded.
        View view = mViewLoading.findViewById(R.id.iv_loading);
        if (null != view) {
            Animation animation = view.getAnimation();
            if (null == animation) {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.loading_anim);
            }
            view.startAnimation(animation);
        }
        mViewNetworkError.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        mViewLoading.setVisibility(View.GONE);
        mViewNetworkError.setVisibility(View.VISIBLE);
        mLayoutEmpty.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataChange() {
        // Also ends any refresh indicator, although pull-to-refresh is disabled in init.
        mRefreshView.finishRefresh();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInnerStrategyClick(LiveHolder liveHolder, View view) {
        getPresenter().handleStrategyItemClick(liveHolder, view);
    }

    @Override
    public void onItemQuickTrade(LiveHolder liveHolder, View view) {
        // Quick-trade taps are dropped when no callback has been set.
        if (callback != null) {
            callback.onItemQuickTradeStrategyModel(liveHolder, view);
        }
    }

    @Override
    public void onQuickTradeMove(int currentPosition, final LiveHolder currentHolder) {
        // A negative position means no row to open. Otherwise the list scrolls there first, and
        // the match runs in a post so it sees the children laid out after the scroll.
        if (currentPosition > -1) {
            mListView.setSelection(currentPosition);
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    if (currentHolder != null) {
                        // Only the visible children are scanned. The match is by reference to the
                        // same LiveHolder, not by equal content.
                        for (int i = 0; i < mListView.getChildCount(); i++) {
                            View view = mListView.getChildAt(i);
                            if (view != null && view.getTag() != null && view.getTag() instanceof StrategyHelper.ItemViewTag) {
                                StrategyHelper.ItemViewTag itemViewTag = (StrategyHelper.ItemViewTag) view.getTag();
                                LiveHolder holder = itemViewTag.getHolder();
                                if (holder == currentHolder) {//与当前选中的相同时，打开该策略
                                    if(itemViewTag.getQuickTrade() != null) {
                                        // Simulates a click on that row's quick-trade view, which
                                        // opens the strategy.
                                        StrategyHelper.performStrategyClick(itemViewTag.getQuickTrade());
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public void setCallback(StrategyItemQuickTradeListener callback) {
        this.callback = callback;
    }

    public interface StrategyItemQuickTradeListener {
        void onItemQuickTradeStrategyModel(LiveHolder liveHolder, View view);
    }

    @Override
    public void showShortToastStrategy(int resId) {
        // Both toast methods forward to the base fragment's toast helpers.
        showShortToast(resId);
    }

    @Override
    public void showShortToastStrategy(String msg) {
        showShortToast(msg);
    }
}
