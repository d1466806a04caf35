/*
 * Connects a LocalStorageActivity to the views of its inflated layout and later releases them. The
 * constructor looks up each required view by id, stores it in the activity's fields and routes
 * taps on the left navigation button to the activity's onClick. unbind clears those fields and the
 * listener, and can succeed only once, because a second call finds target null and throws.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocalStorageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings are already
     * released.
     */
    private LocalStorageActivity target;
    /**
     * Kept only so that unbind can remove the click listener installed on the left navigation
     * button.
     */
    private View view2131362033;

    @UiThread
    public LocalStorageActivity_ViewBinding(final LocalStorageActivity localStorageActivity, View view) {
        this.target = localStorageActivity;
        // findRequiredView fails when the id is missing from the layout. The description string
        // names the field and the method for that failure message.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
        localStorageActivity.mBtnNavigateLeft = Utils.castView(findRequiredView, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        this.view2131362033 = findRequiredView;
        // The listener only forwards the tap, so the activity's onClick must handle the
        // btn_navigate_left id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // app.binding.ClickListener
            public void doClick(View view2) {
                localStorageActivity.onClick(view2);
            }
        });
        localStorageActivity.mNavigateTitle = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        localStorageActivity.mTvStorageTotal = Utils.findRequiredViewAsType(view, R.id.tv_storage_total, "field 'mTvStorageTotal'", TextView.class);
        localStorageActivity.mTvStorageUsed = Utils.findRequiredViewAsType(view, R.id.tv_storage_used, "field 'mTvStorageUsed'", TextView.class);
        localStorageActivity.mTvStorageAvaiable = Utils.findRequiredViewAsType(view, R.id.tv_storage_avaiable, "field 'mTvStorageAvaiable'", TextView.class);
        localStorageActivity.mTbEnableOverwrite = Utils.findRequiredViewAsType(view, R.id.tb_enable_overwrite, "field 'mTbEnableOverwrite'", ToggleButton.class);
        localStorageActivity.mBtnFormat = Utils.findRequiredViewAsType(view, R.id.btn_format, "field 'mBtnFormat'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LocalStorageActivity localStorageActivity = this.target;
        if (localStorageActivity != null) {
            // Because target is cleared first, a repeated unbind skips this branch and reaches the
            // exception.
            this.target = null;
            localStorageActivity.mBtnNavigateLeft = null;
            localStorageActivity.mNavigateTitle = null;
            localStorageActivity.mTvStorageTotal = null;
            localStorageActivity.mTvStorageUsed = null;
            localStorageActivity.mTvStorageAvaiable = null;
            localStorageActivity.mTbEnableOverwrite = null;
            localStorageActivity.mBtnFormat = null;
            // Removing the listener drops the anonymous listener's reference to the activity.
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
