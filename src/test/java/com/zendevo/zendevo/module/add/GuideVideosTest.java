package com.zendevo.zendevo.module.add;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.EAddCameraType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floodlight's guide screen: its setup video plays in the guide player, whose full screen and
 * back answer their taps; its other button goes on to adding the floodlight.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideVideosTest {

    @Test
    public void floodlightGuideVideoAndAdd() {
        ActivityGuard.getInstance().setMode(1);
        Activity guide = Robolectric.buildActivity(FloodlightVideosActivity.class).setup().get();
        guide.findViewById(R.id.rl_chime_type).performClick();
        Intent video = shadowOf(guide).getNextStartedActivity();
        assertEquals(VideoGuidePlayActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("VideoGuidePlayURL").endsWith(".mp4"));

        Activity player = Robolectric.buildActivity(VideoGuidePlayActivity.class, video).setup().get();
        tap(player, R.id.ib_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        tap(player, R.id.iv_back_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        tap(player, R.id.btn_navigate_back);
        assertTrue("back closes the player", player.isFinishing());

        guide.findViewById(R.id.rl_wiring).performClick();
        Intent add = shadowOf(guide).getNextStartedActivity();
        assertEquals(AddDeviceVideoActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(EAddCameraType.TYPE_FLOODLIGHT.ordinal(), add.getIntExtra("add_camera_type", -1));
    }

    /** A tap, then the main thread runs what it posted (the bindings take one tap at a time). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
