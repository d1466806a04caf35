/*
 * These Robolectric tests run under the LoggedInInstall application and each drives one screen
 * reached from the app's account side. In the first test the app is brought up as the launcher
 * does: a camera is stored and MainActivity is built from the splash intent, and only then are the
 * Alexa linking page and the ticket camera chooser built. The other tests build one screen
 * directly. Cloud replies come from a LocalServer or CloudServer started in the test and stopped
 * once the screen has what it needs.
 */
package com.zendevo.zendevo.module.main;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.about.ActivityCenterActivity;
import com.zendevo.zendevo.module.about.AlexaAccountLinkActivity;
import com.zendevo.zendevo.module.support.CreateTicketChooseCameraActivity;
import com.zendevo.zendevo.module.support.CreateTicketSendEmailActivity;
import com.zendevo.zendevo.module.support.SupportWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cloudserver.CloudServer;
import db.DBBll;
import db.ZendevoDao;
import support.LocalServer;
import support.ScreenCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the running app: Alexa linking opens, a support ticket offers the account's cameras, the activity centre lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadActivityTest.LoggedInInstall.class)
public class MineJobsTest {

    @Test
    public void alexaLinkingAndTicketOnceTheAppRuns() throws Exception {
        LocalServer cloud = new LocalServer();
        String user = Account.getInstance().getUserName();
        Camera stored = new Camera();
        stored.setIpcUid("ABCDEFGHJK0123456789M001");
        stored.setMacAddr("A0B1C2D3E4F7");
        stored.setDeviceName("Garden");
        ArrayList<Camera> cameras = new ArrayList<>();
        cameras.add(stored);
        // This stores one camera for the user and waits until the store reads it back, so the
        // ticket chooser has a camera to offer.
        DBBll.syncAllDevices(cameras, new ArrayList<>(), new ArrayList<>(), user);
        LocalServer.waitFor(() -> ZendevoDao.queryCameras(user).size() == 1);
        Application app = RuntimeEnvironment.getApplication();
        // The main screen is not kept; its setup and the looper drain are what make the app count
        // as running for the screens that follow.
        Robolectric.buildActivity(MainActivity.class, LoadActivityTest.startAndWaitSplash()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        AlexaAccountLinkActivity alexa = Robolectric.buildActivity(AlexaAccountLinkActivity.class).setup().get();
        assertFalse("the linking page stays open in a running app", alexa.isFinishing());

        CreateTicketChooseCameraActivity ticket = Robolectric.buildActivity(CreateTicketChooseCameraActivity.class).setup().get();
        ListView choices = ticket.findViewById(R.id.lv_camera_model);
        // The server is stopped after the chooser and its list are built, and before the adapter's
        // count and items are read.
        cloud.stop();
        // The adapter holds the stored camera's name first, as a plain item ("Garden" at position
        // 0), then one more choice.
        assertEquals("the camera and \"not related\"", 2, choices.getAdapter().getCount());
        assertEquals("Garden", choices.getAdapter().getItem(0));
    }

    @Test
    public void activityCentreListsActivities() throws Exception {
        // The property holds two entries split by ';', which is why the list below waits for a
        // count of exactly 2. It is cleared after the server stops so later tests do not see it.
        System.setProperty("zendevo.activities", "Spring offer|spring;Summer sale|summer");
        CloudServer cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        ActivityCenterActivity centre = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        ListView list = centre.findViewById(R.id.lv_activity_center);
        // The list fills only after the cloud's answer arrives, so the test waits for the adapter
        // to exist and hold both entries.
        LocalServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        cloud.stop();
        System.clearProperty("zendevo.activities");
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row for position 1, whatever the ListView
        // itself has laid out.
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_activity_title);
        assertEquals("Summer sale", title.getText().toString());
    }

    /** A ticket the cloud refuses with a code of its own is told as not sent, not as sent. */
    @Test
    public void ticketRefusedByTheCloudIsNotToldAsSent() throws Exception {
        // answer makes the server reply to that method name with the given body, an errorCode that
        // is not a success.
        LocalServer cloud = new LocalServer().answer("user.feedBackBySendEmail", "{\"errorCode\":\"001702\",\"failureDetails\":\"\"}");
        CreateTicketSendEmailActivity ticket = Robolectric.buildActivity(CreateTicketSendEmailActivity.class).setup().get();
        ((EditText) ticket.findViewById(R.id.et_create_ticket_input_problem)).setText("The camera stays offline");
        ((EditText) ticket.findViewById(R.id.et_create_ticket_input_email)).setText("someone@example.org");
        ticket.findViewById(R.id.btn_send_email).performClick();
        // Both texts are taken from the app's own string resources, so the check follows whatever
        // they say.
        String sent = ticket.getString(R.string.i188_create_ticket_send_mail_success);
        String notSent = ticket.getString(R.string.i188_create_ticket_send_mail_faild);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wait ends as soon as either text is in the dialog, so the assertions below test
        // which of the two appeared rather than racing the reply.
        LocalServer.waitFor(() -> ScreenCheck.texts(dialog).contains(sent) || ScreenCheck.texts(dialog).contains(notSent));
        cloud.stop();
        assertTrue("the dialog says the ticket was not sent", ScreenCheck.texts(dialog).contains(notSent));
        assertFalse(ScreenCheck.texts(dialog).contains(sent));
    }

    /** The screen recreated while the file picker was open: cancelling the pick leaves the support page open. */
    @Test
    public void pickerCancelledAfterRecreationKeepsTheSupportPage() {
        SupportWebActivity page = Robolectric.buildActivity(SupportWebActivity.class).setup().get();
        // The cancelled result with null data is handed straight to the page, as it would reach a
        // screen that was recreated while the picker was open.
        page.onActivityResult(99, Activity.RESULT_CANCELED, null);
        assertFalse(page.isFinishing());
    }
}
