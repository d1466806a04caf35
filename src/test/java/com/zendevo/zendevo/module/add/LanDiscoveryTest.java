/*
 * Checks, under Robolectric against a local cloud server started for each test, that a camera put
 * on the simulated LAN through the zendevo.lan.devices property shows in the WLAN search list with
 * its UID and MAC. Tapping that entry must add it to the signed-in account, and it must still be
 * listed after the app restarts. The server and the property exist only between setUp and
 * tearDown, so each test starts from a fresh cloud.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.widget.ListView;

import com.ivyio.sdk.DiscoveryNode;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import addcamera.AddCameraByUidTest;
import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add chooser's WLAN list shows the camera that the setting puts on this LAN, with its UID and
 * MAC; a tap adds it over the LAN to the account, and it is listed when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class LanDiscoveryTest {

    private static final String UID = "ABCDEFGHJK0123456789L004";
    private static final String MAC = "A0B1C2D3E4F9";
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        // Entry in id:kind:mac form, so the list's first node carries exactly the UID and MAC
        // constants above.
        System.setProperty("zendevo.lan.devices", UID + ":camera:" + MAC);
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Cleared so later tests in the same JVM see no device from this one.
        System.clearProperty("zendevo.lan.devices");
    }

    @Test
    public void cameraFromTheWlanListIsAddedAndListedAfterRestart() throws Exception {
        register("wlan@example.org", "secret12");
        signIn("wlan@example.org", "secret12");
        NewAddDeviceChoiceActivity chooser = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class).setup().get();
        AddDeviceWlanSearchActivity screen = AddDeviceWlanSearchTest.openSearch(chooser, R.id.wlan);
        ListView list = screen.findViewById(R.id.lv_camerasearch);
        // Read at once: the test relies on openSearch returning with the list already filled.
        DiscoveryNode found = (DiscoveryNode) list.getAdapter().getItem(0);
        assertEquals(UID, found.uid);
        assertEquals(MAC, found.mac);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddCameraControl.class.getName(), add.getComponent().getClassName());
        // Emptied first so the wait below succeeds only on the camera this add produces, not on
        // one left from an earlier test.
        ActivityStack.cameras.clear();
        Robolectric.buildActivity(AddCameraControl.class, add).setup();
        // Waits past the camera appearing until it also has an id.
        LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty() && ActivityStack.cameras.get(0).getId() != null);

        AddCameraByUidTest.assertListedAfterRestart(UID, MAC);
    }
}
