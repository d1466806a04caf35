package com.zendevo.zendevo.module.add;

import android.widget.ListView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;

import static org.junit.Assert.assertEquals;

/**
 * WLAN search lists the cameras that the setting puts on this LAN, with their UID and MAC; an
 * NVR on the same LAN is not a camera and stays out of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class LanDiscoveryTest {

    @Test
    public void wlanSearchListsTheCameraOnTheLan() throws Exception {
        System.setProperty("zendevo.lan.devices",
                "ABCDEFGHJK0123456789L004:camera:A0B1C2D3E4F9,ABCDEFGHJK0123456789420A:nvr:A0B1C2D3E4FA");
        ActivityGuard.getInstance().setMode(1);
        AddCameraWlanSearch screen = Robolectric.buildActivity(AddCameraWlanSearch.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_camerasearch);
        LocalServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        Camera found = (Camera) list.getAdapter().getItem(0);
        assertEquals("ABCDEFGHJK0123456789L004", found.getIpcUid());
        assertEquals("A0B1C2D3E4F9", found.getMacAddr());
        System.clearProperty("zendevo.lan.devices");
    }
}
