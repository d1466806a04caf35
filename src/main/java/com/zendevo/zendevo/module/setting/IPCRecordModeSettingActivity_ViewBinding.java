package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the title, both toggles, the seek bar, its label and its container. Clicks on both toggles
 * and on 2131362033 go to target.onClick.
 */
public class IPCRecordModeSettingActivity_ViewBinding implements Unbinder {

    private IPCRecordModeSettingActivity target;

    private View view2131364747;

    private View view2131364748;

    private View view2131362033;

    @UiThread
    public IPCRecordModeSettingActivity_ViewBinding(final IPCRecordModeSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, 2131364048, "field 'mNavigateTitle'", TextView.class);
        // The toggle is looked up once as a View for the listener, then cast to ToggleButton for
        // the field. view2131364747 keeps the uncast reference for unbind.
        view = Utils.findRequiredView(source, 2131364747, "field 'mTbManageSubsMode1' and method 'onClick'");
        target.mTbManageSubsMode1 = Utils.castView(view, 2131364747, "field 'mTbManageSubsMode1'", ToggleButton.class);
        view2131364747 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131364748, "field 'mTbManageSubsMode2' and method 'onClick'");
        target.mTbManageSubsMode2 = Utils.castView(view, 2131364748, "field 'mTbManageSubsMode2'", ToggleButton.class);
        view2131364748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The seek bar gets no click listener here, because the activity attaches its own
        // OnSeekBarChangeListener.
        target.mRecordDurationProgress = Utils.findRequiredViewAsType(source, 2131364286, "field 'mRecordDurationProgress'", SeekBar.class);
        target.mTvRecordDurationProgress = Utils.findRequiredViewAsType(source, 2131365388, "field 'mTvRecordDurationProgress'", SeekbarTextView.class);
        target.mProgressContainer = Utils.findRequiredViewAsType(source, 2131363525, "field 'mProgressContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, 2131362033, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        IPCRecordModeSettingActivity target = this.target;
        // A second unbind throws. target is cleared first, so every later call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigateTitle = null;
        target.mTbManageSubsMode1 = null;
        target.mTbManageSubsMode2 = null;
        target.mRecordDurationProgress = null;
        target.mTvRecordDurationProgress = null;
        target.mProgressContainer = null;

        // The listeners capture target, so they are detached to let the activity be released after
        // unbind.
        view2131364747.setOnClickListener(null);
        view2131364747 = null;
        view2131364748.setOnClickListener(null);
        view2131364748 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
