/*
 * Connects LiveRtmpDetailsActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor finds each required view by id and stores those the activity declares as fields. It
 * also gives five views a DebouncingOnClickListener that forwards to the activity's single
 * onClick, where the view id picks the action. unbind clears the activity's fields, detaches those
 * five listeners, and can run only once.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveRtmpDetailsActivity_ViewBinding implements Unbinder {
  private LiveRtmpDetailsActivity target;

  /**
   * Each clickable view is held here so unbind can remove its listener, including
   * btn_navigate_left and ly_resolution, which the activity has no field for.
   */
  private View saveView;

  private View audioView;

  private View deleteView;

  private View navigateLeftView;

  private View resolutionView;

  @UiThread
  public LiveRtmpDetailsActivity_ViewBinding(final LiveRtmpDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field or method from its description
    // string if the view is missing, instead of leaving a null field.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // The save view is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
    target.ly_navigate_save = view;
    saveView = view;
    // The debouncing listener guards against near-simultaneous clicks on bound views before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_rtmp_name = Utils.findRequiredViewAsType(source, R.id.et_rtmp_name, "field 'et_rtmp_name'", EditText.class);
    target.et_rtmp_url = Utils.findRequiredViewAsType(source, R.id.et_rtmp_url, "field 'et_rtmp_url'", EditText.class);
    target.et_rtmp_code = Utils.findRequiredViewAsType(source, R.id.et_rtmp_code, "field 'et_rtmp_code'", EditText.class);
    target.tv_resolution = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_resolution'", TextView.class);
    // findRequiredView returns the plain view for the listener, while castView checks that it is a
    // ToggleButton before it goes into the typed field; tv_delete below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.tb_audio, "field 'tb_audio' and method 'onClick'");
    target.tb_audio = Utils.castView(view, R.id.tb_audio, "field 'tb_audio'", ToggleButton.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button and the resolution row have no field in the activity; they are bound only so
    // their clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    navigateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_resolution, "method 'onClick'");
    resolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveRtmpDetailsActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with null references to these views after unbinding.
    target.navigate_title = null;
    target.ly_navigate_save = null;
    target.et_rtmp_name = null;
    target.et_rtmp_url = null;
    target.et_rtmp_code = null;
    target.tv_resolution = null;
    target.tb_audio = null;
    target.tv_delete = null;

    // Listeners are removed from the views themselves, so the views stop referencing the activity
    // after unbinding.
    saveView.setOnClickListener(null);
    saveView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
    resolutionView.setOnClickListener(null);
    resolutionView = null;
  }
}
