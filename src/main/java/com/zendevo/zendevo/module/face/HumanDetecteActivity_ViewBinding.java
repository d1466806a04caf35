/*
 * Connects the activity's fields and clicks to its inflated layout: the constructor looks up each
 * required view, casts it, stores it on the target, and gives four views debouncing listeners that
 * forward to onViewClicked. Those clickable views are also kept in fields so unbind can detach
 * their listeners. unbind nulls the target's view fields and listeners, and a second call throws.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HumanDetecteActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which also uses it to detect a repeated unbind.
   */
  private HumanDetecteActivity target;
    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View view2131363835;
    private View view2131365406;
    private View view2131362033;
    private View view2131363252;

  @UiThread
  public HumanDetecteActivity_ViewBinding(final HumanDetecteActivity target, View view) {
      this.target = target;
      // findRequiredViewAsType fails with an error naming the described field when the id is
      // missing or has another type, so a layout mismatch shows up at bind time.
      target.rl_roll_file_func = Utils.findRequiredViewAsType(view, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
      target.lv_pinned_section_stranger = Utils.findRequiredViewAsType(view, R.id.lv_pinned_section_stranger, "field 'lv_pinned_section_stranger'", PinnedHeaderExpandableListView.class);
      target.navigateTitle = Utils.findRequiredViewAsType(view, R.id.navigateTitle, "field 'navigateTitle'", TextView.class);
      target.img_navigate_rightselect = Utils.findRequiredViewAsType(view, R.id.img_navigate_rightselect, "field 'img_navigate_rightselect'", ImageView.class);
      // This view is both a field and a click source, so one lookup serves both.
      View findRequiredView = Utils.findRequiredView(view, R.id.ly_navigate_rightselect_pic, "field 'ly_navigate_rightselect_pic' and method 'onViewClicked'");
      target.ly_navigate_rightselect_pic = findRequiredView;
      this.view2131363835 = findRequiredView;
      // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
      // so rapid taps reach onViewClicked once.
      findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view2) {
              target.onViewClicked(view2);
          }
      });
      View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall' and method 'onViewClicked'");
      // castView checks the already found view against TextView before storing it.
      target.tv_roll_file_selectall = Utils.castView(findRequiredView2, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall'", TextView.class);
      this.view2131365406 = findRequiredView2;
      findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view2) {
              target.onViewClicked(view2);
          }
      });
      target.tv_stranger_photo_count = Utils.findRequiredViewAsType(view, R.id.tv_stranger_photo_count, "field 'tv_stranger_photo_count'", TextView.class);
      // btn_back and btn_more are bound only for clicks; no field on the activity holds them.
      View findRequiredView3 = Utils.findRequiredView(view, R.id.btn_back, "method 'onViewClicked'");
      this.view2131362033 = findRequiredView3;
      findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view2) {
              target.onViewClicked(view2);
          }
      });
      View findRequiredView4 = Utils.findRequiredView(view, R.id.btn_more, "method 'onViewClicked'");
      this.view2131363252 = findRequiredView4;
      findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view2) {
              target.onViewClicked(view2);
          }
      });
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling the field first makes any later unbind reach the
    // exception below.
    HumanDetecteActivity humanDetecteActivity = this.target;
    if (humanDetecteActivity != null) {
      this.target = null;
      humanDetecteActivity.rl_roll_file_func = null;
      humanDetecteActivity.lv_pinned_section_stranger = null;
      humanDetecteActivity.navigateTitle = null;
      humanDetecteActivity.img_navigate_rightselect = null;
      humanDetecteActivity.ly_navigate_rightselect_pic = null;
      humanDetecteActivity.tv_roll_file_selectall = null;
      humanDetecteActivity.tv_stranger_photo_count = null;
        // Clearing the listeners stops these views from holding references back to the activity.
        this.view2131363835.setOnClickListener((View.OnClickListener) null);
        this.view2131363835 = null;
        this.view2131365406.setOnClickListener((View.OnClickListener) null);
        this.view2131365406 = null;
        this.view2131362033.setOnClickListener((View.OnClickListener) null);
        this.view2131362033 = null;
        this.view2131363252.setOnClickListener((View.OnClickListener) null);
        this.view2131363252 = null;
        return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
