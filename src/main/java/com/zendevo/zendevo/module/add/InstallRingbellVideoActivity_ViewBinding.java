/*
 * Links the activity's fields to views found under a source view and sends clicks on eight views
 * to the activity's single onClick. The constructor looks up each view by id; Utils fails when a
 * required view is missing or of the wrong type. Each clickable view gets a
 * DebouncingOnClickListener that passes the clicked view on, and is saved in its own field so
 * unbind can remove that listener later. unbind clears the target's fields and the listeners, and
 * it may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstallRingbellVideoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private InstallRingbellVideoActivity target;

    /**
     * Each of these view fields holds one view whose click listener unbind has to remove.
     */
    private View view2131362177;

    private View view2131362205;

    private View view2131362817;

    private View view2131363035;

    private View view2131365601;

    private View view2131362945;

    private View view2131362939;

    private View view2131362033;

    /**
     * Meant to be called on the UI thread, as the annotation declares, because it assigns view
     * fields and sets listeners.
     */
    @UiThread
    public InstallRingbellVideoActivity_ViewBinding(final InstallRingbellVideoActivity target, View source) {
        this.target = target;

        // This variable is reused for each clickable lookup. It is cast into its typed field and
        // saved before the next lookup overwrites it.
        View view;
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        // A view that is both stored in a field and handled by onClick is looked up once, and that
        // single lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.chk_scannext_agree, "field 'chkScannextAgree' and method 'onClick'");
        target.chkScannextAgree = Utils.castView(view, R.id.chk_scannext_agree, "field 'chkScannextAgree'", CheckedTextView.class);
        view2131362177 = view;
        // Every listener forwards to the same onClick, which branches on the clicked view's id.
        // The debouncing base class filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayer.class);
        target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
        // These two are stored as plain View, so no type cast or type check applies.
        target.ly_include = Utils.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
        target.ly_video_player_control_view = Utils.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
        view = Utils.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
        target.ib_full_screen = Utils.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'", ImageButton.class);
        view2131362817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onClick'");
        target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", VideoDownloadButton.class);
        view2131365601 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play' and method 'onClick'");
        target.imgbtn_pause_play = Utils.castView(view, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'", ImageButton.class);
        view2131362945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
        target.imgbtn_audio = Utils.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'", ImageButton.class);
        view2131362939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.fl_roll_video_window = Utils.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
        target.iv_back_fullscreen = Utils.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'", ImageView.class);
        view2131363035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.rl_confirm = Utils.findRequiredView(source, R.id.rl_confirm, "field 'rl_confirm'");
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
        view2131362205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // back is given a listener but is not stored on the activity, so only this binding keeps a
        // reference to it.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Drops every reference this binding set up, on both the activity and the clickable views. A
     * second call throws because target has already been cleared.
     */
    @Override
    public void unbind() {
        InstallRingbellVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigateTitle = null;
        target.chkScannextAgree = null;
        target.videoplayer = null;
        target.imgv_loading = null;
        target.ly_include = null;
        target.ly_video_player_control_view = null;
        target.ib_full_screen = null;
        target.iv_down = null;
        target.imgbtn_pause_play = null;
        target.imgbtn_audio = null;
        target.fl_roll_video_window = null;
        target.iv_back_fullscreen = null;
        target.tv_tip = null;
        target.rl_confirm = null;
        target.confirm = null;

        // Each saved view loses its listener before its field is cleared. These are the same eight
        // views that received listeners in the constructor.
        view2131362177.setOnClickListener(null);
        view2131362177 = null;
        view2131362817.setOnClickListener(null);
        view2131362817 = null;
        view2131365601.setOnClickListener(null);
        view2131365601 = null;
        view2131362945.setOnClickListener(null);
        view2131362945 = null;
        view2131362939.setOnClickListener(null);
        view2131362939 = null;
        view2131363035.setOnClickListener(null);
        view2131363035 = null;
        view2131362205.setOnClickListener(null);
        view2131362205 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
