/*
 * Binds the video guide screen: the constructors look up eleven views by id into the activity's
 * fields and give six views debounced click listeners that all call the activity's onClick, which
 * tells them apart by the view passed in. unbind then clears those fields and detaches every
 * listener, and a second unbind throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zendevo.zendevo.R;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

/**
 * Wires the views of VideoGuidePlayActivity to its fields and its click handlers, as the binding
 * ButterKnife.bind(this) looks up by name would.
 */
public class VideoGuidePlayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind nulls it first, so a later call finds null
     * and throws instead of clearing again.
     */
    private VideoGuidePlayActivity target;

    private View view_iv_down;
    /**
     * Holds the views for the five ids listed in the constructor. Its length must equal that
     * list's or the loop there goes out of bounds, and unbind walks the whole array, so each slot
     * must be filled.
     */
    private final View[] clicked = new View[5];

    @UiThread
    public VideoGuidePlayActivity_ViewBinding(VideoGuidePlayActivity target) {
        // Binding an activity searches its whole window, so every id below must be in the content
        // view set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoGuidePlayActivity_ViewBinding(final VideoGuidePlayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException carrying its description when the
        // id is absent, so a layout missing one of these views fails here rather than later.
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayer.class);
        target.imgbtn_pause_play = Utils.findRequiredViewAsType(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'", ImageButton.class);
        target.imgbtn_audio = Utils.findRequiredViewAsType(source, R.id.imgbtn_audio, "field 'imgbtn_audio'", ImageButton.class);
        target.ib_full_screen = Utils.findRequiredViewAsType(source, R.id.ib_full_screen, "field 'ib_full_screen'", ImageButton.class);
        target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'imgv_loading'", ImageView.class);
        target.ly_video_player_control_view = Utils.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
        target.ly_include = Utils.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
        target.fl_roll_video_window = Utils.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
        target.iv_back_fullscreen = Utils.findRequiredViewAsType(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'", ImageView.class);
        // iv_down is both a field and a click target, so it is found once under a description
        // naming both, then cast to VideoDownloadButton.
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onClick'");
        target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", VideoDownloadButton.class);
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        view = source.findViewById(R.id.iv_down);
        view_iv_down = view;
        // The debouncing listener drops further taps until the re-enable it posts has run, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // pause/play, mute, full screen (and its back) and the title's back go to onClick too
        int[] clickIds = {R.id.imgbtn_pause_play, R.id.imgbtn_audio, R.id.ib_full_screen, R.id.iv_back_fullscreen, R.id.btn_navigate_back};
        // btn_navigate_back has no field; it is looked up only to get its listener.
        for (int i = 0; i < clickIds.length; i++) {
            clicked[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
            clicked[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoGuidePlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoplayer = null;
        target.imgbtn_pause_play = null;
        target.imgbtn_audio = null;
        target.ib_full_screen = null;
        target.imgv_loading = null;
        target.ly_video_player_control_view = null;
        target.ly_include = null;
        target.fl_roll_video_window = null;
        target.iv_back_fullscreen = null;
        target.iv_down = null;
        target.mNavigateTitle = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // handlers that call into the activity.
        view_iv_down.setOnClickListener(null);
        view_iv_down = null;
        for (int i = 0; i < clicked.length; i++) {
            clicked[i].setOnClickListener(null);
            clicked[i] = null;
        }
    }
}
