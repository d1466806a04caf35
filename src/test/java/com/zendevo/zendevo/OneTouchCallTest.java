/*
 * Drives a video-call doorbell's call end to end under Robolectric. setUp starts the local cloud
 * server and writes the doorbell's device info through the SDK. addDoorbellAndRestart registers,
 * adds the doorbell by UID and relaunches the app until the main screen lists it, and pushCall
 * hands a call push to the FCM service. The tests check four things: the call screen keeps ringing
 * until accepted, answering opens live video and marks the alarm answered, a rejection from
 * another phone ends the screen with a single toast, and an unlisted doorbell's call screen
 * survives a tap. ActivityStack's lists are static and shared, so they are cleared around each add
 * and in tearDown.
 */
package com.zendevo.zendevo;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.firebase.messaging.RemoteMessage;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.ivyio.sdk.Url;
import com.zendevo.apppush.FCMService;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddCameraManual;
import com.zendevo.zendevo.module.doorbell.DoorbellCallActivity;
import com.zendevo.zendevo.module.live.LiveVideoCallActivity;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.module.main.MessageManageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cloudserver.CloudServer;
import state.AppState;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A call from a video-call doorbell added to the account: the visitor presses its call button, the
 * call's push arrives, the call screen rings until the user answers, answering shows the doorbell's
 * live video, and the call reads as answered in the alarm list.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTouchCallTest {

    /**
     * The doorbell's UID: typed into the manual add screen, used to open SDK handles and to press
     * the call button.
     */
    private static final String UID = "ABCDEFGHJK0123456789X017";
    /**
     * The same MAC goes into the device info in setUp, into the call push and into the assertion
     * on the listed camera.
     */
    private static final String MAC = "A0B1C2D3E4C7";
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        // Opens an SDK handle for UID only long enough to send the device info below; it is
        // destroyed right after.
        int h = IvyIoSdkJni.create1(new Url(), UID, "", "admin", "", 0, 0);   // a video-call doorbell's device info
        // The info carries MAC, so the camera added later can be asserted to have it; the call
        // waits up to 1000 ms.
        IvyIoSdkJni.sendCommand(h, 0x560B, "{\"mac\":\"" + MAC + "\",\"firmwareVersion\":\"1.11.1.10\","
                + "\"productName\":\"E3PWV\",\"devName\":\"RG9vcg==\"}", new Response(), 1000);
        IvyIoSdkJni.destroy(h);
        // Any source gets an empty MediaInfo, so ShadowMediaPlayer can take the ringtone whatever
        // data source the app gives it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());   // the phone's ringtone plays
    }

    @After
    public void tearDown() {
        // cameraList is static and outlives the test; clearing it keeps this test's doorbell out
        // of the next one.
        ActivityStack.cameraList.clear();
        cloud.stop();
    }

    /** The doorbell added by UID, listed by the main screen after a restart and logged in to. */
    private static MainActivity addDoorbellAndRestart() throws Exception {
        // The same credentials register and then sign in, so the restart below starts with a
        // stored login.
        register("call@example.org", "secret12");
        signIn("call@example.org", "secret12");
        AddCameraManual manual = Robolectric.buildActivity(AddCameraManual.class).setup().get();
        ((CommonEditText) manual.findViewById(R.id.et_add_camera_manual_uid)).setText(UID);
        // The connect tap starts the next screen, whose intent is replayed into AddCameraControl
        // below.
        manual.findViewById(2131362030).performClick();   // connect
        // Emptied so the wait below can only be satisfied by the camera this add creates.
        ActivityStack.cameras.clear();
        Robolectric.buildActivity(AddCameraControl.class, shadowOf(manual).getNextStartedActivity()).setup();
        // The add is done once the first camera has a non-null id.
        LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty() && ActivityStack.cameras.get(0).getId() != null);

        ActivityStack.cameraList.clear();   // the app starts again with the stored login
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the app starts as the launcher would start
        // it.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Three seconds of looper time let the load screen start its next activity; without them
        // getNextStartedActivity could return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(load).getNextStartedActivity()).setup().get();
        // The main screen is ready once it lists the doorbell with a check handle of 2.
        LocalServer.waitFor(() -> !ActivityStack.cameraList.isEmpty() && ActivityStack.cameraList.get(0).getcheckHandle() == 2);
        return main;
    }

    /** The call's push (msg_type 17) as FCM hands it to the app. */
    private static void pushCall(long msgId) {
        // msgTime is in seconds: a clock of 12345678 ms gives 12345. The mac field ties the push
        // to the listed doorbell.
        String push = "{\"msgTime\":" + System.currentTimeMillis() / 1000 + ",\"msgId\":" + msgId + ",\"msg_type\":17,"
                + "\"mac\":\"" + MAC + "\",\"title\":\"Call\",\"description\":\"Someone is at the door\"}";
        Bundle data = new Bundle();
        // The gcm.n.* keys are the notification fields FCM puts in the bundle; the app's own
        // payload rides under msg.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Call");
        // NO_WRAP keeps the Base64 text on one line, with no line breaks or trailing newline.
        data.putString("msg", Base64.encodeToString(push.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // The service is created through Robolectric and its handler is called directly, as FCM
        // would call it on receipt.
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void callRingsUntilAnsweredShowsTheDoorbellAndReadsAnswered() throws Exception {
        MainActivity main = addDoorbellAndRestart();
        // After the restart the first listed camera is the doorbell added by UID.
        Camera doorbell = ActivityStack.cameraList.get(0);
        assertEquals(MAC, doorbell.getMacAddr());

        // Pressed before the push, so the doorbell has a call to report when the call screen
        // starts asking it.
        IvyIoSdkJni.pressCallButton(UID);   // the visitor presses the call button
        pushCall(3001);
        Application app = RuntimeEnvironment.getApplication();
        // The push handler starts the call screen from the application, so the intent is read from
        // the application's shadow rather than an activity's.
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(OneTouchCallActivity.class.getName(), ring.getComponent().getClassName());
        OneTouchCallActivity call = Robolectric.buildActivity(OneTouchCallActivity.class, ring).setup().get();
        // the screen asks the doorbell for the call's state every 200 ms; it keeps ringing
        long until = System.currentTimeMillis() + 2000;
        // Runs the main looper in real time for up to 2 s, about 100 passes of 20 ms, so the 200
        // ms poll fires around ten times; the loop stops early if the screen finishes.
        while (System.currentTimeMillis() < until && !call.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the call rings until it is answered", call.isFinishing());

        // Accepting starts the live video screen, read from the call screen's shadow.
        call.findViewById(R.id.btn_accept).performClick();
        Intent answer = shadowOf(call).getNextStartedActivity();
        assertEquals(LiveVideoCallActivity.class.getName(), answer.getComponent().getClassName());
        // Only created for now, so the view can be handed its surface before the screen starts and
        // resumes.
        ActivityController<LiveVideoCallActivity> talk = Robolectric.buildActivity(LiveVideoCallActivity.class, answer).create();
        VideoSurfaceView video = talk.get().findViewById(R.id.live_surface_view);
        // No window surface exists under Robolectric, so the test makes a texture and calls the
        // view's listener itself with a 640x360 size.
        SurfaceTexture texture = new SurfaceTexture(0);   // the window hands the view its surface
        video.setSurfaceTexture(texture);
        video.onSurfaceTextureAvailable(texture, 640, 360);
        talk.start().resume().visible();
        // Waits until the view holds a decoded frame from the doorbell.
        LocalServer.waitFor(() -> video.getLatestBitmap(false) != null);
        assertNotNull("answering shows the doorbell's live video", video.getLatestBitmap(false));
        talk.get().findViewById(R.id.live_video_ptz_center_btn).performClick();   // hang up
        // Taken through the full teardown so the call ends before the alarm list is read.
        talk.pause().stop().destroy();

        main.findViewById(R.id.rb_alert).performClick();
        // The alert tab adds MessageManageFragment under a tag equal to its class name.
        LocalServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MessageManageFragment.class.getName()) != null);
        MessageManageFragment messages = (MessageManageFragment)
                main.getSupportFragmentManager().findFragmentByTag(MessageManageFragment.class.getName());
        // The first of the manager's fragments is the alarm list.
        AlarmMessageFragment alarmList = (AlarmMessageFragment) messages.fragments.get(0);
        LocalServer.waitFor(() -> alarmList.getView() != null);
        ExpandableListView list = alarmList.getView().findViewById(2131363576);   // the alarm list
        // The single call push gives one group, so child (0, 0) is that call's message.
        LocalServer.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        MessageAlarm listed = (MessageAlarm) adapter.getChild(0, 0);
        assertEquals("Someone is at the door", listed.getMessage());
        // The call was accepted above, so its message must read as answered.
        assertTrue("the call reads as answered", listed.isAnswer());
    }

    @Test
    public void callDeclinedElsewhereEndsTheCallScreenOnce() throws Exception {
        // The returned main screen is not used; only the listed doorbell matters here.
        addDoorbellAndRestart();
        IvyIoSdkJni.pressCallButton(UID);
        pushCall(3002);
        Application app = RuntimeEnvironment.getApplication();
        OneTouchCallActivity call = Robolectric.buildActivity(OneTouchCallActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A baseline count, so that only toasts shown after the rejection are counted.
        int toasts = ShadowToast.shownToastCount();

        // A second SDK handle for the same UID acts as the other phone.
        int phone = IvyIoSdkJni.create1(new Url(), UID, "", "admin", "", 0, 0);   // another phone declines the call
        IvyIoSdkJni.doCGI(phone, "cmd=rejectVideoCall", new Response(), 1000);
        IvyIoSdkJni.destroy(phone);
        Thread.sleep(1000);   // the phone's main thread is busy for a second while the screen polls
        // After the screen finishes, 600 ms more and an idle run any poll replies still queued, so
        // a second hung-up toast would show up in the count.
        LocalServer.waitFor(call::isFinishing);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the call screen ends", call.isFinishing());
        // Exactly one new toast: the difference from the baseline must be 1, not 0 or 2.
        assertEquals("one hung-up toast", 1, ShadowToast.shownToastCount() - toasts);
        assertEquals(app.getString(R.string.ALLCall_Hungup), ShadowToast.getTextOfLatestToast());
    }

    /** A doorbell's call for a MAC the camera list does not hold: a touch on its video is taken, and the call screen stays. */
    @Test
    public void callForAnUnlistedDoorbellTakesATouchOnItsVideo() {
        // No sign-in or add happens in this test, so the camera list holds no camera with this
        // MAC.
        Intent call = new Intent(RuntimeEnvironment.getApplication(), DoorbellCallActivity.class).putExtra(AppState.EXTRA_MAC, MAC);
        DoorbellCallActivity screen = Robolectric.buildActivity(DoorbellCallActivity.class, call).setup().get();
        View video = screen.findViewById(R.id.live_video_frame_0619);
        // Both events share the same down time and the up comes 50 ms later, making a short tap at
        // (0, 0).
        long time = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        // The tap must neither throw nor finish the screen.
        assertFalse(screen.isFinishing());
    }
}
