/*
 * ButterKnife binder for AlertCycleActivity2 that fills 16 view fields: the title, a
 * ScheduleTable, the cancel, confirm and add texts, schedule containers, one RadioButton per
 * weekday, a ScrollView and a RadioGroup. It attaches debounced listeners to six views, all
 * forwarding to target.onClick. Three of those views (cancel, confirm and add) are both fields and
 * click targets. The other three clickable views are held only in this binder so that unbind can
 * detach them. unbind nulls every field and listener and throws on a second call.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlertCycleActivity2_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * released.
     */
    private AlertCycleActivity2 target;
    private View cancelView;
    private View confirmView;
    private View addView;
    private View backView;
    private View timeDeleteView;
    private View timeCancelView;
    
    @UiThread
    public AlertCycleActivity2_ViewBinding(final AlertCycleActivity2 target, View source) {
        this.target = target;
        
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.mScheTab = Utils.findRequiredViewAsType(source, R.id.sche_tab, "field 'mScheTab'", ScheduleTable.class);
        // The description names both the field and the method, so a missing tv_cancel is reported
        // in those terms in the thrown exception.
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        // castView checks the found view against TextView and throws if the layout puts another
        // type under this id. The findRequiredViewAsType calls below do the lookup and the check
        // in one step.
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are only looked up and cast. Each one is required, so a
        // missing id stops binding with an exception.
        target.mLlScheduleTime = Utils.findRequiredViewAsType(source, R.id.ll_schedule_time, "field 'mLlScheduleTime'", LinearLayout.class);
        target.mScheduleSelect = Utils.findRequiredViewAsType(source, R.id.schedule_select, "field 'mScheduleSelect'", RelativeLayout.class);
        // One RadioButton per weekday, Sunday first, each required in the layout.
        target.mCbSun = Utils.findRequiredViewAsType(source, R.id.cb_sun, "field 'mCbSun'", RadioButton.class);
        target.mCbMon = Utils.findRequiredViewAsType(source, R.id.cb_mon, "field 'mCbMon'", RadioButton.class);
        target.mCbTue = Utils.findRequiredViewAsType(source, R.id.cb_tue, "field 'mCbTue'", RadioButton.class);
        target.mCbWed = Utils.findRequiredViewAsType(source, R.id.cb_wed, "field 'mCbWed'", RadioButton.class);
        target.mCbThu = Utils.findRequiredViewAsType(source, R.id.cb_thu, "field 'mCbThu'", RadioButton.class);
        target.mCbFri = Utils.findRequiredViewAsType(source, R.id.cb_fri, "field 'mCbFri'", RadioButton.class);
        target.mCbSat = Utils.findRequiredViewAsType(source, R.id.cb_sat, "field 'mCbSat'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mAdd' and method 'onClick'");
        target.mAdd = Utils.castView(view, R.id.tv_add, "field 'mAdd'", TextView.class);
        this.addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSvScheduleTime = Utils.findRequiredViewAsType(source, R.id.sv_schedule_time, "field 'mSvScheduleTime'", ScrollView.class);
        target.mScheduleDateGroup = Utils.findRequiredViewAsType(source, R.id.schedule_date_group, "field 'mScheduleDateGroup'", RadioGroup.class);
        // btn_back, tv_time_delete and tv_time_cancel get listeners but no target field; this
        // binder's own fields keep them for unbind.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_delete, "method 'onClick'");
        this.timeDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_cancel, "method 'onClick'");
        this.timeCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    
    @Override
    public void unbind() {
        AlertCycleActivity2 target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of reaching
        // the already-nulled view fields.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Fields are cleared only after target is detached from this binder. Removing the
        // listeners afterwards breaks the references to the activity that the anonymous listeners
        // hold.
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
        target.mSvScheduleTime = null;
        target.mScheduleDateGroup = null;
        
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        addView.setOnClickListener(null);
        addView = null;
        backView.setOnClickListener(null);
        backView = null;
        timeDeleteView.setOnClickListener(null);
        timeDeleteView = null;
        timeCancelView.setOnClickListener(null);
        timeCancelView = null;
    }
}
