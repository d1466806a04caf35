/*
 * Robolectric tests of ring bell screens that read their device from ZendevoApplication's cache.
 * The cases cover the settings screen opening the night-light screen, the prompt-light screen
 * reflecting a bell's light option, and the settings screen surviving a volume change with no bell
 * cached. A LocalServer runs for each test and is stopped afterwards, while the prompt-light case
 * talks to the bell through IvyIoSdkJni.
 */
package com.zendevo.zendevo.module.ringbell;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Ringbell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ring bell's settings screen opens its night-light screen for an online bell. */
@RunWith(RobolectricTestRunner.class)
public class RingbellLightsTest {

    private LocalServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new LocalServer();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void nightLightRowOpensTheNightLightScreen() throws Exception {
        Ringbell bell = new Ringbell();
        bell.setMacAddr("D0B1C2D3E4F5");
        // The bell is set online, matching the case this test covers.
        bell.setIOTonline(true);
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", bell);
        ZendevoRingBellActivity screen = Robolectric.buildActivity(ZendevoRingBellActivity.class).setup().get();

        screen.findViewById(2131363838).performClick();   // the night-light row
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still receives it.
        LocalServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RingbellNightLightActivity.class.getName(), next.getComponent().getClassName());
        // Building the night-light screen from the real intent checks only that it sets up without
        // throwing.
        Robolectric.buildActivity(RingbellNightLightActivity.class, next).setup();
    }

    /** The prompt-light screen checks the option the bell's reply names and then shows no progress. */
    @Test
    public void promptLightReplyLeavesNoProgress() throws Exception {
        Camera bell = new Camera();
        bell.setHandlerNO(IvyIoSdkJni.create(null, "ABCDEFGHJK0123456789R0B1", "D0B1C2D3E4F6", "admin", "", 0));
        // Issued before the screen is built, through the same handle the cached camera holds.
        IvyIoSdkJni.doCGI(bell.getHandlerNO(), "cmd=setBellLightConfig&alarmRecordSecs=30", new Response(), 1000);
        ZendevoApplication.getInstance().putCache("global_current_camera", bell);
        RingbellPromptLightActivity screen = Robolectric.buildActivity(RingbellPromptLightActivity.class).setup().get();
        RadioButton on = screen.findViewById(R.id.rb_vision_on);
        // waitFor returns once the reply has been applied, so the assertions below check the state
        // after that point.
        LocalServer.waitFor(on::isChecked);
        assertTrue("the reply's option is checked", on.isChecked());
        // The most recent dialog must not be showing once the reply has set the option.
        assertFalse("no progress is shown", ShadowDialog.getLatestDialog().isShowing());
    }

    /** With no bell cached the screen still opens; dragging and releasing the volume slider must not crash it. */
    @Test
    public void volumeSliderWithoutBellKeepsTheScreen() throws Exception {
        // No putCache call precedes this, so the screen sets up without a bell in the cache.
        ZendevoRingBellActivity screen = Robolectric.buildActivity(ZendevoRingBellActivity.class).setup().get();
        SeekBar volume = screen.findViewById(2131364558);
        volume.setProgress(40);
        // Calls the listener directly, as lifting a finger off the slider would; setProgress alone
        // does not invoke onStopTrackingTouch.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertFalse(screen.isFinishing());
    }
}
