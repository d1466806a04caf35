/*
 * Connects the cruise screen's views for ButterKnife. The constructor finds each required view by
 * id, stores it in the activity's field and attaches a debouncing click listener that passes the
 * click to the activity's single onClick. It keeps each clicked view so that unbind can remove its
 * listener later. unbind clears the target, the view fields and the listeners, and a second call
 * throws IllegalStateException.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableRadioButton2;

public class CruiseSettingsActivity_ViewBinding implements Unbinder {
    private CruiseSettingsActivity target;

    /**
     * These hold the views that have listeners, so unbind can remove those listeners after the
     * activity's fields are cleared.
     */
    private View horizontalView;
    private View verticalView;
    private View presetsView;
    private View switchView;
    private View backView;

    @UiThread
    public CruiseSettingsActivity_ViewBinding(final CruiseSettingsActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw when the id is missing from the layout or the view has a
        // different type, so the layout must match these field types.
        target.mLlCruiseHelp = Utils.findRequiredViewAsType(source, R.id.mLlCruiseHelp, "field 'mLlCruiseHelp'", LinearLayout.class);
        target.mRgCruiseSelection = Utils.findRequiredViewAsType(source, R.id.mRgCruiseSelection, "field 'mRgCruiseSelection'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.mRbCruiseHorizontal, "field 'mRbCruiseHorizontal' and method 'onClick'");
        target.mRbCruiseHorizontal = Utils.castView(view, R.id.mRbCruiseHorizontal, "field 'mRbCruiseHorizontal'", VariableRadioButton2.class);
        horizontalView = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the previous click has
        // settled, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRbCruiseVertical, "field 'mRbCruiseVertical' and method 'onClick'");
        target.mRbCruiseVertical = Utils.castView(view, R.id.mRbCruiseVertical, "field 'mRbCruiseVertical'", VariableRadioButton2.class);
        verticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRbCruisePresets, "field 'mRbCruisePresets' and method 'onClick'");
        target.mRbCruisePresets = Utils.castView(view, R.id.mRbCruisePresets, "field 'mRbCruisePresets'", VariableRadioButton2.class);
        presetsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTbCruiseSwitch, "field 'mTbCruiseSwitch' and method 'onClick'");
        target.mTbCruiseSwitch = Utils.castView(view, R.id.mTbCruiseSwitch, "field 'mTbCruiseSwitch'", ToggleButton.class);
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_cruise = Utils.findRequiredViewAsType(source, R.id.tv_cruise, "field 'tv_cruise'", TextView.class);
        target.tv_cruise_mode_tip = Utils.findRequiredViewAsType(source, R.id.tv_cruise_mode_tip, "field 'tv_cruise_mode_tip'", TextView.class);
        // back has only a click handler and no field in the activity, so only its view reference
        // is kept here.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first means any later call finds it null and throws, so unbind works
        // only once per binding.
        CruiseSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mLlCruiseHelp = null;
            target.mRgCruiseSelection = null;
            target.mRbCruiseHorizontal = null;
            target.mRbCruiseVertical = null;
            target.mRbCruisePresets = null;
            target.mTbCruiseSwitch = null;
            target.tv_cruise = null;
            target.tv_cruise_mode_tip = null;
            // Removing each listener stops a click that arrives after unbind from reaching the
            // activity's onClick.
            horizontalView.setOnClickListener(null);
            horizontalView = null;
            verticalView.setOnClickListener(null);
            verticalView = null;
            presetsView.setOnClickListener(null);
            presetsView = null;
            switchView.setOnClickListener(null);
            switchView = null;
            backView.setOnClickListener(null);
            backView = null;
        }
    }

}
