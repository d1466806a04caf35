/*
 * Lets the user choose between a wired and a Wi-Fi way of adding a camera. create reads the device
 * type, camera type and UID from the launching intent. It uses the camera type and the UID's shape
 * (length, last four characters, the character at index 20) to pick the illustration images and to
 * decide which of the two option rows is visible. The only_wifi_mode extra is applied last, so it
 * overrides the rest. Clicks arrive in onClick: the wired row starts AddOutdoorGuide1 or
 * AddCameraWiredWayActivity, the Wi-Fi row goes through addCameraByWiFiWay to
 * AddCameraWifiWayActivity, and the back button finishes the screen.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.EAddCameraType;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing View.OnClickListener lets initViews pass the activity itself as the back button's
 * listener, next to the clicks the binding class forwards to the same onClick.
 */
public class AddCameraChooseWay extends BaseActivity implements View.OnClickListener {
    // 要添加的设备 UID
    private String deviceUid = "";
    /**
     * Read from the add_device_type extra with default 2; the value 2 skips the UID-based
     * visibility rules in create, and the Wi-Fi path forwards this value unchanged while the wired
     * path always sends 4.
     */
    private int addDeviceType;
    @BindView(R.id.img_wifi)
    ImageView img_wifi;
    @BindView(R.id.img_wired)
    ImageView img_wired;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.ll_add_camera_wired)
    LinearLayout ll_add_camera_wired;
    @BindView(R.id.ll_add_camera_wifi)
    LinearLayout ll_add_camera_wifi;
    @BindView(R.id.tv_add_camera_wifi_note)
    TextView tv_add_camera_wifi_note;
    /**
     * Ordinal of an EAddCameraType, defaulting to TYPE_IPC; TYPE_IPC_R5 gets its own images, and
     * both flows receive this value as the add_camera_type extra.
     */
    private int addCameraType;

    @Override
    public void create() {
        // The layout must be set before initViews, because ButterKnife.bind looks up the views in
        // it.
        setContentView(R.layout.activity_add_camera_choose_way);
        initViews();
        // Added here and removed in destroy, so ActivityStack.activities holds this screen only
        // while it is alive.
        ActivityStack.activities.add(this);
        addDeviceType = getIntent().getIntExtra("add_device_type", 2);
        addCameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        // When this extra is missing or empty, deviceUid keeps its empty default and the outer
        // else below shows both rows.
        final String uid = getIntent().getStringExtra("add_device_uid");

        if (!TextUtils.isEmpty(uid)) {
            deviceUid = uid;
            // The R5 check runs first, so an R5 camera never gets the UY8M images, even when its
            // UID ends in UY8M.
            if (addCameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
                // themeStyle 0 picks the first drawable of each pair; any other value picks the
                // second.
                img_wifi.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.add_camera_choose_way_0b97 : R.drawable.add_camera_choose_way_0666);
                img_wired.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.add_camera_choose_way_0b9a : R.drawable.add_camera_choose_way_0669);
            } else if (!TextUtils.isEmpty(deviceUid)) {
                // UID 为24位且后四位为 UY8M 的设备使用对应的图片
                if (deviceUid.length() == 24 && "UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
                    // Example: a 24-character UID ending in "uy8m" is upper-cased first, so
                    // substring(20, 24) gives "UY8M" and these images apply.
                    img_wifi.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.add_camera_choose_way_0b98 : R.drawable.add_camera_choose_way_0667);
                    img_wired.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.add_camera_choose_way_0b9b : R.drawable.add_camera_choose_way_066a);
                }
            }

            // In this branch both rows are always shown; only the note text depends on the UID.
            if (2 == addDeviceType) {
                // UID 第21位为 H/h 时显示对应的提示
                if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && (deviceUid.charAt(20) == 'H' || deviceUid.charAt(20) == 'h')) {
                    tv_add_camera_wifi_note.setText(R.string.tv_add_camera_wifi_note_0a24);
                }

                ll_add_camera_wired.setVisibility(View.VISIBLE);
                ll_add_camera_wifi.setVisibility(View.VISIBLE);
            } else {
                // 如果UID为20位，或UID第21位为A/a/B/b/2/3
                if (deviceUid.length() == 20 || (deviceUid.length() > 20 && deviceUid.matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$"))) {
                    //不显示wifi添加
                    ll_add_camera_wired.setVisibility(View.VISIBLE);
                    // Both patterns need the whole UID to be letters and digits, with at least one
                    // character after index 20. A 21-character UID ending in A matches neither and
                    // falls to the last branch, which shows both rows. A UID of exactly 20
                    // characters is wired-only whatever those characters are.
                    ll_add_camera_wifi.setVisibility(View.GONE);
                    // 如果UID > 20位且UID第21位为5/9/P/p/S/s
                } else if (deviceUid.length() > 20 && deviceUid.matches("^[0-9A-Za-z]{20}[59PpSs][0-9A-Za-z]+$")) {
                    //不显示有线添加
                    ll_add_camera_wired.setVisibility(View.GONE);
                    ll_add_camera_wifi.setVisibility(View.VISIBLE);
                    // 其他
                } else {
                    //显示有线和WiFi添加按钮
                    ll_add_camera_wired.setVisibility(View.VISIBLE);
                    // Also reached by UIDs shorter than 20 characters or containing characters
                    // other than letters and digits.
                    ll_add_camera_wifi.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //显示有线和WiFi添加按钮
            ll_add_camera_wired.setVisibility(View.VISIBLE);
            ll_add_camera_wifi.setVisibility(View.VISIBLE);
        }


        //如果intent 存在only_wifi_mode 则只显示WiFi添加按钮
        boolean onlyWifiMode = getIntent().getBooleanExtra("only_wifi_mode", false);
        // Applied after all the branches above, so it overrides whatever visibility they chose,
        // including the device type 2 case.
        if (onlyWifiMode) {
            ll_add_camera_wired.setVisibility(View.GONE);
            ll_add_camera_wifi.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        // Binding has to come before the field uses below, because those fields stay null until
        // then.
        ButterKnife.bind(this);
        navigate_title.setText(R.string.navigate_title_00c0);
        btn_navigate_right.setVisibility(View.GONE);
        // This replaces the debounced listener the binding set on the same view during bind, so
        // back clicks reach onClick directly.
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
    }

    /**
     * The binding class attaches listeners for these three ids, and each of them calls this
     * method.
     */
    @OnClick({R.id.ll_add_camera_wired, R.id.ll_add_camera_wifi, R.id.btn_navigate_left})
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ll_add_camera_wired:
                intent = new Intent();
                bundle = new Bundle();
                if (!TextUtils.isEmpty(deviceUid)) {
                    bundle.putString("add_device_uid", deviceUid);
                }
                bundle.putInt("add_camera_type", addCameraType);
                // The wired flow always gets device type 4, not the incoming addDeviceType.
                bundle.putInt("add_device_type", 4);
                intent.putExtras(bundle);
                // Same UY8M test as in create: those UIDs go to AddOutdoorGuide1, and all others,
                // including an empty UID, go to AddCameraWiredWayActivity.
                if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24 && "UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
                    intent.setClass(this, AddOutdoorGuide1.class);
                } else {
                    intent.setClass(this, AddCameraWiredWayActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_add_camera_wifi:
                addCameraByWiFiWay();
                break;
            default:
                break;
        }
    }

    /**
     * 以WiFi方式添加设备
     */
    private void addCameraByWiFiWay() {
        // Extras are passed as a map to ActivityNavigator.open; as on the wired path, the UID key
        // is left out when no UID was given.
        Map<String, Object> intentBundle = new HashMap<>();
        if (!TextUtils.isEmpty(deviceUid)) {
            intentBundle.put("add_device_uid", deviceUid);
        }
        intentBundle.put("add_camera_type", addCameraType);
        intentBundle.put("add_device_type", addDeviceType);

        ActivityNavigator.open(this, AddCameraWifiWayActivity.class, false, intentBundle);
    }

    @Override
    public void destroy() {
        // Pairs with the add in create.
        ActivityStack.activities.remove(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
