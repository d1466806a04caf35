/*
 * Binds BaseStationInfoActivity's six view fields from the inflated layout and routes clicks on
 * the back and save buttons to the activity's onClick. The constructor looks each view up by id
 * and assigns it into the activity. It keeps the two clickable views so unbind can later detach
 * their listeners. unbind nulls every field and listener and may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseStationInfoActivity_ViewBinding implements Unbinder {
  private BaseStationInfoActivity target;

  private View viewNavigateLeft;

  private View viewNavigateSave;

  @UiThread
  public BaseStationInfoActivity_ViewBinding(final BaseStationInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails at once with an exception that names the field from
    // the description string.
    target.mEtStationName = Utils.findRequiredViewAsType(source, R.id.et_station_name, "field 'mEtStationName'", EditText.class);
    target.mTvStationUid = Utils.findRequiredViewAsType(source, R.id.tv_station_uid, "field 'mTvStationUid'", TextView.class);
    target.mTvStationMacid = Utils.findRequiredViewAsType(source, R.id.tv_station_macid, "field 'mTvStationMacid'", TextView.class);
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.mFirmware = Utils.findRequiredViewAsType(source, R.id.tv_station_firmware, "field 'mFirmware'", TextView.class);
    target.mModelName = Utils.findRequiredViewAsType(source, R.id.tv_station_modelName, "field 'mModelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_navigate_left, "method 'onClick'");
    viewNavigateLeft = view;
    // ButterKnife's debouncing listener drops clicks that arrive before clicks are re-enabled on
    // the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_navigate_save, "method 'onClick'");
    viewNavigateSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStationInfoActivity target = this.target;
    // A second unbind throws, so this field doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtStationName = null;
    target.mTvStationUid = null;
    target.mTvStationMacid = null;
    target.mNavigateTitle = null;
    target.mFirmware = null;
    target.mModelName = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from referencing it.
    viewNavigateLeft.setOnClickListener(null);
    viewNavigateLeft = null;
    viewNavigateSave.setOnClickListener(null);
    viewNavigateSave = null;
  }
}
