/*
 * Runs the last step of adding a ring bell: it finds the bell on the local network by its id,
 * sends the phone's time to it, waits for the server to report the bind, and lets the user name
 * the device. create starts searchForDevice on a background executor, and a found node leads to
 * setBellSystemTime over HTTPS. When the bell answers "0", syncTimeTask queries the server through
 * the main Handler and retries every 5 seconds while code 110002 comes back within 100 seconds.
 * showAddSuccess, showAddFailure and showResetState each stop that polling and show one of three
 * result panels. addFinished gates the back key. saveRingBellName sends the chosen name and
 * returns to the main screen after a delay.
 */
package com.zendevo.zendevo.module.iot.add;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;

import app.request.BindIotDeviceEntity;
import app.request.SetIotDeviceProperty;

import util.ActivityNavigator;
import app.util.CommonUtils;

import app.log.Logger;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.AddDeviceReset;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.DiscoveryNode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import api.SslSocketFactories;

/**
 * iot主机最后添加设备的界面：配置密码，设置名称
 */

public class AddRingBellEndActivity extends BaseActivity {
    /**
     * Accepts every host name; it is set on the connection to the bell, which is reached by its
     * discovered IP.
     */
    private static final HostnameVerifier trustAllHostnames = (hostname, session) -> verifyAnyHost(hostname, session);
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btn_navigate_left;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    /**
     * While false, onKeyDown swallows the back key; showAddFailure, showResetState and a failed
     * rename set it to true.
     */
    public boolean addFinished;

    @BindView(R.id.tv_add_fail_detail)
    TextView tv_add_fail_detail;
    @BindView(R.id.iv_add_gateway_anim)
    ImageView iv_add_gateway_anim;
    @BindView(R.id.tv_add_gateway_tip)
    TextView tv_add_gateway_tip;
    @BindView(R.id.tv_registe_server_tip)
    TextView tv_registe_server_tip;
    @BindView(R.id.ll_add_gateway_success)
    LinearLayout llAddGatewaySuccess;
    @BindView(R.id.ll_add_gateway_faild)
    LinearLayout llAddGatewayFaild;
    @BindView(R.id.ll_add_gateway_reset)
    LinearLayout ll_add_gateway_reset;
    @BindView(R.id.et_gateway_name)
    CommonEditText et_gateway_name;
    @BindView(R.id.fl_ringbell_name)
    FlowLayout fl_ringbell_name;

    /**
     * The credentials are placed in the set-time URL; create sets them first, and onActivityResult
     * may replace them.
     */
    private String username;
    private String password;
    private CameraCommands deviceSearcher;
    private String iotDeviceId;
    private Handler handler;

    private final int retryDelay = 1000;
    /**
     * Start of the 100-second polling window; startSyncTimer sets it, and syncTimeTask's onFailure
     * compares the elapsed time against it.
     */
    private long lastSyncTime;
    /**
     * Sends one bind-state request per run and reposts itself on a retryable failure, so there is
     * at most one chain of requests at a time.
     */
    private final Runnable syncTimeTask = new Runnable() {
        @Override
        public void run() {
            BindIotDeviceEntity getDeviceType = new BindIotDeviceEntity(iotDeviceId);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object result) {
                    String respStr = (String) result;
                    // An empty answer neither shows success nor reschedules, so the screen stays
                    // in its adding state.
                    if (!TextUtils.isEmpty(respStr)) {
                        showAddSuccess();
                    }
                }

                @Override
                public void onFailure(RequestTask task, int errCode, String errMsg) {
                    // Example: code 110002 at 30 s elapsed is retried 5 s later; the same code at
                    // 100 s or more falls through the other checks to the failure panel.
                    if ((System.currentTimeMillis() - lastSyncTime) < 100 * 1000 && 110002 == errCode) {
                        handler.postDelayed(syncTimeTask, 5 * 1000);
                    } else if (errCode == 20042) {       //当前设备已被重置
                        showResetState();
                    } else if (errCode == 20040) {
                        // Code 20040 is also shown as success.
                        showAddSuccess();
                    } else {
                        showAddFailure(R.string.add_gateway_failed);
                    }
                }
            }, getDeviceType).buildRequest());
        }
    };

    @Override
    public void create() {
        setContentView(R.layout.activity_ringbell_add_download);
        ButterKnife.bind(this);
        navigateTitle.setText(R.string.devicelist_add_single_end_bind);
        btn_navigate_left.setVisibility(View.GONE);
        // The cast requires the ImageView's drawable in the layout to be an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_add_gateway_anim.getDrawable();
        animationDrawable.start();

        Intent intent = getIntent();
        iotDeviceId = intent.getStringExtra("iot_device_ivid");

        // Tapping a suggested name in the flow layout copies the CheckBox text into the name
        // field.
        fl_ringbell_name.setOnCheckChangeListener((child, position) -> fillNameFromCheckBox(child, position));

        deviceSearcher = new CameraApiImpl();
        handler = new Handler();

        // These are the default credentials for the set-time request.
        username = "admin";
        password = IvyCryptoJni.generatePassword(iotDeviceId);
        // Without a device id no search starts, and the screen stays in its adding state.
        if(!TextUtils.isEmpty(iotDeviceId)) searchForDevice();

        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        // Passing null removes every pending poll and the delayed navigation after a rename, so
        // neither runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        ActivityStack.activities.remove(this);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids open the device-choice screen and close the secondary activities.
            case R.id.add_other_device: case R.id.add_device_choice:
                ActivityNavigator.startActivity(AddRingBellEndActivity.this, NewAddDeviceChoiceActivity.class, true);
                CommonUtils.finishSecondaryActivities();
                break;
            case R.id.btn_navigate_save:
                saveRingBellName();
                break;
            case R.id.close:
                finish();
                CommonUtils.finishSecondaryActivities();
                break;
            case R.id.btn_navigate_left:
                CommonUtils.finishSecondaryActivities();
                ActivityNavigator.startActivity(AddRingBellEndActivity.this, MainActivity.class, true);
                break;
            case R.id.tv_reset_device:
                // The reset screen receives the ring-bell entry's ordinal under add_camera_type.
                HashMap map = new HashMap<>();
                map.put("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                ActivityNavigator.startActivityWithExtras(this, AddDeviceReset.class, false, map);
                break;
        }
    }

    private void saveRingBellName(){
        // An empty name falls back to the default string resource, which must then pass the same
        // pattern.
        String gateWayName = et_gateway_name.getText().trim();
        if(TextUtils.isEmpty(gateWayName))gateWayName = getString(R.string.scanner_result_name_default);
        // The name must be 1 to 20 characters of letters, digits, underscores, hyphens or
        // whitespace. For example, "Front Door" passes, while "Door#1" and any 21-character name
        // fail.
        if(!gateWayName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")){
            ToastUtil.show(R.string.common_edit_ert_name);
            return;
        }

        showProgress();
        SetIotDeviceProperty setDeviceName = new SetIotDeviceProperty(iotDeviceId, "deviceName", gateWayName);
        RequestManager.getInstance().addRequest(RequestManager.newJsonCommand(2, new RequestCallback() {

            private void finishAndNavigate() {
                AddRingBellEndActivity.this.hideProgress("");
                CommonUtils.finishSecondaryActivities();
                ActivityNavigator.startActivity(AddRingBellEndActivity.this, MainActivity.class, true);
            }

            @Override
            public void onSuccess(RequestTask task, Object result) {
                // On success, progress stays visible for 4 seconds before navigation; destroy
                // removes this pending call.
                handler.postDelayed(() -> finishAndNavigate(), 4 * 1000);
            }

            @Override
            public void onFailure(RequestTask task, int errCode, String errMsg) {
                hideProgress("");
                // popwindow and ly_include are inherited and may be null, in which case no message
                // is shown.
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.show(ly_include, R.string.common_rename_failed);
                }
                // A failed rename re-enables the back button and the back key.
                btn_navigate_left.setVisibility(View.VISIBLE);
                addFinished = true;
            }
        }, setDeviceName).buildRequest());
    }

    private void fillNameFromCheckBox(View child, int position){
        et_gateway_name.setText(((CheckBox)child).getText().toString());
    }

    private void startSyncTimer() {
        lastSyncTime = System.currentTimeMillis();
        // Removing before posting keeps a second start from creating two polling chains; the
        // window restarts at the current time.
        handler.removeCallbacks(syncTimeTask);
        handler.post(syncTimeTask);
    }

    private String buildSetTimeUrl(String ip) {
        // The URL carries the credentials, the current UTC time in seconds and the raw zone offset
        // in whole hours. Integer division truncates, so UTC+5:30 gives 19800000 / 3600000 = 5 and
        // UTC-8 gives -8. Both DST fields are fixed at 0.
        String url = String.format("https://%s/cgi-bin/CGIProxy.fcgi?usr=%s&pwd=%s&cmd=setBellSystemTime&utc=%s&timeZone=%d&isDst=0&dst=0",
                ip, username, password, System.currentTimeMillis()/1000, TimeZone.getDefault().getRawOffset()/ 3600000);
        return url;
    }

    private static boolean verifyAnyHost(String hostname, SSLSession session) {
        return true;
    }

    /**
     * Sends the current time and time zone to the bell over its local HTTPS CGI
     * and starts polling the bind state when the bell accepts it.
     */
    private void setBellSystemTime(String deviceIp) {
        // This runs on the executor thread, so every failure panel goes through runOnUiThread;
        // startSyncTimer only posts to the main Handler.
        HttpsURLConnection conn = null;
        InputStream inputStream = null;
        try {
            String url = buildSetTimeUrl(deviceIp);
            Logger.debug("", "setBellSystemTime:" + deviceIp);
            conn = (HttpsURLConnection) new URL(url).openConnection();
            conn.setSSLSocketFactory(SslSocketFactories.createSocketFactory(this));
            conn.setHostnameVerifier(AddRingBellEndActivity.trustAllHostnames);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            // getResponseCode sends the request; the second call in the if reuses the stored code.
            Logger.debug("AddRingbellActivity", "cgi request resposeCode=" + conn.getResponseCode());

            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                final byte[] bytes = bos.toByteArray();
                // The body is decoded with the platform default charset.
                String response = new String(bytes);
                Logger.debug("", "setBellSystemTime result：" + response);
                // Only the first integer in the body decides the result: "0" starts polling, and
                // any other number, or none at all, shows failure.
                Matcher matcher = Pattern.compile("-?\\d+").matcher(response);
                if (matcher.find()) {
                    if ("0".equals(matcher.group(0))) {
                        startSyncTimer();
                    } else {
                        //设置时间失败
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAddFailure(R.string.add_gateway_failed);
                            }
                        });
                    }
                } else {
                    //设置时间失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAddFailure(R.string.add_gateway_failed);
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAddFailure(R.string.add_gateway_failed);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("AddRingbellActivity", "cgi request fail:" + e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAddFailure(R.string.add_gateway_failed);
                }
            });
        } finally {
            // Closing happens on every path; errors while closing are only printed.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void searchForDevice() {
        ActivityStack.executor.submit(new Runnable() {
            @Override
            public void run() {
                // Discovery is retried every 20 ms until a node is found or 60 s have passed.
                long searchTime = 60 * 1000; //搜索总时长
                long startTime = System.currentTimeMillis();
                long curTime = startTime;
                DiscoveryNode node;
                while (true) {
                    node = deviceSearcher.discoverNode(iotDeviceId);
                    // The node is checked before the time, so a node found on the last attempt
                    // still counts.
                    if (null != node || curTime - startTime >= searchTime) break;
                    SystemClock.sleep(20);
                    curTime = System.currentTimeMillis();
                }

                // This logs at error level whether or not the device was found.
                Logger.error("AddRingbellActivity", "over search, device=" + node + ",spend time=" + (curTime - startTime));
                //设备在局域网内
                if (null != node) {
                    //对设备设置系统时间
                    setBellSystemTime(node.ip);
                } else {
                    //设备数局域网内找不到
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAddFailure(R.string.add_gateway_failed);
                        }
                    });
                }
            }
        });
    }

    /**
     * Restores the animated adding panel before a repeated search.
     */
    public void showAddingState() {
        iv_add_gateway_anim.setVisibility(View.VISIBLE);
        tv_add_gateway_tip.setVisibility(View.VISIBLE);
        tv_registe_server_tip.setVisibility(View.VISIBLE);
        llAddGatewayFaild.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.GONE);
    }

    public void showAddFailure(int failRes) {
        // Failure stops polling and allows leaving through the back button and key.
        handler.removeCallbacks(syncTimeTask);
        btn_navigate_left.setVisibility(View.VISIBLE);
        addFinished = true;

        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.VISIBLE);

        tv_add_fail_detail.setText(failRes);
    }

    public void showAddSuccess() {
        // Success does not set addFinished or show the back button, so the screen is left through
        // its own buttons.
        handler.removeCallbacks(syncTimeTask);

        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.VISIBLE);
    }

    public void showResetState() {
        handler.removeCallbacks(syncTimeTask);
        // The reset panel hides the back button but sets addFinished, so the hardware back key
        // works.
        btn_navigate_left.setVisibility(View.GONE);
        addFinished = true;

        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, index 0 is the user name and index 1 the password. With no array nothing
        // changes, and any other result code shows failure.
        if (RESULT_OK == resultCode) {
            String[] mUsrPwd = data.getStringArrayExtra("add_device_new_usrpwd");
            if (null != mUsrPwd) {
                username = mUsrPwd[0];
                password = mUsrPwd[1];
                showAddingState();
                searchForDevice();
            }
        } else {
            showAddFailure(R.string.add_gateway_failed);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while adding is still in progress.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!addFinished)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
