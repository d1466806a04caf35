/*
 * Binds the views of a SupportActivity layout to the activity's fields and sends every click on
 * its twelve clickable views to the activity's single onClick(View) method. The constructor does
 * all lookups and listener wiring in one pass over the given root view. It keeps its own reference
 * to each clickable view so that unbind() can later detach the listeners. unbind() must follow the
 * constructor exactly once: it nulls the activity's fields and listeners, and a second call
 * throws.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class SupportActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. unbind() sets it to null and uses that null as its "already
   * cleared" marker.
   */
  private SupportActivity target;
  /**
   * The clickable views are held here, separate from the activity's fields, so that unbind() can
   * still reach them to remove their listeners after it has nulled the activity's fields.
   */
  private View viewSupportServiceNumber1;
  private View viewSupportServiceNumber2;
  private View viewSupportServiceNumber3;
  private View viewSendSupportEmail;
  private View viewSupportServiceWebsite;
  private View viewFacebook;
  private View viewYoutube;
  private View viewFaq;
  private View viewGuidedVideo;
  private View viewCreateTicket;
  private View viewLiveChat;
  private View viewNavigateLeft;

  @UiThread
  public SupportActivity_ViewBinding(SupportActivity activity, View source) {
    this.target = activity;
    activity.navigate_title = Utils.findRequiredViewAsType(source, R.id.tv_navigation_title,
        "field 'navigate_title'", TextView.class);
    activity.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right,
        "field 'btn_navigate_right'");
    activity.tv_support_service_tip = Utils.findRequiredViewAsType(source, R.id.tv_support_service_tip,
        "field 'tv_support_service_tip'", TextView.class);
    // Clickable text views follow one pattern: one lookup, a cast to TextView for the activity
    // field, and the uncast View kept for the listener and for unbind().
    View view = Utils.findRequiredView(source, R.id.tv_support_service_number1,
        "field 'tv_support_service_number1' and method 'onClick'");
    activity.tv_support_service_number1 = Utils.castView(view,
        R.id.tv_support_service_number1, "field 'tv_support_service_number1'",
        TextView.class);
    this.viewSupportServiceNumber1 = view;
    // The debouncing listener swallows rapid repeat clicks. Every listener here calls the same
    // activity.onClick, so that method has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.tv_support_service_number2,
        "field 'tv_support_service_number2' and method 'onClick'");
    activity.tv_support_service_number2 = Utils.castView(view2,
        R.id.tv_support_service_number2, "field 'tv_support_service_number2'",
        TextView.class);
    this.viewSupportServiceNumber2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_support_service_number3,
        "field 'tv_support_service_number3' and method 'onClick'");
    activity.tv_support_service_number3 = Utils.castView(view3,
        R.id.tv_support_service_number3, "field 'tv_support_service_number3'",
        TextView.class);
    this.viewSupportServiceNumber3 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Non-clickable views are only looked up and cast, and get no entry in this class's own
    // fields.
    activity.tv_support_service_hotline = Utils.findRequiredViewAsType(source,
        R.id.tv_support_service_hotline, "field 'tv_support_service_hotline'",
        TextView.class);
    View view4 = Utils.findRequiredView(source, R.id.tv_send_support_email,
        "field 'tv_send_support_email' and method 'onClick'");
    activity.tv_send_support_email = Utils.castView(view4,
        R.id.tv_send_support_email, "field 'tv_send_support_email'",
        TextView.class);
    this.viewSendSupportEmail = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.ll_support_service_1 = Utils.findRequiredViewAsType(source,
        R.id.ll_support_service_1, "field 'll_support_service_1'",
        LinearLayout.class);
    activity.tv_email_service_tip = Utils.findRequiredViewAsType(source,
        R.id.tv_email_service_tip, "field 'tv_email_service_tip'",
        TextView.class);
    activity.tv_support_service_country1 = Utils.findRequiredViewAsType(source,
        R.id.tv_support_service_country1, "field 'tv_support_service_country1'",
        TextView.class);
    View view5 = Utils.findRequiredView(source, R.id.tv_support_service_website,
        "field 'tv_support_service_website' and method 'onClick'");
    activity.tv_support_service_website = Utils.castView(view5,
        R.id.tv_support_service_website, "field 'tv_support_service_website'",
        TextView.class);
    this.viewSupportServiceWebsite = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Looked up without a cast, so the activity field receives a plain View.
    activity.ll_support_cloud_service = Utils.findRequiredView(source,
        R.id.ll_support_cloud_service, "field 'll_support_cloud_service'");
    activity.tv_support_cloud_service = Utils.findRequiredViewAsType(source,
        R.id.tv_support_cloud_service, "field 'tv_support_cloud_service'",
        TextView.class);
    // The layout containers (ll_/ly_ ids) are stored as plain Views with no cast. They are still
    // clickable and get the shared listener.
    View view6 = Utils.findRequiredView(source, R.id.ll_facebook,
        "field 'll_facebook' and method 'onClick'");
    activity.ll_facebook = view6;
    this.viewFacebook = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.ll_youtube,
        "field 'll_youtube' and method 'onClick'");
    activity.ll_youtube = view7;
    this.viewYoutube = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Only assigned to the field. It has no listener, so unbind() just nulls it.
    activity.ly_support_service_hotline = Utils.findRequiredView(source,
        R.id.ly_support_service_hotline, "field 'ly_support_service_hotline'");
    View view8 = Utils.findRequiredView(source, R.id.ly_faq,
        "field 'ly_faq' and method 'onClick'");
    activity.ly_faq = view8;
    this.viewFaq = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view9 = Utils.findRequiredView(source, R.id.ly_guided_video,
        "field 'ly_guided_video' and method 'onClick'");
    activity.ly_guided_video = view9;
    this.viewGuidedVideo = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view10 = Utils.findRequiredView(source, R.id.ly_create_ticket,
        "field 'ly_create_ticket' and method 'onClick'");
    activity.ly_create_ticket = view10;
    this.viewCreateTicket = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view11 = Utils.findRequiredView(source, R.id.ly_live_chat,
        "field 'ly_live_chat' and method 'onClick'");
    activity.ly_live_chat = view11;
    this.viewLiveChat = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.ly_email_service_tip = Utils.findRequiredView(source,
        R.id.ly_email_service_tip, "field 'ly_email_service_tip'");
    activity.ly_support_number_service_tip = Utils.findRequiredView(source,
        R.id.ly_support_number_service_tip,
        "field 'ly_support_number_service_tip'");
    // The back button is bound only for its click. No activity field receives it, so
    // viewNavigateLeft is its only reference.
    View navigateBackView = Utils.findRequiredView(source, R.id.btn_navigate_left,
        "method 'onClick'");
    this.viewNavigateLeft = navigateBackView;
    navigateBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SupportActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a re-entrant or repeated call hits the check above instead
    // of clearing twice.
    this.target = null;
    // Nulling the fields drops the activity's references to views of a layout that is being torn
    // down.
    activity.navigate_title = null;
    activity.btn_navigate_right = null;
    activity.tv_support_service_tip = null;
    activity.tv_support_service_number1 = null;
    activity.tv_support_service_number2 = null;
    activity.tv_support_service_number3 = null;
    activity.tv_support_service_hotline = null;
    activity.tv_send_support_email = null;
    activity.ll_support_service_1 = null;
    activity.tv_email_service_tip = null;
    activity.tv_support_service_country1 = null;
    activity.tv_support_service_website = null;
    activity.ll_support_cloud_service = null;
    activity.tv_support_cloud_service = null;
    activity.ll_facebook = null;
    activity.ll_youtube = null;
    activity.ly_support_service_hotline = null;
    activity.ly_faq = null;
    activity.ly_guided_video = null;
    activity.ly_create_ticket = null;
    activity.ly_live_chat = null;
    activity.ly_email_service_tip = null;
    activity.ly_support_number_service_tip = null;
    // Removing each listener releases the anonymous listener, which holds the activity. The view
    // reference is then cleared as well.
    this.viewSupportServiceNumber1.setOnClickListener(null);
    this.viewSupportServiceNumber1 = null;
    this.viewSupportServiceNumber2.setOnClickListener(null);
    this.viewSupportServiceNumber2 = null;
    this.viewSupportServiceNumber3.setOnClickListener(null);
    this.viewSupportServiceNumber3 = null;
    this.viewSendSupportEmail.setOnClickListener(null);
    this.viewSendSupportEmail = null;
    this.viewSupportServiceWebsite.setOnClickListener(null);
    this.viewSupportServiceWebsite = null;
    this.viewFacebook.setOnClickListener(null);
    this.viewFacebook = null;
    this.viewYoutube.setOnClickListener(null);
    this.viewYoutube = null;
    this.viewFaq.setOnClickListener(null);
    this.viewFaq = null;
    this.viewGuidedVideo.setOnClickListener(null);
    this.viewGuidedVideo = null;
    this.viewCreateTicket.setOnClickListener(null);
    this.viewCreateTicket = null;
    this.viewLiveChat.setOnClickListener(null);
    this.viewLiveChat = null;
    this.viewNavigateLeft.setOnClickListener(null);
    this.viewNavigateLeft = null;
  }
}
