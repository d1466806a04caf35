package addcamera;

import android.content.Intent;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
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

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a base station by its scanned UID: AddStationControl logs in to the simulated station and registers it;
 * the station reports its BPI camera, which the station's settings list and open.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBaseStationTest {

    private static final String UID = "ABCDEFGHJK0123456789B0S0";
    private static final String BPI_MAC = "A1B2C3D4E5F6";
    private LocalServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new LocalServer().answer("user_bpi.addBpi", "{\"data\":{\"id\":\"99\"}}");
        Account.getInstance().setAutoEncryptKey("key-of-the-login");
        ActivityGuard.getInstance().setMode(1);
        ActivityStack.baseStationList.clear();
        // The base station on this LAN, as the simulated device SDK finds it.
        System.setProperty("zendevo.lan.devices", UID + ":station:C0B1C2D3E4F5:" + BPI_MAC);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void stationAddedByUidIsRegisteredAndListed() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("addStationType", 3);
        intent.putExtra("uid_result", UID);
        Robolectric.buildActivity(AddStationControl.class, intent).setup();

        LocalServer.waitFor(() -> !ActivityStack.baseStationList.isEmpty()
                && "99".equals(((BaseStation) ActivityStack.baseStationList.get(0)).getStationId()));

        BaseStation added = (BaseStation) ActivityStack.baseStationList.get(0);
        assertEquals("99", added.getStationId());
        assertTrue(cloud.request("user_bpi.addBpi"), cloud.request("user_bpi.addBpi").contains("C0B1C2D3E4F5"));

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
