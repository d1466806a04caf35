/*
 * Shows the signed-in account's email and phone bindings and sends taps to the screens that change
 * the name, password, bindings or login authentication, show legal pages, or delete the account.
 * create() inflates the layout and binds views with ButterKnife, then initViews() sets the fixed
 * parts and fires a bind-relation request whose success repaints from the Account singleton.
 * refreshAccountInfo() also runs on every onResume, so the rows pick up changes made on the
 * screens opened from here. Taps arrive through the binding class's debounced listeners and are
 * dispatched by view id in onViewClicked.
 */
package com.zendevo.zendevo.module.main;

import com.zendevo.zendevo.R;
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
  @BindView(R.id.tv_account_email)
  TextView tv_account_email;
  @BindView(R.id.tv_account_phone)
  TextView tv_account_phone;
  @BindView(R.id.tv_delete_account)
  TextView tv_delete_account;
  @BindView(R.id.lyEmail)
  RelativeLayout lyEmail;
  @BindView(R.id.lyPhone)
  RelativeLayout lyPhone;
  @BindView(R.id.imagePhone)
  ImageView imagePhone;
  @BindView(R.id.imageEmail)
  ImageView imageEmail;
  @BindView(R.id.ly_login_authentication)
  View ly_login_authentication;
  @BindView(R.id.tv_change_password)
  TextView tv_change_password;

  @Override
  public void create() {
    setContentView(R.layout.activity_modify_account_info);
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
    ((TextView) findViewById(R.id.navigate_title)).setText(R.string.modify_account_info_activity_070c);
    GetBindRelationEntity entity = new GetBindRelationEntity();
    // Request errors are ignored, so on failure the screen keeps whatever the latest onResume
    // painted.
    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask requestTask, Object result) {
        refreshAccountInfo();
      }

      @Override
      public void onError(RequestTask requestTask, int errorCode, String errorMsg) {

      }
    }, entity).buildRequest());
    // The login authentication row appears only when CommonUtils.isComZone() is true.
    ly_login_authentication.setVisibility(CommonUtils.isComZone() ? View.VISIBLE : View.GONE);
    tv_delete_account.setVisibility(View.VISIBLE);
    // A flag value of 0 picks the first label; any other value picks the second.
    if (Account.getInstance().getPasswordChanged() == 0) {
      tv_change_password.setText(R.string.tv_change_password_0715);
    } else {
      tv_change_password.setText(R.string.tv_change_password_00a1);
    }
  }

  /**
   * Does nothing when the user name is empty. It also leaves the rows untouched when the name is
   * neither an email by the pattern below nor a phone number accepted by CommonUtils.
   */
  private void refreshAccountInfo() {
    Account account = Account.getInstance();
    if (!TextUtils.isEmpty(account.getUserName())) {
      String accountName = account.getUserName();
      if (accountName.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
        tv_account_email.setText(accountName);
        // Disabling the row that holds the login name stops taps on it from reaching
        // onViewClicked, so it cannot open the binding screen.
        lyEmail.setEnabled(false);
        lyEmail.setVisibility(View.VISIBLE);
        imageEmail.setVisibility(View.GONE);
        // When isComZone() is true the phone row is hidden. Otherwise it shows the bound phone,
        // disabled with its image hidden, or blank text with the image visible and the row left
        // tappable to bind one.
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

  /**
   * Each id listed here also has a listener in ModifyAccountInfoActivity_ViewBinding that calls
   * this method. The switch compares against R constants, and unlisted ids fall to default.
   */
  @OnClick({R.id.btn_navigate_left, R.id.modify_account_info_activity_07e6, R.id.modify_account_info_activity_0778, R.id.lyEmail, R.id.lyPhone, R.id.ly_login_authentication, R.id.tv_delete_account, R.id.modify_account_info_activity_07cb})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_navigate_left:
        finish();
        break;
      case R.id.modify_account_info_activity_07e6:
        AnalyticsTracker.getInstance().logEvent("T_mo_ac", null, null);
        ActivityNavigator.startActivity(this, ModifyAccountNameActivity.class, false);
        break;
      case R.id.modify_account_info_activity_0778:
        AnalyticsTracker.getInstance().logEvent("T_mo_chge_Pas", null, null);
        // Only a value of exactly 1 opens SetPasswordActivity; 0 or any other value opens
        // ModifyAccountPasswordActivity.
        if (Account.getInstance().getPasswordChanged() == 1) {
          ActivityNavigator.startActivity(this, SetPasswordActivity.class, false);
        } else {
          ActivityNavigator.startActivity(this, ModifyAccountPasswordActivity.class, false);
        }
        break;
      case R.id.ly_login_authentication:
        ActivityNavigator.startActivity(this, LoginAuthenticationActivity.class, false);
        break;
      case R.id.tv_delete_account:
        AnalyticsTracker.getInstance().logEvent("T_del_acc", null, null);
        ActivityNavigator.startActivity(this, DeleteAccountConfirmActivity.class, false);
        break;
      case R.id.lyEmail:
        // Both rows open BindingAccountActivity, and the cached isbingemil flag is what differs:
        // true for the email row, false for the phone row. The email row writes the flag before
        // starting the activity; the phone row writes it after.
        ZendevoApplication.getInstance().putCache("isbingemil", true);
        ActivityNavigator.startActivity(this, BindingAccountActivity.class, false);
        break;
      case R.id.lyPhone:
        ActivityNavigator.startActivity(this, BindingAccountActivity.class, false);
        ZendevoApplication.getInstance().putCache("isbingemil", false);
        break;
      case R.id.modify_account_info_activity_07cb:
        ActivityNavigator.startActivity(this, LegalActivity.class, false);
        break;
      default:
        break;
    }
  }

  @Override
  public void destroy() {
    ActivityStack.activities.remove(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    refreshAccountInfo();
  }
}
