/*
 * Shows a guide step with an animation and a Next button. Next is enabled only while the agreement
 * box is checked and no countdown is running. Pressing Next starts a 10 second countdown and, at
 * the same time, a request for device server settings. A successful request sets
 * Commands.devServerAddress from the returned ipOrHost and port. When the countdown ends, the same
 * Intent is sent on to AddGatewayConfigGuideThirActivity. The countdown does not wait for the
 * request, so if the request has not answered yet, this screen leaves devServerAddress unchanged.
 */
package com.zendevo.zendevo.module.add;

import app.protocol.Commands;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.GetIotDeviceConfigByIvid;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class AddGatewayConfigGuideSecActivity extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chkScannextAgree;

    /**
     * Kept so destroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from startCountdown until onFinish. The checkbox handler reads it to keep Next disabled
     * during the countdown.
     */
    private boolean counting;

    private void fetchDevServerInfo() {
        GetIotDeviceConfigByIvid request = new GetIotDeviceConfigByIvid("", "hawk");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object data) {
                String ipOrHost = null;
                String port = null;
                try {
                    // Assumes the callback delivers a JSONObject.
                    JSONObject result = (JSONObject) data;
                    // isNull is true for a missing key and for JSON null. The address is written
                    // only when both values are non-empty: ipOrHost "h" and port "9000" give
                    // "000TCPIPh,9000".
                    if (!result.isNull("devServerInfo")) {
                        JSONObject devServerInfo = result.getJSONObject("devServerInfo");
                        if (!devServerInfo.isNull("ipOrHost")) {
                            ipOrHost = devServerInfo.getString("ipOrHost");
                        }
                        if (!devServerInfo.isNull("port")) {
                            port = devServerInfo.getString("port");
                        }
                    }
                    if (!TextUtils.isEmpty(ipOrHost) && !TextUtils.isEmpty(port)) {
                        Commands.devServerAddress = "000TCPIP" + ipOrHost + "," + port;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failure is ignored. The countdown still moves on to the next screen.
            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {

            }
        };
        // The request is asynchronous, so the answer may arrive before or after the countdown
        // finishes.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
    }

    /**
     * Needs the layout's image drawable to be an AnimationDrawable, because the following line
     * casts it that way to start it.
     */
    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.ipcam_config_main_page));
        ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
    }

    @OnClick
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_title_left_back:
                finish();
                break;
            case R.id.btn_add_camera_guide_next:
                // The countdown starts first so Next is disabled at once and cannot start a second
                // timer.
                startCountdown();
                fetchDevServerInfo();
                break;
            case R.id.chk_scannext_agree:
                // The CheckedTextView is toggled here by hand, on each click.
                chkScannextAgree.setChecked(!chkScannextAgree.isChecked());
                if (chkScannextAgree.isChecked() && !counting) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;
        }
    }

    private void startCountdown() {

        btnAddCameraGuideNext.setEnabled(false);
        counting = true;
        // Runs 10 000 ms in total and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 50 ms absorbs ticks that arrive slightly early. For example, 8970 ms left
                // gives (8970 + 50) / 1000 = 9, where plain division would show 8.
                int TotalSeconds = (int) ((millisUntilFinished + 50) / 1000);
                btnAddCameraGuideNext.setText(String.format(getString(R.string.ipcam_next_main_page) + "(%d)", TotalSeconds));
            }

            @Override
            public void onFinish() {
                // The label is reset and Next is re-enabled only if the box is still checked, so
                // returning to this screen finds the button in a consistent state.
                counting = false;
                btnAddCameraGuideNext.setText(getString(R.string.ipcam_next_step));
                if (chkScannextAgree.isChecked()){
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                // Reuses the incoming Intent with its extras and only changes the target class.
                Intent intent = getIntent();
                intent.setClass(AddGatewayConfigGuideSecActivity.this, AddGatewayConfigGuideThirActivity.class);
                startActivity(intent);
            }
        }.start();
    }


    @Override
    public void create() {
        setContentView(R.layout.commom_activity_text_picture_two);
        initViews();
        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
        // Cancelling stops onFinish from opening the next screen after this one is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
