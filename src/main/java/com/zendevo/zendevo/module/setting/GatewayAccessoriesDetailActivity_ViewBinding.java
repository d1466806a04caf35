/*
 * Binds GatewayAccessoriesDetailActivity's title, the et_accessories_name field and three more
 * TextViews from the layout. Clicks on the ly_navigate_rightsave area, backBtn and
 * btn_delete_accessories all go to the activity's onClick through debouncing listeners. The
 * constructor needs the inflated root before the activity reads those fields. unbind reverses
 * every field assignment and listener so the activity's view references can be released.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class GatewayAccessoriesDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it and then treats null as the sign that a second call was
   * made.
   */
  private GatewayAccessoriesDetailActivity target;

  /**
   * Keeps the ly_navigate_rightsave view so unbind can remove the listener attached below;
   * view2131362033 and view2131361965 do the same for backBtn and btn_delete_accessories.
   */
  private View view2131363833;

  private View view2131362033;

  private View view2131361965;

  @UiThread
  public GatewayAccessoriesDetailActivity_ViewBinding(GatewayAccessoriesDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    // Looked up once as a plain View so the same reference can both be cast into the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onClick'");
    target.ly_navigate_rightsave = Utils.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'", RelativeLayout.class);
    view2131363833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_accessories_name = Utils.findRequiredViewAsType(source, R.id.et_accessories_name, "field 'et_accessories_name'", EditText.class);
    target.tv_accessories_type = Utils.findRequiredViewAsType(source, R.id.tv_accessories_type, "field 'tv_accessories_type'", TextView.class);
    target.tv_accessories_imei = Utils.findRequiredViewAsType(source, R.id.tv_accessories_imei, "field 'tv_accessories_imei'", TextView.class);
    target.tv_accessories_ivid = Utils.findRequiredViewAsType(source, R.id.tv_accessories_ivid, "field 'tv_accessories_ivid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_accessories, "method 'onClick'");
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GatewayAccessoriesDetailActivity target = this.target;
    // A second unbind fails loudly instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.ly_navigate_rightsave = null;
    target.et_accessories_name = null;
    target.tv_accessories_type = null;
    target.tv_accessories_imei = null;
    target.tv_accessories_ivid = null;

    view2131363833.setOnClickListener(null);
    view2131363833 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
  }
}
