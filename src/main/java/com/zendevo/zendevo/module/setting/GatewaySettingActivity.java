/*
 * Settings menu for a single gateway. It takes the gateway from the application cache under
 * "extra_gateway_entity", and before opening any sub-screen it puts the same object back under
 * that key for the next screen to read. The reset row opens a confirmation dialog with a checkbox.
 * Confirming optionally deletes the device's stored entry on a background pool, then sends a
 * delete request whose success removes the gateway from ActivityStack.gateways and returns to
 * MainActivity.
 */
package com.zendevo.zendevo.module.setting;

import app.core.SimpleDialog;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;

import app.request.DeleteGatewayRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import db.AlarmKeyUtils;
import db.MessageDatabase;

public class GatewaySettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    /**
     * Screen density, used to turn the reset dialog's width of 320 into pixels.
     */
    private float density;
    private Gateway gateway;
    /**
     * The latest checkbox state in the reset dialog. The checkbox listener writes it and
     * onConfirmReset reads it. It lives on the activity so that the value survives between those
     * two callbacks.
     */
    private boolean checkboxChecked = false;

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_setting);
        initViews();
    }

    @Override
    public void destroy() {

    }

    private void initViews() {
        ButterKnife.bind(this);
        this.density = getDensity(this);
        // A Gateway must be present under this key. Every sub-screen launch below and the reset
        // request use it.
        this.gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);

        mNavigateTitle.setText(getString(R.string.fos_common_title_settings));
    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                this.overridePendingTransition(R.anim.activity_close_enter,
                        R.anim.activity_close_exit);
                break;

            case R.id.ll_gateway_access_setting:
                Intent cameraAccessSettingIntent = new Intent(GatewaySettingActivity.this, GatewayAccessoriesSettingActivity.class);
                // Putting the gateway back before each startActivity means the child screen, which
                // reads this key, gets this gateway whatever the cache held before.
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", this.gateway);
                startActivity(cameraAccessSettingIntent);
                break;

            // The dialog width is 320 times density, truncated to an int. For example, 320 × 2.75
            // gives 880 px, and 320 × 1.33 = 425.6 becomes 425.
            case R.id.layout_gateway_reset:
                // Ask for confirmation before resetting the gateway
                SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.option_dialog).setTextRes((int) (320 * this.density), -2)
                        .setText(R.id.dialog_title, getString(R.string.gateway_reset_hint_dialog)).create();
                CheckedTextView checkbox = dialog.findViewById(R.id.ctv_checkbox);
                // The flag is seeded from the checkbox's initial state, so a box that starts
                // checked counts even if it is never tapped.
                checkboxChecked = checkbox.isChecked();
                dialog.setOnClickListener(R.id.ok_dialog, clickedview -> onConfirmReset(dialog, clickedview));
                checkbox.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CheckedTextView does not toggle itself on click, so the listener flips
                        // it and records the new state. Each tap alternates between true and
                        // false.
                        checkbox.setChecked(!checkbox.isChecked());
                        checkboxChecked = checkbox.isChecked();
                    }
                });
                dialog.setOnClickListener(R.id.cancel_dialog, clickedView -> onCancelDialog(dialog, clickedView));
                dialog.show();
                break;

            case R.id.layout_alarm_phone_setting:
                Intent callintent = new Intent(this, GatewayAlarmPhoneSettingActivity.class);
                // The boolean extra is the only data passed through the intent; the gateway itself
                // goes through the cache.
                callintent.putExtra("alarmPhoneSetting", true);
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", this.gateway);
                startActivity(callintent);
                break;

            case R.id.layout_gateway_alarm_setting:
                Intent alarmAccessSettingIntent = new Intent(GatewaySettingActivity.this, GatewayAlarmSettingActivity.class);
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", this.gateway);
                startActivity(alarmAccessSettingIntent);
                break;
            case R.id.ll_gateway_firmware_version:
                Intent getVerSettingIntent = new Intent(GatewaySettingActivity.this, GatewayVersionNumActivity.class);
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", this.gateway);
                startActivity(getVerSettingIntent);
                break;
            case R.id.layout_gateway_password_setting:
                break;
            case R.id.layout_gateway_arming_setting:
                Intent armingIntent = new Intent(GatewaySettingActivity.this, GatewayArmingSettingActivity.class);
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", this.gateway);
                startActivity(armingIntent);
                break;

            case R.id.ll_gateway_language_setting:
                Intent intent = new Intent(GatewaySettingActivity.this, GatewayLanguageActivity.class);
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", this.gateway);
                startActivity(intent);
                break;
        }
    }

    /**
     * The dialog is dismissed first. If the box was checked, the deletion is queued, and then the
     * reset is sent immediately. The deletion runs on ActivityStack.ThreadPool and is not awaited,
     * so it may finish before or after the request returns.
     */
    private void onConfirmReset(SimpleDialog dialog, View clickedView) {
        dialog.dismiss();
        if (checkboxChecked) {
            persistGateway();
        }
        resetGateway();
    }

    /**
     * Cancel only closes the dialog. checkboxChecked keeps its last value until the next dialog
     * reseeds it.
     */
    private static void onCancelDialog(SimpleDialog dialog, View v) {
        dialog.dismiss();
    }

    private void resetGateway() {
        showProgress();
        // The request identifies the gateway to the server by its ivid alone.
        DeleteGatewayRequest deleteRequest = new DeleteGatewayRequest(this.gateway.getIvid());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask task, Object results) {
                // The gateway object is removed from the shared list before the progress indicator
                // closes and the screens are torn down.
                ActivityStack.gateways.remove(gateway);

                hideProgress("");
                // The other stacked screens are finished first and then MainActivity is opened, so
                // the user does not go back to a screen for the removed gateway.
                CommonUtils.finishSecondaryActivities();
                ActivityNavigator.launchActivity(GatewaySettingActivity.this, MainActivity.class, true);
            }

            @Override
            public void onError(RequestTask task, int errorID, String message) {
                hideProgress("");
                // On failure the gateway stays in the list and the user stays on this screen. A
                // tip appears only if both popup fields from BaseActivity are present.
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showTip(ly_include,
                            R.string.gateway_not_reset);
                }
            }

        }, deleteRequest).buildRequest());
    }

    private void persistGateway() {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Deletes the MessageDatabase entry keyed by AlarmKeyUtils.forDevice for this
                // gateway. Running on the pool keeps the database work off the UI thread.
                MessageDatabase.getInstance().delete(AlarmKeyUtils.forDevice(gateway));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
