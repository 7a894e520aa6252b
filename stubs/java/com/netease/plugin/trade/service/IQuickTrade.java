package com.netease.plugin.trade.service;

import android.view.View;

/** Stands in for the host's quick-trade panel. */
public interface IQuickTrade {
    void clearQuickOrderManager();

    void initProduct(String partnerId, String wareId, String wareDesc);

    void setStrategyInfo(boolean show, IStrategyInfoView panel);

    void setAnchorView(View anchor);

    void buy(QuickTradeService.TradeType type);

    void sell(QuickTradeService.TradeType type);

    void destroy();
}
