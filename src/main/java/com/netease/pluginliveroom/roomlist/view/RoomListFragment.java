/*
 * Shows the live-room list and switches between three visible states: the list itself, a loading
 * spinner, and a network-error panel with a refresh button. The presenter fetches rooms and calls
 * back through the RoomView methods to choose the state, show dialogs and tips, or move to login
 * and the program list. onCreateView must run bindViews, then setListener, then init, because each
 * step uses the views or adapter the one before it set up. Every context handed out is wrapped by
 * getHostContext, so layouts and strings come from the host application's resources.
 */
package com.netease.pluginliveroom.roomlist.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.plugin.login.service.LoginCallbackListener;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;
import com.netease.pluginbasiclib.common.util.SystemBarHelper;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.liveroommvp.view.DialogManager;
import com.netease.pluginliveroom.programlist.view.ProgramListActivity;
import com.netease.pluginliveroom.roomlist.contract.RoomListContract;
import com.netease.pluginliveroom.roomlist.presenter.RoomListPresenter;
import com.netease.pluginliveroom.roomlist.view.adapter.RoomListAdapter;
import com.netease.pluginliveroom.view.CustomTopNoticeView;

@RequiresPresenter(RoomListPresenter.class)
public class RoomListFragment extends EVVILIXBaseFragment<RoomListPresenter>
        implements RoomListContract.RoomView {

    private ListView mListView;
    private CustomTopNoticeView mTvTopNotice;
    /**
     * mViewException is the shared container for the loading and network-error layouts: it is made
     * visible with either of them and hidden whenever the list is shown.
     */
    private View mViewException, mViewLoading, mViewNetworkError;

    private View rootView;

    private RoomListAdapter mAdapter;
    private DialogManager dialogManager;

    /**
     * Clicks on menu_program_list go to the presenter; the listener returns true for every item,
     * so all toolbar menu clicks count as handled.
     */
    protected void bindViews(View view) {
        initToolbar(view);
        getToolbar().setTitle(R.string.main_tab_live);
        getToolbar().inflateMenu(R.menu.menu_program_list);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_program_list:
                        getPresenter().onProgramListClick();
                        break;
                }
                return true;
            }
        });
        mListView = (ListView) view.findViewById(R.id.list_view);
        mTvTopNotice = (CustomTopNoticeView) view.findViewById(R.id.tv_room_list_top_notice);
        mViewException = view.findViewById(R.id.layout_exception_group);
        mViewLoading = view.findViewById(R.id.layout_common_loading);
        mViewNetworkError = view.findViewById(R.id.layout_common_network_error);
    }

    /**
     * Needs bindViews to have run first, because both listeners are attached to views found there.
     */
    protected void setListener() {
        // 列表项点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getPresenter().onRoomClick(position);
            }
        });

        // 网络断开或请求错误
        mViewNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is shown before the new request, so the error panel disappears
                // at once instead of staying up until the presenter answers.
                showCommonLoading();
                getPresenter().getRoomList(true);
            }
        });
    }

    /**
     * Must run after bindViews, since it uses mListView and mTvTopNotice. Without an activity
     * nothing is built, so mAdapter and dialogManager stay null and later calls on them
     * would fail.
     */
    protected void init() {
        if (getActivity() == null) {
            return;
        }
        // Width comes from getScreenWidth, which is 0 when there is no activity.
        mAdapter = new RoomListAdapter(getHostContext(), getScreenWidth() - Tools.dip2px(getContext(), 0));
        // The adapter gets the presenter's list data here, and showListInfo later only calls
        // notifyDataSetChanged without passing new data.
        mAdapter.setRoomList(getPresenter().getListData());
        mListView.setAdapter(mAdapter);

        mTvTopNotice.setAutoDismiss(false);

        dialogManager = new DialogManager(getHostContext());

        getPresenter().getRoomList(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates through the wrapped host context, so fragment_room_list and its resources
        // resolve against the host application's resources.
        rootView = LayoutInflater.from(getHostContext()).inflate(R.layout.fragment_room_list, container, false);
        SystemBarHelper.setPadding(getActivity(), rootView.findViewById(R.id.layout_root));
        bindViews(rootView);
        setListener();
        // init fetches the room list and onResume also fetches it, so when the fragment is first
        // shown the list is requested twice.
        init();

        addOnTouchListener(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is refetched only when the fragment becomes visible again, such as on a tab
        // switch; hiding it triggers nothing.
        if (!hidden) {
            getPresenter().getRoomList(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().getRoomList(true);
    }

    @Override
    public void showListInfo() {
        mViewException.setVisibility(View.GONE);
        mViewLoading.setVisibility(View.GONE);
        mViewNetworkError.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        mAdapter.notifyDataSetChanged();
    }

    public void showCommonLoading() {
        if (null == getActivity()) {
            return;
        }
        mViewException.setVisibility(View.VISIBLE);
        mViewLoading.setVisibility(View.VISIBLE);
        View view = mViewLoading.findViewById(R.id.iv_loading);
        if (view != null) {
            Animation animation = view.getAnimation();
            // If the loading image already has an animation it is restarted; otherwise
            // loading_anim is loaded through the host context.
            view.startAnimation(null != animation ? animation : AnimationUtils.loadAnimation(getHostContext(), R.anim.loading_anim));
        }
        mViewNetworkError.setVisibility(View.GONE);

        mListView.setVisibility(View.GONE);
    }

    @Override
    public void showAuthorizedDoubleDialog(String title, String leftButton, String rightButton) {
        // A null title becomes an empty string; the left and right buttons report back to the
        // presenter through separate callbacks.
        dialogManager.showWarnDialog("", null == title ? "" : title, leftButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().onAuthorizedDialogLeftBtn();
            }
        }, rightButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().onAuthorizedDialogRightBtn();
            }
        });
    }

    @Override
    public void showAuthorizedSingleDialog(String title, String content) {
        // Only content is displayed, with null turned into an empty string; the fixed confirm
        // button's listener is empty, so pressing it calls nothing on the presenter.
        dialogManager.showWarnDialog("", null == content ? "" : content, null, null, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    public void dismissAuthorizedDoubleDialog() {
        dialogManager.dismissWarnDialog();
    }

    @Override
    public void showTips(String val) {
        mTvTopNotice.showNotice(val);
    }

    @Override
    public void goToLogin(final Runnable runnable) {
        if (getActivity() == null) {
            return;
        }
        LoginUserService loginUserService = PluginHost.getInstance().getLoginUserService();
        if (loginUserService != null) {
            loginUserService.launchLogin(new LoginCallbackListener() {
                @Override
                public void callback(int result) {
                    if (result == 1) {
                        runnable.run();
                    }
                }
            });
        }
    }

    @Override
    public void showNetworkError(boolean shortToast) {
        // If the error panel is already visible, the method returns early, so repeated failures
        // neither redo the layout nor show another toast.
        if (mViewNetworkError.getVisibility() == View.VISIBLE && mViewException.getVisibility() == View.VISIBLE) {
            return;
        }
        mViewException.setVisibility(View.VISIBLE);
        mViewLoading.setVisibility(View.GONE);
        mViewNetworkError.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        if (shortToast) {
            showShortToast(getHostContext().getResources().getString(R.string.toast_network_error));
        }
    }

    private int getScreenWidth() {
        // getScreenSize is called twice: once for the null check and again to read the x value.
        return null == getScreenSize() ? 0 : getScreenSize().x;
    }

    private Point getScreenSize() {
        if (getActivity() == null) {
            return null;
        }
        Point size = new Point();
        // Display.getSize exists from API 13 (HONEYCOMB_MR2); older devices read width and height
        // separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        } else {
            size.set(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay().getHeight());
        }
        return size;
    }

    @Override
    public void showLiveLoading() {
        if (getActivity() == null) {
            return;
        }
        // The loading text is read through the host context, so it comes from the host
        // application's string resources.
        dialogManager.showLoadingDialog(getHostContext().getResources().getString(R.string.loading));
    }

    @Override
    public void dismissLiveLoading() {
        if (getActivity() == null) {
            return;
        }
        dialogManager.dismissLoadingDialog();
    }

    @Override
    public void showLiveToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public Context getLiveHostContext() {
        return getHostContext();
    }

    private Context getHostContext() {
        // A new wrapper around the current activity is built on every call; LayoutInflater,
        // resources and class loader come from the host and plugin instead of the activity.
        return new ContextWrapper(getActivity()) {
            @Override
            public Object getSystemService(String name) {
                // 保证能获取到Fragment所在宿主的LayoutInflater
                if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
                    return PluginHost.getInstance().getAppContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }

            @Override
            public Resources getResources() {
                // All resource lookups, including strings used in toasts and dialogs, go to the
                // host application context rather than the activity.
                return PluginHost.getInstance().getAppContext().getResources();
            }

            @Override
            public ClassLoader getClassLoader() {
                // getClass() here is the anonymous wrapper class, so this returns the class loader
                // that loaded this fragment's code.
                return getClass().getClassLoader();
            }
        };
    }

    @Override
    public void goToProgramList(String roomIds) {
        Bundle bundle = new Bundle();
        bundle.putString("roomIds", roomIds);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        PluginHost.getInstance().startActivity(intent, ProgramListActivity.class.getName());
    }
}
