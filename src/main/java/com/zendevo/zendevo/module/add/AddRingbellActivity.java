/*
 * Adds a ring bell found on the local network. A background search finds the device by its MAC. An
 * HTTPS CGI GET then pushes the account openid, the ivid and the MQTT server to the device, and
 * the server is polled until the device shows up as registered. The first number in the device's
 * reply decides what happens next: 0 starts polling, -2 opens the account-change screen and
 * resends the same request once new credentials come back, and anything else ends in failure.
 * showAdding, showSuccess, showFailure and showReset switch one layout between its panels; after
 * success the user names the device and the name is sent before the main screen opens. The search
 * and the CGI request run on ActivityStack.ThreadPool, and UI changes go through runOnUiThread or
 * the main-thread handler.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;

import util.ActivityNavigator;
import app.util.CommonUtils;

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
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.DiscoveryNode;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import api.SslSocketFactories;

import app.log.Logger;
import app.request.QueryAddIotDeviceInfo;
import app.request.SetRingBellPropertiesEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRingbellActivity extends BaseActivity {
    /**
     * searchAndConfigure calls discoverNode on this with the MAC until a node comes back.
     */
    private CameraCommands discovery;
    /**
     * MAC from the intent: it is sent as bellId, used for discovery, and passed to
     * generatePassword to get the default password.
     */
    private String mac;
    private String ivid;
    /**
     * Despite its extra's name "iot_device_ip", this is sent to the device as the MQTT server.
     */
    private String mqttServer;
    private int mqttPort;
    /**
     * Created in create() on the main thread, so runnables posted here from worker threads run on
     * the main thread; retryTask and the delayed account screen rely on this.
     */
    private Handler handler;
    /**
     * Credentials placed in the CGI URL. They start as admin and the MAC-derived password and are
     * replaced in onActivityResult; comparing password with generatePassword(mac) tells whether
     * the default is still in use.
     */
    private String username;
    private String password;
    /**
     * Address of the discovered device, kept so the CGI request can be resent to it after new
     * credentials arrive.
     */
    private String deviceIp;
    private int deviceId;
    /**
     * While false, onKeyDown swallows the back key. showFailure, showReset and a failed name
     * submit set it; showSuccess leaves it unchanged.
     */
    public boolean finished;
    private final int timeoutMillis = 1000;
    /**
     * Set by scheduleRetry; retryTask measures its 100 s window from this moment.
     */
    private long startTime;


    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btn_navigate_left;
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

    // Polls the server for the registered device until it appears or the wait runs out
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // Each run sends one query for the ivid; the next run is scheduled only from
            // onFailure, so the polls in a chain never overlap.
            QueryAddIotDeviceInfo queryAddIotDeviceInfo = new QueryAddIotDeviceInfo(ivid);
            RequestManager.getInstance().addRequest(RequestManager.
                    newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object result) {
                            // A null result still counts as success, and deviceId then keeps its
                            // earlier value.
                            if (result != null) {
                                deviceId = Integer.parseInt(result.toString());   // data.id, as a String (0 without one)
                                Logger.debug("AddRingbellActivity", "mId=" + deviceId);
                            }
                            showSuccess();
                        }

                        @Override
                        public void onFailure(RequestTask task, int errorno, String errormsg) {

                            // && binds tighter than ||, so a retry happens under 100 s for code
                            // 30001, or for 20042 only while the default password is in use. For
                            // example, 20042 with user-set credentials skips the retry and ends in
                            // showReset; 30001 at 100 s or later ends in showFailure.
                            if (System.currentTimeMillis() - startTime < 100 * 1000 &&
                                    (errorno == 30001 ||
                                            errorno == 20042 &&
                                                    password.equals(IvyCryptoJni.generatePassword(mac)))) {
                                // Each poll starts at least 2 s after the previous failure, so the
                                // 100 s window allows about 50 polls.
                                handler.postDelayed(retryTask, 2000);
                            }
                            else {
                                if (errorno == 20042) {
                                    showReset();
                                }
                                else {
                                    showFailure(R.string.registe_server_error);
                                }
                            }
                        }
                    },queryAddIotDeviceInfo).buildRequest());
        }
    };


    /**
     * Builds the device's CGI GET URL from the current fields. Because username and password are
     * read at call time, a rebuild after onActivityResult carries the new credentials. The MAC
     * goes in as bellId and the port as a decimal integer, for example 1883 becomes mqttPort=1883.
     */
    private String buildSetConfigUrl(String deviceIp) {
        return String.format(
                "https://%s/cgi-bin/CGIProxy.fcgi?bellId=%s&usr=%s&pwd=%s&cmd=setIvyIotConfigInfo&openid=%s&Ivid=%s&mqttServer=%s&mqttPort=%d"
                , deviceIp
                , mac
                , username
                , password
                , Account.getInstance().getOpenID()
                , ivid
                , mqttServer
                , mqttPort);
    }

    @Override
    public void create() {
        setContentView(R.layout.add_ringbell_activity);
        ButterKnife.bind(this);
        navigateTitle.setText(R.string.add_camera);
        // The left button starts hidden so the user can't leave in the middle of adding;
        // showFailure and the name-submit failure path reveal it.
        btn_navigate_left.setVisibility(View.GONE);
        ((AnimationDrawable)iv_add_gateway_anim.getDrawable()).start();
        Intent intent = getIntent();
        ivid = intent.getStringExtra("iot_device_ivid");
        mac = intent.getStringExtra("iot_device_mac");
        mqttServer = intent.getStringExtra("iot_device_ip");
        // Falls back to port 0 when the extra is absent.
        mqttPort = intent.getIntExtra("iot_device_port", 0);
        // Tapping a preset name chip copies its label into the name field.
        fl_ringbell_name.setOnCheckChangeListener((view, position) -> onNameSelected(view, position));
        discovery = new CameraApiImpl();
        handler = new Handler();
        // Default credentials; the -2 branch of requestConfigViaCgi compares password with this
        // value to decide whether to open the account screen at once or show an error first.
        username = "admin";
        password = IvyCryptoJni.generatePassword(mac);

        // Without a MAC, no search or configuration starts.
        if (!TextUtils.isEmpty(mac)) {
            searchAndConfigure();
        }
        // The activity stays in ActivityStack.addDeviceActivities for as long as it lives; destroy
        // removes it.
        ActivityStack.addDeviceActivities.add(this);
    }


    @Override
    public void destroy() {
        ActivityStack.addDeviceActivities.remove(this);
    }

    /**
     * Handles the six views whose listeners the binding class attaches.
     */
    @OnClick({  R.id.btn_navigate_left,
                R.id.iv_add_device_choice_back,
                R.id.iv_add_device_puzzle_help,
                R.id.bt_add_device_retry,
                R.id.bt_add_device_reset,
                R.id.bt_gateway_name_submit,})
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishes this activity first and then the registered add-device activities.
            case R.id.iv_add_device_choice_back:
                finish();
                CommonUtils.finishAddDeviceActivities();
                break;
            case R.id.btn_navigate_left:
                CommonUtils.finishAddDeviceActivities();
                ActivityNavigator.startActivity(this, MainActivity.class, true);
                break;
            // Help and retry share one path: open the device choice screen again, then close the
            // add-device activities.
            case R.id.iv_add_device_puzzle_help:
            case R.id.bt_add_device_retry:
                ActivityNavigator.startActivity(this, NewAddDeviceChoiceActivity.class, true);
                CommonUtils.finishAddDeviceActivities();
                break;
            // Opens the reset guide and passes the ordinal of TYPE_RINGBELL as add_camera_type.
            case R.id.bt_add_device_reset:
                HashMap<String, Integer> itemValueMap = new HashMap<>();
                itemValueMap.put("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                ActivityNavigator.startActivityWithExtras(this, AddDeviceReset.class, false, itemValueMap);
                break;
            case R.id.bt_gateway_name_submit:
                submitDeviceName();
                break;
            default:
                break;
        }
    }

    /**
     * Takes the trimmed name, or the default ring bell label when it is empty, validates it, and
     * sends it for the ivid as a deviceName JSON property.
     */
    private void submitDeviceName() {
        String deviceName = et_gateway_name.getText().trim();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = getString(R.string.ringbell);
        }
        // Allows 1 to 20 characters drawn from ASCII letters, digits, whitespace, +, _, - and CJK
        // ideographs U+4E00 to U+9FA5. For example, "Front Door" (10 characters) passes, "Door#1"
        // fails on '#', and a 21-character name fails on length.
        if (!deviceName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtils.show(R.string.device_name_tip1);
            return;
        }
        // Every path below hides the progress indicator again.
        showProgress();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("deviceName", deviceName);
        } catch (JSONException e1) {
            e1.printStackTrace();
            hideProgress("");
            if (null != popwindow)
                popwindow.show(ly_include, R.string.add_deivce_failed);
            return;
        }

        SetRingBellPropertiesEntity entity = new SetRingBellPropertiesEntity(ivid, jobj.toString());
        RequestManager.
                getInstance().
                addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask task, Object result) {
                        hideProgress("");
                        CommonUtils.finishAddDeviceActivities();
                        ActivityNavigator.startActivity(AddRingbellActivity.this, MainActivity.class, true);
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorno, String errormsg) {
                        hideProgress("");
                        // On failure the user stays here with a popup, and leaving becomes
                        // possible through the left button and the back key.
                        if (null != popwindow && ly_include != null) {
                            ly_include.setVisibility(View.VISIBLE);
                            popwindow.show(ly_include,R.string.update_device_name_confirm);
                        }

                        btn_navigate_left.setVisibility(View.VISIBLE);
                        finished = true;
                    }
                }, entity).buildRequest());
    }

    /**
     * Result from AddCameraModifyAccount, which the -2 branch opens with request code 1000. On
     * RESULT_OK with an add_device_new_usrpwd array, element 0 becomes the username and element 1
     * the password, and the CGI request is resent to the same deviceIp on the thread pool. An OK
     * result without the array changes nothing, and any other result code shows failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            String[] upasw = data.getStringArrayExtra("add_device_new_usrpwd");
            if (upasw != null) {
                username = upasw[0];
                password = upasw[1];
                // Returns to the adding panel before the resend, because showNameError may already
                // have switched the screen to failure.
                showAdding();
                ActivityStack.ThreadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        requestConfigViaCgi(deviceIp);
                    }
                });
            }
        }
        else {
            showFailure(R.string.registe_server_error);
        }
    }

    /**
     * Called from the worker thread after the device answers 0. It restarts the 100 s window and
     * posts retryTask through the main-thread handler, so polling runs on the main thread.
     */
    private void scheduleRetry() {
        startTime = System.currentTimeMillis();
        handler.post(retryTask);
    }

    /**
     * Shows the naming panel.
     */
    public void showSuccess() {
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.VISIBLE);
    }

    /**
     * err is a string resource id shown as the failure detail; this also lets the user leave
     * through the left button and the back key.
     */
    public void showFailure(int err) {
        btn_navigate_left.setVisibility(View.VISIBLE);
        finished = true;
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.VISIBLE);
        tv_add_fail_detail.setText(err);
    }

    /**
     * Restores the progress views and hides every result panel; finished and the left button are
     * not touched.
     */
    public void showAdding() {
        iv_add_gateway_anim.setVisibility(View.VISIBLE);
        tv_add_gateway_tip.setVisibility(View.VISIBLE);
        tv_registe_server_tip.setVisibility(View.VISIBLE);
        llAddGatewayFaild.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.GONE);
    }

    /**
     * Unlike showFailure, this sets finished so back works but keeps the left button hidden.
     */
    public void showReset() {
        btn_navigate_left.setVisibility(View.GONE);
        finished = true;
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.VISIBLE);
    }

    /**
     * view is the checked chip and is cast to CheckBox; position is not used.
     */
    private void onNameSelected(View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        et_gateway_name.setText(checkBox.getText().toString());
    }

    /**
     * Failure with the admin_pass_error text, used when the device answers -2 while user-set
     * credentials are in use.
     */
    private void showNameError() {
        showFailure(R.string.admin_pass_error);
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return true;
    }

    private static final HostnameVerifier hostnameVerifier = (hostname, session) -> verifyHostname(hostname, session);

    /**
     * Runs on a worker thread and sends the config GET with 10 s connect and read timeouts. On
     * HTTP 200 it reads the body and acts on the first integer found in it. A non-200 code, a body
     * without digits, or any exception ends in showFailure on the UI thread.
     */
    private void requestConfigViaCgi(String deviceIp) {
        HttpsURLConnection urlConnection = null;
        InputStream in = null;
        try {
            String url = buildSetConfigUrl(deviceIp);
            Logger.debug("", "setOpenId:" + deviceIp);
            urlConnection = (HttpsURLConnection) new URL(url).openConnection();
            urlConnection.setSSLSocketFactory(SslSocketFactories.createSocketFactory(this));
            urlConnection.setHostnameVerifier(hostnameVerifier);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestMethod("GET");
            Logger.debug("AddRingbellActivity", "cgi request resposeCode="  + urlConnection.getResponseCode());
            if (urlConnection.getResponseCode() == 200) {
                in = urlConnection.getInputStream();
                // The body is read in 1024-byte chunks and decoded with the platform default
                // charset.
                ByteArrayOutputStream outputStream= new ByteArrayOutputStream();
                byte buffer[] = new byte[1024];
                int len = -1;
                while ((len = in.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                byte[] mbyte= outputStream.toByteArray();
                String result = new String(mbyte);
                Logger.debug("","setOpenId result：" + result);
                // Takes the first optionally signed integer anywhere in the body. For example, a
                // body whose first number is -2 yields "-2", and a body with no digits goes to the
                // else branch below.
                Pattern pattern = Pattern.compile("-?\\d+");
                Matcher matcher =   pattern.matcher(result);
                if (matcher.find()) {
                    if ("0".equals(matcher.group(0))) {
                        // 0: the device accepted the config, so start polling the server for the
                        // registration.
                        scheduleRetry();
                    }
                    else if ("-2".equals(matcher.group(0))) {
                        // With the default password still in use, the account screen opens at
                        // once. With user-set credentials, showNameError runs first and the screen
                        // opens 1 s later through the handler.
                        if (password.equals(IvyCryptoJni.generatePassword(mac))) {
                            Intent addModifyIntent = new Intent(AddRingbellActivity.this, AddCameraModifyAccount.class);
                            addModifyIntent.putExtra("device_type", EDeviceType.RINGBELL.getValue());
                            startActivityForResult(addModifyIntent, 1000);
                        }
                        else {
                            runOnUiThread(() -> showNameError());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent addModifyIntent = new Intent(AddRingbellActivity.this, AddCameraModifyAccount.class);
                                    addModifyIntent.putExtra("device_type", EDeviceType.RINGBELL.getValue());
                                    startActivityForResult(addModifyIntent, 1000);
                                }
                            }, 1000);
                        }
                    }
                    else {
                        // Any other number ends in failure.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showFailure(R.string.registe_server_error);
                            }
                        });
                    }
                }
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFailure(R.string.registe_server_error);
                        }
                    });
                }
            }
            else {
                runOnUiThread(() -> showFailure(R.string.registe_server_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("AddRingbellActivity", "cgi request fail:"  + e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFailure(R.string.registe_server_error);
                }
            });
        } finally {
            // Cleanup runs on every path; a failure while closing is only printed, so it doesn't
            // change what was already shown.
            try {
                if (in != null) {
                    in.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On the thread pool, asks discoverNode for the MAC every 20 ms for up to 60 s (roughly 3000
     * tries), then configures the found device or shows failure.
     */
    private void searchAndConfigure() {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DiscoveryNode device = null;
                long timestamp = System.currentTimeMillis();
                long curTime = System.currentTimeMillis();
                // discoverNode is evaluated before the time check, so device is non-null exactly
                // when the search succeeded.
                while ((device = discovery.discoverNode(mac)) == null
                        && (curTime - timestamp < 60 * 1000)) {
                    SystemClock.sleep(20L);
                    curTime = System.currentTimeMillis();
                }
                Logger.error("AddRingbellActivity", "over search, device=" + device
                        + ",spend time=" + (curTime - timestamp));

                if (device != null) {
                    // Stored so a resend after new credentials goes to the same address.
                    deviceIp = device.ip;
                    requestConfigViaCgi(deviceIp);
                }
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFailure(R.string.registe_server_error);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while adding is in progress (finished false); other keys, and back once
        // finished, get the default handling.
        if(keyCode== KeyEvent.KEYCODE_BACK) {
            if (!finished) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
