/*
 * Binds MainActivity's bottom menu radio group, its four MainbarRadioButton tabs, the message
 * layout and its delete and mark-as-read text views. Each view is looked up in the source view
 * through ButterKnife's Utils, which fails on a missing view or a view of the wrong type. unbind
 * releases all of those references and the target once, and a second call throws
 * IllegalStateException.
 */
package com.zendevo.zendevo;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.MainbarRadioButton;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;
    target.mBottomBarMenu = Utils.findRequiredViewAsType(source, R.id.bottom_bar_menu, "field 'mBottomBarMenu'", RadioGroup.class);
    target.mRbFamily = Utils.findRequiredViewAsType(source, R.id.rb_family, "field 'mRbFamily'", MainbarRadioButton.class);
    target.mRbSmart = Utils.findRequiredViewAsType(source, R.id.rb_smart, "field 'mRbSmart'", MainbarRadioButton.class);
    target.mRbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'mRbMine'", MainbarRadioButton.class);
    target.mRbAlert = Utils.findRequiredViewAsType(source, R.id.rb_alert, "field 'mRbAlert'", MainbarRadioButton.class);
    // ly_message is looked up with findRequiredView and no class, so it is bound as a plain View
    // with no type check.
    target.ly_message = Utils.findRequiredView(source, R.id.ly_message, "field 'ly_message'");
    target.tv_message_delete = Utils.findRequiredViewAsType(source, R.id.tv_message_delete, "field 'tv_message_delete'", TextView.class);
    target.tv_message_mark_as_read = Utils.findRequiredViewAsType(source, R.id.tv_message_mark_as_read, "field 'tv_message_mark_as_read'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target before the fields means a repeat unbind hits the null check and throws
      // instead of running twice.
      this.target = null;
      target.mBottomBarMenu = null;
      target.mRbFamily = null;
      target.mRbSmart = null;
      target.mRbMine = null;
      target.mRbAlert = null;
      target.ly_message = null;
      target.tv_message_delete = null;
      target.tv_message_mark_as_read = null;
    }
  }
}
