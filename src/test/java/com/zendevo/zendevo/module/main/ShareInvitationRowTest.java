package com.zendevo.zendevo.module.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An unread share invitation among the system messages heads the device list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadActivityTest.LoggedInInstall.class)
public class ShareInvitationRowTest {

    @Test
    public void unreadInvitationHeadsTheList() throws Exception {
        LocalServer cloud = new LocalServer().answer("systemMessage", "{\"data\":[{\"id\":\"9\",\"code\":\"PG-USER-INVITATION\","
                + "\"description\":\"Mum shares Garden\",\"dataParam\":\"u-7\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(load).getNextStartedActivity()).setup().get();
        DeviceListFragment2 list = (DeviceListFragment2) main.getSupportFragmentManager()
                .findFragmentByTag(DeviceListFragment2.class.getName());

        LocalServer.waitFor(() -> !list.mController.devices.isEmpty());
        cloud.stop();
        BaseDevice first = (BaseDevice) list.mController.devices.get(0);
        assertEquals(EDeviceType.SHARE_DEVICE_INVITE, first.getType());
        assertEquals("Mum shares Garden", first.getDeviceName());
    }
}
