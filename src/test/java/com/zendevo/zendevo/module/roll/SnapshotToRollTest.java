package com.zendevo.zendevo.module.roll;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.util.CommonUtils;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live video of the simulated camera shows frames; a snapshot taken there is listed by the roll,
 * opens in the browser and is deleted from it.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapshotToRollTest {

    @Test
    public void snapshotReachesTheRoll() throws Exception {
        LocalServer cloud = new LocalServer();
        ActivityGuard.getInstance().setMode(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera camera = new Camera();
        camera.setIpcUid("ABCDEFGHJK0123456789L002");
        camera.setMacAddr("A0B1C2D3E4F7");
        camera.setUsername("admin");
        camera.setPassword("");
        ActivityStack.allCameras.add(camera);
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);

        IVYLiveVideoActivity live = Robolectric.buildActivity(IVYLiveVideoActivity.class,
                new Intent().putExtra("isBinocularShootoutCamera", false)).setup().get();
        VideoSurfaceView video = live.findViewById(R.id.live_surface_view);
        // The window hands the view its surface, as a shown screen does.
        SurfaceTexture texture = new SurfaceTexture(0);
        video.setSurfaceTexture(texture);
        video.onSurfaceTextureAvailable(texture, 640, 360);
        View loading = live.findViewById(R.id.imgv_loading);
        LocalServer.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals("the first frame was drawn", View.GONE, loading.getVisibility());

        live.findViewById(R.id.ib_menu_capture).performClick();
        File dir = new File(CommonUtils.getDeviceCacheDir(camera));
        LocalServer.waitFor(() -> dir.list() != null && dir.list().length == 1);
        File shot = dir.listFiles()[0];
        assertTrue(shot.getName(), shot.getName().endsWith(".jpg"));

        RollActivity roll = Robolectric.buildActivity(RollActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = roll.findViewById(R.id.gv_roll_fragment);
        assertEquals("the roll lists the snapshot", 1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent open = shadowOf(roll).getNextStartedActivity();
        RollBrowserActivity browser = Robolectric.buildActivity(RollBrowserActivity.class, open).setup().get();
        browser.findViewById(R.id.btn_delete).performClick();
        // confirm in the dialog
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        assertFalse("the snapshot is deleted", shot.exists());
        cloud.stop();
    }
}
