// Stand-in for the host library's pull-to-refresh listener: override what to do on refresh and on load-more.
package com.netease.pluginbasiclib.view.pulltorefreshview;

public class RefreshListenerAdapter {
    public void onRefresh() {
    }

    public void onLoadMore() {
    }
}
