/*
 * Binds SDCardStorageStreamSetActivity's two rows and two check images, and sends clicks from the
 * rows and the back button to its onClick. unbind clears those four fields and the three
 * listeners, and a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SDCardStorageStreamSetActivity_ViewBinding implements Unbinder {
  private SDCardStorageStreamSetActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131364521;

  private View view2131364522;

  private View view2131362033;

  /**
   * Each lookup throws when its id is missing, and findRequiredViewAsType also throws when the
   * view is not an ImageView. The check images get no listener, while the two rows and the back
   * button share one debounced path into onClick.
   */
  @UiThread
  public SDCardStorageStreamSetActivity_ViewBinding(final SDCardStorageStreamSetActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_storage_stream_main, "field 'rl_storage_stream_main' and method 'onClick'");
    target.rl_storage_stream_main = view;
    view2131364521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_storage_stream_main_check = Utils.findRequiredViewAsType(source, R.id.iv_storage_stream_main_check, "field 'iv_storage_stream_main_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_storage_stream_sub, "field 'rl_storage_stream_sub' and method 'onClick'");
    target.rl_storage_stream_sub = view;
    view2131364522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_storage_stream_sub_check = Utils.findRequiredViewAsType(source, R.id.iv_storage_stream_sub_check, "field 'iv_storage_stream_sub_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The target is cleared before the fields, so a repeated call throws IllegalStateException
   * instead of touching views that were already released.
   */
  @Override
  public void unbind() {
    SDCardStorageStreamSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_storage_stream_main = null;
    target.iv_storage_stream_main_check = null;
    target.rl_storage_stream_sub = null;
    target.iv_storage_stream_sub_check = null;

    view2131364521.setOnClickListener(null);
    view2131364521 = null;
    view2131364522.setOnClickListener(null);
    view2131364522 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
