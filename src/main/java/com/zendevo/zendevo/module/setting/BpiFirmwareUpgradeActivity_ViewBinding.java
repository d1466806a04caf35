/*
 * Binds the views of BpiFirmwareUpgradeActivity by resource id and routes clicks on the upgrade
 * and back views to its onClick, in the layout of ButterKnife's Unbinder. unbind clears every
 * field and listener it set.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class BpiFirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private BpiFirmwareUpgradeActivity target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners.
   */
  private View upgradeButtonView;

  private View backView;

  @UiThread
  public BpiFirmwareUpgradeActivity_ViewBinding(final BpiFirmwareUpgradeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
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
    // The view is looked up once and then cast, because it serves as both the mBtnUpgrade field
    // and a click source.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'mBtnUpgrade' and method 'onClick'");
    target.mBtnUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'mBtnUpgrade'", Button.class);
    upgradeButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession before passing
    // one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUpgradeNote1 = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_note1, "field 'mTvUpgradeNote1'", TextView.class);
    // The back view gets a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BpiFirmwareUpgradeActivity target = this.target;
    // A second unbind fails here, because target is set to null on the first call.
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

    // Detaching the listeners stops the views from keeping a reference to the activity after
    // unbind.
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
