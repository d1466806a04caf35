package addcamera;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.AddNVRControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Adding an NVR by its UID: AddNVRControl logs in to the simulated NVR and registers it with the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AddNvrTest {

    private static final String UID = "ABCDEFGHJK0123456789N080";
    private LocalServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new LocalServer().answer("addNvr", "{\"data\":{\"id\":\"88\"}}");
        Account.getInstance().setAutoEncryptKey("key-of-the-login");
        ActivityGuard.getInstance().setMode(1);
        ActivityStack.nvrList.clear();

        // The NVR on this LAN, as the simulated device SDK finds it.
        System.setProperty("zendevo.lan.devices", UID + ":nvr:B0B1C2D3E4F5");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void nvrAddedByUidIsRegisteredAndListed() throws Exception {
        NVR nvr = new NVR();
        nvr.setUid(UID);
        ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);
        Robolectric.buildActivity(AddNVRControl.class).setup();

        LocalServer.waitFor(() -> !ActivityStack.nvrList.isEmpty());

        assertNotNull(cloud.request("addNvr"));
        NVR added = ActivityStack.nvrList.get(0);
        assertEquals("88", added.getNVRId());
        assertEquals("B0B1C2D3E4F5", added.getMacAddr());
        assertTrue(cloud.request("addNvr"), cloud.request("addNvr").contains("B0B1C2D3E4F5"));
    }
}
