/*
 * Connects the record-audio layout to BpiRecordAudioSwitchActivity. It fills the activity's fields
 * for the back button, the title and the two status icons. It also attaches debouncing listeners
 * that send clicks on the back button and on two rows to the activity's onClick. unbind sets those
 * four fields to null, removes the three listeners, and may succeed only once.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BpiRecordAudioSwitchActivity_ViewBinding implements Unbinder {
    private BpiRecordAudioSwitchActivity target;
    /**
     * These fields hold the three clicked views, two of which have no field in the activity, so
     * unbind can still reach them to remove their listeners.
     */
    private View view2131362033;
    private View view2131364365;
    private View view2131364364;

    @UiThread
    public BpiRecordAudioSwitchActivity_ViewBinding(BpiRecordAudioSwitchActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
        target.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        this.view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.iv_bpi_audio_enable = Utils.findRequiredViewAsType(source, R.id.iv_bpi_audio_enable, "field 'iv_bpi_audio_enable'", ImageView.class);
        target.iv_bpi_audio_disable = Utils.findRequiredViewAsType(source, R.id.iv_bpi_audio_disable, "field 'iv_bpi_audio_disable'", ImageView.class);
        // This row is looked up only so it can get a listener, and the text names just the method
        // for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.bpi_record_audio_switch_activity_0a0d, "method 'onClick'");
        this.view2131364365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This second row gets the same forwarding listener, and the activity tells the two rows
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.rl_record_audio_close, "method 'onClick'");
        this.view2131364364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        Object target = this.target;
        if (target != null) {
            // Clearing target first means a repeated unbind reaches the throw in the else branch.
            this.target = null;
            ((BpiRecordAudioSwitchActivity) target).mBtnNavigateLeft = null;
            ((BpiRecordAudioSwitchActivity) target).mNavigateTitle = null;
            ((BpiRecordAudioSwitchActivity) target).iv_bpi_audio_enable = null;
            ((BpiRecordAudioSwitchActivity) target).iv_bpi_audio_disable = null;
            // Removing each listener drops its captured reference to the activity held by the
            // view.
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            this.view2131364365.setOnClickListener(null);
            this.view2131364365 = null;
            this.view2131364364.setOnClickListener(null);
            this.view2131364364 = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
