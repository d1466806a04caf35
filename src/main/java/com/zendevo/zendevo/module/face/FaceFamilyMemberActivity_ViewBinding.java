/*
 * Binds FaceFamilyMemberActivity's six view fields from the inflated layout and routes clicks on
 * the back and rename buttons to onViewClicked; unbind reverses both steps. The two stored views
 * are the ones that received listeners, kept so unbind can detach them. Each lookup fails at bind
 * time if its id or type does not match the layout.
 */
package com.zendevo.zendevo.module.face;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceFamilyMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private FaceFamilyMemberActivity target;

  private View view2131362033;

  private View view2131363455;

  @UiThread
  public FaceFamilyMemberActivity_ViewBinding(final FaceFamilyMemberActivity target, View source) {
    this.target = target;

    View view;
    target.lv_pinned_section_family_members = Utils.findRequiredViewAsType(source, R.id.lv_pinned_section_family_members, "field 'lv_pinned_section_family_members'", PinnedHeaderExpandableListView.class);
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.ci_family_base_face = Utils.findRequiredViewAsType(source, R.id.ci_family_base_face, "field 'ci_family_base_face'", CircleImageView.class);
    target.tv_family_base_face_name = Utils.findRequiredViewAsType(source, R.id.tv_family_base_face_name, "field 'tv_family_base_face_name'", TextView.class);
    target.tv_family_photo_count = Utils.findRequiredViewAsType(source, R.id.tv_family_photo_count, "field 'tv_family_photo_count'", TextView.class);
    // Bound as a plain View, with no cast; the activity uses it as the list's empty view.
    target.iv_no_contacter = Utils.findRequiredView(source, R.id.iv_no_contacter, "field 'iv_no_contacter'");
    // This view gets a listener but no field, so the stored handle is unbind's only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_roll_fam_mem_rename, "method 'onViewClicked'");
    view2131363455 = view;
    // Both listeners call the same onViewClicked, which branches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceFamilyMemberActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lv_pinned_section_family_members = null;
    target.navigateTitle = null;
    target.ci_family_base_face = null;
    target.tv_family_base_face_name = null;
    target.tv_family_photo_count = null;
    target.iv_no_contacter = null;

    // Removing the listeners stops the views from calling back into the released activity.
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131363455.setOnClickListener(null);
    view2131363455 = null;
  }
}
