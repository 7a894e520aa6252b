/*
 * A compact panel that displays one trading strategy. The constructor inflates the layout and
 * caches a background color. setStrategyInfo builds a view holder from the inflated children,
 * binds a LiveHolder into it, hides the header, author, action and divider views, and tints the
 * info and price panels. The price and id getters read from the holder stored by the last
 * setStrategyInfo call, so that call must come first or viewHolder is still null. Every method
 * except the constructor and startAnimInView first checks the patch hook and skips its own body
 * when a patch handles it.
 */
package com.netease.pluginliveroom.view.strategyinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.plugin.trade.service.IStrategyInfoView;
import com.netease.pluginliveroom.util.StrategyHelper;
import com.netease.pluginliveroom.model.LiveHolder;

public class StrategyInfoPanel extends IStrategyInfoView {
    // Hot-patch hook; when set, each method may be redirected to patched code.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Plain stored value with no effect on layout here; it stays 0 until setmTargetY is called.
     */
    private int targetY;
    private Context context;
    /**
     * Null until setStrategyInfo runs, and replaced on each call to it.
     */
    private StrategyHelper.ItemViewTag viewHolder;
    /**
     * Resolved once when the view is created and reused for both the info and price panels.
     */
    private int backgroundColor;

    public StrategyInfoPanel(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Each method passes its own constant id. When isNeedPatch returns true, the patched code
        // runs and the original body is skipped.
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1621086737, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 1621086737, new Object[]{context});
            return;
        }
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view as the parent, so StrategyHelper.createViewHolder(this) can later
        // find the child views of this layout.
        inflater.inflate(R.layout.layout_strategy_info, this);
        backgroundColor = this.context.getResources().getColor(R.color.live_strategy_quick_trade_bg);
    }

    @Override
    public void startAnimInView() {
    }

    @Override
    public String getStrategyDownPrice() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 848125659, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 848125659, new Object[0]);
        }
        // Reads from the strategy object of the holder bound by the most recent setStrategyInfo.
        return viewHolder.getHolder().getStrategyVo().getDownPrice();
    }

    @Override
    public String getStrategyId() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 428994965, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 428994965, new Object[0]);
        }
        // Concatenation yields the id's string form, so an id of 42 is returned as "42".
        return viewHolder.getHolder().getContentId() + "";
    }

    @Override
    public String getStrategyUpPrice() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1924895188, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1924895188, new Object[0]);
        }
        return viewHolder.getHolder().getStrategyVo().getUpPrice();
    }

    @Override
    public int getmTargetY() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -2072059637, new Object[0])) {
            // The patched result comes back as an Object and is unboxed through Number.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2072059637, new Object[0])).intValue();
        }
        return targetY;
    }

    public void setStrategyInfo(LiveHolder viewModel) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1689591606, new Object[]{viewModel})) {
            $ledeIncementalChange.accessDispatch(this, 1689591606, new Object[]{viewModel});
            return;
        }
        // Rebuilt on every call rather than cached, so each binding starts from the current child
        // views.
        viewHolder = StrategyHelper.createViewHolder(this);
        // Binding must come first: the visibility and color changes below override what
        // bindStrategyItem sets, and would be undone if it ran after them.
        StrategyHelper.bindStrategyItem(context, viewHolder, viewModel, null, false);
        viewHolder.getHeaderView().setVisibility(View.GONE);
        viewHolder.getInfoPanel().setBackgroundColor(backgroundColor);
        viewHolder.getPricePanel().setBackgroundColor(backgroundColor);
        viewHolder.getAuthorView().setVisibility(View.GONE);
        viewHolder.getActionView().setVisibility(View.GONE);
        viewHolder.getDivider().setVisibility(View.GONE);
    }

    @Override
    public void setmTargetY(int mTargetY) {
        // The int is boxed so it can travel in the Object array passed to the patch hook.
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1640752289, new Object[]{new Integer(mTargetY)})) {
            $ledeIncementalChange.accessDispatch(this, -1640752289, new Object[]{new Integer(mTargetY)});
            return;
        }
        this.targetY = mTargetY;
    }

}
