/*
 * The constructor fills the record mode activity's view fields from the root view and attaches the
 * click listeners. unbind nulls those fields and removes the three listeners. unbind can succeed
 * only once, because it clears the stored activity reference first.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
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
 * and on R.id.btn_navigate_left go to target.onClick.
 */
public class IPCRecordModeSettingActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind.
     */
    private IPCRecordModeSettingActivity target;

    /**
     * The three remembered views let unbind remove their listeners after the matching activity
     * fields have been nulled.
     */
    private View view2131364747;

    private View view2131364748;

    private View view2131362033;

    @UiThread
    public IPCRecordModeSettingActivity_ViewBinding(final IPCRecordModeSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        // The toggle is looked up once as a plain View for its listener, then cast to ToggleButton
        // for the field; castView throws if the view has another class.
        view = Utils.findRequiredView(source, R.id.mTbManageSubsMode1, "field 'mTbManageSubsMode1' and method 'onClick'");
        target.mTbManageSubsMode1 = Utils.castView(view, R.id.mTbManageSubsMode1, "field 'mTbManageSubsMode1'", ToggleButton.class);
        view2131364747 = view;
        // Debounced, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTbManageSubsMode2, "field 'mTbManageSubsMode2' and method 'onClick'");
        target.mTbManageSubsMode2 = Utils.castView(view, R.id.mTbManageSubsMode2, "field 'mTbManageSubsMode2'", ToggleButton.class);
        view2131364748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecordDurationProgress = Utils.findRequiredViewAsType(source, R.id.mRecordDurationProgress, "field 'mRecordDurationProgress'", SeekBar.class);
        // The field name differs from the id here, and the quoted text uses the field name in any
        // error.
        target.mTvRecordDurationProgress = Utils.findRequiredViewAsType(source, R.id.tv_record_duration_progress, "field 'mTvRecordDurationProgress'", SeekbarTextView.class);
        target.mProgressContainer = Utils.findRequiredViewAsType(source, R.id.mProgressContainer, "field 'mProgressContainer'", LinearLayout.class);
        // The back button gets only a listener, with no activity field.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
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
        // A repeat call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigateTitle = null;
        target.mTbManageSubsMode1 = null;
        target.mTbManageSubsMode2 = null;
        target.mRecordDurationProgress = null;
        target.mTvRecordDurationProgress = null;
        target.mProgressContainer = null;

        // Listeners come off the remembered views, since the toggle fields were nulled above.
        view2131364747.setOnClickListener(null);
        view2131364747 = null;
        view2131364748.setOnClickListener(null);
        view2131364748 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
