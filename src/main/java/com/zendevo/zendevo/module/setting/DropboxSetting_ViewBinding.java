/*
 * Binds DropboxSetting's switch, info block, capacity and state texts, and config button from the
 * source hierarchy. Clicks on the switch, the config button and btn_navigate_left go to the
 * activity's onClick through debouncing listeners. The three clicked views are kept in fields so
 * that unbind, after nulling the activity's view fields, can detach their listeners. unbind throws
 * if the bindings were already cleared.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DropboxSetting_ViewBinding implements Unbinder {
  private DropboxSetting target;

  /**
   * Each of the three View fields holds one clicked view, kept so that unbind can remove its
   * listener.
   */
  private View view2131364729;

  private View view2131362008;

  /**
   * The back button has no activity field, so this is the only reference through which unbind can
   * reach it.
   */
  private View view2131362033;

  @UiThread
  public DropboxSetting_ViewBinding(final DropboxSetting target, View source) {
    this.target = target;

    View view;
    // The switch gets an OnClickListener, not a checked-change listener, so only taps reach
    // onClick; setChecked calls made by the activity do not start a save.
    view = Utils.findRequiredView(source, R.id.tb_drop_box_switch, "field 'tb_drop_box_switch' and method 'onClick'");
    target.tb_drop_box_switch = Utils.castView(view, R.id.tb_drop_box_switch, "field 'tb_drop_box_switch'", ToggleButton.class);
    view2131364729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_dropbox_info is bound as a plain View, so no cast is made and any view type in the layout
    // satisfies it.
    target.ll_dropbox_info = Utils.findRequiredView(source,R.id.ll_dropbox_info, "field 'll_dropbox_info'");
    target.tv_dropbox_total_capacity = Utils.findRequiredViewAsType(source, R.id.tv_dropbox_total_capacity, "field 'tv_dropbox_total_capacity'", TextView.class);
    target.tv_dropbox_remain_capacity = Utils.findRequiredViewAsType(source, R.id.tv_dropbox_remain_capacity, "field 'tv_dropbox_remain_capacity'", TextView.class);
    target.tv_dropbox_state_info = Utils.findRequiredViewAsType(source, R.id.tv_dropbox_state_info, "field 'tv_dropbox_state_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dropbox_config, "field 'btn_dropbox_config' and method 'onClick'");
    target.btn_dropbox_config = Utils.castView(view, R.id.btn_dropbox_config, "field 'btn_dropbox_config'", Button.class);
    view2131362008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The debounce applies across these listeners as well, so a second tap that comes right after
    // the first can be dropped even when it lands on a different view.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The activity's view fields are nulled before the listeners are removed. After this call the
   * activity must not touch its bound views.
   */
  @Override
  public void unbind() {
    DropboxSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_drop_box_switch = null;
    target.ll_dropbox_info = null;
    target.tv_dropbox_total_capacity = null;
    target.tv_dropbox_remain_capacity = null;
    target.tv_dropbox_state_info = null;
    target.btn_dropbox_config = null;

    view2131364729.setOnClickListener(null);
    view2131364729 = null;
    view2131362008.setOnClickListener(null);
    view2131362008 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
