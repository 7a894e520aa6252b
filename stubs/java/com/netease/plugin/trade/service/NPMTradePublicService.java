package com.netease.plugin.trade.service;

import android.app.Activity;

/** Stands in for the host's trade service, which hands out the quick-trade panel. */
public interface NPMTradePublicService {
    IQuickTrade getQuickTrade(Activity activity);
}
