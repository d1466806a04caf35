/*
 * Binds the activity's views in two passes over one root view. The first pass looks up every field
 * by id and, where a type is given, checks the view's class. The second pass gives each clickable
 * view a debouncing listener that forwards the tap to target.onClick(View), so one method receives
 * every tap and tells controls apart only by the view passed. The clickable views are kept in
 * private fields so that unbind() can detach their listeners. unbind() also nulls every field it
 * set on the target and then clears target, so the binding can be released only once.
 */
package com.zendevo.zendevo.module.cloudvideo;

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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;

/**
 * Wires the views of BSCloudVideoPlayActivity to its fields and its click handlers, as the binding
 * ButterKnife.bind(this) looks up by name would.
 */
public class BSCloudVideoPlayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). Its null state is what makes a second unbind()
     * throw.
     */
    private BSCloudVideoPlayActivity target;

    /**
     * Each view_ field holds a view only so that unbind() can remove its click listener; the
     * target never reads them. Some of them, such as this one and the tv_speed_ views, refer to
     * views that have no field on the target at all.
     */
    private View view_px_btn_navigate_left;

    private View view_iv_next_month;

    private View view_iv_pre_month;

    private View view_iv_fullscreen;

    private View view_iv_back_fullscreen;

    private View view_iv_double_speed;

    private View view_iv_capture;

    private View view_iv_snap_fullscreen;

    private View view_iv_cloud_video_switch_mode;

    private View view_iv_double_speed_fullscreen;

    private View view_download_button;

    private View view_iv_pause;

    private View view_iv_pause_fullscreen;

    private View view_iv_reload_recodelist;

    private View view_iv_sound;

    private View view_iv_sound_fullscreen;

    private View view_ly_close_calendar;

    private View view_ly_date_left_out;

    private View view_ly_date_right_out;

    private View view_ly_videoview;

    private View view_ly_calendar_date;

    private View view_tv_dismiss_pop;

    private View view_tv_cloud_video_type_selector;

    /**
     * Each speed has both a tv_fullscreen_play_speed_ view and a tv_speed_ view. The fields come
     * in these pairs down to 8x, and both views of a pair reach the same onClick.
     */
    private View view_tv_fullscreen_play_speed_16x;

    private View view_tv_speed_16x;

    private View view_tv_fullscreen_play_speed_1x;

    private View view_tv_speed_1x;

    private View view_tv_fullscreen_play_speed_2x;

    private View view_tv_speed_2x;

    private View view_tv_fullscreen_play_speed_32x;

    private View view_tv_speed_32x;

    private View view_tv_fullscreen_play_speed_4x;

    private View view_tv_speed_4x;

    private View view_tv_fullscreen_play_speed_8x;

    private View view_tv_speed_8x;

    @UiThread
    public BSCloudVideoPlayActivity_ViewBinding(BSCloudVideoPlayActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found. It must run after the content view is inflated, or the required lookups
        // below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BSCloudVideoPlayActivity_ViewBinding(final BSCloudVideoPlayActivity target, View source) {
        // Any id missing under source makes findRequiredView throw, with the quoted description in
        // its message. castView throws when the found view is not the stated class. Either failure
        // leaves the target partly bound, because fields assigned before the failure stay set.
        this.target = target;

        // Scratch slot for views that need both a field and a click handler. Each one is cast into
        // its field here, and a later block looks the same id up again to attach the listener.
        View view;
        // Assigned as a plain View with no castView, so the field takes any widget type.
        // ly_videoview, ly_calendar_date and the two ly_date_ views are bound the same way.
        view = Utils.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
        target.ly_close_calendar = view;
        // The description names both the field and onClick. An error for a missing id therefore
        // reports that the click binding fails as well as the field.
        view = Utils.findRequiredView(source, R.id.iv_capture, "field 'iv_capture' and method 'onClick'");
        target.iv_capture = Utils.castView(view, R.id.iv_capture, "field 'iv_capture'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_snap_fullscreen, "field 'iv_snap_fullscreen' and method 'onClick'");
        target.iv_snap_fullscreen = Utils.castView(view, R.id.iv_snap_fullscreen, "field 'iv_snap_fullscreen'", ImageView.class);
        // Views with no click handler skip the scratch variable and are assigned directly. Plain
        // findRequiredView checks only that the view exists, not its class.
        target.view_loadfail_bg = Utils.findRequiredView(source, R.id.view_loadfail_bg, "field 'view_loadfail_bg'");
        view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
        target.iv_back_fullscreen = Utils.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'iv_fullscreen' and method 'onClick'");
        target.iv_fullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'iv_fullscreen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_pause, "field 'iv_pause' and method 'onClick'");
        target.iv_pause = Utils.castView(view, R.id.iv_pause, "field 'iv_pause'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_pause_fullscreen, "field 'iv_pause_fullscreen' and method 'onClick'");
        target.iv_pause_fullscreen = Utils.castView(view, R.id.iv_pause_fullscreen, "field 'iv_pause_fullscreen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_sound, "field 'iv_sound' and method 'onClick'");
        target.iv_sound = Utils.castView(view, R.id.iv_sound, "field 'iv_sound'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_sound_fullscreen, "field 'iv_sound_fullscreen' and method 'onClick'");
        target.iv_sound_fullscreen = Utils.castView(view, R.id.iv_sound_fullscreen, "field 'iv_sound_fullscreen'", ImageView.class);
        // findRequiredViewAsType finds the view and casts it in one call. It is used here for
        // views that have a field but no click handler.
        target.iv_snap_bitmap_fullscreen = Utils.findRequiredViewAsType(source, R.id.iv_snap_bitmap_fullscreen, "field 'iv_snap_bitmap_fullscreen'", ImageView.class);
        target.iv_loading_video = Utils.findRequiredViewAsType(source, R.id.iv_loading_video, "field 'iv_loading_video'", ImageView.class);
        target.fl_timeline = Utils.findRequiredViewAsType(source, R.id.fl_timeline, "field 'fl_timeline'", FrameLayout.class);
        target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
        // re_func_view must be a RelativeLayout and fl_func_view a FrameLayout. If the layout
        // changes either container type, the matching cast throws here.
        target.re_func_view = Utils.findRequiredViewAsType(source, R.id.re_func_view, "field 're_func_view'", RelativeLayout.class);
        target.fl_func_view = Utils.findRequiredViewAsType(source, R.id.fl_func_view, "field 'fl_func_view'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ly_videoview, "field 'ly_videoview' and method 'onClick'");
        target.ly_videoview = view;
        view = Utils.findRequiredView(source, R.id.iv_double_speed, "field 'iv_double_speed' and method 'onClick'");
        target.iv_double_speed = Utils.castView(view, R.id.iv_double_speed, "field 'iv_double_speed'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen' and method 'onClick'");
        target.iv_double_speed_fullscreen = Utils.castView(view, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen'", ImageView.class);
        target.rl_fullscreen_play_speed = Utils.findRequiredView(source, R.id.rl_fullscreen_play_speed, "field 'rl_fullscreen_play_speed'");
        // The six full-screen speed buttons, from 32x down to 1x, are checked as RadioButton. If
        // the layout switches them to another widget type, castView throws here.
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_32x, "field 'tv_fullscreen_play_speed_32x' and method 'onClick'");
        target.tv_fullscreen_play_speed_32x = Utils.castView(view, R.id.tv_fullscreen_play_speed_32x, "field 'tv_fullscreen_play_speed_32x'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_16x, "field 'tv_fullscreen_play_speed_16x' and method 'onClick'");
        target.tv_fullscreen_play_speed_16x = Utils.castView(view, R.id.tv_fullscreen_play_speed_16x, "field 'tv_fullscreen_play_speed_16x'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_8x, "field 'tv_fullscreen_play_speed_8x' and method 'onClick'");
        target.tv_fullscreen_play_speed_8x = Utils.castView(view, R.id.tv_fullscreen_play_speed_8x, "field 'tv_fullscreen_play_speed_8x'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_4x, "field 'tv_fullscreen_play_speed_4x' and method 'onClick'");
        target.tv_fullscreen_play_speed_4x = Utils.castView(view, R.id.tv_fullscreen_play_speed_4x, "field 'tv_fullscreen_play_speed_4x'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_2x, "field 'tv_fullscreen_play_speed_2x' and method 'onClick'");
        target.tv_fullscreen_play_speed_2x = Utils.castView(view, R.id.tv_fullscreen_play_speed_2x, "field 'tv_fullscreen_play_speed_2x'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_1x, "field 'tv_fullscreen_play_speed_1x' and method 'onClick'");
        target.tv_fullscreen_play_speed_1x = Utils.castView(view, R.id.tv_fullscreen_play_speed_1x, "field 'tv_fullscreen_play_speed_1x'", RadioButton.class);
        target.ly_fullscreen_control = Utils.findRequiredView(source, R.id.ly_fullscreen_control, "field 'ly_fullscreen_control'");
        target.tv_calendar_date_out = Utils.findRequiredViewAsType(source, R.id.tv_calendar_date_out, "field 'tv_calendar_date_out'", TextView.class);
        target.ly_out_calendar_date = Utils.findRequiredView(source, R.id.ly_out_calendar_date, "field 'ly_out_calendar_date'");
        view = Utils.findRequiredView(source, R.id.tv_cloud_video_type_selector, "field 'tv_cloud_video_type_selector' and method 'onClick'");
        target.tv_cloud_video_type_selector = Utils.castView(view, R.id.tv_cloud_video_type_selector, "field 'tv_cloud_video_type_selector'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_calendar_date, "field 'ly_calendar_date' and method 'onClick'");
        target.ly_calendar_date = view;
        target.ly_calendar_view = Utils.findRequiredView(source, R.id.ly_calendar_view, "field 'ly_calendar_view'");
        target.ly_scrollview = Utils.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
        target.vp_calendar = Utils.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
        // The field name differs from the id here: tvCurrentMonth for tv_current_month, and
        // iv_PreMonth and iv_NextMonth below. The descriptions use the field names, so errors name
        // the field rather than the id.
        target.tvCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_current_month, "field 'tvCurrentMonth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_pre_month, "field 'iv_PreMonth' and method 'onClick'");
        target.iv_PreMonth = Utils.castView(view, R.id.iv_pre_month, "field 'iv_PreMonth'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_next_month, "field 'iv_NextMonth' and method 'onClick'");
        target.iv_NextMonth = Utils.castView(view, R.id.iv_next_month, "field 'iv_NextMonth'", ImageView.class);
        // Both navigate buttons are bound as fields without listeners. The tap target
        // px_btn_navigate_left is a separate id, bound only for onClick further down.
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        target.btn_navigate_left = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left'");
        target.ly_navigate_bar = Utils.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_date_left_out, "field 'ly_date_left_out' and method 'onClick'");
        target.ly_date_left_out = view;
        view = Utils.findRequiredView(source, R.id.ly_date_right_out, "field 'ly_date_right_out' and method 'onClick'");
        target.ly_date_right_out = view;
        target.iv_date_right_out = Utils.findRequiredViewAsType(source, R.id.iv_date_right_out, "field 'iv_date_right_out'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist' and method 'onClick'");
        target.iv_reload_recodelist = Utils.castView(view, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist'", ImageView.class);
        target.ly_play_error = Utils.findRequiredView(source, R.id.ly_play_error, "field 'ly_play_error'");
        // castView only checks that the inflated view is an instance of FosCloudVideoView. The
        // same applies to TimeLineView below.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", FosCloudVideoView.class);
        // The id download_button binds to the field mDownloadButton, which is checked as
        // DownloadButton.
        view = Utils.findRequiredView(source, R.id.download_button, "field 'mDownloadButton' and method 'onClick'");
        target.mDownloadButton = Utils.castView(view, R.id.download_button, "field 'mDownloadButton'", DownloadButton.class);
        target.view_calendar_top_line = Utils.findRequiredView(source, R.id.view_calendar_top_line, "field 'view_calendar_top_line'");
        target.ly_control_button = Utils.findRequiredView(source, R.id.ly_control_button, "field 'ly_control_button'");
        // The list must be a ListView; any other list widget in the layout fails this cast.
        target.lv_cloud_video_list = Utils.findRequiredViewAsType(source, R.id.lv_cloud_video_list, "field 'lv_cloud_video_list'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_cloud_video_switch_mode, "field 'iv_cloud_video_switch_mode' and method 'onClick'");
        // Checked as ImageButton, unlike the ImageView click targets above.
        target.iv_cloud_video_switch_mode = Utils.castView(view, R.id.iv_cloud_video_switch_mode, "field 'iv_cloud_video_switch_mode'", ImageButton.class);
        target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", TimeLineView.class);
        // Each block from here on gives one view a DebouncingOnClickListener that calls
        // target.onClick(p0), where p0 is the clicked view. The anonymous listeners capture
        // target, so each view keeps the activity reachable until unbind() clears the listener.
        view = Utils.findRequiredView(source, R.id.px_btn_navigate_left, "method 'onClick'");
        view_px_btn_navigate_left = view;
        // All DebouncingOnClickListener instances share one enabled flag. After a click, further
        // clicks on any bound view are dropped until the main thread runs the library's re-enable
        // post, so of two quick taps on different controls only the first reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain findViewById is enough here: iv_next_month already passed findRequiredView above,
        // so this lookup returns that view and cannot be null. The same holds for every
        // findViewById block below.
        view = source.findViewById(R.id.iv_next_month);
        view_iv_next_month = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_pre_month);
        view_iv_pre_month = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_fullscreen);
        view_iv_fullscreen = view;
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
        view = source.findViewById(R.id.iv_double_speed);
        view_iv_double_speed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_capture);
        view_iv_capture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_snap_fullscreen);
        view_iv_snap_fullscreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_cloud_video_switch_mode);
        view_iv_cloud_video_switch_mode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_double_speed_fullscreen);
        view_iv_double_speed_fullscreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The listener goes on the DownloadButton found above, and setOnClickListener replaces any
        // click listener the widget had set on itself before binding.
        view = source.findViewById(R.id.download_button);
        view_download_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_pause);
        view_iv_pause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_pause_fullscreen);
        view_iv_pause_fullscreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_reload_recodelist);
        view_iv_reload_recodelist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_sound);
        view_iv_sound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.iv_sound_fullscreen);
        view_iv_sound_fullscreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ly_close_calendar was the first field bound but gets its listener late. Listener order
        // has no effect, because every view forwards to the same onClick.
        view = source.findViewById(R.id.ly_close_calendar);
        view_ly_close_calendar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_date_left_out);
        view_ly_date_left_out = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_date_right_out);
        view_ly_date_right_out = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ly_videoview is a plain View field, and it too gets a click handler, so taps on it reach
        // onClick with that view.
        view = source.findViewById(R.id.ly_videoview);
        view_ly_videoview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_calendar_date);
        view_ly_calendar_date = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_dismiss_pop has no field and no earlier lookup, so it needs findRequiredView here. A
        // missing id throws even though only a click is bound.
        view = Utils.findRequiredView(source, R.id.tv_dismiss_pop, "method 'onClick'");
        view_tv_dismiss_pop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.tv_cloud_video_type_selector);
        view_tv_cloud_video_type_selector = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.tv_fullscreen_play_speed_16x);
        view_tv_fullscreen_play_speed_16x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each tv_speed_ view is found only here and must exist, while its
        // tv_fullscreen_play_speed_ partner was already required above. The blocks alternate
        // between the two, so both views for one speed reach onClick.
        view = Utils.findRequiredView(source, R.id.tv_speed_16x, "method 'onClick'");
        view_tv_speed_16x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.tv_fullscreen_play_speed_1x);
        view_tv_fullscreen_play_speed_1x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speed_1x, "method 'onClick'");
        view_tv_speed_1x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.tv_fullscreen_play_speed_2x);
        view_tv_fullscreen_play_speed_2x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speed_2x, "method 'onClick'");
        view_tv_speed_2x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.tv_fullscreen_play_speed_32x);
        view_tv_fullscreen_play_speed_32x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speed_32x, "method 'onClick'");
        view_tv_speed_32x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.tv_fullscreen_play_speed_4x);
        view_tv_fullscreen_play_speed_4x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speed_4x, "method 'onClick'");
        view_tv_speed_4x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.tv_fullscreen_play_speed_8x);
        view_tv_fullscreen_play_speed_8x = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last block of the constructor. Once the constructor returns, every field is set and
        // every listener is attached.
        view = Utils.findRequiredView(source, R.id.tv_speed_8x, "method 'onClick'");
        view_tv_speed_8x = view;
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
        // Copied to a local before this.target is cleared, so the nulling below still reaches the
        // activity.
        BSCloudVideoPlayActivity target = this.target;
        // A second call finds target already null and throws rather than touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled in the same order, so the activity holds no
        // views after unbinding. Activity code that reads these fields afterwards gets null.
        target.ly_close_calendar = null;
        target.iv_capture = null;
        target.iv_snap_fullscreen = null;
        target.view_loadfail_bg = null;
        target.iv_back_fullscreen = null;
        target.iv_fullscreen = null;
        target.iv_pause = null;
        target.iv_pause_fullscreen = null;
        target.iv_sound = null;
        target.iv_sound_fullscreen = null;
        target.iv_snap_bitmap_fullscreen = null;
        target.iv_loading_video = null;
        target.fl_timeline = null;
        target.tv_current_time = null;
        target.re_func_view = null;
        target.fl_func_view = null;
        target.ly_videoview = null;
        target.iv_double_speed = null;
        target.iv_double_speed_fullscreen = null;
        target.rl_fullscreen_play_speed = null;
        target.tv_fullscreen_play_speed_32x = null;
        target.tv_fullscreen_play_speed_16x = null;
        target.tv_fullscreen_play_speed_8x = null;
        target.tv_fullscreen_play_speed_4x = null;
        target.tv_fullscreen_play_speed_2x = null;
        target.tv_fullscreen_play_speed_1x = null;
        target.ly_fullscreen_control = null;
        target.tv_calendar_date_out = null;
        target.ly_out_calendar_date = null;
        target.tv_cloud_video_type_selector = null;
        target.ly_calendar_date = null;
        target.ly_calendar_view = null;
        target.ly_scrollview = null;
        target.vp_calendar = null;
        target.tvCurrentMonth = null;
        target.iv_PreMonth = null;
        target.iv_NextMonth = null;
        target.btn_navigate_right = null;
        target.btn_navigate_left = null;
        target.ly_navigate_bar = null;
        target.navigate_title = null;
        target.ly_date_left_out = null;
        target.ly_date_right_out = null;
        target.iv_date_right_out = null;
        target.iv_reload_recodelist = null;
        target.ly_play_error = null;
        target.videoView = null;
        target.mDownloadButton = null;
        target.view_calendar_top_line = null;
        target.ly_control_button = null;
        target.lv_cloud_video_list = null;
        target.iv_cloud_video_switch_mode = null;
        target.timeline = null;

        // Detaching each listener breaks the link from the view back to the captured target, and
        // then the view_ field itself is nulled. This keeps the binding from holding views once it
        // is released.
        view_px_btn_navigate_left.setOnClickListener(null);
        view_px_btn_navigate_left = null;
        view_iv_next_month.setOnClickListener(null);
        view_iv_next_month = null;
        view_iv_pre_month.setOnClickListener(null);
        view_iv_pre_month = null;
        view_iv_fullscreen.setOnClickListener(null);
        view_iv_fullscreen = null;
        view_iv_back_fullscreen.setOnClickListener(null);
        view_iv_back_fullscreen = null;
        view_iv_double_speed.setOnClickListener(null);
        view_iv_double_speed = null;
        view_iv_capture.setOnClickListener(null);
        view_iv_capture = null;
        view_iv_snap_fullscreen.setOnClickListener(null);
        view_iv_snap_fullscreen = null;
        view_iv_cloud_video_switch_mode.setOnClickListener(null);
        view_iv_cloud_video_switch_mode = null;
        view_iv_double_speed_fullscreen.setOnClickListener(null);
        view_iv_double_speed_fullscreen = null;
        view_download_button.setOnClickListener(null);
        view_download_button = null;
        view_iv_pause.setOnClickListener(null);
        view_iv_pause = null;
        view_iv_pause_fullscreen.setOnClickListener(null);
        view_iv_pause_fullscreen = null;
        view_iv_reload_recodelist.setOnClickListener(null);
        view_iv_reload_recodelist = null;
        view_iv_sound.setOnClickListener(null);
        view_iv_sound = null;
        view_iv_sound_fullscreen.setOnClickListener(null);
        view_iv_sound_fullscreen = null;
        view_ly_close_calendar.setOnClickListener(null);
        view_ly_close_calendar = null;
        view_ly_date_left_out.setOnClickListener(null);
        view_ly_date_left_out = null;
        view_ly_date_right_out.setOnClickListener(null);
        view_ly_date_right_out = null;
        view_ly_videoview.setOnClickListener(null);
        view_ly_videoview = null;
        view_ly_calendar_date.setOnClickListener(null);
        view_ly_calendar_date = null;
        view_tv_dismiss_pop.setOnClickListener(null);
        view_tv_dismiss_pop = null;
        view_tv_cloud_video_type_selector.setOnClickListener(null);
        view_tv_cloud_video_type_selector = null;
        view_tv_fullscreen_play_speed_16x.setOnClickListener(null);
        view_tv_fullscreen_play_speed_16x = null;
        view_tv_speed_16x.setOnClickListener(null);
        view_tv_speed_16x = null;
        view_tv_fullscreen_play_speed_1x.setOnClickListener(null);
        view_tv_fullscreen_play_speed_1x = null;
        view_tv_speed_1x.setOnClickListener(null);
        view_tv_speed_1x = null;
        view_tv_fullscreen_play_speed_2x.setOnClickListener(null);
        view_tv_fullscreen_play_speed_2x = null;
        view_tv_speed_2x.setOnClickListener(null);
        view_tv_speed_2x = null;
        view_tv_fullscreen_play_speed_32x.setOnClickListener(null);
        view_tv_fullscreen_play_speed_32x = null;
        view_tv_speed_32x.setOnClickListener(null);
        view_tv_speed_32x = null;
        view_tv_fullscreen_play_speed_4x.setOnClickListener(null);
        view_tv_fullscreen_play_speed_4x = null;
        view_tv_speed_4x.setOnClickListener(null);
        view_tv_speed_4x = null;
        view_tv_fullscreen_play_speed_8x.setOnClickListener(null);
        view_tv_fullscreen_play_speed_8x = null;
        // The last pair. After it the binding holds no views and no target, and since only the
        // constructor binds, it cannot be used again.
        view_tv_speed_8x.setOnClickListener(null);
        view_tv_speed_8x = null;
    }
}
