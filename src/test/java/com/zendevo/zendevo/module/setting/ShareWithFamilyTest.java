/*
 * Tests the family-sharing flow against a LocalServer that answers the member-list and share
 * endpoints with fixed JSON. The first test picks the single listed member and follows the
 * started-for-result intent into the detail screen. It then shares and checks that the recorded
 * request holds both the camera MAC and the member id, and that handing the detail result back
 * closes the picker. The second test passes that member's id as already sharing, so the picker
 * must show its no-contact layout. click() idles the main looper after each click so posted work
 * runs before the next step.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Member;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a camera with a family member: the picker lists the members the server returns, the
 * chosen one goes to the detail screen, whose share sends the camera and member to the cloud and
 * closes both screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareWithFamilyTest {

    /**
     * Sent as the share_camera_mac extra and searched for in the recorded share request, so both
     * uses rely on this one value.
     */
    private static final String MAC = "A0B1C2D3E4F5";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Answers are keyed by endpoint name, and request() later returns what the app sent to a
        // given one.
        server = new LocalServer()
                .answer("share-user.list", "{\"data\":[{\"sharedUserId\":\"u-7\",\"sharedNickname\":\"Mum\","
                        + "\"sharedUsername\":\"mum@example.org\",\"inviteStatus\":1}]}")
                .answer("shareDevice", "{}");
        Account.getInstance().setUserTag("tag-1");
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so the server started in setUp is stopped every
        // time.
        server.stop();
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main thread before the caller inspects the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenMemberIsSentTheCamera() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareWithFamilyActivity.class)
                .putExtra("share_camera_mac", MAC).putExtra("device_type", 0);
        ShareWithFamilyActivity picker = Robolectric.buildActivity(ShareWithFamilyActivity.class, open).setup().get();
        ListView members = picker.findViewById(R.id.lv_family_member_list);
        // Waits for the adapter to be set, which the test takes as the member list having loaded.
        LocalServer.waitFor(() -> members.getAdapter() != null);
        assertEquals(1, members.getAdapter().getCount());
        assertEquals("Mum", ((Member) members.getAdapter().getItem(0)).getName());

        // Selects position 0, the only row, before Share is pressed; no view or id is passed.
        members.performItemClick(null, 0, 0);
        click(picker.findViewById(R.id.btnShare));
        // This recorded intent both builds the detail screen and is later handed back as the
        // request intent of the result.
        ShadowActivity.IntentForResult detailIntent = shadowOf(picker).getNextStartedActivityForResult();
        assertNotNull(detailIntent);
        ShareWithFamilyDetailActivity detail = Robolectric.buildActivity(ShareWithFamilyDetailActivity.class,
                detailIntent.intent).setup().get();
        click(detail.findViewById(R.id.btn_share_family_detail_share));
        LocalServer.waitFor(detail::isFinishing);

        // Null if the app never called the share endpoint, which the next assertion reports.
        String sent = server.request("shareDevice");
        assertNotNull("the share is sent", sent);
        assertTrue(sent, sent.contains(MAC) && sent.contains("u-7"));
        assertTrue(detail.isFinishing());
        // Robolectric does not deliver results between these activities by itself, so the detail's
        // result code and intent are passed to the picker by hand.
        shadowOf(picker).receiveResult(detailIntent.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue("the picker closes after the share", picker.isFinishing());
    }

    /** A picker whose every member already shares the camera shows its empty state, not an empty list. */
    @Test
    public void membersAllSharedShowTheEmptyState() throws Exception {
        // The share_user_id extra lists u-7, the only member the server returns, so every member
        // already shares the camera.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareWithFamilyActivity.class)
                .putExtra("share_camera_mac", MAC).putExtra("device_type", 0)
                .putExtra("share_user_id", new ArrayList<>(Arrays.asList("u-7")));
        ShareWithFamilyActivity picker = Robolectric.buildActivity(ShareWithFamilyActivity.class, open).setup().get();
        ListView members = picker.findViewById(R.id.lv_family_member_list);
        // This wait ends on either outcome, an adapter set or the contact layout hidden, so it
        // cannot stall on the empty case. The assertions then require the empty one.
        LocalServer.waitFor(() -> members.getAdapter() != null
                || picker.findViewById(R.id.ll_have_contact).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_no_contact).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.ll_have_contact).getVisibility());
    }
}
