/*
 * Connects the phone to the gateway's "alarm-system" Wi-Fi network and broadcasts a UDP query to
 * find the module. When a reply arrives, the reply packet is passed on to
 * AddGatewayWifiSettingActivity. Otherwise the screen switches to a view that asks the user to
 * join the network in system Wi-Fi settings. On Android 10 and later, create requests the network
 * through a ConnectivityManager callback and binds the process to it before searching; on older
 * versions it asks WifiUtils whether the network is present and then connects to it.
 * networkCallback and networkBound are shared between requestWifiNetwork and releaseNetwork, which
 * runs on destroy and after a search that gets no reply.
 */
package com.zendevo.zendevo.module.add;

import app.core.SimpleDialog;

import app.serial.Packet;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

import app.log.Logger;

import net.velraria.UdpBroadcast;

import wifi.WifiUtils;

public class AddGatewayConfigGuideThirActivity extends BaseAddActivity {
    /**
     * Created in create() on the calling thread's looper; onPresentResult posts its follow-up
     * steps through it.
     */
    private Handler mainHandler;
    @BindView(R.id.ll_goto_wlan_setting_view)
    LinearLayout ll_goto_wlan_setting_view;
    @BindView(R.id.ll_wifi_cfg_view)
    LinearLayout ll_wifi_cfg_view;
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    /**
     * The current UDP searcher; each connectModule call builds a new one and replaces it.
     */
    private UdpBroadcast connectCallback;

    /**
     * onActivityResult matches this code to recognise the return from system Wi-Fi settings.
     */
    private int wifiSettingsRequestCode = 1000;
    /**
     * Builds a fresh searcher and sends the fixed query string at once if the phone is already on
     * "alarm-system"; otherwise a pool thread waits for that network first.
     */
    private void connectModule(){
        connectCallback = new UdpBroadcast(this) {

            @Override
            public void onDeviceFound(final Packet packet) {
                close();
                // A null packet is treated as no answer: the bound network is released and the
                // WLAN prompt is posted with runOnUiThread.
                if(packet != null){
                    goToWifiSettingPage(packet);
                }else{
                    Logger.debug("","no modules received");
                    releaseNetwork();
                    runOnUiThread(() -> showWlanView());
                }
            }

            private void showWlanView(){
                showGotoWlanView();
            }
        };
        // Already joined, so the query goes out directly with no waiting.
        boolean local =  WifiUtils.isWifiComplete(this,"alarm-system");
        if(local){
            connectCallback.send("HF-A11ASSISTHREAD");
            return;
        }
        // Captured in a final local so the pool task keeps this broadcaster even if a later
        // connectModule call replaces connectCallback.
        final UdpBroadcast broadcaster = connectCallback;
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Checks about every 500 ms while under 10000 ms have passed, so roughly twenty
                // checks before giving up.
                long begin = System.currentTimeMillis();
                // 最多等待 10 秒连上 alarm-system 热点
                while (! WifiUtils.isWifiComplete(AddGatewayConfigGuideThirActivity.this,"alarm-system") && (System.currentTimeMillis() - begin) <= 10000){
                    Logger.info("","wait for complete!!!!!!!!!");
                    SystemClock.sleep(500);
                }
                // Checked again after the loop because the loop also ends on timeout; only a real
                // connection leads to sending.
                if(WifiUtils.isWifiComplete(AddGatewayConfigGuideThirActivity.this,"alarm-system")){
                    Logger.info("","complete success!!!!!!!!!");
                    SystemClock.sleep(1000);
                    broadcaster.send("HF-A11ASSISTHREAD");
                }else{
                    // On timeout nothing is sent: the broadcaster is closed and the WLAN prompt is
                    // shown on the UI thread.
                    broadcaster.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showGotoWlanView();
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts system Wi-Fi settings for a result, so onActivityResult can check the connection when
     * the user comes back.
     */
    private void openWifiSettings(){
        startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"),wifiSettingsRequestCode);
    }

    /**
     * Lets only the first of onAvailable or onUnavailable act for one request; requestWifiNetwork
     * resets it to false before each new request.
     */
    boolean networkBound;
    ConnectivityManager.NetworkCallback networkCallback;
    private void requestWifiNetwork(){
        // Android 10 及以上通过 NetworkCallback 请求连接
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // A callback left from an earlier retry is unregistered first, so retries do not pile
            // up registered callbacks.
            if(networkCallback != null){
                ConnectivityManager oldMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                oldMgr.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
            networkBound = false;
            networkCallback = new ConnectivityManager.NetworkCallback(){
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    if(networkBound){
                        return;
                    }
                    networkBound = true;
                    Logger.info("","==onAvailable===");
                    ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    // Binding the process makes the sockets it opens afterwards, including the
                    // search in connectModule, use the gateway network.
                    connectMgr.bindProcessToNetwork(network);
                    connectModule();
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    if(networkBound){
                        return;
                    }
                    networkBound = true;
                    Logger.info("","==onUnavailable===");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showGotoWlanView();
                        }
                    });
                }
            };
            WifiUtils.requestNetwork(this,"alarm-system",networkCallback);
        }else{
            // Below Android 10 no callback is registered; the presence answer arrives in
            // onPresentResult.
            WifiUtils.checkWifiPresent(this, "alarm-system", result -> onPresentResult(result));
        }
    }

    private void onConnectFailed(){
        showGotoWlanView();
    }

    private void retryConnect(){
        connectModule();
    }

    /**
     * true: a connect is started, and connectModule follows if it started, else the WLAN prompt;
     * false: the WLAN prompt at once. Each next step is posted to mainHandler.
     */
    private void onPresentResult(final boolean result){
        Logger.debug("","onPresent result:" + result);
        if(result){
            boolean connectStarted = WifiUtils.performConnect(AddGatewayConfigGuideThirActivity.this,"alarm-system",null,0,true,false);
            Logger.debug("","performConnect result:" + connectStarted);
            Logger.debug("","NetManager.isWifiComplete:" + WifiUtils.isWifiComplete(AddGatewayConfigGuideThirActivity.this,"alarm-system"));
            if(connectStarted){
                mainHandler.post(() -> retryConnect());
            }else{
                mainHandler.post(() -> onConnectFailed());
            }
        }else{
            mainHandler.post(() -> onPresentDenied());
        }
    }

    private void onPresentDenied(){
        showGotoWlanView();
    }

    /**
     * Shown when the user returns from Wi-Fi settings without joining "alarm-system". The first
     * size passed to setTextRes is 320 dp in pixels, so 960 at density 3.0. The dialog is not
     * cancelable, so it closes only through its confirm button.
     */
    private void showConnectFailDialog() {
        final SimpleDialog simpleDialog = new SimpleDialog.Builder(this).setContentView(R.layout.dialog_disconnect_wifi_alarm_ask)
                .setText(R.id.tv_input_content, getString(R.string.add_wifi_alarm_disconnect))
                .setTextRes((int) (320.0f * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(false)
                .create();

        simpleDialog.setOnClickListener(R.id.btn_confirm, view -> dismissDialog(simpleDialog,view));

        simpleDialog.show();
    }

    private static void dismissDialog(SimpleDialog dialog,View view){
        dialog.dismiss();
    }

    /**
     * Back finishes the screen, help opens the retry-or-exit dialog and the settings button opens
     * Wi-Fi settings; any other id does nothing.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_help:
                showExitDialog();
                break;
            case R.id.btn_wifi_settings:
                openWifiSettings();
                break;
        }
    }

    /**
     * Most failure paths end here: the WLAN guide replaces the configuration view.
     */
    private void showGotoWlanView(){
        ll_goto_wlan_setting_view.setVisibility(View.VISIBLE);
        ll_wifi_cfg_view.setVisibility(View.GONE);
    }

    /**
     * 退出设备配网的对话框
     */
    private void showExitDialog() {
        final SimpleDialog simpleDialog = new SimpleDialog.Builder(this).setContentView(R.layout.dialog_reconfig_add)
                .setTextRes((int) (320.0f * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(false)
                .create();

        // Retry runs the whole network request again before closing; exit only closes the dialog
        // and leaves this screen open.
        simpleDialog.setOnClickListener(R.id.dialog_retry, v -> retryAndDismiss(simpleDialog, v));
        simpleDialog.setOnClickListener(R.id.dialog_exit, v -> dismissAlertDialog(simpleDialog, v));

        simpleDialog.show();
    }

    private static void dismissAlertDialog(SimpleDialog dialog, View v){
        dialog.dismiss();
    }

    private void retryAndDismiss(SimpleDialog dialog, View view){
        requestWifiNetwork();
        dialog.dismiss();
    }

    /**
     * Reuses this activity's own incoming intent, so extras from earlier steps travel on together
     * with the packet under "extra_module".
     */
    public void goToWifiSettingPage(Packet packet){
        Intent intent = getIntent();
        intent.putExtra("extra_module", packet);
        intent.setClass(this, AddGatewayWifiSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Views are bound before the title is set, and mainHandler exists before requestWifiNetwork
     * because the pre-Android 10 path posts through it.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_add_gateway_configguide_third);
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.device_module));
        // destroy removes this entry again.
        ActivityStack.activities.add(this);
        mainHandler = new Handler();
        requestWifiNetwork();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Other request codes are ignored here.
        if(requestCode == wifiSettingsRequestCode){
            boolean connectedAlarmSystem = WifiUtils.isWifiComplete(this,"alarm-system");
            Logger.debug("","connect to alarm-system " + connectedAlarmSystem);
            if(connectedAlarmSystem){
                connectModule();
            }else{
                showConnectFailDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
        releaseNetwork();
    }

    /**
     * The null check makes repeat calls harmless, since the field is cleared after unregistering.
     * On Android 10 and later, passing null unbinds the process from the gateway network.
     */
    private void releaseNetwork(){
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if(networkCallback != null){
            connectMgr.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            connectMgr.bindProcessToNetwork(null);
        }
    }
}
