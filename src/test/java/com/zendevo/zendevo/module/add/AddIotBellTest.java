package com.zendevo.zendevo.module.add;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ListView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding an IoT bell found by WLAN search from the add chooser: the cloud hands out the bell's
 * broker, and the bell's own add screen opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIotBellTest {

    private static final String MAC = "D0B1C2D3E4A7";
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        System.setProperty("zendevo.lan.devices", MAC + ":doorbell:" + MAC);
        System.setProperty("zendevo.mqtt.serverUri", "tcp://127.0.0.1:1883");
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
        System.clearProperty("zendevo.mqtt.serverUri");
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
        assertEquals(1883, add.getIntExtra("iot_device_port", 0));
    }
}
