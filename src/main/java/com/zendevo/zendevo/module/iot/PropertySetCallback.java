/*
 * Completes an enum property write started from IOTRingBellActivity's picker. On success it stores
 * the sent value and its display text into the activity's selectedValue. On success or failure it
 * calls onPropertyChanged to hide progress and refresh the list, and a failure also shows a toast.
 * selectedValue is read when the reply arrives.
 */
package com.zendevo.zendevo.module.iot;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

import api.RequestCallback;
import api.RequestTask;

class PropertySetCallback implements RequestCallback {

  final IOTRingBellActivity activity;
  /**
   * The element value sent to the device, stored on success.
   */
  final String value;
  /**
   * The element's display text, stored as the formatted value on success.
   */
  final String text;

  PropertySetCallback(IOTRingBellActivity activity, String value, String text) {
    this.activity = activity;
    this.value = value;
    this.text = text;
  }

  @Override public void onSuccess(RequestTask task, Object result) {
    if (this.activity.selectedValue != null) {
      this.activity.selectedValue.setValue(this.value);
      this.activity.selectedValue.setFormatValue(this.text);
      this.activity.onPropertyChanged(this.activity.selectedValue);
    }
  }

  @Override public void onFailure(RequestTask task, int errorCode, String errorMsg) {
    ToastUtils.show(R.string.tips_unknownfailed);
    if (this.activity.selectedValue != null) {
      this.activity.onPropertyChanged(this.activity.selectedValue);
    }
  }
}
