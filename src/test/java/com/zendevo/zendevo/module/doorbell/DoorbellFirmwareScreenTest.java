/*
 * Tests DoorBellFirmwareUpgradeActivity against a doorbell listed on the LAN through the
 * "zendevo.lan.devices" property, which setUp sets and tearDown clears. Each test logs a Camera in
 * with the doorbell's UID and MAC, waits for getcheckHandle() to return 2, caches it as the
 * current camera, and builds the screen, either directly or, in one test, through
 * CameraSettingActivity's firmware row. The offer comes from the IoT answers: a LocalServer in the
 * polling test, which also counts the status queries that reach it, or the
 * "zendevo.firmware.catalogue" property in the last test. That last test also brings the doorbell
 * online through BellServer's CGI endpoint before it taps upgrade.
 */
package com.zendevo.zendevo.module.doorbell;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ivyio.crypto.IvyCryptoJni;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.net.URL;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import api.SslSocketFactories;
import bellsim.BellServer;
import cloudserver.CloudServer;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doorbell on this LAN, logged in: its settings' firmware row opens the doorbell's firmware screen,
 * which reads the doorbell's versions and, with nothing newer offered, shows them as the latest;
 * a newer firmware offered to the doorbell is offered again after an upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellFirmwareScreenTest {

    /**
     * UID and MAC are shared by the LAN property and every Camera the tests build.
     */
    private static final String UID = "ABCDEFGHJK0123456789D0B1";
    private static final String MAC = "D0B1C2D3E4C9";
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        // The entry reads uid:doorbell:mac and uses the same UID and MAC the cameras log in with.
        System.setProperty("zendevo.lan.devices", UID + ":doorbell:" + MAC);
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
        // These two properties are set only by the last test, but they are cleared after every
        // test; clearing a property that is not set does nothing.
        System.clearProperty("zendevo.firmware.catalogue");
        System.clearProperty("zendevo.bell.port");
    }

    @Test
    public void firmwareRowOpensTheDoorbellFirmwareScreen() throws Exception {
        Camera bell = new Camera();
        bell.setIpcUid(UID);
        bell.setMacAddr("D0B1C2D3E4C9");
        bell.setIvid("D0B1C2D3E4C9");
        bell.setUsername("admin");
        bell.setPassword("");
        // Login completes in the background, so the test waits on the check handle and product
        // info before using the settings screen.
        bell.login();
        ZendevoApplication.getInstance().putCache("global_current_camera", bell);
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        LocalServer.waitFor(() -> bell.getcheckHandle() == 2 && bell.getProductAllInfo() != null);
        Thread.sleep(600);   // the screen drops taps that come quicker
        settings.findViewById(2131363747).performClick();   // firmware upgrade
        // The tap is recorded as an intent rather than launched, and that same intent builds the
        // firmware screen.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(DoorBellFirmwareUpgradeActivity.class.getName(), open.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(DoorBellFirmwareUpgradeActivity.class, open).setup().get();
        TextView current = screen.findViewById(R.id.tv_latest_current_version);
        // The current-version text is filled once the doorbell's versions are read, so the test
        // polls for the version suffix.
        LocalServer.waitFor(() -> current.getText().toString().endsWith("_1.11.1.10"));
        // The shown text is the failure message, so a wrong version appears in the report.
        assertTrue(current.getText().toString(), current.getText().toString().endsWith("_1.11.1.10"));
    }

    /** With nothing newer offered, confirm leaves the screen showing the latest version. */
    @Test
    public void confirmWithNoFirmwareOfferedKeepsTheLatestVersion() throws Exception {
        Camera bell = new Camera();
        bell.setIpcUid(UID);
        bell.setMacAddr(MAC);
        bell.setIvid(MAC);
        bell.setUsername("admin");
        bell.setPassword("");
        bell.login();
        LocalServer.waitFor(() -> bell.getcheckHandle() == 2);
        ZendevoApplication.getInstance().putCache("global_current_camera", bell);
        Activity screen = Robolectric.buildActivity(DoorBellFirmwareUpgradeActivity.class).setup().get();
        TextView current = screen.findViewById(R.id.tv_latest_current_version);
        LocalServer.waitFor(() -> current.getText().toString().endsWith("_1.11.1.10"));
        screen.findViewById(R.id.btn_confirm).performClick();
        // With nothing offered, confirm leaves the latest-firmware block on show.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_latestfirmware).getVisibility());
    }

    /**
     * A newer firmware offered: leaving the screen while its upgrade-status query is unanswered,
     * the status is queried no more once that answer has come.
     */
    @Test
    public void leavingTheScreenDuringAStatusQueryEndsThePolling() throws Exception {
        // The info answer offers one firmware, version 1.1.0, and the status answer has empty
        // data, so the upgrade is never reported as ended.
        LocalServer server = new LocalServer()
                .answer("iot_app.query_iot_firmware_upgrade_info", "{\"data\":[{\"status\":1,\"firmwareVersion\":\"1.1.0\","
                        + "\"downloadUri\":\"http://127.0.0.1/fw\",\"detailsId\":7,\"firmwareType\":2}]}")
                .answer("iot_app.query_iot_firmware_upgrade_status", "{\"data\":{}}");
        try {
            Camera bell = new Camera();
            bell.setIpcUid(UID);
            bell.setMacAddr(MAC);
            bell.setIvid(MAC);
            bell.setUsername("admin");
            bell.setPassword("");
            bell.login();
            LocalServer.waitFor(() -> bell.getcheckHandle() == 2);
            ZendevoApplication.getInstance().putCache("global_current_camera", bell);
            ActivityController<DoorBellFirmwareUpgradeActivity> screen = Robolectric.buildActivity(DoorBellFirmwareUpgradeActivity.class).setup();
            TextView offered = screen.get().findViewById(R.id.tv_getfirmwaresucc_new_version);
            LocalServer.waitFor(() -> offered.getText().toString().endsWith("_1.1.0"));

            // Moving the looper clock forward five seconds sends the delayed status query without
            // a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));   // the status query is due
            screen.get().findViewById(R.id.btn_back).performClick();
            // The screen is taken through pause, stop and destroy while that query is still
            // unanswered.
            screen.pause().stop().destroy();
            // The test waits until that single query has reached the server.
            LocalServer.waitFor(() -> statusQueries(server) == 1);
            // Four more five-second advances add 20 seconds of looper time, and each is followed
            // by a real 300 ms sleep so that replies can land. Any query posted again would raise
            // the count.
            for (int i = 0; i < 4; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                Thread.sleep(300);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("status queries after leaving", 1, statusQueries(server));
        } finally {
            server.stop();
        }
    }

    /**
     * Counts the recorded requests whose text contains the status method name.
     */
    private static long statusQueries(LocalServer server) {
        return server.requests.stream().filter(r -> r.contains("iot_app.query_iot_firmware_upgrade_status")).count();
    }

    /**
     * The doorbell online on the IoT broker, with a newer firmware in the catalogue: the screen
     * offers it; once the upgrade has ended (the doorbell's versions are then unknown until read
     * again), confirm offers it again.
     */
    @Test
    public void confirmAfterAnEndedUpgradeOffersTheFirmwareAgain() throws Exception {
        // The catalogue entry is pipe-separated and names version 1.1.0, which the offered text is
        // later expected to end with.
        System.setProperty("zendevo.firmware.catalogue", "Ring bell|1.1.0|Louder chime");
        System.setProperty("zendevo.bell.port", "0");
        // The doorbell is told its IoT settings through CGI. The password comes from
        // IvyCryptoJni.generatePassword(MAC), the MQTT port from the "zendevo.mqtt.serverUri"
        // property, and the address from what BellServer.listen() returns.
        HttpsURLConnection online = (HttpsURLConnection) new URL("https://" + BellServer.listen() + "/cgi-bin/CGIProxy.fcgi?bellId="
                + MAC + "&usr=admin&pwd=" + IvyCryptoJni.generatePassword(MAC) + "&cmd=setIvyIotConfigInfo&openid=&Ivid=" + MAC
                + "&mqttServer=127.0.0.1&mqttPort=" + URI.create(System.getProperty("zendevo.mqtt.serverUri")).getPort()).openConnection();
        online.setSSLSocketFactory(SslSocketFactories.createSocketFactory(null));
        // The socket factory comes from SslSocketFactories, and the host name verifier accepts any
        // host.
        online.setHostnameVerifier((host, session) -> true);
        // A result of 0 in the XML reply is what the test takes as the doorbell having accepted
        // the settings.
        assertTrue(new String(online.getInputStream().readAllBytes()).contains("<result>0</result>"));
        Camera bell = new Camera();
        bell.setIpcUid(UID);
        bell.setMacAddr(MAC);
        bell.setIvid(MAC);
        bell.setUsername("admin");
        bell.setPassword("");
        bell.login();
        LocalServer.waitFor(() -> bell.getcheckHandle() == 2);
        ZendevoApplication.getInstance().putCache("global_current_camera", bell);

        Activity screen = Robolectric.buildActivity(DoorBellFirmwareUpgradeActivity.class).setup().get();
        TextView offered = screen.findViewById(R.id.tv_getfirmwaresucc_new_version);
        LocalServer.waitFor(() -> offered.getText().toString().endsWith("_1.1.0"));
        screen.findViewById(R.id.btn_upgrade).performClick();
        View ended = screen.findViewById(R.id.ll_upgradesucc);
        View offer = screen.findViewById(R.id.ll_getfirmwaresucc);
        // The loop runs at most 200 rounds, each moving the looper clock one second and sleeping
        // 50 ms, so it waits up to 200 s of looper time and about 10 s of real sleep. It stops
        // early once the ended block shows and the offer is hidden.
        for (int i = 0; i < 200 && !(ended.getVisibility() == View.VISIBLE && offer.getVisibility() == View.GONE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        // Only the offer's state is asserted here, so a loop that ran out of rounds still reaches
        // this line and fails it.
        assertEquals("the upgrade ended", View.GONE, offer.getVisibility());

        screen.findViewById(R.id.btn_confirm).performClick();
        // After the ended upgrade, confirm brings the offer back with the same version.
        assertEquals("confirm offers the firmware again", View.VISIBLE, offer.getVisibility());
        assertTrue(offered.getText().toString(), offered.getText().toString().endsWith("_1.1.0"));
        shadowOf(Looper.getMainLooper()).idle();   // the bindings take the next tap
    }
}
