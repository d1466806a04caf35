/*
 * Runs under LoggedInInstall, so the app starts with a stored login. The first test goes through
 * the launcher splash into MainActivity and accepts the app's own rationale dialog. It then grants
 * POST_NOTIFICATIONS and reports the grant, and checks that the alarm channel exists. After that
 * it delivers one alarm through the FCM service and one through the JPush service, and expects
 * both as notifications, in arrival order. The second test polls the state that PushService
 * reports while it runs and after it is destroyed.
 */
package com.zendevo.apppush;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.messaging.RemoteMessage;
import com.zendevo.apppush.JPush.PushMessageService;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.jpush.android.api.NotificationMessage;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: an alarm arrives by FCM and by JPush once notifications are allowed; the push service starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadActivityTest.LoggedInInstall.class)
public class PushTest {

    private static final String MAC = "A0B1C2D3E4F5";

    /**
     * Builds the alarm JSON that both services receive. msgTime is the current time in seconds,
     * and mac is the MAC of the camera that the test puts in cameraList.
     */
    private static String alarm(long msgId, String title) {
        return "{\"msgTime\":" + System.currentTimeMillis() / 1000 + ",\"msgId\":" + msgId + ",\"mac\":\"" + MAC
                + "\",\"msg_type\":1,\"title\":\"" + title + "\",\"description\":\"Front door\"}";
    }

    @Test
    public void alarmsByFcmAndJPushAreNotifiedOnceAllowedAtThePrompt() throws Exception {
        // The local server stays up until the services have posted their notifications, and is
        // stopped only after the looper has idled.
        LocalServer cloud = new LocalServer();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LoadActivityTest.startAndWaitSplash()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The app explains, then the system asks; the user allows notifications.
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // The positive button only closes the rationale. The grant, and the result callback with
        // request code 1, are then made directly on the shadow application and on the activity.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The alarm channel is checked after the grant and before any alarm arrives.
        assertNotNull(notifications.getNotificationChannel("alarm_message_notification_channel_id"));

        Camera camera = new Camera();
        camera.setMacAddr(MAC);
        ActivityStack.cameraList.add(camera);
        Bundle fcm = new Bundle();
        // msg carries the alarm JSON encoded in Base64; the title key holds the same title as the
        // alarm, "Motion".
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.n.title", "Motion");
        fcm.putString("msg", Base64.encodeToString(alarm(101, "Motion").getBytes(), Base64.DEFAULT));
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage(fcm));
        NotificationMessage jpush = new NotificationMessage();
        // For JPush the alarm JSON goes in the notification extras, and it is handed over through
        // onNotifyMessageOpened.
        jpush.notificationExtras = alarm(102, "Person");
        Robolectric.buildService(PushMessageService.class).create().get().onNotifyMessageOpened(app, jpush);
        // Idling the main looper runs any work the two services posted, before the notifications
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        cloud.stop();

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Exactly two notifications are expected, the FCM alarm first and then the JPush one, each
        // with the title its alarm carried.
        assertEquals(2, shown.size());
        assertEquals("Motion", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Person", shown.get(1).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushServiceStartsAndStops() throws Exception {
        // The user tag is set before the service is created, and the assertion below ties state 1
        // to being signed in.
        Account.getInstance().setUserTag("tag-1");
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        // The state is polled rather than read once, so it may change after create() returns; 1 is
        // expected while the service runs and 0 after destroy.
        LocalServer.waitFor(() -> PushService.GetCurrentState() == 1);
        assertEquals("started once signed in", 1, PushService.GetCurrentState());
        service.destroy();
        LocalServer.waitFor(() -> PushService.GetCurrentState() == 0);
        assertEquals(0, PushService.GetCurrentState());
    }
}
