// Stands in for the host's trade plug-in (NPMTradePublicService): its quick-trade panel records and
// prints each buy or sell it is asked for, with the product and the strategy panel handed to it.
package com.netease.pluginliveroom.host;

import android.app.Activity;
import android.view.View;

import com.netease.plugin.trade.service.IQuickTrade;
import com.netease.plugin.trade.service.IStrategyInfoView;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.plugin.trade.service.QuickTradeService;

import java.util.ArrayList;
import java.util.List;

public class HostTradeService implements NPMTradePublicService {
    /** One line per order asked for, e.g. "买入 QUICK hht/SP100g 现货白银 strategy 101 up 4380 down 4250". */
    public final List<String> orders = new ArrayList<>();

    @Override
    public IQuickTrade getQuickTrade(Activity activity) {
        return new QuickTrade();
    }

    private class QuickTrade implements IQuickTrade {
        private String product;
        private IStrategyInfoView strategy;

        @Override
        public void clearQuickOrderManager() {
            product = null;
            strategy = null;
        }

        @Override
        public void initProduct(String partnerId, String wareId, String wareDesc) {
            product = partnerId + "/" + wareId + " " + wareDesc;
        }

        @Override
        public void setStrategyInfo(boolean show, IStrategyInfoView panel) {
            strategy = show ? panel : null;
        }

        @Override
        public void setAnchorView(View anchor) {
        }

        @Override
        public void buy(QuickTradeService.TradeType type) {
            order("买入", type);
        }

        @Override
        public void sell(QuickTradeService.TradeType type) {
            order("卖出", type);
        }

        @Override
        public void destroy() {
            clearQuickOrderManager();
        }

        private void order(String direction, QuickTradeService.TradeType type) {
            String line = direction + " " + type + " " + product + (strategy == null ? "" : " strategy " + strategy.getStrategyId()
                    + " up " + strategy.getStrategyUpPrice() + " down " + strategy.getStrategyDownPrice());
            orders.add(line);
            System.out.println("[host] quick trade: " + line);
        }
    }
}
