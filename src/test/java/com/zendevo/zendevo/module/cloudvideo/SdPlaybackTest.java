/*
 * Tests the playback screen's SD and cloud tabs, along with the SD list adapter and video
 * downloads on their own. recordThenOpenPlayback is the shared setup: it mounts external storage,
 * caches a Camera, and, when abilities are given, sends them through IvyIoSdkJni. It then opens
 * IVYLiveVideoActivity, records for one second more than the minimum length, and follows the
 * playback menu's intent into PlaybackManageActivity with the SD tab checked. fragment() finds a
 * tab's fragment by type, and assertPlays waits for the status text to go before reading the
 * surface's private "playing" flag by reflection. The cloud-tab tests sign in against a
 * CloudServer first, and the last two tests use SdPlaybackAdapter and DownloadTask without any
 * screen.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.IVYSDPlaybackParam;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.zendevo.zendevo.module.login.CloudSignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudserver.CloudServer;
import download.DownloadListener;
import download.DownloadTask;
import playback.ui.SdPlaybackAdapter;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recording made on the live screen is on the camera's SD card: the playback screen's SD tab
 * lists it and plays it, on the list or, for a camera with the SD time line, on the time line; the
 * cloud tab of a camera with no cloud plan offers one.
 */
@RunWith(RobolectricTestRunner.class)
public class SdPlaybackTest {

    @Test
    public void sdTabListsAndPlaysTheRecording() throws Exception {
        LocalServer cloud = new LocalServer();
        PlaybackManageActivity playback = recordThenOpenPlayback("ABCDEFGHJK0123456789L008", "A0B1C2D3E4FC", null);
        SDPlaybackFragment sd = fragment(playback, SDPlaybackFragment.class);
        View view = sd.getView();
        ListView list = view.findViewById(R.id.lv_sd_playback);
        // The SD list fills after the tab opens, so the test polls for exactly one row before
        // tapping it.
        LocalServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("the recording is listed", 1, list.getAdapter().getCount());
        // Tapping row 0 opens the recording in the list layout; assertPlays then checks that it
        // plays.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertPlays(view);
        cloud.stop();
    }

    @Test
    public void sdTimeLinePlaysTheRecording() throws Exception {
        LocalServer cloud = new LocalServer();
        // this camera reports the SD time line among its abilities (val12, bit 5)
        PlaybackManageActivity playback = recordThenOpenPlayback("ABCDEFGHJK0123456789L009", "A0B1C2D3E4FD", "{\"val12\":32}");
        // With the time-line ability, the SD tab holds SDPlayBackTimeLineFragment instead of the
        // list fragment, and it reaches the playing state with no row tapped.
        SDPlayBackTimeLineFragment sd = fragment(playback, SDPlayBackTimeLineFragment.class);
        assertPlays(sd.getView());
        cloud.stop();
    }

    /**
     * Signed in on the cloud, where a camera has no cloud plan: the playback screen's cloud tab
     * offers one with its tip.
     */
    @Test
    public void cloudTabOfAnUnpaidCameraShowsItsTip() throws Exception {
        CloudServer cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        CloudSignInTest.register("lee@example.org", "secret12");
        assertNotNull(CloudSignInTest.signIn("lee@example.org", "secret12"));
        PlaybackManageActivity playback = recordThenOpenPlayback("ABCDEFGHJK0123456789L010", "A0B1C2D3E4FE", null);
        // The left tab is the cloud tab; idling runs the fragment change, so that fragment() can
        // find CloudVideoPlayFragment.
        playback.findViewById(R.id.rb_title_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = fragment(playback, CloudVideoPlayFragment.class).getView();
        TextView tip = tab.findViewById(R.id.cloud_video_tip);
        // The buy button and the tip text are awaited together, because either can be set before
        // the other.
        LocalServer.waitFor(() -> tab.findViewById(R.id.goToBuy).getVisibility() == View.VISIBLE && tip.length() > 0);
        // The server is stopped before the assertions, which only read views that are already
        // filled.
        cloud.stop();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ly_cloud_service_tip).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.goToBuy).getVisibility());
        assertEquals(playback.getString(R.string.cloud_video_tip_0269), tip.getText().toString());
    }

    /**
     * Two checked cloud recordings deleted while the cloud cannot be reached: once both deletes
     * have failed, the progress goes away and both recordings stay listed.
     */
    @Test
    public void failedCloudDeletesEndTheirProgress() throws Exception {
        CloudServer cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        CloudSignInTest.register("kim@example.org", "secret12");
        assertNotNull(CloudSignInTest.signIn("kim@example.org", "secret12"));
        PlaybackManageActivity playback = recordThenOpenPlayback("ABCDEFGHJK0123456789L011", "A0B1C2D3E4FF", null);
        playback.findViewById(R.id.rb_title_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CloudVideoPlayFragment tab = fragment(playback, CloudVideoPlayFragment.class);
        // The private adapter field is null until the tab has built its list from the cloud's
        // reply, so its being set marks that reply as handled.
        Field field = CloudVideoPlayFragment.class.getDeclaredField("cloudVideoListAdapter");
        field.setAccessible(true);
        LocalServer.waitFor(() -> getQuietly(field, tab) != null);   // the cloud's (empty) list has come
        ArrayList<FosVideo> videos = new ArrayList<>();
        // Two recordings, each 30 seconds long and a minute apart: i=0 spans 1700000000 to
        // 1700000030, and i=1 spans 1700000060 to 1700000090. Both are checked, so the delete
        // takes both.
        for (int i = 0; i < 2; i++) {
            FosVideo video = new FosVideo();
            video.setStartTime(1700000000L + i * 60);
            video.setEndTime(1700000030L + i * 60);
            video.setChecked(true);
            videos.add(video);
        }
        ListView list = tab.getView().findViewById(R.id.lv_cloud_video_list);
        CloudVideoListAdapter adapter = new CloudVideoListAdapter(playback, videos, list);
        list.setAdapter(adapter);
        // The test's adapter is put on the ListView and into the fragment's field, so the delete
        // reads the checked items from it.
        field.set(tab, adapter);
        // Stopping the cloud before the delete makes both delete requests fail.
        cloud.stop();
        tab.getView().findViewById(R.id.tv_cloud_video_delete).performClick();
        // The latest dialog is the delete confirmation, and tapping tvOk starts the deletes. After
        // that, the latest dialog is the progress dialog they show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        LocalServer.waitFor(() -> !progress.isShowing());
        assertFalse("the progress went away", progress.isShowing());
        // A count of 2 means neither failed delete removed its row.
        assertEquals("both recordings stay listed", 2, adapter.getCount());
    }

    /**
     * A row that showed a manual recording, reused for a recording of a combined type (motion and
     * alarm input), no longer shows "manual" as its title.
     */
    @Test
    public void reusedRowDropsTheTitleOfTheEarlierRecording() {
        SdPlaybackAdapter adapter = new SdPlaybackAdapter(ZendevoApplication.getInstance());
        IVYSDPlaybackParam manual = new IVYSDPlaybackParam();
        manual.recordType = 1;
        IVYSDPlaybackParam combined = new IVYSDPlaybackParam();
        // 4 | 16 = 20 sets two type bits in one recording, unlike the single value 1 of the manual
        // recording.
        combined.recordType = 4 | 16;
        ArrayList<SDPlaybackParam> records = new ArrayList<>();
        records.add(manual);
        records.add(combined);
        adapter.setItems(records);
        View row = adapter.getView(0, null, null);
        TextView title = row.findViewById(R.id.sd_playback_fileName);
        assertEquals(ZendevoApplication.getInstance().getString(R.string.common_lb_manual), title.getText().toString());
        // The first row is passed back as convertView, and the assertion checks that the adapter
        // reuses it, so the title view read below belongs to the reused row.
        assertEquals(row, adapter.getView(1, row, null));
        assertEquals("", title.getText().toString());
    }

    /**
     * A video download that is cancelled leaves no part of the file behind, so downloading the
     * video again completes.
     */
    @Test
    public void cancelledDownloadCanBeDoneAgain() throws Exception {
        // The server answers the path clip.ts with a ten-character body.
        LocalServer cloud = new LocalServer().answer("clip.ts", "0123456789");
        File file = new File(ZendevoApplication.getInstance().getCacheDir(), "clip.ts");
        List<String> heard = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onStart() { heard.add("start"); }
            @Override
            public void onProgress(float progressRatio) { }
            @Override
            public void onComplete() { heard.add("complete"); }
            @Override
            public void onCancel() { heard.add("cancel"); }
            @Override
            public void onError(int error) { heard.add("error " + error); }
        };
        DownloadTask first = new DownloadTask(cloud.url + "/clip.ts", file.getPath(), listener);
        // The task is cancelled before it runs, so its run reports start and then cancel, with no
        // complete or error.
        first.cancel();
        first.run();   // on the main thread, so the listener hears each step at once
        // A second task to the same path runs to the end; the listener list shows the first run
        // added nothing after its cancel.
        new DownloadTask(cloud.url + "/clip.ts", file.getPath(), listener).run();
        cloud.stop();
        assertEquals(Arrays.asList("start", "cancel", "start", "complete"), heard);
        // The file holds exactly the served body, so nothing from the cancelled run was left in
        // front of it or appended to it.
        assertEquals("0123456789", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** The live screen records a few seconds, then its playback menu opens the playback screen on the SD tab. */
    private static PlaybackManageActivity recordThenOpenPlayback(String uid, String mac, String abilities) throws Exception {
        ActivityGuard.getInstance().setMode(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both storage directories are registered with free and available blocks equal to the
        // total, so StatFs reports them as wholly free.
        ShadowStatFs.registerStats(ZendevoApplication.getInstance().getExternalFilesDir(null), 262144, 262144, 262144);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        Camera camera = new Camera();
        camera.setIpcUid(uid);
        camera.setMacAddr(mac);
        camera.setUsername("admin");
        camera.setPassword("");
        camera.setDeviceName("Yard");
        if (abilities != null) {
            // The SDK handle is created with the same uid, MAC, user and empty password as the
            // Camera, and the abilities JSON is sent on it with a 1000 timeout, all before the
            // live screen opens.
            int setup = IvyIoSdkJni.create(null, uid, mac, "admin", "", 0);
            IvyIoSdkJni.sendCommand(setup, 0x560F, abilities, new Response(), 1000);
        }
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        ActivityController<IVYLiveVideoActivity> controller = Robolectric.buildActivity(IVYLiveVideoActivity.class,
                new Intent().putExtra("isBinocularShootoutCamera", false)).create();
        VideoSurfaceView video = controller.get().findViewById(R.id.live_surface_view);
        SurfaceTexture texture = new SurfaceTexture(0);
        video.setSurfaceTexture(texture);
        // The video view gets its surface before start and resume, as a shown window would give
        // it, at 640 by 360.
        video.onSurfaceTextureAvailable(texture, 640, 360);
        controller.start().resume().visible();
        IVYLiveVideoActivity live = controller.get();
        // Recording starts only once a frame has been drawn and the camera's product info has been
        // read.
        LocalServer.waitFor(() -> video.getLatestBitmap(false) != null && camera.getProductAllInfo() != null);

        live.findViewById(R.id.cb_menu_record).performClick();
        // recordings shorter than SDPlaybackFragment.MIN_RECORD_SECONDS are not listed
        long until = System.currentTimeMillis() + (SDPlaybackFragment.MIN_RECORD_SECONDS + 1) * 1000L;
        LocalServer.waitFor(() -> System.currentTimeMillis() > until);
        // The second tap on the same button ends the recording, and idling runs what the stop
        // queued.
        live.findViewById(R.id.cb_menu_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        live.findViewById(R.id.tv_live_video_playback).performClick();
        Intent open = shadowOf(live).getNextStartedActivity();
        assertEquals(PlaybackManageActivity.class.getName(), open.getComponent().getClassName());
        PlaybackManageActivity playback = Robolectric.buildActivity(PlaybackManageActivity.class, open).setup().get();
        RadioButton sdTab = playback.findViewById(R.id.rb_title_right);
        // The right-hand tab is checked to be the SD card tab before it is selected.
        assertEquals(playback.getString(R.string.ipc_list_sdcard), sdTab.getText().toString());
        sdTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the SD tab is on show", sdTab.isChecked());
        return playback;
    }

    private static void assertPlays(View sdView) throws Exception {
        View status = sdView.findViewById(R.id.tv_sd_playback_status);
        // The status view going to GONE is what marks the recording as opened.
        LocalServer.waitFor(() -> status.getVisibility() == View.GONE);
        assertEquals("the recording opened", View.GONE, status.getVisibility());
        // The first child of the video frame is read as a PlaybackSurface. If it is another type,
        // getBoolean throws IllegalArgumentException and the test fails.
        View surface = ((android.view.ViewGroup) sdView.findViewById(R.id.fl_sd_playback_video)).getChildAt(0);
        Field playing = SDPlaybackFragment.PlaybackSurface.class.getDeclaredField("playing");
        playing.setAccessible(true);
        assertTrue("the surface plays", playing.getBoolean(surface));
    }

    /**
     * Wraps the checked IllegalAccessException so the field can be read inside a waitFor lambda.
     */
    private static Object getQuietly(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first fragment of the type among the activity's fragments, and fails the test if
     * none is there.
     */
    private static <T extends Fragment> T fragment(PlaybackManageActivity playback, Class<T> type) {
        for (Fragment f : playback.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
