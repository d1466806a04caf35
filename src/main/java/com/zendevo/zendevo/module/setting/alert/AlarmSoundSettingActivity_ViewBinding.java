/*
 * ButterKnife binder for AlarmSoundSettingActivity. The constructor fills navigate_title and gives
 * five views (disable, enable, back, start and reset) debounced listeners that all forward to
 * target.onClick, where the view id picks the action. unbind reverses this once, and a second call
 * throws.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmSoundSettingActivity_ViewBinding implements Unbinder {
    private AlarmSoundSettingActivity target;
    /**
     * Each clickable view is kept so that unbind can remove its listener.
     */
    private View optDisableView;
    private View optEnableView;
    private View backView;
    private View startView;
    private View resetView;
    
    @UiThread
    public AlarmSoundSettingActivity_ViewBinding(final AlarmSoundSettingActivity target, View source) {
        this.target = target;
        
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // findRequiredView throws IllegalStateException, with "method 'onClick'" in its message,
        // when the id is missing, so each of these five ids must exist in the inflated layout.
        View view = Utils.findRequiredView(source, R.id.btn_opt_disable, "method 'onClick'");
        this.optDisableView = view;
        // DebouncingOnClickListener drops a repeat click that arrives right after an accepted one
        // before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_opt_enable, "method 'onClick'");
        this.optEnableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start, "method 'onClick'");
        this.startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_reset, "method 'onClick'");
        this.resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    
    @Override
    public void unbind() {
        AlarmSoundSettingActivity target = this.target;
        // target doubles as the bound flag. It is nulled first, so a second unbind throws instead
        // of clearing again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.navigate_title = null;
        
        // The anonymous listeners capture target, so clearing them drops the views' references to
        // the activity.
        optDisableView.setOnClickListener(null);
        optDisableView = null;
        optEnableView.setOnClickListener(null);
        optEnableView = null;
        backView.setOnClickListener(null);
        backView = null;
        startView.setOnClickListener(null);
        startView = null;
        resetView.setOnClickListener(null);
        resetView = null;
    }
}
