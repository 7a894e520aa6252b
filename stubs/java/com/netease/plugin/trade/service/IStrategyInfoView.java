package com.netease.plugin.trade.service;

import android.content.Context;
import android.widget.FrameLayout;

/** Stands in for the host's strategy panel type, which a plug-in fills and hands to the quick-trade panel. */
public abstract class IStrategyInfoView extends FrameLayout {
    public IStrategyInfoView(Context context) {
        super(context);
    }

    public abstract void startAnimInView();

    public abstract String getStrategyDownPrice();

    public abstract String getStrategyId();

    public abstract String getStrategyUpPrice();

    public abstract int getmTargetY();

    public abstract void setmTargetY(int targetY);
}
