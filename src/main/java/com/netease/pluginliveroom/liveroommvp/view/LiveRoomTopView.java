/*
 * Shows one pinned item at the top of the live room, either a text post or a strategy card, and
 * slides it open or closed by animating the child's layout height. bind() is the entry point. When
 * the callback reports the view is in the first screen, bind drives a four-state machine through
 * animateShow, animateHide and resetState. Otherwise it clears any state, hands a plain tip string
 * to the callback and shows the item at once. renderHolder fills a child and reports which one,
 * and viewType keeps that choice so later hides, resets and time updates touch the same child.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.util.LiveRoomUtils;
import com.netease.pluginliveroom.util.StrategyHelper;
import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.model.StrategyLive;

import java.util.Locale;

public class LiveRoomTopView extends FrameLayout {
    // animation states
    private static final int HIDDEN = 0;
    /**
     * The state field holds one of these values; SHOWING and HIDING mean an animator was started
     * and may still be running.
     */
    private static final int SHOWING = 1;
    private static final int SHOWN = 2;
    private static final int HIDING = 3;

    // which child view is displayed
    private static final int VIEW_LIVE = 1;
    /**
     * The viewType field holds one of these, or -1 when no child is shown.
     */
    private static final int VIEW_STRATEGY = 2;

    // live types of a holder
    private static final int LIVE_TEXT = 1;
    private static final int LIVE_HHT_STRATEGY = 2;

    // strategy operation types
    private static final int OP_NEW_BUY = 1;
    private static final int OP_NEW_SELL = 2;
    private static final int OP_REVOKE = 3;
    private static final int OP_AMEND = 5;

    private Context context;
    private View liveView;
    private TextView contentText;
    private TextView timeText;
    private StrategyHelper.ItemViewTag strategyView;
    private View emptyView;

    private TopViewCallback callback;

    /**
     * Changed both by the show/hide methods and by the animators' end listeners.
     */
    private int state = HIDDEN;
    /**
     * Starts at 0, which matches neither view constant, so hide, reset and setTimeText treat it as
     * nothing shown, the same as -1.
     */
    private int viewType;
    /**
     * Kept so a later bind or reset can cancel a running animation; each show or hide replaces the
     * stored animator.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    /**
     * Set only by setup; used as the upper width bound when measuring, so text wraps the way it
     * will on screen.
     */
    private int measureWidth;

    public interface TopViewCallback {
        /**
         * Chooses between the animated path and the instant path in bind.
         */
        boolean isTopViewInFirstScreen();

        void onTopViewClick();

        /**
         * Receives the tip text only on the instant path, that is when the view is not in the
         * first screen.
         */
        void showTopViewNoticeYellowTip(String tipTxt);
    }

    public LiveRoomTopView(Context context) {this(context, null, 0);}

    public LiveRoomTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Measures with width at most measureWidth and height unbounded, giving the child's natural
     * wrapped height; e.g. a two-line post measuring 120px makes a show run 0→120 and a hide run
     * 120→0.
     */
    private int measureHeight(View v) {
        v.measure(MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }

    /**
     * Inflates the layout into this frame and keeps the child references; the strategy card's
     * children are held through StrategyHelper's view holder.
     */
    private void initViews() {
        inflate(context, R.layout.layout_live_room_top_view, this);
        liveView = findViewById(R.id.top_view_live);
        contentText = (TextView) findViewById(R.id.top_view_live_content);
        timeText = (TextView) findViewById(R.id.top_view_live_time);
        strategyView = StrategyHelper.createViewHolder(findViewById(R.id.top_view_strategy));
        emptyView = findViewById(R.id.layout_empty);
    }

    /**
     * Text posts give their raw content, without the " >" marker renderHolder adds; strategy posts
     * give the composed sentence from buildStrategyText.
     */
    private String getYellowTipText(LiveHolder holder) {
        return holder.getLiveType() == LIVE_TEXT ? holder.getLiveVo().getContent() : buildStrategyText(holder);
    }

    /**
     * Collapses the shown child from its measured height to 0 over 300ms. With no child shown it
     * returns at once and leaves state unchanged.
     */
    private void animateHide() {
        View hideView;
        switch (viewType) {
            case VIEW_LIVE:
                hideView = liveView;
                break;
            case VIEW_STRATEGY:
                hideView = strategyView.getRootView();
                break;
            default:
                return;
        }
        hideAnimator = ValueAnimator.ofInt(measureHeight(hideView), 0);
        hideAnimator.setDuration(300);
        final View target = hideView;
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = target.getLayoutParams();
                // Writing the params back each frame requests a new layout at the interpolated
                // height, which is what makes the child shrink.
                lp.height = height;
                target.setLayoutParams(lp);
            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Android also calls onAnimationEnd after a cancel, so a hide cancelled from bind
                // or resetState ends here too, leaving state HIDDEN and viewType -1.
                state = HIDDEN;
                target.setVisibility(View.GONE);
                viewType = -1;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        hideAnimator.start();

        // Set after start() so that bind sees the hide as in progress.
        state = HIDING;
    }

    /**
     * Picks a string template by the strategy's op type and fills its positional arguments; an op
     * type other than the four handled leaves the result as the empty string. Locale.US keeps
     * formatting independent of the device locale.
     */
    private String buildStrategyText(LiveHolder holder) {
        String tipText = "";
        StrategyLive sv = holder.getStrategyVo();
        switch (holder.getStrategyVo().getOpType()) {
            case OP_NEW_BUY:
                tipText = String.format(Locale.US,
                        context.getString(R.string.custom_top_notice_buy_hht),
                        holder.getAnalystName(),
                        sv.getPrice(), sv.getWareDesc(), sv.getUpPrice(), sv.getDownPrice());
                break;
            case OP_NEW_SELL:
                tipText = String.format(Locale.US,
                        context.getString(R.string.custom_top_notice_sell_hht),
                        holder.getAnalystName(),
                        sv.getPrice(), sv.getWareDesc(), sv.getUpPrice(), sv.getDownPrice());
                break;
            case OP_REVOKE: //这个撤销的意思是原来的单子撤销了所以再新买或新卖，撤销的到底是买还是卖需要看refer的接口是什么
                // The referenced earlier strategy's amended prices are preferred when non-empty,
                // else its original ones; e.g. up price "12" amended to "13" gives "13".
                String originalUpPrice = TextUtils.isEmpty(holder.getReferVo().getStrategyVo().getAmendUpPrice()) ? holder.getReferVo().getStrategyVo().getUpPrice() : holder.getReferVo().getStrategyVo().getAmendUpPrice();
                String originalDownPrice = TextUtils.isEmpty(holder.getReferVo().getStrategyVo().getAmendDownPrice()) ? holder.getReferVo().getStrategyVo().getDownPrice() : holder.getReferVo().getStrategyVo().getAmendDownPrice();
                // If the referenced strategy is neither a new buy nor a new sell, tipText stays
                // empty.
                switch (holder.getReferVo().getStrategyVo().getOpType()) {
                    case OP_NEW_BUY:
                        tipText = String.format(Locale.US,
                                context.getString(R.string.custom_top_notice_cover_old_buy_hht),
                                holder.getAnalystName(),
                                sv.getPrice(), sv.getWareDesc(),
                                holder.getReferVo().getStrategyVo().getPrice(), sv.getWareDesc(), originalUpPrice,
                                originalDownPrice);
                        break;
                    case OP_NEW_SELL:
                        tipText = String.format(Locale.US,
                                context.getString(R.string.custom_top_notice_cover_old_sell_hht),
                                holder.getAnalystName(),
                                sv.getPrice(), sv.getWareDesc(),
                                holder.getReferVo().getStrategyVo().getPrice(), sv.getWareDesc(), originalUpPrice,
                                originalDownPrice);
                        break;
                }
                break;
            case OP_AMEND:
                // Stays empty when the referenced strategy is neither a buy nor a sell, so the
                // templates get an empty direction.
                String direction = "";
                switch (holder.getReferVo().getStrategyVo().getOpType()) {
                    case OP_NEW_BUY:
                        direction = context.getString(R.string.custom_top_notice_direction_buy);
                        break;
                    case OP_NEW_SELL:
                        direction = context.getString(R.string.custom_top_notice_direction_sell);
                        break;
                }
                // A side counts as changed only when both values are non-empty and differ after
                // trimming: "10.5" vs " 10.5 " is unchanged, "10.5" vs "11" is changed, and a
                // missing amend value is unchanged.
                boolean upChanged = !TextUtils.isEmpty(sv.getUpPrice()) && !TextUtils.isEmpty(sv.getAmendUpPrice()) && !sv.getUpPrice().trim().equals(sv.getAmendUpPrice().trim());
                boolean downChanged = !TextUtils.isEmpty(sv.getDownPrice()) && !TextUtils.isEmpty(sv.getAmendDownPrice()) && !sv.getDownPrice().trim().equals(sv.getAmendDownPrice().trim());
                if (upChanged && !downChanged) {
                    tipText = String.format(Locale.US,
                            context.getString(R.string.custom_top_notice_cover_modify_up_hht),
                            holder.getAnalystName(), holder.getReferVo().getStrategyVo().getPrice(),
                            sv.getWareDesc(), direction, sv.getUpPrice());
                } else if (!upChanged && downChanged) {
                    tipText = String.format(Locale.US,
                            context.getString(R.string.custom_top_notice_cover_modify_down_hht),
                            holder.getAnalystName(), holder.getReferVo().getStrategyVo().getPrice(),
                            sv.getWareDesc(), direction, sv.getDownPrice());
                } else {
                    tipText = String.format(Locale.US,
                            context.getString(R.string.custom_top_notice_cover_modify_both_hht),
                            holder.getAnalystName(),
                            holder.getReferVo().getStrategyVo().getPrice(), sv.getWareDesc(), direction,
                            sv.getUpPrice(), sv.getDownPrice());
                }
                break;
        }
        return tipText;
    }

    /**
     * Stops any running animation and hides the current child at once, ending with state HIDDEN
     * and viewType -1; when already HIDDEN it does nothing.
     */
    private void resetState() {
        switch (state) {
            case SHOWING: {
                if (showAnimator != null) {
                    // Cancelling a running show fires its end listener, which sets SHOWN; the code
                    // below then hides the child and overrides that to HIDDEN.
                    showAnimator.cancel();
                }
                break;
            }
            case SHOWN:
                break;
            case HIDING: {
                if (hideAnimator != null) {
                    hideAnimator.cancel();
                }
                break;
            }
            case HIDDEN:
                return;
        }
        // After a cancelled hide the end listener has already cleared viewType, so neither case
        // matches here.
        switch (viewType) {
            case VIEW_LIVE:
                liveView.setVisibility(View.GONE);
                break;
            case VIEW_STRATEGY:
                strategyView.getRootView().setVisibility(View.GONE);
                break;
        }
        state = HIDDEN;
        viewType = -1;
    }

    /**
     * Renders the holder before measuring so the height reflects the new content, then grows the
     * child from 0 to that height over 300ms.
     */
    private void animateShow(final LiveHolder holder) {
        viewType = renderHolder(holder);
        View showView;
        switch (viewType) {
            case VIEW_LIVE:
                showView = liveView;
                break;
            case VIEW_STRATEGY:
                showView = strategyView.getRootView();
                break;
            default:
                return;
        }
        ViewGroup.LayoutParams lp = showView.getLayoutParams();
        // A previous hide or cancelled animation can leave a fixed pixel height, such as 0, in the
        // params; restoring wrap-content undoes it before the new run.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        showView.requestLayout();
        showAnimator = ValueAnimator.ofInt(0, measureHeight(showView));
        showAnimator.setDuration(300);
        final View target = showView;
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = target.getLayoutParams();
                lp.height = height;
                target.setLayoutParams(lp);
            }
        });
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The child becomes visible only once the animation starts, since a prior hide or
                // reset left it GONE.
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Also runs after a cancel, so a cancelled show briefly reads SHOWN until
                // resetState sets HIDDEN.
                state = SHOWN;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        showAnimator.start();

        // Set after start(), as in animateHide.
        state = SHOWING;
    }

    /**
     * Same selection as animateShow, but the child appears at full wrapped height at once; the
     * params are restored because an earlier animation may have left a fixed height.
     */
    private void showWithoutAnimation(LiveHolder holder) {
        viewType = renderHolder(holder);
        View showView;
        switch (viewType) {
            case VIEW_LIVE:
                showView = liveView;
                break;
            case VIEW_STRATEGY:
                showView = strategyView.getRootView();
                break;
            default:
                return;
        }
        ViewGroup.LayoutParams lp = showView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        showView.requestLayout();
        showView.setVisibility(View.VISIBLE);

        state = SHOWN;
    }

    /**
     * Fills the child matching the live type and returns VIEW_LIVE or VIEW_STRATEGY, or -1 for any
     * other type, in which case both callers return before showing anything. The local variable
     * shadows the field; callers assign the result to the field.
     */
    private int renderHolder(LiveHolder holder) {
        int viewType = -1;
        switch (holder.getLiveType()) {
            case LIVE_TEXT: {
                viewType = VIEW_LIVE;
                String content = holder.getLiveVo().getContent();
                if (!TextUtils.isEmpty(holder.getLiveVo().getRedirectUrl())) {
                    // A post with a redirect URL gets a " >" marker appended to hint that it can
                    // be tapped.
                    content = content + " >";
                }
                contentText.setText(content);
                // A supplied display time wins; otherwise a relative time is formatted from the
                // creation time.
                if (TextUtils.isEmpty(holder.getDisplayTime())) {
                    timeText.setText(LiveRoomUtils.formatRelativeTime(holder.getCreateTime()));
                } else {
                    timeText.setText(holder.getDisplayTime());
                }
                liveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onTopViewClick();
                        }
                    }
                });
                break;
            }
            case LIVE_HHT_STRATEGY: {
                viewType = VIEW_STRATEGY;
                // Taps inside the strategy card reach the same callback as taps on a text post,
                // through strategyClickListener.
                StrategyHelper.bindStrategyItem(context, strategyView, holder, strategyClickListener, true);
                break;
            }
        }
        return viewType;
    }

    /**
     * Must run before bind: bind does nothing while the callback is null, and measuring needs the
     * width.
     */
    public void setup(TopViewCallback callback, int measureWidth) {
        this.measureWidth = measureWidth;
        setCallback(callback);
    }

    /**
     * On the animated path a null holder animates a SHOWN item away, cuts a SHOWING one off at
     * once, and leaves HIDDEN or HIDING alone; a non-null holder resets whatever is visible or
     * animating, then animates the new item in.
     */
    public void bind(LiveHolder holder) {
        if (callback == null) {
            return;
        }
        if (callback.isTopViewInFirstScreen()) {
            if (holder == null) {
                switch (state) {
                    case HIDDEN:
                        break;
                    case SHOWING:
                        // Cancelling fires the end listener, which sets SHOWN, so resetState takes
                        // its SHOWN branch and just hides the child.
                        if (showAnimator != null) {
                            showAnimator.cancel();
                        }
                        resetState();
                        break;
                    case SHOWN:
                        animateHide();
                        break;
                    case HIDING:
                        break;
                }
            } else {
                switch (state) {
                    case HIDDEN:
                        animateShow(holder);
                        break;
                    case SHOWING: {
                        if (showAnimator != null) {
                            showAnimator.cancel();
                        }
                        resetState();
                        animateShow(holder);
                        break;
                    }
                    case SHOWN: {
                        resetState();
                        animateShow(holder);
                        break;
                    }
                    case HIDING: {
                        // Cancelling runs the hide's end listener, which sets HIDDEN, so
                        // resetState returns early and animateShow starts from a clean state.
                        if (hideAnimator != null) {
                            hideAnimator.cancel();
                        }
                        resetState();
                        animateShow(holder);
                        break;
                    }
                }
            }
        } else {
            // Any running animation is dropped first; the tip is sent to the callback before the
            // item is shown without animation.
            resetState();
            if (holder != null) {
                callback.showTopViewNoticeYellowTip(getYellowTipText(holder));
                showWithoutAnimation(holder);
            }
        }
    }

    /**
     * Only updates the time while a text post is shown; a null or empty string is ignored and the
     * current time stays.
     */
    public void setTimeText(String showString) {
        if (!TextUtils.isEmpty(showString)) {
            switch (viewType) {
                case VIEW_LIVE:
                    timeText.setText(showString);
                    break;
            }
        }
    }

    public void setEmptyVisible(boolean isVisible) {
        if (isVisible) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the strategy card's root whether or not it is currently shown.
     */
    public View getStrategyGroup() {
        return strategyView.getRootView();
    }

    /**
     * Reports strategy taps the same way as text-post taps; the holder and target view passed in
     * are not used.
     */
    private StrategyHelper.StrategyClickListener strategyClickListener = new StrategyHelper.StrategyClickListener() {
        @Override
        public void onInnerStrategyClick(LiveHolder holder, View targetView) {
            if (callback != null) {
                callback.onTopViewClick();
            }
        }
    };

    public void setCallback(TopViewCallback callback) {
        this.callback = callback;
    }
}
