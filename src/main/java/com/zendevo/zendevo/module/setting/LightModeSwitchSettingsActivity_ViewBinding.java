/*
 * Connects LightModeSwitchSettingsActivity to its layout. The constructor looks up each required
 * view under source, stores the typed ones in the activity's fields and gives every clickable view
 * a debouncing listener that forwards to target.onClick, which tells the views apart by id. The
 * same view objects are kept in this binder's own fields so that unbind can detach the listeners
 * later. Binding must run once on the UI thread after the layout exists. unbind may run only once,
 * and a second call throws because target is already null.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LightModeSwitchSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null marks the bindings
   * as already cleared.
   */
  private LightModeSwitchSettingsActivity target;

  /**
   * Holds the view found for rb_night_switch_auto so unbind can remove its click listener; the
   * other View fields below do the same for their ids.
   */
  private View viewNightSwitchAuto;

  private View viewNightSwitchFullColor;

  private View viewNightVisionOffAll;

  private View viewNightVisionOn;

  private View viewNightVisionOffAllLayout;

  private View viewBack;

  private View viewDim;

  private View viewTop;

  private View viewBottom;

  private View viewLeft;

  private View viewNightSwitchAutoLayout;

  private View viewNightSwitchFullColorLayout;

  private View viewNightVisionOnLayout;

  /**
   * Each Utils.findRequiredView call throws if the id is absent under source, so every id bound
   * here must exist in the inflated layout, or construction stops before the later views are
   * bound.
   */
  @UiThread
  public LightModeSwitchSettingsActivity_ViewBinding(final LightModeSwitchSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // The radio group only becomes a field and gets no listener, so group-level changes are not
    // routed to the activity.
    target.rg_night_vision_status = Utils.findRequiredViewAsType(source, R.id.rg_night_vision_status, "field 'rg_night_vision_status'", RadioGroup.class);
    // The view is looked up once and then cast to RadioButton for the field, so one lookup serves
    // both the field and the click listener; castView throws if the view is of another type.
    view = Utils.findRequiredView(source, R.id.rb_night_switch_auto, "field 'rb_night_switch_auto' and method 'onClick'");
    target.rb_night_switch_auto = Utils.castView(view, R.id.rb_night_switch_auto, "field 'rb_night_switch_auto'", RadioButton.class);
    viewNightSwitchAuto = view;
    // DebouncingOnClickListener drops clicks that follow the first one too closely, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_night_switch_fullColor, "field 'rb_night_switch_fullColor' and method 'onClick'");
    target.rb_night_switch_fullColor = Utils.castView(view, R.id.rb_night_switch_fullColor, "field 'rb_night_switch_fullColor'", RadioButton.class);
    viewNightSwitchFullColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_night_vision_off_all, "field 'rb_night_vision_off_all' and method 'onClick'");
    target.rb_night_vision_off_all = Utils.castView(view, R.id.rb_night_vision_off_all, "field 'rb_night_vision_off_all'", RadioButton.class);
    viewNightVisionOffAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_night_vision_on, "field 'rb_night_vision_on' and method 'onClick'");
    target.rb_night_vision_on = Utils.castView(view, R.id.rb_night_vision_on, "field 'rb_night_vision_on'", RadioButton.class);
    viewNightVisionOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_night_vision_off_all, "field 'rl_night_vision_off_all' and method 'onClick'");
    target.rl_night_vision_off_all = Utils.castView(view, R.id.rl_night_vision_off_all, "field 'rl_night_vision_off_all'", RelativeLayout.class);
    viewNightVisionOffAllLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the ids are bound only for clicks; the activity has no fields for them, and
    // their views are kept solely in this binder.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_dim, "method 'onClick'");
    viewDim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_top, "method 'onClick'");
    viewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "method 'onClick'");
    viewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The row layouts around the radio buttons also forward to onClick, so tapping a row and
    // tapping its button both reach the same method with different view ids.
    view = Utils.findRequiredView(source, R.id.rl_night_switch_auto, "method 'onClick'");
    viewNightSwitchAutoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_night_switch_fullColor, "method 'onClick'");
    viewNightSwitchFullColorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_night_vision_on, "method 'onClick'");
    viewNightVisionOnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches each listener and drops the binder's
   * references, so neither side keeps the views reachable afterwards.
   */
  @Override
  public void unbind() {
    LightModeSwitchSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the rest, a failure part way through still leaves the binder
    // marked as cleared.
    this.target = null;

    target.rg_night_vision_status = null;
    target.rb_night_switch_auto = null;
    target.rb_night_switch_fullColor = null;
    target.rb_night_vision_off_all = null;
    target.rb_night_vision_on = null;
    target.rl_night_vision_off_all = null;

    // Removing the listener breaks the link from the view to the anonymous listener, which holds
    // the activity through the captured target.
    viewNightSwitchAuto.setOnClickListener(null);
    viewNightSwitchAuto = null;
    viewNightSwitchFullColor.setOnClickListener(null);
    viewNightSwitchFullColor = null;
    viewNightVisionOffAll.setOnClickListener(null);
    viewNightVisionOffAll = null;
    viewNightVisionOn.setOnClickListener(null);
    viewNightVisionOn = null;
    viewNightVisionOffAllLayout.setOnClickListener(null);
    viewNightVisionOffAllLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDim.setOnClickListener(null);
    viewDim = null;
    viewTop.setOnClickListener(null);
    viewTop = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewNightSwitchAutoLayout.setOnClickListener(null);
    viewNightSwitchAutoLayout = null;
    viewNightSwitchFullColorLayout.setOnClickListener(null);
    viewNightSwitchFullColorLayout = null;
    viewNightVisionOnLayout.setOnClickListener(null);
    viewNightVisionOnLayout = null;
  }
}
