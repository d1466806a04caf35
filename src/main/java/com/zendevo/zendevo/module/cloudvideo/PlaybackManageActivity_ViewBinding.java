/*
 * Binds PlaybackManageActivity's annotated view fields to the views with matching ids in a source
 * view, and routes clicks on the right and back navigation buttons to the activity's onClick
 * through debouncing listeners. The constructor throws when any required id is missing. unbind
 * nulls every field and detaches both listeners, and it may run only once.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlaybackManageActivity_ViewBinding implements Unbinder {
  private PlaybackManageActivity target;

  /**
   * Kept here so unbind can detach the click listener after the activity's own field has been
   * nulled.
   */
  private View navigateRightButton;

  private View backButton;

  @UiThread
  public PlaybackManageActivity_ViewBinding(PlaybackManageActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view gives an error that
    // points at both.
    view = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
    target.btn_navigate_right = view;
    navigateRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vp_playback_manage = Utils.findRequiredViewAsType(source, R.id.vp_playback_manage, "field 'vp_playback_manage'", NoScrollViewPager.class);
    target.rg_title_multi_option = Utils.findRequiredViewAsType(source, R.id.rg_title_multi_option, "field 'rg_title_multi_option'", RadioGroup.class);
    target.rb_title_left = Utils.findRequiredViewAsType(source, R.id.rb_title_left, "field 'rb_title_left'", RadioButton.class);
    target.rb_title_right = Utils.findRequiredViewAsType(source, R.id.rb_title_right, "field 'rb_title_right'", RadioButton.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.ly_navigate_playback = Utils.findRequiredView(source, R.id.ly_navigate_playback, "field 'ly_navigate_playback'");
    target.im_navigate_right = Utils.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
    target.mview = Utils.findRequiredView(source, R.id.mview, "field 'mview'");
    // The back button has no field in the activity and is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaybackManageActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_navigate_right = null;
    target.vp_playback_manage = null;
    target.rg_title_multi_option = null;
    target.rb_title_left = null;
    target.rb_title_right = null;
    target.navigate_title = null;
    target.ly_navigate_playback = null;
    target.im_navigate_right = null;
    target.mview = null;

    navigateRightButton.setOnClickListener(null);
    navigateRightButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
