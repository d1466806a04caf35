package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;

import com.ellara.sdk.ipc.ProductAllInfo;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live screen's menu: capture, pan/tilt, presets and full screen answer their taps. */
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
        IVYLiveVideoActivity live = Robolectric.buildActivity(IVYLiveVideoActivity.class,
                new Intent().putExtra("isBinocularShootoutCamera", false)).setup().get();
        LocalServer.waitFor(camera::getIsConnected);
        ProductAllInfo info = new ProductAllInfo();
        info.ptFlag = 1;
        camera.setProductAllInfo(info);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(live, R.id.ib_menu_capture);
        Field pool = live.live_surface_view.getClass().getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue("the shutter sounds", shadowOf((SoundPool) pool.get(live.live_surface_view)).wasResourcePlayed(R.raw.handle_shutter));
        tap(live, R.id.tv_live_video_ptz_control);
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag(IVYPtzOperFragment.class.getName()));
        tap(live, R.id.tv_live_video_favor_position);
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag(IVYPresetFragment.class.getName()));
        tap(live, R.id.ib_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        cloud.stop();
    }

    private static void tap(IVYLiveVideoActivity live, int id) {
        live.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
