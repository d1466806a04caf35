/*
 * Binds the schedule screen's views by id and routes their clicks to BpiScheduleActivity.onClick.
 * The constructor looks up each required view in source and stores it in the matching target
 * field. Clickable views also get a DebouncingOnClickListener that forwards to onClick. The
 * clickable views are kept in fields so unbind can detach their listeners after nulling every
 * bound field.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BpiScheduleActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private BpiScheduleActivity target;
    /**
     * Views carrying click listeners, kept only so unbind can remove them.
     */
    private View viewCancel;
    private View viewConfirm;
    private View viewAdd;
    private View viewDetectEnable;
    private View viewBack;
    private View viewClear;
    private View viewAllDay;

    /**
     * Runs on the UI thread. ButterKnife's findRequiredView and findRequiredViewAsType throw if an
     * id is absent from source, and the description string names the field or method in that
     * error.
     */
    @UiThread
    public BpiScheduleActivity_ViewBinding(BpiScheduleActivity target, View source) {
        this.target = target;

        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.mScheTab = Utils.findRequiredViewAsType(source, R.id.sch_tab, "field 'mScheTab'", ScheduleTable.class);
        View view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.txt_cancel, "field 'mTvCancel'", TextView.class);
        viewCancel = view;
        // Debouncing drops repeated taps in quick succession before they reach onClick, so a
        // double tap does not run the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'mTvConfirm' and method 'onClick'");
        target.mTvConfirm = Utils.castView(view, R.id.txt_confirm, "field 'mTvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mLlScheduleTime = Utils.findRequiredViewAsType(source, R.id.ll_schedule_time, "field 'mLlScheduleTime'", LinearLayout.class);
        target.mScheduleSelect = Utils.findRequiredViewAsType(source, R.id.schedule_select, "field 'mScheduleSelect'", RelativeLayout.class);
        target.mCbSun = Utils.findRequiredViewAsType(source, R.id.cb_sun, "field 'mCbSun'", RadioButton.class);
        target.mCbMon = Utils.findRequiredViewAsType(source, R.id.cb_mon, "field 'mCbMon'", RadioButton.class);
        target.mCbTue = Utils.findRequiredViewAsType(source, R.id.cb_tue, "field 'mCbTue'", RadioButton.class);
        target.mCbWed = Utils.findRequiredViewAsType(source, R.id.cb_wed, "field 'mCbWed'", RadioButton.class);
        target.mCbThu = Utils.findRequiredViewAsType(source, R.id.cb_thu, "field 'mCbThu'", RadioButton.class);
        target.mCbFri = Utils.findRequiredViewAsType(source, R.id.cb_fri, "field 'mCbFri'", RadioButton.class);
        target.mCbSat = Utils.findRequiredViewAsType(source, R.id.cb_sat, "field 'mCbSat'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.txt_add, "field 'mAdd' and method 'onClick'");
        // Kept as target.mAdd, which onPeriodsFull and onPeriodsNotFull enable and disable.
        target.mAdd = Utils.castView(view, R.id.txt_add, "field 'mAdd'", TextView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_detect_enable, "field 'mTbDetectEnable' and method 'onClick'");
        // The toggle is both a bound field, read for the enable flag, and a click source that
        // makes onClick send settings.
        target.mTbDetectEnable = Utils.castView(view, R.id.tb_detect_enable, "field 'mTbDetectEnable'", ToggleButton.class);
        viewDetectEnable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mSvScheduleTime = Utils.findRequiredViewAsType(source, R.id.sv_schedule_time, "field 'mSvScheduleTime'", ScrollView.class);
        target.mScheduleDateGroup = Utils.findRequiredViewAsType(source, R.id.schedule_date_group, "field 'mScheduleDateGroup'", RadioGroup.class);

        // Back, clear and all-day are click sources only, so no target field is set for them.
        viewBack = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        viewClear = Utils.findRequiredView(source, R.id.txt_clear, "method 'onClick'");
        viewClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        viewAllDay = Utils.findRequiredView(source, R.id.txt_into_all_day, "method 'onClick'");
        viewAllDay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Releases everything the constructor set, and a second call throws IllegalStateException. The
     * target reference is cleared first, so that check holds even if a later step fails.
     */
    @Override
    public void unbind() {
        BpiScheduleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigateTitle = null;
        target.mScheTab = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;
        target.mLlScheduleTime = null;
        target.mScheduleSelect = null;
        target.mCbSun = null;
        target.mCbMon = null;
        target.mCbTue = null;
        target.mCbWed = null;
        target.mCbThu = null;
        target.mCbFri = null;
        target.mCbSat = null;
        target.mAdd = null;
        target.mTbDetectEnable = null;
        target.mSvScheduleTime = null;
        target.mScheduleDateGroup = null;

        // Removing listeners stops the views from reaching the activity through the forwarding
        // callbacks.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewDetectEnable.setOnClickListener(null);
        viewDetectEnable = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewAllDay.setOnClickListener(null);
        viewAllDay = null;
    }
}
