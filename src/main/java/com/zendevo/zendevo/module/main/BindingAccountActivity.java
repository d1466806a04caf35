/*
 * Lets the user enter an email address or phone number and, after local checks, asks
 * ExistsAccountHandle whether that account already exists, then either shows an inline error or
 * moves on to a binding request. create sets the layout, binds views and reads a cached flag that
 * selects email or phone mode. That mode drives the labels, validation, error texts and whether
 * requestValidCode sends anything. The activity adds itself to ActivityStack.activities in create
 * and removes itself in destroy.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.login.ExistsAccountHandle;

import app.request.SetBindRelationRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.net.AppPrefs;

import app.util.CommonUtils;

public class BindingAccountActivity extends BaseActivity {

  @BindView(R.id.navigate_title)
  TextView navigateTitle;
  @BindView(R.id.tvEmailPhone)
  TextView tvEmailPhone;
  @BindView(R.id.etEmailPhone)
  CommonEditText etEmailPhone;
  @BindView(R.id.btnBindingAccount)
  Button btnBindingAccount;
  @BindView(R.id.tvBindingErrorTip)
  TextView tvBindingErrorTip;

  /**
   * True for email mode, false for phone mode. It starts true and is overwritten in initView only
   * when the cache returns a non-null value.
   */
  private boolean emailMode = true;

  private void initView() {
    // The local shadows the field, hence this.emailMode below. The cast expects a Boolean to have
    // been stored under this key.
    Object emailMode = ZendevoApplication.getInstance().getCache("isbingemil", false);
    if (emailMode != null) {
      this.emailMode = (boolean) emailMode;
    }
    if (this.emailMode) {
      etEmailPhone.setHint(getString(R.string.regist_email_account));
      navigateTitle.setText(R.string.regist_email_account);
      tvEmailPhone.setText(R.string.login_type_email);
      btnBindingAccount.setText(R.string.account_binding_btn_title_email);
    } else {
      etEmailPhone.setHint(getString(R.string.regist_cellphone_number));
      navigateTitle.setText(R.string.regist_cellphone_number);
      tvEmailPhone.setText(R.string.regist_cellphone);
      btnBindingAccount.setText(R.string.account_binding_btn_title_phone);
    }

    // Only expand changes have an effect here, hiding any error tip; text changes and clearing do
    // nothing.
    etEmailPhone.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
      @Override
      public void onTextChanged(String text) {

      }

      @Override
      public void onExpandChanged(boolean isExpand) {
        hideErrorTip();
      }

      @Override
      public void onClear() {
      }
    });
  }

  @OnClick(value = {
          R.id.btn_binding_account, R.id.btn_back
  })
  public void onViewClicked(View view) {
    // Every click first hides the error and the keyboard, so an earlier error never stays beside a
    // new result.
    hideErrorTip();
    CommonUtils.hideKeyboard(this);
    switch (view.getId()) {
      case R.id.btn_navigate_left:
      case R.id.btn_back:
        finish();
        break;
      case R.id.btnBindingAccount:
      case R.id.btn_binding_account:
        if (validateInput()) {
          String accountInput = etEmailPhone.getText();
          showProgress();
          ExistsAccountHandle existsAccountHandle = new ExistsAccountHandle(
                  new ExistsAccountHandle.ExistsAccountCallback() {
                    @Override
                    public void onZoneResult(EFosCloudZone zoneResult, int ret) {
                      // Codes 0, 2 and R.string.register_activity_1_088e all hide progress and
                      // show the mode's already-binding tip. R.string.UNREGISTERD_ACCOUNT keeps
                      // progress showing and calls requestValidCode, whose callbacks hide it. No
                      // branch runs for any other value.
                      if (ret == 0) {
                        hideProgress("");
                        if (emailMode) {
                          showErrorResId(R.string.regist_email_already_binding_user_tip);
                        } else {
                          showErrorResId(R.string.regist_phone_already_binding_user_tip);
                        }

                      } else if (ret == 2) {
                        hideProgress("");
                        if (emailMode) {
                          showErrorResId(R.string.regist_email_already_binding_user_tip);
                        } else {
                          showErrorResId(R.string.regist_phone_already_binding_user_tip);
                        }
                      } else if (ret == R.string.register_activity_1_088e) {
                        hideProgress("");
                        if (emailMode) {
                          showErrorResId(R.string.regist_email_already_binding_user_tip);
                        } else {
                          showErrorResId(R.string.regist_phone_already_binding_user_tip);
                        }
                      } else if (ret == R.string.UNREGISTERD_ACCOUNT) {
                        requestValidCode();
                      }
                    }
                    @Override
                    public void onZoneError(int reqId) {
                      hideProgress("");
                      showErrorMessage(getString(R.string.regist_username_special_characters_tip));
                    }
                  });
          existsAccountHandle.queryZones(accountInput);
        }
        break;
    }
  }

  private boolean validateInput() {
    String toCheck = etEmailPhone.getText();
    if (emailMode) {
      if (TextUtils.isEmpty(toCheck)) {
        showErrorResId(R.string.regist_email_not_null_tip);
        return false;
      }

      if (!toCheck.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
        showErrorResId(R.string.str_tips_confirm_email_address);
        return false;
      }

    } else {
      if (TextUtils.isEmpty(toCheck)) {
        showErrorResId(R.string.regist_email_not_null_tip);
        return false;
      }
      if (!CommonUtils.isValidPhoneNumber(toCheck)) {
        showErrorResId(R.string.str_tips_confirm_email_address);
        return false;
      }
      // A stored SMS send count of 10 or more blocks phone mode: 9 passes, while 10 and 11 fail.
      AppPrefs appPrefs = new AppPrefs(this);
      int smsSendCount = appPrefs.getSmsCodeAsynCount();
      if (smsSendCount > 10 || smsSendCount == 10) {
        showErrorResId(R.string.phone_send_message_count_hint);
        return false;
      }
    }
    return true;
  }

  /**
   * Skips the update when the field is null, as it is before binding or after unbind clears it.
   */
  private void showErrorResId(int resId) {
    if (tvBindingErrorTip != null) {
      tvBindingErrorTip.setVisibility(View.VISIBLE);
      tvBindingErrorTip.setText(resId);
    }
  }

  private void showErrorMessage(String msg) {
    if (tvBindingErrorTip != null) {
      tvBindingErrorTip.setVisibility(View.VISIBLE);
      tvBindingErrorTip.setText(msg);
    }
  }

  private void hideErrorTip() {
    if (tvBindingErrorTip != null) {
      tvBindingErrorTip.setVisibility(View.GONE);
    }
  }

  /**
   * Only email mode sends a SetBindRelationRequest. On success it hides progress, opens
   * AccountValidCodeActivity and clears the error; on failure it shows the server's message.
   */
  public void requestValidCode() {
    String toemail = etEmailPhone.getText();
    if (emailMode) {
      SetBindRelationRequest request = new SetBindRelationRequest(toemail);

      RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
        @Override
        public void onSuccess(RequestTask task, Object requestResult) {
          hideProgress("");
          ActivityNavigator.startActivity(BindingAccountActivity.this, AccountValidCodeActivity.class, false);
          hideErrorTip();
        }

        @Override
        public void onError(RequestTask task, int errorCode, String errorMsg) {
          hideProgress("");
          showErrorMessage(errorMsg);
        }
      }, request).buildRequest());
    }
    // Runs in both modes and regardless of the request's outcome.
    ZendevoApplication.getInstance().putCache("register_email", toemail);
  }

  @Override
  public void create() {
    // The layout must be set before ButterKnife.bind, which looks up each bound view in it and
    // throws if one is missing. initView then relies on those fields.
    setContentView(R.layout.binding_accont);
    ActivityStack.activities.add(this);
    ButterKnife.bind(this);
    initView();
  }

  @Override
  public void destroy() {
    ActivityStack.activities.remove(this);
  }
}
