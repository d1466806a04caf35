package addcamera;

import android.content.Intent;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.add.AddStationControl;
import com.zendevo.zendevo.module.setting.BaseStationSettingActivity;
import com.zendevo.zendevo.module.setting.BpiSettingActivity;
import com.zendevo.zendevo.module.setting.StationBpiListActivity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * its BPI camera, which the station's settings list and open.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBaseStationTest {

    private static final String BPI_MAC = "A1B2C3D4E5F6";
    /** A base station's UID: its 21st character is 8. */
    private static final String STATION_UID = "ABCDEFGHJK01234567898S00";
    private CloudServer cloudServer;

    @Before
    public void setUp() {
        ActivityGuard.getInstance().setMode(1);
        ActivityStack.baseStationList.clear();
    }

    @After
    public void tearDown() {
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
                && ((BaseStation) ActivityStack.baseStationList.get(0)).getStationId() != null);

        ActivityStack.baseStationList.clear();
        AddCameraByUidTest.restartApp(() -> !ActivityStack.baseStationList.isEmpty());
        assertEquals(1, ActivityStack.baseStationList.size());
        assertEquals(STATION_UID, ((BaseStation) ActivityStack.baseStationList.get(0)).getUid());
        BaseStation added = (BaseStation) ActivityStack.baseStationList.get(0);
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
}
