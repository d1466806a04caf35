/*
 * Attaches the views of a cloud-video playback fragment's layout to the fragment's fields and
 * wires their clicks, then undoes both on unbind. The constructor looks up each view by resource
 * id inside the given root view, casts it where the field needs a specific widget class, and gives
 * clickable views a debounced listener. Every one of those listeners forwards to the fragment's
 * single onClick method. Each view that gets a listener is also kept in a field of this binding,
 * because unbind must reach it to detach the listener after the fragment's own references are
 * gone. A binding is one-shot: construct it once on the UI thread, then call unbind once.
 */
package com.zendevo.zendevo.module.cloudvideo;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.DateLine;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the fragment together with every view that was given a click listener, from construction
 * until unbind. The target field doubles as the bound flag: it is non-null until unbind runs and
 * null afterwards.
 */
public class CloudVideoPlayFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind. A null value here is how unbind
     * detects a second call.
     */
    private CloudVideoPlayFragment target;
    /**
     * Each of these slots keeps one view that received a click listener, and unbind has one
     * matching setOnClickListener(null) for each slot. Views bound only to a fragment field, with
     * no listener, get no slot.
     */
    private View view2131363953;
    private View view2131363035;
    private View view2131363293;
    private View view2131363290;
    private View view2131362033;
    private View view2131363053;
    private View view2131363228;
    private View view2131363204;
    private View view2131363085;
    private View view2131363141;
    private View view2131363057;
    private View view2131363082;
    private View view2131363083;
    private View view2131365143;
    private View view2131365144;
    private View view2131365146;
    private View view2131365147;
    private View view2131365142;
    private View view2131365145;
    private View view2131364994;
    private View view2131365131;
    private View view2131362813;
    private View view2131362814;
    private View view2131362765;
    private View view2131363265;
    private View view2131363213;
    private View view2131363073;
    private View view2131364972;

    /**
     * Must run on the main thread because it calls setOnClickListener on views. If an id is absent
     * from source, or a view has the wrong class, the Butter Knife Utils call throws
     * IllegalStateException with the description string. Binding then stops part-way, and the
     * fields assigned before the failure stay set.
     */
    @UiThread
    public CloudVideoPlayFragment_ViewBinding(final CloudVideoPlayFragment target, View source) {
        // The anonymous listeners below capture the final constructor parameter, not this field.
        // Nulling this field in unbind therefore does not stop them. Only detaching them in unbind
        // ends their calls into the fragment.
        this.target = target;

        // findRequiredView does no cast, so the fragment fields filled this way hold a plain View.
        // They must be declared as View or a supertype of it.
        target.ly_control_button = Utils.findRequiredView(source, R.id.ly_control_button, "field 'ly_control_button'");
        target.ly_calendar_date = Utils.findRequiredView(source, R.id.ly_calendar_date, "field 'ly_calendar_date'");
        // A scratch reference reused for every clickable view. Each block finds the view, stores
        // it in its slot, and attaches the listener before the next lookup overwrites it.
        View view;
        // The description names both the field and the method. If the id is missing, the exception
        // message therefore points at both uses of the view.
        view = Utils.findRequiredView(source, R.id.ly_videoview, "field 'ly_videoview' and method 'onClick'");
        target.ly_videoview = view;
        view2131363953 = view;
        // In Butter Knife, DebouncingOnClickListener ignores clicks that arrive after an accepted
        // click until a re-enable task posted to the main thread has run. Its enabled flag is
        // shared by all instances, so two fast taps, even on different bound views, produce one
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener in this constructor calls the same method. The clickedView
                // argument is the only thing that tells the fragment which control was pressed.
                target.onClick(clickedView);
            }
        });
        // The lookup id carries a suffix that the field name lacks. The same id is passed to
        // castView, so an error from either step refers to the suffixed id.
        view = Utils.findRequiredView(source, R.id.iv_back_fullscreen_04db, "field 'iv_back_fullscreen' and method 'onClick'");
        // Lookup and cast are done separately so the slot can keep the untyped view for unbind
        // while the field gets the typed one. If the layout holds something other than an
        // ImageView, castView throws IllegalStateException with this description.
        target.iv_back_fullscreen = Utils.castView(view, R.id.iv_back_fullscreen_04db, "field 'iv_back_fullscreen'", ImageView.class);
        view2131363035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These two full-screen containers are bound as plain views with no listener. Unbind only
        // nulls their fragment fields.
        target.ly_fullscreen_control = Utils.findRequiredView(source, R.id.ly_fullscreen_control, "field 'ly_fullscreen_control'");
        target.rl_fullscreen_play_speed = Utils.findRequiredView(source, R.id.rl_fullscreen_play_speed, "field 'rl_fullscreen_play_speed'");
        view = Utils.findRequiredView(source, R.id.iv_sound_fullscreen, "field 'iv_sound_fullscreen' and method 'onClick'");
        target.iv_sound_fullscreen = Utils.castView(view, R.id.iv_sound_fullscreen, "field 'iv_sound_fullscreen'", ImageView.class);
        view2131363293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_snap_fullscreen, "field 'iv_snap_fullscreen' and method 'onClick'");
        target.iv_snap_fullscreen = Utils.castView(view, R.id.iv_snap_fullscreen, "field 'iv_snap_fullscreen'", ImageView.class);
        view2131363290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. It is used where no
        // listener slot needs the untyped view.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // The left navigation button is clickable through this binding, while the right one on the
        // line after next gets a field and no listener. Clicks on the right button never reach
        // onClick from here.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
        target.btn_navigate_left = view;
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        // The layout must declare FosCloudVideoView or a subclass of it at this id; otherwise the
        // cast fails and binding stops here.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FosCloudVideoView.class);
        view = Utils.findRequiredView(source, R.id.iv_capture, "field 'iv_capture' and method 'onClick'");
        target.iv_capture = Utils.castView(view, R.id.iv_capture, "field 'iv_capture'", ImageView.class);
        view2131363053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // TimeLineView is cast the same way, so the layout's timeline entry must be of that class.
        target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", TimeLineView.class);
        view = Utils.findRequiredView(source, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist' and method 'onClick'");
        target.iv_reload_recodelist = Utils.castView(view, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist'", ImageView.class);
        view2131363228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.view_loadfail_bg = Utils.findRequiredView(source, R.id.view_loadfail_bg, "field 'view_loadfail_bg'");
        // The full-screen pause control is clickable. Like every other click, it is routed to
        // onClick with this view as the argument.
        view = Utils.findRequiredView(source, R.id.iv_pause_fullscreen, "field 'iv_pause_fullscreen' and method 'onClick'");
        target.iv_pause_fullscreen = Utils.castView(view, R.id.iv_pause_fullscreen, "field 'iv_pause_fullscreen'", ImageView.class);
        view2131363204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.view_calendar_top_line = Utils.findRequiredView(source, R.id.view_calendar_top_line, "field 'view_calendar_top_line'");
        // The loading indicator, its container and its description text are bound for display
        // only, so none of them has a listener slot.
        target.loading_progress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loading_progress'", ImageView.class);
        target.ly_play_loading = Utils.findRequiredView(source, R.id.ly_play_loading, "field 'ly_play_loading'");
        target.tv_play_loading_desc = Utils.findRequiredViewAsType(source, R.id.tv_play_loading_desc, "field 'tv_play_loading_desc'", TextView.class);
        target.ly_play_error = Utils.findRequiredView(source, R.id.ly_play_error, "field 'ly_play_error'");
        target.iv_snap_bitmap_fullscreen = Utils.findRequiredViewAsType(source, R.id.iv_snap_bitmap_fullscreen, "field 'iv_snap_bitmap_fullscreen'", ImageView.class);
        // DownloadButton is a project widget. The cast requires the layout to use that class, and
        // the untyped view is kept for detaching the listener.
        view = Utils.findRequiredView(source, R.id.mDownloadButton, "field 'mDownloadButton' and method 'onClick'");
        target.mDownloadButton = Utils.castView(view, R.id.mDownloadButton, "field 'mDownloadButton'", DownloadButton.class);
        view2131363085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The list and frame containers are bound by type with no listener. Clicks inside the list
        // are not handled by this binding.
        target.lv_cloud_video_list = Utils.findRequiredViewAsType(source, R.id.lv_cloud_video_list, "field 'lv_cloud_video_list'", ListView.class);
        target.fl_timeline = Utils.findRequiredViewAsType(source, R.id.fl_timeline, "field 'fl_timeline'", FrameLayout.class);
        target.fl_func_view = Utils.findRequiredViewAsType(source, R.id.fl_func_view, "field 'fl_func_view'", FrameLayout.class);
        target.tv_no_cloud_video_tip = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud_video_tip, "field 'tv_no_cloud_video_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_history_video_pause, "field 'iv_history_video_pause' and method 'onClick'");
        target.iv_history_video_pause = Utils.castView(view, R.id.iv_history_video_pause, "field 'iv_history_video_pause'", ImageView.class);
        view2131363141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rl_cloud_video_opra = Utils.findRequiredView(source, R.id.rl_cloud_video_opra, "field 'rl_cloud_video_opra'");
        // DateLine is another project widget that is only referenced, never clicked, through this
        // binding.
        target.dl_history_data = Utils.findRequiredViewAsType(source, R.id.dl_history_data, "field 'dl_history_data'", DateLine.class);
        view = Utils.findRequiredView(source, R.id.iv_cloud_video_fold, "field 'iv_cloud_video_fold' and method 'onClick'");
        target.iv_cloud_video_fold = Utils.castView(view, R.id.iv_cloud_video_fold, "field 'iv_cloud_video_fold'", ImageView.class);
        view2131363057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ll_cloud_video_list = Utils.findRequiredViewAsType(source, R.id.ll_cloud_video_list, "field 'll_cloud_video_list'", LinearLayout.class);
        // Two speed toggles, one for the normal layout and one for full screen, each get their own
        // listener. Both land in the same onClick.
        view = Utils.findRequiredView(source, R.id.iv_double_speed, "field 'iv_double_speed' and method 'onClick'");
        target.iv_double_speed = Utils.castView(view, R.id.iv_double_speed, "field 'iv_double_speed'", ImageView.class);
        view2131363082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen' and method 'onClick'");
        target.iv_double_speed_fullscreen = Utils.castView(view, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen'", ImageView.class);
        view2131363083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The six full-screen speed options are bound one by one as RadioButtons, each with its
        // own slot and listener. The click listener fires on top of any checked-state change the
        // radio group makes, and the fragment tells the options apart only by clickedView.
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_1x, "field 'tv_fullscreen_play_speed_1x' and method 'onClick'");
        target.tv_fullscreen_play_speed_1x = Utils.castView(view, R.id.tv_fullscreen_play_speed_1x, "field 'tv_fullscreen_play_speed_1x'", RadioButton.class);
        view2131365143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_2x, "field 'tv_fullscreen_play_speed_2x' and method 'onClick'");
        target.tv_fullscreen_play_speed_2x = Utils.castView(view, R.id.tv_fullscreen_play_speed_2x, "field 'tv_fullscreen_play_speed_2x'", RadioButton.class);
        view2131365144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_4x, "field 'tv_fullscreen_play_speed_4x' and method 'onClick'");
        target.tv_fullscreen_play_speed_4x = Utils.castView(view, R.id.tv_fullscreen_play_speed_4x, "field 'tv_fullscreen_play_speed_4x'", RadioButton.class);
        view2131365146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_8x, "field 'tv_fullscreen_play_speed_8x' and method 'onClick'");
        target.tv_fullscreen_play_speed_8x = Utils.castView(view, R.id.tv_fullscreen_play_speed_8x, "field 'tv_fullscreen_play_speed_8x'", RadioButton.class);
        view2131365147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_16x, "field 'tv_fullscreen_play_speed_16x' and method 'onClick'");
        target.tv_fullscreen_play_speed_16x = Utils.castView(view, R.id.tv_fullscreen_play_speed_16x, "field 'tv_fullscreen_play_speed_16x'", RadioButton.class);
        view2131365142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fullscreen_play_speed_32x, "field 'tv_fullscreen_play_speed_32x' and method 'onClick'");
        target.tv_fullscreen_play_speed_32x = Utils.castView(view, R.id.tv_fullscreen_play_speed_32x, "field 'tv_fullscreen_play_speed_32x'", RadioButton.class);
        view2131365145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // A TextView is used as a clickable delete control. Its click goes to onClick like a
        // button's would.
        view = Utils.findRequiredView(source, R.id.tv_cloud_video_delete, "field 'tv_cloud_video_delete' and method 'onClick'");
        target.tv_cloud_video_delete = Utils.castView(view, R.id.tv_cloud_video_delete, "field 'tv_cloud_video_delete'", TextView.class);
        view2131364994 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.fl_delete_cloudVideo = Utils.findRequiredViewAsType(source, R.id.fl_delete_cloudVideo, "field 'fl_delete_cloudVideo'", FrameLayout.class);
        // This tip text is also clickable, so it gets a slot and a listener in addition to its
        // typed field.
        view = Utils.findRequiredView(source, R.id.tv_free_cloud_video_tip, "field 'tv_free_cloud_video_tip' and method 'onClick'");
        target.tv_free_cloud_video_tip = Utils.castView(view, R.id.tv_free_cloud_video_tip, "field 'tv_free_cloud_video_tip'", TextView.class);
        view2131365131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The audio and full-screen image buttons are cast to ImageButton. Their slots keep them
        // so unbind can clear their listeners.
        view = Utils.findRequiredView(source, R.id.ib_cloud_play_audio, "field 'ib_cloud_play_audio' and method 'onClick'");
        target.ib_cloud_play_audio = Utils.castView(view, R.id.ib_cloud_play_audio, "field 'ib_cloud_play_audio'", ImageButton.class);
        view2131362813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_cloud_play_full_screen, "field 'ib_cloud_play_full_screen' and method 'onClick'");
        target.ib_cloud_play_full_screen = Utils.castView(view, R.id.ib_cloud_play_full_screen, "field 'ib_cloud_play_full_screen'", ImageButton.class);
        view2131362814 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.cloud_video_tip = Utils.findRequiredViewAsType(source, R.id.cloud_video_tip, "field 'cloud_video_tip'", TextView.class);
        // The buy button is cast to Button and routed to onClick like the other controls.
        view = Utils.findRequiredView(source, R.id.goToBuy, "field 'goToBuy' and method 'onClick'");
        target.goToBuy = Utils.castView(view, R.id.goToBuy, "field 'goToBuy'", Button.class);
        view2131362765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The service-tip container must be a ScrollView at this id, while the picture tip beside
        // it is kept as a plain View.
        target.ly_cloud_service_tip = Utils.findRequiredViewAsType(source, R.id.ly_cloud_service_tip, "field 'ly_cloud_service_tip'", ScrollView.class);
        target.ly_cloud_service_pic_tip = Utils.findRequiredView(source, R.id.ly_cloud_service_pic_tip, "field 'ly_cloud_service_pic_tip'");
        view = Utils.findRequiredView(source, R.id.iv_screen_stretch_fullscreen, "field 'iv_screen_stretch_fullscreen' and method 'onClick'");
        target.iv_screen_stretch_fullscreen = Utils.castView(view, R.id.iv_screen_stretch_fullscreen, "field 'iv_screen_stretch_fullscreen'", ImageView.class);
        view2131363265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The field name and the layout id differ here. Because the description uses the field
        // name, a missing-id error names navigate_bar even though the layout id is
        // ly_navigate_bar.
        target.navigate_bar = Utils.findRequiredView(source, R.id.ly_navigate_bar, "field 'navigate_bar'");

        // From here on, the views are bound for clicks only and have no fragment field. The
        // binding's slot is the sole reference kept, which is what lets unbind detach their
        // listeners.
        view = Utils.findRequiredView(source, R.id.cloud_video_play_fragment_058d, "method 'onClick'");
        view2131363213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Another click-only view. Its clicks go to the same onClick and are told apart by the
        // view passed in.
        view = Utils.findRequiredView(source, R.id.iv_device_batterry_chargeType, "method 'onClick'");
        view2131363073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The last click-only view. After this block the constructor returns with every lookup and
        // listener in place.
        view = Utils.findRequiredView(source, R.id.cloud_video_play_fragment_0c6c, "method 'onClick'");
        view2131364972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Reverses the constructor. It drops the fragment's view references and detaches every
     * listener, so the view tree no longer points back at the fragment through them.
     */
    @Override
    public void unbind() {
        // A local copy lets the method clear the field at once and still reach the fragment for
        // the rest of the teardown.
        CloudVideoPlayFragment target = this.target;
        // A second unbind, or an unbind after an earlier one, finds null here and throws instead
        // of repeating the teardown.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the field first marks the binding as spent before any view is touched.
            this.target = null;
            // After these assignments, fragment code that reads any bound field gets null. Any use
            // of the views after unbind must check for that or avoid it.
            target.ly_control_button = null;
            target.ly_calendar_date = null;
            target.ly_videoview = null;
            target.iv_back_fullscreen = null;
            target.ly_fullscreen_control = null;
            target.rl_fullscreen_play_speed = null;
            target.iv_sound_fullscreen = null;
            target.iv_snap_fullscreen = null;
            target.navigate_title = null;
            target.btn_navigate_left = null;
            target.btn_navigate_right = null;
            target.videoView = null;
            target.iv_capture = null;
            target.timeline = null;
            target.iv_reload_recodelist = null;
            target.view_loadfail_bg = null;
            target.iv_pause_fullscreen = null;
            target.view_calendar_top_line = null;
            target.loading_progress = null;
            target.ly_play_loading = null;
            target.tv_play_loading_desc = null;
            target.ly_play_error = null;
            target.iv_snap_bitmap_fullscreen = null;
            target.mDownloadButton = null;
            target.lv_cloud_video_list = null;
            target.fl_timeline = null;
            target.fl_func_view = null;
            target.tv_no_cloud_video_tip = null;
            target.iv_history_video_pause = null;
            target.rl_cloud_video_opra = null;
            target.dl_history_data = null;
            target.iv_cloud_video_fold = null;
            target.ll_cloud_video_list = null;
            target.iv_double_speed = null;
            target.iv_double_speed_fullscreen = null;
            target.tv_fullscreen_play_speed_1x = null;
            target.tv_fullscreen_play_speed_2x = null;
            target.tv_fullscreen_play_speed_4x = null;
            target.tv_fullscreen_play_speed_8x = null;
            target.tv_fullscreen_play_speed_16x = null;
            target.tv_fullscreen_play_speed_32x = null;
            target.tv_cloud_video_delete = null;
            target.fl_delete_cloudVideo = null;
            target.tv_free_cloud_video_tip = null;
            target.ib_cloud_play_audio = null;
            target.ib_cloud_play_full_screen = null;
            target.cloud_video_tip = null;
            target.goToBuy = null;
            target.ly_cloud_service_tip = null;
            target.ly_cloud_service_pic_tip = null;
            target.iv_screen_stretch_fullscreen = null;
            target.navigate_bar = null;
            // The listener is detached before the slot is nulled. Reversing the two steps would
            // call setOnClickListener on null and throw NullPointerException.
            this.view2131363953.setOnClickListener(null);
            this.view2131363953 = null;
            this.view2131363035.setOnClickListener(null);
            this.view2131363035 = null;
            this.view2131363293.setOnClickListener(null);
            this.view2131363293 = null;
            this.view2131363290.setOnClickListener(null);
            this.view2131363290 = null;
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            this.view2131363053.setOnClickListener(null);
            this.view2131363053 = null;
            this.view2131363228.setOnClickListener(null);
            this.view2131363228 = null;
            this.view2131363204.setOnClickListener(null);
            this.view2131363204 = null;
            this.view2131363085.setOnClickListener(null);
            this.view2131363085 = null;
            this.view2131363141.setOnClickListener(null);
            this.view2131363141 = null;
            this.view2131363057.setOnClickListener(null);
            this.view2131363057 = null;
            this.view2131363082.setOnClickListener(null);
            this.view2131363082 = null;
            this.view2131363083.setOnClickListener(null);
            this.view2131363083 = null;
            // The speed-option listeners are cleared in the same pairs. Each slot is detached and
            // then dropped, matching the order in which the constructor filled them.
            this.view2131365143.setOnClickListener(null);
            this.view2131365143 = null;
            this.view2131365144.setOnClickListener(null);
            this.view2131365144 = null;
            this.view2131365146.setOnClickListener(null);
            this.view2131365146 = null;
            this.view2131365147.setOnClickListener(null);
            this.view2131365147 = null;
            this.view2131365142.setOnClickListener(null);
            this.view2131365142 = null;
            this.view2131365145.setOnClickListener(null);
            this.view2131365145 = null;
            this.view2131364994.setOnClickListener(null);
            this.view2131364994 = null;
            this.view2131365131.setOnClickListener(null);
            this.view2131365131 = null;
            this.view2131362813.setOnClickListener(null);
            this.view2131362813 = null;
            this.view2131362814.setOnClickListener(null);
            this.view2131362814 = null;
            this.view2131362765.setOnClickListener(null);
            this.view2131362765 = null;
            this.view2131363265.setOnClickListener(null);
            this.view2131363265 = null;
            // The click-only views have no fragment field to null. Detaching through these slots
            // is the only cleanup they get.
            this.view2131363213.setOnClickListener(null);
            this.view2131363213 = null;
            this.view2131363073.setOnClickListener(null);
            this.view2131363073 = null;
            this.view2131364972.setOnClickListener(null);
            // Once the last slot is null, the binding holds no view or fragment, and any further
            // unbind call throws.
            this.view2131364972 = null;
        }
    }
}
