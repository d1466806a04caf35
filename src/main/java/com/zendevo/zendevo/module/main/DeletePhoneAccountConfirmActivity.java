/*
 * Shows the deletion confirmation screen and sends an AccountDeleteDelayRequest when the user
 * chooses delete. onClick finishes on back. On delete it shows progress and queues the request
 * through RequestManager. On success it calls CommonUtils.reconnectAll. On failure it shows an
 * ErrorDialog for error code 1104 or a message for other codes, each only when popwindow is set.
 * On keep it calls CommonUtils.finishSecondaryActivities, then finishes. The screen is added to
 * the shared ActivityStack list in create and removed in both destroy and onDestroy.
 */
package com.zendevo.zendevo.module.main;

import core.ErrorDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import app.request.AccountDeleteDelayRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.util.CommonUtils;

public class DeletePhoneAccountConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The layout must already be set, since findViewById finds nothing before setContentView.
     */
    private void initTitle() {
        ((TextView) findViewById(R.id.tv_navigateTitle)).setText(R.string.title_02cd);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_delete_phone_account_confirm);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        initTitle();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @OnClick({R.id.btn_delete_account_confirm_del, R.id.btn_delete_account_confirm_keep, R.id.back})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();

        } else if (id == R.id.btn_delete_account_confirm_del) {
            // Progress is hidden first thing in either callback.
            showProgress();

            AccountDeleteDelayRequest ddr = new AccountDeleteDelayRequest();
            RequestManager.getInstance().addRequest(RequestManager
                    .newDefaultJsonCommand(new RequestCallback() {

                        @Override
                        public void onSuccess(RequestTask requestTask, Object result) {
                            hideProgress(0);
                            CommonUtils.reconnectAll(DeletePhoneAccountConfirmActivity.this,false);
                        }

                        @Override
                        public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                            hideProgress(0);

                            // If popwindow is null, any failure shows nothing beyond hiding
                            // progress. If popwindow is set, code 1104 opens the dialog and every
                            // other code shows the message.
                            if (errorCode == 1104 && popwindow != null) {
                                // The dialog is built on this activity with a fixed style; neither
                                // the error code nor the message is passed to it.
                                ErrorDialog ed = new ErrorDialog(DeletePhoneAccountConfirmActivity.this, R.style.strangers_activity_dialog_0597);
                                ed.show();
                            } else if (popwindow != null) {
                                popwindow.showMessage(ly_include, R.string.delete_account_activity_0785);
                            }
                        }
                    }, ddr).buildRequest());

        } else if (id == R.id.btn_delete_account_confirm_keep) {
            // Other screens are closed through CommonUtils before this one finishes.
            CommonUtils.finishSecondaryActivities();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 界面被销毁时在这里要清理掉相应的数据
     *
     */
    @Override
    protected void onDestroy() {
        // The base class does its own teardown first, then the screen leaves the shared list.
        super.onDestroy();
        ActivityStack.activities.remove(this);
    }
}
