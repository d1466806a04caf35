package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import d.b_2;
import d.c;

/**
 * Only btn_free_upgrade and btn_navigate_left get click listeners. btn_navigate_left has no field,
 * and btn_navigate_right is bound as a plain View.
 */
public class FreeCloudServiceIntroduceActivity_ViewBinding implements Unbinder {
  private FreeCloudServiceIntroduceActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View view2131362018;

  private View view2131362033;

  @UiThread
  public FreeCloudServiceIntroduceActivity_ViewBinding(
      final FreeCloudServiceIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = c.c(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.btn_navigate_right = c.b(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    view = c.b(source, R.id.btn_free_upgrade, "field 'btn_free_upgrade' and method 'onClick'");
    target.btn_free_upgrade = c.a(view, R.id.btn_free_upgrade, "field 'btn_free_upgrade'", Button.class);
    view2131362018 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    target.tv_free_cloud_service = c.c(source, R.id.tv_free_cloud_service, "field 'tv_free_cloud_service'", TextView.class);
    view = c.b(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Valid once. A second call throws because target is already null. Clearing the fields and
   * listeners drops the references to the activity.
   */
  @Override
  public void unbind() {
    FreeCloudServiceIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.btn_free_upgrade = null;
    target.tv_free_cloud_service = null;

    view2131362018.setOnClickListener(null);
    view2131362018 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
