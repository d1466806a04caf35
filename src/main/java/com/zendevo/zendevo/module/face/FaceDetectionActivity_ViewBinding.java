/*
 * Connects FaceDetectionActivity's views to its fields and sends every click to the activity's
 * single onClick method. The constructor looks up each view by id and stores it on the target. For
 * each clickable view it also attaches a listener and keeps the view in its own field. unbind
 * undoes this: it clears the target fields and removes each stored listener. One instance serves
 * one bind/unbind cycle; calling unbind a second time throws.
 */
package com.zendevo.zendevo.module.face;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.FlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceDetectionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the binding is already released, so a second unbind
   * throws instead of running again.
   */
  private FaceDetectionActivity target;

  /**
   * Each of the six view fields holds a view that received a click listener here. They exist so
   * unbind can remove that listener. Views that are only assigned to target fields need no such
   * handle.
   */
  private View view2131362815;

  private View view2131362014;

  private View view2131362033;

  private View view2131362012;

  private View view2131362011;

  private View view2131362013;

  @UiThread
  public FaceDetectionActivity_ViewBinding(final FaceDetectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from source or the view has
    // another type. A layout change therefore shows up here, not later as a null field.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.faceDetectView = Utils.findRequiredViewAsType(source, R.id.faceDetectView, "field 'faceDetectView'", FaceDetectView.class);
    target.iv_face_take_photo = Utils.findRequiredViewAsType(source, R.id.iv_face_take_photo, "field 'iv_face_take_photo'", ImageView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.iv_face_take_photo_cover = Utils.findRequiredView(source, R.id.iv_face_take_photo_cover, "field 'iv_face_take_photo_cover'");
    target.iv_face_take_photo_status = Utils.findRequiredViewAsType(source, R.id.iv_face_take_photo_status, "field 'iv_face_take_photo_status'", ImageView.class);
    target.tv_face_take_note = Utils.findRequiredViewAsType(source, R.id.tv_face_take_note_0cf4, "field 'tv_face_take_note'", TextView.class);
    // One lookup serves both the field and the click handler. castView then narrows the view to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.ib_face_take_photo, "field 'ib_face_take_photo' and method 'onClick'");
    target.ib_face_take_photo = Utils.castView(view, R.id.ib_face_take_photo, "field 'ib_face_take_photo'", ImageView.class);
    view2131362815 = view;
    // Every listener in this constructor calls the same target.onClick, so that method must tell
    // the sources apart by view id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_face_take_photo_confirm = Utils.findRequiredViewAsType(source, R.id.ll_face_take_photo_confirm, "field 'll_face_take_photo_confirm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_face_take_reshoot, "field 'btn_face_take_reshoot' and method 'onClick'");
    target.btn_face_take_reshoot = Utils.castView(view, R.id.btn_face_take_reshoot, "field 'btn_face_take_reshoot'", Button.class);
    view2131362014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fl_family_member_name = Utils.findRequiredViewAsType(source, R.id.fl_family_member_name, "field 'fl_family_member_name'", FlowLayout.class);
    target.et_family_name = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'et_family_name'", EditText.class);
    target.ll_face_take_confirm = Utils.findRequiredViewAsType(source, R.id.ll_face_take_confirm, "field 'll_face_take_confirm'", ScrollView.class);
    target.fl_face_take_photo = Utils.findRequiredViewAsType(source, R.id.fl_face_take_photo, "field 'fl_face_take_photo'", FrameLayout.class);
    // This view and the next three only get the click listener. They are never stored on the
    // target, so their handle fields are the only references unbind has.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_detection_activity_00dc, "method 'onClick'");
    view2131362012 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_detection_activity_00db, "method 'onClick'");
    view2131362011 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_detection_activity_00dd, "method 'onClick'");
    view2131362013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so its view fields can still be
    // nulled. A repeated call finds null and throws.
    FaceDetectionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these fields drops the activity's references to its views after unbind.
    target.navigate_title = null;
    target.faceDetectView = null;
    target.iv_face_take_photo = null;
    target.iv_face_take_photo_cover = null;
    target.iv_face_take_photo_status = null;
    target.tv_face_take_note = null;
    target.ib_face_take_photo = null;
    target.ll_face_take_photo_confirm = null;
    target.btn_face_take_reshoot = null;
    target.fl_family_member_name = null;
    target.et_family_name = null;
    target.ll_face_take_confirm = null;
    target.fl_face_take_photo = null;

    // Each listener is removed before its handle is cleared. Otherwise the view would keep calling
    // into the released target.
    view2131362815.setOnClickListener(null);
    view2131362815 = null;
    view2131362014.setOnClickListener(null);
    view2131362014 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362012.setOnClickListener(null);
    view2131362012 = null;
    view2131362011.setOnClickListener(null);
    view2131362011 = null;
    view2131362013.setOnClickListener(null);
    view2131362013 = null;
  }
}
