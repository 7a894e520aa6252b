package com.netease.plugin.trade.service;

/** Stands in for the host's quick-trade service type, owner of the trade types. */
public interface QuickTradeService {
    enum TradeType {
        QUICK
    }
}
