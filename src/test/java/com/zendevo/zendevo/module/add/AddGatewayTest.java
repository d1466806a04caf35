/*
 * Covers the gateway add flow under Robolectric with the local cloud server running. The guide and
 * Wi-Fi form hand the SSID and password to the module step. The module step registers one network
 * callback and drops it when left. The Wi-Fi setting step reaches its failure view even when its
 * worker finishes inside submit. TcpInteractor.initialize returns false when the peer closes
 * without answering. Two tests give the active network Wi-Fi transport through Robolectric's
 * ConnectivityManager shadow, and one swaps the static ActivityStack.executor and restores it in
 * finally.
 */
package com.zendevo.zendevo.module.add;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.serial.Packet;
import net.velraria.TcpInteractor;

import cloudserver.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gateway add guide: the home Wi-Fi entered, the agreement ticked, Next waits out its count
 * and the module step opens with the Wi-Fi and asks for the gateway module's own network.
 */
@RunWith(RobolectricTestRunner.class)
public class AddGatewayTest {

    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void guideHandsTheHomeWifiToTheModuleStep() {
        // The active network is given Wi-Fi transport before the guide starts.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        AddGatwayConfigGuideFirActivity first = Robolectric.buildActivity(AddGatwayConfigGuideFirActivity.class).setup().get();
        // The first guide's button opens the Wi-Fi form, read from its shadow.
        first.findViewById(2131361981).performClick();
        AddGatewayWifiConfig config = Robolectric.buildActivity(AddGatewayWifiConfig.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ((CommonEditText) config.findViewById(R.id.et_ssid)).setText("Home");
        ((CommonEditText) config.findViewById(R.id.pwi_wifi_pwd)).setText("secret123");
        // Submitting the form opens the second guide, which carries the SSID and password on.
        config.findViewById(2131362000).performClick();
        AddGatewayConfigGuideSecActivity guide = Robolectric.buildActivity(AddGatewayConfigGuideSecActivity.class, shadowOf(config).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.chk_scannext_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // the tap guard lets the next tap through
        guide.findViewById(R.id.btn_add_camera_guide_next).performClick();
        // Next counts down before it moves on; eleven seconds of looper time cover the count, and
        // less would leave no started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        Intent module = shadowOf(guide).getNextStartedActivity();
        assertEquals(AddGatewayConfigGuideThirActivity.class.getName(), module.getComponent().getClassName());
        // The module step receives the typed SSID and password under these extra keys.
        assertEquals("Home", module.getStringExtra("add_gateway_ssid"));
        assertEquals("secret123", module.getStringExtra("add_gateway_pw"));
        Robolectric.buildActivity(AddGatewayConfigGuideThirActivity.class, module).setup();
        // Building the module step registers exactly one network callback, its request for the
        // module's own network.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
    }

    /** Leaving the module step drops its hotspot request, so the hotspot can no longer take the app's traffic afterwards. */
    @Test
    public void leavingTheModuleStepDropsTheHotspotRequest() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Started directly with the extras the guide would pass, skipping the earlier screens.
        Intent module = new Intent(RuntimeEnvironment.getApplication(), AddGatewayConfigGuideThirActivity.class)
                .putExtra("add_gateway_ssid", "Home").putExtra("add_gateway_pw", "secret123");
        ActivityController<AddGatewayConfigGuideThirActivity> screen = Robolectric.buildActivity(AddGatewayConfigGuideThirActivity.class, module).setup();
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // After back and the full teardown, no callback is left registered.
        assertEquals(0, shadowOf(cm).getNetworkCallbacks().size());
    }

    /**
     * The Wi-Fi step's worker may run through before the screen's start goes on: it still sends over the module's
     * client, and the screen ends on a result (here no module answers, so the failure) in place of its wait.
     */
    @Test
    public void wifiStepWhoseWorkerRunsFirstStillEndsOnAResult() {
        Packet device = new Packet();
        // The module's address is loopback; nothing answers there, so the step must end on its
        // failure view.
        device.setContent("127.0.0.1");
        device.setTitle("ACCF23000001");
        Intent step = new Intent(RuntimeEnvironment.getApplication(), AddGatewayWifiSettingActivity.class)
                .putExtra("add_gateway_ssid", "Home").putExtra("add_gateway_pw", "secret123")
                .putExtra("add_gateway_capabilities", "[WPA2-PSK-CCMP]").putExtra("extra_module", device);
        // The original executor is kept so it can be put back in finally.
        ExecutorService pool = ActivityStack.executor;
        // One core thread, one maximum and a SynchronousQueue: each submitted task is handed
        // straight to the single thread.
        ActivityStack.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public Future<?> submit(Runnable task) {   // the worker runs to its end before submit returns
                // get blocks until the task has ended, and any exception from the task is dropped
                // because the test checks the screen, not the worker; the finished future is
                // returned.
                Future<?> done = super.submit(task);
                try {
                    done.get();
                } catch (Exception ignored) {
                }
                return done;
            }
        };
        try {
            AddGatewayWifiSettingActivity screen = Robolectric.buildActivity(AddGatewayWifiSettingActivity.class, step).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // A hidden animation and a shown failure layout mean the step ended on a result rather
            // than still waiting.
            assertEquals(View.GONE, screen.findViewById(R.id.iv_add_gateway_anim).getVisibility());
            assertTrue(screen.findViewById(R.id.ll_add_gateway_faild).isShown());
        } finally {
            // The pool's thread is shut down and the original executor restored in finally, so
            // later tests get it back even if an assertion fails.
            ActivityStack.executor.shutdown();
            ActivityStack.executor = pool;
        }
    }

    /** A module that hangs up before it answers leaves the setup step unconfirmed, with nothing thrown. */
    @Test
    public void moduleThatHangsUpIsNotTakenAsSetUp() throws Exception {
        try (ServerSocket module = new ServerSocket()) {
            // Address reuse lets the bind succeed when port 25000 was closed recently and is still
            // in TIME_WAIT.
            module.setReuseAddress(true);
            module.bind(new InetSocketAddress("127.0.0.1", 25000));
            new Thread(() -> {
                // Accepts one connection, reads up to 64 bytes and closes it without writing
                // anything: the module hangs up before answering.
                try (Socket link = module.accept()) {
                    link.getInputStream().read(new byte[64]);
                } catch (IOException ignored) {
                }
            }).start();
            Packet device = new Packet();
            device.setContent("127.0.0.1");
            device.setTitle("ACCF23000001");
            TcpInteractor client = new TcpInteractor(device);
            // The hang-up must come back as false from initialize rather than as a thrown
            // exception.
            assertFalse(client.initialize());
            client.close();
        }
    }
}
