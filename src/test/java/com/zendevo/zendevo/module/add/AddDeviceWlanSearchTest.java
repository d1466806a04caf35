package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ivyio.sdk.DiscoveryNode;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The add screen's WLAN search lists a base station whose UID has letters and digits, and a tap adds it. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceWlanSearchTest {

    @Test
    public void letterAndDigitUidIsListedAndOpensItsAddFlow() throws Exception {
        System.setProperty("zendevo.lan.devices", "ABCDEFGHJK0123456789B0S1:station:C0B1C2D3E4F6");
        ActivityGuard.getInstance().setMode(1);
        Intent intent = new Intent().putExtra("from", "AddCameraOtherWay");
        AddDeviceWlanSearchActivity screen = Robolectric.buildActivity(AddDeviceWlanSearchActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_camerasearch);
        LocalServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("ABCDEFGHJK0123456789B0S1", ((DiscoveryNode) list.getAdapter().getItem(0)).uid);

        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        assertEquals(AddStationControl.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        System.clearProperty("zendevo.lan.devices");
    }
}
