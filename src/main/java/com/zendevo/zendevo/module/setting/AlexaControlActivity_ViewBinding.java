/*
 * Connects AlexaControlActivity's annotated fields and its onClick handler to views under the
 * given layout root, and clears them in unbind. The back button, both toggles and the name row
 * each get a listener that forwards to the activity's onClick. Each of these is also kept in its
 * own field so unbind can detach it. The two switch rows and the tip text are bound as fields
 * only. Because the toggles are handled as clickable views, onClick sees them after their checked
 * state has already flipped.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AlexaControlActivity_ViewBinding implements Unbinder {
  private AlexaControlActivity target;

  private View viewNavigateLeft;

  private View viewSwitchAlexa;

  private View viewSwitchGoogleHome;

  private View viewChangeAlexaName;

  /**
   * findRequiredView throws, naming the quoted field or method, when any of the nine ids is
   * missing from the layout. castView also fails when the found view is not the expected widget
   * type.
   */
  @UiThread
  public AlexaControlActivity_ViewBinding(final AlexaControlActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
    target.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
    viewNavigateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    // The toggle is both stored in a field, so the activity can read and set its state, and given
    // a listener, so taps reach onClick.
    view = Utils.findRequiredView(source, R.id.tb_switch_alexa, "field 'tb_switch_alexa' and method 'onClick'");
    target.tb_switch_alexa = Utils.castView(view, R.id.tb_switch_alexa, "field 'tb_switch_alexa'", ToggleButton.class);
    viewSwitchAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_switch_google_home, "field 'tb_switch_google_home' and method 'onClick'");
    target.tb_switch_google_home = Utils.castView(view, R.id.tb_switch_google_home, "field 'tb_switch_google_home'", ToggleButton.class);
    viewSwitchGoogleHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_alexa_name = Utils.findRequiredViewAsType(source, R.id.tv_alexa_name, "field 'tv_alexa_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_alexa_name, "field 'll_change_alexa_name' and method 'onClick'");
    target.ll_change_alexa_name = Utils.castView(view, R.id.ll_change_alexa_name, "field 'll_change_alexa_name'", LinearLayout.class);
    viewChangeAlexaName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as plain Views because the activity only changes their visibility.
    target.rl_alexa_switch = Utils.findRequiredView(source, R.id.rl_alexa_switch, "field 'rl_alexa_switch'");
    target.rl_google_switch = Utils.findRequiredView(source, R.id.rl_google_switch, "field 'rl_google_switch'");
    target.alexa_control_tip = Utils.findRequiredViewAsType(source, R.id.alexa_control_tip, "field 'alexa_control_tip'", TextView.class);
  }

  /**
   * Works only once; a second call throws. It nulls all nine activity fields and removes the four
   * listeners so the views no longer call into the activity.
   */
  @Override
  public void unbind() {
    AlexaControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNavigateLeft = null;
    target.mNavigateTitle = null;
    target.tb_switch_alexa = null;
    target.tb_switch_google_home = null;
    target.tv_alexa_name = null;
    target.ll_change_alexa_name = null;
    target.rl_alexa_switch = null;
    target.rl_google_switch = null;
    target.alexa_control_tip = null;

    viewNavigateLeft.setOnClickListener(null);
    viewNavigateLeft = null;
    viewSwitchAlexa.setOnClickListener(null);
    viewSwitchAlexa = null;
    viewSwitchGoogleHome.setOnClickListener(null);
    viewSwitchGoogleHome = null;
    viewChangeAlexaName.setOnClickListener(null);
    viewChangeAlexaName = null;
  }
}
