package com.zendevo.zendevo.module.ringbell;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.iot.IOTRingBellActivity;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import api.ApiUrls;
import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A ring bell come online for the account on the cloud stand-in, with its simulated bell on this
 * LAN: the main screen's device tab shows it online, its card opens its screen, whose reboot row
 * (offered only while online) opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RingbellOnlineTest {

    private static final String MAC = "D0B1C2D3E4B8";
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        System.setProperty("zendevo.lan.devices", MAC + ":doorbell:" + MAC);
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
    }

    @Test
    public void boundBellIsOnlineAndItsRowsOpen() throws Exception {
        register("ring@example.org", "secret12");
        signIn("ring@example.org", "secret12");
        comesOnline(MAC, Account.getInstance().getOpenID());   // set up for this account, as the add screen does

        ActivityStack.ringbells.clear();   // the app starts again with the stored login
        Application app = RuntimeEnvironment.getApplication();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(load).getNextStartedActivity()).setup().get();
        LocalServer.waitFor(() -> !ActivityStack.ringbells.isEmpty());

        main.findViewById(R.id.tv_head_device).performClick();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_mycameras_2)).getRefreshableView();
        LocalServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        TextView status = row.findViewById(2131365404);
        assertNotNull(status);
        assertEquals(app.getString(R.string.online), status.getText().toString());

        View card = status;
        while (!card.hasOnClickListeners()) {
            ViewParent parent = card.getParent();
            card = (View) parent;
        }
        card.performClick();
        Intent toBell = shadowOf(app).getNextStartedActivity();
        while (toBell != null && !IOTRingBellActivity.class.getName().equals(toBell.getComponent().getClassName())) {
            toBell = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(toBell);   // a bell with its thing model opens the IoT bell screen
        Activity bell = Robolectric.buildActivity(IOTRingBellActivity.class, toBell).setup().get();
        bell.findViewById(R.id.ly_reboot_camera).performClick();   // offered only while the bell is online
        Dialog reboot = ShadowDialog.getLatestDialog();
        assertNotNull(reboot);
        assertEquals(app.getString(R.string.camera_reboot_device), ((TextView) reboot.findViewById(R.id.tv_message)).getText().toString());
    }

    /**
     * An IoT bell comes online on the cloud stand-in by the device-side request that the bell
     * stand-in sends once set up (openid: the account it was set up for; empty: none).
     */
    public static void comesOnline(String mac, String openid) throws Exception {
        HttpURLConnection online = (HttpURLConnection) new URL(System.getProperty(ApiUrls.BASE_URL_PROPERTY) + "/iotDeviceOnline?ivid="
                + mac + "&macAddr=" + mac + "&productName=Ring+bell&openid=" + URLEncoder.encode(openid, StandardCharsets.UTF_8)).openConnection();
        assertEquals(200, online.getResponseCode());
    }
}
