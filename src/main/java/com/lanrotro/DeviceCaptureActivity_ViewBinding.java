/*
 * Binds the scanner activity's fields to views in the given layout and routes four clickable views
 * to its onClick through debouncing listeners. Each clickable view is also kept in a field here,
 * so unbind can detach its listener and clear the activity's references.
 */
package com.lanrotro;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceCaptureActivity_ViewBinding implements Unbinder {
  private DeviceCaptureActivity target;

  private View closeView;

  private View lightView;

  private View skipView;

  private View selectImageView;

  @UiThread
  public DeviceCaptureActivity_ViewBinding(final DeviceCaptureActivity target, View source) {
    this.target = target;

    View view;
    target.iv_scan_line = Utils.findRequiredViewAsType(source, R.id.iv_scan_line, "field 'iv_scan_line'", ImageView.class);
    target.mViewfinderView = Utils.findRequiredViewAsType(source, R.id.mViewfinderView, "field 'mViewfinderView'", ViewfinderView.class);
    target.ll_qrcode_operate = Utils.findRequiredViewAsType(source, R.id.ll_qrcode_operate, "field 'll_qrcode_operate'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The help view is both a bound field and a click target; the close, light and album views are
    // click targets only.
    view = Utils.findRequiredView(source, R.id.ly_navigate_righ_skip, "field 'ly_navigate_righ_skip' and method 'onClick'");
    target.ly_navigate_righ_skip = view;
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_scan_the_qr_code_tip = Utils.findRequiredView(source, R.id.tv_scan_the_qr_code_tip, "field 'tv_scan_the_qr_code_tip'");
    view = Utils.findRequiredView(source, R.id.left_close_ly, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_light, "method 'onClick'");
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_image, "method 'onClick'");
    selectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCaptureActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_scan_line = null;
    target.mViewfinderView = null;
    target.ll_qrcode_operate = null;
    target.frameLayout = null;
    target.ly_navigate_righ_skip = null;
    target.tv_scan_the_qr_code_tip = null;

    skipView.setOnClickListener(null);
    skipView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    selectImageView.setOnClickListener(null);
    selectImageView = null;
  }
}
