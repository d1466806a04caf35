/*
 * Wires a MotionZonesLightActivity to its inflated layout. The constructor finds each required
 * view by id, stores it in the activity's fields, and routes the back and save buttons to the
 * activity's onViewClicked with the clicked view. unbind undoes all of this and may run only once
 * per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.setting.view.MotionZonesFloodlightView;
import com.zendevo.zendevo.module.setting.view.MotionZonesSpotlightView;

/**
 * MotionZonesLightActivity的绑定类
 */
public class MotionZonesLightActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    private MotionZonesLightActivity target;

    /**
     * The clickable views are kept so unbind can detach the listeners attached here.
     */
    private View viewBack;
    private View viewSave;

    /**
     * Each lookup below throws an exception naming the field if the layout lacks that id or the
     * view has another type, so the layout and the activity's fields must stay in step.
     */
    @UiThread
    public MotionZonesLightActivity_ViewBinding(final MotionZonesLightActivity target, View source) {
        this.target = target;

        View view;
        // 界面初始控件初始化
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'navigateTitle'", TextView.class);
        target.customizeTheAreaTip = Utils.findRequiredViewAsType(source, R.id.customize_the_area_tip, "field 'customizeTheAreaTip'", TextView.class);
        target.tv_light_time = Utils.findRequiredViewAsType(source, R.id.tv_light_time, "field 'tv_light_time'", TextView.class);
        target.floodlight = Utils.findRequiredViewAsType(source, R.id.floodlight, "field 'floodlight'", MotionZonesFloodlightView.class);
        target.spotlight = Utils.findRequiredViewAsType(source, R.id.spotlight, "field 'spotlight'", MotionZonesSpotlightView.class);
        target.tv_zones_tip = Utils.findRequiredViewAsType(source, R.id.tv_zones_tip, "field 'tv_zones_tip'", TextView.class);
        target.image_zones = Utils.findRequiredViewAsType(source, R.id.image_zones, "field 'image_zones'", ImageView.class);

        // 注册返回按钮点击事件
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onViewClicked'");
        viewBack = view;
        // The debouncing listener drops clicks that arrive right after one it has just handled, so
        // a double tap calls onViewClicked once. The activity tells back and save apart by the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 注册btn_save点击事件
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MotionZonesLightActivity target = this.target;
        // A second unbind is treated as an error rather than ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // ---- 解除控件的绑定 ----
        target.seekbar = null;
        target.navigateTitle = null;
        target.customizeTheAreaTip = null;
        target.tv_light_time = null;
        target.floodlight = null;
        target.spotlight = null;
        target.tv_zones_tip = null;
        target.image_zones = null;

        // ---- 解除点击事件的注册 ----
        viewBack.setOnClickListener(null);
        viewBack = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
