/*
 * Connects the activity's annotated fields and its back-button handler to the inflated layout. The
 * constructor looks up the title and list views as required views of the expected types. It also
 * installs a debouncing click listener on navigate_back that forwards to the activity's onClick.
 * unbind() clears those references and the listener, and it may run only once.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class IOTPresetNameChoseActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which is how a repeated unbind is detected.
   */
  private IOTPresetNameChoseActivity target;

  /**
   * Kept so that unbind() can detach the click listener it installed.
   */
  private View viewNavigateBack;

  @UiThread
  public IOTPresetNameChoseActivity_ViewBinding(final IOTPresetNameChoseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.lvPresetNameList = Utils.findRequiredViewAsType(source, R.id.lv_preset_name_list, "field 'lvPresetNameList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.navigate_back, "method 'onClick'");
    viewNavigateBack = view;
    // The debouncing listener drops rapid repeat taps, so the back press reaches onClick only once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    IOTPresetNameChoseActivity target = this.target;
    // A second unbind() throws instead of silently clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.navigateTitle = null;
    target.lvPresetNameList = null;

    viewNavigateBack.setOnClickListener(null);
    viewNavigateBack = null;
  }
}
