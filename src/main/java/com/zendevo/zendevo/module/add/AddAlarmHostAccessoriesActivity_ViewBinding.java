/*
 * Connects AddAlarmHostAccessoriesActivity to its layout. The constructor looks up each bound view
 * in source by id, stores it in the activity's fields and routes the back and confirm buttons to
 * onViewClicked. unbind undoes all of this and can succeed only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddAlarmHostAccessoriesActivity_ViewBinding implements Unbinder {
  private AddAlarmHostAccessoriesActivity target;

  /**
   * The two button views are kept so unbind can detach their listeners after the activity's fields
   * have been cleared.
   */
  private View returnButton;

  private View confirmButton;

  @UiThread
  public AddAlarmHostAccessoriesActivity_ViewBinding(final AddAlarmHostAccessoriesActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout, or
    // when the typed form finds a view of another class. The quoted text names the field in the
    // error message.
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.iv_add_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_anim, "field 'iv_add_anim'", ImageView.class);
    target.tv_add_device_guide_tip = Utils.findRequiredViewAsType(source, R.id.tv_add_device_guide_tip, "field 'tv_add_device_guide_tip'", TextView.class);
    target.ll_add_loading = Utils.findRequiredView(source, R.id.ll_add_loading, "field 'll_add_loading'");
    target.ll_add_device_success = Utils.findRequiredView(source, R.id.ll_add_device_success, "field 'll_add_device_success'");
    target.et_device_name = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
    target.fl_device_name = Utils.findRequiredViewAsType(source, R.id.fl_device_name, "field 'fl_device_name'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_return, "method 'onViewClicked'");
    returnButton = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // on confirm does not start two renames.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_confim_add_device, "method 'onViewClicked'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddAlarmHostAccessoriesActivity target = this.target;
    // After the first call target is null, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.navigateTitle = null;
    target.iv_add_anim = null;
    target.tv_add_device_guide_tip = null;
    target.ll_add_loading = null;
    target.ll_add_device_success = null;
    target.et_device_name = null;
    target.fl_device_name = null;

    returnButton.setOnClickListener(null);
    returnButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
