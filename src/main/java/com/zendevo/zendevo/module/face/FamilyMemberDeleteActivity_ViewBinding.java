/*
 * Binds FamilyMemberDeleteActivity's annotated fields to views of its layout. It sends clicks on
 * the select-all label, the right navigation area, the delete button and the back arrow to the
 * activity's single onViewClicked. ButterKnife.bind(this) in the activity's create() constructs
 * it. Each required lookup throws with the quoted description if an id is missing or the view has
 * the wrong type. unbind() clears the fields and listeners and can run only once.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FamilyMemberDeleteActivity_ViewBinding implements Unbinder {
  private FamilyMemberDeleteActivity target;

  /**
   * Kept so unbind() can detach each listener.
   */
  private View selectAllView;

  private View selectRightView;

  private View deleteView;

  /**
   * The back arrow has no activity field, so this is its only reference.
   */
  private View backView;

  @UiThread
  public FamilyMemberDeleteActivity_ViewBinding(FamilyMemberDeleteActivity target, View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_nvg_title, "field 'navigateTitle'", TextView.class);
    target.gv_family_members = Utils.findRequiredViewAsType(source, R.id.gv_family_members, "field 'gv_family_members'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_roll_file_selectall' and method 'onViewClicked'");
    target.tv_roll_file_selectall = Utils.castView(view, R.id.tv_select_all, "field 'tv_roll_file_selectall'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_roll_file_func = Utils.findRequiredViewAsType(source, R.id.ll_btn_delete, "field 'rl_roll_file_func'", RelativeLayout.class);
    target.img_navigate_rightselect = Utils.findRequiredViewAsType(source, R.id.img_navigate_right, "field 'img_navigate_rightselect'", ImageView.class);
    // ll_right is stored as a plain View, so unlike the select-all and delete views it needs no
    // cast.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'ly_navigate_rightselect_pic' and method 'onViewClicked'");
    target.ly_navigate_rightselect_pic = view;
    selectRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_delete, "field 'file_delete' and method 'onViewClicked'");
    target.file_delete = Utils.castView(view, R.id.img_btn_delete, "field 'file_delete'", ImageButton.class);
    deleteView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one before
    // forwarding it to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nvg_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyMemberDeleteActivity target = this.target;
    // Clearing target first makes a second call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.gv_family_members = null;
    target.tv_roll_file_selectall = null;
    target.rl_roll_file_func = null;
    target.img_navigate_rightselect = null;
    target.ly_navigate_rightselect_pic = null;
    target.file_delete = null;

    // Removing the listeners drops the anonymous callbacks, each of which captures the activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    selectRightView.setOnClickListener(null);
    selectRightView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
