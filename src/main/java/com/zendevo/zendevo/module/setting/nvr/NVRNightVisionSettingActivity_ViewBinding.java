/*
 * Stores twenty-one views of the night vision settings layout in fields of
 * NVRNightVisionSettingActivity, checking that each is present and, where a type is named, that it
 * has that type. It then attaches a debounced listener to twenty-nine views and keeps each of
 * those views in a field of its own; every listener forwards to the activity's one onClick(View).
 * Some views are both stored and listened to, some are only stored and others are only listened
 * to. unbind() reverses both steps by nulling the activity's fields and by detaching and dropping
 * every listener. The content view must be set before binding, and unbind() may run only once.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zendevo.zendevo.R;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Wires the views of NVRNightVisionSettingActivity to its fields and its click handlers, as the binding
 * ButterKnife.bind(this) looks up by name would.
 */
public class NVRNightVisionSettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It stays non-null from construction until unbind(), whose null check
     * depends on it.
     */
    private NVRNightVisionSettingActivity target;

    /**
     * The twenty-nine view_ fields exist only so unbind() can detach their listeners. A view
     * appears both here and in an activity field when it is both stored and clicked, as
     * rb_night_switch_auto is.
     */
    private View view_ly_navigate_close;

    private View view_btn_cancel_time;

    private View view_btn_ok_time;

    private View view_ll_layout_for_choose;

    private View view_rb_night_switch_auto;

    private View view_manualCheck;

    private View view_rb_night_switch_fullColor;

    private View view_fullColorCheck;

    private View view_rb_full_color_white_light;

    private View view_rb_night_vision_off_all;

    private View view_noNightVisionCheck;

    private View view_red_night_status_close;

    private View view_rb_night_vision_on_fullColor;

    private View view_openFullColorCheck;

    private View view_rg_night_vision_status_point_on;

    private View view_ly_white_wight_settings;

    private View view_ly_night_schedule;

    private View view_btnNextSchedule;

    private View view_night_vision_start_time_1;

    private View view_night_vision_end_time_1;

    private View view_night_vision_start_time_2;

    private View view_night_vision_end_time_2;

    private View view_night_vision_start_time_3;

    private View view_night_vision_end_time_3;

    private View view_red_night_status_manual;

    private View view_red_night_status_open;

    private View view_red_night_status_on;

    private View view_red_night_status_point_on;

    private View view_ivFinish;

    /**
     * Searches from the window's decor view, so binding must follow setContentView; otherwise the
     * first required lookup, tv_channel, throws.
     */
    @UiThread
    public NVRNightVisionSettingActivity_ViewBinding(NVRNightVisionSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes the search root explicitly, and every lookup starts at source; each listener below
     * captures the final target.
     */
    @UiThread
    public NVRNightVisionSettingActivity_ViewBinding(final NVRNightVisionSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is missing or the view is not a TextView, so the layout and the activity must agree on
        // both.
        target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
        target.tv_white_light_settings = Utils.findRequiredViewAsType(source, R.id.tv_white_light_settings, "field 'tv_white_light_settings'", TextView.class);
        // ly_white_wight_settings is stored as a plain View, so any view type satisfies it; its
        // listener is attached further down through a plain findViewById.
        view = Utils.findRequiredView(source, R.id.ly_white_wight_settings, "field 'ly_white_wight_settings' and method 'onClick'");
        target.ly_white_wight_settings = view;
        view = Utils.findRequiredView(source, R.id.rb_night_switch_auto, "field 'rb_night_switch_auto' and method 'onClick'");
        // Each of the four radio buttons is found as a plain view and then cast, and a view of any
        // other type makes castView throw with the quoted field name.
        target.rb_night_switch_auto = Utils.castView(view, R.id.rb_night_switch_auto, "field 'rb_night_switch_auto'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.rb_night_switch_fullColor, "field 'rb_night_switch_fullColor' and method 'onClick'");
        target.rb_night_switch_fullColor = Utils.castView(view, R.id.rb_night_switch_fullColor, "field 'rb_night_switch_fullColor'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.rb_night_vision_on_fullColor, "field 'rb_night_vision_on_fullColor' and method 'onClick'");
        target.rb_night_vision_on_fullColor = Utils.castView(view, R.id.rb_night_vision_on_fullColor, "field 'rb_night_vision_on_fullColor'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.rb_night_vision_off_all, "field 'rb_night_vision_off_all' and method 'onClick'");
        target.rb_night_vision_off_all = Utils.castView(view, R.id.rb_night_vision_off_all, "field 'rb_night_vision_off_all'", RadioButton.class);
        target.ll_night_vision_schedule = Utils.findRequiredViewAsType(source, R.id.ll_night_vision_schedule, "field 'll_night_vision_schedule'", LinearLayout.class);
        // Fields bound with findRequiredView and no type, such as this one and the three setting
        // panels below, accept any view, so presence is the only check.
        target.ly_ir_led_schedule = Utils.findRequiredView(source, R.id.ly_ir_led_schedule, "field 'ly_ir_led_schedule'");
        view = Utils.findRequiredView(source, R.id.night_vision_start_time_1, "field 'night_vision_start_time_1' and method 'onClick'");
        // Each of the six time views is both a TextView field the activity can read and a click
        // source whose listener is attached further down.
        target.night_vision_start_time_1 = Utils.castView(view, R.id.night_vision_start_time_1, "field 'night_vision_start_time_1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.night_vision_end_time_1, "field 'night_vision_end_time_1' and method 'onClick'");
        target.night_vision_end_time_1 = Utils.castView(view, R.id.night_vision_end_time_1, "field 'night_vision_end_time_1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.night_vision_start_time_2, "field 'night_vision_start_time_2' and method 'onClick'");
        target.night_vision_start_time_2 = Utils.castView(view, R.id.night_vision_start_time_2, "field 'night_vision_start_time_2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.night_vision_end_time_2, "field 'night_vision_end_time_2' and method 'onClick'");
        target.night_vision_end_time_2 = Utils.castView(view, R.id.night_vision_end_time_2, "field 'night_vision_end_time_2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.night_vision_start_time_3, "field 'night_vision_start_time_3' and method 'onClick'");
        target.night_vision_start_time_3 = Utils.castView(view, R.id.night_vision_start_time_3, "field 'night_vision_start_time_3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.night_vision_end_time_3, "field 'night_vision_end_time_3' and method 'onClick'");
        target.night_vision_end_time_3 = Utils.castView(view, R.id.night_vision_end_time_3, "field 'night_vision_end_time_3'", TextView.class);
        target.ll_night_red_white_setting = Utils.findRequiredView(source, R.id.ll_night_red_white_setting, "field 'll_night_red_white_setting'");
        target.ll_night_fullColor_setting = Utils.findRequiredView(source, R.id.ll_night_fullColor_setting, "field 'll_night_fullColor_setting'");
        target.ll_night_red_setting = Utils.findRequiredView(source, R.id.ll_night_red_setting, "field 'll_night_red_setting'");
        // This RadioGroup is stored but gets no listener here, unlike
        // rg_night_vision_status_point_on further down, which is listened to but not stored.
        target.rg_night_vision_status_fullColor = Utils.findRequiredViewAsType(source, R.id.rg_night_vision_status_fullColor, "field 'rg_night_vision_status_fullColor'", RadioGroup.class);
        // ly_navigate_save and ll_no_device are stored only, so no click on either reaches onClick
        // through this binding.
        target.ly_navigate_save = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save'");
        target.ll_no_device = Utils.findRequiredView(source, R.id.ll_no_device, "field 'll_no_device'");
        // From here on, listen-only views are required with a message that names only the method,
        // because no activity field receives them.
        view = Utils.findRequiredView(source, R.id.ly_navigate_close, "method 'onClick'");
        view_ly_navigate_close = view;
        // DebouncingOnClickListener passes one click and then ignores clicks on every view that
        // uses it until a re-enable post runs on the main thread, so a quick double tap calls
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onClick(View), so that method must branch on the
                // clicked view's id to tell the twenty-nine sources apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_time, "method 'onClick'");
        view_btn_cancel_time = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok_time, "method 'onClick'");
        view_btn_ok_time = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_layout_for_choose, "method 'onClick'");
        view_ll_layout_for_choose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain findViewById reports no descriptive error, but rb_night_switch_auto was already
        // required above, so this lookup returns that same view. The same holds for each later
        // plain lookup, since each is made for an id required in the field section.
        view = source.findViewById(R.id.rb_night_switch_auto);
        view_rb_night_switch_auto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // manualCheck is bound for clicks only and has no activity field, as are fullColorCheck
        // and noNightVisionCheck further down.
        view = Utils.findRequiredView(source, R.id.manualCheck, "method 'onClick'");
        view_manualCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.rb_night_switch_fullColor);
        view_rb_night_switch_fullColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fullColorCheck, "method 'onClick'");
        view_fullColorCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_full_color_white_light, "method 'onClick'");
        view_rb_full_color_white_light = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.rb_night_vision_off_all);
        view_rb_night_vision_off_all = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.noNightVisionCheck, "method 'onClick'");
        view_noNightVisionCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // red_night_status_close is a listen-only view, so the activity sees it only as the
        // argument passed to onClick.
        view = Utils.findRequiredView(source, R.id.red_night_status_close, "method 'onClick'");
        view_red_night_status_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.rb_night_vision_on_fullColor);
        view_rb_night_vision_on_fullColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.openFullColorCheck, "method 'onClick'");
        view_openFullColorCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rg_night_vision_status_point_on is bound for clicks only, so the activity reaches it
        // solely through the view passed to onClick.
        view = Utils.findRequiredView(source, R.id.rg_night_vision_status_point_on, "method 'onClick'");
        view_rg_night_vision_status_point_on = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Second lookup of ly_white_wight_settings, whose field binding above already required it;
        // this lookup adds the listener that the field binding did not.
        view = source.findViewById(R.id.ly_white_wight_settings);
        view_ly_white_wight_settings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ly_night_schedule and btnNextSchedule are listen-only, while the schedule panels
        // ll_night_vision_schedule and ly_ir_led_schedule are stored above and get no listener.
        view = Utils.findRequiredView(source, R.id.ly_night_schedule, "method 'onClick'");
        view_ly_night_schedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNextSchedule, "method 'onClick'");
        view_btnNextSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The six time views get their listeners through plain lookups of ids that the field
        // section already required, so none of them can be missing at this point.
        view = source.findViewById(R.id.night_vision_start_time_1);
        view_night_vision_start_time_1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.night_vision_end_time_1);
        view_night_vision_end_time_1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.night_vision_start_time_2);
        view_night_vision_start_time_2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.night_vision_end_time_2);
        view_night_vision_end_time_2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.night_vision_start_time_3);
        view_night_vision_start_time_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.night_vision_end_time_3);
        view_night_vision_end_time_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining red_night_status views are click targets only and have no activity fields.
        view = Utils.findRequiredView(source, R.id.red_night_status_manual, "method 'onClick'");
        view_red_night_status_manual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.red_night_status_open, "method 'onClick'");
        view_red_night_status_open = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.red_night_status_on, "method 'onClick'");
        view_red_night_status_on = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.red_night_status_point_on, "method 'onClick'");
        view_red_night_status_point_on = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivFinish is the last listener attached; once the constructor returns, all twenty-one
        // fields are set and all twenty-nine listeners forward to onClick.
        view = Utils.findRequiredView(source, R.id.ivFinish, "method 'onClick'");
        view_ivFinish = view;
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
        NVRNightVisionSettingActivity target = this.target;
        // A repeated call finds target already null and throws instead of clearing a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder gives up its activity reference first, and the local copy keeps the activity
        // reachable for the resets that follow.
        this.target = null;

        // These twenty-one resets match the field assignments in the constructor one for one, so a
        // field added there must be cleared here as well.
        target.tv_channel = null;
        target.tv_white_light_settings = null;
        target.ly_white_wight_settings = null;
        target.rb_night_switch_auto = null;
        target.rb_night_switch_fullColor = null;
        target.rb_night_vision_on_fullColor = null;
        target.rb_night_vision_off_all = null;
        target.ll_night_vision_schedule = null;
        target.ly_ir_led_schedule = null;
        target.night_vision_start_time_1 = null;
        target.night_vision_end_time_1 = null;
        target.night_vision_start_time_2 = null;
        target.night_vision_end_time_2 = null;
        target.night_vision_start_time_3 = null;
        target.night_vision_end_time_3 = null;
        target.ll_night_red_white_setting = null;
        target.ll_night_fullColor_setting = null;
        target.ll_night_red_setting = null;
        target.rg_night_vision_status_fullColor = null;
        target.ly_navigate_save = null;
        target.ll_no_device = null;

        // Each listener is detached before its view reference is dropped, so clicks on a view that
        // outlives the activity no longer reach it; a view_ field added in the constructor needs
        // its pair of lines here.
        view_ly_navigate_close.setOnClickListener(null);
        view_ly_navigate_close = null;
        view_btn_cancel_time.setOnClickListener(null);
        view_btn_cancel_time = null;
        view_btn_ok_time.setOnClickListener(null);
        view_btn_ok_time = null;
        view_ll_layout_for_choose.setOnClickListener(null);
        view_ll_layout_for_choose = null;
        view_rb_night_switch_auto.setOnClickListener(null);
        view_rb_night_switch_auto = null;
        view_manualCheck.setOnClickListener(null);
        view_manualCheck = null;
        view_rb_night_switch_fullColor.setOnClickListener(null);
        view_rb_night_switch_fullColor = null;
        view_fullColorCheck.setOnClickListener(null);
        view_fullColorCheck = null;
        view_rb_full_color_white_light.setOnClickListener(null);
        view_rb_full_color_white_light = null;
        view_rb_night_vision_off_all.setOnClickListener(null);
        view_rb_night_vision_off_all = null;
        view_noNightVisionCheck.setOnClickListener(null);
        view_noNightVisionCheck = null;
        view_red_night_status_close.setOnClickListener(null);
        view_red_night_status_close = null;
        view_rb_night_vision_on_fullColor.setOnClickListener(null);
        view_rb_night_vision_on_fullColor = null;
        view_openFullColorCheck.setOnClickListener(null);
        view_openFullColorCheck = null;
        view_rg_night_vision_status_point_on.setOnClickListener(null);
        view_rg_night_vision_status_point_on = null;
        view_ly_white_wight_settings.setOnClickListener(null);
        view_ly_white_wight_settings = null;
        view_ly_night_schedule.setOnClickListener(null);
        view_ly_night_schedule = null;
        view_btnNextSchedule.setOnClickListener(null);
        view_btnNextSchedule = null;
        view_night_vision_start_time_1.setOnClickListener(null);
        view_night_vision_start_time_1 = null;
        view_night_vision_end_time_1.setOnClickListener(null);
        view_night_vision_end_time_1 = null;
        view_night_vision_start_time_2.setOnClickListener(null);
        view_night_vision_start_time_2 = null;
        view_night_vision_end_time_2.setOnClickListener(null);
        view_night_vision_end_time_2 = null;
        view_night_vision_start_time_3.setOnClickListener(null);
        view_night_vision_start_time_3 = null;
        view_night_vision_end_time_3.setOnClickListener(null);
        view_night_vision_end_time_3 = null;
        view_red_night_status_manual.setOnClickListener(null);
        view_red_night_status_manual = null;
        view_red_night_status_open.setOnClickListener(null);
        view_red_night_status_open = null;
        view_red_night_status_on.setOnClickListener(null);
        view_red_night_status_on = null;
        view_red_night_status_point_on.setOnClickListener(null);
        view_red_night_status_point_on = null;
        // The last pair; after it the binder holds no view and no activity reference.
        view_ivFinish.setOnClickListener(null);
        view_ivFinish = null;
    }
}
