/*
 * Attaches an IPCScanCodeTipActivity to its view tree. It fills the activity's seven view fields
 * by id and type, and hooks the start scanning button and the back button to the activity's
 * onViewClicked through debouncing listeners. unbind sets those seven fields to null and detaches
 * both listeners. After that, the activity's null checks on got_it_start_scanning keep its
 * countdown callbacks away from the cleared button.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

public class IPCScanCodeTipActivity_ViewBinding implements Unbinder {
  private IPCScanCodeTipActivity target;

  /**
   * Kept so unbind can clear the start button's listener; view2131362033 does the same for the
   * back button.
   */
  private View view2131362769;

  private View view2131362033;

  @UiThread
  public IPCScanCodeTipActivity_ViewBinding(final IPCScanCodeTipActivity target, View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    // The start button is looked up once and serves both as a field and as a click source; the
    // description string names both uses, so the error for a missing id can report them.
    view = Utils.findRequiredView(source, R.id.got_it_start_scanning, "field 'got_it_start_scanning' and method 'onViewClicked'");
    // castView throws if the view found is not a Button.
    target.got_it_start_scanning = Utils.castView(view, R.id.got_it_start_scanning, "field 'got_it_start_scanning'", Button.class);
    view2131362769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of these lookups throws if its id is missing or if the view has a different type.
    target.scan_code = Utils.findRequiredViewAsType(source, R.id.scan_code, "field 'scan_code'", ImageView.class);
    target.tv_sound_wave_note = Utils.findRequiredViewAsType(source, R.id.tv_sound_wave_note, "field 'tv_sound_wave_note'", TextView.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifImageView.class);
    target.ipcscan_code_tip = Utils.findRequiredViewAsType(source, R.id.ipcscan_code_tip, "field 'ipcscan_code_tip'", TextView.class);
    target.tv_ipcscan_code_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_ipcscan_code_tip1, "field 'tv_ipcscan_code_tip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IPCScanCodeTipActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.got_it_start_scanning = null;
    target.scan_code = null;
    target.tv_sound_wave_note = null;
    target.gif = null;
    target.ipcscan_code_tip = null;
    target.tv_ipcscan_code_tip1 = null;

    view2131362769.setOnClickListener(null);
    view2131362769 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
