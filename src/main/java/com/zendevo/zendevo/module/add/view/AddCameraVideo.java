/*
 * Builds its player and a full-screen button the first time start() runs, then tracks two flags.
 * fullScreen records which orientation the button last requested. paused records whether pause()
 * actually stopped a playing video, so resume() restarts only in that case. The two setView
 * methods apply the layout for each orientation separately from the button's orientation request.
 * release() removes the children, so a later start() builds them again.
 */
package com.zendevo.zendevo.module.add.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

/**
 * The "how to add a camera" guide video on the add screens, with a button that turns the screen to
 * landscape for full screen and back. The screens call setViewLandscape / setViewPortrait from
 * onConfigurationChanged to lay the video out for the new orientation.
 */
public class AddCameraVideo extends FrameLayout {

    /** Told when the button enters or leaves full screen. */
    public interface FullScreenChangeListener {
        void onEnterFullScreen();

        void onExitFullScreen();
    }

    /**
     * Parsed into a new Uri on every start() call and handed to the player again each time.
     */
    private static final String GUIDE_VIDEO_URL = "https://resources.example/user-guide/EZlink_Scan_En.mp4";

    private Activity activity;
    private FullScreenChangeListener fullScreenListener;
    private VideoPlayer player;
    /**
     * Starts false, so the first tap on the button asks for landscape and the second asks for
     * portrait.
     */
    private boolean fullScreen;
    /**
     * Set only when pause() found the video playing, so resume() does nothing after a stop or when
     * no pause happened.
     */
    private boolean paused;

    public AddCameraVideo(Context context) {
        super(context);
    }

    public AddCameraVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddCameraVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The full-screen button needs this activity to change orientation; while it is unset, taps on
     * the button are ignored.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickFullScreen(FullScreenChangeListener listener) {
        this.fullScreenListener = listener;
    }

    /** Shows the view and plays the guide from the start. */
    public void start() {
        setVisibility(View.VISIBLE);
        // The children are created once. Later calls reuse them and only reset the paused flag and
        // the video source.
        if (player == null) {
            player = new VideoPlayer(getContext(), null);
            addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView fullScreenButton = new ImageView(getContext());
            fullScreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
            fullScreenButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFullScreen();
                }
            });
            // Added after the player so that it draws on top of the video, anchored to the
            // bottom-end corner.
            addView(fullScreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        }
        paused = false;
        player.setVideoURI(Uri.parse(GUIDE_VIDEO_URL));
    }

    private void toggleFullScreen() {
        if (activity == null) {
            return;
        }
        // The flag flips before the orientation request, so the listener is told about the new
        // state, not the old one.
        fullScreen = !fullScreen;
        activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fullScreenListener != null) {
            if (fullScreen) {
                fullScreenListener.onEnterFullScreen();
            } else {
                fullScreenListener.onExitFullScreen();
            }
        }
    }

    /** Fills the screen and hides the status bar. */
    public void setViewLandscape(Activity activity) {
        // If the view has no layout params yet, only the window flag changes and the size is left
        // as it is.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    /** Full width at 16:9, with the status bar back. */
    public void setViewPortrait(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Integer 16:9 height taken from the display width: a width of 1080 px gives 1080 * 9
            // / 16 = 607 px, with the .5 dropped.
            params.height = width * 9 / 16;
            setLayoutParams(params);
        }
    }

    public void pause() {
        if (player != null && player.isVideoPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * Keeps the player and the button. Only release() drops them.
     */
    public void stop() {
        if (player != null) {
            player.stopPlayback();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Removes the full-screen button as well, so the next start() adds both children
            // again.
            removeAllViews();
            player = null;
        }
    }
}
