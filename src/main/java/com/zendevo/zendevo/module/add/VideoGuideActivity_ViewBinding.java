/*
 * Connects VideoGuideActivity to its layout. The constructor fills navigateTitle, then finds six
 * device images and the back button, giving each a debouncing listener that calls onViewClicked
 * with the tapped view. Each of those seven views is kept in its own field so that unbind() can
 * detach the listeners. unbind() requires a live target: it nulls target first, so a second call
 * throws. It then clears the title field and every stored view.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class VideoGuideActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the constructor is the only place that sets it.
   */
  private VideoGuideActivity target;

  /**
   * This field and the six below each hold one clickable view, paired in the constructor as
   * iv_ipc_v5, iv_ipc, iv_bpi, iv_doorbell, iv_floodlight, iv_spotlight and btn_navigate_back.
   */
  private View view2131364343;

  private View view2131364342;

  private View view2131364336;

  private View view2131364339;

  private View view2131364340;

  private View view2131364347;

  private View view2131362033;

  @UiThread
  public VideoGuideActivity_ViewBinding(final VideoGuideActivity target, View source) {
    this.target = target;

    View view;
    // The title is a plain field with no click handler, so it needs no stored view.
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    // findRequiredView fails if the id is absent from the layout, so every image listed here must
    // exist in activity_page_video_guide.
    view = Utils.findRequiredView(source, R.id.iv_ipc_v5, "method 'onViewClicked'");
    view2131364343 = view;
    // The debouncing wrapper drops a second tap that arrives before the first has been handled, so
    // one fast double tap opens a single video screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every listener passes the clicked view itself; onViewClicked chooses the device type by that
    // view's id.
    view = Utils.findRequiredView(source, R.id.iv_ipc, "method 'onViewClicked'");
    view2131364342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bpi, "method 'onViewClicked'");
    view2131364336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The doorbell image is wired the same way as the others.
    view = Utils.findRequiredView(source, R.id.iv_doorbell, "method 'onViewClicked'");
    view2131364339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_floodlight, "method 'onViewClicked'");
    view2131364340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_spotlight, "method 'onViewClicked'");
    view2131364347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back shares the handler, and onViewClicked finishes the activity for this id.
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onViewClicked'");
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
    VideoGuideActivity target = this.target;
    // Guards against a repeated call, since target is the only marker that the binding is still
    // live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only navigateTitle was written into the activity, so it is the only target field to clear.
    target.navigateTitle = null;

    // Each stored view loses its listener before its reference is dropped, so no later tap reaches
    // the unbound activity.
    view2131364343.setOnClickListener(null);
    view2131364343 = null;
    view2131364342.setOnClickListener(null);
    view2131364342 = null;
    view2131364336.setOnClickListener(null);
    view2131364336 = null;
    view2131364339.setOnClickListener(null);
    view2131364339 = null;
    view2131364340.setOnClickListener(null);
    view2131364340 = null;
    view2131364347.setOnClickListener(null);
    view2131364347 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
