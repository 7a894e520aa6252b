/*
 * Shows a one-line marquee notice that grows open to 30 dp, optionally closes itself after a
 * delay, and draws a divider line along its current bottom edge. The state field tracks the phase:
 * 0 hidden, 1 growing, 2 fully shown, 3 shrinking. showNotice and hideNotice branch on that state,
 * the two animators write the height into the layout params and advance the state, and the delayed
 * dismiss runnable starts the shrink. Layout params must already be set before either method runs,
 * because both read them and write into them.
 */
package com.netease.pluginliveroom.view;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.util.LiveRoomUtils;

/**
 * custom top notice view
 * 
 */
public class CustomTopNoticeView extends TextView {

    private boolean autoDismiss = true;

    private int state = 0;

    private Paint linePaint = new Paint();

    private Path linePath = new Path();

    /**
     * Kept in dp rather than pixels; both animators write it and draw reads it, so the divider
     * tracks the edge while animating.
     */
    private int currentHeight;

    /**
     * Milliseconds, so the default is 15 seconds.
     */
    private int autoDismissDuration = 15 * 1000;

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private Context context;

    public CustomTopNoticeView(Context context) {
        this(context, null);
    }

    public CustomTopNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setTextColor(context.getResources().getColor(
                R.color.top_notice_text_color));
        setBackgroundColor(context.getResources().getColor(
                R.color.top_notice_bg_color));
        // setPadding takes pixels, so this gap does not scale with screen density.
        setPadding(16, 0, 16, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll indefinitely; it only scrolls while the
        // view is selected, which showNotice sets.
        setMarqueeRepeatLimit(-1);

        linePaint.setColor(context.getResources().getColor(
                R.color.div_line_color2));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
    }

    private Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            startHideAnimation();
        }
    };

    private void startShowAnimation() {
        state = 1;
        // Each animator is built once and reused, so later shows add no further listeners.
        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofInt(0, 30);
            showAnimator.setDuration(300);
            showAnimator.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentHeight = (Integer) (animation.getAnimatedValue());
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    lp.height = LiveRoomUtils.dpToPx(context, currentHeight);
                    setLayoutParams(lp);
                    // Full height is detected inside the update callback, so the dismiss is
                    // scheduled only when the animation actually reaches 30.
                    if (currentHeight == 30) {
                        state = 2;
                        if (autoDismiss) {
                            postDelayed(dismissRunnable, autoDismissDuration);
                        }
                    }
                }
            });
        }
        showAnimator.start();
    }

    private void startHideAnimation() {
        state = 3;
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofInt(30, 0);
            hideAnimator.setDuration(300);
            hideAnimator.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentHeight = (Integer) (animation.getAnimatedValue());
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    lp.height = LiveRoomUtils.dpToPx(context, currentHeight);
                    setLayoutParams(lp);
                    // Reaching 0 returns to the hidden state, letting the next showNotice start a
                    // fresh show.
                    if (currentHeight == 0) {
                        state = 0;
                    }
                }
            });
        }
        hideAnimator.start();
    }

    /**
     * Collapses the notice at once without animating, first stopping whatever animator or pending
     * dismiss belongs to the current phase.
     */
    public void hideNotice() {
        switch (state) {
        case 0:
            return;
        case 1:
            if (showAnimator != null) {
                showAnimator.cancel();
            }
            removeCallbacks(dismissRunnable);
            break;
        case 2:
            removeCallbacks(dismissRunnable);
            break;
        case 3:
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
            break;
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = LiveRoomUtils.dpToPx(context, 0);
        setLayoutParams(lp);
        state = 0;
    }

    public void showNotice(String text) {
        switch (state) {
        case 0:
            setText(text);
            setSelected(true);
            startShowAnimation();
            break;

        // While growing, only the text changes; the running animation will still schedule the
        // dismiss when it finishes.
        case 1:
            setText(text);
            break;
        case 2:
            setText(text);
            // Restarts the countdown, so each new text stays up for the full duration.
            if (autoDismiss) {
                removeCallbacks(dismissRunnable);
                postDelayed(dismissRunnable, autoDismissDuration);
            }
            break;

        // Snapping hidden sets state to 0, so the recursive call takes the hidden branch and
        // starts a new show; it recurses only one level.
        case 3:
            hideNotice();
            showNotice(text);
            break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        linePath.reset();
        // The line sits at the current height converted to pixels, so at 30 dp it runs along the
        // bottom edge of the fully opened notice.
        linePath.moveTo(0, LiveRoomUtils.dpToPx(context, currentHeight));
        linePath.lineTo(getWidth(),
                LiveRoomUtils.dpToPx(context, currentHeight));
        canvas.drawPath(linePath, linePaint);
    }

    public int getAutoDissmissDuration() {
        return autoDismissDuration;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * 设置通知自动消失的时间（毫秒）
     * 
     * @param autoDismissDuration
     */
    public void setAutoDissmissDuration(int autoDismissDuration) {
        this.autoDismissDuration = autoDismissDuration;
    }
}
