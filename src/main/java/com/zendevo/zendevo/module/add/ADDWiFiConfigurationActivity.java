/*
 * Lists the Wi-Fi networks held by the BluetoothConnector singleton, best quality first, and asks
 * for a password for the one the user taps. A valid choice is added as SSID and password extras to
 * this activity's own intent, which then starts AddIvyDeviceControlActivity. create binds the
 * views, registers the activity in ActivityStack and fills the list; destroy removes the
 * registration.
 */
package com.zendevo.zendevo.module.add;

import playback.ui.WifiListAdapter;

import app.util.AnalyticsTracker;

import app.bluetooth.BluetoothConnector;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.ellara.sdk.ipc.WifiDetail;

import app.core.WifiDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设置wifi
 */
public class ADDWiFiConfigurationActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.lv_wifisetting)
    ListView lv_wifisetting;
    /**
     * Replaced in initWifiList by the connector's list. The click handler indexes it by row
     * position, so it must keep the same order as the adapter's data.
     */
    List<WifiDetail> wifiList = new ArrayList<>();
    private BluetoothConnector wifiManager;
    private WifiDetail selectedWifi;
    // Wifi适配器
    private WifiListAdapter wifiAdapter;

    /**
     * 初始化设备Wifi列表
     */
    private void initWifiList() {
        mNavigateTitle.setText(getString(R.string.WiFi_settings));

        // 获取Wifi管理器
        wifiManager = BluetoothConnector.getInstance();
        // Wifi列表
        wifiList = wifiManager.getDeviceList();
        // Wifi列表排序
        Collections.sort(wifiList, new Comparator<WifiDetail>() {
            @Override
            public int compare(WifiDetail scanResult1, WifiDetail scanResult2) {
                // Returns a positive value when the second network has the higher quality, so the
                // list is sorted in place in descending quality; e.g. qualities 50 and 80 give 80
                // - 50 = 30, and 80 comes first.
                return (scanResult2.quality - scanResult1.quality);
            }
        });

        wifiAdapter = new WifiListAdapter(this);

        // The adapter gets the sorted list itself, so row positions match wifiList indexes.
        wifiAdapter.setData(wifiList);

        lv_wifisetting.setAdapter(wifiAdapter);

        // 设置Wifi项点击事件
        lv_wifisetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 得到选中的WiFi状态对象
                selectedWifi = wifiList.get(position);
                // 密码输入对话框
                WifiDialog dialog = new WifiDialog(ADDWiFiConfigurationActivity.this, R.style.wifi_dialog, selectedWifi);
                // 自定义点击事件
                dialog.setListener(new WifiDialog.OnWifiAddListener() {

                    @Override
                    public void onAdd(String password) {
                        // 输入合法性判断
                        if ((selectedWifi.isEncrypt == 1) && (!password.matches
                                ("^[0-9a-zA-Z~!&$@#%^*()_+={}:\"|<>?\\[\\]`\\-;\'\\,./]{8,63}$"))) {
                            // Only networks with isEncrypt equal to 1 are checked. The password
                            // must be 8 to 63 characters of letters, digits and the listed
                            // symbols, with no spaces; e.g. "home1234" passes, while "abc" and "my
                            // pass1" fail. Open networks accept any text.
                            showInvalidPasswordDialog();
                            return;
                        }
                        AnalyticsTracker.getInstance().logEvent("device_wifi_configuration", null, null);
                        // 调转到Wi-Fi连接界面
                        Intent intent = getIntent();
                        // getIntent reuses the intent that started this activity, so its existing
                        // extras travel on with the SSID and password.
                        intent.putExtra("add_wifi_ssid", selectedWifi.ssid);
                        intent.putExtra("add_wifi_pwd", password);
                        intent.setClass(ADDWiFiConfigurationActivity.this, AddIvyDeviceControlActivity.class);
                        startActivity(intent);
                    }

                });
                dialog.show();
                // Hides the password field for networks whose isEncrypt is not 1.
                dialog.findViewById(R.id.layout_password).setVisibility(selectedWifi.isEncrypt == 1 ? View.VISIBLE : View
                        .GONE);

            }
        });
    }

    private void showInvalidPasswordDialog() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog_2);
        dialog.setContentView(R.layout.layout_dialog_four);
        dialog.show();

        // Turns the two-button dialog layout into a one-button alert by hiding the left button and
        // the name input.
        dialog.findViewById(R.id.tv_left).setVisibility(View.GONE); // 去掉对话框左按钮
        dialog.findViewById(R.id.rl_name_ipc).setVisibility(View.GONE); // 去掉输入框
        TextView tv_right = (TextView) dialog.findViewById(R.id.tv_right); // 唯一的按钮

        //设置文本内容
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tv_right.setText(R.string.OK);//按钮文本内容
        tv_content.setText(R.string.Password_Incorrect_Tips);//对话框文本内容

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    @Override
    public void create() {
        setContentView(R.layout.activity_wifisetting);
        ButterKnife.bind(this);
        // This registration is undone in destroy.
        ActivityStack.activities.add(this);

        initWifiList();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @OnClick({
            R.id.title_left_layout,

    })
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_layout) {
            finish();
        }
    }
}
