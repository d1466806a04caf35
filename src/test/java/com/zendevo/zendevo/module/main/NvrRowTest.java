package com.zendevo.zendevo.module.main;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.live.NVRLiveVideoActivity3;
import com.zendevo.zendevo.module.live.ShareNVRLiveVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.net.AppPrefs;
import db.DBBll;
import db.ZendevoDao;
import support.LocalServer;
import ui.holder.NvrViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The NVR rows of the main screen, opened by the launcher for a stored login: an own NVR's play
 * button opens its live view; an NVR shared with this account opens the shared live view from its
 * card, its settings button offers to remove it and its share button hands it to the support chat.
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
        assertEquals(NVRLiveVideoActivity3.class.getName(), next(app));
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
                    && name.equals(((NvrViewHolder) row.getTag()).countText.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The class of the next started NVR screen. */
    private static String next(Application app) {
        Intent opened;
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (opened != null && !opened.getComponent().getClassName().contains("NVR"));
        return opened == null ? null : opened.getComponent().getClassName();
    }
}
