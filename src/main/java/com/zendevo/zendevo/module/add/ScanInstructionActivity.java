/*
 * Shows the scanning instructions. create() registers the activity in ActivityStack.activityList
 * and loads the layout, then initData reads the device uid and Wi-Fi values from the intent and
 * starts the instruction animation. Tapping the continue view passes those four values on to
 * ScanGenerateQRActivity; the left navigation button finishes. destroy() removes the activity from
 * the list again.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;

public class ScanInstructionActivity extends BaseActivity implements View.OnClickListener {

    private String deviceUid, wifiSsid, wifiPassword;
    /**
     * The -1 start value never survives initData, which stores the intent's byte or 0 when the
     * extra is absent.
     */
    private byte encryptType=-1;

    @Override
    public void create() {

        ActivityStack.activityList.add(this);
        setContentView(R.layout.activity_scan_instruction);

        // initData looks up views, so it has to run after setContentView.
        initData();
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    private void initData(){

        deviceUid = getIntent().getStringExtra("add_device_uid");
        wifiSsid = getIntent().getStringExtra("add_wifi_ssid");
        wifiPassword = getIntent().getStringExtra("add_wifi_pwd");
        encryptType = getIntent().getByteExtra("add_wifi_encrypt_type", (byte) 0);

        TextView tvTitle = (TextView) findViewById(R.id.navigate_title);
        tvTitle.setText(R.string.tv_title_0a26);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        // The image's drawable must be an animation list, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.animation_drawable_05bb)).getDrawable();
        animationDrawable.start();
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.scan_instruction_activity_010f).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.scan_instruction_activity_010f:
                // 进入“二维码显示”界面
                Intent intent = new Intent(this, ScanGenerateQRActivity.class);
                // The same keys read in initData are used here, so the values pass through
                // unchanged.
                intent.putExtra("add_device_uid", deviceUid);
                intent.putExtra("add_wifi_ssid", wifiSsid);
                intent.putExtra("add_wifi_pwd", wifiPassword);
                intent.putExtra("add_wifi_encrypt_type", encryptType);
                startActivity(intent);
                break;
            // Back only finishes this screen; nothing read from the intent is kept.
            case R.id.btn_navigate_left:
                this.finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
