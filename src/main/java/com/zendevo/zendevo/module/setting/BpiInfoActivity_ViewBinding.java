/*
 * Binds the six views of BpiInfoActivity by resource id and routes clicks on the save and back
 * views to its onClick, in ButterKnife's generated layout. unbind clears every field and listener
 * it set.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class BpiInfoActivity_ViewBinding implements Unbinder {
  private BpiInfoActivity target;

  /**
   * Kept, like backView, only so that unbind can remove its click listener.
   */
  private View saveButtonView;

  private View backView;

  @UiThread
  public BpiInfoActivity_ViewBinding(final BpiInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type.
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.mEtCameraName = Utils.findRequiredViewAsType(source, R.id.et_camera_name, "field 'mEtCameraName'", EditText.class);
    target.mTvMacid = Utils.findRequiredViewAsType(source, R.id.tv_macid, "field 'mTvMacid'", TextView.class);
    target.mTvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'", TextView.class);
    target.mTvModelTitle = Utils.findRequiredViewAsType(source, R.id.tv_model_title, "field 'mTvModelTitle'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveButtonView = view;
    // The debouncing listener lets one click through and drops rapid repeats, so a double tap does
    // not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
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
    BpiInfoActivity target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.mEtCameraName = null;
    target.mTvMacid = null;
    target.mTvFirmwareVersion = null;
    target.mTvModelTitle = null;
    target.mTvModel = null;

    // The listeners are detached before the references are dropped, so the views no longer hold
    // the activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
