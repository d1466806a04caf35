/*
 * Starts the app as a signed-in install against a LocalServer whose systemMessage reply holds one
 * invitation, then checks that the device list's first entry is an invitation row named after that
 * message's description.
 */
package com.zendevo.zendevo.module.main;


import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An unread share invitation among the system messages heads the device list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadActivityTest.LoggedInInstall.class)
public class ShareInvitationRowTest {

    @Test
    public void unreadInvitationHeadsTheList() throws Exception {
        // The invitation code marks this message as a share invitation, and its description
        // becomes the row's name.
        LocalServer cloud = new LocalServer().answer("systemMessage", "{\"data\":[{\"id\":\"9\",\"code\":\"PG-USER-INVITATION\","
                + "\"description\":\"Mum shares Garden\",\"dataParam\":\"u-7\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LoadActivityTest.startAndWaitSplash()).setup().get();
        DeviceListFragment2 list = (DeviceListFragment2) main.getSupportFragmentManager()
                .findFragmentByTag(DeviceListFragment2.class.getName());

        LocalServer.waitFor(() -> !list.mController.devices.isEmpty());
        // The server is stopped once the list has loaded; the assertions read only the list
        // already built.
        cloud.stop();
        BaseDevice first = (BaseDevice) list.mController.devices.get(0);
        assertEquals(EDeviceType.SHARE_DEVICE_INVITE, first.getType());
        assertEquals("Mum shares Garden", first.getDeviceName());
    }
}
