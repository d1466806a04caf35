/*
 * Connects RecordModeSettingActivity's annotated fields and onClick to its layout. The constructor
 * looks up each required view, casts it to the field's type, and routes clicks on the two mode
 * toggles and the back button to onClick. Those three clickable views are kept so that unbind can
 * remove their listeners; unbind also nulls every bound field and the activity reference.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordModeSettingActivity_ViewBinding implements Unbinder {
    private RecordModeSettingActivity target;

    private View modeOneView;
    private View modeTwoView;
    private View backView;
    @UiThread
    public RecordModeSettingActivity_ViewBinding(RecordModeSettingActivity target, View source) {
        this.target = target;

        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        View view;
        // A missing id, or a view of the wrong class, throws at bind time, and the description
        // string passed here names the field in that message.
        view = Utils.findRequiredView(source, R.id.tb_manage_subs_mode_1, "field 'mTbManageSubsMode1' and method 'onClick'");
        target.mTbManageSubsMode1 = Utils.castView(view, R.id.tb_manage_subs_mode_1, "field 'mTbManageSubsMode1'", ToggleButton.class);
        modeOneView = view;
        // The debouncing listener ignores a click that comes right after another, before clicks
        // are re-enabled on the main loop, so a quick double tap sends one save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_manage_subs_mode_2, "field 'mTbManageSubsMode2' and method 'onClick'");
        target.mTbManageSubsMode2 = Utils.castView(view, R.id.tb_manage_subs_mode_2, "field 'mTbManageSubsMode2'", ToggleButton.class);
        modeTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get no listener here; the activity sets the seek bar's listener itself.
        target.mRecordDurationProgress = Utils.findRequiredViewAsType(source, R.id.record_duration_progress, "field 'mRecordDurationProgress'", SeekBar.class);
        target.mTvRecordDurationProgress = Utils.findRequiredViewAsType(source, R.id.tv_record_duration_progress, "field 'mTvRecordDurationProgress'", SeekbarTextView.class);
        target.mProgressContainer = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'mProgressContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.navigate_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecordModeSettingActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigateTitle = null;
        target.mTbManageSubsMode1 = null;
        target.mTbManageSubsMode2 = null;
        target.mRecordDurationProgress = null;
        target.mTvRecordDurationProgress = null;
        target.mProgressContainer = null;

        // The listeners are removed so that the views no longer reference the activity through
        // their click handlers.
        modeOneView.setOnClickListener(null);
        modeOneView = null;
        modeTwoView.setOnClickListener(null);
        modeTwoView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
