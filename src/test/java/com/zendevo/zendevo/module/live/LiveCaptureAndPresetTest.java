/*
 * Runs the live screen against a local simulated cloud and camera under Robolectric, then follows
 * what it captures through the roll, the browser, the phone's album and the video player, and
 * follows a preset through the preset fragment. Both tests start a LocalServer, open the screen
 * through openLive and stop the server at their end. openLive puts the camera in the shared list
 * and cache, attaches a texture to the surface view between create and start, and waits for a
 * decoded frame. Album is registered under the media store authority, so the browser's download
 * lands in its static rows list and in one file per row, which the test compares byte for byte
 * with the snapshot.
 */
package com.zendevo.zendevo.module.live;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import androidx.fragment.app.Fragment;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.roll.RollBrowserActivity;
import com.zendevo.zendevo.module.roll.RollVideoPlayerActivity;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;
import support.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live screen of the simulated camera: it shows frames; a snapshot and a recording taken
 * there are listed by the roll, the snapshot opens in the browser, is saved to the album and is
 * deleted from it, the recording plays in the roll's video player; a preset added there is kept
 * and deleted by the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCaptureAndPresetTest {

    /** The live screen of a new camera in the app's list, once it shows a frame. */
    private static IVYLiveVideoActivity openLive(Camera camera) throws Exception {
        // Global guard state is set before the activity is built, so the whole lifecycle below
        // runs under it.
        ActivityGuard.getInstance().setMode(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        camera.setUsername("admin");
        camera.setPassword("");
        // The list is static and nothing here removes the camera, so each call leaves one more
        // entry in it.
        ActivityStack.cameraList.add(camera);
        // This runs before buildActivity(...).create(), so the cache already holds this camera
        // when the activity's create step runs.
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);

        // Only create() runs here, not setup(), so the surface can be handed over before start and
        // resume.
        ActivityController<IVYLiveVideoActivity> controller = Robolectric.buildActivity(IVYLiveVideoActivity.class,
                new Intent().putExtra("isBinocularShootoutCamera", false)).create();
        VideoSurfaceView video = controller.get().findViewById(R.id.live_surface_view);
        // The window hands the view its surface, as a shown screen does.
        SurfaceTexture texture = new SurfaceTexture(0);
        video.setSurfaceTexture(texture);
        video.onSurfaceTextureAvailable(texture, 640, 360);
        // The rest of the lifecycle runs only once the view already has a surface to draw into.
        controller.start().resume().visible();
        // Frames arrive from the local server on other threads, so the test polls until the view
        // holds a bitmap instead of idling the main looper once.
        LocalServer.waitFor(() -> video.getLatestBitmap(false) != null);
        assertNotNull("the live view shows a frame", video.getLatestBitmap(false));
        return controller.get();
    }

    @Test
    public void snapshotReachesTheRoll() throws Exception {
        LocalServer cloud = new LocalServer();
        // Album.rows is static and outlives a test, so it is cleared here; the later count of 1
        // then counts only this test's download.
        Album.rows.clear();
        // Content resolver calls to MediaStore.AUTHORITY now reach Album for the rest of this
        // test.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // a phone with 1 GB free
        ShadowStatFs.registerStats(ZendevoApplication.getInstance().getExternalFilesDir(null), 262144, 262144, 262144);
        // The same figures are registered for the external storage directory, so a free-space
        // check on either path sees the same amount.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        Camera camera = new Camera();
        camera.setIpcUid("ABCDEFGHJK0123456789L002");
        camera.setMacAddr("A0B1C2D3E4F7");
        IVYLiveVideoActivity live = openLive(camera);

        live.findViewById(R.id.ib_menu_capture).performClick();
        // The snapshot and the recording both land in this per-camera cache directory, so the test
        // learns of them by watching its listing.
        File dir = new File(CommonUtils.getDeviceCacheDir(camera));
        // dir.list() is null while the directory does not exist yet, so the null check must come
        // before the length check.
        LocalServer.waitFor(() -> dir.list() != null && dir.list().length == 1);
        // The directory holds exactly one file at this point, so index 0 is the snapshot.
        File shot = dir.listFiles()[0];
        assertTrue(shot.getName(), shot.getName().endsWith(".jpg"));
        // A recording: started, given frames, stopped.
        live.findViewById(R.id.cb_menu_record).performClick();
        // The measured span runs from the start tap to the stop tap and includes the wait and the
        // 1 s sleep; it is later compared with the player's duration within 500 ms.
        long recordFrom = System.currentTimeMillis();
        // Two non-empty files mean the snapshot is there and the recording has already written
        // data.
        LocalServer.waitFor(() -> dir.list().length == 2 && new File(dir, dir.list()[0]).length() > 0
                && new File(dir, dir.list()[1]).length() > 0);
        // Keeps the recording going for at least another second, so it has a length worth
        // checking.
        Thread.sleep(1000);
        live.findViewById(R.id.cb_menu_record).performClick();
        long recorded = System.currentTimeMillis() - recordFrom;
        // Work the stop posts to the main looper finishes before the roll reads the directory.
        shadowOf(Looper.getMainLooper()).idle();

        RollActivity roll = Robolectric.buildActivity(RollActivity.class).setup().get();
        // The roll fills its adapter through posted work, so the looper is idled before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = roll.findViewById(R.id.gv_roll_fragment);
        assertEquals("the roll lists the snapshot and the recording", 2, grid.getAdapter().getCount());
        // The order of the two items is not fixed: if item 0 is the video, the snapshot is at 1,
        // otherwise at 0.
        int at = ((RollFile) grid.getAdapter().getItem(0)).is_isVideo() ? 1 : 0;
        // The item's view is built through the adapter and the click passes the position as both
        // position and id.
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        // The roll's next started intent is the one that opens the browser on the snapshot.
        Intent open = shadowOf(roll).getNextStartedActivity();
        RollBrowserActivity browser = Robolectric.buildActivity(RollBrowserActivity.class, open).setup().get();
        // saved to the phone's album, as the picture it is
        browser.findViewById(R.id.btn_download).performClick();
        assertEquals("the album holds the snapshot", 1, Album.rows.size());
        // Album numbers rows by the list size after each insert, so the first and only download is
        // row 1 and file(1) holds its bytes.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), Files.readAllBytes(Album.file(1).toPath()));
        shadowOf(Looper.getMainLooper()).idle();
        browser.findViewById(R.id.btn_delete).performClick();
        // The delete asks for confirmation first; its sure button performs the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertFalse("the snapshot is deleted", shot.exists());
        shadowOf(Looper.getMainLooper()).idle();
        // The same grid is reused; idling lets the roll refresh after the delete, leaving one
        // item.
        assertEquals("the roll lists the recording only", 1, grid.getAdapter().getCount());
        // The recording opens in the browser and its play button opens the video player, which plays it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        RollBrowserActivity video = Robolectric.buildActivity(RollBrowserActivity.class,
                shadowOf(roll).getNextStartedActivity()).setup().get();
        video.findViewById(R.id.iv_roll_video_play).performClick();
        Intent play = shadowOf(video).getNextStartedActivity();
        assertEquals(RollVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        RollVideoPlayerActivity player = Robolectric.buildActivity(RollVideoPlayerActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PlayerView view = player.findViewById(R.id.pv_video_player);
        assertTrue("the player plays the recording", view.getPlayer().getPlayWhenReady());
        // the player's clock runs with the main looper's: it plays on to the end
        for (int i = 0; i < 1000 && view.getPlayer().getPlaybackState() != Player.STATE_ENDED
                && view.getPlayer().getPlayerError() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The short real sleep gives the player's own threads time to load and decode between
            // looper steps.
            Thread.sleep(2);
        }
        assertNull("the player reads the recording", view.getPlayer().getPlayerError());
        assertEquals("the recording plays to its end", Player.STATE_ENDED, view.getPlayer().getPlaybackState());
        assertNotNull("its pictures are shown", ((ImageView) view.findViewById(androidx.media3.ui.R.id.exo_image)).getDrawable());
        // Both values are in milliseconds; 500 ms of slack covers the gap between the taps and the
        // first and last frames written.
        assertEquals("it lasts as long as it was recorded", recorded, view.getPlayer().getDuration(), 500);
        cloud.stop();
    }

    /** A preset added on the live screen is kept by the camera, listed from it, then deleted. */
    @Test
    public void presetIsKeptAndDeleted() throws Exception {
        LocalServer cloud = new LocalServer();
        Camera camera = new Camera();
        camera.setIpcUid("ABCDEFGHJK0123456789L003");
        camera.setMacAddr("A0B1C2D3E4F8");
        IVYLiveVideoActivity live = openLive(camera);
        // This tap opens the preset fragment, which presetFragment finds below.
        live.findViewById(R.id.tv_live_video_favor_position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup presets = (ViewGroup) presetFragment(live).getView();
        // The first child of the fragment's view opens the form for a new preset.
        presets.getChildAt(0).performClick();
        // The form's first child under the dialog content holds the name field at index 1 and a
        // button row at index 2, whose second button confirms the add.
        ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("Gate");
        ((ViewGroup) form.getChildAt(2)).getChildAt(1).performClick();
        ListView list = (ListView) presets.getChildAt(1);
        // the screen lists what the camera answers after the add
        LocalServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Gate", list.getAdapter().getItem(0));
        // The listener is called directly with a null view, so the long-click handler must not
        // rely on the row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The positive button of the confirmation dialog sends the delete to the camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalServer.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("the camera deleted it", 0, list.getAdapter().getCount());
        cloud.stop();
    }

    /**
     * Returns the first IVYPresetFragment the support fragment manager holds, or null if none is
     * attached yet, in which case the caller's getView() throws.
     */
    private static IVYPresetFragment presetFragment(IVYLiveVideoActivity live) {
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof IVYPresetFragment) {
                return (IVYPresetFragment) f;
            }
        }
        return null;
    }

    /**
     * The phone's media store as the roll's download meets it: it takes into its album only a
     * picture of a type the platform knows ("Unsupported MIME type" for others), and keeps the
     * bytes written for each row in a file.
     */
    public static class Album extends ContentProvider {
        /**
         * Static, because the provider instance is built by Robolectric and the test reads the
         * rows through the class.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        /**
         * One file per row number in the app's cache directory, so a given row maps to the same
         * path across tests.
         */
        static File file(long row) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-" + row);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Accepts a row only if MimeTypeMap knows an extension for its MIME type; the new row's id
         * is the list size after the add, so the first insert returns id 1.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String type = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
            if (MimeTypeMap.getSingleton().getExtensionFromMimeType(type) == null) {
                throw new IllegalArgumentException("Unsupported MIME type " + type);
            }
            rows.add(new ContentValues(values));
            // A file left under this row number by an earlier test is removed, so openFile starts
            // from an empty file and the byte comparison sees only this download.
            file(rows.size()).delete();
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The caller's mode is kept and MODE_CREATE is added, so the first write creates the
            // row's file.
            return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)),
                    ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
