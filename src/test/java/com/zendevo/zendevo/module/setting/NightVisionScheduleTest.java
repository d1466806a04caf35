/*
 * Drives the night-vision schedule screen under Robolectric with a logged-in camera. setUp logs
 * the camera in. open() caches the camera, launches the screen with the schedule-mode extra and
 * blocks until the first start-time field is filled. pick() sets one time field through the wheel
 * popup. The test sets a start and an end for the first slot, saves, waits for the screen to
 * close, then opens a fresh screen and checks that the same two times are shown. open() must run
 * after setUp, since the screen finds the camera only through the application cache.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The night-vision schedule as the camera settings screen opens it (camera cached under
 * "global_current_camera", the device's mode as "night_vision_switch"): a slot picked and saved
 * reaches the camera, and the screen opened again reads it back from the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class NightVisionScheduleTest {

    /** The id CameraSettingActivity passes for a camera in schedule mode (device mode 2). */
    private static final int SCHEDULE_MODE = 2131364249;

    /**
     * Shared by every open() call in a test, so the second screen reads from the same logged-in
     * camera the first one saved to.
     */
    private Camera camera;

    @Before
    public void setUp() {
        ActivityGuard.getInstance().setMode(1);
        camera = new Camera();
        camera.setIpcUid("ABCDEFGHJK0123456789S001");
        camera.setUsername("admin");
        camera.setPassword("");
        // A result of 0 is treated as a successful login, so the test stops here rather than
        // failing later on a screen that never fills.
        assertEquals(0, camera.login());
    }

    private NightVisionScheduleActivity open() throws Exception {
        // This is put again on each call, so the reopened screen also finds the camera.
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        Intent intent = new Intent().putExtra("night_vision_switch", SCHEDULE_MODE);
        NightVisionScheduleActivity screen = Robolectric.buildActivity(NightVisionScheduleActivity.class, intent).setup().get();
        // This wait keeps going for as long as the start-time text stays empty, which is what
        // isLoading treats as not yet loaded.
        LocalServer.waitFor(() -> false == isLoading(screen));
        return screen;
    }

    private static boolean isLoading(Activity screen) {
        // Only the first slot's start time is checked; any text at all counts as loaded.
        return ((TextView) screen.findViewById(R.id.night_vision_start_time_1)).getText().length() == 0;
    }

    private static void pick(NightVisionScheduleActivity screen, int field, int hour, int minute) {
        // The click opens the popup, so popupView is read only after it.
        screen.findViewById(field).performClick();
        ((WheelView) screen.popupView.findViewById(R.id.options1)).setCurrentItem(hour);
        ((WheelView) screen.popupView.findViewById(R.id.options2)).setCurrentItem(minute);
        // Submit turns the wheel positions into the field's time. For example, items 1 and 30
        // become the "01:30" asserted on reopening, and 5 and 0 become "05:00".
        screen.popupView.findViewById(R.id.btnSubmit).performClick();
        // The screen's buttons take one click per main-loop turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedSlotIsReadBackFromTheCamera() throws Exception {
        NightVisionScheduleActivity screen = open();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_night_vision_schedule)).isChecked());
        pick(screen, R.id.night_vision_start_layout_1, 1, 30);
        pick(screen, R.id.night_vision_end_layout_1, 5, 0);
        screen.findViewById(R.id.ly_navigate_save).performClick();
        // The screen closing after save is taken, as the assertion message says, to mean the
        // camera accepted the schedule.
        LocalServer.waitFor(screen::isFinishing);
        assertTrue("the camera accepted the schedule", screen.isFinishing());

        // A new activity instance, so the times it shows cannot come from the first screen's
        // views.
        NightVisionScheduleActivity again = open();
        assertEquals("01:30", ((TextView) again.findViewById(R.id.night_vision_start_time_1)).getText().toString());
        assertEquals("05:00", ((TextView) again.findViewById(R.id.night_vision_end_time_1)).getText().toString());
    }
}
