/*
 * Connects FaceManageActivity's fields to views in its layout. Clicks on seven views go to
 * onViewClicked through ButterKnife's debouncing listener, which drops rapid repeat clicks. The
 * constructor runs on the UI thread. Each lookup is required, so a missing id or a wrong view type
 * fails there, and the error names the quoted field or method. unbind must run only once: it
 * clears every bound field and detaches each listener through the view references kept in the
 * private fields. A second call throws.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.common.userwidget.gif.GifView;

public class FaceManageActivity_ViewBinding implements Unbinder {
  private FaceManageActivity target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind can detach it even
   * after the activity's own fields are cleared.
   */
  private View view2131362033;

  private View view2131363091;

  private View view2131363323;

  private View view2131363771;

  private View view2131363832;

  private View view2131363954;

  private View view2131364732;

  @UiThread
  public FaceManageActivity_ViewBinding(final FaceManageActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifView.class);
    target.ly_face_add = Utils.findRequiredViewAsType(source, R.id.ly_face_add, "field 'ly_face_add'", ScrollView.class);
    // ly_view_all is both a field and a click target, so one lookup serves both. The delete icon,
    // the right header item and the toggle follow the same pattern.
    view = Utils.findRequiredView(source, R.id.ly_view_all, "field 'ly_view_all' and method 'onViewClicked'");
    target.ly_view_all = view;
    view2131363954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_family_member_delete, "field 'iv_family_member_delete' and method 'onViewClicked'");
    // castView checks that the view is an ImageView before storing it in the typed field. The
    // listener is attached to the untyped reference.
    target.iv_family_member_delete = Utils.castView(view, R.id.iv_family_member_delete, "field 'iv_family_member_delete'", ImageView.class);
    view2131363091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.no_unfamiliar_face = Utils.findRequiredView(source, R.id.no_unfamiliar_face, "field 'no_unfamiliar_face'");
    target.ly_no_cloud_service = Utils.findRequiredView(source, R.id.ly_no_cloud_service, "field 'ly_no_cloud_service'");
    target.gridViewStrangers = Utils.findRequiredViewAsType(source, R.id.gridViewStrangers, "field 'gridViewStrangers'", MyGridView.class);
    target.gridViewFamilyMembers = Utils.findRequiredViewAsType(source, R.id.gridViewFamilyMembers, "field 'gridViewFamilyMembers'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightorder, "field 'ly_navigate_rightorder' and method 'onViewClicked'");
    target.ly_navigate_rightorder = view;
    view2131363832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_navigate_rightorder = Utils.findRequiredViewAsType(source, R.id.tv_navigate_rightorder, "field 'tv_navigate_rightorder'", TextView.class);
    target.ly_human_detect = Utils.findRequiredView(source, R.id.ly_human_detect, "field 'ly_human_detect'");
    target.gridView_human_detect = Utils.findRequiredViewAsType(source, R.id.gridView_human_detect, "field 'gridView_human_detect'", MyGridView.class);
    // A click on the toggle reaches onViewClicked, which sends the new do-not-disturb state to the
    // server.
    view = Utils.findRequiredView(source, R.id.tb_face_do_not_disturb, "field 'tb_face_do_not_disturb' and method 'onViewClicked'");
    target.tb_face_do_not_disturb = Utils.castView(view, R.id.tb_face_do_not_disturb, "field 'tb_face_do_not_disturb'", ToggleButton.class);
    view2131364732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are click targets only and have no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manage, "method 'onViewClicked'");
    view2131363323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_human_detect_all, "method 'onViewClicked'");
    view2131363771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceManageActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the activity's null checks, such as the one on the toggle, treat
    // the views as gone.
    target.navigate_title = null;
    target.gif = null;
    target.ly_face_add = null;
    target.ly_view_all = null;
    target.iv_family_member_delete = null;
    target.no_unfamiliar_face = null;
    target.ly_no_cloud_service = null;
    target.gridViewStrangers = null;
    target.gridViewFamilyMembers = null;
    target.ly_navigate_rightorder = null;
    target.tv_navigate_rightorder = null;
    target.ly_human_detect = null;
    target.gridView_human_detect = null;
    target.tb_face_do_not_disturb = null;

    // Listeners are detached so the views stop holding a reference back to the activity.
    view2131363954.setOnClickListener(null);
    view2131363954 = null;
    view2131363091.setOnClickListener(null);
    view2131363091 = null;
    view2131363832.setOnClickListener(null);
    view2131363832 = null;
    view2131364732.setOnClickListener(null);
    view2131364732 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131363323.setOnClickListener(null);
    view2131363323 = null;
    view2131363771.setOnClickListener(null);
    view2131363771 = null;
  }
}
