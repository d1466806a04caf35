/*
 * Checks that a base station found on the LAN is listed by the WLAN search screen, can be added,
 * and is still listed after a restart. setUp starts the local cloud server and sets the
 * zendevo.lan.devices property to one UID:station:MAC entry, and tearDown clears both. The test
 * signs in, opens the search through openSearch, taps the first row, and runs AddStationControl
 * with the intent that tap started. It then restarts the app through
 * AddCameraByUidTest.restartApp. openSearch is public and static and takes the tile id, so other
 * tests can open other tiles the same way.
 */
package com.zendevo.zendevo.module.add;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ListView;

import com.ivyio.sdk.DiscoveryNode;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import addcamera.AddCameraByUidTest;
import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add chooser's WLAN search tile lists a base station whose UID has letters and digits; a tap
 * adds it to the account, and it is listed when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceWlanSearchTest {

    private static final String UID = "ABCDEFGHJK0123456789B0S1";
    private static final String MAC = "C0B1C2D3E4F6";
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        // The entry reads UID, the kind "station" and MAC, separated by colons; tearDown removes
        // it so no other test sees the device.
        System.setProperty("zendevo.lan.devices", UID + ":station:" + MAC);
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
    }

    @Test
    public void stationFoundByTheWlanSearchTileIsAddedAndListedAfterRestart() throws Exception {
        register("wlansearch@example.org", "secret12");
        signIn("wlansearch@example.org", "secret12");
        NewAddDeviceChoiceActivity chooser = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class).setup().get();
        AddDeviceWlanSearchActivity screen = openSearch(chooser, R.id.wlan_search);
        ListView list = screen.findViewById(R.id.lv_camerasearch);
        // The adapter holds DiscoveryNode items, and the first one must carry UID.
        assertEquals(UID, ((DiscoveryNode) list.getAdapter().getItem(0)).uid);

        // performItemClick needs a row view; getView with a null convertView builds a fresh one
        // for position 0, with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddStationControl.class.getName(), add.getComponent().getClassName());
        // Emptied so the wait below can only be satisfied by the station this add creates.
        ActivityStack.baseStationList.clear();
        Robolectric.buildActivity(AddStationControl.class, add).setup();
        // The add is done once the first station has a non-null station id.
        LocalServer.waitFor(() -> !ActivityStack.baseStationList.isEmpty()
                && ActivityStack.baseStationList.get(0).getStationId() != null);

        // Emptied again, so after the restart the list is filled only by the restarted app;
        // restartApp waits until it holds something.
        ActivityStack.baseStationList.clear();
        AddCameraByUidTest.restartApp(() -> !ActivityStack.baseStationList.isEmpty());
        // One entry means the station is listed once, and its MAC shows it is the one from the LAN
        // entry.
        assertEquals(1, ActivityStack.baseStationList.size());
        assertEquals(MAC, ActivityStack.baseStationList.get(0).getMacAddr());
    }

    /** On Wi-Fi, taps the chooser's tile and waits until the search screen lists what it found. */
    public static AddDeviceWlanSearchActivity openSearch(NewAddDeviceChoiceActivity chooser, int tile) throws Exception {
        // The active network is given Wi-Fi transport through Robolectric's shadows before the
        // tile is tapped.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        chooser.findViewById(tile).performClick();
        AddDeviceWlanSearchActivity screen = Robolectric.buildActivity(AddDeviceWlanSearchActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.lv_camerasearch);
        LocalServer.waitFor(() -> {
            // Each poll advances the main looper by a second of simulated time so the screen's
            // timed work can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The adapter may still be null before the first results arrive, so both conditions
            // are checked.
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        return screen;
    }
}
