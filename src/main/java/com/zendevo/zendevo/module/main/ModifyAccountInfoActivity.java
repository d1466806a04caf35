package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.about.SetPasswordActivity;

import app.request.GetBindRelationEntity;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

public class ModifyAccountInfoActivity extends BaseActivity {
  @BindView(2131364876)
  TextView tv_account_email;
  @BindView(2131364878)
  TextView tv_account_phone;
  @BindView(2131365057)
  TextView tv_delete_account;
  @BindView(2131363741)
  RelativeLayout lyEmail;
  @BindView(2131363861)
  RelativeLayout lyPhone;
  @BindView(2131362880)
  ImageView imagePhone;
  @BindView(2131362874)
  ImageView imageEmail;
  @BindView(2131363800)
  View ly_login_authentication;
  @BindView(2131364976)
  TextView tv_change_password;

  /**
   * bind must follow setContentView because its lookups run on the inflated layout. initViews must
   * follow bind because it uses the bound fields.
   */
  @Override
  public void create() {
    setContentView(2131559108);
    ButterKnife.bind(this);
    initViews();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  private void initViews() {
    ((TextView) findViewById(2131364048)).setText(2131953420);
    // On success the screen is redrawn from Account. An error leaves the current display
    // unchanged.
    GetBindRelationEntity entity = new GetBindRelationEntity();
    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask requestTask, Object result) {
        refreshAccountInfo();
      }

      @Override
      public void onError(RequestTask requestTask, int errorCode, String errorMsg) {

      }
    }, entity).buildRequest());
    ly_login_authentication.setVisibility(CommonUtils.isComZone() ? View.VISIBLE : View.GONE);
    tv_delete_account.setVisibility(View.VISIBLE);
    // A value of 0 picks the first label and any other value picks the second. The click handler
    // opens SetPasswordActivity only for exactly 1, so other non-zero values show the second label
    // but open ModifyAccountPasswordActivity.
    if (Account.getInstance().getPasswordChanged() == 0) {
      tv_change_password.setText(2131953429);
    } else {
      tv_change_password.setText(2131951777);
    }
  }

  private void refreshAccountInfo() {
    Account account = Account.getInstance();
    if (!TextUtils.isEmpty(account.getUserName())) {
      String accountName = account.getUserName();
      if (accountName.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
        tv_account_email.setText(accountName);
        // A disabled row does not deliver clicks to onViewClicked, so a filled-in identity cannot
        // be opened for rebinding. The arrow icon is hidden to match.
        lyEmail.setEnabled(false);
        lyEmail.setVisibility(View.VISIBLE);
        imageEmail.setVisibility(View.GONE);
        // In the com zone the phone row is never shown for an email account.
        if (CommonUtils.isComZone()) {
          lyPhone.setVisibility(View.GONE);
        } else {
          lyPhone.setVisibility(View.VISIBLE);
          String phone = account.getBindingphoneNo();
          if (!TextUtils.isEmpty(phone)) {
            tv_account_phone.setText(phone);
            lyPhone.setEnabled(false);
            imagePhone.setVisibility(View.GONE);
          } else {
            tv_account_phone.setText("");
            imagePhone.setVisibility(View.VISIBLE);
          }
        }
      } else if (CommonUtils.isValidPhoneNumber(accountName)) {
        lyPhone.setEnabled(false);
        lyPhone.setVisibility(View.VISIBLE);
        tv_account_phone.setText(accountName);
        imagePhone.setVisibility(View.GONE);
        String email = account.getEmail();
        if (!TextUtils.isEmpty(email)) {
          lyEmail.setVisibility(View.VISIBLE);
          tv_account_email.setText(email);
          lyEmail.setEnabled(false);
          imageEmail.setVisibility(View.GONE);
        } else {
          tv_account_email.setText("");
          imageEmail.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @OnClick({2131362033, 2131363814, 2131363704, 2131363741, 2131363861, 2131363800, 2131365057, 2131363787})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case 2131362033:
        finish();
        break;
      case 2131363814:
        AnalyticsTracker.getInstance().logEvent("T_mo_ac", null, null);
        ActivityNavigator.startActivity(this, ModifyAccountNameActivity.class, false);
        break;
      case 2131363704:
        AnalyticsTracker.getInstance().logEvent("T_mo_chge_Pas", null, null);
        if (Account.getInstance().getPasswordChanged() == 1) {
          ActivityNavigator.startActivity(this, SetPasswordActivity.class, false);
        } else {
          ActivityNavigator.startActivity(this, ModifyAccountPasswordActivity.class, false);
        }
        break;
      case 2131363800:
        ActivityNavigator.startActivity(this, LoginAuthenticationActivity.class, false);
        break;
      case 2131365057:
        AnalyticsTracker.getInstance().logEvent("T_del_acc", null, null);
        ActivityNavigator.startActivity(this, DeleteAccountConfirmActivity.class, false);
        break;
      case 2131363741:
        // The same BindingAccountActivity serves both rows. This cache flag is true for the email
        // row and false for the phone row.
        ZendevoApplication.getInstance().putCache("isbingemil", true);
        ActivityNavigator.startActivity(this, BindingAccountActivity.class, false);
        break;
      case 2131363861:
        ActivityNavigator.startActivity(this, BindingAccountActivity.class, false);
        ZendevoApplication.getInstance().putCache("isbingemil", false);
        break;
      case 2131363787:
        ActivityNavigator.startActivity(this, LegalActivity.class, false);
        break;
      default:
        break;
    }
  }

  @Override
  public void destroy() {
    // Removes this activity from the shared ActivityStack list.
    ActivityStack.activities.remove(this);
  }

  @Override
  protected void onResume() {
    // Refreshing here makes changes made on screens opened from this one show up on return.
    super.onResume();
    refreshAccountInfo();
  }
}
