package addcamera;

import android.content.Intent;

import app.basestation.events.BaseStationEventManager;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.add.AddBpiStep1Activity;
import com.zendevo.zendevo.module.add.AddBpiStep2Activity;
import com.zendevo.zendevo.module.add.AddStationControl;
import com.zendevo.zendevo.module.setting.BaseStationSettingActivity;
import com.zendevo.zendevo.module.setting.BpiSettingActivity;
import com.zendevo.zendevo.module.setting.StationBpiListActivity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ivyio.sdk.IvyIoSdkJni;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a base station by its scanned UID: from the add button's scanner it is bound to the account and listed
 * after a restart; AddStationControl logs in to the simulated station and registers it, and the station reports
 * its BPI camera, which the station's settings list and open. A station added goes on to its cameras: a camera
 * paired through the BPI steps is named there, and the station's list shows it by that name after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBaseStationTest {

    private static final String BPI_MAC = "A1B2C3D4E5F6";
    /** A base station's UID: its 21st character is 8. */
    private static final String STATION_UID = "ABCDEFGHJK01234567898S00";
    /** Another station (the simulated devices keep their state for the process). */
    private static final String NEW_STATION_UID = "ABCDEFGHJK01234567898S01";
    private CloudServer cloudServer;

    @Before
    public void setUp() {
        ActivityStack.appInitialized = false;   // each test is a new install
        ActivityGuard.getInstance().setMode(1);
        ActivityStack.baseStationList.clear();
    }

    @After
    public void tearDown() {
        // as at sign-out: the station poller ends, or its sleeps would run the next test's clock on
        BaseStationEventManager.getInstance().shutdownThread();
        BaseStationEventManager.getInstance().release();
        if (cloudServer != null) cloudServer.stop();
        System.clearProperty("zendevo.lan.devices");
    }

    @Test
    public void stationScannedFromTheAddButtonIsBoundAndListedAfterRestart() throws Exception {
        cloudServer = CloudServer.start();
        System.setProperty("zendevo.lan.devices", STATION_UID + ":station:C0B1C2D3E4F7:" + BPI_MAC);
        register("station@example.org", "secret12");
        signIn("station@example.org", "secret12");
        Intent next = AddCameraByQrCodeTest.scanFromTheChooser(STATION_UID);
        assertEquals(AddStationControl.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AddStationControl.class, next).setup();
        LocalServer.waitFor(() -> !ActivityStack.baseStationList.isEmpty()
                && ActivityStack.baseStationList.get(0).getStationId() != null);

        ActivityStack.baseStationList.clear();
        AddCameraByUidTest.restartApp(() -> !ActivityStack.baseStationList.isEmpty());
        assertEquals(1, ActivityStack.baseStationList.size());
        assertEquals(STATION_UID, ActivityStack.baseStationList.get(0).getUid());
        BaseStation added = ActivityStack.baseStationList.get(0);
        assertEquals("C0B1C2D3E4F7", added.getMacAddr());

        // The station's settings list its BPI camera, and the camera's settings open.
        LocalServer.waitFor(() -> added.getBpiInfos()[0] != null && BPI_MAC.equals(added.getBpiInfos()[0].getMacAddr()));
        ZendevoApplication.getInstance().putCache("global_current_station", added);
        Activity settings = Robolectric.buildActivity(BaseStationSettingActivity.class).setup().get();
        settings.findViewById(R.id.ly_buddies).performClick();
        Activity list = Robolectric.buildActivity(StationBpiListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ViewGroup rows = list.findViewById(R.id.mLyBpiContainer);
        assertEquals(1, rows.getChildCount());
        assertEquals(BPI_MAC, ((TextView) rows.getChildAt(0).findViewById(2131364955)).getText().toString());
        rows.getChildAt(0).performClick();
        Activity bpi = Robolectric.buildActivity(BpiSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(bpi.findViewById(R.id.navigate_title).isShown());
    }

    @Test
    public void stationAddedGoesOnToPairItsCameraWhichIsListedByItsNameAfterRestart() throws Exception {
        cloudServer = CloudServer.start();
        System.setProperty("zendevo.lan.devices", NEW_STATION_UID + ":station:C0B1C2D3E4F8");
        register("pairing@example.org", "secret12");
        signIn("pairing@example.org", "secret12");
        AddStationControl control = Robolectric.buildActivity(AddStationControl.class,
                AddCameraByQrCodeTest.scanFromTheChooser(NEW_STATION_UID)).setup().get();
        LocalServer.waitFor(() -> control.findViewById(R.id.rl_progress).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toStep1 = shadowOf(control).getNextStartedActivity();
        assertEquals(AddBpiStep1Activity.class.getName(), toStep1.getComponent().getClassName());
        Activity step1 = Robolectric.buildActivity(AddBpiStep1Activity.class, toStep1).setup().get();
        step1.findViewById(R.id.add_bpi_step1_activity_00b4).performClick();
        Activity step2 = Robolectric.buildActivity(AddBpiStep2Activity.class, shadowOf(step1).getNextStartedActivity()).setup().get();

        // The camera's sync button: the station finds it, and once connected pairs it on its first channel.
        IvyIoSdkJni.pairCamera(NEW_STATION_UID, BPI_MAC);
        TextView searching = step2.findViewById(R.id.mTvAddBpiSearching);
        LocalServer.waitFor(() -> step2.getString(R.string.m_tv_add_bpi_searching_00b8).equals(searching.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(step2.findViewById(R.id.mLlAddBpiConnecting).isShown());
        BaseStation station = ActivityStack.baseStationList.get(0);
        LocalServer.waitFor(() -> step2.findViewById(R.id.mLlAddBpiSuccess).isShown()
                && station.getBpiInfos()[0] != null && BPI_MAC.equals(station.getBpiInfos()[0].getMacAddr()));
        assertTrue(step2.findViewById(R.id.mLlAddBpiSuccess).isShown());
        ((EditText) step2.findViewById(R.id.mEtAddBpiSetName)).setText("Garden");
        step2.findViewById(R.id.add_bpi_step2_activity_00b1).performClick();
        LocalServer.waitFor(step2::isFinishing);
        assertEquals("Garden", station.getBpiInfos()[0].getDeviceName());

        // After a restart the station reports the camera on its channel by that name, and its list shows it.
        ActivityStack.baseStationList.clear();
        AddCameraByUidTest.restartApp(() -> !ActivityStack.baseStationList.isEmpty());
        BaseStation again = ActivityStack.baseStationList.get(0);
        LocalServer.waitFor(() -> again.getBpiInfos()[0] != null && "Garden".equals(again.getBpiInfos()[0].getDeviceName()));
        ZendevoApplication.getInstance().putCache("global_current_station", again);
        Activity settings = Robolectric.buildActivity(BaseStationSettingActivity.class).setup().get();
        settings.findViewById(R.id.ly_buddies).performClick();
        Activity list = Robolectric.buildActivity(StationBpiListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ViewGroup rows = list.findViewById(R.id.mLyBpiContainer);
        assertEquals(1, rows.getChildCount());
        assertEquals("Garden", ((TextView) rows.getChildAt(0).findViewById(2131364955)).getText().toString());
        assertEquals(BPI_MAC, again.getBpiInfos()[0].getMacAddr());
    }
}
