/*
 * Connects NVRPlayBackActivity to the views under a given root view. The constructor looks up each
 * required view by id and stores it in the matching activity field. For fourteen of those views it
 * also attaches a click listener that forwards to target.onClick, and keeps the view in one of
 * this class's view fields. That lets unbind later detach exactly those listeners. The expected
 * order is to construct once and then call unbind once: unbind clears the activity fields, drops
 * the listeners and throws if it is called a second time.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.liveframe.SDVideoFrame;
import com.zendevo.zendevo.module.setting.view.VideoSurfaceViewNVRDiskPB;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the bound activity only until unbind; a null target is how unbind detects that the
 * bindings were already cleared.
 */
public class NVRPlayBackActivity_ViewBinding implements Unbinder {
  private NVRPlayBackActivity target;

  /**
   * Holds the tv_date_nvr view only so unbind can remove its click listener; the activity field
   * for the same view is nulled separately.
   */
  private View view2131365048;

  /**
   * Keeps the tv_type_nvr view for listener removal in unbind.
   */
  private View view2131365531;

  /**
   * Keeps the tv_channel_nvr view for listener removal in unbind.
   */
  private View view2131364980;

  /**
   * Keeps the iv_search_nvr view for listener removal in unbind.
   */
  private View view2131363267;

  /**
   * Keeps the ly_down_view_nvr view for listener removal in unbind.
   */
  private View view2131363737;

  private View view2131363001;

  private View view2131362999;

  private View view2131363707;

  private View view2131362944;

  private View view2131362940;

  private View view2131362853;

  private View view2131363035;

  /**
   * Keeps iv_cancle_edit, which has a listener but no activity field, so this is the only
   * reference unbind can use to detach it.
   */
  private View view2131362033;

  /**
   * Keeps btn_ok, which, like iv_cancle_edit, has a listener but no activity field.
   */
  private View view2131362035;

  /**
   * Must run on the UI thread. Utils.findRequiredView throws IllegalStateException when an id is
   * absent from source, so a layout missing any of these views fails here rather than leaving a
   * null field. The quoted text names the field or method in that error.
   */
  @UiThread
  public NVRPlayBackActivity_ViewBinding(NVRPlayBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one call; it is used for views that need a field
    // but no click handling.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.sdPlayBack_surfaceview_nvr, "field 'surfaceView'", VideoSurfaceViewNVRDiskPB.class);
    target.iv_loading_sdvideo_nvr = Utils.findRequiredViewAsType(source, R.id.iv_loading_sdvideo_nvr, "field 'iv_loading_sdvideo_nvr'", ImageView.class);
    // Views with a click handler are first found as a plain View, then cast for the field. The
    // same View object is stored in a view field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_date_nvr, "field 'tv_date_nvr' and method 'onClick'");
    target.tv_date_nvr = Utils.castView(view, R.id.tv_date_nvr, "field 'tv_date_nvr'", TextView.class);
    view2131365048 = view;
    // Every listener forwards to the single target.onClick, which must tell the views apart by id.
    // The debouncing base class filters out rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_nvr, "field 'tv_type_nvr' and method 'onClick'");
    target.tv_type_nvr = Utils.castView(view, R.id.tv_type_nvr, "field 'tv_type_nvr'", TextView.class);
    view2131365531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_channel_nvr, "field 'tv_channel_nvr' and method 'onClick'");
    target.tv_channel_nvr = Utils.castView(view, R.id.tv_channel_nvr, "field 'tv_channel_nvr'", TextView.class);
    view2131364980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_nvr, "field 'iv_search_nvr' and method 'onClick'");
    target.iv_search_nvr = Utils.castView(view, R.id.iv_search_nvr, "field 'iv_search_nvr'", ImageView.class);
    view2131363267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ly_down_view_nvr is kept as a plain View, so no castView step is needed before it is stored.
    view = Utils.findRequiredView(source, R.id.ly_down_view_nvr, "field 'ly_down_view_nvr' and method 'onClick'");
    target.ly_down_view_nvr = view;
    view2131363737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_sdvideo_nvr = Utils.findRequiredViewAsType(source, R.id.lv_sdvideo_nvr, "field 'lv_sdvideo_nvr'", ListView.class);
    target.lv_sdtype_nvr = Utils.findRequiredViewAsType(source, R.id.lv_sdtype_nvr, "field 'lv_sdtype_nvr'", ListView.class);
    // Plain View lookup: the activity field is untyped, so no cast is applied.
    target.ly_calendar_view_live_nvr = Utils.findRequiredView(source, R.id.ly_calendar_view_live_nvr, "field 'ly_calendar_view_live_nvr'");
    target.iv_loading_sdfile_nvr = Utils.findRequiredViewAsType(source, R.id.iv_loading_sdfile_nvr, "field 'iv_loading_sdfile_nvr'", ImageView.class);
    target.tvCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_current_month, "field 'tvCurrentMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
    target.iv_PreMonth = Utils.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'", ImageView.class);
    view2131363001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
    target.iv_NextMonth = Utils.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'", ImageView.class);
    view2131362999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ly_close_calendar is also stored as a plain View, with a listener like the calendar month
    // buttons above.
    view = Utils.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
    target.ly_close_calendar = view;
    view2131363707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vp_calendar = Utils.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
    // The field ly_scrollview is filled from the view with id ly_scollview; the two names differ
    // in spelling and must stay paired this way.
    target.ly_scrollview = Utils.findRequiredViewAsType(source, R.id.ly_scollview, "field 'ly_scrollview'", ScrollView.class);
    target.tv_no_sdcard_nvr = Utils.findRequiredViewAsType(source, R.id.tv_no_sdcard_nvr, "field 'tv_no_sdcard_nvr'", TextView.class);
    // Plain View lookup for the seek bar container; the SeekBar itself is bound separately as
    // sb_progress.
    target.ly_video_control_seekbar_nvr = Utils.findRequiredView(source, R.id.ly_video_control_seekbar_nvr, "field 'ly_video_control_seekbar_nvr'");
    view = Utils.findRequiredView(source, R.id.imgbtn_pause, "field 'imgbtn_pause' and method 'onClick'");
    target.imgbtn_pause = Utils.castView(view, R.id.imgbtn_pause, "field 'imgbtn_pause'", ImageButton.class);
    view2131362944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_audio_nvr, "field 'imgbtn_audio_nvr' and method 'onClick'");
    target.imgbtn_audio_nvr = Utils.castView(view, R.id.imgbtn_audio_nvr, "field 'imgbtn_audio_nvr'", ImageView.class);
    view2131362940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen' and method 'onClick'");
    target.ib_sd_card_full_screen = Utils.castView(view, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen'", ImageView.class);
    view2131362853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
    target.iv_back_fullscreen = Utils.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'", ImageView.class);
    view2131363035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_sdcard_video_view = Utils.findRequiredViewAsType(source, R.id.fl_sdcard_video_view, "field 'fl_sdcard_video_view'", FrameLayout.class);
    target.ly_navigate_bar = Utils.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
    target.ll_sdcard_search = Utils.findRequiredView(source, R.id.ll_sdcard_search, "field 'll_sdcard_search'");
    target.sd_video_frame = Utils.findRequiredViewAsType(source, R.id.sdPlayBack_video_frame, "field 'sd_video_frame'", SDVideoFrame.class);
    target.tv_video_scale_rate = Utils.findRequiredViewAsType(source, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);
    // iv_cancle_edit gets only the click handler and no activity field, so unbind reaches it only
    // through view2131362033.
    view = Utils.findRequiredView(source, R.id.iv_cancle_edit, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_ok is bound the same way as iv_cancle_edit, with a listener and no field.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131362035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can be called only once. The target is read into a local and this.target is nulled before any
   * other step, so a second call stops at the null check and throws.
   */
  @Override
  public void unbind() {
    NVRPlayBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor set, including those without listeners, so the
    // activity no longer refers to these views.
    target.surfaceView = null;
    target.iv_loading_sdvideo_nvr = null;
    target.tv_date_nvr = null;
    target.tv_type_nvr = null;
    target.tv_channel_nvr = null;
    target.iv_search_nvr = null;
    target.ly_down_view_nvr = null;
    target.lv_sdvideo_nvr = null;
    target.lv_sdtype_nvr = null;
    target.ly_calendar_view_live_nvr = null;
    target.iv_loading_sdfile_nvr = null;
    target.tvCurrentMonth = null;
    target.iv_PreMonth = null;
    target.iv_NextMonth = null;
    target.ly_close_calendar = null;
    target.vp_calendar = null;
    target.ly_scrollview = null;
    target.tv_no_sdcard_nvr = null;
    target.ly_video_control_seekbar_nvr = null;
    target.imgbtn_pause = null;
    target.sb_progress = null;
    target.imgbtn_audio_nvr = null;
    target.ib_sd_card_full_screen = null;
    target.iv_back_fullscreen = null;
    target.fl_sdcard_video_view = null;
    target.ly_navigate_bar = null;
    target.ll_sdcard_search = null;
    target.sd_video_frame = null;
    target.tv_video_scale_rate = null;

    // Each anonymous listener captures target, so a listener left attached would keep the activity
    // reachable from its view. Each listener is removed first, and then the reference is dropped.
    view2131365048.setOnClickListener(null);
    view2131365048 = null;
    view2131365531.setOnClickListener(null);
    view2131365531 = null;
    view2131364980.setOnClickListener(null);
    view2131364980 = null;
    view2131363267.setOnClickListener(null);
    view2131363267 = null;
    view2131363737.setOnClickListener(null);
    view2131363737 = null;
    view2131363001.setOnClickListener(null);
    view2131363001 = null;
    view2131362999.setOnClickListener(null);
    view2131362999 = null;
    view2131363707.setOnClickListener(null);
    view2131363707 = null;
    view2131362944.setOnClickListener(null);
    view2131362944 = null;
    view2131362940.setOnClickListener(null);
    view2131362940 = null;
    view2131362853.setOnClickListener(null);
    view2131362853 = null;
    view2131363035.setOnClickListener(null);
    view2131363035 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362035.setOnClickListener(null);
    view2131362035 = null;
  }
}
