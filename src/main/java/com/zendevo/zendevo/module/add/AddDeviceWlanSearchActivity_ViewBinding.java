/*
 * Binds AddDeviceWlanSearchActivity's fields to views found under a source view, routes their
 * clicks into the activity, and undoes both in unbind. The constructor looks up each id with a
 * required-view helper, whose description argument names the field or method, and assigns the
 * activity field. For each clickable id it keeps the view in a private field so that unbind can
 * later remove its listener. A list row tap goes to onItemClick with the tapped row view, and
 * every button goes to the single onViewClicked through a DebouncingOnClickListener. Bindings can
 * be cleared once; a second unbind throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.RadarView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDeviceWlanSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private AddDeviceWlanSearchActivity target;

  /**
   * Like the seven View fields after it, this holds a view that received a listener, so unbind can
   * detach it. Views bound only as activity fields are not kept.
   */
  private View lvCamerasearchView;

  private View btnNavigateRefreshView;

  private View newScanTheQrCodeView;

  private View backView;

  private View wlanSettingView;

  private View retryView;

  private View scanQrCodeView;

  private View recheckView;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout missing any of these ids
   * fails here rather than at first use.
   */
  @UiThread
  public AddDeviceWlanSearchActivity_ViewBinding(final AddDeviceWlanSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    view = Utils.findRequiredView(source, R.id.lv_camerasearch, "field 'lv_camerasearch' and method 'onItemClick'");
    target.lv_camerasearch = Utils.castView(view, R.id.lv_camerasearch, "field 'lv_camerasearch'", ListView.class);
    lvCamerasearchView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // Only the row view is forwarded; parent, position and id are dropped, so onItemClick has
        // to read the node from the row's tag.
        target.onItemClick(itemView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onViewClicked'");
    target.btn_navigate_refresh = view;
    btnNavigateRefreshView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its re-enable post
    // has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.lySearch, "field 'lySearch'", LinearLayout.class);
    target.lyNoWlan = Utils.findRequiredViewAsType(source, R.id.lyNoWlan, "field 'lyNoWlan'", LinearLayout.class);
    target.lyNoCameraFound = Utils.findRequiredViewAsType(source, R.id.lyNoCameraFound, "field 'lyNoCameraFound'", ScrollView.class);
    target.radar = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radar'", RadarView.class);
    target.lyRadarView = Utils.findRequiredViewAsType(source, R.id.lyRadarView, "field 'lyRadarView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.new_scan_the_qr_code, "field 'new_scan_the_qr_code' and method 'onViewClicked'");
    target.new_scan_the_qr_code = Utils.castView(view, R.id.new_scan_the_qr_code, "field 'new_scan_the_qr_code'", TextView.class);
    newScanTheQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.know_how_to_add_your_device = Utils.findRequiredViewAsType(source, R.id.know_how_to_add_your_device, "field 'know_how_to_add_your_device'", TextView.class);
    // The back, WLAN-settings, retry, scan and recheck buttons are listener-only: no activity
    // field is assigned, only the private field kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_wlan_search_activity_03ce, "method 'onViewClicked'");
    wlanSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_wlan_search_activity_0903, "method 'onViewClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_wlan_search_activity_0ad2, "method 'onViewClicked'");
    scanQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_wlan_search_activity_0902, "method 'onViewClicked'");
    recheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field. The null check makes a second unbind
    // throw instead of passing silently.
    AddDeviceWlanSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor assigned, so the activity no longer refers to
    // these views.
    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.lv_camerasearch = null;
    target.btn_navigate_refresh = null;
    target.lySearch = null;
    target.lyNoWlan = null;
    target.lyNoCameraFound = null;
    target.radar = null;
    target.lyRadarView = null;
    target.new_scan_the_qr_code = null;
    target.know_how_to_add_your_device = null;

    ((AdapterView<?>) lvCamerasearchView).setOnItemClickListener(null);
    lvCamerasearchView = null;
    // Each kept view loses its listener before the reference is dropped, so the views stop holding
    // listeners that refer back to the activity.
    btnNavigateRefreshView.setOnClickListener(null);
    btnNavigateRefreshView = null;
    newScanTheQrCodeView.setOnClickListener(null);
    newScanTheQrCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    wlanSettingView.setOnClickListener(null);
    wlanSettingView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
    recheckView.setOnClickListener(null);
    recheckView = null;
  }
}
