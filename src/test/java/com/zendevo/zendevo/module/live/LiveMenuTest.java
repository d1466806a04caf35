/*
 * Checks the live screen's menu against a local simulated camera: each control is tapped and its
 * effect is read from views, fragments, the requested orientation or from what the camera stores.
 * openLive hands the surface view a texture before start and waits for both a frame and the
 * camera's product info; camera builds the entity and sets the guard mode. tap and rotate idle the
 * main looper after acting, so posted work has run before the next assertion. device reads a
 * camera setting back by sending its get command on the camera's own handle and parsing the JSON
 * reply. Each test starts its own LocalServer and stops it at its end.
 */
package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.os.Environment;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellara.sdk.ipc.ProductAllInfo;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live screen's menu: capture, pan/tilt, presets and full screen answer their taps; the stream
 * quality picker, the light control and the rows a camera's abilities show.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest {

    @Test
    public void menuButtonsOpenTheirViews() throws Exception {
        LocalServer cloud = new LocalServer();
        ActivityGuard.getInstance().setMode(1);
        Camera camera = new Camera();
        camera.setIpcUid("ABCDEFGHJK0123456789L002");
        camera.setMacAddr("A0B1C2D3E4F8");
        camera.setUsername("admin");
        camera.setPassword("");
        camera.setDeviceName("Hall");
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        // This test calls setup() directly and waits for the connection rather than a frame, since
        // it checks no video.
        ActivityController<IVYLiveVideoActivity> controller = Robolectric.buildActivity(IVYLiveVideoActivity.class,
                new Intent().putExtra("isBinocularShootoutCamera", false)).setup();
        IVYLiveVideoActivity live = controller.get();
        LocalServer.waitFor(camera::getIsConnected);
        ProductAllInfo info = new ProductAllInfo();
        info.ptFlag = 1;
        // The product info is set after the connection wait, so this value is the one in place
        // when the pan/tilt control is tapped.
        camera.setProductAllInfo(info);

        // Storage is reported mounted before the capture tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(live, R.id.ib_menu_capture);
        // soundPool is a private field of the surface view, read by reflection so Robolectric's
        // SoundPool shadow can tell which resources were played.
        Field pool = live.live_surface_view.getClass().getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue("the shutter sounds", shadowOf((SoundPool) pool.get(live.live_surface_view)).wasResourcePlayed(R.raw.handle_shutter));
        tap(live, R.id.tv_live_video_ptz_control);
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag(IVYPtzOperFragment.class.getName()));
        tap(live, R.id.tv_live_video_favor_position);
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag(IVYPresetFragment.class.getName()));
        tap(live, R.id.ib_full_screen);
        // The tap only requests landscape; the window does not turn until rotate delivers the
        // configuration change.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // The window turns as asked: the screen keeps running and lays its controls over the video.
        rotate(controller, "land");
        // Robolectric's configurationChange recreates the activity unless it handles the change
        // itself, so the same instance means the change was handled in place.
        assertSame("the screen is not rebuilt", live, controller.get());
        // the control bar lies over the video, half transparent
        assertEquals(0.6f, live.findViewById(R.id.rl_live_video_oper_layout).getAlpha(), 0.01f);
        // Taps the view with this id, which is expected to request portrait again.
        tap(live, 2131362822);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        rotate(controller, "port");
        assertSame(live, controller.get());
        assertEquals(1f, live.findViewById(R.id.rl_live_video_oper_layout).getAlpha(), 0.01f);
        cloud.stop();
    }

    /** The picker's HD button sets the camera's stream mode and the label shows HD. */
    @Test
    public void streamQualitySwitches() throws Exception {
        LocalServer cloud = new LocalServer();
        Camera camera = camera("ABCDEFGHJK0123456789L005", "A0B1C2D3E4F9");
        IVYLiveVideoActivity live = openLive(camera).get();
        tap(live, R.id.tv_hdsd);
        // The picker opens as a dialog; its HD radio button sends the new stream mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.hdRb).performClick();
        // The label is compared with the activity's own item text rather than a literal.
        String hd = live.getDefinitionItems()[1];
        TextView label = live.findViewById(R.id.tv_hdsd);
        // The label changes only after the camera answers, so the test polls for it.
        LocalServer.waitFor(() -> hd.equals(label.getText().toString()));
        assertEquals(hd, label.getText().toString());
        // The camera's stored stream mode, read back through its get command, must be 1.
        assertEquals(1, device(camera, 0x5DD9).getInt("streamMode"));
        cloud.stop();
    }

    /**
     * The light-control dialog's button labelled On sets the LED on; opened again, it shows that
     * mode checked, and the button labelled Off sets it off.
     */
    @Test
    public void lightControlSetsMode() throws Exception {
        LocalServer cloud = new LocalServer();
        Camera camera = camera("ABCDEFGHJK0123456789L006", "A0B1C2D3E4FA");
        IVYLiveVideoActivity live = openLive(camera).get();
        tap(live, R.id.tv_live_video_light_control);
        // The light dialog's radio buttons are searched by their text, so the test does not depend
        // on their ids.
        labelled((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "On").performClick();
        // optInt gives 0 until the key is present, so the wait ends only once the camera stores 1.
        LocalServer.waitFor(() -> device(camera, 0x5DF7).optInt("onoff") == 1);
        assertEquals(EInfraLedMode.MANUEL.ordinal(), device(camera, 0x5DF7).getInt("mode"));
        // Idling lets the first dialog's dismissal finish before the control is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        tap(live, R.id.tv_live_video_light_control);
        ViewGroup dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue("the mode set is checked", labelled(dialog, "On").isChecked());
        labelled(dialog, "Off").performClick();
        // Default 1 here, so a missing key cannot end the wait early; only a stored 0 does.
        LocalServer.waitFor(() -> device(camera, 0x5DF7).optInt("onoff", 1) == 0);
        assertEquals("the button labelled Off sets the light off", 0, device(camera, 0x5DF7).getInt("onoff"));
        cloud.stop();
    }

    /** The radio button within group that reads text. */
    private static RadioButton labelled(ViewGroup group, String text) {
        // Searches depth first in child order and returns the first match; null if nothing
        // matches, and the caller's click then throws.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares the button's CharSequence text with the string, whatever
            // CharSequence type the text is.
            if (child instanceof RadioButton && text.contentEquals(((RadioButton) child).getText())) {
                return (RadioButton) child;
            }
            RadioButton found = child instanceof ViewGroup ? labelled((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A camera that reports RTMP live shows the RTMP and picture-quality rows. */
    @Test
    public void rtmpRowsShowForCameraThatReportsThem() throws Exception {
        LocalServer cloud = new LocalServer();
        Camera camera = camera("ABCDEFGHJK0123456789L007", "A0B1C2D3E4FB");
        // the simulated camera declares RTMP live among its abilities (word 5, bit 5)
        int setup = IvyIoSdkJni.create(null, camera.getIpcUid(), camera.getMacAddr(), "admin", "", 0);
        // The abilities are set before the live screen opens, so the list the screen reads already
        // holds this flag.
        IvyIoSdkJni.sendCommand(setup, 0x560F, "{\"ability\":[0,0,0,0,0,32,0]}", new Response(), 1000);
        IVYLiveVideoActivity live = openLive(camera).get();
        // The rows become visible only after the screen reads the abilities, so the test polls.
        LocalServer.waitFor(() -> live.findViewById(R.id.tv_live_video_rtmp_seting).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_live_video_rtmp_seting).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_live_video_graphics_seting).getVisibility());
        cloud.stop();
    }

    /** In full screen a tap on the video hides the shown function menu, and a second tap shows it again. */
    @Test
    public void fullScreenTapTogglesMenu() throws Exception {
        LocalServer cloud = new LocalServer();
        Camera camera = camera("ABCDEFGHJK0123456789L011", "A0B1C2D3E4B1");
        ActivityController<IVYLiveVideoActivity> controller = openLive(camera);
        IVYLiveVideoActivity live = controller.get();
        // The tap only requests landscape; rotate makes the window turn so the full-screen menu is
        // laid out.
        tap(live, R.id.ib_full_screen);
        rotate(controller, "land");
        View menu = live.findViewById(R.id.ll_full_screen_func_menu);
        assertEquals("full screen shows the menu", View.VISIBLE, menu.getVisibility());
        touch(live);
        assertEquals("a tap on the shown menu hides it", View.GONE, menu.getVisibility());
        touch(live);
        assertEquals("a tap on the hidden menu shows it", View.VISIBLE, menu.getVisibility());
        cloud.stop();
    }

    /** A finger put on the video and lifted again; waits out the menu's animation, not its 5 s auto-hide. */
    private static void touch(IVYLiveVideoActivity live) {
        // The touch goes to the video frame, whose handler toggles the menu.
        View video = live.findViewById(R.id.live_video_frame);
        long now = android.os.SystemClock.uptimeMillis();
        // Both events share the same down time; the up event follows 50 ms later at the same
        // point, so it reads as a tap, not a drag.
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
    }

    /**
     * Also sets the guard mode, so every test that builds its camera here runs under it.
     */
    private static Camera camera(String uid, String mac) {
        ActivityGuard.getInstance().setMode(1);
        Camera camera = new Camera();
        camera.setIpcUid(uid);
        camera.setMacAddr(mac);
        camera.setUsername("admin");
        camera.setPassword("");
        camera.setDeviceName("Hall");
        return camera;
    }

    /** The live screen of the camera, once it shows a frame and has read the camera's product info. */
    private static ActivityController<IVYLiveVideoActivity> openLive(Camera camera) throws Exception {
        // Cached before the activity is built, so the create step already finds this camera.
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        ActivityController<IVYLiveVideoActivity> controller = Robolectric.buildActivity(IVYLiveVideoActivity.class,
                new Intent().putExtra("isBinocularShootoutCamera", false)).create();
        VideoSurfaceView video = controller.get().findViewById(R.id.live_surface_view);
        SurfaceTexture texture = new SurfaceTexture(0);
        video.setSurfaceTexture(texture);
        video.onSurfaceTextureAvailable(texture, 640, 360);
        controller.start().resume().visible();
        // Waits for both the first frame and the product info, since tests check menu rows that
        // depend on it.
        LocalServer.waitFor(() -> video.getLatestBitmap(false) != null && camera.getProductAllInfo() != null);
        assertNotNull("the camera's product info is read", camera.getProductAllInfo());
        return controller;
    }

    /** What the simulated camera keeps for a command, read as its get answers it. */
    private static JSONObject device(Camera camera, int get) {
        Response r = new Response();
        // An empty body sent with a get command returns what the camera stores, on the handle the
        // live screen opened.
        IvyIoSdkJni.sendCommand(camera.getHandlerNO(), get, "", r, 1000);
        try {
            return new JSONObject(r.resp);
        } catch (JSONException e) {
            // A reply that is not JSON stops the test with the raw reply as the message.
            throw new AssertionError(r.resp, e);
        }
    }

    private static void rotate(ActivityController<?> controller, String orientation) {
        // The "+" prefix adds the orientation to the current qualifiers instead of replacing all
        // of them.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // Delivers the new configuration to the activity, then idles so the layout change runs
        // before assertions.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(IVYLiveVideoActivity live, int id) {
        // Every tap is followed by an idle, so dialogs and fragments it posts exist when the
        // caller looks for them.
        live.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
