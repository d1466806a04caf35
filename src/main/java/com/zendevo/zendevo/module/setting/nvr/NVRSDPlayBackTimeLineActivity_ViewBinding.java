/*
 * Connects NVRSDPlayBackTimeLineActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's field with the expected type, and attaches click listeners that all
 * call the activity's single onClick(View). Twelve views get a listener, and their View references
 * are also kept here so that unbind can detach those listeners later. Binding has to happen after
 * the activity's content view is set, since every required id must already be in the view tree.
 * unbind clears every field and listener and may run only once per binding.
 */
package com.zendevo.zendevo.module.setting.nvr;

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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.zendevo.zendevo.common.userwidget.liveframe.SDVideoFrame;
import com.zendevo.zendevo.module.cloudvideo.view.NVRPlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.view.NVRSDVideoSurfaceView;

/**
 * Wires the views of NVRSDPlayBackTimeLineActivity to its fields and its click handlers, as the binding
 * ButterKnife.bind(this) looks up by name would.
 */
public class NVRSDPlayBackTimeLineActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is null after unbind, and that is how a second
     * unbind is detected.
     */
    private NVRSDPlayBackTimeLineActivity target;

    /**
     * Holds the btn_navigate_left view, which gets a click handler but has no field in the
     * activity, so this reference is the only way unbind can reach it to remove the listener.
     */
    private View view_2131362033;

    /**
     * Like the other view_ fields, this keeps the clicked view so that unbind can clear its
     * listener without searching the view tree again.
     */
    private View view_iv_search_nvr;

    /**
     * Holds the btn_navigate_right view, which, like btn_navigate_left, has a listener but no
     * activity field.
     */
    private View view_2131362035;

    private View view_imgbtn_pause;

    private View view_tv_channel_nvr;

    private View view_imgbtn_audio_nvr;

    private View view_iv_back_fullscreen;

    private View view_ib_sd_card_full_screen;

    private View view_tv_date_nvr;

    private View view_iv_NextMonth;

    private View view_iv_PreMonth;

    private View view_ly_close_calendar;

    @UiThread
    public NVRSDPlayBackTimeLineActivity_ViewBinding(NVRSDPlayBackTimeLineActivity target) {
        // Binds against the window's decor view, so a view anywhere in the activity's content tree
        // can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NVRSDPlayBackTimeLineActivity_ViewBinding(final NVRSDPlayBackTimeLineActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException that names the field (the quoted
        // text) when the id is absent or the view has another class. A layout change therefore
        // fails at bind time instead of leaving a null or mistyped field for later.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", NVRSDVideoSurfaceView.class);
        target.iv_loading_sdvideo_nvr = Utils.findRequiredViewAsType(source, R.id.iv_loading_sdvideo_nvr, "field 'iv_loading_sdvideo_nvr'", ImageView.class);
        // No type is given, so the field receives a plain View.
        target.ly_video_control_seekbar_nvr = Utils.findRequiredView(source, R.id.ly_video_control_seekbar_nvr, "field 'ly_video_control_seekbar_nvr'");
        // For views that are both fields and click targets, the view is fetched once into view and
        // then cast into the field. The same id is looked up again further down to attach its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
        target.iv_back_fullscreen = Utils.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imgbtn_audio_nvr, "field 'imgbtn_audio_nvr' and method 'onClick'");
        target.imgbtn_audio_nvr = Utils.castView(view, R.id.imgbtn_audio_nvr, "field 'imgbtn_audio_nvr'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen' and method 'onClick'");
        target.ib_sd_card_full_screen = Utils.castView(view, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen'", ImageView.class);
        // SDVideoFrame and the other custom classes must match the class named in the layout, or
        // the cast check fails here.
        target.sd_video_frame = Utils.findRequiredViewAsType(source, R.id.sd_video_frame, "field 'sd_video_frame'", SDVideoFrame.class);
        view = Utils.findRequiredView(source, R.id.imgbtn_pause, "field 'imgbtn_pause' and method 'onClick'");
        target.imgbtn_pause = Utils.castView(view, R.id.imgbtn_pause, "field 'imgbtn_pause'", ImageButton.class);
        target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
        target.fl_sdcard_video_view = Utils.findRequiredViewAsType(source, R.id.fl_sdcard_video_view, "field 'fl_sdcard_video_view'", FrameLayout.class);
        target.ll_sdcard_search = Utils.findRequiredView(source, R.id.ll_sdcard_search, "field 'll_sdcard_search'");
        view = Utils.findRequiredView(source, R.id.tv_date_nvr, "field 'tv_date_nvr' and method 'onClick'");
        target.tv_date_nvr = Utils.castView(view, R.id.tv_date_nvr, "field 'tv_date_nvr'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_search_nvr, "field 'iv_search_nvr' and method 'onClick'");
        target.iv_search_nvr = Utils.castView(view, R.id.iv_search_nvr, "field 'iv_search_nvr'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_channel_nvr, "field 'tv_channel_nvr' and method 'onClick'");
        target.tv_channel_nvr = Utils.castView(view, R.id.tv_channel_nvr, "field 'tv_channel_nvr'", TextView.class);
        target.iv_loading_sdfile_nvr = Utils.findRequiredViewAsType(source, R.id.iv_loading_sdfile_nvr, "field 'iv_loading_sdfile_nvr'", ImageView.class);
        target.tv_no_sdcard_nvr = Utils.findRequiredViewAsType(source, R.id.tv_no_sdcard_nvr, "field 'tv_no_sdcard_nvr'", TextView.class);
        target.lv_sdvideo_nvr = Utils.findRequiredViewAsType(source, R.id.lv_sdvideo_nvr, "field 'lv_sdvideo_nvr'", ListView.class);
        target.lv_sdtype_nvr = Utils.findRequiredViewAsType(source, R.id.lv_sdtype_nvr, "field 'lv_sdtype_nvr'", ListView.class);
        target.playback_timeline = Utils.findRequiredViewAsType(source, R.id.playback_timeline, "field 'playback_timeline'", NVRPlayBackTimeLineView.class);
        view = Utils.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
        target.iv_NextMonth = Utils.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
        target.iv_PreMonth = Utils.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'", ImageView.class);
        target.tvCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
        target.vp_calendar = Utils.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
        target.ly_calendar_view_live_nvr = Utils.findRequiredView(source, R.id.ly_calendar_view_live_nvr, "field 'ly_calendar_view_live_nvr'");
        target.ly_scrollview = Utils.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
        // ly_close_calendar is declared as a plain View in the activity, so the found view is
        // assigned without a cast.
        view = Utils.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
        target.ly_close_calendar = view;
        target.ly_navigate_bar = Utils.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
        target.ly_down_view_nvr = Utils.findRequiredView(source, R.id.ly_down_view_nvr, "field 'ly_down_view_nvr'");
        target.tv_video_scale_rate = Utils.findRequiredViewAsType(source, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);
        // The two navigation buttons are looked up only here, as required views, because the
        // activity keeps no fields for them.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        view_2131362033 = view;
        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // finished its turn on the UI thread. As a result, near-simultaneous taps do not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same target.onClick, which has to tell the views
                // apart by their id.
                target.onClick(p0);
            }
        });
        // This id was already found as a required view above, so findViewById returns that same
        // view here and the listener can be attached without a null check.
        view = source.findViewById(R.id.iv_search_nvr);
        view_iv_search_nvr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_navigate_right, "method 'onClick'");
        view_2131362035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.imgbtn_pause);
        view_imgbtn_pause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.tv_channel_nvr);
        view_tv_channel_nvr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.imgbtn_audio_nvr);
        view_imgbtn_audio_nvr = view;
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
        view = source.findViewById(R.id.ib_sd_card_full_screen);
        view_ib_sd_card_full_screen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.tv_date_nvr);
        view_tv_date_nvr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_NextMonth);
        view_iv_NextMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_PreMonth);
        view_iv_PreMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_close_calendar);
        view_ly_close_calendar = view;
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
        NVRSDPlayBackTimeLineActivity target = this.target;
        // Calling unbind a second time on the same binding throws, because the first call sets
        // target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views. Any use of these fields
        // after unbind sees null.
        target.surfaceView = null;
        target.iv_loading_sdvideo_nvr = null;
        target.ly_video_control_seekbar_nvr = null;
        target.iv_back_fullscreen = null;
        target.imgbtn_audio_nvr = null;
        target.ib_sd_card_full_screen = null;
        target.sd_video_frame = null;
        target.imgbtn_pause = null;
        target.sb_progress = null;
        target.fl_sdcard_video_view = null;
        target.ll_sdcard_search = null;
        target.tv_date_nvr = null;
        target.iv_search_nvr = null;
        target.tv_channel_nvr = null;
        target.iv_loading_sdfile_nvr = null;
        target.tv_no_sdcard_nvr = null;
        target.lv_sdvideo_nvr = null;
        target.lv_sdtype_nvr = null;
        target.playback_timeline = null;
        target.iv_NextMonth = null;
        target.iv_PreMonth = null;
        target.tvCurrentMonth = null;
        target.vp_calendar = null;
        target.ly_calendar_view_live_nvr = null;
        target.ly_scrollview = null;
        target.ly_close_calendar = null;
        target.ly_navigate_bar = null;
        target.ly_down_view_nvr = null;
        target.tv_video_scale_rate = null;

        // Each anonymous listener holds the activity through the captured target, so removing the
        // listeners stops the views from keeping the activity reachable. The view_ field is then
        // cleared too.
        view_2131362033.setOnClickListener(null);
        view_2131362033 = null;
        view_iv_search_nvr.setOnClickListener(null);
        view_iv_search_nvr = null;
        view_2131362035.setOnClickListener(null);
        view_2131362035 = null;
        view_imgbtn_pause.setOnClickListener(null);
        view_imgbtn_pause = null;
        view_tv_channel_nvr.setOnClickListener(null);
        view_tv_channel_nvr = null;
        view_imgbtn_audio_nvr.setOnClickListener(null);
        view_imgbtn_audio_nvr = null;
        view_iv_back_fullscreen.setOnClickListener(null);
        view_iv_back_fullscreen = null;
        view_ib_sd_card_full_screen.setOnClickListener(null);
        view_ib_sd_card_full_screen = null;
        view_tv_date_nvr.setOnClickListener(null);
        view_tv_date_nvr = null;
        view_iv_NextMonth.setOnClickListener(null);
        view_iv_NextMonth = null;
        view_iv_PreMonth.setOnClickListener(null);
        view_iv_PreMonth = null;
        view_ly_close_calendar.setOnClickListener(null);
        view_ly_close_calendar = null;
    }
}
