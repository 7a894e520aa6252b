/*
 * Wraps a SurfaceView for video playback in a FrameLayout. Over it sit controls, masks, a loading
 * spinner and a no-live notice, all inflated from one layout. Callers get the surface through
 * SurfaceReadyListener, which fires once a SurfaceHolder exists, and receive taps and seek-bar
 * drags through the VideoViewListener passed to setVideoSize. The state methods (setPlayingState,
 * showStoppedState, showNoLive and the show/hide pairs) only switch visibilities and icons and
 * record the PlayState that the middle button reports. controlsShown links these methods, because
 * hideLoading reads it to decide whether the middle button reappears.
 */
package com.netease.pluginliveroom.video;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.util.LiveRoomUtils;

/**
 * 视频播放控件
 */

public class NPMLiveRoomVideoView extends FrameLayout implements View.OnClickListener {

    /**
     * Backgrounds for the middle button; setPlayingState and showStoppedState each pair one of
     * these icons with the matching playState value.
     */
    private static int playIcon = R.drawable.icon_video_play;
    private static int stopIcon = R.drawable.icon_video_stop;
    private static int pauseIcon = R.drawable.icon_video_pause;
    private TextView recordStartLabel;
    private TextView recordEndLabel;
    private SeekBar recordSeekBar;
    private FrameLayout startPauseStaff;

    private View controlView;
    private TextView exitButton;
    private TextView startPauseButton;
    private TextView recordLabel;
    private TextView floatButton;
    private TextView closeButton;
    private TextView expandButton;
    private View controlPanelUp;
    private View controlPanelDown;
    private SurfaceView surfaceView;

    private View noLiveView;
    private View pauseMaskView;
    private View maskView;
    private View loadingView;

    private Context context;
    private int videoWidth;
    private int videoHeight;
    /**
     * Value reported to onVideoViewMiddleBtn when the middle button is tapped; it starts as Play
     * with no icon set for it here, and later changes together with the icon.
     */
    private PlayState playState = PlayState.Play;
    /**
     * Set true by showControls and false by hideControls; hideLoading reads it to decide whether
     * the middle button should reappear.
     */
    private boolean controlsShown = false;

    public interface VideoViewListener {
        void onVideoViewExit();         //退出横屏
        void onVideoViewExpand();
        void onVideoViewClose();        //关闭悬浮窗
        void onVideoViewFloat();        //悬浮
        void onVideoViewMiddleBtn(PlayState state);         //播放，停止，暂停
        void onVideoViewControlPanel(); //隐藏或显示控制面板
        void onUserSeekStart();
        void onUserSeekEnd();
    }

    public interface SurfaceReadyListener {
        void onSurfaceReady(SurfaceHolder surfaceHolder);
    }

    /**
     * Null until setVideoSize is called; every callback checks for null, so taps and drags made
     * before then are dropped.
     */
    private VideoViewListener videoViewListener;
    /**
     * Held only while no surface exists; cleared after it fires once in surfaceCreated.
     */
    private SurfaceReadyListener surfaceReadyListener;

    public enum PlayState {
        Play, Stop, Pause
    };

    /**
     * Non-null between surfaceCreated and surfaceDestroyed; setSurfaceReadyListener uses it to
     * choose between calling back at once and waiting.
     */
    private SurfaceHolder surfaceHolder;
    private int whiteColor;
    private int orangeColor;

    public NPMLiveRoomVideoView(Context context) {
        this(context, null, 0);
    }

    public NPMLiveRoomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPMLiveRoomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews inflates with this context, so it must be stored first.
        this.context = context;
        initViews();
        this.orangeColor = context.getResources().getColor(R.color.text_color_orange2);
        this.whiteColor = context.getResources().getColor(R.color.color_std_white);
    }

    private void initViews() {
        // Attaches the layout's views as children of this FrameLayout, so the findViewById calls
        // below search that inflated tree.
        inflate(context, R.layout.layout_live_room_live_video_view, this);
        this.surfaceView = (SurfaceView) findViewById(R.id.video_view);
        pauseMaskView = findViewById(R.id.video_mask_pause);
        maskView = findViewById(R.id.video_mask);
        exitButton = (TextView) findViewById(R.id.video_control_exit);
        recordLabel = (TextView) findViewById(R.id.video_label_record);
        controlView = findViewById(R.id.video_control);
        controlPanelUp = findViewById(R.id.video_control_panel_up);
        recordStartLabel = (TextView) findViewById(R.id.video_label_record_start);
        recordEndLabel = (TextView) findViewById(R.id.video_label_record_end);
        recordSeekBar = (SeekBar) findViewById(R.id.video_control_record_seek);
        controlPanelDown = findViewById(R.id.video_control_panel_down);
        floatButton = (TextView) findViewById(R.id.video_control_float);
        closeButton = (TextView) findViewById(R.id.video_control_close);
        expandButton = (TextView) findViewById(R.id.video_control_expand);
        startPauseButton = (TextView) findViewById(R.id.video_control_start_pause);
        startPauseStaff = (FrameLayout) findViewById(R.id.video_control_start_pause_staff);
        loadingView = findViewById(R.id.video_control_loading);
        noLiveView = findViewById(R.id.video_control_no_live);

        controlView.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        floatButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        startPauseButton.setOnClickListener(this);
        recordSeekBar.setOnSeekBarChangeListener(seekBarListener);
        recordSeekBar.setEnabled(false); //stays disabled until setSeekBarEnabled(true)

        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceView.setFocusable(true);
        surfaceView.setFocusableInTouchMode(true);
        surfaceView.requestFocus();
        // On API 19 and later the exit button and record label get a 30dp top margin, otherwise
        // 10dp, with a 13dp side margin in both cases; the casts require their parents in the
        // layout to be RelativeLayouts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            ((RelativeLayout.LayoutParams)exitButton.getLayoutParams()).setMargins(LiveRoomUtils.dpToPx(context, 13), LiveRoomUtils.dpToPx(context, 30), 0, 0);
            ((RelativeLayout.LayoutParams)recordLabel.getLayoutParams()).setMargins(0, LiveRoomUtils.dpToPx(context, 30), LiveRoomUtils.dpToPx(context, 13), 0);
        }
        else
        {
            ((RelativeLayout.LayoutParams)exitButton.getLayoutParams()).setMargins(LiveRoomUtils.dpToPx(context, 13), LiveRoomUtils.dpToPx(context, 10), 0, 0);
            ((RelativeLayout.LayoutParams)recordLabel.getLayoutParams()).setMargins(0, LiveRoomUtils.dpToPx(context, 10), LiveRoomUtils.dpToPx(context, 13), 0);
        }

        ((LinearLayout.LayoutParams)controlPanelUp.getLayoutParams()).height = LiveRoomUtils.dpToPx(context, 24);
        // The upper panel starts at 24dp, the same height setFullScreenLayout uses;
        // adjustVideoAspect raises it to 40dp.
        controlPanelUp.requestLayout();
    }

    /**
     * Stores the video's pixel size for adjustVideoAspect and installs the listener for taps and
     * seeks; passing null turns those callbacks off, and size must be non-null.
     */
    public void setVideoSize(Point size, VideoViewListener listener) {
        videoWidth = size.x;
        videoHeight = size.y;
        videoViewListener = listener;
    }

    /**
     * If the surface already exists, the listener runs immediately and is not kept; otherwise it
     * replaces any pending one, so only the last listener set before surfaceCreated is notified.
     */
    public void setSurfaceReadyListener(SurfaceReadyListener listener) {
        if(surfaceHolder != null) {
            listener.onSurfaceReady(surfaceHolder);
        }
        else {
            surfaceReadyListener = listener;
        }
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d("NPMLiveRoomVideoView", "surfaceChanged: ");
            // A different holder replaces the stored one, so later setSurfaceReadyListener calls
            // hand out the current holder.
            if(surfaceHolder != holder) {
                Log.e("NPMLiveRoomVideoView", "fatal error surfaceChanged: surfaceHolder != holder");
                surfaceHolder = holder;
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d("NPMLiveRoomVideoView", "surfaceCreated: ");
            surfaceHolder = holder;
            if(surfaceReadyListener != null) {
                surfaceReadyListener.onSurfaceReady(surfaceHolder);
                // Cleared so the listener fires only once; a surface created again later will not
                // notify it.
                surfaceReadyListener = null;
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d("NPMLiveRoomVideoView", "surfaceDestroyed: ");
            // After this, setSurfaceReadyListener stores its listener and waits for the next
            // surfaceCreated.
            surfaceHolder = null;
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is only logged, not forwarded; the position can be read with
            // getSeekBarProgress.
            if(fromUser) {
                Log.d("NPMLiveRoomVideoView", "onProgressChanged: " + progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Log.d("NPMLiveRoomVideoView", "onStartTrackingTouch: ");
            if(videoViewListener != null) {
                videoViewListener.onUserSeekStart();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.d("NPMLiveRoomVideoView", "onStopTrackingTouch: ");
            if(videoViewListener != null) {
                videoViewListener.onUserSeekEnd();
            }
        }
    };

    /**
     * Resizes the surface to a 16:9 box derived from the setVideoSize dimensions and enlarges the
     * upper panel to 40dp; the ratio is height over width, and before setVideoSize both are 0, so
     * the ratio is NaN, neither branch matches and the surface size stays unchanged.
     */
    public void adjustVideoAspect() {
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        int vh = videoHeight, vw = videoWidth;

        double videoAspect = (double)vh / vw;
        // Example: 720 wide by 1280 high gives exactly 16/9, which takes this branch, so height
        // becomes 720 and width 720 / 9 * 16 = 1280.
        if(videoAspect >= (double)16 / 9) {
            //变窄
            layoutParams.height = vw;
            layoutParams.width = layoutParams.height / 9 * 16;
        } else if(videoAspect < (double)16 / 9) {
            //变矮
            layoutParams.width = vh;
            layoutParams.height = layoutParams.width / 16 * 9;
        }
        surfaceView.requestLayout();

        ((LinearLayout.LayoutParams)controlPanelUp.getLayoutParams()).height = LiveRoomUtils.dpToPx(context, 40);
        controlPanelUp.requestLayout();
    }

    /**
     * Lets the surface fill this view and restores the 24dp upper panel height, undoing
     * adjustVideoAspect.
     */
    public void setFullScreenLayout() {
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        surfaceView.requestLayout();

        ((LinearLayout.LayoutParams)controlPanelUp.getLayoutParams()).height = LiveRoomUtils.dpToPx(context, 24);
        controlPanelUp.requestLayout();
    }

    /**
     * Record shows the pause icon, record label and upper panel and reports Pause; any other type
     * shows the stop icon and reports Stop. The final hideControls call hides the exit button
     * again in landscape, although it was just made visible.
     */
    public void setPlayingState(NpmVideoPlayer.PlayType type, boolean isLandscape) {
        noLiveView.setVisibility(View.GONE);
        exitButton.setVisibility(VISIBLE);
        if(type == NpmVideoPlayer.PlayType.Record) {
            startPauseButton.setBackgroundResource(pauseIcon);
            controlPanelUp.setVisibility(VISIBLE);
            recordLabel.setVisibility(VISIBLE);
            playState = PlayState.Pause;
        } else {
            startPauseButton.setBackgroundResource(stopIcon);
            controlPanelUp.setVisibility(INVISIBLE);
            recordLabel.setVisibility(INVISIBLE);
            playState = PlayState.Stop;
        }
        hideControls(type, isLandscape);
    }

    public void setPauseMaskVisible(boolean maskVisible) {
        if(maskVisible) {
            pauseMaskView.setVisibility(VISIBLE);
        } else {
            pauseMaskView.setVisibility(INVISIBLE);
        }
    }

    public void setVideoMaskVisible(boolean maskVisible) {
        if(maskVisible) {
            maskView.setVisibility(VISIBLE);
        } else {
            maskView.setVisibility(INVISIBLE);
        }
    }

    public void setSeekBar(int progress) {
        recordSeekBar.setProgress(progress);
    }

    /**
     * The bar is disabled from initViews on, so drags do nothing until this is called with true.
     */
    public void setSeekBarEnabled(boolean enabled) {
        recordSeekBar.setEnabled(enabled);
    }

    public int getSeekBarProgress() {
        return recordSeekBar.getProgress();
    }

    public boolean isControlsShown() {
        return controlsShown;
    }

    /**
     * In landscape the lower panel stays GONE even while controls are shown; the upper panel is
     * only made visible for Record, and other types leave it as it was.
     */
    public void showControls(NpmVideoPlayer.PlayType type, boolean isLandscape) {
        exitButton.setVisibility(VISIBLE);
        if(type == NpmVideoPlayer.PlayType.Record) {
            controlPanelUp.setVisibility(VISIBLE);
        }
        if(isLandscape) {
            controlPanelDown.setVisibility(GONE);
        } else {
            controlPanelDown.setVisibility(VISIBLE);
        }
        // While the spinner is up the middle button stays hidden; hideLoading brings it back once
        // loading ends, if controls are still shown.
        if(loadingView.getVisibility() == VISIBLE) {
            startPauseButton.setVisibility(INVISIBLE);
        } else {
            startPauseButton.setVisibility(VISIBLE);
        }
        controlsShown = true;
    }

    public void hideControls(NpmVideoPlayer.PlayType type, boolean isLandscape) {
        // In portrait the exit button stays visible even with controls hidden; only landscape
        // hides it.
        if(isLandscape) {
            exitButton.setVisibility(INVISIBLE);
        } else {
            exitButton.setVisibility(VISIBLE);
        }
        if(type == NpmVideoPlayer.PlayType.Record) {
            controlPanelUp.setVisibility(INVISIBLE);
        }
        controlPanelDown.setVisibility(GONE);
        startPauseButton.setVisibility(INVISIBLE);
        controlsShown = false;
    }

    /**
     * Reuses an animation already attached to the spinner image, otherwise loads loading_anim; if
     * the layout has no iv_loading, the view is shown without animation.
     */
    public void showLoading() {
        startPauseButton.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        View loadingImageView = loadingView.findViewById(R.id.iv_loading);
        if (loadingImageView != null) {
            Animation animation = loadingImageView.getAnimation();
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
            }
            loadingImageView.startAnimation(animation);
        }
    }

    public void hideLoading() {
        loadingView.setVisibility(INVISIBLE);
        // Restores the button only when controls are shown, matching whatever showControls or
        // hideControls last left.
        if(controlsShown) {
            startPauseButton.setVisibility(VISIBLE);
        } else {
            startPauseButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the no-live notice with the normal controls, but without the record label, upper panel
     * or middle button.
     */
    public void showNoLive(NpmVideoPlayer.PlayType type, boolean isLandscape) {
        noLiveView.setVisibility(View.VISIBLE);
        exitButton.setVisibility(VISIBLE);
        recordLabel.setVisibility(INVISIBLE);
        showControls(type, isLandscape);
        // Hidden even for Record, after showControls, which would otherwise have made it visible.
        controlPanelUp.setVisibility(INVISIBLE);
        hideLoading();
        // hideLoading just made the button visible because showControls set controlsShown to true,
        // so it is hidden again here; swapping these two lines would leave it showing.
        startPauseButton.setVisibility(INVISIBLE);
    }

    /**
     * Switches the middle button to the play icon, so the next tap reports Play.
     */
    public void showStoppedState(NpmVideoPlayer.PlayType type, boolean isLandscape) {
        noLiveView.setVisibility(GONE);
        if(type == NpmVideoPlayer.PlayType.Record) {
            recordLabel.setVisibility(VISIBLE);
        } else {
            recordLabel.setVisibility(INVISIBLE);
        }
        startPauseButton.setBackgroundResource(playIcon);
        playState = PlayState.Play;
        showControls(type, isLandscape);
        // Because showControls ran first, controlsShown is true here and the middle button ends up
        // visible even if loading was showing.
        hideLoading();
    }

    public void setControlPanelDownVisible(boolean visible) {
        if(visible) {
            controlPanelDown.setVisibility(VISIBLE);
        } else {
            controlPanelDown.setVisibility(GONE);
        }
    }

    public void setTimeLabels(String start, String end) {
        recordStartLabel.setText(start);
        recordEndLabel.setText(end);
    }

    /**
     * True after showNoLive, until setPlayingState or showStoppedState sets the notice to GONE.
     */
    public boolean isNoLiveVisible() {
        return noLiveView.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Each tap is forwarded to the listener by view id; with no listener set, the tap is
        // ignored.
        switch (v.getId()) {
            case R.id.video_control: {           //中间的控制面板
                if(videoViewListener != null) {
                    videoViewListener.onVideoViewControlPanel();
                }
                break;
            }
            case R.id.video_control_exit: {
                if(videoViewListener != null) {
                    videoViewListener.onVideoViewExit();
                }
                break;
            }
            case R.id.video_control_start_pause: {      //播放，停止，暂停
                if(videoViewListener != null) {
                    // Sends the state that was recorded together with the current icon, so the
                    // listener learns which action the button displayed.
                    videoViewListener.onVideoViewMiddleBtn(playState);
                }
                break;
            }
            case R.id.video_control_float: {     //悬浮
                if(videoViewListener != null) {
                    videoViewListener.onVideoViewFloat();
                }
                break;
            }
            case R.id.video_control_close: {    //关闭悬浮
                if(videoViewListener != null) {
                    videoViewListener.onVideoViewClose();
                }
                break;
            }
            case R.id.video_control_expand: {
                if(videoViewListener != null) {
                    videoViewListener.onVideoViewExpand();
                }
                break;
            }
        }
    }

}
