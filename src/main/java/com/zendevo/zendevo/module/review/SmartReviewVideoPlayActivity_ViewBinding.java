/*
 * Connects SmartReviewVideoPlayActivity's layout to that activity. The constructor looks up each
 * view by id and stores it in the matching field of the target, then hooks eight of those views to
 * the target's single onClick through debouncing listeners. unbind() reverses this by clearing the
 * target's fields and detaching the listeners, and it may run only once. The constructor must run
 * after the activity's content view is set, because every lookup is required and throws when an id
 * is missing from the layout.
 */
package com.zendevo.zendevo.module.review;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zendevo.zendevo.R;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;

/**
 * Wires the views of SmartReviewVideoPlayActivity to its fields and its click handlers, as the binding
 * ButterKnife.bind(this) looks up by name would.
 */
public class SmartReviewVideoPlayActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields get filled; setting it to null in unbind marks the bindings
     * as cleared.
     */
    private SmartReviewVideoPlayActivity target;

    /**
     * Each view_ field keeps a view that received a click listener, so unbind can remove that
     * listener without searching the layout again.
     */
    private View view_imgbtn_pause;

    private View view_iv_download;

    private View view_ib_screen_stretch;

    private View view_ly_videoview;

    private View view_iv_download_close;

    private View view_iv_back_fullscreen;

    private View view_ib_smart_play_full_screen;

    private View view_iv_navigate_left;

    @UiThread
    public SmartReviewVideoPlayActivity_ViewBinding(SmartReviewVideoPlayActivity target) {
        // Uses the window's decor view as the root, so the lookups can reach any view in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartReviewVideoPlayActivity_ViewBinding(final SmartReviewVideoPlayActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that both fills a field and later takes a click
        // listener.
        View view;
        // The description string names the field and method and is only used in the error thrown
        // when the id is missing; ly_videoview is stored as a plain View with no cast.
        view = Utils.findRequiredView(source, R.id.ly_videoview, "field 'ly_videoview' and method 'onClick'");
        target.ly_videoview = view;
        // findRequiredViewAsType both finds and casts, so a layout view of the wrong type fails
        // here with an error that names the field.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FosCloudVideoView.class);
        // Clickable views are first found as plain View and then cast; the listener pass below
        // looks them up again by id.
        view = Utils.findRequiredView(source, R.id.imgbtn_pause, "field 'imgbtn_pause' and method 'onClick'");
        target.imgbtn_pause = Utils.castView(view, R.id.imgbtn_pause, "field 'imgbtn_pause'", ImageButton.class);
        target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
        target.iv_loading_video = Utils.findRequiredViewAsType(source, R.id.iv_loading_video, "field 'iv_loading_video'", ImageView.class);
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_navigate_left, "field 'iv_navigate_left' and method 'onClick'");
        target.iv_navigate_left = Utils.castView(view, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'onClick'");
        target.iv_download = Utils.castView(view, R.id.iv_download, "field 'iv_download'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_download_close, "field 'iv_download_close' and method 'onClick'");
        target.iv_download_close = Utils.castView(view, R.id.iv_download_close, "field 'iv_download_close'", ImageView.class);
        target.tv_download_title = Utils.findRequiredViewAsType(source, R.id.tv_download_title, "field 'tv_download_title'", TextView.class);
        target.progressBarLarge = Utils.findRequiredViewAsType(source, R.id.progressBarLarge, "field 'progressBarLarge'", ProgressBar.class);
        target.rl_download_state = Utils.findRequiredViewAsType(source, R.id.rl_download_state, "field 'rl_download_state'", RelativeLayout.class);
        target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_screen_stretch, "field 'ib_screen_stretch' and method 'onClick'");
        target.ib_screen_stretch = Utils.castView(view, R.id.ib_screen_stretch, "field 'ib_screen_stretch'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
        target.iv_back_fullscreen = Utils.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'", ImageView.class);
        target.ly_video_control_seekbar = Utils.findRequiredViewAsType(source, R.id.ly_video_control_seekbar, "field 'ly_video_control_seekbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_smart_play_full_screen, "field 'ib_smart_play_full_screen' and method 'onClick'");
        target.ib_smart_play_full_screen = Utils.castView(view, R.id.ib_smart_play_full_screen, "field 'ib_smart_play_full_screen'", ImageButton.class);
        // findViewById returns null instead of throwing, but the required lookups above already
        // proved each of these ids exists under the same source.
        view = source.findViewById(R.id.imgbtn_pause);
        view_imgbtn_pause = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself on the main
        // thread, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight views share target.onClick and pass the clicked view through, so the
                // activity must tell them apart by id.
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_download);
        view_iv_download = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ib_screen_stretch);
        view_ib_screen_stretch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_videoview);
        view_ly_videoview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_download_close);
        view_iv_download_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_back_fullscreen);
        view_iv_back_fullscreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ib_smart_play_full_screen);
        view_ib_smart_play_full_screen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_navigate_left);
        view_iv_navigate_left = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartReviewVideoPlayActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity stop referring to views whose layout is gone.
        target.ly_videoview = null;
        target.videoView = null;
        target.imgbtn_pause = null;
        target.sb_progress = null;
        target.iv_loading_video = null;
        target.navigate_title = null;
        target.iv_navigate_left = null;
        target.iv_download = null;
        target.iv_download_close = null;
        target.tv_download_title = null;
        target.progressBarLarge = null;
        target.rl_download_state = null;
        target.rl_download = null;
        target.ib_screen_stretch = null;
        target.iv_back_fullscreen = null;
        target.ly_video_control_seekbar = null;
        target.ib_smart_play_full_screen = null;

        // Each anonymous listener captures target, so detaching them stops the views from keeping
        // the activity reachable.
        view_imgbtn_pause.setOnClickListener(null);
        view_imgbtn_pause = null;
        view_iv_download.setOnClickListener(null);
        view_iv_download = null;
        view_ib_screen_stretch.setOnClickListener(null);
        view_ib_screen_stretch = null;
        view_ly_videoview.setOnClickListener(null);
        view_ly_videoview = null;
        view_iv_download_close.setOnClickListener(null);
        view_iv_download_close = null;
        view_iv_back_fullscreen.setOnClickListener(null);
        view_iv_back_fullscreen = null;
        view_ib_smart_play_full_screen.setOnClickListener(null);
        view_ib_smart_play_full_screen = null;
        view_iv_navigate_left.setOnClickListener(null);
        view_iv_navigate_left = null;
    }
}
