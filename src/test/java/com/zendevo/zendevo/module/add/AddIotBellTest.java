package com.zendevo.zendevo.module.add;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.ivyio.crypto.IvyCryptoJni;
import com.lanrotro.DeviceCaptureActivity;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.module.iot.IOTFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.iot.IOTRingBellActivity;
import com.zendevo.zendevo.module.iot.add.AddRingBellEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

import addcamera.AddCameraByUidTest;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import api.SslSocketFactories;
import app.request.BindDeviceGetTokenRequest;
import bellsim.BellServer;
import cloudserver.CloudServer;
import devices.WifiQrCamera;
import support.AndroidHttp;
import support.LocalServer;
import support.ScreenCheck;

import static com.zendevo.zendevo.module.iot.IOTTslScreensTest.tapProperty;
import static com.zendevo.zendevo.module.iot.IOTTslScreensTest.typeAndSave;
import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding an IoT bell found by WLAN search from the add chooser: the cloud hands out the bell's
 * broker, and the bell's own add screen opens with it; the bell (stubs/bellsim) takes the account
 * over its HTTPS CGI, comes online on the cloud, and is listed on the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIotBellTest {

    private static final String MAC = "D0B1C2D3E4A7";
    private CloudServer cloud;

    /** Before the app starts, as StartApp does: a device's HTTP stack, which the bell's HTTPS CGI goes through. */
    @BeforeClass
    public static void deviceHttp() {
        AndroidHttp.install();
    }

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        System.setProperty("zendevo.lan.devices", MAC + ":doorbell:" + MAC);
        System.setProperty("zendevo.bell.port", "0");   // any free port: port 443 needs root
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
        System.clearProperty("zendevo.firmware.catalogue");
    }

    @Test
    public void bellFoundByWlanSearchOpensItsAddScreenWithTheBroker() throws Exception {
        register("bell@example.org", "secret12");
        signIn("bell@example.org", "secret12");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        NewAddDeviceChoiceActivity chooser = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class).setup().get();
        chooser.findViewById(R.id.wlan_search).performClick();
        Intent search = shadowOf(chooser).getNextStartedActivity();
        AddDeviceWlanSearchActivity screen = Robolectric.buildActivity(AddDeviceWlanSearchActivity.class, search).setup().get();
        ListView list = screen.findViewById(R.id.lv_camerasearch);
        LocalServer.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        LocalServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddRingbellActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(MAC, add.getStringExtra("iot_device_mac"));
        assertEquals("127.0.0.1", add.getStringExtra("iot_device_ip"));
        assertEquals(URI.create(System.getProperty("zendevo.mqtt.serverUri")).getPort(), add.getIntExtra("iot_device_port", 0));
    }

    @Test
    public void ringBellAddedFromTheAddButtonIsListedAfterRestart() throws Exception {
        register("ring@example.org", "secret12");
        Intent main = signIn("ring@example.org", "secret12");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.img_navigate_add).performClick();
        NewAddDeviceChoiceActivity chooser = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.wlan).performClick();
        AddDeviceWlanSearchActivity search = Robolectric.buildActivity(AddDeviceWlanSearchActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        ListView list = search.findViewById(R.id.lv_camerasearch);
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        LocalServer.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        Intent add = shadowOf(search).getNextStartedActivity();
        assertEquals(AddRingbellActivity.class.getName(), add.getComponent().getClassName());
        setUpNameAndRestart(add, "Front door");
    }

    @Test
    public void newRingBellScannedFromItsLabelIsSetUpAndListedAfterRestart() throws Exception {
        register("newlabel@example.org", "secret12");
        Intent main = signIn("newlabel@example.org", "secret12");
        // A bell never set up: on this LAN, online on no account, so the cloud knows no product for it.
        DeviceCaptureActivity capture = scanFromTheAddButton(main, "m=" + MAC + ";t=abcdef");

        Intent add = shadowOf(capture).getNextStartedActivity();
        assertNotNull("the scan opened the bell's add screen", add);
        assertEquals(AddRingbellActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(MAC, add.getStringExtra("iot_device_mac"));
        setUpNameAndRestart(add, "Back door");
    }

    /** The bell's add screen hands the bell the account; named there, the bell is on the account's list when the app starts again. */
    private static void setUpNameAndRestart(Intent add, String name) throws Exception {
        AddRingbellActivity adding = Robolectric.buildActivity(AddRingbellActivity.class, add).setup().get();
        View done = adding.findViewById(R.id.ll_add_gateway_success);
        LocalServer.waitFor(() -> done.getVisibility() == View.VISIBLE);
        assertEquals("the bell came online on the account", View.VISIBLE, done.getVisibility());
        ((CommonEditText) adding.findViewById(R.id.et_gateway_name)).setText(name);
        adding.findViewById(R.id.bt_gateway_name_submit).performClick();
        LocalServer.waitFor(() -> shadowOf(adding).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(adding).getNextStartedActivity().getComponent().getClassName());

        ActivityStack.ringbells.clear();   // the app starts again with the stored login
        AddCameraByUidTest.restartApp(() -> !ActivityStack.ringbells.isEmpty() && name.equals(ActivityStack.ringbells.get(0).getDeviceName()));
        Ringbell bell = ActivityStack.ringbells.get(0);
        assertEquals(MAC, bell.getMacAddr());
        assertEquals(name, bell.getDeviceName());
    }

    @Test
    public void ringBellScannedFromItsLabelIsBoundAndListed() throws Exception {
        register("label@example.org", "secret12");
        Intent main = signIn("label@example.org", "secret12");
        // The bell was set up before (by a phone whose account is gone) and is online on no account.
        setUpBell("");
        DeviceCaptureActivity capture = scanFromTheAddButton(main, "m=" + MAC + ";t=abcdef");

        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(AddRingBellEndActivity.class.getName(), next.getComponent().getClassName());
        AddRingBellEndActivity end = Robolectric.buildActivity(AddRingBellEndActivity.class, next).setup().get();
        View done = end.findViewById(R.id.ll_add_gateway_success);
        LocalServer.waitFor(() -> done.getVisibility() == View.VISIBLE);   // its clock set, then bound
        assertEquals("the bell was bound to the account", View.VISIBLE, done.getVisibility());

        ActivityStack.ringbells.clear();   // the app starts again with the stored login
        AddCameraByUidTest.restartApp(() -> !ActivityStack.ringbells.isEmpty());
        assertEquals(MAC, ActivityStack.ringbells.get(0).getMacAddr());
    }

    /** The bell's IoT config over its HTTPS CGI, as the add screen sends it (the cloud's broker): the bell comes online for this openid. */
    private static void setUpBell(String openid) throws Exception {
        HttpsURLConnection setUp = (HttpsURLConnection) new URL("https://" + BellServer.listen() + "/cgi-bin/CGIProxy.fcgi?bellId="
                + MAC + "&usr=admin&pwd=" + IvyCryptoJni.generatePassword(MAC) + "&cmd=setIvyIotConfigInfo&openid=" + openid + "&Ivid=" + MAC
                + "&mqttServer=127.0.0.1&mqttPort=" + URI.create(System.getProperty("zendevo.mqtt.serverUri")).getPort()).openConnection();
        setUp.setSSLSocketFactory(SslSocketFactories.createSocketFactory(null));
        setUp.setHostnameVerifier((host, session) -> true);
        assertTrue(new String(setUp.getInputStream().readAllBytes()).contains("<result>0</result>"));
    }

    /**
     * A bell set up for the account, with a newer firmware in the catalogue: its IoT firmware screen
     * offers it, and upgraded, the bell reports its progress on the IoT broker until it runs it,
     * which ends the screen's upgrade: listed again with that version, its screen marks no update
     * and the firmware screen offers nothing newer.
     */
    @Test
    public void ringBellFirmwareFromTheCatalogueIsInstalled() throws Exception {
        System.setProperty("zendevo.firmware.catalogue", "Ring bell|1.1.0|Louder chime");
        register("bellfw@example.org", "secret12");
        signIn("bellfw@example.org", "secret12");
        setUpBell(Account.getInstance().getOpenID());
        Ringbell bell = listedBell();
        assertEquals("1.0.0", bell.getPropertyValues().get("firmwareVersion").getValue());
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", bell);   // as its card does
        IOTFirmwareUpgradeActivity upgrade = Robolectric.buildActivity(IOTFirmwareUpgradeActivity.class).setup().get();
        TextView offered = upgrade.findViewById(R.id.tv_getfirmwaresucc_new_version);
        LocalServer.waitFor(() -> "1.1.0".contentEquals(offered.getText()));
        assertEquals("1.1.0", offered.getText().toString());
        assertEquals("Louder chime", ((TextView) upgrade.findViewById(R.id.tv_whats_new)).getText().toString());
        upgrade.findViewById(R.id.btn_upgrade).performClick();
        // The app's clock stands still until the bell reports the upgrade complete: the ring then
        // goes from 5 to 50 %, and the screen counts down the other half in 180 s.
        View ring = upgrade.findViewById(R.id.progress_upgrade);
        LocalServer.waitFor(() -> percent(ring) >= 50);
        assertEquals("the bell's report completed the upgrade", 50, percent(ring));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.ll_upgradesucc).getVisibility());

        Ringbell upgraded = listedBell();
        for (int i = 0; i < 10 && !"1.1.0".equals(upgraded.getPropertyValues().get("firmwareVersion").getValue()); i++) upgraded = listedBell();
        assertEquals("1.1.0", upgraded.getPropertyValues().get("firmwareVersion").getValue());
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", upgraded);
        IOTRingBellActivity again = Robolectric.buildActivity(IOTRingBellActivity.class).setup().get();
        LocalServer.waitFor(() -> again.findViewById(R.id.img_red_dot).getVisibility() == View.GONE);
        assertEquals(View.GONE, again.findViewById(R.id.img_red_dot).getVisibility());
        IOTFirmwareUpgradeActivity latest = Robolectric.buildActivity(IOTFirmwareUpgradeActivity.class).setup().get();
        LocalServer.waitFor(() -> latest.findViewById(R.id.ll_latestfirmware).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, latest.findViewById(R.id.ll_latestfirmware).getVisibility());
    }

    /**
     * The firmware screen left (in the background) and returned to before its upgrade starts, the
     * offered file then gone from the cloud: the bell's report that it could not fetch it still
     * reaches the screen, which shows the upgrade failed.
     */
    @Test
    public void ringBellFirmwareFailureReachesTheScreenAfterItsReturn() throws Exception {
        System.setProperty("zendevo.firmware.catalogue", "Ring bell|1.2.0|Quieter chime");
        register("bellback@example.org", "secret12");
        signIn("bellback@example.org", "secret12");
        setUpBell(Account.getInstance().getOpenID());
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", listedBell());
        ActivityController<IOTFirmwareUpgradeActivity> screen = Robolectric.buildActivity(IOTFirmwareUpgradeActivity.class).setup();
        IOTFirmwareUpgradeActivity upgrade = screen.get();
        TextView offered = upgrade.findViewById(R.id.tv_getfirmwaresucc_new_version);
        LocalServer.waitFor(() -> "1.2.0".contentEquals(offered.getText()));
        screen.pause().stop().restart().start().resume();
        System.clearProperty("zendevo.firmware.catalogue");
        upgrade.findViewById(R.id.btn_upgrade).performClick();
        View failed = upgrade.findViewById(R.id.ll_upgradefail);
        LocalServer.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals("the bell's failure reached the screen", View.VISIBLE, failed.getVisibility());
    }

    /**
     * A bell set up for the account, on the main screen's device list: renamed on its screen, the
     * bell reports its new name on the IoT broker, and the list's card shows it.
     */
    @Test
    public void ringBellRenamedOnItsScreenReportsItToTheDeviceList() throws Exception {
        register("bellname@example.org", "secret12");
        signIn("bellname@example.org", "secret12");
        setUpBell(Account.getInstance().getOpenID());
        ActivityStack.ringbells.clear();
        MainActivity home = AddCameraByUidTest.restartApp(() -> !ActivityStack.ringbells.isEmpty());
        home.findViewById(R.id.tv_head_device).performClick();
        LocalServer.waitFor(() -> home.findViewById(2131365403) != null);   // the bell card's name
        View card = home.findViewById(2131365403);
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        card.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(IOTRingBellActivity.class.getName(), open.getComponent().getClassName());
        IOTRingBellActivity bell = Robolectric.buildActivity(IOTRingBellActivity.class, open).setup().get();
        typeAndSave(bell, tapProperty(bell, "deviceName"), "Garden gate");

        LocalServer.waitFor(() -> "Garden gate".contentEquals(((TextView) home.findViewById(2131365403)).getText()));
        assertEquals("Garden gate", ((TextView) home.findViewById(2131365403)).getText().toString());
    }

    /** The doorbell's bind wait, left between two polls: no poll is left waiting to run against the gone screen. */
    @Test
    public void doorbellBindWaitLeftBetweenPollsPollsNoMore() throws Exception {
        Intent wait = new Intent(RuntimeEnvironment.getApplication(), AddPhotoDoorbellControlActivity.class).putExtra("add_iot_token", "abcdef");
        ActivityController<AddPhotoDoorbellControlActivity> screen = Robolectric.buildActivity(AddPhotoDoorbellControlActivity.class, wait).setup();
        Field handlerField = AddPhotoDoorbellControlActivity.class.getDeclaredField("handler");
        Field pollField = AddPhotoDoorbellControlActivity.class.getDeclaredField("bindCheckTask");
        handlerField.setAccessible(true);
        pollField.setAccessible(true);
        Handler handler = (Handler) handlerField.get(screen.get());
        Runnable poll = (Runnable) pollField.get(screen.get());
        LocalServer.waitFor(() -> handler.hasCallbacks(poll));   // the first poll answered, the next one waits
        assertTrue(handler.hasCallbacks(poll));
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertFalse(handler.hasCallbacks(poll));
    }

    /**
     * A photo doorbell added (the bind token the app asked for read by the doorbell, which comes
     * online and shows as bound), then the next device's bind wait, still polling: back closes it.
     */
    @Test
    public void doorbellAddedBeforeLeavesBackWorkingOnTheNextBindWait() throws Exception {
        register("photobell@example.org", "secret12");
        signIn("photobell@example.org", "secret12");
        AtomicReference<Object> token = new AtomicReference<>();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                token.set(result);
            }
        }, new BindDeviceGetTokenRequest()).buildRequest());
        LocalServer.waitFor(() -> token.get() != null);
        new WifiQrCamera("ABCDEFGHJK0123456789X021", "A0B1C2D3E4D1").read("<S>Home</S><P>secret-pass</P><K>" + token.get() + "</K>");
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), AddPhotoDoorbellControlActivity.class).putExtra("add_iot_token", (String) token.get());
        AddPhotoDoorbellControlActivity added = Robolectric.buildActivity(AddPhotoDoorbellControlActivity.class, bind).setup().get();
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return added.findViewById(R.id.iv_add_gateway_anim).getVisibility() == View.GONE;
        });
        assertEquals("the doorbell was bound", View.GONE, added.findViewById(R.id.ll_add_gateway_faild).getVisibility());

        Intent wait = new Intent(RuntimeEnvironment.getApplication(), AddPhotoDoorbellControlActivity.class).putExtra("add_iot_token", "abcdef");
        AddPhotoDoorbellControlActivity next = Robolectric.buildActivity(AddPhotoDoorbellControlActivity.class, wait).setup().get();
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    /** The percentage the firmware screen's ring shows. */
    private static int percent(View ring) {
        try {
            Field progress = ProgressUpgrade.class.getDeclaredField("progress");
            progress.setAccessible(true);
            return progress.getInt(ring);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app starts again with the stored login: the account's bell as the cloud's list brings it back. */
    private static Ringbell listedBell() throws InterruptedException {
        ActivityStack.ringbells.clear();
        AddCameraByUidTest.restartApp(() -> !ActivityStack.ringbells.isEmpty());
        Ringbell bell = ActivityStack.ringbells.get(0);
        assertEquals(MAC, bell.getMacAddr());
        return bell;
    }

    /** The bell's naming step, as its sound-wave step opens it when the bell has no IoT id: its back closes it. */
    @Test
    public void namingStepBackClosesIt() {
        Intent naming = new Intent(RuntimeEnvironment.getApplication(), SetingRingbellNameActivity.class)
                .putExtra("add_device_type", 2).putExtra("add_wifi_ssid", "Home").putExtra("add_wifi_pwd", "secret123");
        SetingRingbellNameActivity screen = Robolectric.buildActivity(SetingRingbellNameActivity.class, naming).setup().get();
        ScreenCheck.tap(screen.findViewById(R.id.btn_navigate_back));
        assertTrue(screen.isFinishing());
    }

    /** From the main screen's add button to the scan screen, whose camera sees this code; waits for the screen it opens. */
    private static DeviceCaptureActivity scanFromTheAddButton(Intent main, String code) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.img_navigate_add).performClick();
        NewAddDeviceChoiceActivity chooser = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.qrcode).performClick();
        DeviceCaptureActivity capture = Robolectric.buildActivity(DeviceCaptureActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        LocalServer.waitFor(() -> find(capture.getWindow().getDecorView()) != null);
        Field callback = RemoteView.class.getDeclaredField("onResultCallback");   // the camera sees the bell's label
        callback.setAccessible(true);
        ((OnResultCallback) callback.get(find(capture.getWindow().getDecorView()))).onResult(new HmsScan[]{new HmsScan(code)});
        LocalServer.waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);
        return capture;
    }

    private static RemoteView find(View view) {
        if (view instanceof RemoteView) return (RemoteView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RemoteView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
