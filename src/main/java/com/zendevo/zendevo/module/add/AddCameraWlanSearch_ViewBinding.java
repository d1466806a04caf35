/*
 * Binds AddCameraWlanSearch's title, right button, camera list and refresh button into its fields.
 * The list sends item taps to onItemClick with only the tapped row view, while refresh and back
 * clicks go to onClick through debouncing listeners. unbind nulls the fields, removes the item and
 * click listeners, and throws IllegalStateException if called again.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCameraWlanSearch_ViewBinding implements Unbinder {
  private AddCameraWlanSearch target;

  /**
   * Held so unbind can remove the item listener even after lv_camerasearch is nulled on the
   * target.
   */
  private View cameraListView;

  private View refreshView;

  private View backView;

  @UiThread
  public AddCameraWlanSearch_ViewBinding(AddCameraWlanSearch target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    // The lookup fails unless lv_camerasearch is a ListView, so the AdapterView cast below cannot
    // fail.
    view = Utils.findRequiredView(source, R.id.lv_camerasearch, "field 'lv_camerasearch' and method 'onItemClick'");
    target.lv_camerasearch = Utils.castView(view, R.id.lv_camerasearch, "field 'lv_camerasearch'", ListView.class);
    cameraListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // Only the row view is passed on, so the target must get its data from the view itself;
        // position and id are dropped. Unlike the two buttons, item taps are not debounced.
        target.onItemClick(itemView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
    // Stored both on the target and here, so the listener can still be detached after the target
    // field is cleared.
    target.btn_navigate_refresh = view;
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraWlanSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.lv_camerasearch = null;
    target.btn_navigate_refresh = null;

    ((AdapterView<?>) cameraListView).setOnItemClickListener(null);
    cameraListView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
