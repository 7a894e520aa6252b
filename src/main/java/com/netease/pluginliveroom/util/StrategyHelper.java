/*
 * Binds live-room strategy rows and prepares the LiveHolder lists behind them. inflateStrategyView
 * creates or reuses a row whose tag is an ItemViewTag built by createViewHolder. bindStrategyItem
 * then fills that row, picking the buy/sell, modify or cover binder from the strategy's opType.
 * The list helpers filter holders through isSupportedHolder. fillCreateTimes stamps the timestamps
 * that sortHolders, markQuickTradeLabels and updateRelativeDisplayTimes read, and
 * markQuickTradeLabels marks at most one quick-trade holder per analyst, ware and direction. Row
 * taps, or quick-trade button taps when the button is shown, reach a caller's
 * StrategyClickListener through StrategyViewClickListener, and playHintAnimation keeps its
 * AnimatorSet in the view tag so a later bind can cancel it.
 */
package com.netease.pluginliveroom.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.model.StrategyLive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StrategyHelper {
    /**
     * Patch hook shared by the methods that check it: when it is set and isNeedPatch reports a
     * patch for a method's id, the arguments go to accessDispatch and the method's own body is
     * skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Caches the child views of one inflated strategy row so each bind avoids repeated
     * findViewById calls. createViewHolder fills every view field and the instance is stored as
     * the row's tag.
     */
    public static class ItemViewTag {
        static LedeIncementalChange $ledeIncementalChange;
        ImageView avatar;
        ImageView topLabel;
        TextView analystName;
        TextView orderNo;
        TextView wareName;
        TextView wareOpt;//操作的tag
        LinearLayout textLayer0;
        TextView text00;
        TextView text01;
        LinearLayout textLayer1;
        TextView text10;
        TextView text11;
        LinearLayout textLayer2;
        TextView text20;
        TextView text21;
        View divider;
        TextView description;
        TextView warningInfo;
        TextView quickTrade;
        LinearLayout newHit;
        View newHitBottom;

        /**
         * The inflated row itself; the binders attach click listeners to it and the lookup getters
         * below search under it.
         */
        View rootView;


        //绑定的holder
        LiveHolder holder;


        /**
         * bindStrategyItem reads newHit through this getter to find and cancel an AnimatorSet that
         * playHintAnimation left in its tag.
         */
        public LinearLayout getNewHit() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -639145472, new Object[]{})) {
                return (LinearLayout) $ledeIncementalChange.accessDispatch(this, -639145472, new Object[]{});
            }

            return newHit;
        }

        public LiveHolder getHolder() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1877110505, new Object[]{})) {
                return (LiveHolder) $ledeIncementalChange.accessDispatch(this, -1877110505, new Object[]{});
            }

            return holder;
        }

        public View getRootView() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1491573010, new Object[]{})) {
                return (View) $ledeIncementalChange.accessDispatch(this, 1491573010, new Object[]{});
            }

            return rootView;
        }

        public TextView getQuickTrade() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -91798641, new Object[]{})) {
                return (TextView) $ledeIncementalChange.accessDispatch(this, -91798641, new Object[]{});
            }

            return quickTrade;
        }

        public View getDivider() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -198822151, new Object[]{})) {
                return (View) $ledeIncementalChange.accessDispatch(this, -198822151, new Object[]{});
            }

            return divider;
        }

        public TextView getDescription() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1645335346, new Object[]{})) {
                return (TextView) $ledeIncementalChange.accessDispatch(this, -1645335346, new Object[]{});
            }

            return description;
        }

        public View getNewHitBottom() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1219877680, new Object[]{})) {
                return (View) $ledeIncementalChange.accessDispatch(this, 1219877680, new Object[]{});
            }

            return newHitBottom;
        }

        public TextView getWarningInfo() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1042337220, new Object[]{})) {
                return (TextView) $ledeIncementalChange.accessDispatch(this, -1042337220, new Object[]{});
            }

            return warningInfo;
        }

        // parts of the strategy layout that StrategyInfoPanel hides or tints
        public View getHeaderView() {
            // Unlike the cached fields, each call runs a fresh findViewById under rootView, so it
            // searches the tree every time and returns null when the layout has no view with that
            // id.
            return rootView.findViewById(R.id.layout_strategy_header);
        }

        public View getInfoPanel() {
            return rootView.findViewById(R.id.layout_strategy_info_panel);
        }

        public View getPricePanel() {
            return rootView.findViewById(R.id.layout_strategy_price_panel);
        }

        public View getAuthorView() {
            return rootView.findViewById(R.id.layout_strategy_author);
        }

        public View getActionView() {
            return rootView.findViewById(R.id.layout_strategy_action);
        }
    }


    /**
     * Reuses contentView only when it already carries a tag; a null view or an untagged one is
     * replaced by a fresh inflation tagged with a new ItemViewTag. Inflating with attachToRoot
     * false means parent only supplies layout params, and the caller adds the view.
     */
    public static View inflateStrategyView(LayoutInflater inflater, View contentView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1613139162, new Object[]{inflater, contentView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(null, -1613139162, new Object[]{inflater, contentView, parent});
        }


        if (contentView == null || contentView.getTag() == null) {
            contentView = inflater.inflate(R.layout.layout_live_room_info_strategy, parent, false);

            contentView.setTag(createViewHolder(contentView));

        }

        return contentView;
    }


    /**
     * Looks up each child once by id; an id missing from the layout leaves its field null.
     * bindStrategyItem and its helpers use most of these fields without null checks, so the layout
     * must contain them.
     */
    public static ItemViewTag createViewHolder(View contentView) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 879660687, new Object[]{contentView})) {
            return (ItemViewTag) $ledeIncementalChange.accessDispatch(null, 879660687, new Object[]{contentView});
        }

        ItemViewTag viewTag = new ItemViewTag();

        // The casts assume each id names a view of the declared widget type; a different type
        // throws ClassCastException here.
        viewTag.avatar = (ImageView) contentView.findViewById(R.id.layout_strategy_avatar);
        viewTag.orderNo = (TextView) contentView.findViewById(R.id.layout_strategy_no);
        viewTag.analystName = (TextView) contentView.findViewById(R.id.layout_strategy_analyst_name);
        viewTag.topLabel = (ImageView) contentView.findViewById(R.id.layout_strategy_top_label);
        viewTag.wareName = (TextView) contentView.findViewById(R.id.layout_strategy_ware_name);
        viewTag.wareOpt = (TextView) contentView.findViewById(R.id.layout_strategy_ware_opt);

        viewTag.textLayer0 = (LinearLayout) contentView.findViewById(R.id.layout_strategy_text_layer0);
        viewTag.text00 = (TextView) contentView.findViewById(R.id.layout_strategy_text_00);
        viewTag.text01 = (TextView) contentView.findViewById(R.id.layout_strategy_text_01);

        viewTag.textLayer1 = (LinearLayout) contentView.findViewById(R.id.layout_strategy_text_layer1);
        viewTag.text10 = (TextView) contentView.findViewById(R.id.layout_strategy_text_10);
        viewTag.text11 = (TextView) contentView.findViewById(R.id.layout_strategy_text_11);

        viewTag.textLayer2 = (LinearLayout) contentView.findViewById(R.id.layout_strategy_text_layer2);
        viewTag.text20 = (TextView) contentView.findViewById(R.id.layout_strategy_text_20);
        viewTag.text21 = (TextView) contentView.findViewById(R.id.layout_strategy_text_21);

        viewTag.divider = contentView.findViewById(R.id.layout_strategy_divider);
        viewTag.description = (TextView) contentView.findViewById(R.id.layout_strategy_description);
        viewTag.warningInfo = (TextView) contentView.findViewById(R.id.layout_strategy_warning_info);
        viewTag.quickTrade = (TextView) contentView.findViewById(R.id.layout_strategy_quick_trade);

        viewTag.newHit = (LinearLayout) contentView.findViewById(R.id.layout_strategy_new_hit);
        viewTag.newHitBottom = contentView.findViewById(R.id.layout_strategy_new_hit_bottom);

        // Set last; the lookup getters and the click listeners attached by the binders all depend
        // on it.
        viewTag.rootView = contentView;


        return viewTag;
    }

    /**
     * Binds one row. Analyst info comes first, then state a recycled row may carry is reset: a
     * running hint animation, the stored holder, and a visible quick-trade button with its
     * listener. The opType binder then fills the rest. The root view always gets a click listener;
     * the buy/sell binder may move it onto the quick-trade button.
     */
    public static void bindStrategyItem(Context context, ItemViewTag viewTag, LiveHolder holder, StrategyClickListener clickListener, boolean showTopLabel) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 509178678, new Object[]{context, viewTag, holder, clickListener, new Boolean(showTopLabel)})) {
            $ledeIncementalChange.accessDispatch(null, 509178678, new Object[]{context, viewTag, holder, clickListener, new Boolean(showTopLabel)});
            return;
        }


        //1、分析师信息
        bindAnalystInfo(context, holder, viewTag.avatar, viewTag.analystName, null);

        //先取消可能存在的提示动画
        if (viewTag.getNewHit() != null && viewTag.getNewHit().getTag() != null && viewTag.getNewHit().getTag() instanceof AnimatorSet) {
            ((AnimatorSet) viewTag.getNewHit().getTag()).cancel();
            // Cancelling lets the set's listener put the view back at its original bottom margin
            // and hide it. Clearing the tag then marks that no animation owns the view.
            viewTag.getNewHit().setTag(null);
        }


        //2、置顶标志
        if (showTopLabel) {
            viewTag.topLabel.setVisibility(View.VISIBLE);
        } else {
            viewTag.topLabel.setVisibility(View.GONE);
        }

        //3、合约信息
        viewTag.wareName.setText(holder.getStrategyVo().getWareDesc());

        //先隐藏快速交易按钮
        viewTag.holder = null;
        // Reset before dispatch: only bindNormalStrategy sets these again, so modify and cover
        // rows always end with the button hidden and getHolder returning null.
        viewTag.quickTrade.setVisibility(View.GONE);
        viewTag.quickTrade.setOnClickListener(null);
        // Installed for every row. bindNormalStrategy replaces it with null when it shows the
        // quick-trade button, so those rows react only to the button.
        viewTag.rootView.setOnClickListener(new StrategyViewClickListener(holder, clickListener, viewTag.rootView));

        // opType: 1 买入, 2 卖出, 3 平仓, 5 修改
        switch (holder.getStrategyVo().getOpType()) {
            // Buy and sell share one binder, which itself treats opType 1 as buy and any other
            // value as sell.
            case 1:
            case 2:
                bindNormalStrategy(context, viewTag, holder, clickListener);
                break;
            case 5:
                bindModifyStrategy(context, viewTag, holder);
                break;
            case 3:
                bindCoverStrategy(context, viewTag, holder);
                break;

            // Any other opType binds only the analyst, the top label and the ware name; the rest
            // of the row keeps what it showed before.
            default:
                break;
        }


    }

    /**
     * 为一个策略绑定分析师显示
     */
    public static void bindAnalystInfo(Context context, LiveHolder holder, ImageView avatar, TextView analystName, TextView createTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1451779326, new Object[]{context, holder, avatar, analystName, createTime})) {
            $ledeIncementalChange.accessDispatch(null, -1451779326, new Object[]{context, holder, avatar, analystName, createTime});
            return;
        }

        // Time is written only when a createTime view is passed. A non-empty displayTime, such as
        // the relative text from updateRelativeDisplayTimes, is used as is; otherwise the raw
        // createTime is parsed and formatted here.
        if (createTime != null) {
            if (TextUtils.isEmpty(holder.getDisplayTime())) {
                // The parsed date is dereferenced without a null check, so the holder's createTime
                // must parse.
                Date date = LiveRoomUtils.parseDateTime(holder.getCreateTime());

                boolean todayFlag = DateUtils.isToday(date.getTime());

                // Example: a createTime from today shows only hour and minute; one from an earlier
                // day shows month-day, a space, then hour and minute.
                String displayTime = todayFlag ? LiveRoomUtils.formatHourMinute(holder.getCreateTime()) : (LiveRoomUtils.formatMonthDay(holder.getCreateTime()) + " " + LiveRoomUtils.formatHourMinute(holder.getCreateTime()));
                createTime.setText(displayTime);
            } else {
                createTime.setText(holder.getDisplayTime());
            }
        }


        // The placeholder is shown directly when there is no icon URL, and otherwise stays in
        // place while Glide fetches the avatar.
        Drawable placeholderDrawable = context.getResources().getDrawable(R.drawable.user_avatar);

        if (TextUtils.isEmpty(holder.getAnalystIconUrl())) {
            avatar.setImageDrawable(placeholderDrawable);
        } else {
            // Glide is tied to the application context rather than the passed context, so the load
            // follows the application's lifecycle and not the calling screen's. dontTransform and
            // dontAnimate show the image as decoded, with no fade.
            Glide.with(PluginHost.getInstance().getAppContext().getApplicationContext())
                    .load(holder.getAnalystIconUrl()).dontTransform().dontAnimate()
                    .placeholder(placeholderDrawable)
                    .into(avatar);

        }

        analystName.setText(holder.getAnalystName());
    }

    private static void bindCoverStrategy(Context context, ItemViewTag viewTag, LiveHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2122486078, new Object[]{context, viewTag, holder})) {
            $ledeIncementalChange.accessDispatch(null, 2122486078, new Object[]{context, viewTag, holder});
            return;
        }

        StrategyLive live = holder.getStrategyVo();

        LiveHolder refer = holder.getReferVo();


        int lightBlue = context.getResources().getColor(R.color.color_ific_3199d6_deep_blue);
        int textColor = context.getResources().getColor(R.color.color_std_black);

        viewTag.wareOpt.setTextColor(lightBlue);
        viewTag.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_deep_blue);
        viewTag.wareOpt.setText(R.string.strategy_opt_cover);

        // The number shown is the referenced order's content id, not this holder's.
        viewTag.orderNo.setText(String.format(Locale.US, context.getString(R.string.strategy_no), String.valueOf(refer.getContentId())));

        // Only a colored span is appended here; no strikethrough is used for covers.
        StrikethroughSpannableBuilder builder = new StrikethroughSpannableBuilder();

        builder.appendWithColor(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_cover), live.getPrice()),
                textColor);
        viewTag.text00.setText(builder);
        viewTag.text01.setText(String.format(Locale.US, context.getString(R.string.strategy_label_time_cover), LiveRoomUtils.formatMonthDayTime(holder.getCreateTime())));

        viewTag.textLayer1.setVisibility(View.GONE);

        // Labels follow the original order's side: opType 1 shows buy labels, and any other value
        // shows sell labels.
        if (refer.getStrategyVo().getOpType() == 1) {
            viewTag.text20.setText(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_buy), refer.getStrategyVo().getPrice()));
            viewTag.text21.setText(String.format(Locale.US, context.getString(R.string.strategy_label_time_buy), LiveRoomUtils.formatMonthDayTime(refer.getCreateTime())));
        } else {
            viewTag.text20.setText(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_sell), refer.getStrategyVo().getPrice()));
            viewTag.text21.setText(String.format(Locale.US, context.getString(R.string.strategy_label_time_sell), LiveRoomUtils.formatMonthDayTime(refer.getCreateTime())));
        }


        // The description line is hidden for covers even when one is present.
        viewTag.description.setVisibility(View.GONE);
    }

    /**
     * Binds buy (opType 1) and sell (any other opType routed here, namely 2) rows. The tag
     * reflects status first: statuses 2, 0 and 4 give gray tags, and any other status gives a red
     * buy or green sell tag. The quick-trade button is offered only in that last case.
     */
    private static void bindNormalStrategy(Context context, ItemViewTag viewTag, LiveHolder holder, StrategyClickListener listener) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -243148986, new Object[]{context, viewTag, holder, listener})) {
            $ledeIncementalChange.accessDispatch(null, -243148986, new Object[]{context, viewTag, holder, listener});
            return;
        }

        // The two tag styles use different color resources: gray9 for inactive tags and white text
        // for active red or green tags.
        int grayColor = context.getResources().getColor(R.color.text_color_gray9);
        int whiteColor = context.getResources().getColor(R.color.color_std_white);
        int textColor = context.getResources().getColor(R.color.color_std_black);


        StrategyLive live = holder.getStrategyVo();

        // holder is stored on the tag only here (bindStrategyItem clears it first), so getHolder
        // returns it only for buy and sell rows.
        viewTag.holder = holder;

        // status: 2 已失效, 0 已平仓, 4 已修改
        if (live.getStatus() == 2) {
            viewTag.wareOpt.setTextColor(grayColor);
            viewTag.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_grey9);
            viewTag.wareOpt.setText(R.string.strategy_opt_disable);
        } else if (live.getStatus() == 0) {
            viewTag.wareOpt.setTextColor(grayColor);
            viewTag.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_grey9);
            viewTag.wareOpt.setText(R.string.strategy_opt_covered);
        } else if (live.getStatus() == 4) {
            viewTag.wareOpt.setTextColor(grayColor);
            viewTag.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_grey9);
            viewTag.wareOpt.setText(R.string.strategy_opt_modified);
        } else {
            // Only in this branch (status not 2, 0 or 4) can quick trade appear, and only if
            // markQuickTradeLabels chose this holder as the newest of its analyst, ware and
            // direction.
            if (live.getOpType() == 1) {
                viewTag.wareOpt.setTextColor(whiteColor);
                viewTag.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_strategy_red);
                viewTag.wareOpt.setText(R.string.strategy_opt_buy);

                //如果是买入操作，检测快速交易
                if (holder.getQuickTradeLabel() == 1) {
                    viewTag.quickTrade.setVisibility(View.VISIBLE);
                    viewTag.quickTrade.setBackgroundResource(R.drawable.btn_strategy_red_selector);

                    // Clearing the root listener makes the button the only tap target. The new
                    // listener still receives rootView, so the callback gets the row and not the
                    // button.
                    viewTag.rootView.setOnClickListener(null);

                    viewTag.quickTrade.setOnClickListener(new StrategyViewClickListener(holder, listener, viewTag.rootView));
                }


            } else {
                viewTag.wareOpt.setTextColor(whiteColor);
                viewTag.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_strategy_green);
                viewTag.wareOpt.setText(R.string.strategy_opt_sell);

                //如果是卖出操作，检测快速交易
                if (holder.getQuickTradeLabel() == 1) {
                    // Same handling as the buy branch, with the green selector in place of the red
                    // one.
                    viewTag.quickTrade.setVisibility(View.VISIBLE);
                    viewTag.quickTrade.setBackgroundResource(R.drawable.btn_strategy_green_selector);

                    viewTag.rootView.setOnClickListener(null);
                    viewTag.quickTrade.setOnClickListener(new StrategyViewClickListener(holder, listener, viewTag.rootView));
                }
            }
        }

        //订单号
        viewTag.orderNo.setText(String.format(Locale.US, context.getString(R.string.strategy_no), String.valueOf(holder.getContentId())));

        //基准价格和发布时间（买入/卖出）
        StrikethroughSpannableBuilder builder = new StrikethroughSpannableBuilder();
        // text00 gets the base price and text01 the publish time, with buy labels for opType 1 and
        // sell labels otherwise.
        if (live.getOpType() == 1) {
            builder.appendWithColor(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_buy), live.getPrice()),
                    textColor);
            viewTag.text01.setText(String.format(Locale.US, context.getString(R.string.strategy_label_time_buy), LiveRoomUtils.formatMonthDayTime(holder.getCreateTime())));

        } else {
            builder.appendWithColor(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_sell), live.getPrice()),
                    textColor);
            viewTag.text01.setText(String.format(Locale.US, context.getString(R.string.strategy_label_time_sell), LiveRoomUtils.formatMonthDayTime(holder.getCreateTime())));
        }
        viewTag.text00.setText(builder);

        //隐藏text10
        viewTag.textLayer1.setVisibility(View.GONE);

        //上下价格
        viewTag.text20.setText(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_up), live.getUpPrice()));
        viewTag.text21.setText(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_down), live.getDownPrice()));

        //策略描述
        if (TextUtils.isEmpty(live.getDesc())) {
            viewTag.description.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may carry the opposite
            // state from its previous bind.
            viewTag.description.setVisibility(View.VISIBLE);
            viewTag.description.setText(String.format(Locale.US, context.getString(R.string.strategy_description), live.getDesc()));
        }
    }

    private static void bindModifyStrategy(Context context, ItemViewTag viewTag, LiveHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1777654337, new Object[]{context, viewTag, holder})) {
            $ledeIncementalChange.accessDispatch(null, 1777654337, new Object[]{context, viewTag, holder});
            return;
        }

        StrategyLive live = holder.getStrategyVo();

        LiveHolder refer = holder.getReferVo();

        // Two grays are used: gray6 for unchanged price lines and gray9 for inactive tags.
        int grayColor = context.getResources().getColor(R.color.text_color_gray6);
        int tagGrayColor = context.getResources().getColor(R.color.text_color_gray9);
        int textColor = context.getResources().getColor(R.color.color_std_black);
        int lightBlue = context.getResources().getColor(R.color.color_ific_3199d6_deep_blue);


        // Modify rows have no disabled state; status 2 falls to the blue modify tag like status 1.
        if (live.getStatus() == 0) {
            viewTag.wareOpt.setTextColor(tagGrayColor);
            viewTag.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_grey9);
            viewTag.wareOpt.setText(R.string.strategy_opt_covered);
        } else if (live.getStatus() == 4) {
            viewTag.wareOpt.setTextColor(tagGrayColor);
            viewTag.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_grey9);
            viewTag.wareOpt.setText(R.string.strategy_opt_modified);
        } else {
            viewTag.wareOpt.setTextColor(lightBlue);
            viewTag.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_deep_blue);
            viewTag.wareOpt.setText(R.string.strategy_opt_modify);
        }

        //原订单信息
        viewTag.orderNo.setText(String.format(Locale.US, context.getString(R.string.strategy_no), String.valueOf(refer.getContentId())));
        // text01 carries this holder's modify time, while the order number above points to the
        // original order.
        viewTag.text01.setText(String.format(Locale.US, context.getString(R.string.strategy_label_time_modify), LiveRoomUtils.formatMonthDayTime(holder.getCreateTime())));


        //text00 显示 “上沿”
        StrikethroughSpannableBuilder builder = new StrikethroughSpannableBuilder();
        // The struck-through form is used only when both prices are present and differ after
        // trimming. For example, up "3200" with amend "3150" shows the up label, then 3150 struck
        // through, then 3200. Otherwise a single gray line with the current up price (empty when
        // the server gives none) is shown.
        if (TextUtils.isEmpty(live.getUpPrice()) || TextUtils.isEmpty(live.getAmendUpPrice()) || live.getUpPrice().trim().equals(live.getAmendUpPrice().trim())) {
            builder.appendWithColor(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_up), TextUtils.isEmpty(live.getUpPrice()) ? "" : live.getUpPrice().trim()),
                    grayColor);
        } else {
            // The label, struck amend price and current price are appended as separate spans, and
            // the spaces between them are added here.
            builder.appendWithColor(context.getString(R.string.strategy_label_price_up) + " ",
                    textColor);
            builder.appendStrikethrough(live.getAmendUpPrice().trim(),
                    grayColor);
            builder.appendWithColor(" " + live.getUpPrice().trim(),
                    textColor);
        }
        viewTag.text00.setText(builder);

        //text10 显示 “下沿”
        viewTag.textLayer1.setVisibility(View.VISIBLE);
        builder = new StrikethroughSpannableBuilder();
        // Same rule as the up price. Example: down "3000" with amend " 3000 " is equal after
        // trimming, so one gray line with 3000 is shown.
        if (TextUtils.isEmpty(live.getDownPrice()) || TextUtils.isEmpty(live.getAmendDownPrice()) || live.getDownPrice().trim().equals(live.getAmendDownPrice().trim())) {
            builder.appendWithColor(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_down), TextUtils.isEmpty(live.getDownPrice()) ? "" : live.getDownPrice().trim()),
                    grayColor);
        } else {
            builder.appendWithColor(context.getString(R.string.strategy_label_price_down) + " ",
                    textColor);
            builder.appendStrikethrough(live.getAmendDownPrice().trim(),
                    grayColor);
            builder.appendWithColor(" " + live.getDownPrice().trim(),
                    textColor);
        }
        viewTag.text10.setText(builder);


        //原订单的基准价发布时间
        if (refer.getStrategyVo().getOpType() == 1) {
            viewTag.text20.setText(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_buy), refer.getStrategyVo().getPrice()));
            viewTag.text21.setText(String.format(Locale.US, context.getString(R.string.strategy_label_time_buy), LiveRoomUtils.formatMonthDayTime(refer.getCreateTime())));
        } else {
            viewTag.text20.setText(String.format(Locale.US, context.getString(R.string.strategy_label_price_holder_sell), refer.getStrategyVo().getPrice()));
            viewTag.text21.setText(String.format(Locale.US, context.getString(R.string.strategy_label_time_sell), LiveRoomUtils.formatMonthDayTime(refer.getCreateTime())));
        }

        //原订单策略描述
        if (TextUtils.isEmpty(refer.getStrategyVo().getDesc())) {
            // The description shown is the original order's, not this modify holder's.
            viewTag.description.setVisibility(View.GONE);
        } else {
            viewTag.description.setVisibility(View.VISIBLE);
            viewTag.description.setText(String.format(Locale.US, context.getString(R.string.strategy_description), refer.getStrategyVo().getDesc()));
        }
    }




    /**
     * Animates a hint view's bottomMargin from its current value to 0, holds it there, then
     * animates it back and hides it. The view's layout params are cast to
     * FrameLayout.LayoutParams, so it must sit in a FrameLayout. The running AnimatorSet is kept
     * in the view's tag, which is how this method and bindStrategyItem find and cancel an earlier
     * run, so that tag must not carry other data.
     */
    public static void playHintAnimation(final LinearLayout view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -950431624, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(null, -950431624, new Object[]{view});
            return;
        }

        if (view == null) {
            return;
        }

        // The previous run is cancelled first. Its listener restores the margin it saved and hides
        // the view, so the margin read below is the original value and not one caught
        // mid-animation.
        if (view.getTag() != null && view.getTag() instanceof AnimatorSet) {
            ((AnimatorSet) view.getTag()).cancel();
            view.setTag(null);
        }


        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Captured once, and every listener of this run restores exactly this value. Example: a
        // margin of 120 goes 120 to 0 in 300 ms, stays at 0 for 1200 ms, then goes 0 back to 120
        // in 300 ms.
        final int bottomMargin = layoutParams.bottomMargin;


        // Each update listener writes into the shared params object and requests layout; that
        // layout pass is what moves the view.
        ValueAnimator slideLayoutIn = ValueAnimator.ofInt(bottomMargin, 0);
        slideLayoutIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1879309377, new Object[]{animation})) {
                    $ledeIncementalChange.accessDispatch(this, -1879309377, new Object[]{animation});
                    return;
                }

                layoutParams.bottomMargin = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });


        // Has no update listener. It only holds the view at margin 0 between the two slides, and
        // its 0 to 100 range is never read.
        ValueAnimator alphaIn = ValueAnimator.ofInt(0, 100);

        ValueAnimator slideLayoutOut = ValueAnimator.ofInt(0, bottomMargin);
        slideLayoutOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1879309377, new Object[]{animation})) {
                    $ledeIncementalChange.accessDispatch(this, -1879309377, new Object[]{animation});
                    return;
                }

                layoutParams.bottomMargin = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });


        // Run one after another, these durations give 300 + 1200 + 300 = 1800 ms from start to
        // end.
        slideLayoutIn.setDuration(300);
        alphaIn.setDuration(1200);
        slideLayoutOut.setDuration(300);


        AnimatorSet alphaAnimationSet = new AnimatorSet();
        alphaAnimationSet.playSequentially(slideLayoutIn, alphaIn, slideLayoutOut);
        alphaAnimationSet.addListener(new Animator.AnimatorListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onAnimationStart(Animator animation) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 977295137, new Object[]{animation})) {
                    $ledeIncementalChange.accessDispatch(this, 977295137, new Object[]{animation});
                    return;
                }

                // Set when the set starts, so a view left GONE by an earlier run shows again.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2145066406, new Object[]{animation})) {
                    $ledeIncementalChange.accessDispatch(this, -2145066406, new Object[]{animation});
                    return;
                }

                // Restores only when something differs from the resting state (original margin,
                // GONE, no tag). After a cancel has already reset everything, the end callback
                // that follows finds nothing to do.
                if (layoutParams.bottomMargin != bottomMargin || view.getVisibility() != View.GONE || view.getTag() != null) {
                    layoutParams.bottomMargin = bottomMargin;
                    view.requestLayout();
                    view.setVisibility(View.GONE);

                    view.setTag(null);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1868320925, new Object[]{animation})) {
                    $ledeIncementalChange.accessDispatch(this, -1868320925, new Object[]{animation});
                    return;
                }

                // Same restore as onAnimationEnd, so both a cancel and a natural end leave the
                // view hidden at its original margin with a cleared tag.
                if (layoutParams.bottomMargin != bottomMargin || view.getVisibility() != View.GONE || view.getTag() != null) {
                    layoutParams.bottomMargin = bottomMargin;
                    view.requestLayout();
                    view.setVisibility(View.GONE);

                    view.setTag(null);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Stored before start so any later call to this method, or a rebind through
        // bindStrategyItem, can find and cancel this run through the tag.
        view.setTag(alphaAnimationSet);
        alphaAnimationSet.start();
    }


    /**
     * Carries the holder and the row view captured at bind time and forwards a tap to the
     * StrategyClickListener. With a null listener, a tap only makes the Monitor calls.
     */
    public static class StrategyViewClickListener implements View.OnClickListener {
        static LedeIncementalChange $ledeIncementalChange;
        private LiveHolder holder;
        private StrategyClickListener listener;
        private View view;

        /**
         * Package-private, so only code in this package, such as the binders above, creates these
         * listeners.
         */
        StrategyViewClickListener(LiveHolder holder, StrategyClickListener listener, View view) {
            this.holder = holder;
            this.listener = listener;

            this.view = view;
        }

        @Override
        @TransformedDCSDK
        public void onClick(View v) {
            // When Monitor.onViewClick returns true, handling stops early. Each return path calls
            // onViewClickEnd, so the begin and end calls stay paired.
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
                return;
            }

            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                Monitor.onViewClickEnd(null);
                return;
            }


            if(listener != null){
                // Passes the view captured at bind time (the row root), not v, so the callback
                // gets the same view whether the row or its quick-trade button was tapped.
                listener.onInnerStrategyClick(holder,view);
            }

            Monitor.onViewClickEnd(null);
        }
    }

    public interface StrategyClickListener {
        void onInnerStrategyClick(LiveHolder holder, View view);
    }

    /**
     * Removes, in place, every holder that isSupportedHolder rejects, null entries included; the
     * list must be mutable.
     */
    public static void removeInvalidHolders(List<LiveHolder> holders) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -848538413, new Object[]{holders})) {
            $ledeIncementalChange.accessDispatch(null, -848538413, new Object[]{holders});
            return;
        }

        if (holders == null || holders.size() == 0) {
            return;
        }

        // Iterating from the end keeps the indices still to visit valid after each removal.
        for (int i=holders.size()-1; i>=0; --i){

            LiveHolder liveHolder = holders.get(i);

            if (!isSupportedHolder(liveHolder)){
                holders.remove(i);
            }
        }
    }

    /**
     * True only for supported holders whose liveType is not 3, which leaves supported types 1 and
     * 2.
     */
    public static boolean isDisplayable(LiveHolder liveHolder){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2072277669, new Object[]{liveHolder})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(null, 2072277669, new Object[]{liveHolder});
        }

        if (!isSupportedHolder(liveHolder)){
            return false;
        }

        // Type 3 passes isSupportedHolder but is still not displayable.
        if (liveHolder.getLiveType() == 3){
            return false;
        }

        return true;
    }


    /**
     * Returns 0 for unsupported holders and 9999 for type 3. Type 1 gives 1 with a redirect URL
     * and 0 without one. Strategies get a code from their opType and status.
     */
    public static int getDisplayCode(LiveHolder liveHolder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1254591042, new Object[]{liveHolder})) {
            return ((Number) $ledeIncementalChange.accessDispatch(null, -1254591042, new Object[]{liveHolder})).intValue();
        }

        if (!isSupportedHolder(liveHolder)){
            return 0;
        }

        if (liveHolder.getLiveType() == 3){
            return 9999;
        }else if (liveHolder.getLiveType() == 1){
            // A missing liveVo and an empty redirect URL both give 0.
            if (liveHolder.getLiveVo() == null  || TextUtils.isEmpty(liveHolder.getLiveVo().getRedirectUrl())){
                return 0;
            }else {
                return 1;
            }
        }else {
            // For a supported holder here liveType is 2, so isSupportedHolder has already checked
            // that the strategy is non-null.
            StrategyLive outerStrategy = liveHolder.getStrategyVo();

            // 1001 已平仓, 1004 已修改, 3 可快速交易
            switch (outerStrategy.getOpType()){
                case 1:
                case 2:

                    // Example: an active buy (status 1) that markQuickTradeLabels labelled gives
                    // 3, an unlabelled one gives 2, and status 2 gives 9999.
                    if (outerStrategy.getStatus() == 2){
                        return 9999;
                    }else  if (outerStrategy.getStatus() == 0){
                        return  1001;
                    }else  if (outerStrategy.getStatus() == 4){
                        return  1004;
                    }else  if (outerStrategy.getStatus() == 1){

                        if (liveHolder.getQuickTradeLabel() == 1){
                            return 3;
                        }
                        return 2;
                    }

                    // Not reached for supported holders, whose buy and sell statuses are limited
                    // to 0, 1, 2 and 4; anything else would fall through to 0.
                    break;
                case 3:

                    return 9999;

                case 5:


                    // Modify rows give 1001 or 1004 for statuses 0 and 4, and their active status
                    // 1 gives 9999.
                    if (outerStrategy.getStatus() == 0){
                        return  1001;
                    }else  if (outerStrategy.getStatus() == 4){
                        return  1004;
                    }

                    return 9999;
            }
        }
        return 0;
    }

    /**
     * 将需要在界面上显示（不论联动与否，出现在人眼前即可）的holder标志上快速交易限时标志
     */
    public static void markQuickTradeLabels(List<LiveHolder> holders){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 664755443, new Object[]{holders})) {
            $ledeIncementalChange.accessDispatch(null, 664755443, new Object[]{holders});
            return;
        }

        // Holds, for each key of analyst id, ware id and opType, the newest eligible holder seen
        // so far. Eligible means liveType 2, status 1 and opType 1 or 2.
        List<LiveHolder> tempList = new ArrayList<>();

        // holders and its elements are used without checks, so a null list or element throws here.
        for (LiveHolder candidate : holders){

            // Every holder is reset to 0 first, so one that lost to a newer holder or became
            // ineligible loses an earlier label.
            candidate.setQuickTradeLabel(0);

            //先收集出所有的快速交易holder
            if (candidate.getLiveType() == 2 && candidate.getStrategyVo() != null){

                // getWareId is called with equals below, so each eligible holder's ware id must be
                // non-null.
                if (candidate.getStrategyVo().getStatus() == 1 &&
                        (candidate.getStrategyVo().getOpType() == 1 || candidate.getStrategyVo().getOpType() == 2)){

                    boolean keeper = true;//刚开始假设自己是同类型（分析师、合约、多空）中，最晚发出来的holder

                    //保留优胜同类
                    for (int m = tempList.size()-1; m>=0; --m){
                        //同类型的合约推荐，应该满足：分析师相同，合约ID相同，操作类型相同
                        LiveHolder competitor = tempList.get(m);

                        // tempList has at most one entry per key, so the first match is the only
                        // one and the loop can break. A strictly newer candidate replaces it; on
                        // equal createTimeLong the earlier-listed holder stays. Example: times 100
                        // then 200 keep 200, and 200 then 100 also keep 200.
                        if (candidate.getAnalystId() == competitor.getAnalystId() &&
                                candidate.getStrategyVo().getWareId().equals(competitor.getStrategyVo().getWareId()) &&
                                candidate.getStrategyVo().getOpType() == competitor.getStrategyVo().getOpType()
                                ){
                            // createTimeLong must already be filled by fillCreateTimes; unfilled
                            // holders compare as 0 and lose to any filled one.
                            if (candidate.getCreateTimeLong() > competitor.getCreateTimeLong()){
                                tempList.remove(m);
                            }else {
                                keeper = false;//如果不是最晚发出来的竞争者，此标志位被复位
                            }

                            break;
                        }
                    }

                    // Added only when no entry with the same key exists or the older one was just
                    // removed, which keeps one entry per key.
                    if (keeper){
                        tempList.add(candidate);
                    }
                }
            }
        }

        //根据上面的外循环循环遍历后产生的tempList，给对应的holder打上标志
        for (LiveHolder quickTrade : tempList){
            // Labels are applied only after the full pass, since a holder kept early may be
            // replaced by a newer one later in the list.
            quickTrade.setQuickTradeLabel(1);
        }

    }

    /**
     * 判断Holder是不是一个支持的类型
     */
    private static boolean isSupportedHolder(LiveHolder holder){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 669659033, new Object[]{holder})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(null, 669659033, new Object[]{holder});
        }

        // Starts false and every rejection returns it; true is reached only by falling through all
        // the checks.
        boolean isSupported = false;

        if (holder == null) return isSupported;

        int liveType = holder.getLiveType();

        // Only liveTypes 1, 2 and 3 pass, and types 1 and 3 need no further check.
        if (liveType != 3 && liveType != 2 && liveType != 1) {
            return isSupported;
        }

        // liveType 2 为策略，需要进一步检查
        if (liveType == 2) {
            StrategyLive strategyLive = holder.getStrategyVo();
            // A strategy must exist and carry a partner id exactly equal to "hht". Calling equals
            // on the literal means a null partner id simply fails.
            if (strategyLive == null || !"hht".equals(strategyLive.getPartnerId())) {
                return isSupported;
            }

            int opType = strategyLive.getOpType();
            if (opType == 2 || opType == 1 || opType == 3 || opType == 5) {//有效的合约只有这四种类型
                //再检查状态
                switch (opType) {
                    case 1:
                    case 2:
                        int status = strategyLive.getStatus();
                        // Buy and sell accept statuses 1, 0, 2 and 4; the empty branch lets those
                        // through.
                        if (status == 1 || status == 0 || status == 2 || status == 4) {//有效的合约状态
                        }else {
                            return isSupported;
                        }

                        break;
                    case 3:

                        // A cover must have status 1 and a referenced holder with a strategy,
                        // which bindCoverStrategy reads without checks.
                        if (strategyLive.getStatus() != 1 || holder.getReferVo() == null || holder.getReferVo().getStrategyVo() == null) {
                            return isSupported;
                        }


                        break;
                    case 5:

                        // By operator precedence this reads as (status not 1, 0 or 4) or no refer
                        // or no refer strategy. So modify accepts statuses 1, 0 and 4 when a
                        // referenced strategy is present.
                        if (strategyLive.getStatus() != 1 && strategyLive.getStatus() != 0 && strategyLive.getStatus() != 4 || holder.getReferVo() == null || holder.getReferVo().getStrategyVo() == null) {
                            return isSupported;
                        }


                        break;
                }
            } else {
                return isSupported;
            }

        }

        // Reached for liveTypes 1 and 3 directly, and for strategies that passed their opType and
        // status checks.
        isSupported = true;

        return isSupported;
    }


    /**
     * 为一组 holder 填充格式化时间和时间戳
     */
    public static void fillCreateTimes(List<LiveHolder> holders){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 238845346, new Object[]{holders})) {
            $ledeIncementalChange.accessDispatch(null, 238845346, new Object[]{holders});
            return;
        }

        // A null or empty list is skipped; each element must be non-null with a parsable
        // createTime.
        if (holders == null || holders.size() == 0) return;

        for (LiveHolder holder : holders){
            // createTimeLong feeds sortHolders, markQuickTradeLabels and
            // updateRelativeDisplayTimes. The parsed date is dereferenced directly, so an
            // unparsable createTime throws here.
            holder.setCreateTimeLong(LiveRoomUtils.parseDateTime(holder.getCreateTime()).getTime());
            holder.setDisplayTimeStandard(LiveRoomUtils.formatDisplayTime(holder.getCreateTime()));
        }

    }

    /**
     * 更新Holder列表的显示时间
     */
    public static void updateRelativeDisplayTimes(List<LiveHolder> holders){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -544008876, new Object[]{holders})) {
            $ledeIncementalChange.accessDispatch(null, -544008876, new Object[]{holders});
            return;
        }

        if (holders == null || holders.size() == 0) return;

        // One clock read for the whole pass, so every holder is aged against the same instant.
        long currentTime = System.currentTimeMillis();

        for (LiveHolder holder : holders){
            // Once a holder has switched to its standard time it is skipped on later calls, so its
            // display text stops changing.
            if (holder.isAlreadyStandard()) continue;

            int liveType = holder.getLiveType();

            if ((liveType == 3 || liveType == 2 || liveType == 1)){
                // Holders not yet filled by fillCreateTimes (timestamp 0 or empty standard string)
                // are left unchanged.
                if (holder.getCreateTimeLong() == 0 || TextUtils.isEmpty(holder.getDisplayTimeStandard())){
                    continue;
                }

                long deltaTime = currentTime - holder.getCreateTimeLong();

                // Example: 45 s old gives "刚刚". 330000 ms gives 330000 / 60000 = 5 followed by
                // "分钟前". An hour or more switches to the standard string. A createTime in the
                // future gives a negative delta, which also shows "刚刚".
                if (60 * 1000 > deltaTime){
                    holder.setDisplayTime("刚刚");
                }else if (60 * 60 * 1000 > deltaTime){
                    // Integer division floors the minutes, so 119 s still shows 1.
                    holder.setDisplayTime(deltaTime/(60*1000) + "分钟前");
                }else {
                    holder.setDisplayTime(holder.getDisplayTimeStandard());

                    holder.setAlreadyStandard(true);
                }
            }
        }

    }

    /**
     * 从LiveHolder列表中移除不支持的类型以及类型为1和3的holder
     */
    public static void removeUnsupportedHolders(List<LiveHolder> sourceList){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1139645272, new Object[]{sourceList})) {
            $ledeIncementalChange.accessDispatch(null, -1139645272, new Object[]{sourceList});
            return;
        }

        if (sourceList == null || sourceList.size() == 0) return;

        // Walks backwards so each removal leaves the indices still to visit unchanged.
        for (int i=sourceList.size()-1; i>=0; --i){
            if (!isSupportedHolder(sourceList.get(i))){
                sourceList.remove(i);
            }else {

                // Supported holders of liveType 1 and 3 are removed as well, leaving only
                // supported strategies (liveType 2). At most one removal happens per index, so
                // get(i) is still valid in this branch.
                if (sourceList.get(i).getLiveType() == 1 || sourceList.get(i).getLiveType() == 3){
                    sourceList.remove(i);
                }

            }
        }
    }


    /**
     * 寻找指定的投资联动中的快速交易类型的合约
     *
     * @param holders 联动holder列表
     * @param target  指定的holder
     * @return Find an index >= 0, Not found == -1
     */
    public static int findQuickTradeIndex(List<LiveHolder> holders, LiveHolder target){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -627237865, new Object[]{holders,target})) {
            return ((Number) $ledeIncementalChange.accessDispatch(null, -627237865, new Object[]{holders,target})).intValue();
        }

        // A target that is not a liveType 2 strategy returns -1 without touching the list.
        // Otherwise holders must be non-null, and the first match from the front is returned. A
        // match needs liveType 2, the same analyst id, opType, ware id and status, and a
        // quick-trade label of 1.
        if (target != null && target.getLiveType() == 2 && target.getStrategyVo() != null){
            // Each candidate's strategy needs a non-null ware id, as equals is called on it.
            for (int i=0; i<holders.size(); ++i){
                LiveHolder candidate = holders.get(i);

                if (candidate.getLiveType() == 2  && candidate.getStrategyVo() != null&&
                        candidate.getAnalystId() == target.getAnalystId() &&
                        candidate.getStrategyVo().getOpType() == target.getStrategyVo().getOpType() &&
                        candidate.getStrategyVo().getWareId().equals(target.getStrategyVo().getWareId())&&
                        candidate.getStrategyVo().getStatus() == target.getStrategyVo().getStatus() &&
                        candidate.getQuickTradeLabel() == 1
                        ){

                    return i;
                }

            }
        }

        return -1;

    }

    /**
     * 按发布时间排序，最新的在前（需先 fillCreateTimes）
     */
    public static void sortHolders(List<LiveHolder> holders) {
        // Lists shorter than two are left unchanged.
        if (holders == null || holders.size() < 2) return;

        // Collections.sort is stable, so holders with equal timestamps keep their relative order.
        Collections.sort(holders, new Comparator<LiveHolder>() {
            @Override
            public int compare(LiveHolder h1, LiveHolder h2) {
                // Arguments are reversed for newest first. Example: times 300, 100, 200 become
                // 300, 200, 100, and unfilled holders (0) go last.
                return Long.compare(h2.getCreateTimeLong(), h1.getCreateTimeLong());
            }
        });
    }

    /**
     * Clicks the row's strategy view (the quick-trade button), as a tap on it would.
     */
    public static void performStrategyClick(View view) {
        // Runs whatever click listener the given view has. A row root whose listener
        // bindNormalStrategy cleared for quick trade reaches no StrategyClickListener, so for
        // those rows the quick-trade button must be passed.
        view.performClick();
    }
}
