/*
 * Each test seeds the phone's device store for the logged-in user with DBBll.syncAllDevices and
 * waits until ZendevoDao reads back the expected count. It then clears the static
 * ActivityStack.cameraList and builds MainActivity from the intent that
 * LoadActivityTest.startAndWaitSplash returns, draining the main looper so the device list
 * fragment is attached and filled. The checks read DeviceListFragment2's controller or its views,
 * then walk the application's queue of started activities to the screen a tap should open.
 */
package com.zendevo.zendevo.module.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.VideoGuideActivity;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import db.DBBll;
import db.ZendevoDao;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, opened by the launcher for a stored login, lists the cameras stored on the phone;
 * tapping a camera's card opens its live video; with no device, the empty list's "more videos" opens the guides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadActivityTest.LoggedInInstall.class)
public class DeviceListFragment2Test {

    @Test
    public void storedCamerasAreListedAndOpenLiveVideo() throws Exception {
        // The LocalServer runs for the whole test and is stopped as its last step.
        LocalServer cloud = new LocalServer();
        String user = Account.getInstance().getUserName();
        Camera stored = new Camera();
        stored.setIpcUid("ABCDEFGHJK0123456789M001");
        stored.setMacAddr("A0B1C2D3E4F7");
        stored.setDeviceName("Garden");
        stored.setUsername("admin");
        stored.setPassword("");
        ArrayList<Camera> cameras = new ArrayList<>();
        cameras.add(stored);
        // The camera goes in the first list and the other two stay empty, so only this one camera
        // is stored for the user.
        DBBll.syncAllDevices(cameras, new ArrayList<>(), new ArrayList<>(), user);
        // waitFor polls until the store reads back one camera, so the main screen is not built
        // before the sync has landed.
        LocalServer.waitFor(() -> ZendevoDao.queryCameras(user).size() == 1);
        // The static list is emptied so that the screen shows what comes from the store, not
        // cameras left by an earlier test.
        ActivityStack.cameraList.clear();

        Application app = RuntimeEnvironment.getApplication();
        // The splash intent builds the main screen as the launcher opens it, and idle runs the
        // work it posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LoadActivityTest.startAndWaitSplash()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment is found by the tag of its class name.
        DeviceListFragment2 list = (DeviceListFragment2) main.getSupportFragmentManager()
                .findFragmentByTag(DeviceListFragment2.class.getName());
        ArrayList<Camera> shown = new ArrayList<>();
        // The controller's devices may hold entries other than Camera, so only cameras are counted
        // before the check for exactly one.
        for (Object device : list.mController.devices) {
            if (device instanceof Camera) shown.add((Camera) device);
        }
        assertEquals(1, shown.size());
        assertEquals("A0B1C2D3E4F7", shown.get(0).getMacAddr());
        assertEquals("Garden", shown.get(0).getDeviceName());

        // Tapping the camera's card opens its live video.
        main.findViewById(R.id.device_list_item_camera_cover).performClick();
        Intent opened;
        // Activities started earlier, or by the same click, sit ahead in the queue, so the loop
        // skips them until it reaches the live screen or the queue is empty.
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (opened != null && !IVYLiveVideoActivity.class.getName().equals(opened.getComponent().getClassName()));
        // When the queue runs out, opened is null, and the assertion then fails on a null class
        // name instead of throwing a NullPointerException.
        assertEquals(IVYLiveVideoActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        cloud.stop();
    }

    /** With no device, the list shows its empty view, whose "more videos" opens the guide videos. */
    @Test
    public void emptyListMoreVideosOpensTheGuides() throws Exception {
        LocalServer cloud = new LocalServer();
        String user = Account.getInstance().getUserName();
        // Syncing three empty lists leaves the user with no stored device, and the wait holds
        // until the store confirms it.
        DBBll.syncAllDevices(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), user);
        LocalServer.waitFor(() -> ZendevoDao.queryCameras(user).isEmpty());
        ActivityStack.cameraList.clear();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LoadActivityTest.startAndWaitSplash()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View more = main.findViewById(R.id.tv_camera_list_empty_more_videos);
        // the empty view stands in the device list's place
        assertEquals(main.findViewById(R.id.lv_mycameras), ((View) more.getParent()).getParent());
        assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
        more.performClick();
        Intent opened;
        // This is the same queue walk, stopping at the guide-video screen.
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (opened != null && !VideoGuideActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertEquals(VideoGuideActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        cloud.stop();
    }
}
