/*
 * Signs out through the Mine tab's sign-out row and its confirm dialog, then checks the account in
 * memory, the saved account preferences and the screen started next. The second test runs against
 * a CloudServer: an owner shares a camera with a guest, and the guest refuses the invitation,
 * receives an alarm for a camera of its own, signs out and signs in again, then finds both still
 * there. setUp saves a signed-in account before each test, and tearDown clears static
 * ActivityStack state the tests leave behind.
 */
package com.zendevo.zendevo.module.main;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.setting.ShareWithStrangerDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing out from the Mine tab clears the account (memory and saved) and opens the login screen; signed in
 * again, the account finds the messages it had stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /**
     * Created before each test and stopped in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The single Account instance is filled in and written to preferences, so the main screen
        // built without an intent starts from a signed-in account.
        Account account = Account.getInstance();
        account.setUserName("someone@example.org");
        account.setUserTag("tag-1");
        account.setAccessToken("token-1");
        account.setIsLogin(true);
        account.writeSharePreference(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // These are static, so they are reset here rather than carried into the next test.
        ActivityStack.cameraList.clear();
        ActivityStack.alarmTabSelected = false;
        server.stop();
    }

    @Test
    public void signOutClearsTheAccountAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // Idling commits the Mine tab's fragment transaction before the fragment is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        Thread.sleep(600);   // the Mine tab drops taps less than 500 ms apart
        mine.getView().findViewById(2131363917).performClick();   // the sign-out row, by the number its case reads
        shadowOf(Looper.getMainLooper()).idle();
        // Sign-out asks for confirmation, and btnSure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // Sign-out counts as done only when the main screen has left ActivityStack's list and is
        // finishing.
        LocalServer.waitFor(() -> !ActivityStack.activities.contains(main) && main.isFinishing());

        assertFalse(Account.getInstance().getIsLogin());
        assertEquals("", Account.getInstance().getUserTag());
        // The saved preferences file must be emptied too, not only the in-memory account.
        assertTrue(app.getSharedPreferences("account_info", 0).getAll().isEmpty());
        assertTrue(main.isFinishing());
        // Started intents without an action are skipped; the first one with an action is expected
        // to be the login screen, and the package manager must resolve it to LoginActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getAction() == null) next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the login screen is started", next);
        ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
        assertNotNull("an activity takes the sign-out intent", target);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);
    }

    /** The Messages tab's page (0 alarms, 2 system messages), once its list is shown. */
    private static Object messagesPage(MainActivity main, int page) throws InterruptedException {
        // Taps the Messages tab and waits for its fragment; page 2 needs a tap on its messages
        // entry first, while page 0 is returned without one.
        main.findViewById(R.id.rb_alert).performClick();
        LocalServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MessageManageFragment.class.getName()) != null);
        MessageManageFragment messages = (MessageManageFragment)
                main.getSupportFragmentManager().findFragmentByTag(MessageManageFragment.class.getName());
        if (page == 2) messages.ly_messages.performClick();
        return messages.fragments.get(page);
    }

    /**
     * Signed out and in again, the account finds its alarm list as it was and the share invitation it
     * refused still refused (the refusal is kept only in the app's store, under the account's tag).
     */
    @Test
    public void signingInAgainKeepsTheAlarmsAndTheRefusedInvitation() throws Exception {
        // Started inside the test and stopped in the finally block, since only this test in the
        // file uses it.
        CloudServer cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        try {
            register("owner@example.org", "secret12");
            register("guest@example.org", "secret34");
            signIn("owner@example.org", "secret12");
            // Same UID, MAC and name as the camera ShareBetweenAccountsTest shares.
            ShareBetweenAccountsTest.addCamera("ABCDEFGHJK0123456789S001", "A0B1C2D3E4A1", "Porch");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareWithStrangerDetailActivity.class)
                    .putExtra("share_camera_mac", "A0B1C2D3E4A1").putExtra("device_type", 0);
            ShareWithStrangerDetailActivity share = Robolectric.buildActivity(ShareWithStrangerDetailActivity.class, open).setup().get();
            ((CommonEditText) share.findViewById(R.id.et_family_invite_name)).setText("Guest");
            ((CommonEditText) share.findViewById(R.id.et_family_invite_email)).setText("guest@example.org");
            share.findViewById(R.id.btn_share_family_detail_share).performClick();
            LocalServer.waitFor(share::isFinishing);

            Intent signedIn = signIn("guest@example.org", "secret34");
            // The guest registers a second camera of its own, so an alarm can be pushed for a
            // device it owns.
            ShareBetweenAccountsTest.addCamera("ABCDEFGHJK0123456789S002", "A0B1C2D3E4A2", "Door");
            MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            DeviceListFragment2 list = (DeviceListFragment2) main.getSupportFragmentManager().findFragmentByTag(DeviceListFragment2.class.getName());
            // Waits until the invitation heads the list, since row 0 is the row refused below.
            LocalServer.waitFor(() -> !list.mController.devices.isEmpty()
                    && ((BaseDevice) list.mController.devices.get(0)).getType() == EDeviceType.SHARE_DEVICE_INVITE);
            View invite = list.adapter.getView(0, null, list.lv_mycameras.getRefreshableView());
            // Refusing marks the invitation's system message as read, which the wait checks on
            // ActivityStack's first system message.
            invite.findViewById(R.id.btn_refuse).performClick();
            LocalServer.waitFor(() -> !ActivityStack.systemMessages.isEmpty() && ActivityStack.systemMessages.get(0).getRead());

            // The alarm is pushed only after the cameras have loaded, for the guest's own MAC; the
            // Messages tab must then show exactly one alarm group.
            LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty());
            AlarmMessageFragmentTest.pushAlarm("A0B1C2D3E4A2");
            AlarmMessageFragment alarms = (AlarmMessageFragment) messagesPage(main, 0);
            LocalServer.waitFor(() -> alarms.lv_alarm != null && alarms.lv_alarm.getExpandableListAdapter() != null
                    && alarms.lv_alarm.getExpandableListAdapter().getGroupCount() == 1);

            main.findViewById(R.id.rb_mine).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
            Thread.sleep(600);   // the Mine tab drops taps less than 500 ms apart
            mine.getView().findViewById(2131363917).performClick();   // the sign-out row
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
            // Waits until the account is signed out and the main screen is finishing.
            LocalServer.waitFor(() -> !Account.getInstance().getIsLogin() && main.isFinishing());
            Application app = RuntimeEnvironment.getApplication();
            while (shadowOf(app).getNextStartedActivity() != null) continue;   // the login screen it opens; signIn opens one again

            MainActivity again = Robolectric.buildActivity(MainActivity.class, signIn("guest@example.org", "secret34")).setup().get();
            // The message pages are read only once the user tag is set again and the cameras have
            // loaded, since the stored refusal is kept under that tag.
            LocalServer.waitFor(() -> !Account.getInstance().getUserTag().isEmpty() && !ActivityStack.cameras.isEmpty());
            SystemMessageFragment system = (SystemMessageFragment) messagesPage(again, 2);
            LocalServer.waitFor(() -> system.lv_sys_msglist != null && system.lv_sys_msglist.getRefreshableView().getAdapter() != null
                    && system.lv_sys_msglist.getRefreshableView().getAdapter().getCount() > 0);
            // The first system message must still be the invitation, still read, because refusing
            // marked it read before sign-out.
            MessageSystem invitation = (MessageSystem) system.lv_sys_msglist.getRefreshableView().getAdapter().getItem(0);
            assertEquals("PG-USER-INVITATION", invitation.getCode());
            assertTrue("the refused invitation stays refused", invitation.getRead());
            AlarmMessageFragment alarmsAgain = (AlarmMessageFragment) messagesPage(again, 0);
            LocalServer.waitFor(() -> alarmsAgain.lv_alarm != null && alarmsAgain.lv_alarm.getExpandableListAdapter() != null
                    && alarmsAgain.lv_alarm.getExpandableListAdapter().getGroupCount() > 0);
            // Exactly one alarm group must come back, and the first child of that group must be
            // the alarm pushed before sign-out.
            ExpandableListAdapter shown = alarmsAgain.lv_alarm.getExpandableListAdapter();
            assertTrue("the alarm list still holds the alarm", shown != null && shown.getGroupCount() == 1);
            assertEquals("Motion detected", ((MessageAlarm) shown.getChild(0, 0)).getMessage());
        } finally {
            cloud.stop();
        }
    }
}
