/*
 * Shows the last account-deletion screen and, on confirmation, queues a deletion request for the
 * current user name. create chooses the wording from the user name. If isValidPhoneNumber accepts
 * the name, three confirmation texts and one button label are set. Otherwise a single text is
 * formatted with the name and a different label is used. onClick routes the back and confirm
 * buttons. For a name that isValidPhoneNumber rejects, it records an analytics event and sends a
 * DeleteAccountRequest through RequestManager. On success it calls CommonUtils.reconnectAll; on
 * failure it shows an error message. The screen joins the shared ActivityStack list in create and
 * leaves it in destroy.
 */
package com.zendevo.zendevo.module.main;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;

import app.request.DeleteAccountRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * 注销账号
 */
public class DeleteAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * DeleteAccountActivity_ViewBinding fills these fields when ButterKnife.bind runs. They stay
     * null before that call and after unbind.
     */
    @BindView(R.id.tv_delete_account_confirm1)
    TextView tv_delete_account_confirm1;
    @BindView(R.id.tv_delete_account_confirm2)
    TextView tv_delete_account_confirm2;
    @BindView(R.id.tv_delete_account_confirm3)
    TextView tv_delete_account_confirm3;
    @BindView(R.id.btn_delete_account_confirm)
    Button   btn_delete_account_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void create() {
        // The layout must be set before ButterKnife.bind, because bind looks up every bound view
        // in it and throws if one is missing.
        setContentView(R.layout.activity_delete_account);
        ButterKnife.bind(this);
        // The screen stays in the shared static list until destroy removes it.
        ActivityStack.activities.add(this);
        TextView title = (TextView) findViewById(R.id.tv_navigateTitle);
        title.setText(R.string.title_02cd);

        String cmailUserName = Account.getInstance().getUserName();
        // A name accepted here fills all three texts. In the else branch, the second and third
        // texts keep whatever the layout gives them.
        if (CommonUtils.isValidPhoneNumber(cmailUserName)) {
            tv_delete_account_confirm1.setText(R.string.tv_delete_account_confirm1_02d7);
            tv_delete_account_confirm2.setText(R.string.tv_delete_account_confirm2_02d8);
            tv_delete_account_confirm3.setText(R.string.tv_delete_account_confirm3_02d9);
            btn_delete_account_confirm.setText(R.string.btn_delete_account_confirm_09d9);
        } else {
            // The user name is passed as the format argument of the string resource.
            String deleteEmail = getString(R.string.delete_email_02d4, Account.getInstance().getUserName());
            tv_delete_account_confirm1.setText(deleteEmail);
            btn_delete_account_confirm.setText(R.string.btn_delete_account_confirm_09d7);
        }
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    /**
     * Both ids are wired to this one method, so the id check decides which button fired.
     */
    @OnClick({R.id.btn_delete_account_confirm, R.id.back})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();

        } else if (id == R.id.btn_delete_account_confirm) {
            // Progress shown here is hidden in whichever request callback runs.
            showProgress();

            String cmailUserName = Account.getInstance().getUserName();
            if (!CommonUtils.isValidPhoneNumber(cmailUserName)) {
                AnalyticsTracker.getInstance().trackEvent("T_del_acc_Sd_email", null, null);

                DeleteAccountRequest dac = new DeleteAccountRequest(Account.getInstance().getUserName());
                // newDefaultJsonCommand pairs the callback with the request, and buildRequest
                // produces the task handed to the manager. The callbacks run later, once the
                // request completes.
                RequestManager.getInstance().addRequest(
                        RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onSuccess(RequestTask requestTask, Object result) {
                                hideProgress(0);
                                CommonUtils.reconnectAll(DeleteAccountActivity.this,false);
                            }

                            @Override
                            public void onFailure(RequestTask requestTask, int errorCode, String message) {
                                hideProgress(0);
                                // With no popwindow, a failure only hides progress and shows
                                // nothing.
                                if (popwindow != null)
                                    popwindow.showMessage(ly_include, R.string.delete_account_activity_0785);
                            }
                        }, dac)
                                .buildRequest());
            }
        }
    }
}
