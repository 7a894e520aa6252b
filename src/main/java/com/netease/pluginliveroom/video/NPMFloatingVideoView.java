/*
 * Shows video in a small window that floats over other content. The window is added through
 * WindowManager, can be dragged, and slides to the nearest edge when released. attachToWindow must
 * run before any touch arrives, because onTouch and animateToEdge read the layoutParams and
 * windowManager that it stores. The SurfaceHolder callback tracks the surface's lifetime, and
 * setSurfaceReadyListener either hands over the current holder at once or holds the listener until
 * surfaceCreated fires. Taps on the window, the exit button or the start/pause button go to the
 * single FloatingViewListener, and the player calls showStartUi, resetPlayState and the loading
 * methods to mirror its state.
 */
package com.netease.pluginliveroom.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.util.LiveRoomUtils;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;

public class NPMFloatingVideoView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Background drawables swapped onto startPauseButton: play after resetPlayState, pause for a
     * recording and stop otherwise in showStartUi.
     */
    private static int playIconRes = R.drawable.icon_video_play;
    private static int stopIconRes = R.drawable.icon_video_stop;
    private static int pauseIconRes = R.drawable.icon_video_pause;

    public interface FloatingViewListener {
        void onExit();
        void onClick();
    }

    public interface SurfaceReadyListener {
        void onSurfaceReady(SurfaceHolder surfaceHolder);
    }

    private Context context;
    private TextView exitButton;
    private TextView startPauseButton;
    private View controlView;
    private View maskView;
    private SurfaceView videoView;
    private TextView recordLabel;
    private View loadingView;
    private FloatingViewListener listener;

    private SurfaceHolder surfaceHolder;
    /**
     * Listener waiting for a surface; it is cleared after being called once in surfaceCreated.
     */
    private SurfaceReadyListener pendingReadyListener;

    public NPMFloatingVideoView(Context context) {
        // Passes null attrs and style 0 on to the full constructor, so both paths inflate the same
        // layout.
        this(context, null, 0);
    }

    public NPMFloatingVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.layout_live_room_floating_video_view, this);
        videoView = (SurfaceView) findViewById(R.id.video_view);
        maskView = findViewById(R.id.video_mask);
        exitButton = (TextView) findViewById(R.id.video_control_exit);
        recordLabel = (TextView) findViewById(R.id.video_label_record);
        startPauseButton = (TextView) findViewById(R.id.video_control_start_pause);
        loadingView = findViewById(R.id.video_control_loading);
        controlView = findViewById(R.id.video_control);
        exitButton.setOnClickListener(this);
        startPauseButton.setOnClickListener(this);
        // The root is its own click target, so onClick tells a tap on the window apart from the
        // buttons by comparing v with this.
        setOnClickListener(this);
        videoView.getHolder().addCallback(surfaceCallback);
        videoView.setFocusable(true);
        videoView.setFocusableInTouchMode(true);
        videoView.requestFocus();
        setHapticFeedbackEnabled(false);
        setOnTouchListener(this);
        // Returning true consumes the long press, so releasing after a long hold raises no click;
        // haptic feedback is turned off above so the press gives no vibration.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Hides the start/pause button while the spinner shows; resetPlayState or hideLoading brings
     * the normal state back.
     */
    public void showLoading() {
        startPauseButton.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        View iv = loadingView.findViewById(R.id.iv_loading);
        if (iv != null) {
            // Reuses an animation already set on the view and loads loading_anim only when none is
            // attached.
            Animation myAnim = iv.getAnimation();
            if (myAnim == null) {
                myAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
            }
            iv.startAnimation(myAnim);
        }
    }

    /**
     * screenWidth and screenHeight hold the video size reported by the video manager, and
     * bottomInset holds its status bar height; the placement and snapping maths all use these
     * values.
     */
    private int screenWidth,screenHeight,viewWidth,viewHeight,bottomInset;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private int touchSlop;
    private ValueAnimator animator;

    public void attachToWindow(WindowManager windowManager, FloatingViewListener listener) {
        this.listener = listener;
        edgeMargin = LiveRoomUtils.dpToPx(context, 12);
        snapMargin = LiveRoomUtils.dpToPx(context, 20);
        // The manager's sizes are read once here, so later changes to them do not move the window
        // until it is attached again.
        screenWidth = NPMVideoManagerImpl.getInstance().getVideoWidth();
        screenHeight = NPMVideoManagerImpl.getInstance().getVideoHeight();
        bottomInset = NPMVideoManagerImpl.getInstance().getStatusBarHeight();
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        this.windowManager = windowManager;
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.OPAQUE);
        // Window width is 40% of screenWidth at a 16:9 ratio; for example, 1080 gives 432 by 243.
        viewWidth = screenWidth*4/10;
        viewHeight = viewWidth * 9/16;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = screenWidth - edgeMargin - viewWidth;
        // Integer division runs first: with a width of 1080, 1080/16 is 67, times 9 is 603, so y
        // is 603 - 243 - bottomInset.
        layoutParams.y = screenWidth / 16 * 9 - viewHeight - bottomInset;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        windowManager.addView(this, layoutParams);
    }



    /**
     * If the surface already exists, the listener runs at once on the caller's thread; otherwise
     * it replaces any listener still waiting.
     */
    public void setSurfaceReadyListener(SurfaceReadyListener listener) {
        if (surfaceHolder != null) {
            listener.onSurfaceReady(surfaceHolder);
        } else {
            pendingReadyListener = listener;
        }
    }

    public void showStartUi(NpmVideoPlayer.PlayType type) {
        Log.d("NPMFloatingVideoView", "showStartUI: " + type);
        if (type == NpmVideoPlayer.PlayType.Record) {
            startPauseButton.setBackgroundResource(pauseIconRes);
            recordLabel.setVisibility(View.VISIBLE);
        } else {
            startPauseButton.setBackgroundResource(stopIconRes);
            recordLabel.setVisibility(View.INVISIBLE);
        }
    }

    public void setMaskVisible(boolean visible) {
        if (visible) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.INVISIBLE);
        }

    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d("NPMFloatingVideoView", "surfaceCreated: ");
            // Keeps the holder so that later calls to setSurfaceReadyListener can be answered at
            // once.
            surfaceHolder = holder;
            if (pendingReadyListener != null) {
                pendingReadyListener.onSurfaceReady(surfaceHolder);
                pendingReadyListener = null;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d("NPMFloatingVideoView", "surfaceChanged: ");
            // If a different holder is reported, the stored reference switches to it so later
            // listeners get the live surface.
            if (surfaceHolder != holder) {
                Log.e("NPMFloatingVideoView", "fatal error surfaceChanged: surfaceHolder != holder");
                surfaceHolder = holder;
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d("NPMFloatingVideoView", "surfaceDestroyed: ");
            // Cleared so that a listener registered after this point waits for the next
            // surfaceCreated instead of receiving a dead holder.
            surfaceHolder = null;
        }
    };

    public void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the button back to the play icon, makes it visible and hides the spinner, undoing
     * showLoading.
     */
    public void resetPlayState(NpmVideoPlayer.PlayType type) {
        if (type == NpmVideoPlayer.PlayType.Record) {
            recordLabel.setVisibility(View.VISIBLE);
        } else {
            recordLabel.setVisibility(View.INVISIBLE);
        }
        startPauseButton.setBackgroundResource(playIconRes);
        startPauseButton.setVisibility(View.VISIBLE);
        hideLoading();
    }

    /**
     * Removing the update listeners as well as cancelling ensures that no animation frame calls
     * updateViewLayout afterwards.
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            Log.d("NPMFloatingVideoView", "onClick: this");
            if (listener != null) {
                listener.onClick();
            }
        } else {
            // Only the two button ids are handled; clicks from any other child are ignored.
            switch (v.getId()) {
                case R.id.video_control_exit:
                    Log.d("NPMFloatingVideoView", "onClick: video_control_exit");
                    if (listener != null) {
                        listener.onExit();
                    }
                    break;
                case R.id.video_control_start_pause:
                    Log.d("NPMFloatingVideoView", "onClick: video_control or start pause");
                    if (listener != null) {
                        // The start/pause button reports through onClick, the same callback as a
                        // tap on the window body, so the listener cannot tell the two apart.
                        listener.onClick();
                    }
                    break;
            }
        }
    }



    /**
     * Window position and raw finger position saved at ACTION_DOWN; each move sets the position to
     * these plus the finger's total offset, not the offset since the last event.
     */
    private int startLayoutX;
    private int startLayoutY;
    private int snapMargin;

    private float touchDownRawX;
    private float touchDownRawY;
    private boolean hasMoved;
    private int edgeMargin;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true only on ACTION_UP after a real drag, which consumes the release so no click
        // fires; in every other case false lets the view's own handling deliver the click.
        boolean res = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasMoved = false;
                startLayoutX = layoutParams.x;
                startLayoutY = layoutParams.y;
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // a drag shorter than touchSlop still counts as a click on release
                if (!hasMoved) {
                    hasMoved = true;
                }
                // hasMoved is recomputed on every move from the total distance to the down point,
                // so a finger that comes back within touchSlop of where it started counts as a tap
                // again.
                if (Math.abs(touchDownRawX - event.getRawX()) >= touchSlop
                        || Math.abs(touchDownRawY - event.getRawY()) >= touchSlop) {
                    hasMoved = true;
                } else {
                    hasMoved = false;
                }
                layoutParams.x = startLayoutX + (int) (event.getRawX() - touchDownRawX);
                layoutParams.y = startLayoutY + (int) (event.getRawY() - touchDownRawY);

                try {
                    // Errors are caught and printed, so a move that arrives after the view is
                    // removed does not crash.
                    windowManager.updateViewLayout(v, layoutParams);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (hasMoved) {
                    // Vertical snapping wins over horizontal. Example: screenHeight 1920,
                    // bottomInset 60, viewHeight 243 and snapMargin 20 give a threshold of 1597,
                    // and a window dropped below it animates to y 1612, 5px above the bottom
                    // limit.
                    if (layoutParams.y < snapMargin) {
                        animateToEdge(v, layoutParams.y, 5, false);
                    } else if (layoutParams.y > screenHeight - bottomInset - viewHeight - snapMargin) {
                        animateToEdge(v, layoutParams.y, screenHeight - bottomInset - viewHeight - 5, false);
                    } else if (layoutParams.x < (screenWidth - v.getMeasuredWidth()) / 2) {
                        animateToEdge(v, layoutParams.x, edgeMargin, true);
                    } else {
                        animateToEdge(v, layoutParams.x, screenWidth - v.getMeasuredWidth() - edgeMargin, true);
                    }
                    res = true;
                }
                break;
        }
        return res;
    }

    /**
     * One ValueAnimator is created lazily and reused. Each call replaces its update listener and
     * values, so only the latest target is applied, and the horizontal flag chooses whether x or y
     * is written.
     */
    private void animateToEdge(final View v, int fromValue, int toValue, final boolean horizontal) {
        if (animator == null) {
            animator = ValueAnimator.ofInt(fromValue, toValue);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Every snap lasts 500 ms with ease-in-out timing; these settings are made once, when
            // the animator is created.
            animator.setDuration(500);
        }
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (horizontal) {
                    layoutParams.x = value;
                } else {
                    layoutParams.y = value;
                }
                try {
                    windowManager.updateViewLayout(v, layoutParams);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
        // The values are set here, not only in ofInt, so that a reused animator runs from this
        // call's start point to its target.
        animator.setIntValues(fromValue, toValue);
        animator.start();
    }
}
