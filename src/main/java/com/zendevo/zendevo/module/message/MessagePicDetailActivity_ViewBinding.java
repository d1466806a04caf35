package com.zendevo.zendevo.module.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of MessagePicDetailActivity to its fields. Every clickable view is routed to the
 * single target.onClick, so that method has to tell the views apart by id.
 */
public class MessagePicDetailActivity_ViewBinding implements Unbinder {
  private MessagePicDetailActivity target;

  private View lyNavigateRightshareView;

  private View tvVideoExpiredTipView;

  private View seeVideoView;

  private View misidentificationView;

  private View lyMarkView;

  private View ly2View;

  private View extraClickView;

  private View backView;

  /**
   * Every id below must resolve within source. The views kept in the private fields are the ones
   * whose click listeners unbind has to clear later.
   */
  @UiThread
  public MessagePicDetailActivity_ViewBinding(MessagePicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, 2131364048, "field 'navigate_title'", TextView.class);

    target.navigate_assistant_title = Utils.findRequiredViewAsType(source, 2131364045, "field 'navigate_assistant_title'", TextView.class);

    // The View is stored both on the target and in lyNavigateRightshareView, so unbind can still
    // reach it after the target fields are nulled.
    view = Utils.findRequiredView(source, 2131363836, "field 'ly_navigate_rightshare' and method 'onClick'");
    target.ly_navigate_rightshare = view;
    lyNavigateRightshareView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    target.btn_navigate_right = Utils.findRequiredView(source, 2131362035, "field 'btn_navigate_right'");

    target.nv_bar = Utils.findRequiredView(source, 2131364089, "field 'nv_bar'");

    target.vp_photo_album = Utils.findRequiredViewAsType(source, 2131365627, "field 'vp_photo_album'", PhotoBrowserViewPager.class);

    view = Utils.findRequiredView(source, 2131365555, "field 'tv_video_expired_tip' and method 'onClick'");
    target.tv_video_expired_tip = Utils.castView(view, 2131365555, "field 'tv_video_expired_tip'", TextView.class);
    tvVideoExpiredTipView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    target.linear_vp = Utils.findRequiredView(source, 2131363334, "field 'linear_vp'");

    target.photo_count = Utils.findRequiredViewAsType(source, 2131364147, "field 'photo_count'", TextView.class);

    target.photo_count_inside = Utils.findRequiredViewAsType(source, 2131364148, "field 'photo_count_inside'", TextView.class);

    target.alarmType = Utils.findRequiredViewAsType(source, 2131361903, "field 'alarmType'", TextView.class);

    target.specificDate = Utils.findRequiredViewAsType(source, 2131364651, "field 'specificDate'", TextView.class);

    target.minutesSeconds = Utils.findRequiredViewAsType(source, 2131364001, "field 'minutesSeconds'", TextView.class);

    target.comeFromDevice = Utils.findRequiredViewAsType(source, 2131362198, "field 'comeFromDevice'", TextView.class);

    target.UpdateGallery = Utils.findRequiredViewAsType(source, 2131362281, "field 'UpdateGallery'", TextView.class);

    view = Utils.findRequiredView(source, 2131364610, "field 'seeVideo' and method 'onClick'");
    target.seeVideo = Utils.castView(view, 2131364610, "field 'seeVideo'", TextView.class);
    seeVideoView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    target.facePic = Utils.findRequiredViewAsType(source, 2131362448, "field 'facePic'", CircleImageView.class);

    view = Utils.findRequiredView(source, 2131365291, "field 'tvMisidentification' and method 'onClick'");
    target.tvMisidentification = Utils.castView(view, 2131365291, "field 'tvMisidentification'", TextView.class);
    misidentificationView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    view = Utils.findRequiredView(source, 2131363803, "field 'lyMark' and method 'onClick'");
    target.lyMark = Utils.castView(view, 2131363803, "field 'lyMark'", LinearLayout.class);
    lyMarkView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    target.ly_1 = Utils.findRequiredViewAsType(source, 2131363646, "field 'ly_1'", LinearLayout.class);

    view = Utils.findRequiredView(source, 2131363647, "field 'ly_2' and method 'onClick'");
    target.ly_2 = Utils.castView(view, 2131363647, "field 'ly_2'", LinearLayout.class);
    ly2View = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    // This view is bound for its click only and no target field holds it. extraClickView is the
    // only reference unbind has to detach the listener.
    view = Utils.findRequiredView(source, 2131363587, "method 'onClick'");
    extraClickView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    view = Utils.findRequiredView(source, 2131362033, "method 'onClick'");
    backView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});
  }

  @Override
  public void unbind() {
    MessagePicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.navigate_title = null;
    target.navigate_assistant_title = null;
    target.ly_navigate_rightshare = null;
    target.btn_navigate_right = null;
    target.nv_bar = null;
    target.vp_photo_album = null;
    target.tv_video_expired_tip = null;
    target.linear_vp = null;
    target.photo_count = null;
    target.photo_count_inside = null;
    target.alarmType = null;
    target.specificDate = null;
    target.minutesSeconds = null;
    target.comeFromDevice = null;
    target.UpdateGallery = null;
    target.seeVideo = null;
    target.facePic = null;
    target.tvMisidentification = null;
    target.lyMark = null;
    target.ly_1 = null;
    target.ly_2 = null;

    // Listeners are detached after the target fields are cleared. This works because the private
    // View fields keep their own references, and it stops these views from calling back into the
    // released activity.
    lyNavigateRightshareView.setOnClickListener(null);
    lyNavigateRightshareView = null;

    tvVideoExpiredTipView.setOnClickListener(null);
    tvVideoExpiredTipView = null;

    seeVideoView.setOnClickListener(null);
    seeVideoView = null;

    misidentificationView.setOnClickListener(null);
    misidentificationView = null;

    lyMarkView.setOnClickListener(null);
    lyMarkView = null;

    ly2View.setOnClickListener(null);
    ly2View = null;

    extraClickView.setOnClickListener(null);
    extraClickView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
