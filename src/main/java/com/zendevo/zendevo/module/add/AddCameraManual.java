/*
 * Lets the user add a camera by typing a UID, a DDNS host with port, or an IP address with port,
 * choosing the mode with a radio group. Checking a radio button, or touching its field, runs
 * switchInputMode, which records the mode in selectedModeId, resets every field and enables only
 * that mode's fields. CommonEditText then enables the connect button through onInputStateChanged.
 * Pressing connect runs connect, which validates the current mode's input, fills a string-keyed
 * argument map and opens the next add screen. A success result coming back through
 * onActivityResult is passed on and closes this screen.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.HashMap;
import java.util.Map;

public class AddCameraManual extends BaseAddActivity implements CommonEditText.EditExpandListener, View.OnClickListener {
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    /**
     * Holds the checked radio id that connect and onExpandFuncClick switch on; it starts at the
     * UID mode to match the form's initial state.
     */
    private int selectedModeId = R.id.rb_add_camera_manual_uid;
    @BindView(R.id.rg_add_camera_manual)
    RadioGroup rg_add_camera_manual;
    /**
     * Set by connect to 5 for UID, 6 for IP and 7 for DDNS and sent as add_device_type; it keeps
     * its last value between presses.
     */
    private int deviceType = -1;
    @BindView(R.id.et_add_camera_manual_ddns)
    CommonEditText et_add_camera_manual_ddns;
    @BindView(R.id.et_add_camera_manual_ddnsport)
    CommonEditText et_add_camera_manual_ddnsport;
    @BindView(R.id.et_add_camera_manual_ip)
    CommonEditText et_add_camera_manual_ip;
    @BindView(R.id.et_add_camera_manual_ipport)
    CommonEditText et_add_camera_manual_ipport;
    @BindView(R.id.et_add_camera_manual_uid)
    CommonEditText et_add_camera_manual_uid;
    @BindView(R.id.tv_add_camera_manaul_example)
    TextView tv_add_camera_manaul_example;
    @BindView(R.id.tv_add_camera_manaul_title)
    TextView tv_add_camera_manaul_title;
    @BindView(R.id.ll_add_camera_manaul_example)
    LinearLayout ll_add_camera_manaul_example;
    @BindView(R.id.btn_manual_conn)
    Button btn_manual_conn;
    /**
     * Matched by onActivityResult before a success is passed back.
     */
    private final int requestCode = 100004;

    /**
     * Counterpart of create: it removes this screen from the shared ActivityStack list that create
     * added it to.
     */
    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    /**
     * Each of the three main fields calls this, so the connect button follows the flag reported by
     * the field being edited; the port fields have no listener and do not affect the button.
     */
    @Override
    public void onInputStateChanged(boolean isHasDigit) {
        if (this.btn_manual_conn != null) {
            this.btn_manual_conn.setEnabled(isHasDigit);
        }
    }

    @Override
    public void onInputTextChanged(String state) {
    }

    @Override
    public void create() {
        // Must run before initViews, because ButterKnife.bind looks the views up in the inflated
        // layout.
        setContentView(R.layout.activity_add_camera_manual);
        initViews();
        ActivityStack.activityList.add(this);
    }

    private void initViews() {
        ButterKnife.bind(this);
        this.navigate_title.setText(R.string.navigate_title_00dd);
        this.btn_navigate_right.setVisibility(View.GONE);
        // Every change of the checked button resets the form through switchInputMode.
        this.rg_add_camera_manual.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switchInputMode(checkedId);
            }
        });
        // Touching an input field selects its matching radio button
        this.et_add_camera_manual_uid.setEditExpandFuncListener(this);
        this.et_add_camera_manual_uid.setEditActionDownListener(new CommonEditText.EditActionDownListener() {
            @Override
            public void onActionDown() {
                AddCameraManual.this.rg_add_camera_manual.check(R.id.rb_add_camera_manual_uid);
            }
        });
        this.et_add_camera_manual_ddns.setEditExpandFuncListener(this);
        this.et_add_camera_manual_ddns.setEditActionDownListener(new CommonEditText.EditActionDownListener() {
            @Override
            public void onActionDown() {
                AddCameraManual.this.rg_add_camera_manual.check(R.id.ra_add_camera_manaul_ddns);
            }
        });
        this.et_add_camera_manual_ip.setEditExpandFuncListener(this);
        this.et_add_camera_manual_ip.setEditActionDownListener(new CommonEditText.EditActionDownListener() {
            @Override
            public void onActionDown() {
                AddCameraManual.this.rg_add_camera_manual.check(R.id.ra_add_camera_manaul_ip);
            }
        });
    }

    private void connect() {
        Map<String, Object> args = new HashMap();
        switch (this.selectedModeId) {
            case R.id.ra_add_camera_manaul_ip /*2131364201*/:
                String ipaddr = this.et_add_camera_manual_ip.getText();
                if (ipaddr.contains("http://")) {
                    ipaddr = ipaddr.replace("http://", "");
                }
                if (!isValidIpAddress(ipaddr)) {
                    this.et_add_camera_manual_ip.setInputErrorEditStyle(R.string.et_add_camera_manual_ip_00d8);
                    return;
                } else if (isValidPort(this.et_add_camera_manual_ipport.getText())) {
                    args.put("add_device_ip", ipaddr);
                    // parseInt cannot throw here, because isValidPort has just parsed the same
                    // text successfully.
                    args.put("add_device_ipport", Integer.valueOf(Integer.parseInt(this.et_add_camera_manual_ipport.getText())));
                    this.deviceType = 6;
                    AnalyticsTracker.getInstance().logEvent("Manual_IP", null, null);
                    break;
                } else {
                    this.et_add_camera_manual_ip.setInputErrorEditStyle(R.string.et_add_camera_manual_ip_00db);
                    return;
                }
            case R.id.ra_add_camera_manaul_ddns /*2131364200*/:
                String ddns = this.et_add_camera_manual_ddns.getText();
                if (ddns.contains("http://")) {
                    ddns = ddns.replace("http://", "");
                }
                if (!isTextPresent(ddns)) {
                    this.et_add_camera_manual_ddns.setInputErrorEditStyle(R.string.et_add_camera_manual_ddns_00d3);
                    return;
                } else if (isValidPort(this.et_add_camera_manual_ddnsport.getText())) {
                    args.put("add_device_ddns", ddns);
                    args.put("add_device_ddnsport", Integer.valueOf(Integer.parseInt(this.et_add_camera_manual_ddnsport.getText())));
                    this.deviceType = 7;
                    AnalyticsTracker.getInstance().logEvent("Manual_DDNS", null, null);
                    break;
                } else {
                    this.et_add_camera_manual_ddns.setInputErrorEditStyle(R.string.et_add_camera_manual_ip_00db);
                    return;
                }
            case R.id.rb_add_camera_manual_uid /*2131364202*/:
                // The format check comes first and CommonUtils then decides whether the UID is
                // supported, so a well-formed but unsupported UID gets its own message.
                if (!isValidUid(this.et_add_camera_manual_uid.getText())) {
                    this.et_add_camera_manual_uid.setInputErrorEditStyle(R.string.et_add_camera_manual_uid_00e0);
                    return;
                } else if (CommonUtils.isSupportedUid(this.et_add_camera_manual_uid.getText())) {
                    this.deviceType = 5;
                    // The first matching check wins, so this order decides the type when more than
                    // one could match, and anything unmatched becomes TYPE_IPC. The enum ordinal
                    // is what gets sent, so reordering EAddCameraType changes the value.
                    if (CommonUtils.isDoorbellUid(this.et_add_camera_manual_uid.getText())) {
                        args.put("add_camera_type", Integer.valueOf(EAddCameraType.TYPE_DOORBELL.ordinal()));
                    } else if (CommonUtils.isFloodlightUid(this.et_add_camera_manual_uid.getText())) {
                        args.put("add_camera_type", Integer.valueOf(EAddCameraType.TYPE_FLOODLIGHT.ordinal()));
                    } else if (CommonUtils.isSpotlightUid(this.et_add_camera_manual_uid.getText())) {
                        args.put("add_camera_type", Integer.valueOf(EAddCameraType.TYPE_SPOTLIGHT.ordinal()));
                    } else if (CommonUtils.isIpcR5Uid(this.et_add_camera_manual_uid.getText())) {
                        args.put("add_camera_type", Integer.valueOf(EAddCameraType.TYPE_IPC_R5.ordinal()));
                    } else {
                        args.put("add_camera_type", Integer.valueOf(EAddCameraType.TYPE_IPC.ordinal()));
                    }
                    args.put("add_device_uid", this.et_add_camera_manual_uid.getText());
                    AnalyticsTracker.getInstance().logEvent("Manual_UID", null, null);
                    break;
                } else {
                    this.et_add_camera_manual_uid.setInputErrorEditStyle(R.string.et_add_camera_manual_uid_09a2);
                    return;
                }
        }
        args.put("add_device_type", Integer.valueOf(this.deviceType));
        // The length test reads the UID field even in IP or DDNS mode, where switchInputMode has
        // emptied it. Those modes reach the type picker through deviceType 6 or 7 instead, and
        // only when CommonUtils.shouldSelectDeviceType allows it.
        if ((this.et_add_camera_manual_uid.getText().trim().length() == 20 || this.deviceType == 6 || this.deviceType == 7) && CommonUtils.shouldSelectDeviceType()) {
            ActivityNavigator.startActivity(this, AddSelectDeviceTypeActivity.class, false, args);
        } else if (CommonUtils.isNvrUid(this.et_add_camera_manual_uid.getText().trim())) {
            NVR localNVR = new NVR();
            localNVR.setUid(this.et_add_camera_manual_uid.getText().trim());
            ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", localNVR);
            if (CommonUtils.usesNvrControl(this.et_add_camera_manual_uid.getText().trim())) {
                ActivityNavigator.startActivity(this, AddNVRControl.class, false, args);
            } else {
                ActivityNavigator.startActivity(this, AddFosNVRControl.class, false, args);
            }
        } else {
            ActivityNavigator.startActivity(this, AddCameraControl.class, false, args);
        }
    }

    private void switchInputMode(int checkId) {
        this.selectedModeId = checkId;
        this.et_add_camera_manual_uid.setEnabled(false);
        this.et_add_camera_manual_uid.setText("");
        this.et_add_camera_manual_ddns.setEnabled(false);
        this.et_add_camera_manual_ddns.setText("http://");
        this.et_add_camera_manual_ddnsport.setEnabled(false);
        this.et_add_camera_manual_ddnsport.setText("");
        this.et_add_camera_manual_ip.setEnabled(false);
        this.et_add_camera_manual_ip.setText("http://");
        this.et_add_camera_manual_ipport.setEnabled(false);
        this.et_add_camera_manual_ipport.setText("");
        this.btn_manual_conn.setEnabled(false);
        switch (checkId) {
            case R.id.ra_add_camera_manaul_ddns /*2131364200*/:
                this.et_add_camera_manual_ddns.setEnabled(true);
                this.et_add_camera_manual_ddnsport.setEnabled(true);
                this.et_add_camera_manual_ddns.setFocusable(true);
                break;
            case R.id.ra_add_camera_manaul_ip /*2131364201*/:
                this.et_add_camera_manual_ip.setEnabled(true);
                this.et_add_camera_manual_ipport.setEnabled(true);
                this.et_add_camera_manual_ip.setFocusable(true);
                break;
            case R.id.rb_add_camera_manual_uid /*2131364202*/:
                this.et_add_camera_manual_uid.setEnabled(true);
                this.et_add_camera_manual_uid.setFocusable(true);
                break;
        }
    }

    /**
     * Called by CommonEditText's expand control; it fills the example panel with the title and
     * sample text for the current mode.
     */
    @Override
    public void onExpandFuncClick() {
        switch (this.selectedModeId) {
            case R.id.ra_add_camera_manaul_ip /*2131364201*/:
                this.ll_add_camera_manaul_example.setVisibility(View.VISIBLE);
                this.tv_add_camera_manaul_title.setText(R.string.tv_add_camera_manaul_title_00d9);
                this.tv_add_camera_manaul_example.setText(R.string.tv_add_camera_manaul_example_00ca);
                return;
            case R.id.rb_add_camera_manual_uid /*2131364202*/:
                this.ll_add_camera_manaul_example.setVisibility(View.VISIBLE);
                this.tv_add_camera_manaul_title.setText(R.string.tv_add_camera_manaul_title_00e1);
                this.tv_add_camera_manaul_example.setText(R.string.tv_add_camera_manaul_example_00cb);
                return;
            case R.id.ra_add_camera_manaul_ddns /*2131364200*/:
                this.ll_add_camera_manaul_example.setVisibility(View.VISIBLE);
                this.tv_add_camera_manaul_title.setText(R.string.tv_add_camera_manaul_title_00d4);
                this.tv_add_camera_manaul_example.setText(R.string.tv_add_camera_manaul_example_00c9);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success from request 100004 this screen also reports OK and closes, passing the
        // success up the chain.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            setResult(RESULT_OK);
            finish();
        }
        // Runs after the check, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                return;
            case R.id.btn_manual_conn:
                connect();
                return;
            default:
                return;
        }
    }

    /**
     * Needs 20 or more letters or digits and nothing else: "ABCDEFGHIJ1234567890" passes, while a
     * 19-character string or one with a dash fails. Longer UIDs pass here but miss the exact
     * length-20 branch in connect.
     */
    private boolean isValidUid(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || !deviceId.matches("[a-zA-Z0-9]{20,}")) {
            return false;
        }
        return true;
    }

    // Dotted IPv4 address with each octet in 0-255
    private boolean isValidIpAddress(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress) || !ipAddress.matches("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))")) {
            return false;
        }
        return true;
    }

    /**
     * Empty or non-numeric text, or a number too large for int, makes parseInt fail and returns
     * false. Values below 1 or above 65535 are rejected.
     */
    private boolean isValidPort(String port) {
        boolean valid = false;
        if (TextUtils.isEmpty(port)) {
            return false;
        }
        try {
            int value = Integer.parseInt(port);
            if (value > 0 && value <= 65535) {
                valid = true;
            }
            return valid;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Only null or zero-length text fails; whitespace-only text counts as present.
     */
    private boolean isTextPresent(String text) {
        return !TextUtils.isEmpty(text);
    }
}
