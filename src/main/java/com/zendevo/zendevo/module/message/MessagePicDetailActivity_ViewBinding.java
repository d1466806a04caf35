/*
 * Connects the views of the message picture detail layout to fields of MessagePicDetailActivity
 * and sends clicks on eight of those views to the activity's single onClick. The constructor looks
 * up each id under the source view, assigns the view to the target, and keeps its own reference to
 * every view that gets a click listener. unbind may run only once after binding. It nulls the
 * target's view fields and then detaches the listeners through the kept references.
 */
package com.zendevo.zendevo.module.message;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessagePicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private MessagePicDetailActivity target;

  /**
   * These View fields exist only so unbind can remove the click listeners; six of them are the
   * same objects stored in the target's fields, while extraClickView and backView have no target
   * field.
   */
  private View lyNavigateRightshareView;

  private View tvVideoExpiredTipView;

  private View seeVideoView;

  private View misidentificationView;

  private View lyMarkView;

  private View ly2View;

  private View extraClickView;

  private View backView;

  @UiThread
  public MessagePicDetailActivity_ViewBinding(MessagePicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id under source and checks its type, throwing with the
    // quoted field description if the view is absent or of another class, so a layout that lacks
    // one of these ids fails here at bind time.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);

    target.navigate_assistant_title = Utils.findRequiredViewAsType(source, R.id.navigate_assistant_title_08cd, "field 'navigate_assistant_title'", TextView.class);

    // For clickable views the lookup is split from the cast: the plain View is kept for the
    // listener, and ly_navigate_rightshare is itself a plain View field, so it needs no castView
    // step.
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightshare_07fc, "field 'ly_navigate_rightshare' and method 'onClick'");
    target.ly_navigate_rightshare = view;
    lyNavigateRightshareView = view;

    // The debouncing listener ignores further clicks until the main thread has processed the first
    // one, so a fast double tap reaches onClick once; every listener in this class calls the same
    // target.onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");

    target.nv_bar = Utils.findRequiredView(source, R.id.nv_bar, "field 'nv_bar'");

    target.vp_photo_album = Utils.findRequiredViewAsType(source, R.id.vp_photo_album, "field 'vp_photo_album'", PhotoBrowserViewPager.class);

    view = Utils.findRequiredView(source, R.id.tv_video_expired_tip, "field 'tv_video_expired_tip' and method 'onClick'");
    // castView checks that the view found for this id is a TextView before it is stored in the
    // field, throwing with the quoted description otherwise.
    target.tv_video_expired_tip = Utils.castView(view, R.id.tv_video_expired_tip, "field 'tv_video_expired_tip'", TextView.class);
    tvVideoExpiredTipView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    target.linear_vp = Utils.findRequiredView(source, R.id.linear_vp_0606, "field 'linear_vp'");

    target.photo_count = Utils.findRequiredViewAsType(source, R.id.photo_count, "field 'photo_count'", TextView.class);

    target.photo_count_inside = Utils.findRequiredViewAsType(source, R.id.photo_count_inside, "field 'photo_count_inside'", TextView.class);

    target.alarmType = Utils.findRequiredViewAsType(source, R.id.alarmType, "field 'alarmType'", TextView.class);

    target.specificDate = Utils.findRequiredViewAsType(source, R.id.specificDate, "field 'specificDate'", TextView.class);

    target.minutesSeconds = Utils.findRequiredViewAsType(source, R.id.minutesSeconds, "field 'minutesSeconds'", TextView.class);

    target.comeFromDevice = Utils.findRequiredViewAsType(source, R.id.comeFromDevice, "field 'comeFromDevice'", TextView.class);

    target.UpdateGallery = Utils.findRequiredViewAsType(source, R.id.UpdateGallery, "field 'UpdateGallery'", TextView.class);

    view = Utils.findRequiredView(source, R.id.seeVideo, "field 'seeVideo' and method 'onClick'");
    target.seeVideo = Utils.castView(view, R.id.seeVideo, "field 'seeVideo'", TextView.class);
    seeVideoView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    target.facePic = Utils.findRequiredViewAsType(source, R.id.facePic, "field 'facePic'", CircleImageView.class);

    view = Utils.findRequiredView(source, R.id.tv_misidentification, "field 'tvMisidentification' and method 'onClick'");
    target.tvMisidentification = Utils.castView(view, R.id.tv_misidentification, "field 'tvMisidentification'", TextView.class);
    misidentificationView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    view = Utils.findRequiredView(source, R.id.lyMark, "field 'lyMark' and method 'onClick'");
    target.lyMark = Utils.castView(view, R.id.lyMark, "field 'lyMark'", LinearLayout.class);
    lyMarkView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    target.ly_1 = Utils.findRequiredViewAsType(source, R.id.ly_1_073e, "field 'ly_1'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.ly_2_073f, "field 'ly_2' and method 'onClick'");
    target.ly_2 = Utils.castView(view, R.id.ly_2_073f, "field 'ly_2'", LinearLayout.class);
    ly2View = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    // This view and the back button below are bound only for their clicks; the activity has no
    // field for them and sees them only as the argument passed to onClick.
    view = Utils.findRequiredView(source, R.id.message_pic_detail_activity_0703, "method 'onClick'");
    extraClickView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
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
    // Reading target into a local and then nulling the field makes a repeated unbind throw instead
    // of clearing the views a second time.
    MessagePicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // After these assignments the activity holds no references to its bound views, so any activity
    // code that runs later finds these fields null.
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

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable; the kept references are then dropped too.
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
