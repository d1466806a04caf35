/*
 * Binds all 22 view fields of BaseStationMyPlanActivity and routes clicks from seven views to its
 * onClick. Five views are both fields and click targets. Each of those is looked up once with
 * findRequiredView, cast to its field type with castView, and given a listener. Two views, retry
 * and the plan note, get only a listener, and the remaining seventeen fields are plain typed
 * lookups. Every click view is kept in its own field so unbind can detach it; unbind nulls each
 * bound field and may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseStationMyPlanActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which treats null as already unbound.
   */
  private BaseStationMyPlanActivity target;

  /**
   * Kept only so unbind can remove this view's listener, as are the six view fields below.
   */
  private View viewNavigateLeft;

  private View viewSubscribe;

  private View viewFreeServiceActive;

  private View viewNeedUpgrade;

  private View viewPlanNote;

  private View viewManageCamera;

  private View viewLoadRetry;

  @UiThread
  public BaseStationMyPlanActivity_ViewBinding(final BaseStationMyPlanActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both bindings
    // that need it.
    view = Utils.findRequiredView(source, R.id.bt_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
    // castView checks the found view against RelativeLayout and fails with the field name if the
    // layout uses another type.
    target.mBtnNavigateLeft = Utils.castView(view, R.id.bt_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
    viewNavigateLeft = view;
    // Debounced like the other click targets; the listener holds the activity until unbind clears
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigate_title, "field 'mNavigateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_myplan_subscribe, "field 'mBtMyPlanSubscribe' and method 'onClick'");
    target.mBtMyPlanSubscribe = Utils.castView(view, R.id.bt_myplan_subscribe, "field 'mBtMyPlanSubscribe'", Button.class);
    viewSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The panels and text views that the presenter callbacks switch between and fill are bound
    // without listeners.
    target.mRlNoCloudSubscription = Utils.findRequiredViewAsType(source, R.id.rl_no_cloud_subscription, "field 'mRlNoCloudSubscription'", LinearLayout.class);
    target.mTvMyPlanDesc = Utils.findRequiredViewAsType(source, R.id.tv_myplan_desc, "field 'mTvMyPlanDesc'", TextView.class);
    target.mTvMyPlanDetail1 = Utils.findRequiredViewAsType(source, R.id.tv_myplan_detail1, "field 'mTvMyPlanDetail1'", TextView.class);
    target.mTvMyPlanDetail2 = Utils.findRequiredViewAsType(source, R.id.tv_myplan_detail2, "field 'mTvMyPlanDetail2'", TextView.class);
    target.mTvMyPlanDetail3 = Utils.findRequiredViewAsType(source, R.id.tv_myplan_detail3, "field 'mTvMyPlanDetail3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_myplan_need_upgrade, "field 'mBtMyPlanNeddUpgrade' and method 'onClick'");
    target.mBtMyPlanNeddUpgrade = Utils.castView(view, R.id.bt_myplan_need_upgrade, "field 'mBtMyPlanNeddUpgrade'", Button.class);
    viewNeedUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlMyPlanDetail = Utils.findRequiredViewAsType(source, R.id.ll_myplan_detail, "field 'mLlMyPlanDetail'", LinearLayout.class);
    target.mTvMyPlanSupportNum = Utils.findRequiredViewAsType(source, R.id.tv_myplan_support_num, "field 'mTvMyPlanSupportNum'", TextView.class);
    target.mTvMyPlanConnectedNum = Utils.findRequiredViewAsType(source, R.id.tv_myplan_connected_num, "field 'mTvMyPlanConnectedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bs_manage_camera, "field 'mRlMyPlanManageCamera' and method 'onClick'");
    target.mRlMyPlanManageCamera = Utils.castView(view, R.id.rl_bs_manage_camera, "field 'mRlMyPlanManageCamera'", RelativeLayout.class);
    viewManageCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_bs_order is bound as a field only, with no listener set, so taps on it never reach
    // onClick.
    target.mRlMyPlanOrderList = Utils.findRequiredViewAsType(source, R.id.rl_bs_order, "field 'mRlMyPlanOrderList'", RelativeLayout.class);
    target.mTvFreeServiceDetail1 = Utils.findRequiredViewAsType(source, R.id.tv_free_service_detail1, "field 'mTvFreeServiceDetail1'", TextView.class);
    target.mTvFreeServiceDetail2 = Utils.findRequiredViewAsType(source, R.id.tv_free_service_detail2, "field 'mTvFreeServiceDetail2'", TextView.class);
    target.mTvFreeServiceDetail3 = Utils.findRequiredViewAsType(source, R.id.tv_free_service_detail3, "field 'mTvFreeServiceDetail3'", TextView.class);
    target.mTvFreeServiceTittle = Utils.findRequiredViewAsType(source, R.id.tv_free_service_tittle, "field 'mTvFreeServiceTittle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_free_service_active, "field 'mBtFreeServiceActive' and method 'onClick'");
    target.mBtFreeServiceActive = Utils.castView(view, R.id.bt_free_service_active, "field 'mBtFreeServiceActive'", Button.class);
    viewFreeServiceActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlOrderNeedActive = Utils.findRequiredViewAsType(source, R.id.rl_order_need_active, "field 'mRlOrderNeedActive'", LinearLayout.class);
    target.mOrderActiveFail = Utils.findRequiredViewAsType(source, R.id.rl_order_active_fail, "field 'mOrderActiveFail'", LinearLayout.class);
    target.mRlLoadFail = Utils.findRequiredViewAsType(source, R.id.rl_load_fail, "field 'mRlLoadFail'", RelativeLayout.class);
    // bt_load_retry has no field in the activity, so it is found by id only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_load_retry, "method 'onClick'");
    viewLoadRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_myplan_note is likewise listener-only, and onClick sends it to the support page.
    view = Utils.findRequiredView(source, R.id.tv_myplan_note, "method 'onClick'");
    viewPlanNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStationMyPlanActivity target = this.target;
    // A second call throws IllegalStateException because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any activity code that touches these fields gets null.
    target.mBtnNavigateLeft = null;
    target.mNavigateTitle = null;
    target.mBtMyPlanSubscribe = null;
    target.mRlNoCloudSubscription = null;
    target.mTvMyPlanDesc = null;
    target.mTvMyPlanDetail1 = null;
    target.mTvMyPlanDetail2 = null;
    target.mTvMyPlanDetail3 = null;
    target.mBtMyPlanNeddUpgrade = null;
    target.mLlMyPlanDetail = null;
    target.mTvMyPlanSupportNum = null;
    target.mTvMyPlanConnectedNum = null;
    target.mRlMyPlanManageCamera = null;
    target.mRlMyPlanOrderList = null;
    target.mTvFreeServiceDetail1 = null;
    target.mTvFreeServiceDetail2 = null;
    target.mTvFreeServiceDetail3 = null;
    target.mTvFreeServiceTittle = null;
    target.mBtFreeServiceActive = null;
    target.mRlOrderNeedActive = null;
    target.mOrderActiveFail = null;
    target.mRlLoadFail = null;

    // Removing each listener drops the view's path to the activity captured inside the anonymous
    // listener.
    viewNavigateLeft.setOnClickListener(null);
    viewNavigateLeft = null;
    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;
    viewFreeServiceActive.setOnClickListener(null);
    viewFreeServiceActive = null;
    viewNeedUpgrade.setOnClickListener(null);
    viewNeedUpgrade = null;
    viewPlanNote.setOnClickListener(null);
    viewPlanNote = null;
    viewManageCamera.setOnClickListener(null);
    viewManageCamera = null;
    viewLoadRetry.setOnClickListener(null);
    viewLoadRetry = null;
  }
}
