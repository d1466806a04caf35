/*
 * Connects BSFirmwareUpgradeActivity's annotated view fields to the inflated layout and routes
 * clicks on the upgrade button and the back control to target.onClick. The upgrade button is
 * looked up once and serves both as the mBtnUpgrade field and as a click source stored in
 * viewUpgrade. unbind nulls all thirteen view fields and detaches both listeners, and a second
 * call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BSFirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private BSFirmwareUpgradeActivity target;

  private View viewUpgrade;

  private View viewBack;

  @UiThread
  public BSFirmwareUpgradeActivity_ViewBinding(final BSFirmwareUpgradeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so the activity never receives a null field here.
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.mTvCurrFirwareVerTittle = Utils.findRequiredViewAsType(source, R.id.tv_curr_firware_ver_tittle, "field 'mTvCurrFirwareVerTittle'", TextView.class);
    target.mTvCurrFirwareVer = Utils.findRequiredViewAsType(source, R.id.tv_curr_firware_ver, "field 'mTvCurrFirwareVer'", TextView.class);
    target.mTvUpToDateTip = Utils.findRequiredViewAsType(source, R.id.tv_up_to_date_tip, "field 'mTvUpToDateTip'", TextView.class);
    target.mTvUpgradeFirwareVerTittle = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_firware_ver_tittle, "field 'mTvUpgradeFirwareVerTittle'", TextView.class);
    target.mTvUpgradeFirwareVer = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_firware_ver, "field 'mTvUpgradeFirwareVer'", TextView.class);
    target.mTvWhatIsNew = Utils.findRequiredViewAsType(source, R.id.tv_what_is_new, "field 'mTvWhatIsNew'", TextView.class);
    target.mTvNewDesc = Utils.findRequiredViewAsType(source, R.id.tv_new_desc, "field 'mTvNewDesc'", TextView.class);
    target.mTvUpgrading = Utils.findRequiredViewAsType(source, R.id.tv_upgrading, "field 'mTvUpgrading'", TextView.class);
    target.mTvUpgradingDot = Utils.findRequiredViewAsType(source, R.id.tv_upgrading_dot, "field 'mTvUpgradingDot'", TextView.class);
    // The description string names both the field and the method, so a lookup failure points to
    // both uses of this view.
    view = Utils.findRequiredView(source, R.id.btn_bs_upgrage, "field 'mBtnUpgrade' and method 'onClick'");
    // castView throws if the view found under btn_bs_upgrage is not a Button.
    target.mBtnUpgrade = Utils.castView(view, R.id.btn_bs_upgrage, "field 'mBtnUpgrade'", Button.class);
    viewUpgrade = view;
    // The debouncing listener drops a click that comes before the main thread has handled the
    // previous one, so a double tap issues one startUpgrade.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvUpgradeNote1 = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_note1, "field 'mTvUpgradeNote1'", TextView.class);
    target.mTvUpgradeNote2 = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_note2, "field 'mTvUpgradeNote2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigate_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BSFirmwareUpgradeActivity target = this.target;
    // A binding can be released only once. Nulling target below marks it as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.mTvCurrFirwareVerTittle = null;
    target.mTvCurrFirwareVer = null;
    target.mTvUpToDateTip = null;
    target.mTvUpgradeFirwareVerTittle = null;
    target.mTvUpgradeFirwareVer = null;
    target.mTvWhatIsNew = null;
    target.mTvNewDesc = null;
    target.mTvUpgrading = null;
    target.mTvUpgradingDot = null;
    target.mBtnUpgrade = null;
    target.mTvUpgradeNote1 = null;
    target.mTvUpgradeNote2 = null;

    // Listeners are detached before the references are dropped, so a later tap cannot reach the
    // released activity.
    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
