package com.zendevo.zendevo.module.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.setting.ShareWithStrangerDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.AddCameraEntity;
import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An owner shares a camera by e-mail; the other account finds the invitation in its device list and accepts it. */
@RunWith(RobolectricTestRunner.class)
public class ShareBetweenAccountsTest {

    private static final String UID = "ABCDEFGHJK0123456789S001";
    private static final String MAC = "A0B1C2D3E4A1";
    private CloudServer cloud;

    @Before
    public void startCloud() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    private static DeviceListFragment2 deviceList(Intent main) {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (DeviceListFragment2) screen.getSupportFragmentManager().findFragmentByTag(DeviceListFragment2.class.getName());
    }

    private static int inviteRow(DeviceListFragment2 list) {
        for (int i = 0; i < list.mController.devices.size(); i++) {
            if (((BaseDevice) list.mController.devices.get(i)).getType() == EDeviceType.SHARE_DEVICE_INVITE) return i;
        }
        return -1;
    }

    @Test
    public void sharedCameraIsListedForTheAccountThatAccepts() throws Exception {
        register("owner@example.org", "secret12");
        register("guest@example.org", "secret34");
        signIn("owner@example.org", "secret12");
        Camera camera = new Camera();   // as the add flow registers it
        camera.setIpcUid(UID);
        camera.setMacAddr(MAC);
        camera.setDeviceName("Porch");
        camera.setUsername("admin");
        camera.setPassword("");
        AtomicReference<Object> id = new AtomicReference<>();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                id.set(result);
            }
        }, new AddCameraEntity(camera, false)).buildRequest());
        LocalServer.waitFor(() -> id.get() != null);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareWithStrangerDetailActivity.class)
                .putExtra("share_camera_mac", MAC).putExtra("device_type", 0);
        ShareWithStrangerDetailActivity share = Robolectric.buildActivity(ShareWithStrangerDetailActivity.class, open).setup().get();
        ((CommonEditText) share.findViewById(R.id.et_family_invite_name)).setText("Guest");
        ((CommonEditText) share.findViewById(R.id.et_family_invite_email)).setText("guest@example.org");
        share.findViewById(R.id.btn_share_family_detail_share).performClick();
        LocalServer.waitFor(share::isFinishing);

        DeviceListFragment2 list = deviceList(signIn("guest@example.org", "secret34"));
        LocalServer.waitFor(() -> inviteRow(list) >= 0);
        int row = inviteRow(list);
        View invite = list.adapter.getView(row, null, list.lv_mycameras.getRefreshableView());
        invite.findViewById(R.id.btn_agree).performClick();
        AtomicReference<Camera> shared = new AtomicReference<>();   // taken while shown: the list is rebuilt often
        LocalServer.waitFor(() -> {
            for (Object device : list.mController.devices) {
                if (device instanceof Camera && ((Camera) device).getShareType() == ESharedType.SHARED) shared.set((Camera) device);
            }
            return shared.get() != null;
        });

        assertEquals(MAC, shared.get().getMacAddr());
    }
}
