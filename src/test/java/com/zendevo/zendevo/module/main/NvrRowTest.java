package com.zendevo.zendevo.module.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ivyio.sdk.IvyIoSdkJni;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.about.AboutActivity;
import com.zendevo.zendevo.module.live.NVRLiveVideoActivity3;
import com.zendevo.zendevo.module.live.ShareNVRLiveVideoActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRPlayBackActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRSettingActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRSDPlayBackTimeLineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;
import app.net.AppPrefs;
import db.DBBll;
import db.ZendevoDao;
import support.LocalServer;
import support.ShownSurfaceView;
import ui.holder.NvrViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The NVR rows of the main screen, opened by the launcher for a stored login: an own NVR's play
 * button opens its live view, whose settings button opens its settings; an NVR shared with this
 * account opens the shared live view from its card, its settings button offers to remove it and its
 * share button hands it to the support chat; the playback an NVR's live screen opens lists its recordings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadActivityTest.LoggedInInstall.class)
public class NvrRowTest {

    @Test
    public void nvrRowsOpenLiveViewSettingsAndShare() throws Exception {
        LocalServer cloud = new LocalServer();
        String user = Account.getInstance().getUserName();
        ArrayList<NVR> nvrs = new ArrayList<>();
        nvrs.add(nvr("ABCDEFGHJK0123456789N081", "B0B1C2D3E4A1", "Hall NVR", ESharedType.NOT_SHARE));
        nvrs.add(nvr("ABCDEFGHJK0123456789N082", "B0B1C2D3E4A2", "Shop NVR", ESharedType.SHARED));
        DBBll.syncAllDevices(new ArrayList<>(), new ArrayList<>(), nvrs, user);
        LocalServer.waitFor(() -> ZendevoDao.queryNvrs(user).size() == 2);
        ActivityStack.nvrList.clear();

        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LoadActivityTest.startAndWaitSplash()).setup().get();
        ListView list = ((com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView) main.findViewById(R.id.lv_mycameras)).getRefreshableView();
        LocalServer.waitFor(() -> row(list, "Shop NVR") != null);
        View own = row(list, "Hall NVR");
        View shared = row(list, "Shop NVR");
        assertNotNull(own);
        assertNotNull(shared);

        own.findViewById(R.id.btn_play_imag).performClick();
        Intent live = opened(app);
        assertEquals(NVRLiveVideoActivity3.class.getName(), live.getComponent().getClassName());
        ActivityController<NVRLiveVideoActivity3> liveScreen = Robolectric.buildActivity(NVRLiveVideoActivity3.class, live).setup();
        liveScreen.get().findViewById(R.id.im_navigate_right).performClick();
        assertEquals("the live screen's settings button opens the NVR's settings", NVRSettingActivity.class.getName(), next(app));
        liveScreen.pause().stop().destroy();
        shared.findViewById(R.id.ll_content).performClick();
        assertEquals(ShareNVRLiveVideoActivity.class.getName(), next(app));

        assertEquals(View.VISIBLE, shared.findViewById(R.id.btn_option_img).getVisibility());
        shared.findViewById(R.id.btn_option_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog remove = ShadowDialog.getLatestDialog();
        assertTrue(remove != null && remove.isShowing());
        assertEquals(app.getString(R.string.share_delete_ipc_tips),
                ((TextView) remove.findViewById(R.id.tv_dialog_content)).getText().toString());

        AppPrefs prefs = new AppPrefs(app);
        assertTrue(prefs.isFirstAddDevice("B0B1C2D3E4A2"));
        shared.findViewById(R.id.btn_share_img).performClick();
        assertFalse("the share button took the NVR to the chat", prefs.isFirstAddDevice("B0B1C2D3E4A2"));
        cloud.stop();
    }

    /**
     * Two own NVRs on this LAN, each with a camera and a few seconds recorded on its disk: from the
     * row's play button and the live screen's playback button, a Fos NVR's time line and another
     * NVR's recordings list play the recording, drawing its frames on the screen's video.
     */
    @Test
    @Config(shadows = {ShownSurfaceView.class, ShownSurfaceView.Gl.class})
    public void nvrRowsPlaybackPlaysTheRecordings() throws Exception {
        LocalServer cloud = new LocalServer();
        String fos = "ABCDEFGHJK0123456789N085";
        String other = "ABCDEFGHJK012345678942X1";
        System.setProperty("zendevo.lan.devices", fos + ":nvr:B0B1C2D3E4B5:D1D2D3D4D5B1,"
                + other + ":nvr:B0B1C2D3E4B6:D1D2D3D4D5B2");
        record(fos);
        record(other);
        String user = Account.getInstance().getUserName();
        ArrayList<NVR> nvrs = new ArrayList<>();
        nvrs.add(nvr(fos, "B0B1C2D3E4B5", "Yard NVR", ESharedType.NOT_SHARE));
        nvrs.add(nvr(other, "B0B1C2D3E4B6", "Shed NVR", ESharedType.NOT_SHARE));
        DBBll.syncAllDevices(new ArrayList<>(), new ArrayList<>(), nvrs, user);
        LocalServer.waitFor(() -> ZendevoDao.queryNvrs(user).size() == 2);
        ActivityStack.nvrList.clear();

        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LoadActivityTest.startAndWaitSplash()).setup().get();
        ListView list = ((com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView) main.findViewById(R.id.lv_mycameras)).getRefreshableView();
        LocalServer.waitFor(() -> row(list, "Shed NVR") != null);

        // the Fos NVR's time line plays the latest recording of the day at once
        Intent open = playbackOf(app, row(list, "Yard NVR"));
        assertEquals(NVRSDPlayBackTimeLineActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NVRSDPlayBackTimeLineActivity> timeLineScreen =
                Robolectric.buildActivity(NVRSDPlayBackTimeLineActivity.class, open).setup();
        Activity timeLine = timeLineScreen.get();
        ListView records = timeLine.findViewById(R.id.lv_sdvideo_nvr);
        LocalServer.waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        assertEquals("the recording is listed", 1, records.getAdapter().getCount());
        assertDraws(timeLine.findViewById(R.id.surfaceView));
        timeLine.finish();
        timeLineScreen.pause().stop().destroy();   // its player stops, as the user leaves it

        // With hardware decoding on, the other NVR's player waits for the test's MediaCodec, whose small input
        // buffers its frames overflow, to hand it a free buffer: the user turns hardware decoding off in About.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.open_hard_decode).performClick();
        assertFalse(new AppPrefs(app).getOpenHardDecode());
        // the other NVR's list plays the recording tapped
        open = playbackOf(app, row(list, "Shed NVR"));
        assertEquals(NVRPlayBackActivity.class.getName(), open.getComponent().getClassName());
        Activity playback = Robolectric.buildActivity(NVRPlayBackActivity.class, open).setup().get();
        ListView videos = playback.findViewById(R.id.lv_sdvideo_nvr);
        LocalServer.waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
        assertEquals("the recording is listed", 1, videos.getAdapter().getCount());
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        assertDraws(playback.findViewById(R.id.sdPlayBack_surfaceview_nvr));   // the view the screen binds
        System.clearProperty("zendevo.lan.devices");
        cloud.stop();
    }

    /**
     * An LT NVR's recordings of a day, searched while its time line is open, with more recordings
     * than one page (40) and a device log of more than one page (100, each page telling its own
     * count): the search pages through both and hands over the recording.
     */
    @Test
    public void ltNvrSearchPagesThroughRecordingsAndLog() throws Exception {
        String uid = "ABCDEFGHJK0123456789428F";
        System.setProperty("zendevo.lan.devices", uid + ":nvr:B0B1C2D3E4B7:D1D2D3D4D5B3");
        long from = System.currentTimeMillis() / 1000 - 3600;
        record(uid);
        int device = IvyIoSdkJni.create(null, uid, "", "admin", "", 0);
        IvyIoSdkJni.login(device, 1000);
        File disk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clips-" + uid);
        disk.mkdirs();
        for (int i = 0; i < 40; i++) {   // short clips, too short to list
            assertEquals(0, IvyIoSdkJni.startRecord(device, 0, new File(disk, "clip" + i).getPath(), 0, 0));
            IvyIoSdkJni.stopRecord(device, 0);
        }
        IvyIoSdkJni.sendCommand(device, 26083, "{\"channel\":1,\"totalCnt\":150,\"curCnt\":100,\"logInfo\":[]}",
                new com.ivyio.sdk.Response(), 1000);
        NVR nvr = nvr(uid, "B0B1C2D3E4B7", "Gate NVR", ESharedType.NOT_SHARE);
        nvr.setUserName("admin");
        nvr.setPassword("");
        ActivityStack.IN_NVR_PLAYBACK = true;   // as the time line sets it while open
        NVRSDPlayBackInfo[] found = new NVRSDPlayBackInfo[1];
        new NvrOperationsImpl().getMergedNvrRecordList(nvr, from, from + 86399, 0, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                found[0] = (NVRSDPlayBackInfo) result;
            }

            @Override
            public void onError(Object sender, int errorCode) {
            }

            @Override
            public void onProgress(Object sender, int progress) {
            }
        });
        LocalServer.waitFor(() -> found[0] != null);
        ActivityStack.IN_NVR_PLAYBACK = false;   // the time line left
        System.clearProperty("zendevo.lan.devices");
        assertNotNull("the search ends", found[0]);
        assertEquals("the recording long enough to list", 1, found[0].getVideoArr().size());
    }

    /** The NVR records a few seconds of its first channel on its disk. */
    private static void record(String uid) throws Exception {
        int recorder = IvyIoSdkJni.create(null, uid, "", "admin", "", 0);
        IvyIoSdkJni.login(recorder, 1000);
        File disk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "disk-" + uid);
        disk.mkdirs();
        assertEquals(0, IvyIoSdkJni.startRecord(recorder, 0, disk.getPath(), 0, 0));
        Thread.sleep(3000);
        IvyIoSdkJni.stopRecord(recorder, 0);
    }

    /** The row's live screen, once its NVR is logged in, opens the NVR's playback: the screen started. */
    private static Intent playbackOf(Application app, View row) throws Exception {
        row.findViewById(R.id.btn_play_imag).performClick();
        Intent open = opened(app);
        assertEquals(NVRLiveVideoActivity3.class.getName(), open.getComponent().getClassName());
        ActivityController<NVRLiveVideoActivity3> liveScreen = Robolectric.buildActivity(NVRLiveVideoActivity3.class, open).setup();
        NVRLiveVideoActivity3 live = liveScreen.get();
        NVR nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        LocalServer.waitFor(nvr::checkHandle);
        live.findViewById(R.id.btn_navigate_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        liveScreen.pause().stop();   // the playback screen covers it: its live video stops
        return opened(app);
    }

    /**
     * The screen's video, once the window shows it, draws the simulated NVR's picture (opaque,
     * blue 0x80), frame after frame.
     */
    private static void assertDraws(View video) throws Exception {
        ShownSurfaceView shown = Shadow.extract(video);
        shown.show(video.getWidth(), video.getHeight());
        LocalServer.waitFor(() -> shown.drawn() > 5);
        assertTrue("frames arrive", shown.drawn() > 5);
        String pixel = String.format("%08x", shown.colour());
        assertTrue(pixel, pixel.matches("(..)*80(..)*") && pixel.matches("(..)*ff(..)*"));
    }

    private static NVR nvr(String uid, String mac, String name, ESharedType share) {
        NVR nvr = new NVR();
        nvr.setUid(uid);
        nvr.setMacAddr(mac);
        nvr.setDeviceName(name);
        nvr.setNVRId(mac.substring(8));
        nvr.setShareType(share);
        return nvr;
    }

    /** The list's row for the NVR named name, as its adapter makes it, or null. */
    private static View row(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.getTag() instanceof NvrViewHolder
                    && name.equals(((NvrViewHolder) row.getTag()).nameText.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The class of the next started NVR screen. */
    private static String next(Application app) {
        Intent opened = opened(app);
        return opened == null ? null : opened.getComponent().getClassName();
    }

    /** The next started NVR screen. */
    private static Intent opened(Application app) {
        Intent opened;
        do {
            opened = shadowOf(app).getNextStartedActivity();
            // past the account screen the live screen may open for the NVR's empty password
        } while (opened != null && (!opened.getComponent().getClassName().contains("NVR")
                || opened.getComponent().getClassName().endsWith("ModifyNVRAccountActivity")));
        return opened;
    }
}
