/*
 * Connects a MineFragment to its inflated layout. The constructor looks up each required id under
 * source and stores the typed view in the fragment's field. Each tappable view also gets a
 * debouncing click listener that sends the tap to the fragment's single onClick(View), so that
 * method must tell rows apart by view id. Views that carry a listener are also kept in this
 * object's own fields so unbind() can later detach them. The constructor runs on the UI thread
 * after the layout exists, and unbind() may run only once: it clears the fragment's fields,
 * removes every listener and drops the target, so a repeat call fails at once.
 */
package com.zendevo.zendevo.module.main;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps the target plus one reference for each view that got a listener. Display-only views such
 * as the red dot images, tv_cloud_service and car_advertise are written into the fragment but not
 * kept here, because unbind() has no listener to remove from them.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as the marker that
   * bindings were already cleared.
   */
  private MineFragment target;

  private View accountNameView;

  private View accountRegionView;

  private View faqView;

  private View myCouponView;

  private View supportView;

  private View myFamilyView;

  private View cameraRollView;

  private View mineCloudView;

  private View developDebugView;

  private View menuAlexaView;

  private View menuGoogleAssistantView;

  private View zendevoMallView;

  private View sharePolitelyView;

  private View videoCallFaqView;

  private View onlineSupportView;

  private View activityCenterView;

  private View clickOnlyView;

  private View secondClickOnlyView;

  private View thirdClickOnlyView;

  private View messageView;

  /**
   * findRequiredView throws when an id is absent from source, using the quoted description in its
   * message, so a layout that lacks any of these ids fails while binding rather than on first use.
   * castView likewise fails when the found view is not of the declared class. The target parameter
   * is final because every anonymous listener below captures it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description names both a field and a handler because this one view fills both roles: it
    // is stored in the fragment and it forwards taps.
    view = Utils.findRequiredView(source, R.id.tv_account_name, "field 'tv_account_name' and method 'onClick'");
    target.tv_account_name = Utils.castView(view, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    accountNameView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous debounced tap has
    // been re-enabled on the main thread, so a quick double tap reaches onClick once. The listener
    // holds target, which is why unbind() later removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_region, "field 'tv_account_region' and method 'onClick'");
    target.tv_account_region = Utils.castView(view, R.id.tv_account_region, "field 'tv_account_region'", TextView.class);
    accountRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_faq, "field 'ly_faq' and method 'onClick'");
    target.ly_faq = Utils.castView(view, R.id.ly_faq, "field 'ly_faq'", LinearLayout.class);
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_my_coupon, "field 'ly_my_coupon' and method 'onClick'");
    target.ly_my_coupon = Utils.castView(view, R.id.ly_my_coupon, "field 'ly_my_coupon'", LinearLayout.class);
    myCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_support, "field 'ly_support' and method 'onClick'");
    // ly_support is stored as a plain View, so no class check happens here, unlike the
    // LinearLayout rows bound through castView above.
    target.ly_support = view;
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_my_family, "field 'ly_my_family' and method 'onClick'");
    target.ly_my_family = view;
    myFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_camera_roll, "field 'ly_camera_roll' and method 'onClick'");
    target.ly_camera_roll = view;
    cameraRollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_cloud, "field 'll_mine_cloud' and method 'onClick'");
    target.ll_mine_cloud = Utils.castView(view, R.id.ll_mine_cloud, "field 'll_mine_cloud'", LinearLayout.class);
    mineCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only view: found and checked as ImageView, but it gets no listener and no entry in
    // this object's fields.
    target.img_setting_reddot = Utils.findRequiredViewAsType(source, R.id.img_setting_reddot, "field 'img_setting_reddot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_develop_debug, "field 'ly_develop_debug' and method 'onClick'");
    target.ly_develop_debug = view;
    developDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_menu_alexa, "field 'ly_menu_alexa' and method 'onClick'");
    target.ly_menu_alexa = view;
    menuAlexaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_menu_google_assistant, "field 'ly_menu_google_assistant' and method 'onClick'");
    target.ly_menu_google_assistant = view;
    menuGoogleAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both views are bound only for display; unbind() nulls them in the fragment and has nothing
    // to detach.
    target.img_cloudservice_reddot = Utils.findRequiredViewAsType(source, R.id.img_cloudservice_reddot, "field 'img_cloudservice_reddot'", ImageView.class);
    target.tv_cloud_service = Utils.findRequiredViewAsType(source, R.id.tv_cloud_service, "field 'tv_cloud_service'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_foscammall, "field 'ly_foscammall' and method 'onClick'");
    target.ly_foscammall = view;
    zendevoMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_share_politely, "field 'ly_share_politely' and method 'onClick'");
    target.ly_share_politely = view;
    sharePolitelyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video_call_faq, "field 'ly_video_call_faq' and method 'onClick'");
    target.ly_video_call_faq = Utils.castView(view, R.id.ly_video_call_faq, "field 'ly_video_call_faq'", LinearLayout.class);
    videoCallFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_online_support, "field 'ly_online_support' and method 'onClick'");
    target.ly_online_support = Utils.castView(view, R.id.ly_online_support, "field 'ly_online_support'", LinearLayout.class);
    onlineSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_activity_red_dot = Utils.findRequiredViewAsType(source, R.id.img_activity_red_dot, "field 'img_activity_red_dot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_activity_center, "field 'ly_activity_center' and method 'onClick'");
    target.ly_activity_center = view;
    activityCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // car_advertise is taken as a plain View with no cast check and no listener.
    target.car_advertise = Utils.findRequiredView(source, R.id.car_advertise, "field 'car_advertise'");
    target.iv_online_support_dot = Utils.findRequiredViewAsType(source, R.id.iv_online_support_dot, "field 'iv_online_support_dot'", ImageView.class);
    // These four ids bind only the click handler. No fragment field receives them, so they show
    // up in unbind only to have their listeners removed.
    view = Utils.findRequiredView(source, R.id.ll_share_app, "method 'onClick'");
    clickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_0845, "method 'onClick'");
    secondClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_04bb, "method 'onClick'");
    thirdClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_message, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the fragment's references into the old view tree. Each
    // field set in the constructor has a matching line here, so a new binding needs a new line in
    // both places.
    target.tv_account_name = null;
    target.tv_account_region = null;
    target.ly_faq = null;
    target.ly_my_coupon = null;
    target.ly_support = null;
    target.ly_my_family = null;
    target.ly_camera_roll = null;
    target.ll_mine_cloud = null;
    target.img_setting_reddot = null;
    target.ly_develop_debug = null;
    target.ly_menu_alexa = null;
    target.ly_menu_google_assistant = null;
    target.img_cloudservice_reddot = null;
    target.tv_cloud_service = null;
    target.ly_foscammall = null;
    target.ly_share_politely = null;
    target.ly_video_call_faq = null;
    target.ly_online_support = null;
    target.img_activity_red_dot = null;
    target.ly_activity_center = null;
    target.car_advertise = null;
    target.iv_online_support_dot = null;

    // Removing each listener drops the view's link to the anonymous listener and, through it, to
    // the fragment. Each view field here was set in the constructor, and the null check above
    // stops a second pass from reaching these calls with cleared fields.
    accountNameView.setOnClickListener(null);
    accountNameView = null;
    accountRegionView.setOnClickListener(null);
    accountRegionView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    myCouponView.setOnClickListener(null);
    myCouponView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    myFamilyView.setOnClickListener(null);
    myFamilyView = null;
    cameraRollView.setOnClickListener(null);
    cameraRollView = null;
    mineCloudView.setOnClickListener(null);
    mineCloudView = null;
    developDebugView.setOnClickListener(null);
    developDebugView = null;
    menuAlexaView.setOnClickListener(null);
    menuAlexaView = null;
    menuGoogleAssistantView.setOnClickListener(null);
    menuGoogleAssistantView = null;
    zendevoMallView.setOnClickListener(null);
    zendevoMallView = null;
    sharePolitelyView.setOnClickListener(null);
    sharePolitelyView = null;
    videoCallFaqView.setOnClickListener(null);
    videoCallFaqView = null;
    onlineSupportView.setOnClickListener(null);
    onlineSupportView = null;
    activityCenterView.setOnClickListener(null);
    activityCenterView = null;
    // The four click-only views are detached the same way as the others, since their listeners
    // also capture the fragment.
    clickOnlyView.setOnClickListener(null);
    clickOnlyView = null;
    secondClickOnlyView.setOnClickListener(null);
    secondClickOnlyView = null;
    thirdClickOnlyView.setOnClickListener(null);
    thirdClickOnlyView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
