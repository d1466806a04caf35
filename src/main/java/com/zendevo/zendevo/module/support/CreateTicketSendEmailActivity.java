/*
 * Lets the user send a support ticket by email. The screen pre-fills the address with the account
 * user name and takes a problem description. On send it posts a FeedBackSendEmail request carrying
 * that address, the description, and the topic and mailMacs values read from the application
 * cache. create binds the views and loads the cached values; onClick checks the input and calls
 * sendTicketEmail. The request callback either finishes the screen with result code 3 or closes
 * the progress dialog one second after showing the outcome. The request is queued under
 * feedbackRequestTag, and destroy cancels it by that same tag.
 */
package com.zendevo.zendevo.module.support;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.InputLimitWatcher;
import com.zendevo.zendevo.entity.Account;

import state.AppState;

import app.request.FeedBackSendEmail;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.log.Logger;

public class CreateTicketSendEmailActivity extends BaseActivity implements View.OnClickListener {
    private String logTag = "CreateTicketSendEmailActivity";
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.et_create_ticket_input_problem)
    EditText et_create_ticket_input_problem;
    @BindView(R.id.et_create_ticket_input_email)
    EditText et_create_ticket_input_email;

    /**
     * Both start as empty strings and are replaced in initData by whatever the application cache
     * returns for their AppState keys.
     */
    private String mailTopic = "";
    private String mailMacs = "";

    @Override
    public void create() {
        setContentView(R.layout.activity_create_ticket_send_email);
        // Views must be bound before initData runs, because it writes to them; reversing the two
        // calls would dereference unset fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        navigate_title.setText(R.string.i188_create_ticket_navigate_title);
        et_create_ticket_input_email.setText(Account.getInstance().getUserName());
        et_create_ticket_input_problem.addTextChangedListener(new InputLimitWatcher(et_create_ticket_input_problem));
        // The cast assumes the cache stores a String under each key; any other stored type throws
        // ClassCastException here.
        this.mailTopic = (String) ZendevoApplication.getInstance().getCache(AppState.mailTopicKey, false);
        this.mailMacs = (String) ZendevoApplication.getInstance().getCache(AppState.mailMacsKey, false);
    }

    private void sendTicketEmail(final String email, final String topic, final String content, final String macs) {
        FeedBackSendEmail feedBackSendEmail = new FeedBackSendEmail(email, topic, content, macs);
        // Tagging the request with feedbackRequestTag lets destroy cancel it with the same tag.
        RequestManager.getInstance().addRequestWithTag(
            RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask requestTask, Object data) {
                    // The reply is read as a String, and only the exact text "0" counts as
                    // success; any other text takes the failure branch.
                    String result = (String) data;
                    if (result.equals("0")) {
                        hideProgress(R.string.i188_create_ticket_send_mail_success, true);
                        // The success message stays visible for one second, then the screen
                        // returns result code 3 to its caller and closes.
                        final Handler handler = new Handler();
                        Runnable postRunnable = new Runnable() {
                            @Override
                            public void run() {
                                setResult(3);
                                finish();
                            }
                        };
                        handler.postDelayed(postRunnable, 1000L);
                    } else {
                        hideProgress(R.string.i188_create_ticket_send_mail_faild, false);
                        dismissClickButton();
                        final Handler handler = new Handler();
                        Runnable postRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // On a non-zero reply the progress dialog closes one second after
                                // the failure text appears, and the user stays on the form.
                                connectionProgress.dismiss();
                            }
                        };
                        handler.postDelayed(postRunnable, 1000L);
                    }
                }

                @Override
                public void onError(RequestTask requestTask, int errnoCode, String errDes) {
                    // Request errors use their own message but the same close-after-one-second
                    // handling as a non-zero reply.
                    hideProgress(R.string.create_ticket_send_email_activity_0021, false);
                    dismissClickButton();
                    final Handler handler = new Handler();
                    Runnable postRunnable = new Runnable() {
                        @Override
                        public void run() {
                            connectionProgress.dismiss();
                        }
                    };
                    handler.postDelayed(postRunnable, 1000L);
                }
            }, feedBackSendEmail).buildRequest(), feedbackRequestTag);
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send_email:
                String content = et_create_ticket_input_problem.getText().toString();
                String email = et_create_ticket_input_email.getText().toString();
                // An empty email field makes the click do nothing: no request is sent and no
                // message is shown.
                if (!TextUtils.isEmpty(email)) {
                    // Descriptions of 3000 characters or more are refused without a request, and
                    // 2999 characters pass. showProgress opens the dialog, hideProgress fills it
                    // with the limit message, and the dialog closes after one second.
                    if (content.length() >= 3000) {
                        showProgress();
                        hideProgress(R.string.i188_create_ticket_send_mail_content_length_excceed_limitation, false);
                        dismissClickButton();
                        final Handler handler = new Handler();
                        Runnable postRunnable = new Runnable() {
                            @Override
                            public void run() {
                                connectionProgress.dismiss();
                            }

                        };
                        handler.postDelayed(postRunnable, 1000L);
                    } else {
                        showProgress();
                        Logger.debug(logTag, "btn_send_email--mailTo->" + email);
                        Logger.debug(logTag, "btn_send_email--mailTopic->" + this.mailTopic);
                        Logger.debug(logTag, "btn_send_email--mailContent->" + content);
                        Logger.debug(logTag, "btn_send_email--mailMacs->" + this.mailMacs);
                        // The topic and mailMacs come from the fields loaded in initData, not from
                        // the form.
                        sendTicketEmail(email, this.mailTopic, content, this.mailMacs);
                    }
                }
                break;
        }
    }

    /**
     * Although it is declared below the methods, this instance initializer is set before any of
     * them can run.
     */
    private String feedbackRequestTag = "getFeedBackSendEmail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        // Clears the progress dialog and cancels any send still queued under the tag used in
        // sendTicketEmail.
        hideProgress("");
        RequestManager.getInstance().cancelRequests(feedbackRequestTag);
    }

}
