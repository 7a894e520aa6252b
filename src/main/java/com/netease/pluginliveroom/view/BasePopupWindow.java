/*
 * Shows a bottom-anchored popup whose height leaves room below it for a 16:9 strip of the screen
 * width, dims the host activity while it is open, and plays show and hide animations on its root
 * view. Callers place content with setContainerView and open the popup with showAtBottom.
 * dismiss() works in two phases. While the showing flag is true, it posts a message whose handler
 * runs animateDismiss. When the hide animation ends, the flag is cleared and a second, delayed
 * message hands the window to Monitor.dismissPopupWindow, so any dismiss() from then on reaches
 * super.dismiss(). Each method first offers the call to the static $ledeIncementalChange hook and
 * skips its own body when the hook takes it.
 */
package com.netease.pluginliveroom.view;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;

public class BasePopupWindow extends PopupWindow{
    /**
     * Patch hook for this class. When it is non-null and isNeedPatch accepts a method id,
     * accessDispatch runs instead of that method's body. The anonymous classes below each hold
     * their own separate hook.
     */
    static LedeIncementalChange $ledeIncementalChange;
    protected Activity activity;
    /**
     * True from showAtBottom until the hide animation ends. It decides whether dismiss() animates
     * or goes straight to super.dismiss().
     */
    protected boolean showing;
    protected View rootView;
    protected LinearLayout container;
    protected LinearLayout arrowView;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * popup. It is private, so only code in this class can post to it.
     */
    private Handler handler = new Handler(){
        static LedeIncementalChange $ledeIncementalChange;

        /**
         * Lets a patch call the superclass implementation of handleMessage.
         */
        public Object _access$super(Object target, int methodId, Object[] args) {
            if (methodId == 673877017) {
                super.handleMessage((Message) args[0]);
            }
            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 673877017, new Object[]{msg})) {
                $ledeIncementalChange.accessDispatch(this, 673877017, new Object[]{msg});
                return;
            }
            // Code 291 comes from dismiss() and starts the hide animation. Code 292 comes from the
            // end of that animation and finishes the close. Any other code is ignored.
            switch (msg.what){
                case 291:
                    animateDismiss();
                    break;
                case 292:
                    Monitor.dismissPopupWindow(BasePopupWindow.this);
                    break;
            }
        }
    };

    public BasePopupWindow(Activity activity){
        super(activity);
        this.activity = activity;
        // Inflated without a parent, so this call does not apply the layout_ attributes on the
        // layout's root element.
        rootView = LayoutInflater.from(activity).inflate(R.layout.base_popwindow_layout,null);
        container = (LinearLayout) rootView.findViewById(R.id.layout_container);
        arrowView = (LinearLayout) rootView.findViewById(R.id.iv_down_arrow);
        setContentView(rootView);
        // A tap on the arrow hands the popup to Monitor.dismissPopupWindow unless
        // Monitor.onViewClick reports the click as handled first. Every return path ends with
        // Monitor.onViewClickEnd(null).
        arrowView.setOnClickListener(new View.OnClickListener() {
             static LedeIncementalChange $ledeIncementalChange;

             @Override
             @TransformedDCSDK
             public void onClick(View v) {
                if(Monitor.onViewClick(v)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                    $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                    Monitor.onViewClickEnd(null);
                    return;
                }
                Monitor.dismissPopupWindow(BasePopupWindow.this);
                Monitor.onViewClickEnd(null);
            }
        });
        setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.transparent));
        // With ADJUST_RESIZE, the popup window is resized when the soft keyboard appears rather
        // than being left behind it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private int screenWidth() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 71125502, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 71125502, new Object[0])).intValue();
        } else {
            int width = 0;
            // Display.getSize is used from API 13 on; older releases fall back to the deprecated
            // Display.getWidth.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Display display = this.activity.getWindowManager().getDefaultDisplay();
                Point realSize = new Point();
                display.getSize(realSize);
                width = realSize.x;
            } else {
                width = this.activity.getWindowManager().getDefaultDisplay().getWidth();
            }

            return width;
        }
    }

    private int screenHeight() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1033803555, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1033803555, new Object[0])).intValue();
        } else {
            int height = 0;
            // Uses the same version split as screenWidth, reading the y size instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
                Display display = this.activity.getWindowManager().getDefaultDisplay();
                Point realSize = new Point();
                display.getSize(realSize);
                height = realSize.y;
            }else{
                height = this.activity.getWindowManager().getDefaultDisplay().getHeight();
            }

            return height;
        }
    }

    /**
     * 收起弹出框的动画
     */
    public void animateDismiss() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1219522317, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1219522317, new Object[0]);
            return;
        }
        if(rootView != null){
            // Reuses whatever animation is already attached to rootView and loads menu_hide only
            // when none is attached.
            Animation hideAnim = rootView.getAnimation();
            if (hideAnim == null) {
                hideAnim = AnimationUtils.loadAnimation(activity, R.anim.menu_hide);
            }
            // Keeps the last animation frame applied, so the view holds its end state until the
            // window is actually closed.
            hideAnim.setFillAfter(true);
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if ($ledeIncementalChange != null
                            && $ledeIncementalChange.isNeedPatch(this, 119849789, new Object[]{animation})) {
                        $ledeIncementalChange.accessDispatch(this, 119849789, new Object[]{animation});
                        return;
                    }
                    // Clearing the flag before posting 292 means any dismiss() from now on goes
                    // straight to super.dismiss() instead of starting another animation.
                    showing = false;
                    // The close is posted through the handler with a 10 ms delay rather than run
                    // inside this callback.
                    BasePopupWindow.this.handler.sendEmptyMessageDelayed(292, 10);
                }
            });
            rootView.startAnimation(hideAnim);
        }
    }

    public void setContainerView(View view){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 543087332, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, 543087332, new Object[]{view});
            return;
        }
        // Clears earlier content first, so the container holds only the view passed here.
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * Lets a patch call the superclass implementation of dismiss.
     */
    public Object _access$super(Object target, int methodId, Object[] args) {
        // This id matches the one checked in dismiss(), so a patch that replaces dismiss can still
        // reach PopupWindow.dismiss.
        if (methodId == -1373052399) {
            super.dismiss();
        }
        return null;
    }

    /**
     * 在底部弹出
     */
    public void showAtBottom(View parentView) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2118333343, new Object[]{parentView})) {
            $ledeIncementalChange.accessDispatch(this, 2118333343, new Object[]{parentView});
            return;
        }
        // Example: a 1080 x 1920 display gives 1080 / 16 * 9 = 607.5 for the strip and 1920 -
        // 607.5 = 1312.5 for the popup. The cast truncates that to 1312, so the height set is
        // 1314.
        float keyboardHeight = screenWidth() / 16.0F * 9.0F;
        float popHeight = screenHeight() - keyboardHeight;

        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight((int) popHeight + 2);
        setFocusable(true);
        if(rootView != null){
            // Follows the same reuse rule as animateDismiss: an animation already attached is
            // replayed, otherwise menu_show is loaded.
            Animation showAnim = rootView.getAnimation();
            if (showAnim == null) {
                showAnim = AnimationUtils.loadAnimation(activity, R.anim.menu_show);
            }
            rootView.startAnimation(showAnim);
        }

        Monitor.showAtLocation(this, parentView, Gravity.BOTTOM, 0, 0);

        // A window alpha of 0.5 dims the whole activity window behind the popup. dismiss()
        // restores it to 1 only on the animated path.
        WindowManager.LayoutParams lp= activity.getWindow().getAttributes();
        lp.alpha=0.5f;
        activity.getWindow().setAttributes(lp);

        showing = true;
    }

    /**
     * 关闭隐藏
     */
    @Override
    public void dismiss() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1373052399, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1373052399, new Object[0]);
            return;
        }
        // When showing, the window stays open here while the handler drives the animation and the
        // later close. Otherwise it closes at once, and the alpha is not touched.
        if(showing){
            handler.sendEmptyMessage(291);
            WindowManager.LayoutParams lp= activity.getWindow().getAttributes();
            lp.alpha=1f;
            activity.getWindow().setAttributes(lp);
        }else{
            super.dismiss();
        }

    }
}
