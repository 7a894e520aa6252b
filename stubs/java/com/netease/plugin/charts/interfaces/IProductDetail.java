// Stand-in for the host charts plug-in's product detail view: a view that keeps itself up to date
// between startRefresh and stopRefresh.
package com.netease.plugin.charts.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class IProductDetail extends FrameLayout {
    public IProductDetail(Context context) {
        super(context);
    }

    public abstract void setAnchorView(View anchor);

    public abstract void startRefresh();

    public abstract void stopRefresh();
}
