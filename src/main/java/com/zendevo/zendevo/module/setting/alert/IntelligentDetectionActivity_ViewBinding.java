/*
 * Binds the views of IntelligentDetectionActivity's layout to the activity's fields and sends
 * their clicks to its single onClick(View) method, using ButterKnife's runtime helpers. The
 * constructor looks up each view by resource ID in the supplied root and casts it where the field
 * needs a concrete widget type. It then stores the view on the target and, for clickable views,
 * attaches a debouncing listener and keeps a private reference. unbind() undoes both halves: it
 * nulls the activity's view fields, then detaches each listener the constructor attached. The
 * constructor runs once and unbind at most once after it, both on the UI thread.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 智能侦测
 */

public class IntelligentDetectionActivity_ViewBinding implements Unbinder {

    /**
     * Activity that receives the bound views and click callbacks; it is null after unbind(), which
     * is how a second unbind() call is detected.
     */
    private IntelligentDetectionActivity target;

    /**
     * Each view* field holds a view that got a click listener, so unbind() can remove that
     * listener later. For the four views bound only for clicks (the navigate-left button, the
     * alarm-schedule button and the two warning-signal help views), these fields are the only
     * references kept.
     */
    private View viewTbDetection;
    private View viewTbDetectionHuman;
    private View viewLyFaceManagement;
    private View viewTbHumanRecognition;
    private View viewTbVehicleRecognition;
    private View viewTbDeviceAnimalRecognition;
    private View viewLySpecifyDetectArea;
    private View viewItemTriggeredInterval;
    private View viewRlSchedule;
    private View viewItemAlarmRecordingDuration;
    private View viewTbAlarmLinkage;
    private View viewTbWhiteLightLinkage;
    private View viewItemDeviceFaceSensitivity;
    private View viewLyAlarmPushInterval;
    private View viewTbSmartTrackingConfig;
    private View viewTbDeviceFaceDetection;
    private View viewRlDeviceSideAiDetection;
    private View viewRlDeviceLocalAiCrossBorderDetection;
    private View viewTbDeviceLocalAiHumanDetection;
    private View viewTbDeviceLocalAiVehicleDetection;
    private View viewTbDeviceLocalAiCrossBorderDetection;
    private View viewTbDeviceLocalAiAreaDetection;
    private View viewTbDeviceLocalAiIllegalParkingDetection;
    private View viewTbDeviceLocalAiVideoOcclusionDetection;
    private View viewItemCloudIntelligentDetection;
    private View viewTbRedBlueLightsLinkage;
    private View viewLlRedBlueLightsFlashmode;
    private View viewLyRedBlueLightsArea;
    /**
     * Holds the btn_navigate_left view, which has no matching field on the activity.
     */
    private View viewOnClickTarget;
    /**
     * Holds the btn_alarm_schedule view, which has no matching field on the activity.
     */
    private View viewItemOnClickTarget;
    private View viewAlarmOffWarningSignalHelp;
    private View viewAlarmOffWarningSignalHelpDevice;

    /**
     * Must run on the UI thread because it reads views and attaches listeners. source is the root
     * whose subtree holds all the IDs below. A missing ID makes Utils.findRequiredView throw
     * IllegalStateException quoting the description string, so the layout and this binder must
     * change together.
     */
    @UiThread
    public IntelligentDetectionActivity_ViewBinding(final IntelligentDetectionActivity target, View source) {
        // Stored so unbind() can reach the same activity later; the listeners below capture the
        // final parameter directly instead.
        this.target = target;

        // Scratch variable reused for each clickable view: it carries the uncast view from lookup
        // to the cast, the private reference and the listener.
        View view;
        // The description names both the field and the onClick method, so an error message points
        // at whichever binding broke.
        view = Utils.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
        // castView turns a wrong widget type in the layout into an IllegalStateException naming
        // this field, rather than a bare ClassCastException.
        target.tb_detection = Utils.castView(view, R.id.tb_detection, "field 'tb_detection'", ToggleButton.class);
        viewTbDetection = view;
        // DebouncingOnClickListener lets one click through, then ignores further clicks until a
        // re-enable task posted to the view runs. The flag it checks is shared by all its
        // instances, so two taps landing before that post runs, even on different views here,
        // yield only the first onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls this same method, so onClick must tell
                // the views apart by the View it receives. For a ToggleButton the platform flips
                // the checked state before the listener runs: tapping an unchecked tb_detection
                // makes v checked, and onClick then sees isChecked() true.
                target.onClick(v);
            }
        });
        // Same find, cast, keep and listen sequence as tb_detection; each clickable binding
        // follows it and needs a matching listener removal in unbind().
        view = Utils.findRequiredView(source, R.id.tb_detection_human, "field 'tb_detection_human' and method 'onClick'");
        target.tb_detection_human = Utils.castView(view, R.id.tb_detection_human, "field 'tb_detection_human'", ToggleButton.class);
        viewTbDetectionHuman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handling are only looked up and stored. findRequiredView returns a
        // plain View, so the activity's field here must be typed View or a supertype of it.
        target.rl_intelligent_human_detect = Utils.findRequiredView(source, R.id.rl_intelligent_human_detect, "field 'rl_intelligent_human_detect'");
        target.ll_alert_setting = Utils.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
        // findRequiredViewAsType does the lookup and the cast in one step; it is used where no
        // untyped reference is needed for a listener.
        target.tv_sensitivity = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class);
        target.tv_triggered_interval = Utils.findRequiredViewAsType(source, R.id.tv_triggered_interval, "field 'tv_triggered_interval'", TextView.class);
        target.tv_schedule_time = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
        target.ly_motion_alarm_warning = Utils.findRequiredView(source, R.id.ly_motion_alarm_warning, "field 'ly_motion_alarm_warning'");
        target.tv_detect_area = Utils.findRequiredViewAsType(source, R.id.tv_detect_area, "field 'tv_detect_area'", TextView.class);
        // Clickable but stored uncast: the activity field takes the plain View, so this binding
        // can fail only on a missing ID, never on the type.
        view = Utils.findRequiredView(source, R.id.ly_face_management, "field 'ly_face_management' and method 'onClick'");
        target.ly_face_management = view;
        viewLyFaceManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The row is bound without a listener; only the tb_human_recognition toggle bound next
        // reports clicks.
        target.ly_human_recognition = Utils.findRequiredView(source, R.id.ly_human_recognition, "field 'ly_human_recognition'");
        view = Utils.findRequiredView(source, R.id.tb_human_recognition, "field 'tb_human_recognition' and method 'onClick'");
        target.tb_human_recognition = Utils.castView(view, R.id.tb_human_recognition, "field 'tb_human_recognition'", ToggleButton.class);
        viewTbHumanRecognition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ly_vehicle_recognition = Utils.findRequiredView(source, R.id.ly_vehicle_recognition, "field 'ly_vehicle_recognition'");
        view = Utils.findRequiredView(source, R.id.tb_vehicle_recognition, "field 'tb_vehicle_recognition' and method 'onClick'");
        target.tb_vehicle_recognition = Utils.castView(view, R.id.tb_vehicle_recognition, "field 'tb_vehicle_recognition'", ToggleButton.class);
        viewTbVehicleRecognition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ly_device_animal_recognition = Utils.findRequiredView(source, R.id.ly_device_animal_recognition, "field 'ly_device_animal_recognition'");
        view = Utils.findRequiredView(source, R.id.tb_device_animal_recognition, "field 'tb_device_animal_recognition' and method 'onClick'");
        target.tb_device_animal_recognition = Utils.castView(view, R.id.tb_device_animal_recognition, "field 'tb_device_animal_recognition'", ToggleButton.class);
        viewTbDeviceAnimalRecognition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Clickable row: the listener sits on the row itself, so onClick receives the row as v,
        // not any child inside it.
        view = Utils.findRequiredView(source, R.id.ly_specify_detect_area, "field 'ly_specify_detect_area' and method 'onClick'");
        target.ly_specify_detect_area = view;
        viewLySpecifyDetectArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as the detect-area row: stored as a plain View, with its own listener field
        // for unbind().
        view = Utils.findRequiredView(source, R.id.item_triggered_interval, "field 'item_triggered_interval' and method 'onClick'");
        target.item_triggered_interval = view;
        viewItemTriggeredInterval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_schedule, "field 'rl_schedule' and method 'onClick'");
        target.rl_schedule = view;
        viewRlSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_alarm_recording_duration, "field 'item_alarm_recording_duration' and method 'onClick'");
        target.item_alarm_recording_duration = view;
        viewItemAlarmRecordingDuration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Value text views are bound typed, so the activity can set their text without casting.
        target.tv_recording_duration = Utils.findRequiredViewAsType(source, R.id.tv_recording_duration, "field 'tv_recording_duration'", TextView.class);
        target.ly_alarm_linkage = Utils.findRequiredView(source, R.id.ly_alarm_linkage, "field 'ly_alarm_linkage'");
        view = Utils.findRequiredView(source, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage' and method 'onClick'");
        target.tb_alarm_linkage = Utils.castView(view, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage'", ToggleButton.class);
        viewTbAlarmLinkage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The white light row, its label and its tip are display-only bindings; only
        // tb_white_light_linkage, bound after them, is clickable.
        target.ly_white_light_linkage = Utils.findRequiredView(source, R.id.ly_white_light_linkage, "field 'ly_white_light_linkage'");
        target.tv_white_light_linkage = Utils.findRequiredViewAsType(source, R.id.tv_white_light_linkage, "field 'tv_white_light_linkage'", TextView.class);
        target.tv_white_light_linkage_tip = Utils.findRequiredViewAsType(source, R.id.tv_white_light_linkage_tip, "field 'tv_white_light_linkage_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage' and method 'onClick'");
        target.tb_white_light_linkage = Utils.castView(view, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage'", ToggleButton.class);
        viewTbWhiteLightLinkage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Face sensitivity row: listener attached and field stored uncast; the TextView bound
        // after it is a separate, display-only ID.
        view = Utils.findRequiredView(source, R.id.item_device_face_sensitivity, "field 'item_device_face_sensitivity' and method 'onClick'");
        target.item_device_face_sensitivity = view;
        viewItemDeviceFaceSensitivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_device_face_sensitivity = Utils.findRequiredViewAsType(source, R.id.tv_device_face_sensitivity, "field 'tv_device_face_sensitivity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_alarm_push_interval, "field 'ly_alarm_push_interval' and method 'onClick'");
        target.ly_alarm_push_interval = view;
        viewLyAlarmPushInterval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_alarm_push_interval = Utils.findRequiredViewAsType(source, R.id.tv_alarm_push_interval, "field 'tv_alarm_push_interval'", TextView.class);
        // rl_smarttrackingconfig gets no listener; the tb_smarttrackingconfig toggle bound next
        // carries the click.
        target.rl_smarttrackingconfig = Utils.findRequiredView(source, R.id.rl_smarttrackingconfig, "field 'rl_smarttrackingconfig'");
        view = Utils.findRequiredView(source, R.id.tb_smarttrackingconfig, "field 'tb_smarttrackingconfig' and method 'onClick'");
        target.tb_smarttrackingconfig = Utils.castView(view, R.id.tb_smarttrackingconfig, "field 'tb_smarttrackingconfig'", ToggleButton.class);
        viewTbSmartTrackingConfig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same split as above: the face detection container is display-only and its toggle is
        // clickable.
        target.re_device_face_detection = Utils.findRequiredView(source, R.id.re_device_face_detection, "field 're_device_face_detection'");
        view = Utils.findRequiredView(source, R.id.tb_device_face_detection, "field 'tb_device_face_detection' and method 'onClick'");
        target.tb_device_face_detection = Utils.castView(view, R.id.tb_device_face_detection, "field 'tb_device_face_detection'", ToggleButton.class);
        viewTbDeviceFaceDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_sensitivity_desc = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity_desc, "field 'tv_sensitivity_desc'", TextView.class);
        target.alarm_off_warning_signal = Utils.findRequiredViewAsType(source, R.id.alarm_off_warning_signal, "field 'alarm_off_warning_signal'", TextView.class);
        target.rl_cloud_intelligent_detection = Utils.findRequiredView(source, R.id.rl_cloud_intelligent_detection, "field 'rl_cloud_intelligent_detection'");
        // Typed as RelativeLayout, so the layout must declare this ID as a RelativeLayout or a
        // subclass, or the cast fails when binding.
        target.rl_alarm_settings_help_local = Utils.findRequiredViewAsType(source, R.id.rl_alarm_settings_help_local, "field 'rl_alarm_settings_help_local'", RelativeLayout.class);
        // Both typed and clickable, so it goes through findRequiredView and then castView. The
        // uncast view feeds the listener field and the cast one the activity field; both are the
        // same object.
        view = Utils.findRequiredView(source, R.id.rl_device_side_ai_detection, "field 'rl_device_side_ai_detection' and method 'onClick'");
        target.rl_device_side_ai_detection = Utils.castView(view, R.id.rl_device_side_ai_detection, "field 'rl_device_side_ai_detection'", RelativeLayout.class);
        viewRlDeviceSideAiDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // LinearLayout counterpart of the row above; bound for display only, with no listener.
        target.ll_device_side_ai_detection = Utils.findRequiredViewAsType(source, R.id.ll_device_side_ai_detection, "field 'll_device_side_ai_detection'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_device_local_ai_crossBorderDetection, "field 'rl_device_local_ai_crossBorderDetection' and method 'onClick'");
        target.rl_device_local_ai_crossBorderDetection = Utils.castView(view, R.id.rl_device_local_ai_crossBorderDetection, "field 'rl_device_local_ai_crossBorderDetection'", RelativeLayout.class);
        viewRlDeviceLocalAiCrossBorderDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Six device-local AI toggles follow, each with its own listener field, in the same order
        // unbind() clears them.
        view = Utils.findRequiredView(source, R.id.tb_device_local_ai_humanDetection, "field 'tb_device_local_ai_humanDetection' and method 'onClick'");
        target.tb_device_local_ai_humanDetection = Utils.castView(view, R.id.tb_device_local_ai_humanDetection, "field 'tb_device_local_ai_humanDetection'", ToggleButton.class);
        viewTbDeviceLocalAiHumanDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_device_local_ai_vehicleDetection, "field 'tb_device_local_ai_vehicleDetection' and method 'onClick'");
        target.tb_device_local_ai_vehicleDetection = Utils.castView(view, R.id.tb_device_local_ai_vehicleDetection, "field 'tb_device_local_ai_vehicleDetection'", ToggleButton.class);
        viewTbDeviceLocalAiVehicleDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_device_local_ai_crossBorderDetection, "field 'tb_device_local_ai_crossBorderDetection' and method 'onClick'");
        target.tb_device_local_ai_crossBorderDetection = Utils.castView(view, R.id.tb_device_local_ai_crossBorderDetection, "field 'tb_device_local_ai_crossBorderDetection'", ToggleButton.class);
        viewTbDeviceLocalAiCrossBorderDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_device_local_ai_areaDetection, "field 'tb_device_local_ai_areaDetection' and method 'onClick'");
        target.tb_device_local_ai_areaDetection = Utils.castView(view, R.id.tb_device_local_ai_areaDetection, "field 'tb_device_local_ai_areaDetection'", ToggleButton.class);
        viewTbDeviceLocalAiAreaDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_device_local_ai_illegalParkingDetection, "field 'tb_device_local_ai_illegalParkingDetection' and method 'onClick'");
        target.tb_device_local_ai_illegalParkingDetection = Utils.castView(view, R.id.tb_device_local_ai_illegalParkingDetection, "field 'tb_device_local_ai_illegalParkingDetection'", ToggleButton.class);
        viewTbDeviceLocalAiIllegalParkingDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last of the device-local AI toggles; the arrow image bound next has no listener.
        view = Utils.findRequiredView(source, R.id.tb_device_local_ai_videoOcclusionDetection, "field 'tb_device_local_ai_videoOcclusionDetection' and method 'onClick'");
        target.tb_device_local_ai_videoOcclusionDetection = Utils.castView(view, R.id.tb_device_local_ai_videoOcclusionDetection, "field 'tb_device_local_ai_videoOcclusionDetection'", ToggleButton.class);
        viewTbDeviceLocalAiVideoOcclusionDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_device_side_ai_detection_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_device_side_ai_detection_right_arrow, "field 'iv_device_side_ai_detection_right_arrow'", ImageView.class);
        // Cloud detection row: clickable and stored as a plain View.
        view = Utils.findRequiredView(source, R.id.item_cloud_intelligent_detection, "field 'item_cloud_intelligent_detection' and method 'onClick'");
        target.item_cloud_intelligent_detection = view;
        viewItemCloudIntelligentDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only containers: found by ID and stored with no cast and no listener.
        target.ll_device_local_ai_humanDetection = Utils.findRequiredView(source, R.id.ll_device_local_ai_humanDetection, "field 'll_device_local_ai_humanDetection'");
        target.ly_base = Utils.findRequiredView(source, R.id.ly_base, "field 'ly_base'");
        target.ll_red_blue_lights_linkage = Utils.findRequiredView(source, R.id.ll_red_blue_lights_linkage, "field 'll_red_blue_lights_linkage'");
        view = Utils.findRequiredView(source, R.id.tb_red_blue_lights_linkage, "field 'tb_red_blue_lights_linkage' and method 'onClick'");
        target.tb_red_blue_lights_linkage = Utils.castView(view, R.id.tb_red_blue_lights_linkage, "field 'tb_red_blue_lights_linkage'", ToggleButton.class);
        viewTbRedBlueLightsLinkage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Flash-mode row is clickable and stored uncast; the flash-mode TextView bound after it
        // has no listener.
        view = Utils.findRequiredView(source, R.id.ll_red_blue_lights_flashmode, "field 'll_red_blue_lights_flashmode' and method 'onClick'");
        target.ll_red_blue_lights_flashmode = view;
        viewLlRedBlueLightsFlashmode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_red_blue_lights_flashmode = Utils.findRequiredViewAsType(source, R.id.tv_red_blue_lights_flashmode, "field 'tv_red_blue_lights_flashmode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_red_blue_lights_area, "field 'ly_red_blue_lights_area' and method 'onClick'");
        target.ly_red_blue_lights_area = view;
        viewLyRedBlueLightsArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views are bound for clicks only. The description mentions just the
        // method, the activity gets no field, and the private reference is the only handle
        // unbind() has.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        viewOnClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_alarm_schedule is stored in viewItemOnClickTarget; that is the field unbind() clears
        // for this button.
        view = Utils.findRequiredView(source, R.id.btn_alarm_schedule, "method 'onClick'");
        viewItemOnClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Help view with its own listener, separate from the alarm_off_warning_signal TextView
        // bound earlier without one.
        view = Utils.findRequiredView(source, R.id.alarm_off_warning_signal_help, "method 'onClick'");
        viewAlarmOffWarningSignalHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Device variant of the help view and the last listener attached. A new click binding
        // added here also needs a field above and a removal in unbind().
        view = Utils.findRequiredView(source, R.id.alarm_off_warning_signal_help_device, "method 'onClick'");
        viewAlarmOffWarningSignalHelpDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases the bindings and can succeed only once per binder. A second call finds target null
     * and throws IllegalStateException instead of touching fields that are already cleared.
     */
    @Override
    public void unbind() {
        // Copied to a local so the instance field can be cleared at once while the activity's
        // fields below are still reached through the local.
        IntelligentDetectionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field wipes, so if a later step throws, a repeated call still reports
        // the bindings as cleared.
        this.target = null;

        // Nulls the activity's view fields so it holds no views after unbind; activity code that
        // runs later must not dereference them without a null check.
        target.tb_detection = null;
        target.tb_detection_human = null;
        target.rl_intelligent_human_detect = null;
        target.ll_alert_setting = null;
        target.tv_sensitivity = null;
        target.tv_triggered_interval = null;
        target.tv_schedule_time = null;
        target.ly_motion_alarm_warning = null;
        target.tv_detect_area = null;
        target.ly_face_management = null;
        target.ly_human_recognition = null;
        target.tb_human_recognition = null;
        target.ly_vehicle_recognition = null;
        target.tb_vehicle_recognition = null;
        target.ly_device_animal_recognition = null;
        target.tb_device_animal_recognition = null;
        target.ly_specify_detect_area = null;
        target.item_triggered_interval = null;
        target.rl_schedule = null;
        target.item_alarm_recording_duration = null;
        target.tv_recording_duration = null;
        target.ly_alarm_linkage = null;
        target.tb_alarm_linkage = null;
        target.ly_white_light_linkage = null;
        target.tv_white_light_linkage = null;
        target.tv_white_light_linkage_tip = null;
        target.tb_white_light_linkage = null;
        target.item_device_face_sensitivity = null;
        target.tv_device_face_sensitivity = null;
        target.ly_alarm_push_interval = null;
        target.tv_alarm_push_interval = null;
        target.rl_smarttrackingconfig = null;
        target.tb_smarttrackingconfig = null;
        target.re_device_face_detection = null;
        target.tb_device_face_detection = null;
        target.tv_sensitivity_desc = null;
        target.alarm_off_warning_signal = null;
        target.rl_cloud_intelligent_detection = null;
        target.rl_alarm_settings_help_local = null;
        target.rl_device_side_ai_detection = null;
        target.ll_device_side_ai_detection = null;
        target.rl_device_local_ai_crossBorderDetection = null;
        target.tb_device_local_ai_humanDetection = null;
        target.tb_device_local_ai_vehicleDetection = null;
        target.tb_device_local_ai_crossBorderDetection = null;
        target.tb_device_local_ai_areaDetection = null;
        target.tb_device_local_ai_illegalParkingDetection = null;
        target.tb_device_local_ai_videoOcclusionDetection = null;
        target.iv_device_side_ai_detection_right_arrow = null;
        target.item_cloud_intelligent_detection = null;
        target.ll_device_local_ai_humanDetection = null;
        target.ly_base = null;
        target.ll_red_blue_lights_linkage = null;
        target.tb_red_blue_lights_linkage = null;
        target.ll_red_blue_lights_flashmode = null;
        target.tv_red_blue_lights_flashmode = null;
        target.ly_red_blue_lights_area = null;

        // Each listener is an anonymous class that captured the activity, so removing it drops the
        // view's reference back to the activity; nulling the field then lets this binder release
        // the view too.
        viewTbDetection.setOnClickListener(null);
        viewTbDetection = null;
        viewTbDetectionHuman.setOnClickListener(null);
        viewTbDetectionHuman = null;
        viewLyFaceManagement.setOnClickListener(null);
        viewLyFaceManagement = null;
        viewTbHumanRecognition.setOnClickListener(null);
        viewTbHumanRecognition = null;
        viewTbVehicleRecognition.setOnClickListener(null);
        viewTbVehicleRecognition = null;
        viewTbDeviceAnimalRecognition.setOnClickListener(null);
        viewTbDeviceAnimalRecognition = null;
        viewLySpecifyDetectArea.setOnClickListener(null);
        viewLySpecifyDetectArea = null;
        viewItemTriggeredInterval.setOnClickListener(null);
        viewItemTriggeredInterval = null;
        viewRlSchedule.setOnClickListener(null);
        viewRlSchedule = null;
        viewItemAlarmRecordingDuration.setOnClickListener(null);
        viewItemAlarmRecordingDuration = null;
        viewTbAlarmLinkage.setOnClickListener(null);
        viewTbAlarmLinkage = null;
        viewTbWhiteLightLinkage.setOnClickListener(null);
        viewTbWhiteLightLinkage = null;
        viewItemDeviceFaceSensitivity.setOnClickListener(null);
        viewItemDeviceFaceSensitivity = null;
        viewLyAlarmPushInterval.setOnClickListener(null);
        viewLyAlarmPushInterval = null;
        viewTbSmartTrackingConfig.setOnClickListener(null);
        viewTbSmartTrackingConfig = null;
        viewTbDeviceFaceDetection.setOnClickListener(null);
        viewTbDeviceFaceDetection = null;
        viewRlDeviceSideAiDetection.setOnClickListener(null);
        viewRlDeviceSideAiDetection = null;
        viewRlDeviceLocalAiCrossBorderDetection.setOnClickListener(null);
        viewRlDeviceLocalAiCrossBorderDetection = null;
        viewTbDeviceLocalAiHumanDetection.setOnClickListener(null);
        viewTbDeviceLocalAiHumanDetection = null;
        viewTbDeviceLocalAiVehicleDetection.setOnClickListener(null);
        viewTbDeviceLocalAiVehicleDetection = null;
        viewTbDeviceLocalAiCrossBorderDetection.setOnClickListener(null);
        viewTbDeviceLocalAiCrossBorderDetection = null;
        viewTbDeviceLocalAiAreaDetection.setOnClickListener(null);
        viewTbDeviceLocalAiAreaDetection = null;
        viewTbDeviceLocalAiIllegalParkingDetection.setOnClickListener(null);
        viewTbDeviceLocalAiIllegalParkingDetection = null;
        viewTbDeviceLocalAiVideoOcclusionDetection.setOnClickListener(null);
        viewTbDeviceLocalAiVideoOcclusionDetection = null;
        viewItemCloudIntelligentDetection.setOnClickListener(null);
        viewItemCloudIntelligentDetection = null;
        viewTbRedBlueLightsLinkage.setOnClickListener(null);
        viewTbRedBlueLightsLinkage = null;
        viewLlRedBlueLightsFlashmode.setOnClickListener(null);
        viewLlRedBlueLightsFlashmode = null;
        viewLyRedBlueLightsArea.setOnClickListener(null);
        viewLyRedBlueLightsArea = null;
        // Click-only views are detached through their private fields, since the activity never
        // held references to them.
        viewOnClickTarget.setOnClickListener(null);
        viewOnClickTarget = null;
        viewItemOnClickTarget.setOnClickListener(null);
        viewItemOnClickTarget = null;
        viewAlarmOffWarningSignalHelp.setOnClickListener(null);
        viewAlarmOffWarningSignalHelp = null;
        // Last listener removed; after this the binder keeps no reference to the activity or to
        // any view.
        viewAlarmOffWarningSignalHelpDevice.setOnClickListener(null);
        viewAlarmOffWarningSignalHelpDevice = null;
    }
}
