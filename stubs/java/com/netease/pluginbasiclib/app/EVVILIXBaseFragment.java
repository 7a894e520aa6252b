// Stand-in for the host basic library's base fragment (com.netease.pluginbasiclib): a support
// Fragment whose presenter (named by @RequiresPresenter) exists from construction, gets this fragment
// as its view in onCreate and hears resume/pause and visibility changes.
package com.netease.pluginbasiclib.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.presenter.Presenter;

public class EVVILIXBaseFragment<P extends Presenter> extends Fragment {
    protected Context mContext;
    private final P presenter = Presenter.fromAnnotation(getClass());
    private Toolbar toolbar;

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter != null) {
            presenter.create(savedInstanceState);
            presenter.takeView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter != null) {
            if (isVisibleToUser) {
                presenter.visible();
            } else {
                presenter.inVisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (presenter != null) {
            if (hidden) {
                presenter.inVisible();
            } else {
                presenter.visible();
            }
        }
    }

    public void initToolbar(View root) {
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** Keeps touches on the fragment's root from falling through to what lies beneath it. */
    public void addOnTouchListener(View root) {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void showShortToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }
}
