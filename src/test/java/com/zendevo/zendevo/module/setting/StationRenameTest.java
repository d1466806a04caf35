/*
 * Runs against CloudServer and a simulated LAN station set up through the zendevo.lan.devices
 * system property. Each test registers and signs in an account, adds a station by UID through
 * AddStationControl, and caches it as the current station before building
 * BaseStationSettingActivity. One test renames the station from its info screen, first with a name
 * the screen refuses and then with one it accepts, and reads the stored name from the cloud's
 * device list. The other changes the credentials on the station's security screen and checks that
 * the station object holds them. tearDown undoes the shared state: the event manager's thread, the
 * cloud and the system property.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.ivyio.sdk.Url;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.module.add.AddStationControl;

import app.basestation.events.BaseStationEventManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the cloud stand-in and the simulated station: a base station added by its UID is renamed
 * from its info screen; an invalid name is refused with its tip and the new name reaches the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class StationRenameTest {

    /**
     * A fresh server per test, started in setUp and stopped in tearDown; cloudDevices() queries it
     * through its comUrl.
     */
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        ActivityStack.appInitialized = false;   // each test is a new install
    }

    @After
    public void tearDown() {
        // as at sign-out: the station poller ends, or its sleeps would run the next test's clock on
        BaseStationEventManager.getInstance().shutdownThread();
        BaseStationEventManager.getInstance().release();
        cloud.stop();
        // Cleared so that any later test starts with no simulated LAN devices unless it sets its
        // own.
        System.clearProperty("zendevo.lan.devices");
    }

    /** What the stand-in lists for the signed-in account. */
    private JSONObject cloudDevices() throws Exception {
        // Reads the device list straight over HTTP rather than through the app, so the assertion
        // sees what the cloud stored. An error status makes getInputStream throw and fails the
        // test.
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.comUrl + "/user_ipc_setting_v3_0.get_all_devices").openConnection();
        try (InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8 and narrowed to its "data" object; a body without that
            // key throws a JSONException.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private BaseStation addStation(String uid, String mac, String bpiMac) throws Exception {
        // Uses the uid:station:mac:bpiMac form to place one station on the simulated LAN, and is
        // set before the add screen is built.
        System.setProperty("zendevo.lan.devices", uid + ":station:" + mac + ":" + bpiMac);
        // Cleared so that get(0) below is the station just added, not one left over from an
        // earlier test.
        ActivityStack.baseStationList.clear();
        Intent intent = new Intent();
        intent.putExtra("addStationType", 3);
        intent.putExtra("uid_result", uid);
        // setup() runs the add flow; its result is read from ActivityStack.baseStationList, not
        // from the activity.
        Robolectric.buildActivity(AddStationControl.class, intent).setup();
        // Both conditions must hold, an entry and a station id on it, before the station is used.
        LocalServer.waitFor(() -> !ActivityStack.baseStationList.isEmpty()
                && ActivityStack.baseStationList.get(0).getStationId() != null);
        BaseStation station = ActivityStack.baseStationList.get(0);
        // The first BPI info must also be filled before the station is cached for the settings
        // screens.
        LocalServer.waitFor(() -> station.getBpiInfos()[0] != null);
        // The settings screens are built without the station in their intent, so they can only
        // find it under this cache key.
        ZendevoApplication.getInstance().putCache("global_current_station", station);
        return station;
    }

    @Test
    public void stationRenameReachesTheCloud() throws Exception {
        // The account is created and signed in on this test's cloud before the station is added,
        // so the station is listed under it.
        register("station@example.org", "secret12");
        signIn("station@example.org", "secret12");
        addStation("ABCDEFGHJK0123456789B0S1", "C0B1C2D3E4A1", "A1B2C3D4E5A1");

        Activity settings = Robolectric.buildActivity(BaseStationSettingActivity.class).setup().get();
        settings.findViewById(R.id.ly_station_info).performClick();
        // The info screen is opened with the intent the settings screen started, so it keeps
        // whatever extras settings put in.
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(BaseStationInfoActivity.class, open).setup().get();
        EditText name = info.findViewById(R.id.et_station_name);
        // A name the screen refuses: the toast checked below must be the rename tip, and the
        // screen stays open for a second try.
        name.setText("Porch.1");
        info.findViewById(R.id.bt_navigate_save).performClick();
        // Idling shows the toast before ShadowToast reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(info.getString(R.string.tv_bs_rename_text), ShadowToast.getTextOfLatestToast());
        // The same field now gets a name the screen accepts, after which it closes.
        name.setText("Porch");
        info.findViewById(R.id.bt_navigate_save).performClick();
        LocalServer.waitFor(info::isFinishing);

        assertTrue(info.isFinishing());
        // The first entry of bpiBaseList is read because this account has only the one station
        // just added.
        assertEquals("Porch", cloudDevices().getJSONArray("bpiBaseList").getJSONObject(0).getString("deviceName"));
    }

    /** The station's security screen, opened from its settings, saves new credentials on the station. */
    @Test
    public void stationSecuritySavesNewCredentials() throws Exception {
        register("secure@example.org", "secret12");
        signIn("secure@example.org", "secret12");
        BaseStation station = addStation("ABCDEFGHJK0123456789B0S3", "C0B1C2D3E4A3", "A1B2C3D4E5A3");

        Activity settings = Robolectric.buildActivity(BaseStationSettingActivity.class).setup().get();
        settings.findViewById(R.id.ly_secutity_setting).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(BaseStationSecurityActivity.class.getName(), open.getComponent().getClassName());
        BaseStationSecurityActivity security = Robolectric.buildActivity(BaseStationSecurityActivity.class, open).setup().get();
        // The current-credential fields take the values addStation left on the station object, so
        // the old user name and password match.
        security.et_station_username.setText(station.getUser());
        security.et_station_password.setText(station.getPwd());
        security.et_station_username_new.setText("keeper");
        security.et_station_password_new1.setText("abc12345");
        security.et_station_password_new2.setText("abc12345");
        security.findViewById(2131362081).performClick();   // Save
        // Done once the station object reports the new user name; the password is checked after
        // it.
        LocalServer.waitFor(() -> "keeper".equals(station.getUser()));

        assertEquals("keeper", station.getUser());
        assertEquals("abc12345", station.getPwd());
    }
}
