package addcamera;

import android.content.Intent;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.ivyio.sdk.Url;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.AddCameraControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AesUtils;
import db.ZendevoDao;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding a camera by its UID, as the manual-add screen starts AddCameraControl: the presenter logs
 * in to the (simulated) camera, reads its info, registers it with the cloud and keeps it in the
 * device list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraByUidTest {

    private static final String UID = "ABCDEFGHJK0123456789X000";
    private LocalServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new LocalServer().answer("user_ipc_setting_v2_0.add", "{\"data\":{\"id\":\"77\"}}")
                .answer("iot_app.device_config", "{\"data\":{}}")
                .answer("user_ipc_setting_v3_0.get_all_devices", "{\"data\":{\"ipcList\":[{\"id\":\"77\",\"ipcUid\":\"" + UID
                        + "\",\"macAddr\":\"A0B1C2D3E4F5\",\"username\":\"admin\",\"deviceName\":\"cam\"}],\"bpiBaseList\":[],\"nvrList\":[]}}");
        Account.getInstance().setUserName("owner@example.org");
        Account.getInstance().setAutoEncryptKey("key-of-the-login");
        ActivityGuard.getInstance().setMode(1);
        ActivityStack.cameras.clear();

        // The camera on the network: its device info as its firmware reports it.
        int h = IvyIoSdkJni.create1(new Url(), UID, "", "admin", "", 0, 0);
        IvyIoSdkJni.sendCommand(h, 0x560B, "{\"mac\":\"A0B1C2D3E4F5\",\"firmwareVersion\":\"1.11.1.10\","
                + "\"productName\":\"FI9821P\",\"oemCode\":\"7981\",\"devName\":\"Y2Ft\"}", new Response(), 1000);
        IvyIoSdkJni.destroy(h);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void cameraAddedByUidIsRegisteredAndListed() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("add_device_uid", UID);
        intent.putExtra("add_device_type", 5);
        intent.putExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        Robolectric.buildActivity(AddCameraControl.class, intent).setup();

        LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty());

        assertEquals(1, ActivityStack.cameras.size());
        Camera added = ActivityStack.cameras.get(0);
        assertEquals(UID, added.getIpcUid());
        assertEquals("A0B1C2D3E4F5", added.getMacAddr());
        assertEquals("77", added.getId());
        String add = cloud.request("user_ipc_setting_v2_0.add");
        String sent = AesUtils.decryptHexWithKey("key-of-the-login", add.substring(add.indexOf("encryptData=") + 12));
        assertTrue(sent, sent.contains("ipcUid=" + UID) && sent.contains("macAddr=A0B1C2D3E4F5"));
        assertEquals(1, cloud.requests.stream().filter(r -> r.contains("user_ipc_setting_v2_0.add")).count());
        // Kept for the next start: the cloud's device list brings it into the database.
        LocalServer.waitFor(() -> !ZendevoDao.queryCameras("owner@example.org").isEmpty());
        assertEquals("A0B1C2D3E4F5", ZendevoDao.queryCameras("owner@example.org").get(0).getMacAddr());
    }
}
