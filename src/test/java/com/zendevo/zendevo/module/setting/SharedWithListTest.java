/*
 * Opens the shared-with screen against a LocalServer that lists one member, removes that member,
 * and checks both the cancel request and the reloaded list. The list answer is swapped for an
 * empty one before the removal starts, so any reload after the cancel finds no members and the
 * list view is hidden.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera's shared-with list: it loads when the screen opens, and a member can be removed. */
@RunWith(RobolectricTestRunner.class)
public class SharedWithListTest {

    private static final String MEMBERS = "{\"data\":{\"members\":[{\"sharedUserId\":\"u-7\",\"sharedNickname\":\"Mum\","
            + "\"sharedUsername\":\"mum@example.org\",\"inviteStatus\":1}]}}";

    @Test
    public void listLoadsAndMemberIsRemoved() throws Exception {
        LocalServer server = new LocalServer().answer("share-device.getSharedCamerInfo", MEMBERS)
                .answer("share-user.cancel", "{}");
        Account.getInstance().setUserTag("tag-1");
        ActivityGuard.getInstance().setMode(1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IvyShareIpcActivity.class)
                .putExtra("share_camera_mac", "A0B1C2D3E4F5").putExtra("device_type", 0);
        IvyShareIpcActivity screen = Robolectric.buildActivity(IvyShareIpcActivity.class, open).setup().get();
        ListView members = screen.findViewById(R.id.lv_share_member_list);
        LocalServer.waitFor(() -> members.getAdapter() != null);
        assertEquals(1, members.getAdapter().getCount());

        // Swapped before the row is tapped, so whatever reload follows the cancel already gets the
        // empty answer.
        server.answer("share-device.getSharedCamerInfo", "{\"data\":{\"members\":[]}}");
        members.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The row tap opens a confirm dialog, and its confirm button is what sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // A hidden list view marks that the reload came back empty.
        LocalServer.waitFor(() -> members.getVisibility() == View.GONE);
        String sent = server.request("share-user.cancel");
        server.stop();
        assertNotNull(sent);
        // The cancel request must carry both the member id from the list and the camera MAC from
        // the intent.
        assertTrue(sent, sent.contains("u-7") && sent.contains("A0B1C2D3E4F5"));
        assertEquals("the reloaded list is empty", View.GONE, members.getVisibility());
    }
}
