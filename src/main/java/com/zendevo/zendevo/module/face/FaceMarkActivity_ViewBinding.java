/*
 * Connects FaceMarkActivity's annotated view fields to views in the inflated layout and routes the
 * three clickable views to its onViewClicked. ButterKnife.bind(this) in the activity's create()
 * constructs it. Each required lookup fails with the quoted field or method description if the id
 * is missing or the view has another type. unbind() reverses both steps and may run only once.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.MyListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceMarkActivity_ViewBinding implements Unbinder {
  private FaceMarkActivity target;

  /**
   * View references kept only so unbind() can detach their click listeners.
   */
  private View newFamilyMemberView;

  private View moveToStrangersView;

  /**
   * The back arrow has no activity field, so this is the only reference to it.
   */
  private View backView;

  @UiThread
  public FaceMarkActivity_ViewBinding(FaceMarkActivity target, View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_nvg_title, "field 'navigateTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_face_mark_newfamilymember, "field 'newFamilyMember' and method 'onViewClicked'");
    target.newFamilyMember = Utils.castView(view, R.id.tv_face_mark_newfamilymember, "field 'newFamilyMember'", TextView.class);
    newFamilyMemberView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, then forwards
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face_mark_move2strangers, "field 'moveToStrangers' and method 'onViewClicked'");
    target.moveToStrangers = Utils.castView(view, R.id.tv_face_mark_move2strangers, "field 'moveToStrangers'", TextView.class);
    moveToStrangersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_face_mark_note = Utils.findRequiredViewAsType(source, R.id.tv_face_mark_key_note, "field 'tv_face_mark_note'", TextView.class);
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
    FaceMarkActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.listview = null;
    target.newFamilyMember = null;
    target.moveToStrangers = null;
    target.tv_face_mark_note = null;

    // Removing the listeners drops the anonymous callbacks, which still capture the activity.
    newFamilyMemberView.setOnClickListener(null);
    newFamilyMemberView = null;
    moveToStrangersView.setOnClickListener(null);
    moveToStrangersView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
