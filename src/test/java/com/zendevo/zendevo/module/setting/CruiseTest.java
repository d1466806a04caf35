package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A camera that reports cruise among its abilities shows the cruise row in its settings; the
 * cruise screen starts a cruise on the camera and stops it again.
 */
@RunWith(RobolectricTestRunner.class)
public class CruiseTest {

    @Test
    public void cruiseRowStartsAndStopsACruise() throws Exception {
        LocalServer cloud = new LocalServer();
        Camera camera = new Camera();
        camera.setIpcUid("ABCDEFGHJK0123456789R8");
        Intent open = cruiseScreenOpened(camera);
        Activity cruise = Robolectric.buildActivity(CruiseSettingsActivity.class, open).setup().get();
        tap(cruise, R.id.mRbCruiseHorizontal);
        LocalServer.waitFor(() -> cruiseState(camera).contains("<state>1</state>"));
        assertTrue(cruiseState(camera), cruiseState(camera).contains("<state>1</state>"));
        // a second tap on the running mode stops the cruise
        tap(cruise, R.id.mRbCruiseHorizontal);
        LocalServer.waitFor(() -> cruiseState(camera).contains("<state>0</state>"));
        assertTrue(cruiseState(camera), cruiseState(camera).contains("<state>0</state>"));
        cloud.stop();
    }

    /**
     * Turning the switch off stops the running cruise, so a tap on that mode afterwards starts it
     * again instead of sending another stop.
     */
    @Test
    public void modeTapAfterSwitchOffStartsTheCruise() throws Exception {
        LocalServer cloud = new LocalServer();
        Camera camera = new Camera();
        camera.setIpcUid("ABCDEFGHJK0123456789R9");
        Intent open = cruiseScreenOpened(camera);
        Activity cruise = Robolectric.buildActivity(CruiseSettingsActivity.class, open).setup().get();
        tap(cruise, R.id.mRbCruiseHorizontal);
        LocalServer.waitFor(() -> cruiseState(camera).contains("<state>1</state>"));
        // a screen opened now reads the running cruise back, with its switch on
        Activity again = Robolectric.buildActivity(CruiseSettingsActivity.class, open).setup().get();
        ToggleButton cruiseSwitch = again.findViewById(R.id.mTbCruiseSwitch);
        LocalServer.waitFor(cruiseSwitch::isChecked);
        assertTrue("the switch shows the running cruise", cruiseSwitch.isChecked());
        tap(again, R.id.mTbCruiseSwitch);
        LocalServer.waitFor(() -> cruiseState(camera).contains("<state>0</state>"));
        assertTrue(cruiseState(camera), cruiseState(camera).contains("<state>0</state>"));
        tap(again, R.id.mRbCruiseHorizontal);
        LocalServer.waitFor(() -> cruiseState(camera).contains("<state>1</state>"));
        assertTrue(cruiseState(camera), cruiseState(camera).contains("<state>1</state>"));
        cloud.stop();
    }

    /**
     * The camera signed in, declaring cruise, preset cruise and its cruise state (word 5, bits
     * 0-2); its settings' cruise row shows and, tapped, asks for the cruise screen.
     */
    private static Intent cruiseScreenOpened(Camera camera) throws Exception {
        ActivityGuard.getInstance().setMode(1);
        camera.setUsername("admin");
        camera.setPassword("");
        assertEquals(0, camera.login());
        IvyIoSdkJni.sendCommand(camera.getHandlerNO(), 0x560F, "{\"ability\":[0,0,0,0,0,7,0]}", new Response(), 1000);
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        LocalServer.waitFor(() -> camera.getProductAllInfo() != null
                && settings.findViewById(R.id.ly_cruise).getVisibility() == View.VISIBLE);
        assertEquals("the cruise row shows", View.VISIBLE, settings.findViewById(R.id.ly_cruise).getVisibility());

        settings.findViewById(R.id.ly_cruise).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(CruiseSettingsActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    private static String cruiseState(Camera camera) {
        Response r = new Response();
        IvyIoSdkJni.doCGI(camera.getHandlerNO(), "cmd=getCruiseStatus", r, 1000);
        return r.resp;
    }

    /** A tap after the last one has settled, as the screen drops quicker repeats. */
    private static void tap(Activity screen, int id) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
