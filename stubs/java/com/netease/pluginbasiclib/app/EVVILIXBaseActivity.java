// Stand-in for the host basic library's base activity (com.netease.pluginbasiclib): a support
// FragmentActivity that makes the presenter named by @RequiresPresenter in onCreate, hands it this
// activity as its view and forwards the lifecycle to it.
package com.netease.pluginbasiclib.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.presenter.Presenter;

public abstract class EVVILIXBaseActivity<P extends Presenter> extends FragmentActivity {
    protected Toolbar toolbar;
    private P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = Presenter.fromAnnotation(getClass());
        if (presenter != null) {
            presenter.create(savedInstanceState);
            presenter.takeView(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            presenter.newIntent(intent);
        }
    }

    protected abstract void bindViews();

    protected abstract void init();

    protected abstract void setListener();

    public P getPresenter() {
        return presenter;
    }

    public Context getContext() {
        return this;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** Finds the Toolbar of the content view; its navigation button leaves the screen. */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
                finish();
            }
        });
    }

    /** Hook run when the user leaves the screen through the toolbar. */
    public void onBack() {
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
