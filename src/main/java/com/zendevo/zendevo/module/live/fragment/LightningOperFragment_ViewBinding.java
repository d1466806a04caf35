/*
 * Connects the lightning control views of a LightningOperFragment layout to the fragment's fields
 * and sends clicks from three views to the fragment's single onClick method. The constructor finds
 * each required view under the given root view and casts it where the field has a concrete type.
 * It also keeps the clickable views in its own fields so that unbind can detach their listeners
 * later. After unbind has run, every bound field and listener is cleared, and calling unbind again
 * throws.
 */
package com.zendevo.zendevo.module.live.fragment;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.VerticalSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LightningOperFragment_ViewBinding implements Unbinder {
    private LightningOperFragment target;
    /**
     * These three View fields hold only the views that received click listeners, so unbind can set
     * those listeners back to null. Views that are bound only as fields are not kept here.
     */
    private View view2131362798;
    private View view2131362799;
    private View view2131363161;

    @UiThread
    public LightningOperFragment_ViewBinding(final LightningOperFragment target, View source) {
        this.target = target;

        View view;
        // The lookup fails at once if the id is missing from the layout, and the description names
        // the field and the method that needed the view. The same view then serves both as a field
        // and as a click source.
        view = Utils.findRequiredView(source, R.id.homeWindowAlarm, "field 'homeWindowAlarm' and method 'onClick'");
        target.homeWindowAlarm = Utils.castView(view, R.id.homeWindowAlarm, "field 'homeWindowAlarm'", ImageView.class);
        this.view2131362798 = view;
        // The debouncing listener drops a click that comes too soon after one it has already
        // handled. It then forwards to the shared onClick, which tells the sources apart by the
        // view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.homeAlarmVuelve = Utils.findRequiredViewAsType(source, R.id.homeAlarmVuelve, "field 'homeAlarmVuelve'", TextView.class);
        target.homeAlarmSeekbar = Utils.findRequiredViewAsType(source, R.id.homeAlarmSeekbar, "field 'homeAlarmSeekbar'", VerticalSeekBar.class);
        view = Utils.findRequiredView(source, R.id.homeWindowLight, "field 'homeWindowLight' and method 'onClick'");
        target.homeWindowLight = Utils.castView(view, R.id.homeWindowLight, "field 'homeWindowLight'", ImageView.class);
        this.view2131362799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.homeLightVuelve = Utils.findRequiredViewAsType(source, R.id.homeLightVuelve, "field 'homeLightVuelve'", TextView.class);
        target.tv_light_name = Utils.findRequiredViewAsType(source, R.id.tv_light_name, "field 'tv_light_name'", TextView.class);
        target.homeLightSeekbar = Utils.findRequiredViewAsType(source, R.id.homeLightSeekbar, "field 'homeLightSeekbar'", VerticalSeekBar.class);
        target.ly_siren = Utils.findRequiredView(source, R.id.ly_siren, "field 'ly_siren'");
        target.ly_light = Utils.findRequiredView(source, R.id.ly_light, "field 'ly_light'");
        target.live_lightning_tip = Utils.findRequiredView(source, R.id.live_lightning_tip, "field 'live_lightning_tip'");
        target.live_alarm_linkage_tip = Utils.findRequiredViewAsType(source, R.id.live_alarm_linkage_tip, "field 'live_alarm_linkage_tip'", TextView.class);
        target.live_white_light_linkage_tip = Utils.findRequiredViewAsType(source, R.id.live_white_light_linkage_tip, "field 'live_white_light_linkage_tip'", TextView.class);
        // This view is bound only for clicks. The fragment has no field for it, so this binding
        // holds the only reference that unbind can detach.
        view = Utils.findRequiredView(source, R.id.lightning_oper_fragment_0559, "method 'onClick'");
        this.view2131363161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before anything else, so a
        // repeat call finds null and reaches the IllegalStateException instead of touching cleared
        // views.
        LightningOperFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.homeWindowAlarm = null;
            target.homeAlarmVuelve = null;
            target.homeAlarmSeekbar = null;
            target.homeWindowLight = null;
            target.homeLightVuelve = null;
            target.tv_light_name = null;
            target.homeLightSeekbar = null;
            target.ly_siren = null;
            target.ly_light = null;
            target.live_lightning_tip = null;
            target.live_alarm_linkage_tip = null;
            target.live_white_light_linkage_tip = null;
            this.view2131362798.setOnClickListener(null);
            this.view2131362798 = null;
            this.view2131362799.setOnClickListener(null);
            this.view2131362799 = null;
            this.view2131363161.setOnClickListener(null);
            this.view2131363161 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
