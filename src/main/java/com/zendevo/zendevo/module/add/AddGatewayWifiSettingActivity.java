/*
 * Puts a gateway onto a home Wi-Fi network and then registers it with the server. On create it
 * reads the SSID, password, capabilities and a Packet from the intent, then sends AT commands to
 * the gateway on a background executor through a PacketReceiver. Each command waits on a shared
 * StringBuffer monitor that the receiver's listener fills with "+ok" or "+ERR" replies. After the
 * restart command the phone reconnects, through a network callback on Android 10+ or checkPresent
 * plus polling below it. The server is then polled every 2 s for up to 100 s until the gateway is
 * online, the gateway is registered and its returned ivid is kept for the naming step.
 */
package com.zendevo.zendevo.module.add;

import app.serial.DataListener;
import app.serial.Packet;
import app.serial.PacketReceiver;

import app.protocol.PacketCodec;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import app.request.AddGatewayEntity;
import app.request.QueryGwOnlineStatusEntity;
import app.request.SetGatewayInfoRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import wifi.WifiUtils;

import app.log.Logger;

import net.velraria.TcpInteractor;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGatewayWifiSettingActivity extends BaseActivity {
    /**
     * Upper bound in ms for the pre-Q loop in onWifiPresentResult that waits for the phone to join
     * the gateway SSID.
     */
    private static final long WIFI_CONNECT_TIMEOUT = 10000L;
    /**
     * Window in ms, measured from startTime, during which onlinePollTask keeps re-posting itself
     * before giving up with the failure view.
     */
    private static final long WIFI_JOIN_TIMEOUT = 100000L;
    /**
     * Used three ways: how long sendAtCommand waits for a reply, how fresh a reply must be for
     * onResponseLine to accept it, and the delay between status polls.
     */
    private static final long AT_COMMAND_INTERVAL = 2000L;
    /**
     * Sleep between connection checks; with the 10 s timeout this gives at most about 20 checks.
     */
    private static final long WIFI_CONNECT_POLL_INTERVAL = 500L;
    /**
     * Pause after the restart command before the receiver is stopped and the phone reconnects.
     */
    private static final long WIFI_SWITCH_AFTER_Z_DELAY = 300L;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.iv_add_gateway_anim)
    ImageView iv_add_gateway_anim;
    @BindView(R.id.tv_add_gateway_tip)
    TextView tv_add_gateway_tip;
    @BindView(R.id.llAddGatewaySuccess)
    LinearLayout llAddGatewaySuccess;
    @BindView(R.id.llAddGatewayFaild)
    LinearLayout ll_add_gateway_faild;
    @BindView(R.id.et_gateway_name)
    CommonEditText et_gateway_name;
    @BindView(R.id.fl_gateway_name)
    FlowLayout fl_gateway_name;
    private String ssid;
    private String password;
    private String capabilities;
    private String ivid;
    /**
     * Packet taken from the intent; when it is null the failure view is shown at once and nothing
     * is sent. Its title is the gateway id used in the status query and in registration.
     */
    private Packet gatewayModule;
    private DataListener responseListener;
    /**
     * Carries the AT commands; its listener is onResponseLine, so replies reach sendAtCommand only
     * through responseBuffer.
     */
    private PacketReceiver client;
    private Handler handler;
    /**
     * Start of the 100 s online-poll window; reset on every startOnlinePolling call.
     */
    private long startTime;
    /**
     * Both the lock and the slot for the latest reply. sendAtCommand clears it and waits on it,
     * and onResponseLine overwrites it and calls notifyAll.
     */
    private final StringBuffer responseBuffer = new StringBuffer();
    /**
     * Written just before each send so onResponseLine can drop replies older than 2 s.
     */
    private long lastCommandTime;
    /**
     * Request code compared in onActivityResult.
     */
    private int wifiRequestCode = 1000;
    /**
     * Shared by both network callbacks so only the first of onAvailable or onUnavailable acts
     * after a connect request.
     */
    private boolean networkBound;
    /**
     * Kept so destroy or a failed status poll can unregister it; nulled after unregistering so
     * this is not repeated.
     */
    ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Turns the string from PacketCodec.encryptionType into the numeric code
     * WifiUtils.performConnect takes: open gives 4, WPA-PSK 1, WPA2-PSK 2, WEP 3, and anything
     * unmatched 0. For example "wpa2psk,aes" maps to 2.
     */
    private int mapEncryptionType(String capabilities) {
        String encryption = PacketCodec.encryptionType(capabilities);
        switch (encryption) {
            case "open,none":
                return 4;
            case "wpapsk,tkip":
            case "wpapsk,aes":
                return 1;
            case "wpa2psk,tkip":
            case "wpa2psk,aes":
                return 2;
            case "wep":
                return 3;
        }
        return 0;
    }

    /**
     * Stores a line only when, once trimmed, it is exactly "+ok" or starts with "+ERR", and it
     * arrives within 2 s of the last command. It replaces the buffer content and wakes the waiting
     * sender; for example a "+ok" arriving 2.5 s after a send is ignored and the sender times out.
     * All other lines are dropped.
     */
    private void onResponseLine(String line) {
        line = line.trim();
        if (("+ok".equals(line) || line.startsWith("+ERR")) && System.currentTimeMillis() - this.lastCommandTime < AT_COMMAND_INTERVAL) {
            synchronized (this.responseBuffer) {
                responseBuffer.setLength(0);
                responseBuffer.append(line);
                responseBuffer.notifyAll();
            }
        }
    }

    /**
     * Copies the text of the checked chip in the FlowLayout into the gateway name field.
     */
    private void onGatewayNameChecked(View error, int isChecked) {
        et_gateway_name.setText(((CheckBox) error).getText().toString());
    }

    /**
     * Callback from checkPresent. When the flag is true it connects, then blocks the calling
     * thread, polling every 500 ms for up to 10 s. It also sleeps 1 s before polling starts. When
     * it is false the failed view is shown.
     */
    private void onWifiPresentResult(boolean error) {
        Logger.debug("", "onPresent result:" + error);
        if (error) {
            // The two trailing false flags are passed through to WifiUtils unchanged.
            boolean result = WifiUtils.performConnect(this, ssid, password, mapEncryptionType(capabilities), false, false);
            Logger.debug("", "performConnect result:" + result);
            if (result) {
                long startTime = System.currentTimeMillis();
                // Blocks whichever thread checkPresent called back on. It stops as soon as the
                // phone reports the SSID connected or 10 s have passed.
                while (!WifiUtils.isConnectedTo(this, ssid) && (System.currentTimeMillis() - startTime) <= WIFI_CONNECT_TIMEOUT) {
                    Logger.info("", "wait for complete!!!!!!!!!");
                    SystemClock.sleep(WIFI_CONNECT_POLL_INTERVAL);
                }

                // Checked again because the loop also ends on timeout.
                if (WifiUtils.isConnectedTo(this, ssid)){
                    Logger.info("", "connect complete!!!!!!!!!");
                    SystemClock.sleep(1000L);
                    startOnlinePolling();
                } else {
                    // View changes are posted with runOnUiThread because this code may run off the
                    // main thread.
                    runOnUiThread(new ConnectFailRunnable(this));
                }
            } else {
                runOnUiThread(new PerformConnectFailRunnable(this));
            }
        } else {
            runOnUiThread(this::showFailedState);
        }
    }

    private void onWifiModeFailed() {
        showFailedState();
    }

    /**
     * Registers the gateway under the module title with the constant 1. On success it reads "ivid"
     * when present and non-null, and submitGatewayName later sends that value. The success view is
     * shown even when the response is null or carries no ivid; only a request failure shows the
     * failure view.
     */
    private void addToServer(Packet module) {
        Logger.debug("AddGatewayWifiSettingActivity", "add to server!!!");
        final AddGatewayEntity id = new AddGatewayEntity(module.getTitle(), 1);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask request, Object response) {
                if (response != null) {
                    JSONObject result = (JSONObject) response;
                    if (!result.isNull("ivid")) {
                        try {
                            ivid = result.getString("ivid");
                            Logger.debug("AddGatewayWifiSettingActivity", "add to server success,ivid=" + ivid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                showSuccessState();
            }

            @Override
            public void onFailure(RequestTask request, int errorCode, String msg) {
                Logger.debug("AddGatewayWifiSettingActivity", "add to server fail");
                showFailedState();
            }
        }, id).build());
    }

    /**
     * Reconnects the phone after the gateway has restarted. On Android 10+ the connection is
     * requested with a network callback; below that, presence is checked first and
     * onWifiPresentResult does the joining.
     */
    private void connectToGateway() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
            // Reset before each request so the new callback's first event is not swallowed by an
            // earlier one.
            networkBound = false;
            WifiUtils.connectWithCallback(this, ssid, password,
                    networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network networkEntity) {
                            super.onAvailable(networkEntity);
                            // Once either callback has run, later events are ignored. For example,
                            // if the network becomes available again later, polling is not started
                            // a second time.
                            if (networkBound) {
                                return;
                            }
                            networkBound = true;
                            Logger.info("", "==onAvailable===");
                            ConnectivityManager cm = (ConnectivityManager)
                                    getSystemService(CONNECTIVITY_SERVICE);
                            // Binding the process routes the app's requests, including the status
                            // polls, over this network. The binding is cleared in destroy or when
                            // a poll fails.
                            cm.bindProcessToNetwork(networkEntity);
                            // 联网后
                            startOnlinePolling();
                        }

                        @Override
                        public void onUnavailable() {
                            super.onUnavailable();
                            if (networkBound) {
                                return;
                            }
                            networkBound = true;
                            Logger.info("", "==onUnavailable===");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showFailedState();
                                }
                            });
                        }
                    });
        } else {
            // 连接到网关
            WifiUtils.checkPresent(this, ssid, this::onWifiPresentResult);
        }
    }

    /**
     * An empty field falls back to a default name. A name must be 1 to 20 characters drawn from
     * digits, Latin letters, space, whitespace, '+', '_', '-' or CJK ideographs U+4E00 to U+9FA5.
     * For example "Living Room 1" passes and "Hall#2" fails. On success, secondary activities are
     * finished and MainActivity is opened.
     */
    private void submitGatewayName() {
        String name = et_gateway_name.getText().trim();
        name = TextUtils.isEmpty(name) ? getString(R.string.name_0972) : name;

        if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            //提示设备名不符合命名规则
            ToastUtils.show(R.string.gateway_version_num_activity_01cb);
        } else {
            //调用接口设置网关命名
            showProgress();
            // Uses the ivid stored by addToServer, which is still null if the server returned
            // none.
            SetGatewayInfoRequest request = new SetGatewayInfoRequest(ivid, "", name, null, null);

            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask request, Object response) {
                    hideProgress("");
                    CommonUtils.finishSecondaryActivities();

                    ActivityNavigator.open(AddGatewayWifiSettingActivity.this, MainActivity.class, true);
                }

                @Override
                public void onFailure(RequestTask request, int errorCode, String msg) {
                    hideProgress("");
                    // The error popup is shown only when the base class has created both the popup
                    // and its container.
                    if (popwindow != null && ly_include != null) {
                        ly_include.setVisibility(View.VISIBLE);
                        popwindow.show(ly_include, R.string.gateway_version_num_activity_0232);
                    }
                }
            }, request).build());
        }
    }

    /**
     * Each run sends one status query for the gateway title. "online" leads to registration; any
     * other result or a request failure re-posts the task after 2 s while under 100 s have passed
     * since startTime. For example, after a failure at 99 s the next query goes out at about 101
     * s, and its callback then shows the failure view.
     */
    private Runnable onlinePollTask = new Runnable() {
        @Override
        public void run() {
            //查询网关的状态
            QueryGwOnlineStatusEntity entity = new QueryGwOnlineStatusEntity(gatewayModule.getTitle());
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask request, Object result) {
                    if (result.equals("online")) {
                        // 网关在线, 可以注册
                        addToServer(gatewayModule);
                    } else {
                        // 网关离线, 未联网,检查时间,继续
                        // 100s内,
                        if (System.currentTimeMillis() - startTime < WIFI_JOIN_TIMEOUT) {
                            handler.postDelayed(onlinePollTask, AT_COMMAND_INTERVAL);
                        } else {
                            showFailedState();
                        }
                    }
                }

                @Override
                public void onFailure(RequestTask request, int errorCode, String msg) {
                    if (System.currentTimeMillis() - startTime < WIFI_JOIN_TIMEOUT) {
                        // On a failed query, the network callback is dropped and the process
                        // binding is cleared, so the next query uses the system's default network
                        // instead of the one bound in onAvailable.
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        if (networkCallback != null) {
                            cm.unregisterNetworkCallback(networkCallback);
                            networkCallback = null;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            cm.bindProcessToNetwork(null);
                        }
                        handler.postDelayed(onlinePollTask, AT_COMMAND_INTERVAL);
                    } else {
                        showFailedState();
                    }
                }
            }, entity).build());
        }
    };

    /**
     * 检测网关是否联网,最长100s
     */
    private void startOnlinePolling() {
        // Restarts the 100 s window, so a second call extends polling rather than sharing the old
        // deadline.
        startTime = System.currentTimeMillis();
        handler.post(onlinePollTask);
    }

    /**
     * Sends a command and returns true only when the stored reply is "+ok". An "+ERR" reply, an
     * empty buffer after the 2 s wait, or an interrupt all give false. The lock is held across the
     * send so a reply cannot be stored before the wait begins.
     */
    private boolean sendAtCommand(String command) {
        boolean result = false;
        synchronized (responseBuffer) {
            // Cleared before sending so a reply to an earlier command is never read as this one's.
            responseBuffer.setLength(0);
            if (client != null) {
                // Set before sending so onResponseLine's 2 s freshness check counts from this
                // send.
                lastCommandTime = System.currentTimeMillis();
                client.sendText(command);
            }
            if ("AT+Z\r".equals(command)) { //最后一个命令不需要响应校验
                return true;
            }
            try {
                // wait releases the monitor so onResponseLine can enter. It returns on notifyAll
                // or after 2 s, and either way the buffer is checked below.
                responseBuffer.wait(AT_COMMAND_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String response = responseBuffer.toString();
            if (response.trim().equals("+ok")) {
                result = true;
            } else if (response.trim().startsWith("+ERR")) {
                return result;
            }
        }
        return result;
    }

    /**
     * Runs on the executor thread. The local TcpInteractor, which shadows the field name, is
     * initialized and closed for the module before the settings go out over the field client.
     */
    private void configureGateway(Packet module) {
        TcpInteractor client = new TcpInteractor(module);
        client.initialize();
        client.close();
        sendWifiSettings(module);
    }

    /**
     * Runs the steps in order: the packet, "+ok", SSID, key, station mode, then restart. SSID and
     * key failures are only logged; a station-mode failure shows the failure view and stops. Each
     * of the first four commands can block up to 2 s, so about 8 s can pass before the restart.
     * After it the thread sleeps 300 ms, stops the receiver and reconnects.
     */
    private void sendWifiSettings(Packet module) {
        client.sendPacket(module);
        sendAtCommand("+ok");
        //设置ssid
        if (!sendAtCommand(PacketCodec.ssidCommand(ssid))) {
            Logger.debug("", "Failed: send AT+WSSSID=%s");
        }
        //设置wifi密码
        if (!sendAtCommand(PacketCodec.keyCommand(capabilities, password))) {
            Logger.debug("", "Failed: send AT+WSKEY=%s");
        }
        //修改网络连接状态
        if (!sendAtCommand("AT+WMODE=STA\r\n")) {
            Logger.debug("", "Failed: send AT+WMODE=STA");
            // Posted to the main thread because this runs on the executor.
            runOnUiThread(this::onWifiModeFailed);
            client.stop();
            return;
        }
        //设置网关重启
        sendAtCommand("AT+Z\r");
        try {
            Thread.sleep(WIFI_SWITCH_AFTER_Z_DELAY);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.debug("", "set wifi success");
        client.stop();
        connectToGateway();
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_gateway_wifi_setting);
        ButterKnife.bind(this);
        navigateTitle.setText(R.string.navigate_title_0107);
        handler = new Handler();
        // 设置在线状态动画
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_add_gateway_anim.getDrawable();
        animationDrawable.start();

        Intent i = this.getIntent();
        ssid = i.getStringExtra("add_gateway_ssid");
        password = i.getStringExtra("add_gateway_pw");
        capabilities = i.getStringExtra("add_gateway_capabilities");
        gatewayModule = (Packet) i.getSerializableExtra("extra_module");

        responseListener = this::onResponseLine;

        client = new PacketReceiver();
        client.setListener(responseListener);

        // Without a module nothing is sent and the failure view is shown.
        if (gatewayModule == null) {
            showFailedState();
        } else {
            // Kept off the main thread because sendAtCommand blocks for up to 2 s per command.
            ActivityStack.executor.submit(new Runnable() {
                @Override
                public void run() {
                    configureGateway(gatewayModule);
                }
            });
        }

        fl_gateway_name.setOnCheckChangeListener(this::onGatewayNameChecked);
    }

    @Override
    public void destroy() {
        //释放网络监听
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (networkCallback != null) {
            cm.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cm.bindProcessToNetwork(null);
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.view2_00bc, R.id.btn_add_new_camera, R.id.btn_add_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_left_back:
                finish();
                break;
            case R.id.fail_close:
                finish();
                // Closes this screen and the other secondary screens of the flow.
                CommonUtils.finishSecondaryActivities();
                break;
            case R.id.btn_add_gateway_to_guide:
                // Sends the user back to the first configuration guide screen.
                ActivityNavigator.open(this, AddGatwayConfigGuideFirActivity.class, true);
                CommonUtils.finishSecondaryActivities();
                break;
            case R.id.btn_gateway_name_or_config_done:
                submitGatewayName(); // Submit gateway name if confirmed
                break;
        }
    }

    /**
     * Hides the animation, the tip and the success panel and shows the failure panel; this and
     * showSuccessState are the flow's two end states.
     */
    public void showFailedState() {
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.GONE);
        ll_add_gateway_faild.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == wifiRequestCode) {
            boolean connected = WifiUtils.isWifiConnected(this);
            Logger.debug("", "connect to wifi:" + connected);
            if (!WifiUtils.isConnectedTo(this, "alarm-system") && connected && gatewayModule != null) {
                startOnlinePolling();
            } else {
                showFailedState();
            }
        }
    }

    /**
     * Reveals the success panel, where the name field and its chips let the user name the gateway.
     */
    public void showSuccessState() {
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        ll_add_gateway_faild.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.VISIBLE);
    }
}
